package com.sky.qcloud.sdk.model.fw;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Firmware of one part of a device: its type (1 is the main firmware), the version it runs
 * and the latest version.
 */
public class VWPModifyFwInfoModel extends ResultModel {
    private String qid;
    private int fwType;
    private String fwVersion;
    private String fwLatestVersion;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getFwType() {
        return fwType;
    }

    public void setFwType(int fwType) {
        this.fwType = fwType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getFwLatestVersion() {
        return fwLatestVersion;
    }

    public void setFwLatestVersion(String fwLatestVersion) {
        this.fwLatestVersion = fwLatestVersion;
    }
}
