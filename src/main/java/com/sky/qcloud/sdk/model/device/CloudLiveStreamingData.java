/*
 * Carries one live-view session record: device and user ids, a channel type, start and end times
 * as text, and a byte count, all through plain accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Report of one live-view session: who watched which device, when, and how many bytes.
 */
public class CloudLiveStreamingData extends ResultModel {
    /**
     * The accessors keep the field's lowercase q (getqId, setqId), unlike the getQid style of the
     * other device models, so callers must use that exact spelling.
     */
    private String qId;
    private String userId;
    private int channelType;
    private String startTime;
    private String endTime;
    /**
     * totalBytes is an int, so it holds at most 2,147,483,647 bytes.
     */
    private int totalBytes;

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }
}
