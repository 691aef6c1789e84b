/*
 * Holds the query fields for a device event list, together with the resulting list of
 * VWPDeviceEventModel entries. The query fields are a device qid, an event group id, an event
 * type, a time range and paging values. Every field has a plain getter and setter, and nothing
 * here checks that the fields fit together.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;

import java.util.ArrayList;

/**
 * Asks for one page of event groups, or the events of one group; eventList is the answer.
 */
public class VWPDeviceEventListModel extends ResultModel {
    /**
     * The qId accessors keep the lowercase q (getqId, setqId), and eventGroupID ends in a capital
     * ID.
     */
    private String qId;
    private String eventGroupID;
    private String eventType;
    /**
     * startTime and endTime are strings with no order or format check.
     */
    private String startTime;
    private String endTime;
    /**
     * The paging values are strings, so nothing here parses them or computes offsets.
     */
    private String pageNo;
    private String perPageCount;
    private ArrayList<VWPDeviceEventModel> eventList;

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getEventGroupID() {
        return eventGroupID;
    }

    public void setEventGroupID(String eventGroupID) {
        this.eventGroupID = eventGroupID;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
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

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPerPageCount() {
        return perPageCount;
    }

    public void setPerPageCount(String perPageCount) {
        this.perPageCount = perPageCount;
    }

    public ArrayList<VWPDeviceEventModel> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<VWPDeviceEventModel> eventList) {
        this.eventList = eventList;
    }
}
