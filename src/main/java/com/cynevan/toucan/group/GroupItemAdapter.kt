/*
 * Binds a list of CloudCameraInfo records to rows of R.layout.item_group. Each row shows a type
 * icon chosen from the camera model, an online or offline badge, the device name and a cached
 * snapshot. Taps are reported by adapter position through ClickInterface, which the host registers
 * with setClickListener. setDatas swaps in a new list and redraws every row.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sky.qcloud.sdk.model.device.CloudCameraInfo
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.AppUtils
import com.cynevan.toucan.View.RoundImageView
import com.cynevan.toucan.videoplayer.stream.CameraType

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class GroupItemAdapter : RecyclerView.Adapter<GroupItemAdapter.ItemViewholder> {

    /**
     * This is the list that onBindViewHolder and getItemCount read. setDatas replaces it whole; it
     * is never edited in place here.
     */
    private var datas : ArrayList<CloudCameraInfo>
    var context : Context
    /**
     * This stays null until setClickListener runs, and the safe call at the row click turns taps
     * before then into no-ops.
     */
    private var clickListener : ClickInterface? = null
    var selectList : HashMap<Int,String>? = HashMap<Int,String> ()


    constructor(context: Context,datas: ArrayList<CloudCameraInfo> ) : super() {
        this.context = context
        this.datas = datas
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int ): ItemViewholder {
        val view : View = LayoutInflater.from(context).inflate(R.layout.item_group,parent,false)

        return ItemViewholder(view)
    }

    /**
     * The model checks run in order and the first equal model wins. A model matching none of them
     * leaves item_type untouched in this call.
     */
    override fun onBindViewHolder(holder: ItemViewholder, position: Int) {
        val camera = datas.get(position)

        if (camera.model == CameraType.LOB.model){
            holder.item_type.setImageResource(R.mipmap.dashboard_icon_slc)
        }else if (camera.model == CameraType.LVD.model){
            holder.item_type.setImageResource(R.mipmap.dashboard_icon_doorbell)
        }else if (camera.model == CameraType.LVD05.model){
            holder.item_type.setImageResource(R.mipmap.dashboard_icon_doorbell)
        }else if (camera.model == CameraType.LBP.model){
            holder.item_type.setImageResource(R.mipmap.dashboard_icon_woc)
        }else if (camera.model == CameraType.LBP05.model){
            holder.item_type.setImageResource(R.mipmap.dashboard_icon_lbp05)
        }else if (camera.model == CameraType.LTC.model){
            holder.item_type.setImageResource(R.mipmap.dashboard_icon_slc)
        }

        // Only a status of exactly 1 counts as online, so 0 or any other value shows the offline
        // badge.
        if(camera.onlineStatus == 1){
            holder.iv_online_status.setImageResource(R.mipmap.group_online)
        }else {
            holder.iv_online_status.setImageResource(R.mipmap.group_offline)
        }

        holder.item_name.setText(camera.deviceName)

        // The snapshot is looked up as the camera's qid plus ".jpg" inside the app cache path, and
        // Glide shows video_logo while that file loads.
        val imageFile = File(AppUtils.getCachePath(context), camera.qid + ".jpg")
        Glide.with(context)
            .load(imageFile.getPath())
            .placeholder(R.mipmap.video_logo)
            .into(holder.iv_image)

        // The listener captures the position passed to this bind call and hands that number to the
        // host.
        holder.item_layout.setOnClickListener {
            clickListener?.itemCameraClick(position)
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The five child views are found once when the holder is created, so rebinding a recycled row
     * does not search the view tree again.
     */
    inner class ItemViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item_layout = itemView.findViewById<LinearLayout>(R.id.item_layout)
        var iv_image = itemView.findViewById<RoundImageView>(R.id.iv_image)
        var item_type = itemView.findViewById<ImageView>(R.id.item_type)
        var item_name = itemView.findViewById<TextView>(R.id.item_name)
        var iv_online_status = itemView.findViewById<ImageView>(R.id.iv_online_status)
    }

    fun setClickListener(click: ClickInterface ) {
        clickListener = click
    }


    interface ClickInterface{
        fun itemCameraClick(position: Int)
    }


    /**
     * notifyDataSetChanged rebinds every visible row because no per-item change set is computed
     * for the new list.
     */
    fun setDatas(data: ArrayList<CloudCameraInfo>) {
        datas = data;
        notifyDataSetChanged();
    }

}
