package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One alert event of a device.
 */
public class Event extends ResultModel {
}
