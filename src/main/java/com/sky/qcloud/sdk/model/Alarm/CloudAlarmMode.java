/*
 * Describes one alarm mode: an id, a name, an int enable flag and the CloudAlarmDevice entries
 * that belong to it. CloudAlarmInfo holds a list of these, so the full structure is three levels
 * deep: user, then mode, then device.
 */
package com.sky.qcloud.sdk.model.Alarm;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

public class CloudAlarmMode extends ResultModel {
    private String                          alarmModeId;
    private String                          alarmModeName;
    /**
     * This is an int rather than a boolean, and it reads 0 until it is set; the meaning of each
     * value is not defined in this class.
     */
    private int                             alarmModeEnable;
    /**
     * There is no constructor, so this list is null until setAlarmDeviceList is called, and
     * callers must check for null before iterating.
     */
    private ArrayList<CloudAlarmDevice>     alarmDeviceList;

    public String getAlarmModeId() {
        return alarmModeId;
    }

    public void setAlarmModeId(String alarmModeId) {
        this.alarmModeId = alarmModeId;
    }

    public String getAlarmModeName() {
        return alarmModeName;
    }

    public void setAlarmModeName(String alarmModeName) {
        this.alarmModeName = alarmModeName;
    }

    public int getAlarmModeEnable() {
        return alarmModeEnable;
    }

    public void setAlarmModeEnable(int alarmModeEnable) {
        this.alarmModeEnable = alarmModeEnable;
    }

    public ArrayList<CloudAlarmDevice> getAlarmDeviceList() {
        return alarmDeviceList;
    }

    public void setAlarmDeviceList(ArrayList<CloudAlarmDevice> alarmDeviceList) {
        this.alarmDeviceList = alarmDeviceList;
    }
}
