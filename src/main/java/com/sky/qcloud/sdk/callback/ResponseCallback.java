package com.sky.qcloud.sdk.callback;

/**
 * 云端请求结果回调
 * The one answer to an SkyQCloudSdk call. code 0 means success; any other code comes with the
 * cloud's message. data is the model named by the type argument, or null where the call has none
 * (Void) or failed.
 */
public interface ResponseCallback<T> {

    void responseStatus(int code, String message, T data);
}
