/*
 * Holds two status and end-time pairs, snoozeStatus with cloudEndTime and scheduleStatus with
 * scheduleEndTime. The only constructor takes all four values, and the end times stay strings, so
 * any parsing or comparison happens wherever they are read.
 */
package com.cynevan.toucan.Beans;

public class SnoozeBean {
    int snoozeStatus;
    String cloudEndTime;
    int scheduleStatus;
    String scheduleEndTime;

    public SnoozeBean(int snoozeStatus, String cloudEndTime, int scheduleStatus, String scheduleEndTime) {
        this.snoozeStatus = snoozeStatus;
        this.cloudEndTime = cloudEndTime;
        this.scheduleStatus = scheduleStatus;
        this.scheduleEndTime = scheduleEndTime;
    }

    public int getSnoozeStatus() {
        return snoozeStatus;
    }

    public void setSnoozeStatus(int snoozeStatus) {
        this.snoozeStatus = snoozeStatus;
    }

    public String getCloudEndTime() {
        return cloudEndTime;
    }

    public void setCloudEndTime(String cloudEndTime) {
        this.cloudEndTime = cloudEndTime;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public String getScheduleEndTime() {
        return scheduleEndTime;
    }

    public void setScheduleEndTime(String scheduleEndTime) {
        this.scheduleEndTime = scheduleEndTime;
    }
}
