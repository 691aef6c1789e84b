/*
 * Holds a device's network name and address, set once through the constructor.
 */
package com.cynevan.toucan.TiWifiConfig;

/**
 * AP模式下找到的设备：设备热点的 ssid 和设备的 ip
 */
public class Device {
    private final String ssid;
    private final String ip;

    public Device(String ssid, String ip) {
        this.ssid = ssid;
        this.ip = ip;
    }
}
