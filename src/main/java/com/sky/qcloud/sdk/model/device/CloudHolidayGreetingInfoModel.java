/*
 * Pairs a device qid and a greeting id with a list of CloudHolidayGreetingItemModel entries, all
 * held as plain fields.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * Holiday greetings of one device and the one chosen.
 */
public class CloudHolidayGreetingInfoModel extends ResultModel {
    private String deviceQid;
    /**
     * greetingId is a separate string, and nothing here checks that it matches an id in
     * holidayGreetingList.
     */
    private String greetingId;
    /**
     * The list is stored and returned by reference and stays null until set.
     */
    private ArrayList<CloudHolidayGreetingItemModel> holidayGreetingList;

    public String getDeviceQid() {
        return deviceQid;
    }

    public void setDeviceQid(String deviceQid) {
        this.deviceQid = deviceQid;
    }

    public String getGreetingId() {
        return greetingId;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }

    public ArrayList<CloudHolidayGreetingItemModel> getHolidayGreetingList() {
        return holidayGreetingList;
    }

    public void setHolidayGreetingList(ArrayList<CloudHolidayGreetingItemModel> holidayGreetingList) {
        this.holidayGreetingList = holidayGreetingList;
    }
}
