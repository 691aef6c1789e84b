/*
 * Binds a list of GroupActionInfo rows into group_ordinary item views for a RecyclerView. For each
 * row it picks the icons, background, status text and colours by matching the row's actionName
 * against localized string resources. Clicks on a row's body or its iv_group_sub icon go to one
 * ClickInterface listener, along with the row's name, position and a click type. setDatas replaces
 * the data wholesale and triggers a full rebind. The class also has a helper that asks the cloud
 * SDK for a group's do-not-disturb state and restyles a holder from the callback, plus a
 * CountDownTimer subclass for snooze countdowns.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.device.CloudCameraGroupSetting
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.Util.TimeTools

import java.util.ArrayList
import java.util.HashMap

/**
 * currectGroupId is the camera group sent to the cloud SDK in getCameraGroupDisturb; datas is
 * indexed directly by adapter position.
 */
class GroupActionAdapter(var context: Context, private val currectGroupId: String, private var datas: ArrayList<GroupActionInfo>) :
    RecyclerView.Adapter<GroupActionAdapter.ItemViewholder>() {
    /**
     * This stays null until setClickListener is called, and the safe calls in onBindViewHolder
     * drop any click made before then.
     */
    private var clickListener: ClickInterface? = null
    /**
     * This must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var snoozeTimer:SnoozeTimer
    var snoozeTime:Long = 0

    var selectList: HashMap<Int, String>? = HashMap()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewholder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val myView = LayoutInflater.from(context).inflate(R.layout.group_ordinary, parent, false)
        return ItemViewholder(myView)
    }

    fun setClickListener(click: ClickInterface) {
        this.clickListener = click
    }

    /**
     * This stores the list reference rather than copying the items, so later edits to the passed
     * list appear on the next bind; notifyDataSetChanged rebinds every visible row.
     */
    fun setDatas(data: ArrayList<GroupActionInfo>) {
        this.datas = data
        notifyDataSetChanged()
    }

    /**
     * Holders are recycled, so any view that a branch below leaves untouched keeps the state from
     * the row last bound to that holder.
     */
    override fun onBindViewHolder(holder: ItemViewholder, position: Int) {
        holder.tv_action_name.text = datas[position].actionName
        // The listener receives the position captured at bind time, with clickType 1 for the
        // iv_group_sub icon and 0 for the row body below; a null actionName sends no callback.
        holder.iv_group_sub.setOnClickListener {
            datas[position].actionName?.let { name -> this.clickListener?.clickView(name, position, 1) }
        }
        holder.action_layout.setOnClickListener {
            datas[position].actionName?.let { name -> this.clickListener?.clickView(name, position, 0) }
        }

        // Rows are recognised by comparing actionName with localized strings, so the names in
        // datas must come from the same resources. A name that matches none of the four branches
        // leaves the row with only its name text and click handlers set.
        when(datas[position].actionName){
            context.getString(R.string.CameraSetting_disturb)->{
                // An actionStatus of 1 means on; any other value, including null, takes the off
                // styling.
                if (datas[position].actionStatus==1){
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_disturb_on)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_on)
                    holder.time_layout.visibility = View.GONE
                    holder.tv_action_status.visibility = View.VISIBLE
                    holder.tv_action_status.setText(R.string.on)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.promotion_color1))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.promotion_color1))
                }else{
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_disturb_off)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_off)
                    holder.tv_action_status.setText(R.string.off)
                    holder.time_layout.visibility = View.GONE
                    holder.tv_action_status.visibility = View.VISIBLE
                    holder.tv_action_status.setTextColor(context.getColor(R.color.mainBlack))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.mainBlack))
                }
            }
            context.getString(R.string.Group_widgt_snooze)->{
                // For snooze, actionInfo decides the state instead of actionStatus. Any positive
                // value shows the time layout with TimeTools.addSecondDate of that value, while
                // zero or a negative value shows off. actionInfo must be non-null for a snooze
                // row, because the !! assertion throws NullPointerException otherwise.
                if (datas[position].actionInfo!!>0){
                    holder.time_layout.visibility = View.VISIBLE
                    holder.tv_action_status.visibility = View.GONE
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_snooze_on)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_on)
                    holder.tv_time.text = datas[position].actionInfo?.let {
                        TimeTools.addSecondDate(
                            it
                        )
                    }
                    holder.tv_action_name.setTextColor(context.getColor(R.color.promotion_color1))
                }else{
                    holder.time_layout.visibility =View.GONE
                    holder.tv_action_status.visibility = View.VISIBLE
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_snooze_off)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_off)
                    holder.tv_action_status.setText(R.string.off)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.mainBlack))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.mainBlack))
                }
            }
            context.getString(R.string.Group_widgt_lightOn)->{
                if (datas[position].actionStatus==1){
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_lighting_on)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_on)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.promotion_color1))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.promotion_color1))
                }else{
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_lighting_off)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_off)
                    holder.tv_action_status.setText(R.string.off)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.mainBlack))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.mainBlack))
                }
            }
            context.getString(R.string.Group_widgt_motion)->{
                if (datas[position].actionStatus==1){
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_motion_on)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_on)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.promotion_color1))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.promotion_color1))
                }else{
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_motion_off)
                    holder.iv_group_action_status.setImageResource(R.mipmap.group_bg_off)
                    holder.tv_action_status.setText(R.string.off)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.mainBlack))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.mainBlack))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Each child view is looked up once per holder so binding does not repeat findViewById; the
     * inflated layout must contain all eight ids.
     */
    inner class ItemViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         var action_layout = itemView.findViewById<RelativeLayout>(R.id.action_layout)
        var time_layout = itemView.findViewById<LinearLayout>(R.id.time_layout)
         var iv_group_sub = itemView.findViewById<ImageView>(R.id.iv_group_sub)
        var iv_action_type = itemView.findViewById<ImageView>(R.id.iv_action_type)
        var tv_action_status = itemView.findViewById<TextView>(R.id.tv_action_status)
         var tv_time = itemView.findViewById<TextView>(R.id.tv_time)
        var iv_group_action_status = itemView.findViewById<ImageView>(R.id.iv_group_action_status)
        var tv_action_name = itemView.findViewById<TextView>(R.id.tv_action_name)
    }

    /**
     * clickView receives the row's actionName, its adapter position, and 0 for a body click or 1
     * for an iv_group_sub click.
     */
    interface ClickInterface {
        fun clickView(type: String, position: Int,clickType:Int)
    }

    /**
     * The request is built from ServerApi.userId and this adapter's group id, and the holder is
     * restyled in the SDK callback. errno 0 with enable 1 shows the on icon and text, errno 0 with
     * any other enable shows off, and a non-zero errno leaves the holder unchanged.
     */
    private fun getCameraGroupDisturb( holder: ItemViewholder) {
        val setting = CloudCameraGroupSetting()
        setting.userId = ServerApi.userId
        setting.cameraGroupId = currectGroupId

        SkyQCloudSdk.Instance().getCameraGroupDisturb(setting,null) { errno, mesg, data ->
            if (0==errno){
                if (1==data.enable){
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_disturb_on)
                    holder.tv_action_status.setText(R.string.on)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.promotion_color1))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.promotion_color1))
                }else{
                    holder.iv_action_type.setImageResource(R.mipmap.group_bt_disturb_off)
                    holder.tv_action_status.setText(R.string.off)
                    holder.tv_action_status.setTextColor(context.getColor(R.color.mainBlack))
                    holder.tv_action_name.setTextColor(context.getColor(R.color.mainBlack))
                }
            }
        }
    }


    /**
     * The countdown length and tick interval come from the constructor; onTick converts the
     * remaining milliseconds to whole seconds by integer division, so 4500 ms gives 4.
     */
    class SnoozeTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish (){}

        override fun onTick(millisUntilFinished: Long) {

            var leftTime  = millisUntilFinished / 1000

        }
        lateinit var view:TextView

        lateinit var context: Context
    }
}
