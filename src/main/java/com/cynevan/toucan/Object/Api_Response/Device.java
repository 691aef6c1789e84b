/*
 * Holds one device as parsed from XML, the entry type of DeviceInfo's deviceList. Its fields fall
 * in two groups: view fields such as model, name, group, online and OTA state, and setting fields
 * such as battery, Wi-Fi strength, arm mode, hub id, snooze and spotlight values. Every element is
 * optional, so absent numbers read as 0, absent booleans as false, and absent strings and the arm
 * mode as null. Each mapped field has a getter and a setter, letting callers edit the parsed copy;
 * no method checks or converts a value.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Device, BEAN class
 *
 */
@Root(name = "device", strict=false)
public class Device implements Serializable {

    private static final long serialVersionUID = 3106035925708867900L;
    @Element(required=false)
    private String qId;
    public String getqId() {
        return qId;
    }
    public void setqId(String qId) {
        this.qId = qId;
    }

    /**
     * An int code; 0 when the element is absent.
     */
    @Element(required=false)
    private int bindType;
    public int getBindType() {
        return bindType;
    }
    public void setBindType(int bindType) {
        this.bindType = bindType;
    }


    // View

    @Element(required=false)
    private String deviceModel;
    @Element(required=false)
    private String deviceName;
    @Element(required=false)
    private String groupId;
    @Element(required=false)
    private String groupName;
    /**
     * data = true makes Simple write this value as a CDATA section when serializing; reading takes
     * the element text as an int, 0 when absent.
     */
    @Element(data = true, required=false)
    private int online;
    /**
     * A boolean while online is an int, so the two online-style fields are tested in different
     * ways.
     */
    @Element(required=false)
    private boolean deviceStatus;
    @Element(required=false)
    private String deviceId;
    /**
     * Also marked for CDATA output, like online; an absent element reads as false.
     */
    @Element(data = true, required=false)
    private boolean otaStatus;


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
    public int getOnline() {
        return online;
    }
    public void setOnline(int online) {
        this.online = online;
    }
    public boolean getDeviceStatus() {
        return deviceStatus;
    }
    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean getOtaStatus() {
        return otaStatus;
    }
    public void setOtaStatus(boolean otaStatus) {
        this.otaStatus = otaStatus;
    }


    // Setting
    @Element(required=false)
    private int battery;
    @Element(required=false)
    private int wifiStrength;
    /**
     * Read from a nested armMode element using ArmMode's mapping; null when the reply has none, so
     * check it before calling its getters.
     */
    @Element(required=false)
    private ArmMode armMode;
    @Element(required=false)
    private String hubQid;
    /**
     * Int settings in this group read 0 when absent, so a real 0 can't be told apart from a
     * missing value.
     */
    @Element(required=false)
    private int snoozeRemain;
    @Element(required=false)
    private int charging;
    @Element(required=false)
    private int spotlightEnable;
    @Element(required=false)
    private int spotlightDuration;
    /**
     * The snooze times are kept as raw strings; nothing here parses or checks their format, and
     * each is null when absent.
     */
    @Element(required=false)
    private String cameraSnoozeStartTime;
    @Element(required=false)
    private String cameraSnoozeEndTime;
    @Element(required=false)
    private String appSnoozeEndTime;

    public int getBattery() {
        return battery;
    }
    public void setBattery(int battery) {
        this.battery = battery;
    }
    public int getWifiStrength() {
        return wifiStrength;
    }
    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }
    public ArmMode getArmMode() {
        return armMode;
    }
    public void setArmMode(ArmMode armMode) {
        this.armMode = armMode;
    }
    
    
	public String getHubQid() {
		return hubQid;
	}
	public void setHubQid(String hubQid) {
		this.hubQid = hubQid;
	}
	public int getSnoozeRemain() {
		return snoozeRemain;
	}
	public void setSnoozeRemain(int snoozeRemain) {
		this.snoozeRemain = snoozeRemain;
	}
	public int getCharging() {
		return charging;
	}
	public void setCharging(int charging) {
		this.charging = charging;
	}
    public int getSpotlightEnable() {
        return spotlightEnable;
    }
    public void setSpotlightEnable(int spotlightEnable) {
        this.spotlightEnable = spotlightEnable;
    }
    public int getSpotlightDuration() {
        return spotlightDuration;
    }
    public void setSpotlightDuration(int spotlightDuration) {
        this.spotlightDuration = spotlightDuration;
    }
	public String getCameraSnoozeStartTime() {
		return cameraSnoozeStartTime;
	}
	public void setCameraSnoozeStartTime(String cameraSnoozeStartTime) {
		this.cameraSnoozeStartTime = cameraSnoozeStartTime;
	}
	public String getCameraSnoozeEndTime() {
		return cameraSnoozeEndTime;
	}
	public void setCameraSnoozeEndTime(String cameraSnoozeEndTime) {
		this.cameraSnoozeEndTime = cameraSnoozeEndTime;
	}
	public String getAppSnoozeEndTime() {
		return appSnoozeEndTime;
	}
	public void setAppSnoozeEndTime(String appSnoozeEndTime) {
		this.appSnoozeEndTime = appSnoozeEndTime;
	}
}
