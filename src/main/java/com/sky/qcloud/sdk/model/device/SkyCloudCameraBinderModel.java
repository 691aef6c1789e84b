package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One camera with its binder, as delivered to a ResponseCallbackList.
 */
public class SkyCloudCameraBinderModel extends ResultModel {
}
