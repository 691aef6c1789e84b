package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * All camera groups of a user, one entry per camera in a group.
 */
public class CloudCameraGroupList extends ResultModel {
    private String userId;
    private ArrayList<CloudCameraGroup> cameraGroupList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<CloudCameraGroup> getCameraGroupList() {
        return cameraGroupList;
    }

    public void setCameraGroupList(ArrayList<CloudCameraGroup> cameraGroupList) {
        this.cameraGroupList = cameraGroupList;
    }
}
