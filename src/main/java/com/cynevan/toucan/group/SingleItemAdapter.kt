/*
 * Shows an array of strings as a list in which the entry at currectPosition is tinted with
 * promotion_color2 and every other entry with main_text_black. Row taps are reported by index
 * through an optional ClickInterface. The highlighted index is fixed at construction, so a tap
 * does not move it. Showing a new selection takes a new adapter.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynevan.toucan.R

class SingleItemAdapter(
    var context: Context,
    private val currectPosition: Int,
    private val datas: Array<String>
) : RecyclerView.Adapter<SingleItemAdapter.ItemViewholder>() {
    private var clickListener // listener
            : ClickInterface? = null

    fun setClickListener(click: ClickInterface) {
        clickListener = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewholder {
        return ItemViewholder(
            LayoutInflater.from(context).inflate(R.layout.single_item, parent, false)
        )
    }


    /**
     * Both branches set the color because holders are recycled. Without the else branch, a reused
     * row would keep the highlight color.
     */
    override fun onBindViewHolder(holder: ItemViewholder, position: Int) {
        if (position == currectPosition) {
            holder.tv_name.setTextColor(context.getColor(R.color.promotion_color2))
        } else {
            holder.tv_name.setTextColor(context.getColor(R.color.main_text_black))
        }
        holder.tv_name.text = datas[position]
        // The tapped row's bound position is passed on, so tapping the third row reports 2. Taps
        // before setClickListener is called do nothing, because of the safe call.
        holder.itme_layout.setOnClickListener {
            clickListener?.clickView(position)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class ItemViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView
        var itme_layout: RelativeLayout

        init {
            tv_name = itemView.findViewById(R.id.tv_name)
            itme_layout = itemView.findViewById(R.id.itme_layout)
        }
    }

    /**
     * Callback for row taps, receiving the zero-based index into datas.
     */
    interface ClickInterface {
        fun clickView(position: Int)
    }
}
