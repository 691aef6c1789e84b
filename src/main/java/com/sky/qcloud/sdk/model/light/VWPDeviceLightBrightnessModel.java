package com.sky.qcloud.sdk.model.light;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Brightness of the light of a device.
 */
public class VWPDeviceLightBrightnessModel extends ResultModel {
}
