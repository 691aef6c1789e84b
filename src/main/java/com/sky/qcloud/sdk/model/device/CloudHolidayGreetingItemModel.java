/*
 * Holds one greeting list entry as four strings with plain accessors. It has the same first three
 * fields as CloudGreetingInfo, plus a start time.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One greeting in a greeting list. A holiday greeting has a start time; others have none.
 */
public class CloudHolidayGreetingItemModel extends ResultModel {
    private String greetingId;
    private String greetingName;
    private String fileName;
    /**
     * startTime is a string with no format check. A value that is never set reads null, which is
     * how an entry without a start time looks.
     */
    private String startTime;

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
