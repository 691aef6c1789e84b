/*
 * Mutable holder extending ResultModel that carries a device qid and an integer light command
 * through plain getters and setters, with no checking.
 */
package com.sky.qcloud.sdk.model.light;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Turns the light of a device on (1) or off (0).
 */
public class VWPDeviceLightOperationModel extends ResultModel {
    private String qid;
    /**
     * Reads 0 until set, so an unset command cannot be told apart from an explicit 0.
     */
    private int lightOperation;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getLightOperation() {
        return lightOperation;
    }

    public void setLightOperation(int lightOperation) {
        this.lightOperation = lightOperation;
    }
}
