package com.sky.qcloud.sdk.callback;

import java.util.List;

/**
 * 云端请求结果回调(列表)
 * For calls whose answer is a list of models. It is passed where SkyQCloudSdk asks for a
 * ResponseCallback, so it extends the raw ResponseCallback: the answer handed to that form must be
 * a List of T (or null), which is passed on to the list form below.
 */
public interface ResponseCallbackList<T> extends ResponseCallback {

    void responseStatus(int code, String message, List<T> data);

    @Override
    @SuppressWarnings("unchecked")
    default void responseStatus(int code, String message, Object data) {
        responseStatus(code, message, (List<T>) data);
    }
}
