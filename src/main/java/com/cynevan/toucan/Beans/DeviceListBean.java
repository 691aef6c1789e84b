/*
 * Holds a list of Device objects together with an int hasShare and a shareId string, all set by
 * the only constructor.
 */
package com.cynevan.toucan.Beans;

import com.cynevan.toucan.Object.Api_Response.Device;

import java.util.List;

public class DeviceListBean {
    List<Device> cameraList;
    int hasShare;
    String shareId;

    public DeviceListBean(List<Device> cameraList, int hasShare, String shareId) {
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through getCameraList.
        this.cameraList = cameraList;
        this.hasShare = hasShare;
        this.shareId = shareId;
    }

    public List<Device> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<Device> cameraList) {
        this.cameraList = cameraList;
    }

    public int getHasShare() {
        return hasShare;
    }

    public void setHasShare(int hasShare) {
        this.hasShare = hasShare;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
