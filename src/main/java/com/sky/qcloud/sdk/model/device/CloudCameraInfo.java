/*
 * Holds one camera of a group's details: its qid, name, model and online state, each with a plain
 * getter and setter and no checks.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One camera in the details of a camera group.
 */
public class CloudCameraInfo extends ResultModel {
    private String qid;
    private String deviceName;
    private String model;
    /**
     * An unset onlineStatus reads 0, and nothing here maps the number to a meaning.
     */
    private int onlineStatus;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
