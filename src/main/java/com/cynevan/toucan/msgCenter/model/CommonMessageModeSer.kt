/*
 * Bundles one message's fields into a Serializable data class in which every field is read-only
 * except h5Url.
 */
package com.cynevan.toucan.msgCenter.model

import java.io.Serializable

data class CommonMessageModeSer(
        val messageId:Int ,
        val messageType: Int,
        val messageTitle: String,
        val messageContent: String,
        var h5Url: String,
        val messageHeader: String,
        val releaseTime: Long,
        val attribute: Int)
    : Serializable
