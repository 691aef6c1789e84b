/*
 * Stand-in for TI's SmartConfig library (com.integrity_project.smartconfiglib, a jar that is not
 * served), written from its caller (TiWifiConfig/SmartConfigSDK). The library sends the Wi-Fi
 * settings to a bulb over multicast and looks for it over mDNS; this stand-in sends and listens to
 * nothing. It keeps the settings, and while transmitSettings runs getTransmitting() gives them to
 * whatever plays the bulb. No bulb answers it, so its listener is never called (the caller's
 * listener does nothing; the bulb's answer reaches TiWifiConfig/ServerSocket instead).
 */
package com.integrity_project.smartconfiglib;

import java.net.SocketException;

public class SmartConfig {
    private static volatile SmartConfig transmitting;

    private final byte[] freeData;
    private final String password;
    private final String ssid;

    public SmartConfig(SmartConfigListener listener, byte[] freeData, String password, byte[] key, String ip,
                       String ssid, byte token, String deviceName, String mdnsServiceName, int mdnsPort,
                       int mdnsTimeout, int totalTimeout, int loops, int interval, String extra1,
                       String extra2) throws SocketException {
        this.freeData = freeData;
        this.password = password;
        this.ssid = ssid;
    }

    public void transmitSettings() {
        transmitting = this;
    }

    public void stopTransmitting() {
        if (transmitting == this) {
            transmitting = null;
        }
    }

    /**
     * The settings being transmitted now, or null.
     */
    public static SmartConfig getTransmitting() {
        return transmitting;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public byte[] getFreeData() {
        return freeData;
    }
}
