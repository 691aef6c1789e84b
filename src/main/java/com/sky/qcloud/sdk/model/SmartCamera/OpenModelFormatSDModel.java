package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Asks the device named by kDstUid to format its SD card.
 */
public class OpenModelFormatSDModel extends ResultModel {
}
