/*
 * Shows a list of cloud cameras as selectable rows for building or editing the group identified by
 * groupId. onBindViewHolder picks an icon from each camera's model, marks cameras already in this
 * group as selected, and hides top_layout for cameras in no group or in this group. A tap toggles
 * a row: the holder's status flag holds the row's state, selectList records selected positions,
 * and each change is passed with the camera's qid to the registered ClickInterface.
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
import com.cynevan.toucan.Util.ToastUtil
import com.cynevan.toucan.videoplayer.stream.CameraType

class GroupDeviceAdapter(var context: Context, private val groupId: String, private var datas: ArrayList<CloudCameraGroup>) :
    RecyclerView.Adapter<GroupDeviceAdapter.ItemViewholder>() {
    /**
     * Keys are adapter positions and every value is an empty string, so the map works as a set of
     * selected positions; the same map is handed to every listener call.
     */
    var selectList: HashMap<Int, String>? = HashMap()
    private var clickListener: ClickInterface? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewholder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_create_group, parent, false)
        return ItemViewholder(view)
    }

    fun setClickListener(click: ClickInterface){
         clickListener = click
    }

    /**
     * Replaces the list and redraws every row; selectList is not cleared here, so positions
     * recorded against the old list remain.
     */
    fun setDatas(data: ArrayList<CloudCameraGroup>) {
        datas = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewholder, position: Int) {
        val cloudCamera = datas[position]
        // Camera models not listed here set no icon.
        when (cloudCamera.model) {
            CameraType.LOB.model -> holder.type_iv.setImageResource(R.mipmap.dashboard_icon_slc)
            CameraType.LVD.model -> holder.type_iv.setImageResource(R.mipmap.dashboard_icon_doorbell)
            CameraType.LVD05.model -> holder.type_iv.setImageResource(R.mipmap.dashboard_icon_doorbell)
            CameraType.LBP.model -> holder.type_iv.setImageResource(R.mipmap.dashboard_icon_woc)
            CameraType.LBP05.model -> holder.type_iv.setImageResource(R.mipmap.dashboard_icon_lbp05)
            CameraType.LTC.model -> holder.type_iv.setImageResource(R.mipmap.dashboard_icon_slc)
        }
        holder.tv_name.text = cloudCamera.deviceName
        holder.ly_layout.setOnClickListener {
            if (!holder.status){
                holder.select_status.setImageResource(R.mipmap.group_box_select)
                holder.status = true
                // Putting a position that is already present keeps a single entry.
                selectList?.put(position, "")
                selectList?.let { it1 -> clickListener?.handClickView(cloudCamera.qid, it1, true) }
            }else{
                // An empty cameraGroupId or the literal text "null" means the camera is in no
                // group, so such a row can always be deselected.
                if (cloudCamera.cameraGroupId.isEmpty() || cloudCamera.cameraGroupId.equals("null")){
                    holder.select_status.setImageResource(R.mipmap.group_box_none)
                    holder.status = false
                    selectList?.remove(position)
                    selectList?.let { it1 -> clickListener?.handClickView(cloudCamera.qid, it1, false) }
                }else{
                    // A camera that is already grouped can be deselected only when the adapter
                    // holds more than two devices. With exactly two rows, tapping one that is
                    // selected only shows a toast and leaves it selected.
                    if (datas.size>2){
                        holder.select_status.setImageResource(R.mipmap.group_box_none)
                        holder.status = false
                        selectList?.remove(position)
                        selectList?.let { it1 -> clickListener?.handClickView(cloudCamera.qid, it1, false) }
                    }else{
                        ToastUtil.toucanToast(context,"少于2个,不能取消选中！")
                    }
                }

            }


        }

        // Cameras in no group or in this group hide top_layout, while cameras in another group
        // show it.
        if (cloudCamera.cameraGroupId.isEmpty() || cloudCamera.cameraGroupId.equals("null") || cloudCamera.cameraGroupId.equals(groupId)) {
            holder.top_layout.visibility = View.GONE
            // Each bind of a member row adds its position again and calls clickView, so scrolling
            // the row back into view reports it again, while the map still holds one entry for it.
            if (groupId.equals(cloudCamera.cameraGroupId)){
                holder.select_status.setImageResource(R.mipmap.scenes_box_select)
                holder.status = true
                selectList?.put(position, "")
                selectList?.let { it1 -> clickListener?.clickView(cloudCamera.qid, it1, true) }
            }else{
                holder.select_status.setImageResource(R.mipmap.group_box_none)
                holder.status = false
            }
        } else {
            holder.top_layout.visibility = View.VISIBLE
        }
    }

    /**
     * clickView reports selections made while binding and handClickView reports taps; isAdd is
     * true when a camera is added.
     */
    interface ClickInterface {
        fun clickView(qid: String, data: HashMap<Int, String>, isAdd: Boolean)
        fun handClickView(qid: String, data: HashMap<Int, String>, isAdd: Boolean)
    }


    override fun getItemCount(): Int {
        return datas.size
    }

    inner class ItemViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var select_status: ImageView
        lateinit var type_iv: ImageView
        lateinit var tv_name: TextView
        var status: Boolean = false
        lateinit var ly_layout: RelativeLayout
        lateinit var top_layout: LinearLayout

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        init {
            select_status = itemView.findViewById(R.id.select_status)
            type_iv = itemView.findViewById(R.id.type_iv)
            tv_name = itemView.findViewById(R.id.name)
            ly_layout = itemView.findViewById(R.id.item_layout)
            top_layout = itemView.findViewById(R.id.top_layout)
        }
    }
}
