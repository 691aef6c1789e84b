/*
 * Describes how a spotlight camera raises an alarm: whether it is enabled, what triggers it, how
 * the light responds, and a schedule given as start time, end time and repeat days. The int fields
 * start at -1 so an unset value differs from the valid code 0, while the three strings stay null
 * until set. None of the setters checks its input.
 */
package com.sky.qcloud.sdk.model.spotlightCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelSpotlightAlarmModel extends ResultModel {

    /**
     * 出发报警
     * 0-off
     * 1-on
     */
    private int alarmEnable=-1;
    /**
     * 触发条件
     * 0-motion
     * 1-人形
     * 2-body move
     */
    private int conditionOfAlarm=-1;
    /**
     * spotlight alert patten
     * 0-flash
     * 1-steadilylight
     * 2-flash and siren
     */
    private int patten=-1;
    /**
     * 定时使能状态标志位
     * 0-off
     * 1-on
     */
    private int scheduleEnable=-1;
    /**
     * spotlight start time
     * 格式 HH:mm
     */
    private String startTime;
    /**
     * spotlight end time
     * 格式 HH:mm
     */
    private String endTime;
    /**
     * spotlight repeat
     * 格式：每天-->1234567
     * 周一->1
     */
    private String repeat;

    public int getAlarmEnable() {
        return alarmEnable;
    }

    public void setAlarmEnable(int alarmEnable) {
        this.alarmEnable = alarmEnable;
    }

    public int getConditionOfAlarm() {
        return conditionOfAlarm;
    }

    public void setConditionOfAlarm(int conditionOfAlarm) {
        this.conditionOfAlarm = conditionOfAlarm;
    }

    public int getPatten() {
        return patten;
    }

    public void setPatten(int patten) {
        this.patten = patten;
    }

    public int getScheduleEnable() {
        return scheduleEnable;
    }

    /**
     * When it is set, scheduleEnable is a 0/1 flag for the schedule; startTime, endTime and repeat
     * keep whatever was stored, whatever its value.
     */
    public void setScheduleEnable(int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Expects HH:mm such as "08:30", but the string is stored without parsing, so a malformed time
     * is not caught here.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRepeat() {
        return repeat;
    }

    /**
     * Days are digits with Monday as 1, so "1234567" means every day and "135" would mean Monday,
     * Wednesday and Friday.
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
