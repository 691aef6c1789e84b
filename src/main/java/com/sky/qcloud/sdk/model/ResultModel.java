package com.sky.qcloud.sdk.model;

/**
 * 云端请求/结果模型基类
 * Base of the request and result models. kDstUid is the qid of the device a request goes to;
 * requestTimeout is how long the SDK waits for the device's answer (callers give milliseconds).
 */
public class ResultModel {

    /**
     * Public so that Kotlin callers can write model.kDstUid: the getkDstUid/setkDstUid pair below
     * does not make a Kotlin property, since the letter after "get" is lower case.
     */
    public String kDstUid;
    private long requestTimeout;

    public String getkDstUid() {
        return kDstUid;
    }

    public void setkDstUid(String kDstUid) {
        this.kDstUid = kDstUid;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
    }
}
