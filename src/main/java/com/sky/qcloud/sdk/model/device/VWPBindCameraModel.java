/*
 * Holds a device qid, its key and a display name as three strings with plain accessors; nothing is
 * checked or combined here.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Binds a newly set up camera to the user under the given name.
 */
public class VWPBindCameraModel extends ResultModel {
    private String deviceQid;
    /**
     * The key accessors are spelled getDeviceQKey and setDeviceQKey, with a capital K.
     */
    private String deviceQKey;
    private String deviceName;

    public String getDeviceQid() {
        return deviceQid;
    }

    public void setDeviceQid(String deviceQid) {
        this.deviceQid = deviceQid;
    }

    public String getDeviceQKey() {
        return deviceQKey;
    }

    public void setDeviceQKey(String deviceQKey) {
        this.deviceQKey = deviceQKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
