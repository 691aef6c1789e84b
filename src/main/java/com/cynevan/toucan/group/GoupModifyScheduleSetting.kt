/*
 * Lets the user edit a group schedule's start time, end time and repeat string, then saves them
 * into the shared GroupBaseUtils state. The starting values come from intent extras. Tapping one
 * of the three rows opens a popup picker and dims the window. The picker's done callback writes
 * the chosen value into both the matching text view and field, and closing any popup brings the
 * window back to full brightness. Save copies the displayed values into either the group disturb
 * object or the group snooze object, depending on the "tag" extra. On the disturb path it also
 * sends a request, and a status of 0 returns through onBackPressed, which sets the activity
 * result.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.Presenter.ModifyDisturbSchedulePresenter
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.Util.DeviceHelpUtil
import com.cynevan.toucan.Util.FontsUtil
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.SingleTimeSelectPopupWindow
import com.cynevan.toucan.View.TitleView
import com.cynevan.toucan.View.WeekSelectPopupWindow

class GoupModifyScheduleSetting : baseActivity(), View.OnClickListener, ActionBarClickListener, SingleTimeSelectPopupWindow.DoneListener, PopupWindow.OnDismissListener, WeekSelectPopupWindow.WeekDoneListener, ModifyDisturbSchedulePresenter.View {
    private var schedule_enable = 0
    /**
     * Set from intent extras in onCreate and updated by doneClicked, but onRightClick reads the
     * text views rather than these fields.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * The raw repeat string is what the week picker receives and what Save stores, and
     * StaticFunction.getWeek turns it into display text.
     */
    private var schedule_repeat_time = ""
    /**
     * A shared instance; onRightClick dereferences its disturb or snooze object with !!, so that
     * object must already exist before Save is pressed.
     */
    var groupBaseUtils = GroupBaseUtils.getInstance()
    /**
     * Set from the "tag" extra. "disturb" selects the disturb branch of onRightClick, and any
     * other value falls to the snooze branch.
     */
    lateinit var fromActivity: String
    lateinit var groupId: String
    /**
     * Both popup fields are replaced with a new instance on every open, so each holds only the
     * most recent window.
     */
    private var singleTimeSelectPopupWindow: SingleTimeSelectPopupWindow? = null
    private var weekSelectPopupWindow: WeekSelectPopupWindow? = null
    private var animation: TranslateAnimation? = null
    private var enable: Int = 0

    private var device: Device? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These four extras are required, because the as String casts throw if a value is missing.
        fromActivity = intent.getStringExtra("tag") as String
        startTime = intent.getSerializableExtra("startTime") as String
        endTime = intent.getSerializableExtra("endTime") as String
        schedule_repeat_time = intent.getSerializableExtra("repeat") as String
        findViewById<FrameLayout>(R.id.fl_start_time).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_end_time).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_repeat_time).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_start_time).text = startTime
        findViewById<TextView>(R.id.tv_end_time).text = endTime
        findViewById<TextView>(R.id.tv_repeat_time).text = StaticFunction.getWeek(this, schedule_repeat_time)
        // groupId must be present, because !! throws on null.
        groupId = intent.getStringExtra("groupId")!!
        // bg_home is used only when a device is set and DeviceHelpUtil.isLBP accepts its model;
        // every other case gets the doorbell background.
        if (device != null && DeviceHelpUtil.isLBP(device!!.deviceModel)) {
            Glide.with(this).load(resources.getDrawable(R.mipmap.bg_home)).into(findViewById<ImageView>(R.id.bg))
        } else {
            Glide.with(this).load(resources.getDrawable(R.mipmap.bg_vdb_doorbell)).into(findViewById<ImageView>(R.id.bg))
        }

        // Registers this activity as the title bar listener, so the left Cancel text leads to
        // onLeftClick and the right Save text leads to onRightClick.
        findViewById<TitleView>(R.id.title_bar).setData(getString(R.string.schedule), 0, getString(R.string.cancel), 0, getString(R.string.save), this)
        findViewById<TitleView>(R.id.title_bar).setRightColor(resources.getColor(R.color.main_orange))
        findViewById<TitleView>(R.id.title_bar).setNeedBottomLine(true)
        findViewById<TitleView>(R.id.title_bar).setNeedTranslucent(true)
        FontsUtil.setStringStyleBold(findViewById<TitleView>(R.id.title_bar).titleView, this)
    }

    /**
     * Dims the window before showing, and the dismiss listener set at the end undims it. The
     * clicked row v is passed in so that doneClicked can tell from its id which time to update.
     */
    private fun showTimePopupWindow(v: View, time: String) {
        lightoff()
        singleTimeSelectPopupWindow = SingleTimeSelectPopupWindow(this, v, resources.displayMetrics.widthPixels, 0, time)
        singleTimeSelectPopupWindow!!.setFocusable(true)
        singleTimeSelectPopupWindow!!.setOutsideTouchable(true)
        singleTimeSelectPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        // The slide runs from one parent height below (Y factor 1) up to its resting place (Y
        // factor 0), accelerating over 200 ms.
        animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
            0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f
        )
        animation!!.interpolator = AccelerateInterpolator()
        animation!!.duration = 200
        singleTimeSelectPopupWindow!!.animationStyle = R.style.pop_anim
        singleTimeSelectPopupWindow!!.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        singleTimeSelectPopupWindow!!.setTitleText(R.string.account_settings_autogreeting_Schedule)
        singleTimeSelectPopupWindow!!.setDoneListener(this)
        singleTimeSelectPopupWindow!!.setOnDismissListener(this)
    }

    /**
     * Mirrors showTimePopupWindow but for weekdays, seeding the picker with the current raw repeat
     * string and reporting back through doneWeekClicked.
     */
    private fun showWeekPopupWindow(v: View, repeat: String) {
        lightoff()
        weekSelectPopupWindow = WeekSelectPopupWindow(this, v, resources.displayMetrics.widthPixels, 0, repeat)
        weekSelectPopupWindow!!.setFocusable(true)
        weekSelectPopupWindow!!.setOutsideTouchable(true)
        weekSelectPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
            0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f
        )
        animation!!.interpolator = AccelerateInterpolator()
        animation!!.duration = 200
        weekSelectPopupWindow!!.animationStyle = R.style.pop_anim
        weekSelectPopupWindow!!.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        weekSelectPopupWindow!!.setTitleText(R.string.account_settings_autogreeting_Schedule)
        weekSelectPopupWindow!!.setWeekDoneListener(this)
        weekSelectPopupWindow!!.setOnDismissListener(this)
    }

    /**
     * Alpha 0.3 fades the whole activity window behind the popup, and lighton sets it back to 1.
     */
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

    /**
     * The ids are distinct, so at most one branch runs. Time pickers start from the text currently
     * shown, while the week picker starts from the raw string.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.fl_start_time) {
            showTimePopupWindow(v, findViewById<TextView>(R.id.tv_start_time).text.toString())
        }
        if (v.id == R.id.fl_end_time) {
            showTimePopupWindow(v, findViewById<TextView>(R.id.tv_end_time).text.toString())
        }
        if (v.id == R.id.fl_repeat_time) {
            showWeekPopupWindow(v, schedule_repeat_time)
        }
    }

    /**
     * Cancel closes without going through onBackPressed, so no result is set.
     */
    override fun onLeftClick() {
        finish()
    }

    /**
     * Both tags set the same result code with an Intent whose action is "SNOOZE", and any other
     * tag leaves the result unset. setResult has to come before super.onBackPressed, which
     * finishes the activity.
     */
    override fun onBackPressed() {
        LogUtil.e("==============press back!")
        if (fromActivity.equals("disturb")) {
            val intent = Intent("SNOOZE")
            setResult(StaticFunction.group_disturb_schedule, intent)
        } else if (fromActivity.equals("snooze")) {
            val intent = Intent("SNOOZE")
            setResult(StaticFunction.group_disturb_schedule, intent)
        }
        super.onBackPressed()
    }


    /**
     * Save writes the visible start and end text plus the raw repeat string into the shared
     * object. For "disturb" it then calls setCameraGroupDisturb; status 0 backs out with a result,
     * and any other status keeps the screen open.
     */
    override fun onRightClick() {
        if (fromActivity.equals("disturb")) {
            groupBaseUtils.cloudCameraGroupDisturb!!.repeat = schedule_repeat_time
            groupBaseUtils.cloudCameraGroupDisturb!!.setStartTime(findViewById<TextView>(R.id.tv_start_time).text.toString())
            groupBaseUtils.cloudCameraGroupDisturb!!.setEndTime(findViewById<TextView>(R.id.tv_end_time).text.toString())
            groupBaseUtils.setCameraGroupDisturb(mContext, groupId, object : GroupBaseUtils.RequestCallBack {
                override fun reqestFinish(status: Int) {
                    when (status) {
                        0 -> {
                            run {
                                onBackPressed()
                            }
                        }
                    }
                }
            })
        } else {
            groupBaseUtils.cloudCameraGroupSnooze!!.repeat = schedule_repeat_time
            groupBaseUtils.cloudCameraGroupSnooze!!.setStartTime(findViewById<TextView>(R.id.tv_start_time).text.toString())
            groupBaseUtils.cloudCameraGroupSnooze!!.setEndTime(findViewById<TextView>(R.id.tv_end_time).text.toString())
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_do_no_disturb_modify_schedule_setting
    }

    /**
     * The view is the row that opened the picker. For example, picking a time after tapping
     * fl_end_time updates only tv_end_time and endTime.
     */
    override fun doneClicked(view: View, time: String) {
        if (view.id == R.id.fl_start_time) {
            startTime = time
            findViewById<TextView>(R.id.tv_start_time).text = time
        }
        if (view.id == R.id.fl_end_time) {
            findViewById<TextView>(R.id.tv_end_time).text = time
            endTime = time
        }
    }

    /**
     * Runs on every popup dismissal, whether it follows done or an outside touch, and restores
     * full window alpha.
     */
    override fun onDismiss() {
        lighton()
    }

    /**
     * Stores the picker's raw string for Save and shows its readable weekday form.
     */
    override fun doneWeekClicked(view: View, repeat: String) {
        schedule_repeat_time = repeat
        findViewById<TextView>(R.id.tv_repeat_time).text = StaticFunction.getWeek(this, schedule_repeat_time)
    }

    override fun getContext(): Context {
        TODO("Not yet implemented")
    }

    override fun getDisturbScheduleInfoSuccess(resCloudDisturbScheduleInfo: CloudDisturbScheduleInfo) {
    }

    override fun getDisturbScheduleInfoFailure(message: String) {
    }

    /**
     * On success the progress bar is hidden and the activity finishes without setting a result.
     */
    override fun requestModifyDisturbScheduleSuccess(cloudDisturbScheduleInfo: CloudDisturbScheduleInfo) {
        dismissProgressBar()
        finish()
    }

    /**
     * On failure the progress bar is hidden and the screen stays open for another try.
     */
    override fun requestModifyDisturbScheduleFailure(message: String) {
        dismissProgressBar()
    }
}
