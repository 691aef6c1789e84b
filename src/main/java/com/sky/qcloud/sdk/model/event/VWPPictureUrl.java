package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One picture of an event.
 */
public class VWPPictureUrl extends ResultModel {
}
