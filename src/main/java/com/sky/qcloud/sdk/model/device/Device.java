/*
 * Describes one device as a flat, serializable bean on top of ResultModel: identity and ownership
 * ids, group and arm mode data, connection and battery readings, and state for single and
 * two-button devices. Fields are private with one getter and setter pair each and no logic, so
 * every value is exactly what was last set. Most ints default to 0, but spotlightEnable starts at
 * -1 so an unset value can be told apart from 0. Several fields look alike but are separate
 * storage, so setting one never updates its sibling.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.io.Serializable;

public class Device extends ResultModel implements Serializable{
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized Device
     * objects fail to deserialize with InvalidClassException, while adding fields under the same
     * value leaves old data readable with the new fields at their defaults.
     */
    private static final long serialVersionUID = -6069381527757041858L;
    /**
     * Compile-time constants; classes that use them get 0 and 1 copied into their own bytecode, so
     * changing a value here needs those classes recompiled too.
     */
    public final static int DEVICE_OWN        = 0;
    public final static int DEVICE_SHARED     = 1;
    /**
     * The accessors for this field are named getqId and setqId, keeping the lowercase q; code that
     * finds properties by accessor name must use that spelling.
     */
    private String qId;
    private String groupId ;
    private String groupName ;
    private String name;
    private String model ;
    private String className;
    /**
     * usrId is an int while userId is a String; they are two separate fields with separate
     * accessors, and nothing here converts or syncs one into the other.
     */
    private int usrId;
    /**
     * Explicitly set to 0, which is also Java's default, so an unset status and a status of 0 read
     * the same.
     */
    private int onlineStatus = 0;
    /**
     * deviceName and deviceModel sit beside name and model as independent fields; a value set on
     * one is not visible through the other.
     */
    private String deviceName ;
    private String deviceStatus ;
    private String deviceModel ;
    private int responseStatus;
    private String userId;
    private int deviceType;
    private int bindType;
    private int deviceId;

    /**
     * Starts at -1, unlike the other int fields here, so a caller can tell a never-set spotlight
     * flag from an explicit 0.
     */
    private int spotlightEnable = -1;

    public int getSpotlightEnable() {
        return spotlightEnable;
    }

    public void setSpotlightEnable(int spotlightEnable) {
        this.spotlightEnable = spotlightEnable;
    }
    /**
     * Fields for a single button and for a left and right pair are all kept on every Device; which
     * set applies to a given device is not decided here.
     */
    private String buttonName ;
    private int buttonStatus ;
    private int enableSwitch;

    private int deviceBattery;
    private int wifiStrength;

    private String leftButtonName ;
    private String rightButtonName ;
    private int leftStatus;
    private int rightStatus;
    /**
     * Holds a qid as a plain String; no reference to another Device object is kept, so resolving
     * it is left to the caller.
     */
    private String hubQid;
    private int cameraPIRMode;
    private int deviceOwnedByOther;

    private String armModeId ;
    private String armModeName ;
    private int armModeEnable;
    /**
     * snoozeRemain, charging, remainTimes and nightTimeEnable default to 0 like the other ints, so
     * a 0 alone cannot mean unknown.
     */
    private int snoozeRemain ;

    private int charging;
    private int remainTimes;
    private int nightTimeEnable;

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public int getCharging() {
        return charging;
    }

    public void setCharging(int charging) {
        this.charging = charging;
    }

    public int getSnoozeRemain() {
        return snoozeRemain;
    }

    public void setSnoozeRemain(int snoozeRemain) {
        this.snoozeRemain = snoozeRemain;
    }

    public int getNightTimeEnable() {
        return nightTimeEnable;
    }

    public void setNightTimeEnable(int nightTimeEnable) {
        this.nightTimeEnable = nightTimeEnable;
    }

    public String getArmModeId() {
        return armModeId;
    }

    public void setArmModeId(String armModeId) {
        this.armModeId = armModeId;
    }

    public String getArmModeName() {
        return armModeName;
    }

    public void setArmModeName(String armModeName) {
        this.armModeName = armModeName;
    }

    public int getArmModeEnable() {
        return armModeEnable;
    }

    public void setArmModeEnable(int armModeEnable) {
        this.armModeEnable = armModeEnable;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public int getDeviceBattery() {
        return deviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public int getEnableSwitch() {
        return enableSwitch;
    }

    public void setEnableSwitch(int enableSwitch) {
        this.enableSwitch = enableSwitch;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getLeftButtonName() {
        return leftButtonName;
    }

    public void setLeftButtonName(String leftButtonName) {
        this.leftButtonName = leftButtonName;
    }

    public String getRightButtonName() {
        return rightButtonName;
    }

    public void setRightButtonName(String rightButtonName) {
        this.rightButtonName = rightButtonName;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public int getLeftStatus() {
        return leftStatus;
    }

    public void setLeftStatus(int leftStatus) {
        this.leftStatus = leftStatus;
    }

    public int getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(int rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getHubQid() {
        return hubQid;
    }

    public void setHubQid(String hubQid) {
        this.hubQid = hubQid;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceOwnedByOther() {
        return deviceOwnedByOther;
    }

    public void setDeviceOwnedByOther(int deviceOwnedByOther) {
        this.deviceOwnedByOther = deviceOwnedByOther;
    }

    public int getCameraPIRMode() {
        return cameraPIRMode;
    }

    public void setCameraPIRMode(int cameraPIRMode) {
        this.cameraPIRMode = cameraPIRMode;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getUsrId() {
        return usrId;
    }

    public void setUsrId(int usrId) {
        this.usrId = usrId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
