/*
 * Pairs a device qid with an int online state through plain accessors.
 */
package com.sky.qcloud.sdk.model.deviceStatus;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Online state of one device; 1 and 2 mean reachable.
 */
public class VWPQueryOnlineStatusModel extends ResultModel {
    private String qid;
    /**
     * An unset isOnline reads 0, and nothing here maps the number to a state.
     */
    private int isOnline;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}
