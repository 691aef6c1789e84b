/*
 * Holds one greeting as an id, a display name and a file name, each stored and returned unchanged
 * through plain accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One greeting a device can play.
 */
public class CloudGreetingInfo extends ResultModel {
    private String greetingId;
    private String greetingName;
    /**
     * fileName is kept apart from greetingName, and nothing here builds one from the other.
     */
    private String fileName;

    public String getGreetingId() {
        return greetingId;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }

    public String getGreetingName() {
        return greetingName;
    }

    public void setGreetingName(String greetingName) {
        this.greetingName = greetingName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
