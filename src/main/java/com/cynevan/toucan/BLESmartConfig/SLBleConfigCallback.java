package com.cynevan.toucan.BLESmartConfig;

/**
 * Progress of a BLE Wi-Fi configuration run started by NewBleSmartUtil.start. code is one of the
 * status codes NewBleSmartUtil reports (3 connected, 2 connect failed, 7 disconnected, 14 model
 * sent, 5 Wi-Fi info sent, 16 qid and qkey received (status then holds them), 200 the device joined
 * the Wi-Fi, 201/202/204 and 8/9 errors); data is unused (null).
 */
public interface SLBleConfigCallback {

    void onStatus(int code, String status, Object data);
}
