/*
 * Holds one device entry of a scene device list, as used by CloudScenesNightTime and
 * CloudScenesTravelingOutside. It stores a qid, a name and an int marked flag on top of
 * ResultModel.
 */
package com.sky.qcloud.sdk.model.Scenes;

import com.sky.qcloud.sdk.model.ResultModel;

public class CloudScenesDevice extends ResultModel {
    private String            deviceQid;
    private String            deviceName;
    /**
     * This is an int flag that reads 0 until it is set; no other value is defined in this class.
     */
    private int               deviceMarked;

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

    public int getDeviceMarked() {
        return deviceMarked;
    }

    public void setDeviceMarked(int deviceMarked) {
        this.deviceMarked = deviceMarked;
    }
}
