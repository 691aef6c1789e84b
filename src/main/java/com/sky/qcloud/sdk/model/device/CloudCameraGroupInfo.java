/*
 * Carries one camera entry of a group setting as four fields with plain accessors and no checks;
 * CloudCameraGroupSetting holds a list of these.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One camera of a group as listed in a group setting. linkType 1 is linked, 2 unlinked.
 */
public class CloudCameraGroupInfo extends ResultModel {
    private String qid;
    private String deviceName;
    private String model;
    /**
     * The class comment names the values 1 and 2, but an unset linkType reads 0, which is neither.
     */
    private int linkType;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
