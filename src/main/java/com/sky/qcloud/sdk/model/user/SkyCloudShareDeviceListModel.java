package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * The devices the user owns, each with whom it is shared, and the devices others share with
 * the user.
 */
public class SkyCloudShareDeviceListModel extends ResultModel {
    private ArrayList<SkyCloudShareDeviceModel> ownDeviceList;
    private ArrayList<SkyCloudShareDeviceModel> sharerList;

    public ArrayList<SkyCloudShareDeviceModel> getOwnDeviceList() {
        return ownDeviceList;
    }

    public void setOwnDeviceList(ArrayList<SkyCloudShareDeviceModel> ownDeviceList) {
        this.ownDeviceList = ownDeviceList;
    }

    public ArrayList<SkyCloudShareDeviceModel> getSharerList() {
        return sharerList;
    }

    public void setSharerList(ArrayList<SkyCloudShareDeviceModel> sharerList) {
        this.sharerList = sharerList;
    }
}
