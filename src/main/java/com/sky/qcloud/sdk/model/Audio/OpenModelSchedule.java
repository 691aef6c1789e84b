/*
 * Plain holder of one device's greeting schedule. The SDK fields kDstUid and requestTimeout come
 * from ResultModel.
 */
package com.sky.qcloud.sdk.model.Audio;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Greeting schedule of one device. scheduleMode 1 is on and 0 off; the times are "HH:mm" text.
 */
public class OpenModelSchedule extends ResultModel {
    private String qid;
    /**
     * The setter accepts any int; nothing here limits it to 0 or 1.
     */
    private int scheduleMode;
    /**
     * Kept as text and never parsed here, so a malformed time passes through unchanged. Nothing
     * checks that the start comes before the end.
     */
    private String scheduleStartTime;
    private String scheduleEndTime;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getScheduleMode() {
        return scheduleMode;
    }

    public void setScheduleMode(int scheduleMode) {
        this.scheduleMode = scheduleMode;
    }

    public String getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public String getScheduleEndTime() {
        return scheduleEndTime;
    }

    public void setScheduleEndTime(String scheduleEndTime) {
        this.scheduleEndTime = scheduleEndTime;
    }
}
