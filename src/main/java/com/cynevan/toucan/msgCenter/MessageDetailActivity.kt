/*
 * Shows the detail of one message, either by handing off to a web page through WebViewCommon or by
 * navigating this screen's nav host to the format fragment. The companion startActivity packs the
 * title, a type and a serializable copy of the SDK message into intent extras, and initData reads
 * them back. A launch with "NotificationFlag" set to 1 skips the message extra and opens "h5Url"
 * directly. In every case the title bar is set up at the end of initData.
 */
package com.cynevan.toucan.msgCenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.Navigation
import com.sky.qcloud.sdk.model.message.CommonMessageModel
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView
import com.cynevan.toucan.msgCenter.model.CommonMessageModeSer

/**
 * Acts as its own title bar listener: the left button closes the screen and the right button does
 * nothing.
 */
class MessageDetailActivity : baseActivity(), ActionBarClickListener {
    override fun onLeftClick() {
        finish()
    }

    override fun onRightClick() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_message_detail
    }

    override fun initData() {
        super.initData()
        val activityTitle =intent.getStringExtra("KEY_ACTIVITY_TITLE")
        val detailType =intent.getIntExtra("KEY_DETAIL_TYPE",-1)
        val intentDetail: CommonMessageModeSer
        val bundleIntent = Bundle()

        // Opened from a notification: show the linked page directly
        if (intent.getIntExtra("NotificationFlag",-1) == 1){
            val mBuyRul = intent.getStringExtra("h5Url")
            WebViewCommon.startActivity(
                this,
                mBuyRul,
                true,
                activityTitle
            )
            // finish() does not return from initData, so the title bar setup below still runs
            // after the hand-off.
            finish()
        }else{
            // Requires KEY_DETAIL_DATA; if the extra is missing, this non-null cast throws.
            intentDetail = intent
                .getSerializableExtra("KEY_DETAIL_DATA") as CommonMessageModeSer
            bundleIntent.putSerializable(
                "KEY_DETAIL_DATA",
                intentDetail
            )
            // The message and type are repeated as arguments for the destination fragment.
            bundleIntent.putInt("KEY_DETAIL_TYPE", detailType)
            // A literal "null" string counts as no URL, so h5Url "null" falls through to the
            // in-app fragment.
            if (!intentDetail.h5Url.isNullOrEmpty()&& ! intentDetail.h5Url!!.equals("null")){
                WebViewCommon.startActivity(
                    this,
                    intentDetail.h5Url,
                    true,
                    activityTitle
                )
                finish()
            }else {
                Navigation.findNavController(this, R.id.message_nav_host_fragment)
                    .navigate(
                        R.id.action_messageEmptyFragment_to_messageFormatFragment,
                        bundleIntent
                    )
            }

        }


        val titleView =findViewById<TitleView>(R.id.title_bar)
        titleView.setData(
            activityTitle,
            R.drawable.icon_back_selector,
            "",
            0,
            "",
            this
        )

    }






    companion object {
        /**
         * Copies the SDK model field by field into CommonMessageModeSer so the whole message can
         * travel as one Serializable extra.
         */
        fun startActivity(
            context: Context, title: String, type: Int,
            d: CommonMessageModel
        ) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra("KEY_ACTIVITY_TITLE", title)
            intent.putExtra("KEY_DETAIL_TYPE", type)
            intent.putExtra(
                "KEY_DETAIL_DATA", CommonMessageModeSer(d.messageId,
                    d.messageType,
                    d.messageTitle, d.messageContent,
                    d.h5Url, d.messageHeader,
                    d.releaseTime,d.attribute))
            context.startActivity(intent)
        }
    }

}
