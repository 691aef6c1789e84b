package com.sky.qcloud.sdk.model.wifi;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Wi-Fi of a device.
 */
public class VWPModifyWifiModel extends ResultModel {
}
