/*
 * Pairs CloudScenesUser's user id and enable flag with a list of CloudScenesDevice entries; the
 * list is null until set.
 */
package com.sky.qcloud.sdk.model.Scenes;

import java.util.ArrayList;

public class CloudScenesNightTime extends CloudScenesUser {
    private ArrayList<CloudScenesDevice> scenesDeviceList;

    public ArrayList<CloudScenesDevice> getScenesDeviceList() {
        return scenesDeviceList;
    }

    public void setScenesDeviceList(ArrayList<CloudScenesDevice> scenesDeviceList) {
        this.scenesDeviceList = scenesDeviceList;
    }
}
