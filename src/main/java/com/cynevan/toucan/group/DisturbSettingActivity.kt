/*
 * Edits the do-not-disturb settings of one camera group. It first sets the main switch from cached
 * group details, then asks GroupBaseUtils for the group's disturb record and, on success, fills in
 * the schedule time, weekdays, schedule switch and device list. The two switches write straight
 * into that shared record, and returning from the schedule screen re-reads it. Only the title
 * bar's back button sends the record to the server, and it then finishes with a result.
 */
package com.cynevan.toucan.group

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

import java.util.HashMap

class DisturbSettingActivity : baseActivity(), ActionBarClickListener, CompoundButton.OnCheckedChangeListener, CreateGroupAdapter.ClickInterface, PopupWindow.OnDismissListener {
    override fun onRightClick() {
    }


    override fun getContentLayoutId(): Int {
        return R.layout.snooze_setting
    }

    /**
     * Shared singleton holding the disturb record; onActivityResult re-reads the record from here
     * rather than from the returned Intent.
     */
    var groupBaseUtils = GroupBaseUtils.getInstance()
    var currectGroupId = ""
    override fun initWidget() {
        super.initWidget()
        val title = getString(R.string.CameraSetting_disturb)
        // The !! throws if the activity was started without a "groupid" extra.
        currectGroupId = intent.getStringExtra("groupid")!!
        findViewById<TextView>(R.id.group_setting_msg).setText(getString(R.string.GroupWidgetInfo_doNot))
        findViewById<TextView>(R.id.enable_tag).setText(getString(R.string.CameraSetting_disturb))
        findViewById<TitleView>(R.id.snooze_title_bar).setData(title, R.drawable.icon_back_selector, null, 0, null, this)
        val info = groupBaseUtils.cameraGroupDetailsHashMap[currectGroupId]
        // The switch listeners are attached only at the end of this method, so setting isChecked
        // here does not run onCheckedChanged.
        if (info != null && info.disturbEnable == 1) {
            findViewById<Switch>(R.id.snooze_status).isChecked = true
            findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.group_bt_disturb_on)
        } else {
            findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.group_bt_disturb_off)
        }
        groupBaseUtils.getCameraGroupDisturb(this, currectGroupId, object : GroupBaseUtils.RequestCallBack {
            override fun reqestFinish(status: Int) {
                // On any other status the three lateinit fields stay unassigned, and reading them
                // in the schedule click handler would throw.
                if (status == 0) {
                    startTime = groupBaseUtils.cloudCameraGroupDisturb!!.startTime
                    endTime = groupBaseUtils.cloudCameraGroupDisturb!!.endTime
                    repeat = groupBaseUtils.cloudCameraGroupDisturb!!.repeat
                    findViewById<TextView>(R.id.tv_time).setText(getString(R.string.schedule_time, startTime, endTime))
                    findViewById<TextView>(R.id.tv_week).setText(StaticFunction.getWeek(mContext, repeat))
                    if (groupBaseUtils.cloudCameraGroupDisturb!!.scheduleEnable == 1) {
                        // If this callback runs after the listeners are attached, this assignment
                        // runs onCheckedChanged, which also sets enable to 0 and unchecks the main
                        // switch.
                        findViewById<Switch>(R.id.snooze_schedule_status).isChecked = true
                        findViewById<RelativeLayout>(R.id.fl_schedule).visibility = View.VISIBLE
                    }
                    val camerList = groupBaseUtils.cloudCameraGroupDisturb!!.cameraGroupSettingList
                    // The adapter is built only when mContext is non-null; otherwise the !! on the
                    // next line throws.
                    var adapter = mContext?.let { SimpleItemAdapter(it, currectGroupId, 1, camerList) }
                    adapter!!.setHasStableIds(true)
                    findViewById<RecyclerView>(R.id.device_recycler).setAdapter(adapter)
                    findViewById<RecyclerView>(R.id.device_recycler).addItemDecoration(DividerItemDecoration(this@DisturbSettingActivity, DividerItemDecoration.VERTICAL))
                    findViewById<RecyclerView>(R.id.device_recycler).layoutManager = LinearLayoutManager(this@DisturbSettingActivity, RecyclerView.VERTICAL, false)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.fl_schedule).setOnClickListener(onClickListener)
        findViewById<Switch>(R.id.snooze_status).setOnCheckedChangeListener(this)
        findViewById<Switch>(R.id.snooze_schedule_status).setOnCheckedChangeListener(this)
    }

    /**
     * Assigned only by the successful fetch callback or by onActivityResult.
     */
    lateinit var startTime: String
    lateinit var endTime: String
    lateinit var repeat: String
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is compared, against the same constant used as the request code when the
        // schedule screen is opened.
        if (resultCode == StaticFunction.group_disturb_schedule) {
            startTime = groupBaseUtils.cloudCameraGroupDisturb!!.startTime
            endTime = groupBaseUtils.cloudCameraGroupDisturb!!.endTime
            repeat = groupBaseUtils.cloudCameraGroupDisturb!!.repeat
            findViewById<TextView>(R.id.tv_time).setText(getString(R.string.schedule_time, startTime, endTime))
            findViewById<TextView>(R.id.tv_week).setText(StaticFunction.getWeek(mContext, repeat))
        }
    }

    override fun clickView(qid: String, data: HashMap<Int, String>, isAdd: Boolean) {

    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.fl_schedule -> {
                // Replaces the activity's own intent with the one for the schedule screen
                intent = Intent(this@DisturbSettingActivity, GoupModifyScheduleSetting::class.java)
                // Sends the current values so the schedule screen starts from them.
                intent.putExtra("startTime", startTime)
                intent.putExtra("endTime", endTime)
                intent.putExtra("repeat", repeat)
                intent.putExtra("groupId", currectGroupId)
                intent.putExtra("tag", "disturb")
                startActivityForResult(intent, StaticFunction.group_disturb_schedule)
            }

        }
    }

    override fun onLeftClick() {
        setResultBack()
    }

    /**
     * The save is fire-and-forget: its status is ignored and the activity finishes without
     * waiting. The result code and the "DISTURB" action tell the caller that settings changed.
     */
    private fun setResultBack() {
        if (mContext != null) {
            groupBaseUtils.setCameraGroupDisturb(mContext!!, currectGroupId, object : GroupBaseUtils.RequestCallBack {
                override fun reqestFinish(status: Int) {
                }
            })
        }
        val intent = Intent("DISTURB")
        setResult(StaticFunction.group_settings_update, intent)
        finish()
    }

    // Turning on either switch turns the other one off
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Setting the other switch's isChecked re-enters this method whenever its state changes.
        // For example, turning the main switch on sets the schedule switch to false, which runs
        // its else branch: scheduleEnable becomes 0 and the schedule row is hidden.
        when (buttonView!!.id) {
            R.id.snooze_status -> {
                if (findViewById<Switch>(R.id.snooze_status).isChecked) {
                    // If the switch is toggled before the fetch has loaded the record, the !!
                    // throws.
                    groupBaseUtils.cloudCameraGroupDisturb!!.enable = 1
                    groupBaseUtils.cloudCameraGroupDisturb!!.scheduleEnable = 0
                    findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.group_bt_disturb_on)
                    findViewById<Switch>(R.id.snooze_schedule_status).isChecked = false
                } else {
                    groupBaseUtils.cloudCameraGroupDisturb!!.enable = 0
                    findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.group_bt_disturb_off)
                }
            }
            R.id.snooze_schedule_status -> {
                if (findViewById<Switch>(R.id.snooze_schedule_status).isChecked) {
                    groupBaseUtils.cloudCameraGroupDisturb!!.scheduleEnable = 1
                    groupBaseUtils.cloudCameraGroupDisturb!!.enable = 0
                    findViewById<RelativeLayout>(R.id.fl_schedule).visibility = View.VISIBLE
                    findViewById<Switch>(R.id.snooze_status).isChecked = false
                } else {
                    groupBaseUtils.cloudCameraGroupDisturb!!.scheduleEnable = 0
                    findViewById<RelativeLayout>(R.id.fl_schedule).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Dims the whole window to 30% opacity; lighton restores full opacity and runs when a popup is
     * dismissed.
     */
    fun lightoff() {
        val lp = window?.attributes
        if (lp != null) {
            lp.alpha = 0.3f
        }
        // Assigning the attributes back to the window is what applies the new alpha.
        window?.attributes = lp
    }

    fun lighton() {
        val lp = window?.attributes
        if (lp != null) {
            lp.alpha = 1.0f
        }
        window?.attributes = lp
    }

    override fun onDismiss() {
        lighton()

    }

}
