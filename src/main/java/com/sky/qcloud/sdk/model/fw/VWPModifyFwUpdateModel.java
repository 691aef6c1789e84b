package com.sky.qcloud.sdk.model.fw;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Starts the firmware update of one device.
 */
public class VWPModifyFwUpdateModel extends ResultModel {
    private String qid;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
