package com.sky.qcloud.sdk.model.timeZone;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Time zone of a device.
 */
public class OpenModelModifyTimeZone extends ResultModel {
}
