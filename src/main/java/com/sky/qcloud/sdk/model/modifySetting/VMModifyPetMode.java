package com.sky.qcloud.sdk.model.modifySetting;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Pet mode of a device.
 */
public class VMModifyPetMode extends ResultModel {
}
