/*
 * Room entity that stores one message per row, keyed by primaryString and tagged with the userId
 * that queries filter on. Every field has a default, so Room can build rows through the empty
 * constructor and the setters. The full constructor fills every field in one call.
 */
package com.cynevan.toucan.room

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MessageEntity {
    @PrimaryKey
    @NonNull
    var primaryString : String = ""
    var messageId: Int = 0
    var messageType: Int = 0
    var messageTitle: String = ""
    var messageContent: String = ""
    var h5Url: String = ""
    var attribute :Int = 0
    var releaseTime: Long = 0
    var userId: String = ""

    constructor() {}

    constructor(primaryString: String ,messageId: Int, messageType: Int, messageTitle: String, messageContent: String, h5Url: String,
                releaseTime: Long, attribute: Int, userId: String) : this() {
        this.primaryString = primaryString
        this.messageTitle = messageTitle
        this.messageContent = messageContent
        this.h5Url = h5Url
        this.messageId = messageId
        this.messageType = messageType
        this.attribute = attribute
        this.releaseTime = releaseTime
        this.userId = userId
    }
}
