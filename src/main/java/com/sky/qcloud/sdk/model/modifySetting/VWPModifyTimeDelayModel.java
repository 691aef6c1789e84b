package com.sky.qcloud.sdk.model.modifySetting;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Detection time delay of a device.
 */
public class VWPModifyTimeDelayModel extends ResultModel {
}
