package com.sky.qcloud.sdk.model.mq;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Notice that the account logged in on another phone.
 */
public class OpenModelMessageNotifyLoginOnByAnother extends ResultModel {
}
