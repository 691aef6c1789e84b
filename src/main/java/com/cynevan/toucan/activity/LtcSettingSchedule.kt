/*
 * Lets the user edit a schedule's start time, end time and repeat days, then hands them back to
 * the caller as activity result extras. initData reads the three values from the launching Intent,
 * replaces them with defaults when any is empty, and shows them. Tapping a row opens a bottom
 * popup, either a time picker or a week picker, seeded with the current value and dimming the
 * window until onDismiss restores it. The popup's done callback writes into the shared startTime,
 * endTime and repeatTime fields and their labels. Save packs those fields into the result Intent,
 * while cancel finishes without setting a result.
 */
package com.cynevan.toucan.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow

import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.SingleTimeSelectPopupWindow
import com.cynevan.toucan.View.WeekSelectPopupWindow

import kotlinx.android.synthetic.main.activity_ltc_setting_schedule.*

/**
 * 日程设置
 */
class LtcSettingSchedule : baseActivity(), ActionBarClickListener, SingleTimeSelectPopupWindow.DoneListener,
    PopupWindow.OnDismissListener, WeekSelectPopupWindow.WeekDoneListener {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_ltc_setting_schedule
    }

    private lateinit var singleTimeSelectPopupWindow: SingleTimeSelectPopupWindow // 显示时间选择
    private var animation: TranslateAnimation? = null
    private lateinit var weekSelectPopupWindow: WeekSelectPopupWindow

    // These three fields are what Save returns, so every picker callback must update them as well
    // as the label.
    private var startTime = ""
    private var endTime = ""
    private var repeatTime = ""

    // The same keys are used to read the input in initData and to write the result in
    // onRightClick, so the caller uses these constants in both directions.
    companion object {
        // Intent 传递开始时间、结束时间、重复日期的键
        const val KEY_INTENT_START_TIME = "startTime"
        const val KEY_INTENT_END_TIME = "endTime"
        const val KEY_INTENT_REPEAT_TIME = "repeat"
    }

    override fun initData() {
        super.initData()
        title_bar.apply {
            setData(
                resources.getString(R.string.schedule), 0,
                resources.getString(R.string.cancel), 0, resources.getString(R.string.save),
                this@LtcSettingSchedule
            )
        }

        // The caller must supply all three extras; if one is missing, getStringExtra gives null
        // and the cast to String fails.
        startTime = intent.getStringExtra(KEY_INTENT_START_TIME) as String
        endTime = intent.getStringExtra(KEY_INTENT_END_TIME) as String
        repeatTime = intent.getStringExtra(KEY_INTENT_REPEAT_TIME) as String

        // If any one value is empty, all three are reset together: start "09:00" with an empty
        // repeat becomes 08:00 to 18:00 with all seven indices 0 through 6.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)||TextUtils.isEmpty(repeatTime)) {
            startTime = "08:00"
            endTime = "18:00"
            repeatTime = "0,1,2,3,4,5,6"
            freshUI()
        } else {
            freshUI()
        }

        fl_start_time.setOnClickListener(onClickListener)
        fl_end_time.setOnClickListener(onClickListener)
        fl_repeat_time.setOnClickListener(onClickListener)
    }


    // The times are shown as stored, but the comma-separated repeat indices are turned into
    // display text by StaticFunction.getWeek.
    private fun freshUI()
    {
        tv_start_time.setText(startTime)
        tv_end_time.setText(endTime)
        tv_repeat_time.setText(StaticFunction.getWeek(this,repeatTime))
    }


    override fun onLeftClick() {
        LogUtil.e("cancel")
        finish()
    }

    // Returns the current fields, which are still the defaults or the incoming values if the user
    // changed nothing.
    override fun onRightClick() {
        LogUtil.e("save")

        val resultData = Intent()
        resultData.putExtra(KEY_INTENT_START_TIME, startTime)
        resultData.putExtra(KEY_INTENT_END_TIME, endTime)
        resultData.putExtra(KEY_INTENT_REPEAT_TIME, repeatTime)
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    // The tapped row view is passed into the popup, and doneClicked later reads that view's id to
    // decide which field to update.
    val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.fl_end_time -> {
                showTimePopupWindow(
                    view,
                    tv_end_time.text.toString(),
                    resources.getString(R.string.end_time)
                )
            }

            R.id.fl_repeat_time -> {
                showWeekPopupWindow(
                    view,
                    repeatTime,
                    resources.getString(R.string.repeat)
                )
            }

            R.id.fl_start_time -> {
                showTimePopupWindow(
                    view,
                    tv_start_time.text.toString(),
                    resources.getString(R.string.start_time)
                )
            }
        }
    }

    // Each call builds a new popup that replaces the previous instance; the window is dimmed
    // first, and onDismiss, registered below, brightens it again.
    private fun showTimePopupWindow(v: View, time: String, title: String) {
        lightoff()
        singleTimeSelectPopupWindow =
            SingleTimeSelectPopupWindow(
                this, v,
                resources.displayMetrics.widthPixels,
                0,
                time
            )
        //设置可以获得焦点
        singleTimeSelectPopupWindow.setFocusable(true)
        //设置弹窗外可点击
        singleTimeSelectPopupWindow.setOutsideTouchable(true)
        //实例化一个空的BitmapDrawable
        val dw = BitmapDrawable()
        //设置弹窗的背景为该drawable
        singleTimeSelectPopupWindow.setBackgroundDrawable(dw)
        // Builds a slide-up translation in which y goes from one parent height below to its final
        // place, accelerating over 200 ms, and stores it in the animation field; the popup's own
        // transition comes from animationStyle.
        animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            1f,
            Animation.RELATIVE_TO_PARENT,
            0f
        )
        animation!!.setInterpolator(AccelerateInterpolator())
        animation!!.setDuration(200)
        singleTimeSelectPopupWindow.animationStyle = R.style.pop_anim
        // Anchored at the bottom centre of the window that holds v, with no offset.
        singleTimeSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        singleTimeSelectPopupWindow.setTitleText(title)
        singleTimeSelectPopupWindow.setDoneListener(this)
        singleTimeSelectPopupWindow.setOnDismissListener(this)
    }


    // Seeded from the repeatTime field rather than the label, because the label holds formatted
    // text and not the comma-separated indices.
    private fun showWeekPopupWindow(v: View, repeat: String, title: String) {
        lightoff()
        weekSelectPopupWindow =
            WeekSelectPopupWindow(
                this, v,
                resources.displayMetrics.widthPixels,
                0,
                repeat
            )
        //设置可以获得焦点
        weekSelectPopupWindow.setFocusable(true)
        //设置弹窗外可点击
        weekSelectPopupWindow.setOutsideTouchable(true)
        //实例化一个空的BitmapDrawable
        val dw = BitmapDrawable()
        //设置弹窗的背景为该drawable
        weekSelectPopupWindow.setBackgroundDrawable(dw)
        animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            1f,
            Animation.RELATIVE_TO_PARENT,
            0f
        )
        animation!!.setInterpolator(AccelerateInterpolator())
        animation!!.setDuration(200)
        weekSelectPopupWindow.animationStyle = R.style.pop_anim
        weekSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        weekSelectPopupWindow.setTitleText(title)
        weekSelectPopupWindow.setWeekDoneListener(this)
        weekSelectPopupWindow.setOnDismissListener(this)
    }

    // The modified attributes must be assigned back to window.attributes for the new alpha to take
    // effect; 0.3 fades the whole activity window behind the popup.
    private fun lightoff() {
        val lp = window.attributes
        lp.alpha = 0.3f
        window.attributes = lp
    }

    private fun lighton() {
        val lp = window.attributes
        lp.alpha = 1f
        window.attributes = lp
    }

    // Any other view id leaves both fields unchanged.
    override fun doneClicked(view: View?, time: String?) {
        if (view!!.id == R.id.fl_start_time) {
            startTime = time!!
            tv_start_time.setText(time)
        } else if (view.id == R.id.fl_end_time) {
            tv_end_time.setText(time)
            endTime = time!!
        }
    }

    override fun onDismiss() {
        lighton()
    }

    // The raw index string is stored for the result, and only the label gets the formatted week
    // text.
    override fun doneWeekClicked(view: View?, repeat: String?) {
        repeatTime = repeat!!
        tv_repeat_time.setText(StaticFunction.getWeek(this, repeat))
    }
}
