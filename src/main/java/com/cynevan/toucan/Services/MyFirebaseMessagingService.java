/*
 * Firebase Cloud Messaging service. On a new push token it reloads the cached user id into
 * ServerApi, and only sends the token through AppStatusUtils when that id is non-empty. On each
 * incoming message it logs the data payload. For data-only messages it converts the map into a
 * NotificationBean and passes it to NotificationUtil.jumpToIntent. The remaining callbacks only
 * log and defer to the base class.
 */
package com.cynevan.toucan.Services;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cynevan.toucan.Beans.NotificationBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.NotificationUtil;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "<MyFirebaseMessagingService> ";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The id is read from shared preferences rather than taken from memory, so the check below
        // reflects the stored login.
        ServerApi.userId = CacheDataUtils.getStringFromSP(getBaseContext(), "userId");
        // TextUtils.isEmpty treats null and "" alike; in both cases the token is only logged, not
        // sent.
        if (TextUtils.isEmpty(ServerApi.userId)) {
            LogUtil.e(TAG + "from google get new pushtoken but user no login or login fail");
        } else {
            AppStatusUtils.getInstance().sendToken(getBaseContext());
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> mapData = message.getData();
        for (Map.Entry<String, String> entry : mapData.entrySet()) {
            String key = entry.getKey();
            // An empty key is logged without its value.
            if (TextUtils.isEmpty(key)) {
                LogUtil.e("notification key: vlaue");
            } else {
                LogUtil.e("notification key:" + key + "  value=" + mapData.get(key));
            }
        }
        RemoteMessage.Notification notification = message.getNotification();
        LogUtil.e("Receive Message=======" + mapData.get("EI") + " notification==null is " + (notification == null) + "");
        // Only data-only messages go further; a message carrying a notification payload is just
        // logged here, while in the background FCM shows such messages in the system tray without
        // calling this method.
        if (notification == null) {
            // This service is passed as the context for both the conversion and the jump.
            NotificationBean notificationBean = NotificationUtil.getInstance().mapData2NotificationBean(this, mapData);
            NotificationUtil.getInstance().jumpToIntent(notificationBean, this);
        }
    }

    @Override
    public void onDeletedMessages() {
        LogUtil.e(TAG + "onDeletedMessages");
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        LogUtil.e(TAG + "onMessageSent");
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        LogUtil.e(TAG + "onSendError");
        super.onSendError(s, e);
    }
}
