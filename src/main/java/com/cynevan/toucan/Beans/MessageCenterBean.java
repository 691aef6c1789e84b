/*
 * Wraps a CommonMessageModel from the SDK and, on demand, sorts it into a MessageType and picks a
 * pair of mipmap icons for it. Callers construct it with the model and then call productMessage
 * before reading messageType, resourceId, readResourceId or attribute, which until then are null
 * or 0. All fields are public, so other code can read or overwrite them directly.
 */
package com.cynevan.toucan.Beans;

import com.sky.qcloud.sdk.model.message.CommonMessageModel;
import com.cynevan.toucan.R;

public class MessageCenterBean {

    /**
     * Must not be null when productMessage runs with messageType still null, since it is
     * dereferenced there.
     */
    public CommonMessageModel commonMessageModel;
    public MessageType messageType;
    public int resourceId;
    public int readResourceId;
    public int attribute;

    public enum MessageType {
        General, Important, Urgent, Promotion, Shop, Reminder, System
    }

    public MessageCenterBean(CommonMessageModel commonMessageModel) {
        this.commonMessageModel = commonMessageModel;
    }

    /**
     * Runs only while messageType is null, so repeat calls do nothing and keep the first result;
     * if messageType was assigned from outside first, attribute and both icon ids stay untouched.
     * For example, message type 203 falls in the 201 to 208 group, which gives System, with
     * icon_msg_general_light as resourceId and icon_msg_general as readResourceId.
     */
    public void productMessage() {
        if (this.messageType == null) {
            int messageTypeValue = commonMessageModel.getMessageType();
            attribute = commonMessageModel.getAttribute();
            switch (messageTypeValue) {
                case 101:
                    this.messageType = MessageType.General;
                    resourceId = R.mipmap.icon_msg_msg_light;
                    readResourceId = R.mipmap.icon_msg_msg;
                    break;
                case 102:
                    this.messageType = MessageType.Important;
                    resourceId = R.mipmap.icon_msg_import_light;
                    readResourceId = R.mipmap.icon_msg_import;
                    break;
                case 103:
                    this.messageType = MessageType.Urgent;
                    resourceId = R.mipmap.icon_msg_urgent_light;
                    readResourceId = R.mipmap.icon_msg_urgent;
                    break;
                case 104:
                    this.messageType = MessageType.Promotion;
                    resourceId = R.mipmap.icon_msg_promotion_light;
                    readResourceId = R.mipmap.icon_msg_promotion;
                    break;
                case 105:
                    this.messageType = MessageType.Shop;
                    resourceId = R.mipmap.icon_msg_shop_light;
                    readResourceId = R.mipmap.icon_msg_shop;
                    break;
                // Codes 106 and 107 both map to Reminder.
                case 106:
                case 107:
                    this.messageType = MessageType.Reminder;
                    resourceId = R.mipmap.icon_msg_reminder_light;
                    readResourceId = R.mipmap.icon_msg_reminder;
                    break;
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                    this.messageType = MessageType.System;
                    resourceId = R.mipmap.icon_msg_general_light;
                    readResourceId = R.mipmap.icon_msg_general;
                    break;
                // Any code not listed, such as 300, gets the same General type and icons as 101,
                // so messageType is never left null after this method.
                default:
                    this.messageType = MessageType.General;
                    resourceId = R.mipmap.icon_msg_msg_light;
                    readResourceId = R.mipmap.icon_msg_msg;
                    break;
            }
        }
    }

}
