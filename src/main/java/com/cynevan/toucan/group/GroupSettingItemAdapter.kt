/*
 * Lists one row per camera group held in the shared GroupBaseUtils map and passes taps on a row to
 * a ClickInterface. Each row shows the group's name and device count. getItemCount and
 * onBindViewHolder read the map on every call, so rows follow whatever the map holds, and callers
 * run updateDatas after changing it to rebind all rows. Taps do nothing until setClickListener has
 * been called.
 */
package com.cynevan.toucan.group

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynevan.toucan.R

class GroupSettingItemAdapter(
    var context: Context
) : RecyclerView.Adapter<GroupSettingItemAdapter.ItemViewholder>() {
     /**
      * Iterator over the keys of cameraGroupHashMap; rows are bound by the key at their adapter
      * position.
      */
     var iter: Iterator<String?> = GroupBaseUtils.getInstance().cameraGroupHashMap?.keys?.iterator() as Iterator<String?>

    /**
     * Looks up each child view once, when a row is inflated from item_group_setting, so binding
     * only sets text and listeners.
     */
    inner class ItemViewholder(itemView: View) :  RecyclerView.ViewHolder(itemView) {
        var iv_image: ImageView
        var iv_delete :ImageView
        var iv_group_name: ImageView
        var item_type: ImageView
        var tv_group_name: TextView
        var iv_online_status: ImageView
    var device_layout: RelativeLayout
    var widget_layout: RelativeLayout
    var tv_device_size: TextView

    init {
        iv_image = itemView.findViewById<ImageView>(R.id.iv_image)
        iv_delete = itemView.findViewById<ImageView>(R.id.iv_delete)
        iv_group_name = itemView.findViewById<ImageView>(R.id.iv_group_name)
        item_type = itemView.findViewById<ImageView>(R.id.item_type)
        tv_group_name = itemView.findViewById<TextView>(R.id.tv_group_name)
        iv_online_status = itemView.findViewById<ImageView>(R.id.iv_online_status)
        device_layout = itemView.findViewById<RelativeLayout>(R.id.device_layout)
        widget_layout = itemView.findViewById<RelativeLayout>(R.id.widget_layout)
        tv_device_size = itemView.findViewById<TextView>(R.id.tv_device_size)
    }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewholder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the row itself, and parent is still
        // passed so the layout's params apply.
        val item = inflater.inflate(R.layout.item_group_setting, parent, false)
        return ItemViewholder(item)
    }

    /**
     * Restarts the key iterator at the first group before every row is rebound.
     */
    fun updateDatas(){
        iter = GroupBaseUtils.getInstance().cameraGroupHashMap?.keys?.iterator() as Iterator<String?>
        notifyDataSetChanged()
    }
    /**
     * Stays null until setClickListener is called, and every handler calls it with ?. so taps
     * before then are dropped.
     */
    private var clickListener: ClickInterface? = null

    fun setClickListener(click: ClickInterface) {
        clickListener = click
    }
    /**
     * When the position has no key in the map, the holder keeps the text and listeners from its
     * previous bind.
     */
    override fun onBindViewHolder(holder: ItemViewholder, @SuppressLint("RecyclerView") position: Int) {
        // The key list is rebuilt on each bind and indexed by position. For example, with three
        // groups, position 2 gets the third key in the map's key order, the same map whose size
        // getItemCount returns.
        val keys = GroupBaseUtils.getInstance().cameraGroupHashMap?.keys?.toList()
        if (keys != null && position < keys.size)
        {
            val groupId = keys[position]

            val list =  GroupBaseUtils.getInstance().cameraGroupHashMap?.get(groupId)
           // The title comes from the first entry of the group's list, and a null list gives a
           // null name, which makes all four tap handlers below do nothing.
           var name =list?.get(0)?.getGroupName()
                Log.e("devicesize" ,list?.size.toString() + name)
            holder.tv_device_size.setText(list?.size.toString() )
            holder.tv_group_name.setText(name)
          // The handlers send the text currently shown in tv_group_name rather than the name
          // captured at bind, and do nothing if groupId or name was null when bound.
          holder.iv_delete.setOnClickListener {
              if (groupId!=null&&name!=null){
                  clickListener?.showDeleteGroupWindow(groupId,holder.tv_group_name.text.toString())
              }
          }
            holder.iv_group_name.setOnClickListener {
                if (groupId!=null&&name!=null){
                    // position is the value captured when this row was bound, not the holder's
                    // current adapter position.
                    clickListener?.showGroupNameWindow(groupId,holder.tv_group_name.text.toString(),position)
                }
            }
            holder.device_layout.setOnClickListener {
                if (groupId!=null&&name!=null){
                    clickListener?.intoDeviceSetting(groupId,holder.tv_group_name.text.toString())
                }
            }
            holder.widget_layout.setOnClickListener {
                if (groupId!=null&&name!=null){
                    clickListener?.intoWidgetSetting(groupId)
                }
            }
        }
        }
    interface ClickInterface {
        fun intoDeviceSetting(groupId: String,name: String)
        fun intoWidgetSetting(groupId: String)
        fun showDeleteGroupWindow(groupId: String,name: String)
        fun showGroupNameWindow(groupId: String, name: String, position: Int)
    }
    override fun getItemCount(): Int {
        // Returns 0 when the map is null, which matches the case where binding finds no key list
        // and skips the row.
        return GroupBaseUtils.getInstance().cameraGroupHashMap?.size?:0
    }
}
