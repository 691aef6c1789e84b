/*
 * Mutable request holder extending ResultModel. It carries the user id, the target attribute and
 * the affected message ids, which it can hold both as one string and as a list of integers.
 */
package com.sky.qcloud.sdk.model.message;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * Marks messages read (2) or deleted (3); messageIdInfo lists their ids joined by commas,
 * or "0" for all.
 */
public class MessageAttributeModel extends ResultModel {
    private String userId;
    private int attribute;
    /**
     * Nothing here keeps messageIdInfo and messageIdList in step. Setting one leaves the other as
     * it was, so the two forms may disagree.
     */
    private String messageIdInfo;
    private ArrayList<Integer> messageIdList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public String getMessageIdInfo() {
        return messageIdInfo;
    }

    public void setMessageIdInfo(String messageIdInfo) {
        this.messageIdInfo = messageIdInfo;
    }

    public ArrayList<Integer> getMessageIdList() {
        return messageIdList;
    }

    public void setMessageIdList(ArrayList<Integer> messageIdList) {
        this.messageIdList = messageIdList;
    }
}
