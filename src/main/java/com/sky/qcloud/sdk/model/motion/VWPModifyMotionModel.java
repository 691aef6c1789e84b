/*
 * Mutable holder extending ResultModel that carries a device qid and an integer motion
 * sensitivity. The setters accept any int, and nothing clamps the value to a range.
 */
package com.sky.qcloud.sdk.model.motion;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Motion sensitivity of one device.
 */
public class VWPModifyMotionModel extends ResultModel {
    private String qid;
    private int motionSensitivity;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getMotionSensitivity() {
        return motionSensitivity;
    }

    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }
}
