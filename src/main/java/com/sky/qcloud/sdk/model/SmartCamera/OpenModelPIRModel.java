/*
 * Holds four int PIR settings on top of ResultModel: a mode, an off time, a snooze schedule value
 * and a cancel flag. The class has no constructor, so every field reads 0 until it is set.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelPIRModel extends ResultModel {
    private int pirMode;
    private int pirOffTime;
    private int snoozeSchedule;
    /**
     * This field is spelled snoose, unlike snoozeSchedule, and its getter and setter follow that
     * spelling.
     */
    private int snooseIsCancel;

    public int getPirMode() {
        return pirMode;
    }

    public void setPirMode(int pirMode) {
        this.pirMode = pirMode;
    }

    public int getPirOffTime() {
        return pirOffTime;
    }

    public void setPirOffTime(int pirOffTime) {
        this.pirOffTime = pirOffTime;
    }

    public int getSnoozeSchedule() {
        return snoozeSchedule;
    }

    public void setSnoozeSchedule(int snoozeSchedule) {
        this.snoozeSchedule = snoozeSchedule;
    }

    public int getSnooseIsCancel() {
        return snooseIsCancel;
    }

    public void setSnooseIsCancel(int snooseIsCancel) {
        this.snooseIsCancel = snooseIsCancel;
    }
}
