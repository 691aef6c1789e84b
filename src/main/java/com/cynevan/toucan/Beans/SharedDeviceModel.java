/*
 * Carries the same device fields as FwUpdateDataModel except hardWare: identity, group, firmware
 * versions, battery, online and OTA flags, and lists of DeviceBean and Device objects. Simple XML
 * reads and writes it under the root element shareddevice, and it also supports Java
 * serialization. Every element is optional, so absent values fall back to Java defaults. Nothing
 * is computed or validated here, and any caller may change any field through its setter.
 */
package com.cynevan.toucan.Beans;

import com.sky.qcloud.sdk.model.device.Device;
import com.cynevan.toucan.Database.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict: unknown XML elements are skipped on read instead of raising an error.
 */
@Root(name = "shareddevice", strict = false)
public class SharedDeviceModel implements Serializable {
    private static final long serialVersionUID = 3106035925708867900L;
    @Element(required = false)
    private String qId;
    @Element(required = false)
    private String deviceId;
    /**
     * Written as CDATA because of data = true; as an int with required = false, it reads as 0 when
     * the element is absent.
     */
    @Element(required = false,data = true)
    private int online;
    @Element(required = false)
    private int bindType;
    @Element(required = false)
    private String deviceModel;
    @Element(required = false)
    private String deviceName;
    @Element(required = false)
    private String groupId;
    @Element(required = false)
    private String groupName;
    @Element(required = false)
    private String fwVersion;
    @Element(required = false)
    private String fwLatestVersion;
    @Element(required = false)
    private int battery;
    @Element(required = false,data = true)
    private boolean isLastVersion;
    @Element(required = false,data = true)
    private boolean otaStatus;
    /**
     * Initialized empty so callers can add to it directly; the getter returns this very list
     * rather than a copy, and setDeviceBeans can replace it with null.
     */
    @Element(required = false)
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    @Element(required = false)
    private List<Device> devices = new ArrayList<>();

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getFwLatestVersion() {
        return fwLatestVersion;
    }

    public void setFwLatestVersion(String fwLatestVersion) {
        this.fwLatestVersion = fwLatestVersion;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Paired with setIsLastVersion below; both read or write isLastVersion.
     */
    public boolean getLastVersion() {
        return isLastVersion;
    }

    public void setIsLastVersion(boolean lastVersion) {
        this.isLastVersion = lastVersion;
    }

    public boolean getOtaStatus() {
        return otaStatus;
    }

    public void setOtaStatus(boolean otaStatus) {
        this.otaStatus = otaStatus;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
