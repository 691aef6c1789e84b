/*
 * Mutable record extending ResultModel for a single message entry: numeric id and type, header,
 * title, body text, an h5Url link, a release time and an integer attribute. Each is exposed by a
 * plain getter and setter pair, with no validation and no derived values.
 */
package com.sky.qcloud.sdk.model.message;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One message of the message center. attribute 1 is unread, 2 read.
 */
public class CommonMessageModel extends ResultModel {
    private int messageId;
    private int messageType;
    private String messageHeader;
    private String messageTitle;
    private String messageContent;
    private String h5Url;
    /**
     * Held as a long. This class does no time conversion or formatting, so callers read back
     * whatever unit the sender stored.
     */
    private long releaseTime;
    /**
     * Defaults to 0 until set, which is outside the 1 and 2 the class comment lists, so an entry
     * whose attribute was never filled in reads as neither.
     */
    private int attribute;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(String messageHeader) {
        this.messageHeader = messageHeader;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }
}
