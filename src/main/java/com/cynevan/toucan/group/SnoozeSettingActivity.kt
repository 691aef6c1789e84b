/*
 * Screen for switching a camera group's snooze on or off. initWidget reads the group id from the
 * intent, sets the switch and icon from the cached group details, and asks the shared
 * GroupBaseUtils singleton for the group's snooze settings to fill the device list. Toggling the
 * switch on dims the window and opens a TimePopupWindow whose choice is written as a remaining
 * time into groupBaseUtils.cloudCameraGroupSnooze. Toggling it off sets that time to 0. Only the
 * back click sends this shared object through setCameraGroupSnooze and then closes the screen with
 * a group_settings_update result.
 */
package com.cynevan.toucan.group

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sky.qcloud.sdk.model.device.CloudCameraGroupSnooze
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

class SnoozeSettingActivity : baseActivity(), ActionBarClickListener, CompoundButton.OnCheckedChangeListener, CreateGroupAdapter.ClickInterface, TimePopupWindow.SelectListener,
    PopupWindow.OnDismissListener {
    /**
     * Rebuilt each time the popup is shown: slides from the parent's bottom edge to its resting
     * place in 200 ms.
     */
    private var animation: TranslateAnimation? = null
    /**
     * Assigned only in showTimePopupWindow, so it cannot be read before the first popup opens.
     */
    private lateinit var timePopupWindow: TimePopupWindow
    /**
     * Starts as the "groupid" intent extra; onActivityResult can replace it with the returned "id"
     * extra.
     */
    var currectGroupId = ""
    /**
     * Singleton shared with other group screens; it holds the cached group details and the snooze
     * object edited here.
     */
    var groupBaseUtils = GroupBaseUtils.getInstance()

    /**
     * Forwards view clicks to onSnoozeScheduleClick, which reacts only to fl_schedule_action.
     */
    private val onClickListener = View.OnClickListener { view -> onSnoozeScheduleClick(view) }

    override fun initData() {
        super.initData()
    }

    override fun initWidget() {
        super.initWidget()
        val msg_snooze_list: String = this@SnoozeSettingActivity.getString(R.string.Group_widgt_snooze_list)
        // The cast throws if the caller sent no "groupid" extra.
        currectGroupId = intent.getStringExtra("groupid") as String
        val details = groupBaseUtils.cameraGroupDetailsHashMap[currectGroupId]
        // A positive remaining time means snooze is active. A group missing from the details map
        // makes the !! throw.
        if (details?.snoozeRemainTime!! > 0) {
            this.findViewById<Switch>(R.id.snooze_status).setChecked(true)
            this.findViewById<ImageView>(R.id.iv_status)
                .setImageResource(R.mipmap.group_bt_snooze_on)
        } else {
            this.findViewById<ImageView>(R.id.iv_status)
                .setImageResource(R.mipmap.group_bt_snooze_off)
        }
        this.findViewById<TextView>(R.id.group_setting_msg)
            .setText(getString(R.string.GroupWidgetInfo_snooze))
        this.findViewById<TextView>(R.id.enable_tag)
            .setText(getString(R.string.Group_widgt_snooze_list))
        this.findViewById<TitleView>(R.id.snooze_title_bar)
            .setData(msg_snooze_list, R.drawable.icon_back_selector, null, 0, null, this)
        // Both switches share onCheckedChanged, which handles only snooze_status.
        this.findViewById<Switch>(R.id.snooze_schedule_status).setOnCheckedChangeListener(this)
        this.findViewById<Switch>(R.id.snooze_status).setOnCheckedChangeListener(this)
        this.findViewById<RelativeLayout>(R.id.fl_schedule_action).setVisibility(View.GONE)
        // The list is built only when the callback reports 0; any other code leaves it empty.
        groupBaseUtils.getCameraGroupSnooze(this, currectGroupId,
            object : GroupBaseUtils.RequestCallBack {
                override fun reqestFinish(errorCode: Int) {
                    when (errorCode) {
                        0 -> {
                            val cameraSetting: CloudCameraGroupSnooze =
                                groupBaseUtils.cloudCameraGroupSnooze!!
                            val cameraGroupSettingList = cameraSetting.cameraGroupSettingList
                            val adapter = SimpleItemAdapter(
                                mContext, currectGroupId,
                                2, cameraGroupSettingList
                            )
                            adapter.setHasStableIds(true)
                            findViewById<RecyclerView>(R.id.device_recycler).setAdapter(adapter)
                            findViewById<RecyclerView>(R.id.device_recycler).addItemDecoration(
                                DividerItemDecoration(
                                    this@SnoozeSettingActivity,
                                    DividerItemDecoration.VERTICAL
                                )
                            )
                            findViewById<RecyclerView>(R.id.device_recycler).layoutManager =
                                LinearLayoutManager(
                                    this@SnoozeSettingActivity,
                                    LinearLayoutManager.VERTICAL, false
                                )
                        }

                        else -> {}
                    }
                }
            })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.snooze_setting
    }

    override fun clickView(qid: String, nameList: HashMap<Int, String>, isAdd: Boolean) {
    }

    /**
     * Opens the schedule editor with fixed defaults: enabled, 7:00 to 8:00, every day 0 to 6,
     * tagged "snooze". The reply arrives in onActivityResult.
     */
    private fun onSnoozeScheduleClick(v: View) {
        when (v.id) {
            R.id.fl_schedule_action -> {
                intent = Intent(this, GoupModifyScheduleSetting::class.java)
                intent.putExtra("scheduleEnable", 1)
                intent.putExtra("startTime", "7:00")
                intent.putExtra("endTime", "8:00")
                intent.putExtra("repeat", "0,1,2,3,4,5,6")
                intent.putExtra("groupId", currectGroupId)
                intent.putExtra("tag", "snooze")
                startActivityForResult(
                    intent,
                    StaticFunction.group_snooze_schedule
                )
            }

            else -> {}
        }
    }

    /**
     * Matches on resultCode. If data or its "id" extra is null, toString stores the text "null" as
     * the group id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            StaticFunction.group_snooze_schedule -> {
                currectGroupId = data?.getStringExtra("id").toString()
                // Clears the shared cached group after a schedule change.
                groupBaseUtils.cameraGroup = null
            }

            else -> {}
        }
    }

    override fun onLeftClick() {
        setResultBack()
    }

    override fun onRightClick() {
    }

    /**
     * Sends the edited snooze object only when mContext is non-null. Its callback ignores the
     * outcome, so the screen closes with action "SNOOZE" whatever the request returns.
     */
    private fun setResultBack() {
        if (null != mContext) {
            groupBaseUtils.setCameraGroupSnooze(
                mContext, currectGroupId,
                SetResultBackCallback()
            )
        }
        val data = Intent("SNOOZE")
        setResult(StaticFunction.group_settings_update, data)
        finish()
    }

    /**
     * The isPressed check ignores programmatic changes, such as setChecked in initWidget, so only
     * user taps act.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView!!.isPressed) {
            when (buttonView.id) {
                R.id.snooze_status -> {
                    // Turning on does not set a time here: itemClicked sets it once a popup row is
                    // chosen, and return skips the off branch below.
                    if (findViewById<Switch>(R.id.snooze_status).isChecked) {
                        lightoff()
                        showTimePopupWindow(buttonView,mContext.getString(R.string.Device_SnoozeMotionSensor))
                        findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.group_bt_snooze_on)
                        return
                    }
                    // Relies on the snooze fetch having left cloudCameraGroupSnooze non-null,
                    // otherwise the !! throws.
                    var cameraGroupSnooze: CloudCameraGroupSnooze =
                        groupBaseUtils.cloudCameraGroupSnooze!!
                    cameraGroupSnooze.setRemainTime(0)
                    this.findViewById<ImageView>(R.id.iv_status)
                        .setImageResource(R.mipmap.group_bt_snooze_off)
                }
            }
        }
    }

    /**
     * The window applies the 0.3 alpha only after the modified attributes are assigned back.
     * onDismiss undoes it through lighton.
     */
    fun lightoff() {
        val lp = window?.attributes
        lp?.alpha = 0.3f
        window?.attributes = lp
    }

    fun lighton() {
        val lp = window?.attributes
        lp?.alpha = 1f
        window?.attributes = lp
    }

    /**
     * Passes the full screen width to the popup and anchors it at the bottom centre of the window.
     */
    private fun showTimePopupWindow(v: View, str: String) {
        var width: Int = resources.displayMetrics.widthPixels
        timePopupWindow = TimePopupWindow(mContext, v, width, 0, "")
        timePopupWindow.setFocusable(true) //设置PopupWindow可获得焦点
        timePopupWindow.setOutsideTouchable(true) //设置PopupWindow可触摸外部关闭
        timePopupWindow.setBackgroundDrawable(BitmapDrawable()) //设置弹窗背景
        animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0F,
            Animation.RELATIVE_TO_PARENT, 0F,
            Animation.RELATIVE_TO_PARENT, 1f,  //当前位置在Y轴的底部
            Animation.RELATIVE_TO_PARENT, 0F
        )
        animation!!.setInterpolator(AccelerateInterpolator())
        animation!!.setDuration(200)
        timePopupWindow.setAnimationStyle(R.style.pop_anim)
        timePopupWindow.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        timePopupWindow.setTitleText(str)
        // The dismiss listener restores window brightness, and the select listener routes the
        // chosen row to itemClicked.
        timePopupWindow.setOnDismissListener(this)
        timePopupWindow.setSelectListener(this)
    }

    override fun onDismiss() {
        lighton()
    }

    /**
     * Maps the chosen row to seconds and stores them only in the shared object; the server sees
     * the value when setResultBack runs.
     */
    override fun itemClicked(position: Int) {
        var number: Int
        // For example, position 3 gives 4 * 60 * 60 = 14400. Position 0 or anything outside 1 to 5
        // gives 3600.
        number = when (position) {
            1 -> 2 * 60 * 60 //"2h",
            2 -> 3 * 60 * 60 //"3h",
            3 -> 4 * 60 * 60 //"4h",
            4 -> 5 * 60 * 60 //"5h",
            5 -> 6 * 60 * 60 //"6h",
            else -> 60 * 60 //"1h",
        }
        groupBaseUtils.cloudCameraGroupSnooze!!.setRemainTime(number)
    }
}
