/*
 * Holds settings and status for one device: name, Wi-Fi SSID, a date-time string, city and time
 * zone, plus subscription, notification and greeting ints and an SD recording string. It is a
 * serializable bean over ResultModel with no logic, where Strings are null and ints 0 until set.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.io.Serializable;

public class DeviceInfo extends ResultModel implements Serializable{
    /**
     * Fixed serialization version; changing it makes earlier serialized DeviceInfo data fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8238653455628297267L;
    private String deviceName ;
    private String wifiSSid ;
    /**
     * dataTime and timeZone are kept as raw strings; nothing here parses them or checks that they
     * agree, so a caller combining them must do its own conversion.
     */
    private String dataTime ;
    private String city ;
    private String timeZone;
    private int subscription;
    private int notification;
    private String sdRecording ;
    private int greetingEnable;

    public int getGreetingEnable() {
        return greetingEnable;
    }

    public void setGreetingEnable(int greetingEnable) {
        this.greetingEnable = greetingEnable;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getSubscription() {
        return subscription;
    }

    public void setSubscription(int subscription) {
        this.subscription = subscription;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public String getSdRecording() {
        return sdRecording;
    }

    public void setSdRecording(String sdRecording) {
        this.sdRecording = sdRecording;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getWifiSSid() {
        return wifiSSid;
    }

    public void setWifiSSid(String wifiSSid) {
        this.wifiSSid = wifiSSid;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
