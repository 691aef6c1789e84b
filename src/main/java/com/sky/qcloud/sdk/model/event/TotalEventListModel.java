package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Alert events of all devices.
 */
public class TotalEventListModel extends ResultModel {
}
