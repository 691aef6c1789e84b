/*
 * Holds one camera group entry: a qid, model and device name together with a camera group id and
 * name. It is a flat bean extending ResultModel; every field is a String that stays null until its
 * setter runs, and no setter validates or trims its input.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

public class CloudCameraGroup extends ResultModel {
    private String qid;
    private String model;
    private String cameraGroupId;
    private String cameraGroupName;
    private String deviceName;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCameraGroupId() {
        return cameraGroupId;
    }

    public void setCameraGroupId(String cameraGroupId) {
        this.cameraGroupId = cameraGroupId;
    }

    public String getCameraGroupName() {
        return cameraGroupName;
    }

    public void setCameraGroupName(String cameraGroupName) {
        this.cameraGroupName = cameraGroupName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
