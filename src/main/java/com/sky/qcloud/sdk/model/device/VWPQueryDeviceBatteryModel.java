/*
 * Holds a device qid and a battery value as plain fields with direct accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Battery level of one device.
 */
public class VWPQueryDeviceBatteryModel extends ResultModel {
    private String qid;
    /**
     * The value is an int with no range check here, and it reads 0 until set.
     */
    private int deviceBatteryValue;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getDeviceBatteryValue() {
        return deviceBatteryValue;
    }

    public void setDeviceBatteryValue(int deviceBatteryValue) {
        this.deviceBatteryValue = deviceBatteryValue;
    }
}
