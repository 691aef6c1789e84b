/*
 * Holds a list of Device entries together with an operation type, a new-share flag and a share id,
 * each through plain accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * The cameras of the user, and whether a share waits for an answer.
 */
public class SkyCloudCameraListModel extends ResultModel {
    private int operationType;
    /**
     * The list is kept and returned by reference and is null until set.
     */
    private ArrayList<Device> cameraList;
    /**
     * haveNewShare is an int that reads 0 until set. shareId is a separate string, and nothing
     * here ties the two together.
     */
    private int haveNewShare;
    private String shareId;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public ArrayList<Device> getCameraList() {
        return cameraList;
    }

    public void setCameraList(ArrayList<Device> cameraList) {
        this.cameraList = cameraList;
    }

    public int getHaveNewShare() {
        return haveNewShare;
    }

    public void setHaveNewShare(int haveNewShare) {
        this.haveNewShare = haveNewShare;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
