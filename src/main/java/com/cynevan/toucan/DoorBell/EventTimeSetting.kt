/*
 * Lets the user pick the start and end times of an event filter window, then saves them into the
 * shared app info bean. Starting values come from intent extras, and empty ones fall back to 07:00
 * and 08:00 before they are shown in the two text views. Tapping either row dims the window and
 * opens a bottom time picker anchored on that row's text view. The picker's done callback updates
 * the matching field and view, and dismissing the picker restores brightness. The right title
 * button saves both times and finishes with RESULT_OK; the left one acts as back.
 */
package com.cynevan.toucan.DoorBell

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.cynevan.toucan.ApplicationContant
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.ktStringIsEmpty
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.SingleTimeSelectPopupWindow
import com.cynevan.toucan.View.TitleView
import io.reactivex.disposables.CompositeDisposable

class EventTimeSetting : baseActivity(), ActionBarClickListener, PopupWindow.OnDismissListener,
    SingleTimeSelectPopupWindow.DoneListener {
    private lateinit var singleTimeSelectPopupWindow: SingleTimeSelectPopupWindow
    /**
     * Held without seconds, such as "07:00"; onRightClick appends the seconds only when saving.
     */
    private var startTime: String = ""
    private var endTime: String = ""
    private var animation: TranslateAnimation? = null
    private val mCompositeDisposable = CompositeDisposable()

    override fun initData() {
        super.initData()

        findViewById<TitleView>(R.id.title_bar)
            .setData(
                getString(R.string.Filter_times),
                R.mipmap.icon_close, null,
                R.mipmap.top_bars_ok, null, this
            )

        // A missing extra becomes an empty string, so freshView can replace it with a default.
        startTime = intent.getStringExtra(KEY_INTENT_START_TIME) ?: ""
        endTime = intent.getStringExtra(KEY_INTENT_END_TIME) ?: ""

        findViewById<FrameLayout>(R.id.fl_start_time).setOnClickListener(onClickListener)
        findViewById<FrameLayout>(R.id.fl_stop_time).setOnClickListener(onClickListener)

        LogUtil.e("startTime:$startTime" + " endtime:$endTime" + " ")
        // Runs after both extras are read, so the defaults only fill values the caller left empty.
        freshView()
    }

    override fun getContentLayoutId(): Int = R.layout.event_time

    private fun freshUI() {
        findViewById<TextView>(R.id.tv_start_time).text = startTime
        findViewById<TextView>(R.id.tv_end_time).text = endTime
    }

    /**
     * Builds a new popup on every tap and replaces the previous reference. The anchor v is the
     * text view whose id doneClicked checks to decide which time to update.
     */
    private fun showTimePopupWindow(v: View, time: String, title: String) {
        val width: Int = resources.displayMetrics.widthPixels
        // Popup spans the full screen width; time seeds the picker with the current value.
        singleTimeSelectPopupWindow =
            SingleTimeSelectPopupWindow(this, v, width, 0, time)
        singleTimeSelectPopupWindow.isFocusable = true
        singleTimeSelectPopupWindow.isOutsideTouchable = true
        singleTimeSelectPopupWindow.setBackgroundDrawable(BitmapDrawable())
        animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
            Animation.RELATIVE_TO_PARENT, 0f
        )
        animation!!.interpolator = AccelerateInterpolator()
        animation!!.duration = 200
        singleTimeSelectPopupWindow.animationStyle = R.style.pop_anim
        singleTimeSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        singleTimeSelectPopupWindow.setTitleText(title)
        singleTimeSelectPopupWindow.setDoneListener(this)
        // The dismiss listener lets onDismiss undo the dimming that the click handler applied
        // before showing the popup.
        singleTimeSelectPopupWindow.setOnDismissListener(this)
    }

    /**
     * Fills only empty values: an empty endTime becomes "08:00" while a set startTime is kept,
     * then both are pushed to the text views.
     */
    private fun freshView() {
        if (ktStringIsEmpty(startTime)) {
            startTime = "07:00"
        }
        if (ktStringIsEmpty(endTime)) {
            endTime = "08:00"
        }
        freshUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == StaticFunction.ltc_setting_schedule) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                startTime = data.getStringExtra("startTime").toString()
                endTime = data.getStringExtra("endTime").toString()
            }
        }
    }

    override fun onLeftClick() {
        onBackPressed()
    }

    private fun setResultBack() {
        LogUtil.e("setResultBack")
        val intent: Intent = Intent()
        LogUtil.e("startTime:$startTime" + " endtime:$endTime")

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onRightClick() {
        // Appends seconds, so "07:00" is stored as "07:00:00". The !! throws if the bean is null.
        ApplicationContant.getInstance().getAppInfoBean()!!.setEventStartTime("$startTime:00")
        ApplicationContant.getInstance().getAppInfoBean()!!.setEventStopTime("$endTime:00")

        // Saving into the bean happens before the activity finishes.
        setResultBack()
    }

    override fun onPause() {
        super.onPause()
        mCompositeDisposable.clear()

    }

    override fun onDismiss() {
        lighton()
    }

    /**
     * 改变背景上光度的方法*/
    private fun lightoff() {
        // Dims the whole activity window to 30% alpha while the picker is open; lighton resets it
        // to 1.
        val params = window.attributes
        params.alpha = 0.3f
        window.attributes = params
    }

    private fun lighton() {
        val params = window.attributes
        params.alpha = 1f
        window.attributes = params
    }

    /**
     * Routes the picked time by the anchor's id, so only tv_start_time and tv_end_time update
     * state and any other id is ignored. A null v or time throws.
     */
    override fun doneClicked(v: View?, time: String?) {
        if (v!!.id == R.id.tv_start_time) {
            startTime = time!!
            findViewById<TextView>(R.id.tv_start_time).text = time
        } else if (v.id == R.id.tv_end_time) {
            findViewById<TextView>(R.id.tv_end_time).text = time
            endTime = time!!

        }
    }

    companion object {
        private const val TAG = "EventTimeSetting"

        /**
         * Extra keys the caller uses to pass the initial times.
         */
        const val KEY_INTENT_START_TIME = "startTime"
        const val KEY_INTENT_END_TIME = "endTime"
    }

    /**
     * Each branch dims the window first and passes its own text view as the anchor, so the result
     * lands in the right field.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.fl_start_time -> {
                lightoff()
                showTimePopupWindow(findViewById<TextView>(R.id.tv_start_time), startTime, getString(R.string.Setting_Turnon))
            }

            R.id.fl_stop_time -> {
                lightoff()
                showTimePopupWindow(findViewById<TextView>(R.id.tv_end_time), endTime, getString(R.string.Setting_Turnoff))
            }
        }
    }
}
