/*
 * Carries a device id and a user id with a remaining time and a timestamp, each through a plain
 * getter and setter with no checks.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Motion (PIR) snooze of a device: the seconds left and when it was set, in milliseconds.
 */
public class CloudDevicePIRSnoozeTime extends ResultModel {
    private String qid;
    private String userId;
    /**
     * remainTime is an int and dateTime a long. Nothing here counts remainTime down, so it keeps
     * the value last set.
     */
    private int remainTime;
    private long dateTime;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}
