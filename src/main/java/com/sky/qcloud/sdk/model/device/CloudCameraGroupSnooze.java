/*
 * Adds a remaining time, -1 until set, and a long dateTime, 0 until set, to the camera group
 * settings inherited from CloudCameraGroupSetting.
 */
package com.sky.qcloud.sdk.model.device;

public class CloudCameraGroupSnooze extends CloudCameraGroupSetting {
    private int remainTime = -1;
    private long dateTime ;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
}
