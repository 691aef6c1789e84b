/*
 * Renders one message entry: its body text, its release time and, depending on the integer detail
 * type in arguments, a picture and an optional link. initData reads KEY_DETAIL_DATA and
 * KEY_DETAIL_TYPE and fills the text fields. It then passes the type through two when blocks: the
 * first picks pictures for update and sharing notices, and the second handles 241 and 242, which
 * also get link text. One click listener on the link routes by the same type, opening
 * SharedDevices for 224 or a purchase screen for 241 and 242 through getPackageInfoAndJump.
 * mCompositeDisposable is cleared in onPause.
 */
package com.cynevan.toucan.msgCenter.MessageDetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel
import com.cynevan.toucan.AccoutProfile.SharedDevices
import com.cynevan.toucan.BaseClass.baseFragment
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.Util.TimeTools
import com.cynevan.toucan.msgCenter.model.CommonMessageModeSer
import com.cynevan.toucan.subscription.BuyProInfoUtils
import io.reactivex.disposables.CompositeDisposable

/** 消息格式 */
class MessageFormatFragment : baseFragment() {

    companion object {
        private const val TAG = "<MessageFormatFragment> "
    }

    private var userPackageInfo = CloudUserPackageItemModel()
    private val mCompositeDisposable = CompositeDisposable()

    override fun initData(savedInstanceState: Bundle?) {
        val ser = arguments?.getSerializable("KEY_DETAIL_DATA") as CommonMessageModeSer
        // getInt returns 0 when the key is absent, so such a message matches only the else
        // branches: it gets no picture and no link, and clicks do nothing.
        val detailType = arguments?.getInt("KEY_DETAIL_TYPE")
        view!!.findViewById<TextView>(R.id.tv_msg_detail_content).text = ser.messageContent
        // "HH" is the 24-hour field, so 14:05 is shown as 14:05.
        view!!.findViewById<TextView>(R.id.tv_msg_detail_time).text =
            TimeTools.formatTime(ser.releaseTime, "MM/dd/yyyy,HH:mm")
        // 201、208 不设置图片
        when (detailType) {
            // These types keep whatever image the layout already supplies.
            201, 208 -> {}
            211 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg).setImageResource(R.mipmap.msg_details_lbp)//本地代码更新（LBP）通知
            212 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                .setImageResource(R.mipmap.msg_details_lvd)//本地代码更新（LVD）通知
            213 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                .setImageResource(R.mipmap.device_update_ltc)//本地代码更新（LTC）通知
            214 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                .setImageResource(R.mipmap.device_update_lbp2)
            215 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                .setImageResource(R.mipmap.device_update_lvd2)
            216 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                .setImageResource(R.mipmap.msg_update_wsc)//本地代码更新（WSC）通知
            217 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                .setImageResource(R.mipmap.msg_update_ptsc)//本地代码更新（PTSC）通知
            218 ->                 //本地代码更新（WVD-DUAL）通知
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                    .setImageResource(R.mipmap.msg_update_wvd_dual)
            // When base_ser equals the na_app_base_ser string or one fixed address, the picture is
            // hidden with INVISIBLE, which keeps its space in the layout; any other server gets
            // the update picture.
            219 -> if (ServerApi.base_ser == getString(R.string.na_app_base_ser) || ServerApi.base_ser == "https://demo-server.example") {
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg).visibility = View.INVISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                    .setImageResource(R.mipmap.msg_update_wvd2)//本地代码更新（WVD_2）通知
            }
            // Same server check as for 219, with the WSC_2 picture for other servers.
            220 -> if (ServerApi.base_ser == getString(R.string.na_app_base_ser) || ServerApi.base_ser == "https://demo-server.example") {
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg).visibility = View.INVISIBLE
            } else {
                //本地代码更新（WSC_2）通知
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                    .setImageResource(R.mipmap.msg_update_wsc2)
            }
            221, 222, 223, 225 -> view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                .setImageResource(R.mipmap.msg_details_share)//221 其他成员共享我的灯具,222 ,223 ,225
            // Type 224 is the only type in this block that also shows the link, and the click
            // listener below sends it to SharedDevices.
            224 -> {
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                    .setImageResource(R.mipmap.msg_details_share)
                view!!.findViewById<TextView>(R.id.tv_msg_detail_link).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_msg_detail_link).text =
                    getString(R.string.MsgJumpShare)
            }
            else -> {}
        }
        //  241 ,242 显示跳转链接
        when (detailType) {
            //精英版专属
            242 -> {
                // This block runs after the first when, which sends 241 and 242 to its else
                // branch, so only this block sets their picture and link.
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                    .setImageResource(R.mipmap.msg_details_elite)
                view!!.findViewById<TextView>(R.id.tv_msg_detail_link).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_msg_detail_link).text =
                    getString(R.string.MsgJumpElite)
            }
            //PRO 专属
            241 -> {
                view!!.findViewById<ImageView>(R.id.iv_msg_detail_bg)
                    .setImageResource(R.mipmap.msg_details_pro)
                view!!.findViewById<TextView>(R.id.tv_msg_detail_link).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_msg_detail_link).text =
                    getString(R.string.MsgJumpPro)
            }
            else -> {}
        }
        // The listener is attached for every type, but this code makes the link visible only for
        // 224, 241 and 242; any other type falls through the when and nothing happens.
        view!!.findViewById<TextView>(R.id.tv_msg_detail_link).setOnClickListener {
            when (detailType) {
                224 -> startActivity(Intent(context, SharedDevices::class.java))
                242, 241 -> getPackageInfoAndJump()
            }
        }
    }

    /**
     * Asks BuyProInfoUtils for the screen to open. A null intent means nothing is launched;
     * otherwise the screen starts with request code 0.
     */
    private fun getPackageInfoAndJump() {
        val intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext)
        if (intent != null) {
            startActivityForResult(intent, 0)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_message_format
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes any held subscriptions but keeps the container usable, so it can be
        // added to again after the fragment resumes.
        mCompositeDisposable.clear()
    }
}
