package com.cynevan.toucan.TiWifiConfig;

/**
 * 要配置的 wifi 的加密类型（由扫描结果的 capabilities 得出）
 */
public enum SecurityType {
    OPEN,
    WEP,
    WPA1,
    WPA2
}
