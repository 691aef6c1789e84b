package com.raltania.smartconfigapp.BLESmartConfig;

/**
 * Progress of a BLE Wi-Fi configuration run of the SmartConfig library: a status code, its text
 * and optional data.
 */
public interface SLBleConfigCallback {

    void onStatus(int code, String status, Object data);
}
