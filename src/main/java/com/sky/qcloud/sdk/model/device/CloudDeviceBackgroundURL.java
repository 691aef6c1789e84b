/*
 * Holds a device qid, a user id and a url string as plain fields with direct accessors. The url is
 * stored as text and is not checked or parsed.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Where to download the background picture of a device.
 */
public class CloudDeviceBackgroundURL extends ResultModel {
    private String qid;
    private String userId;
    private String url;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
