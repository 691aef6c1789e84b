/*
 * Binds a list of CommonMessageModel items to message rows in a RecyclerView. Each row shows an
 * icon, a title, the content, and a day and time label. Its fonts and colours change with the
 * message's attribute value. The owner drives selection mode through seleteAble and selectedMsg,
 * which are read only while binding, so changing them needs a rebind. Taps on the row body, the
 * delete area and the select icon all reach the single ClickInterface with the tapped view and its
 * message, and the receiver tells them apart by the view.
 */
package com.cynevan.toucan.msgCenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sky.qcloud.sdk.model.message.CommonMessageModel
import com.cynevan.toucan.Beans.MessageCenterBean
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.FontsUtil
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.TimeTools

class MessageRVAdapter(
    var context: Context,
    var datas: ArrayList<CommonMessageModel>,
    var clickInterface: ClickInterface?
) : RecyclerView.Adapter<MessageRVAdapter.MessageRVViewholder>() {

    /**
     * When true, each bound row shows the select toggle and hides both time labels; when false,
     * the reverse.
     */
    var seleteAble:Boolean = false;
    var selectAll:Boolean = false;
    /**
     * Whether a message appears here, checked with indexOf and so with the model's equals, decides
     * whether its row gets the highlighted select icon.
     */
    var selectedMsg:ArrayList<CommonMessageModel> = ArrayList<CommonMessageModel>()
    var selectMsgSet:HashSet<CommonMessageModel> = HashSet<CommonMessageModel>()
    companion object {
        private const val TAG = "<MessageRVAdapter> "
    }

    inner class MessageRVViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_message_icon =itemView.findViewById<ImageView>(R.id.iv_message_icon)
        var iv_msg_select =itemView.findViewById<ImageView>(R.id.iv_msg_select)
        var tv_message_title =itemView.findViewById<TextView>(R.id.tv_message_title)
        var tv_message_desc =itemView.findViewById<TextView>(R.id.tv_message_desc)
        var tv_message_time_day =itemView.findViewById<TextView>(R.id.tv_message_time_day)
        var tv_message_time_hour =itemView.findViewById<TextView>(R.id.tv_message_time_hour)
        var delete =itemView.findViewById<LinearLayout>(R.id.delete)
        var constraint_left =itemView.findViewById<ConstraintLayout>(R.id.constraint_left)

    }

    /**
     * Declared as a fun interface so callers can pass a lambda; one callback serves three
     * different views.
     */
    fun interface ClickInterface {
        fun clickView(view: View, data: CommonMessageModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageRVViewholder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_rv_message, parent, false)
        return MessageRVViewholder(view)
    }


    override fun onBindViewHolder(holder: MessageRVViewholder, position: Int) {
        var day = "";
        var hour = "";
        // Visibility is set in both branches because recycled holders keep whatever state the
        // previous row left.
        if (seleteAble){
            holder.iv_msg_select.visibility = View.VISIBLE
            holder.tv_message_time_day.visibility = View.GONE
            holder.tv_message_time_hour.visibility = View.GONE
        }else{
            holder.iv_msg_select.visibility = View.GONE
            holder.tv_message_time_day.visibility = View.VISIBLE
            holder.tv_message_time_hour.visibility = View.VISIBLE
        }
        // The select icon is reloaded on every bind so that a recycled holder never shows another
        // message's selection state.
        if (selectedMsg.indexOf(datas[position]) != -1){
            Glide.with(context)
                .load(R.mipmap.msg_icon_select_light)
                .into(holder.iv_msg_select)
        }else{
            Glide.with(context)
                .load(R.mipmap.msg_icon_select)
                .into(holder.iv_msg_select)
        }

        // attribute, resourceId and readResourceId are read from the wrapper only after
        // productMessage() has run on it.
        val messageModel = MessageCenterBean(datas[position])
        messageModel.productMessage()

        // Attribute 1 gets resourceId with bold title, medium content and color_333333; any other
        // value gets readResourceId with normal and light fonts in on_off_cell_on_color.
        if (messageModel.attribute==1) {
            Glide.with(context)
                .load(messageModel.resourceId)
                .into(holder.iv_message_icon)
            FontsUtil.setStringStyleBold(holder.tv_message_title, context)
            FontsUtil.setStringStyleMedium(holder.tv_message_desc, context)
            holder.tv_message_title.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_message_desc.setTextColor(context.getColor(R.color.color_333333))
        }else{
            Glide.with(context)
                .load(messageModel.readResourceId)
                .into(holder.iv_message_icon)
            FontsUtil.setStringStyleNormal(holder.tv_message_title, context)
            FontsUtil.setStringStyleLight(holder.tv_message_desc, context)

            holder.tv_message_title.setTextColor(context.getColor(R.color.on_off_cell_on_color))
            holder.tv_message_desc.setTextColor(context.getColor(R.color.on_off_cell_on_color))
        }
        holder.tv_message_title.setText(datas[position].messageTitle)
        holder.tv_message_desc.setText(datas[position].messageContent)
        // The day label reads as the "today" string, the "yesterday" string, or otherwise a date
        // such as 03/07/2024 for an older release time.
        if (TimeTools.IsToday(datas[position].releaseTime)){
            day = context.getString(R.string.Event_today)
            holder.tv_message_time_day.setText(day)
        }else if(TimeTools.IsYesterday(datas[position].releaseTime)){
            day = context.getString(R.string.Yesterday)
            holder.tv_message_time_day.setText(day)
        }else{
            day = TimeTools.formatTime(datas[position].releaseTime,"MM/dd/yyyy")
            LogUtil.e("时间格式化 MM/dd/yyyy",day)
            holder.tv_message_time_day.setText(day)
        }

        // The hour label is always formatted as 24-hour HH:mm, for example 14:05, whatever the day
        // label shows.
        hour = TimeTools.formatTime(datas[position].releaseTime,"HH:mm")
        holder.tv_message_time_hour.setText(hour)
        LogUtil.e("时间格式化 HH:mm",hour)


        // These listeners replace the ones left from the holder's previous row; each passes
        // datas[position] for the position given to this bind.
        holder.constraint_left.setOnClickListener { view ->
            if (clickInterface != null) clickInterface!!.clickView(
                view,
                datas[position]
            )
        }
        holder.delete.setOnClickListener { view ->
            if (clickInterface != null) clickInterface!!.clickView(
                view,
                datas[position]
            )
        }
        holder.iv_msg_select.setOnClickListener { view ->
            if (clickInterface != null) clickInterface!!.clickView(
                view,
                datas[position]
            )
        }
    }

    /**
     * The count follows datas directly, so any change to that list must be reported to the adapter
     * by its owner.
     */
    override fun getItemCount(): Int {
        return datas.size
    }
}
