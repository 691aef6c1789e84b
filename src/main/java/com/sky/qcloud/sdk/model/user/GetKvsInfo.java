package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Video stream information of the user.
 */
public class GetKvsInfo extends ResultModel {
}
