/*
 * Shows the text of the message passed in arguments under KEY_DETAIL_DATA in tv_details, inside
 * layout fragment_message_203.
 */
package com.cynevan.toucan.msgCenter.MessageDetail

import android.os.Bundle
import android.widget.TextView
import com.cynevan.toucan.BaseClass.baseFragment
import com.cynevan.toucan.R
import com.cynevan.toucan.msgCenter.model.CommonMessageModeSer

class MessageDetailFragment203 : baseFragment() {
    override fun initData(savedInstanceState: Bundle?) {
        // A missing or differently typed KEY_DETAIL_DATA value makes this cast throw.
        val ser = arguments?.getSerializable("KEY_DETAIL_DATA") as CommonMessageModeSer
        view!!.findViewById<TextView>(R.id.tv_details).text = ser.messageContent
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_message_203
    }
}
