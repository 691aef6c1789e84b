/*
 * Holds a serial number together with the qid, two key strings and the model of a device, all as
 * plain fields with direct accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Looks up a device by its serial number; answers its qid, keys and model.
 */
public class CloudDeviceQid extends ResultModel {
    private String sn;
    private String qid;
    /**
     * qkey and mdQkey are separate strings stored as given, and nothing here derives one from the
     * other.
     */
    private String qkey;
    private String mdQkey;
    private String model;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQkey() {
        return qkey;
    }

    public void setQkey(String qkey) {
        this.qkey = qkey;
    }

    public String getMdQkey() {
        return mdQkey;
    }

    public void setMdQkey(String mdQkey) {
        this.mdQkey = mdQkey;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
