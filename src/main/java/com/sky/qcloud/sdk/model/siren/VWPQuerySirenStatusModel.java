/*
 * Mutable holder extending ResultModel that gathers three integer readings for one device qid:
 * siren status, light status and siren duration. Each has a plain getter and setter, and nothing
 * here links the duration to whether the siren is on.
 */
package com.sky.qcloud.sdk.model.siren;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Siren and light state of a device, and how long the siren sounds.
 */
public class VWPQuerySirenStatusModel extends ResultModel {
    private String qid;
    private int sirenStatus;
    private int lightStatus;
    /**
     * Stays 0 until set, and this class fixes no unit for it.
     */
    private int sirenDurationTime;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getSirenStatus() {
        return sirenStatus;
    }

    public void setSirenStatus(int sirenStatus) {
        this.sirenStatus = sirenStatus;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getSirenDurationTime() {
        return sirenDurationTime;
    }

    public void setSirenDurationTime(int sirenDurationTime) {
        this.sirenDurationTime = sirenDurationTime;
    }
}
