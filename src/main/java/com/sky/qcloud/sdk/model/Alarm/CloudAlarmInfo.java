/*
 * Sits at the top of the alarm model tree: a user id and a list of CloudAlarmMode entries, each of
 * which lists CloudAlarmDevice objects.
 */
package com.sky.qcloud.sdk.model.Alarm;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

public class CloudAlarmInfo extends ResultModel {
    private String                        alarmUserId;
    private ArrayList<CloudAlarmMode>     alarmModeList;

    public String getAlarmUserId() {
        return alarmUserId;
    }

    public void setAlarmUserId(String alarmUserId) {
        this.alarmUserId = alarmUserId;
    }

    /**
     * Returns the stored list itself rather than a copy, and it is null until setAlarmModeList is
     * called.
     */
    public ArrayList<CloudAlarmMode> getAlarmModeList() {
        return alarmModeList;
    }

    public void setAlarmModeList(ArrayList<CloudAlarmMode> alarmModeList) {
        this.alarmModeList = alarmModeList;
    }
}
