/*
 * Holds one alarm schedule record as plain fields, each with a getter and setter, and does no
 * checking or conversion of any value. Times and the repeat set are kept as text, so any format
 * rule belongs to whoever fills or reads them.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One alarm schedule of a device. repeat lists the week days, scheduleEnable 1 is on.
 */
public class CloudAlarmScheduleInfo extends ResultModel {
    private String qid;
    private String scheduleId;
    private String scheduleName;
    /**
     * startTime and endTime are kept as strings, and nothing here compares them, so an end before
     * the start is stored as given.
     */
    private String startTime;
    private String endTime;
    private String repeat;
    /**
     * An int that is never set reads 0, so a record built without calling setScheduleEnable looks
     * the same as one set to 0.
     */
    private int scheduleEnable;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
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

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getScheduleEnable() {
        return scheduleEnable;
    }

    public void setScheduleEnable(int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
    }
}
