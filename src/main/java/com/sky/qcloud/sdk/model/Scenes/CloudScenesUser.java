/*
 * Serves as the shared base for CloudScenesInfo, CloudScenesNightTime and
 * CloudScenesTravelingOutside. It adds a user id and an int enable flag, which reads 0 until set,
 * on top of ResultModel.
 */
package com.sky.qcloud.sdk.model.Scenes;

import com.sky.qcloud.sdk.model.ResultModel;

public class CloudScenesUser extends ResultModel {
    private String scenesUserId;
    private int    scenesEnable;

    public String getScenesUserId() {
        return scenesUserId;
    }

    public void setScenesUserId(String scenesUserId) {
        this.scenesUserId = scenesUserId;
    }

    public int getScenesEnable() {
        return scenesEnable;
    }

    public void setScenesEnable(int scenesEnable) {
        this.scenesEnable = scenesEnable;
    }
}
