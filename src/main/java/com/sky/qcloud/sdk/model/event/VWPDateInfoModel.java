package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One day of a month and whether it has events (1) or not (0).
 */
public class VWPDateInfoModel extends ResultModel {
    private String datetime;
    private int hasEvent;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getHasEvent() {
        return hasEvent;
    }

    public void setHasEvent(int hasEvent) {
        this.hasEvent = hasEvent;
    }
}
