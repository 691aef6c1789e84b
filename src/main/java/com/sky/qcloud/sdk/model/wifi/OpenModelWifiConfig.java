package com.sky.qcloud.sdk.model.wifi;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Network of a device: its MAC and IP address, the Wi-Fi it uses and the signal in dBm.
 */
public class OpenModelWifiConfig extends ResultModel {
    private String mac;
    private String wifiSsid;
    private String ip;
    private int wifiStrength;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }
}
