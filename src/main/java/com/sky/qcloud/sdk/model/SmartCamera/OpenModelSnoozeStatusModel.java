/*
 * Reports snooze state in two parallel groups on top of ResultModel. The first group covers snooze
 * itself and the second covers the snooze schedule. Each group has a status, a cancel field, a
 * remaining-time field and a remaining-time-until-next field. The class has no constructor, so all
 * eight ints read 0 until they are set, and the class neither derives nor checks any relation
 * among them.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelSnoozeStatusModel extends ResultModel {

    private int snoozeStatus;
    /**
     * The cancel fields are spelled cancle, and their getters and setters use that same spelling.
     */
    private int cancleSnooze;
    private int cancleSnoozeSchedule;
    /**
     * The remaining-time fields are plain ints with no unit given in this class. Nothing keeps the
     * current and next values in any order, so callers must not assume one is smaller or larger
     * than the other.
     */
    private int remainTimeOfNextSnooze;
    private int remainTimeOfSnooze;
    /**
     * This group mirrors the snooze fields above for the schedule; each field is set independently
     * of its counterpart.
     */
    private int snoozeScheduleStatus;
    private int remainTimeOfNextSnoozeSchedule;
    private int remainTimeOfSnoozeSchedule;
    public int getSnoozeStatus() {
        return snoozeStatus;
    }

    public void setSnoozeStatus(int snoozeStatus) {
        this.snoozeStatus = snoozeStatus;
    }

    public int getCancleSnooze() {
        return cancleSnooze;
    }

    public void setCancleSnooze(int cancleSnooze) {
        this.cancleSnooze = cancleSnooze;
    }

    public int getCancleSnoozeSchedule() {
        return cancleSnoozeSchedule;
    }

    public void setCancleSnoozeSchedule(int cancleSnoozeSchedule) {
        this.cancleSnoozeSchedule = cancleSnoozeSchedule;
    }

    public int getRemainTimeOfNextSnooze() {
        return remainTimeOfNextSnooze;
    }

    public void setRemainTimeOfNextSnooze(int remainTimeOfNextSnooze) {
        this.remainTimeOfNextSnooze = remainTimeOfNextSnooze;
    }

    public int getRemainTimeOfSnooze() {
        return remainTimeOfSnooze;
    }

    public void setRemainTimeOfSnooze(int remainTimeOfSnooze) {
        this.remainTimeOfSnooze = remainTimeOfSnooze;
    }

    public int getSnoozeScheduleStatus() {
        return snoozeScheduleStatus;
    }

    public void setSnoozeScheduleStatus(int snoozeScheduleStatus) {
        this.snoozeScheduleStatus = snoozeScheduleStatus;
    }

    public int getRemainTimeOfNextSnoozeSchedule() {
        return remainTimeOfNextSnoozeSchedule;
    }

    public void setRemainTimeOfNextSnoozeSchedule(int remainTimeOfNextSnoozeSchedule) {
        this.remainTimeOfNextSnoozeSchedule = remainTimeOfNextSnoozeSchedule;
    }

    public int getRemainTimeOfSnoozeSchedule() {
        return remainTimeOfSnoozeSchedule;
    }

    public void setRemainTimeOfSnoozeSchedule(int remainTimeOfSnoozeSchedule) {
        this.remainTimeOfSnoozeSchedule = remainTimeOfSnoozeSchedule;
    }
}
