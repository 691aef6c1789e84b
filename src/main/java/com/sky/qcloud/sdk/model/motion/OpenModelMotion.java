/*
 * Mutable holder extending ResultModel for a device qid and an integer motion mode, read and
 * written through plain getters and setters without range checks.
 */
package com.sky.qcloud.sdk.model.motion;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Motion mode of one device.
 */
public class OpenModelMotion extends ResultModel {
    private String qid;
    private int motionMode;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getMotionMode() {
        return motionMode;
    }

    public void setMotionMode(int motionMode) {
        this.motionMode = motionMode;
    }
}
