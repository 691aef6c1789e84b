/*
 * Holds one page of events: the page number and page size as strings, and a list of
 * VWPDeviceEventModel entries, all with plain accessors.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;

import java.util.ArrayList;

/**
 * One page of bookmarked events.
 */
public class VWPBookmarkEventListModel extends ResultModel {
    /**
     * pageNo and perPageCount are strings, so no numeric check or arithmetic happens here.
     */
    private String pageNo;
    private String perPageCount;
    /**
     * The list is held by reference, and nothing checks its size against perPageCount.
     */
    private ArrayList<VWPDeviceEventModel> eventList;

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
