/*
 * Shows one row per integer in widgets, inflating group_widget_item and setting only its
 * tv_widget_name text. The integer picks the label, and widgets must be non-null before the list
 * asks for its size.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynevan.toucan.R

class WidgetItemAdapter(private val context: Context,var widgets: ArrayList<Int>?) : RecyclerView.Adapter<WidgetItemAdapter.WidgetViewHolder>() {
    inner class WidgetViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tv_widget_name: TextView = itemView.findViewById<TextView>(R.id.tv_widget_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.group_widget_item,parent,false)
        return WidgetViewHolder(view)
    }

    /**
     * Code 1 gets a fixed text and 2 the snooze list string. Any other code sets nothing, so a
     * recycled row keeps its old label.
     */
    override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
        if (widgets?.get(position) == 1){
            holder.tv_widget_name.setText("Do Not Dusturb")
        }else{
            if (widgets?.get(position) == 2){
                holder.tv_widget_name.setText(context.getString(R.string.Group_widgt_snooze_list))
            }
        }

    }

    override fun getItemCount(): Int {
        // Throws if widgets is null.
        return widgets!!.size
    }
}
