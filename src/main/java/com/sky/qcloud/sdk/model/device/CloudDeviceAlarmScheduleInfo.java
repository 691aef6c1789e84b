/*
 * Pairs a device qid with the list of its CloudAlarmScheduleInfo records, both held as plain
 * fields with direct accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * All alarm schedules of one device.
 */
public class CloudDeviceAlarmScheduleInfo extends ResultModel {
    private String qid;
    /**
     * The list reference is shared, not copied, and it stays null until set.
     */
    private ArrayList<CloudAlarmScheduleInfo> deviceAlarmScheduleList;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public ArrayList<CloudAlarmScheduleInfo> getDeviceAlarmScheduleList() {
        return deviceAlarmScheduleList;
    }

    public void setDeviceAlarmScheduleList(ArrayList<CloudAlarmScheduleInfo> deviceAlarmScheduleList) {
        this.deviceAlarmScheduleList = deviceAlarmScheduleList;
    }
}
