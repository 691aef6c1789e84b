/*
 * Stores one device's do-not-disturb state: two on/off ints, a schedule given as start, end and
 * repeat strings, and a list of CloudEventType entries. Every field has a plain getter and setter,
 * and no field is checked against another.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * Do-not-disturb setting of one device: on or off, its schedule and the event types it mutes.
 */
public class CloudDisturbScheduleInfo extends ResultModel {
    private String qid;
    /**
     * disturbEnable and scheduleEnable are independent ints, and both read 0 until set.
     */
    private int disturbEnable;
    private int scheduleEnable;
    /**
     * The schedule times are strings with no format check, so an end before the start is stored
     * unchanged.
     */
    private String scheduleStartTime;
    private String scheduleEndTime;
    private String scheduleRepeat;
    /**
     * The list is held by reference: the setter keeps the caller's list, and the getter returns
     * that same list, which is null until set.
     */
    private ArrayList<CloudEventType> eventTypeList;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getDisturbEnable() {
        return disturbEnable;
    }

    public void setDisturbEnable(int disturbEnable) {
        this.disturbEnable = disturbEnable;
    }

    public int getScheduleEnable() {
        return scheduleEnable;
    }

    public void setScheduleEnable(int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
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

    public String getScheduleRepeat() {
        return scheduleRepeat;
    }

    public void setScheduleRepeat(String scheduleRepeat) {
        this.scheduleRepeat = scheduleRepeat;
    }

    public ArrayList<CloudEventType> getEventTypeList() {
        return eventTypeList;
    }

    public void setEventTypeList(ArrayList<CloudEventType> eventTypeList) {
        this.eventTypeList = eventTypeList;
    }
}
