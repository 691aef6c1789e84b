/*
 * Holds a time range as two strings and a list of VWPDateInfoModel day entries, all through plain
 * accessors.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * The days between two times, each with whether it has events.
 */
public class VWPEventDateInfoModel extends ResultModel {
    private String startTime;
    private String endTime;
    /**
     * The list is stored by reference, and nothing here checks that its days fall between
     * startTime and endTime.
     */
    private ArrayList<VWPDateInfoModel> eventDateInfoList;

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

    public ArrayList<VWPDateInfoModel> getEventDateInfoList() {
        return eventDateInfoList;
    }

    public void setEventDateInfoList(ArrayList<VWPDateInfoModel> eventDateInfoList) {
        this.eventDateInfoList = eventDateInfoList;
    }
}
