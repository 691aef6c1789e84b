package com.cynevan.toucan.TiWifiConfig;

/**
 * 设备版本：AP模式下从 param_product_version.txt 读出的 "R1.0" / "R2.0"
 */
public enum DeviceVersion {
    R1,
    R2,
    UNKNOWN
}
