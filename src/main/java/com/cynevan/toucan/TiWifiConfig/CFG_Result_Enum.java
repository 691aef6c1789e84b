package com.cynevan.toucan.TiWifiConfig;

/**
 * 配网结果：SmartConfigSDK 通过 Connect_Light_Device.showAlert 发送的结果字符串
 */
public final class CFG_Result_Enum {
    //收到设备的 success 广播
    public static final String SUCCESS_STRING = "Success";
    //SmartConfig 90秒内没有收到广播
    public static final String TIME_OUT_STRING = "Time_Out";
    //AP模式 60秒内没有收到广播
    public static final String CONFIG_AP_TIMEOUT = "Config_AP_Timeout";

    private CFG_Result_Enum() {
    }
}
