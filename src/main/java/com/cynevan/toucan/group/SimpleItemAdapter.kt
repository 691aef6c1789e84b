/*
 * Binds a list of CloudCameraGroupInfo to rows that show a device name, a device-type icon and a
 * link icon, and lets the user link a row's camera to the widget given by widgetId. Tapping the
 * link icon on a row not already linked opens a confirmation dialog. Confirming sets that row's
 * captured linkType to 1 and sets confirmStatus. The dialog's dismiss listener then sends the
 * change through GroupBaseUtils and redraws the icon only when the request reports status 0.
 * confirmStatus is one field shared by every row: the dialog callback writes it before the dismiss
 * listener reads it.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sky.qcloud.sdk.model.device.CloudCameraGroupInfo
import com.cynevan.toucan.Dialog.CommomDialog
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.DeviceHelpUtil

class SimpleItemAdapter(
    var context: Context,
    private val currectGroupId: String,
    private val widgetId: Int,
    private val datas: ArrayList<CloudCameraGroupInfo>
) : RecyclerView.Adapter<SimpleItemAdapter.ItemViewholder>() {
    private var clickListener: ClickInterface? = null
    lateinit var snoozeTimer: SnoozeTimer
    var confirmStatus = false

    fun setClickListener(click: ClickInterface) {
        clickListener = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewholder {
        return ItemViewholder(
            LayoutInflater.from(context).inflate(R.layout.simple_item, parent, false)
        )
    }


    /**
     * Link type 1 shows the link icon and 2 shows the unlink icon. Any other value sets nothing,
     * so a recycled holder keeps whatever icon it showed before.
     */
    override fun onBindViewHolder(holder: ItemViewholder, position: Int) {
        holder.tv_device_name.text = datas[position].deviceName
        val qid = datas[position].qid
        var linkType = datas[position].linkType
        when (linkType) {
            1 -> holder.iv_link.setImageResource(R.mipmap.link)
            2 -> holder.iv_link.setImageResource(R.mipmap.unlink)
            else -> {
            }
        }
        holder.iv_link.setOnClickListener {
            // Already linked items cannot be changed from here
            if (linkType == 1) return@setOnClickListener
            // Snapshot taken before the dialog can change linkType, so a failed request can put
            // the old value back.
            val previousLinkType = linkType
            val dialog = CommomDialog(
                context,
                R.style.dialog,
                context.getString(R.string.GroupWidgetInfo_link)
            ) { dialog, confirm ->
                confirmStatus = if (confirm) {
                    // The early return above means a confirm here normally moves a value other
                    // than 1 to 1. For example, a row with linkType 2 becomes 1.
                    if (linkType == 1) {
                        linkType = 2
                    } else {
                        linkType = 1
                    }
                    true
                } else {
                    false
                }
                dialog.dismiss()
            }
            dialog.setPositiveButton(context.getString(R.string.yes))
            dialog.setNegativeButton(context.getString(R.string.cancel))
            dialog.show()
            // The dialog callback calls dismiss() itself, so by the time this runs confirmStatus
            // already holds the answer to this dialog.
            dialog.setOnDismissListener {
                if (confirmStatus) {
                    // The request carries the row's qid, the adapter's widgetId, the new linkType
                    // and the bound position.
                    GroupBaseUtils.getInstance()
                        .setCameraGroupWidgetLink(
                            qid,
                            widgetId,
                            linkType,
                            position,
                            object : GroupBaseUtils.RequestCallBack {
                                override fun reqestFinish(status: Int) {
                                    when (status) {
                                        // Status 0 counts as success. The icon is then redrawn
                                        // from the new linkType, so a confirmed link on a row that
                                        // was 2 now shows the link icon.
                                        0 -> if (linkType == 2) {
                                            holder.iv_link.setImageResource(R.mipmap.unlink)
                                        } else {
                                            holder.iv_link.setImageResource(R.mipmap.link)
                                        }
                                        else -> {
                                            // For any nonzero status the local value is rolled
                                            // back. The icon needs no change because it was never
                                            // redrawn before the request.
                                            linkType = previousLinkType
                                        }
                                    }
                                }
                            })
                }
            }
        }
        // The device-type icon is chosen by DeviceHelpUtil from the row's model.
        holder.iv_device_type.setImageResource(DeviceHelpUtil.getShareDeviceTypeIcon(datas[position].model))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Views are looked up once per holder here, so binding only sets their contents.
     */
    inner class ItemViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_device_type: ImageView
        var iv_link: ImageView
        var tv_device_name: TextView
        var item_layout: RelativeLayout

        init {
            iv_device_type = itemView.findViewById(R.id.iv_device_type)
            iv_link = itemView.findViewById(R.id.iv_link)
            tv_device_name = itemView.findViewById(R.id.tv_device_name)
            item_layout = itemView.findViewById(R.id.item_layout)
        }
    }


    interface ClickInterface {
        fun clickView(position: Int, clickType: Int)
    }


    /**
     * A CountDownTimer whose view and context are lateinit, so both must be assigned before they
     * are read.
     */
    class SnoozeTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var view: TextView

        override fun onTick(millisUntilFinished: Long) {
            val time = millisUntilFinished / 1000
        }

        override fun onFinish() {}
        lateinit var context: Context

    }
}
