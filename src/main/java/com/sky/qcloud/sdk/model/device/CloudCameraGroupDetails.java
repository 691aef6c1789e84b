/*
 * Holds the details of a camera group: ids and a name, seven int settings, the cameras in the
 * group and two further lists. Each int setting starts at -1 instead of 0, so -1 reads as not yet
 * filled in while 0 stays a real value. Getters and setters pass references only; lists are
 * neither copied nor created, so they are null until set and shared with whoever set them.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

public class CloudCameraGroupDetails extends ResultModel {
    private String userId;
    private String cameraGroupId;
    private String cameraGroupName;
    /**
     * These seven -1 defaults only work as an unset marker if -1 is never stored as a real value;
     * code that tests for -1 would misread a stored -1.
     */
    private int snoozeEnable = -1;
    /**
     * An int whose unit is not fixed here; -1 marks it unset, so a remaining time of 0 is a
     * distinct, set value.
     */
    private int snoozeRemainTime = -1;
    private int disturbEnable = -1;
    private int nightVision = -1;
    private int motionSensitivity = -1;
    private int scheduleDetectionEnalbe = -1;
    private int groupRecordingEnable = -1;
    /**
     * Three independent lists: cameraGroupDetailsList holds full camera entries while
     * cameraQidList holds only ids, and nothing here keeps the two in step, so a caller changing
     * one must update the other itself.
     */
    private ArrayList<CloudCameraInfo> cameraGroupDetailsList;
    /**
     * Holds boxed Integer values, so entries may be null, and unboxing a null entry into an int
     * throws NullPointerException.
     */
    private ArrayList<Integer> widgetList;
    private ArrayList<String> cameraQidList;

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

    public String getCameraGroupName() {
        return cameraGroupName;
    }

    public void setCameraGroupName(String cameraGroupName) {
        this.cameraGroupName = cameraGroupName;
    }

    public int getSnoozeEnable() {
        return snoozeEnable;
    }

    public void setSnoozeEnable(int snoozeEnable) {
        this.snoozeEnable = snoozeEnable;
    }

    public int getSnoozeRemainTime() {
        return snoozeRemainTime;
    }

    public void setSnoozeRemainTime(int snoozeRemainTime) {
        this.snoozeRemainTime = snoozeRemainTime;
    }

    public int getDisturbEnable() {
        return disturbEnable;
    }

    public void setDisturbEnable(int disturbEnable) {
        this.disturbEnable = disturbEnable;
    }

    public int getNightVision() {
        return nightVision;
    }

    public void setNightVision(int nightVision) {
        this.nightVision = nightVision;
    }

    public int getMotionSensitivity() {
        return motionSensitivity;
    }

    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public int getScheduleDetectionEnalbe() {
        return scheduleDetectionEnalbe;
    }

    public void setScheduleDetectionEnalbe(int scheduleDetectionEnalbe) {
        this.scheduleDetectionEnalbe = scheduleDetectionEnalbe;
    }

    public int getGroupRecordingEnable() {
        return groupRecordingEnable;
    }

    public void setGroupRecordingEnable(int groupRecordingEnable) {
        this.groupRecordingEnable = groupRecordingEnable;
    }

    public ArrayList<CloudCameraInfo> getCameraGroupDetailsList() {
        return cameraGroupDetailsList;
    }

    public void setCameraGroupDetailsList(ArrayList<CloudCameraInfo> cameraGroupDetailsList) {
        this.cameraGroupDetailsList = cameraGroupDetailsList;
    }

    public ArrayList<Integer> getWidgetList() {
        return widgetList;
    }

    public void setWidgetList(ArrayList<Integer> widgetList) {
        this.widgetList = widgetList;
    }

    public ArrayList<String> getCameraQidList() {
        return cameraQidList;
    }

    public void setCameraQidList(ArrayList<String> cameraQidList) {
        this.cameraQidList = cameraQidList;
    }
}
