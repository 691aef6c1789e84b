/*
 * Holds one device entry of a CloudAlarmMode device list: its qid and display name, plus whatever
 * it inherits from ResultModel.
 */
package com.sky.qcloud.sdk.model.Alarm;

import com.sky.qcloud.sdk.model.ResultModel;

public class CloudAlarmDevice extends ResultModel {
    private String            deviceQid;
    private String            deviceName;

    public String getDeviceQid() {
        return deviceQid;
    }

    public void setDeviceQid(String deviceQid) {
        this.deviceQid = deviceQid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
