package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * SD card information of a device.
 */
public class VWPQueryDeviceSDCardInfoModel extends ResultModel {
}
