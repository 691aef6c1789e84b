/*
 * Holder of a device's contact list, the list form of CloudCallerInfo.
 */
package com.sky.qcloud.sdk.model.EmergencyCall;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * All emergency contacts of one device.
 */
public class CloudCallerList extends ResultModel {
    private String qId;
    /**
     * Null until set. The getter returns this same list, so changes made through it show in the
     * model.
     */
    private ArrayList<CloudCallerInfo> callerInfoList;

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public ArrayList<CloudCallerInfo> getCallerInfoList() {
        return callerInfoList;
    }

    public void setCallerInfoList(ArrayList<CloudCallerInfo> callerInfoList) {
        this.callerInfoList = callerInfoList;
    }
}
