/*
 * Renders each CloudCameraGroup as a row with a model-specific icon and its deviceName, and lets
 * the user toggle a selection mark on it. A tap flips the holder's status flag and swaps the
 * checkbox image. It then adds or removes the row's position in selectList and passes the qid, the
 * whole map and the direction to the registered ClickInterface. Rows with a real cameraGroupId
 * show group_top_layout.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sky.qcloud.sdk.model.device.CloudCameraGroup
import com.cynevan.toucan.R
import com.cynevan.toucan.videoplayer.stream.CameraType

class CreateGroupAdapter(var context: Context, private val datas: ArrayList<CloudCameraGroup>):RecyclerView.Adapter<CreateGroupAdapter.ItemViewholder>() {

    private var clickListener: ClickInterface? = null
    /**
     * Maps adapter position to "1" for each selected row; the same map object is handed to the
     * listener, which may keep a reference to it.
     */
    var selectList: HashMap<Int, String>? = HashMap<Int, String>()

    inner class ItemViewholder (itemView: View): RecyclerView.ViewHolder(itemView) {
        var select_status = itemView.findViewById<ImageView>(R.id.select_status)
        var type_iv = itemView.findViewById<ImageView>(R.id.type_iv)
        var tv_name = itemView.findViewById<TextView>(R.id.name)
        var ly_layout = itemView.findViewById<RelativeLayout>(R.id.item_layout)
        var top_layout = itemView.findViewById<LinearLayout>(R.id.group_top_layout)
        var iv_image = itemView.findViewById<ImageView>(R.id.iv_image)
        // Selection state lives in the view holder, not in the data, and flips on every tap.
        var status: Boolean = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewholder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_create_group, parent, false)
        return ItemViewholder(view)
    }

    override fun onBindViewHolder(holder: ItemViewholder, position: Int) {
        val cameraGroup = datas[position]
        val type = cameraGroup.model
        // LOB and LTC share the slc icon, and LVD and LVD05 share the doorbell icon; no icon is
        // set for any other model.
        if (CameraType.LOB.getModel() == type) {
            holder.type_iv.setImageResource(R.mipmap.dashboard_icon_slc)
        } else if (CameraType.LVD.getModel() == type) {
            holder.type_iv.setImageResource(R.mipmap.dashboard_icon_doorbell)
        } else if (CameraType.LVD05.getModel() == type) {
            holder.type_iv.setImageResource(R.mipmap.dashboard_icon_doorbell)
        } else if (CameraType.LBP.getModel() == type) {
            holder.type_iv.setImageResource(R.mipmap.dashboard_icon_woc)
        } else if (CameraType.LBP05.getModel() == type) {
            holder.type_iv.setImageResource(R.mipmap.dashboard_icon_lbp05)
        } else if (CameraType.LTC.getModel() == type) {
            holder.type_iv.setImageResource(R.mipmap.dashboard_icon_slc)
        }
        holder.tv_name.setText(cameraGroup.deviceName)
        // position is captured at bind time and is the selectList key, so the map stays correct
        // only while rows are rebound after moves.
        holder.ly_layout.setOnClickListener(View.OnClickListener {
            when(holder.status){
                false->{
                    holder.select_status.setImageResource(R.mipmap.group_box_select)
                    holder.status=true
                    // The map is updated before the callback, so the listener sees the new size.
                    // Selecting a second row gives size 2.
                    selectList?.put(position, "1")
                    selectList?.let { clickListener?.clickView(cameraGroup.qid,it,true) }
                }
                true->{
                    holder.select_status.setImageResource(R.mipmap.group_box_none)
                    holder.status=false
                    selectList?.remove(position)
                    selectList?.let { clickListener?.clickView(cameraGroup.qid,it,false) }
                }
            }
        })
        val groupId = cameraGroup.cameraGroupId
        // An empty id or the text "null" hides the top layout; any other id shows it and hides
        // iv_image.
        if (groupId.isEmpty() || "null" == groupId) {
            holder.top_layout.visibility=View.GONE
        } else {
            holder.top_layout.visibility=View.VISIBLE
            holder.iv_image.visibility=View.GONE
        }
    }

    /**
     * Without a listener, taps still toggle the row and selectList, but nothing is reported.
     */
    fun setClickListener(click: ClickInterface) {
        clickListener = click
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Callback taking the tapped row's qid, the full selection map, and true for select or false
     * for deselect.
     */
    public interface ClickInterface{
        fun clickView(qid:String,data: HashMap<Int, String>,isAdd:Boolean)
    }
}
