/*
 * Describes one PIR schedule entry plus an operation type. It stores an id, an enable flag, start
 * and end times and a repeat value.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelPIRScheduleModel extends ResultModel {
    /**
     * The operation type is an int that defaults to 0; this class does not define what each value
     * selects.
     */
    private int operationType;
    private String scheduleId;
    private int scheduleEnable;
    /**
     * The start time, end time and repeat value are kept as plain strings. They are stored exactly
     * as given, with no parsing or checking, so they are null until they are set.
     */
    private String scheduleStartime;
    private String scheduleEndtime;
    private String scheduleRepeat;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getScheduleEnable() {
        return scheduleEnable;
    }

    public void setScheduleEnable(int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
    }

    public String getScheduleStartime() {
        return scheduleStartime;
    }

    public void setScheduleStartime(String scheduleStartime) {
        this.scheduleStartime = scheduleStartime;
    }

    public String getScheduleEndtime() {
        return scheduleEndtime;
    }

    public void setScheduleEndtime(String scheduleEndtime) {
        this.scheduleEndtime = scheduleEndtime;
    }

    public String getScheduleRepeat() {
        return scheduleRepeat;
    }

    public void setScheduleRepeat(String scheduleRepeat) {
        this.scheduleRepeat = scheduleRepeat;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
