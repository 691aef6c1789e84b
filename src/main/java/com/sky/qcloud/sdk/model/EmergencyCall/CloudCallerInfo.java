/*
 * Holder of one emergency contact, used as an element of CloudCallerList. Request fields come from
 * ResultModel.
 */
package com.sky.qcloud.sdk.model.EmergencyCall;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One emergency contact of a device. firstCaller 1 marks the contact called first.
 */
public class CloudCallerInfo extends ResultModel {
    /**
     * Spelled qId like Device, so its accessors are getqId and setqId.
     */
    private String qId;
    /**
     * Numeric id of this contact; nothing here makes it unique across the list.
     */
    private int callerId;
    private String callerName;
    /**
     * Kept apart from phoneNo and as text, so leading zeros survive. For example, "0" stays "0"
     * and is not turned into the number 0.
     */
    private String areaCode;
    /**
     * Text, so a number such as "0123" keeps its first digit.
     */
    private String phoneNo;
    /**
     * The setter accepts any int. Nothing in this class stops more than one contact in a list from
     * being marked first.
     */
    private int firstCaller;

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public int getCallerId() {
        return callerId;
    }

    public void setCallerId(int callerId) {
        this.callerId = callerId;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getFirstCaller() {
        return firstCaller;
    }

    public void setFirstCaller(int firstCaller) {
        this.firstCaller = firstCaller;
    }
}
