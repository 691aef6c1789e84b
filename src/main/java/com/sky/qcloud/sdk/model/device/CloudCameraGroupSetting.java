/*
 * Groups one camera-group setting: an enable flag, a schedule given as start, end and repeat text,
 * and a list of CloudCameraGroupInfo entries for the cameras involved. Every field is plain
 * storage with direct accessors. No field is checked against another, so a schedule may be present
 * while scheduleEnable is 0.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * A setting applied to a whole camera group (do not disturb, snooze...): on or off, its
 * schedule and the cameras it covers.
 */
public class CloudCameraGroupSetting extends ResultModel {
    private String userId;
    private String cameraGroupId;
    /**
     * enable and scheduleEnable are separate ints, and both read 0 until set.
     */
    private int enable;
    private int scheduleEnable;
    private String startTime;
    private String endTime;
    private String repeat;
    /**
     * The setter keeps the list reference that was passed in, and the getter returns that same
     * list. A caller that edits the returned list therefore edits this object's list, and the
     * field stays null until set.
     */
    private ArrayList<CloudCameraGroupInfo> cameraGroupSettingList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCameraGroupId() {
        return cameraGroupId;
    }

    public void setCameraGroupId(String cameraGroupId) {
        this.cameraGroupId = cameraGroupId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getScheduleEnable() {
        return scheduleEnable;
    }

    public void setScheduleEnable(int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
    }

    public String getStartTime() {
        return startTime;
    }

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

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public ArrayList<CloudCameraGroupInfo> getCameraGroupSettingList() {
        return cameraGroupSettingList;
    }

    public void setCameraGroupSettingList(ArrayList<CloudCameraGroupInfo> cameraGroupSettingList) {
        this.cameraGroupSettingList = cameraGroupSettingList;
    }
}
