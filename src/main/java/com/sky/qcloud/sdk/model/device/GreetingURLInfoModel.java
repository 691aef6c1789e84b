/*
 * Holds the fields of a greeting file URL lookup: the user and device, a service type, a file
 * name, a numeric uuid and the resulting urlPath, all as plain fields with direct accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Asks where a greeting file is downloaded from or uploaded to; urlPath is the answer.
 */
public class GreetingURLInfoModel extends ResultModel {
    private String qid;
    private String userId;
    /**
     * serviceType is free text, and nothing here limits it to particular values.
     */
    private String serviceType;
    private String fileName;
    /**
     * uuid is a long rather than a string, and it reads 0 until set.
     */
    private long uuid;
    /**
     * urlPath stays null until set, and nothing here builds it from the other fields.
     */
    private String urlPath;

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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
