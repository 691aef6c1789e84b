/*
 * Mutable holder extending ResultModel for a device qid and an integer light period. The setters
 * store any value, including zero or a negative one, without checks.
 */
package com.sky.qcloud.sdk.model.light;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * How long the light of a device stays on.
 */
public class VWPDeviceLightPeriodModel extends ResultModel {
    private String qid;
    private int lightPeriod;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getLightPeriod() {
        return lightPeriod;
    }

    public void setLightPeriod(int lightPeriod) {
        this.lightPeriod = lightPeriod;
    }
}
