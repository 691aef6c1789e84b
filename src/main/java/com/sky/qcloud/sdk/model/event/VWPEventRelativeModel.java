package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Videos related to an event.
 */
public class VWPEventRelativeModel extends ResultModel {
}
