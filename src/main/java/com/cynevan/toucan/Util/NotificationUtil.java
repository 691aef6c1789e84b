/*
 * Turns push message data into Android notifications and manages the notification channels they
 * are posted on. Each bundled sound gets its own channel, because the app cannot change a
 * channel's sound once the channel exists. initData fills the lookup maps and the UI sound list
 * and creates those channels. Incoming data goes through mapData2NotificationBean into a
 * NotificationBean. jumpToIntent then picks a presentation from the bean's event id: a plain or
 * image notification, buttons built by the product*Action methods, a ring-call screen, or an
 * EventBus post while the app is in front. The single shared instance holds all maps, including
 * some notification builders keyed by notification id.
 */
package com.cynevan.toucan.Util;

import static android.content.Context.NOTIFICATION_SERVICE;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.Beans.NotificationBean;
import com.cynevan.toucan.Beans.NotificationChannelBean;
import com.cynevan.toucan.Beans.NotificationSoundBean;
import com.cynevan.toucan.DoorBell.RingCallActivity;
import com.cynevan.toucan.EventBus.DeleteShareDeviceEvent;
import com.cynevan.toucan.EventBus.ShareDeviceEvent;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.TrampolineActivity;
import com.cynevan.toucan.receiver.FcmNotificationReceiver;
import com.cynevan.toucan.receiver.FcmVehicleNotificationReceiver;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Eagerly created singleton whose state lives in public instance fields, so every caller must go
 * through getInstance to see the same maps and list.
 */
public class NotificationUtil {
    /**
     * Each sound channel's id is the sound file's name, and its name is the label shown in the
     * system channel settings. getChannel maps soundType 1 to 8 onto these pairs in the order they
     * are declared here.
     */
    public static final String bellChannelName = "bell sound";
    public static final String bellChannelId = "bell.wav";
    public static final String guitarChannelName = "guitar sound";
    public static final String guitarChannelId = "guitar.wav";
    public static final String happyBellChannelName = "happy sound";
    public static final String happyBellChannelId = "happy_bells.wav";
    public static final String backChannelName = "back sound";
    public static final String backChannelId = "interface_back.wav";
    public static final String magicChannelName = "magic sound";
    public static final String magicChannelId = "magic.wav";
    public static final String musicalChannelName = "musical sound";
    public static final String musicalChannelId = "musical.wav";
    public static final String positiveChannelName = "positive sound";
    public static final String positiveChannelId = "positive.wav";
    public static final String softwareChannelName = "software sound";
    public static final String softwareChannelId = "software.wav";
    /**
     * Channel for soundType 0, and the fallback when push data names no channel. It is created
     * without setSound, so the system default notification sound applies.
     */
    public static final String defaultChannelName = "Miscellaneous";
    public static final String defaultChannelId = "fcm_fallback_notification_channel";
    /**
     * Prefix for log lines, giving "<NotificationUtil> " followed by the message.
     */
    private static final String TAG = "<" + NotificationUtil.class.getSimpleName() + "> ";
    private static NotificationUtil INSTANCE;

    static {
        // Created when the class is initialised, so getInstance never returns null and needs no
        // lazy check or locking.
        INSTANCE = new NotificationUtil();
    }

    /**
     * Notification builders keyed by notification id. showNotification stores VIP image
     * notifications that have no shareId here once the picture has loaded, and testNotification
     * stores its builder under id 0.
     */
    public HashMap<Integer, NotificationCompat.Builder> map = new HashMap<>();

    /**
     * Filled by initData for positions 1 to 8 only, keyed by the UI label, for example the
     * ringtone string followed by " 3". createChannel walks this map, so it creates channels only
     * for the entries put here before it runs.
     */
    public HashMap<String, NotificationChannelBean> channelMap = new HashMap<>();

    /**
     * Reverse lookups from a channel id to its UI label and to its list position. For example,
     * happy_bells.wav maps to the third ringtone label and to position 3. The fallback channel id
     * is never entered.
     */
    public HashMap<String, String> channelId2UiNameMap = new HashMap<>();
    public HashMap<String, Integer> channelId2UiPosMap = new HashMap<>();

    /**
     * Sound choices in UI order, with the index equal to soundType. Index 0 is the system sound
     * with a null Uri, and 1 to 8 point at the raw sound resources.
     */
    public List<NotificationSoundBean> notificationSounds = new ArrayList<>();

    private NotificationUtil() {
    }

    public static NotificationUtil getInstance() {
        return INSTANCE;
    }

    //soundType: 0 system sound, 1-8 bundled ringtones
    public void setNotificationSound(Context mContext, int soundType) {
        // Ensures the channel for one sound exists. An existing channel is not changed, only
        // logged, so picking a sound means posting on that sound's channel rather than rewriting a
        // channel's sound.
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        NotificationChannelBean channelBean = getChannel(soundType);
        String channelId = channelBean.getChannelId();
        String channelName = channelBean.getChannelName();
        int resourceId = channelBean.getResourceId();
        LogUtil.e("setNotificationSound soundType:" + soundType);
        LogUtil.e("setNotificationSound channelId:" + channelId + " channelName=" + channelName + " resourceId=" + resourceId);
        // Notification channels exist only from Android 8.0 (API 26). Below that, this method does
        // nothing beyond the lookup and the logging.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            LogUtil.e("setNotificationSound getNotificationChannel:" + notificationChannel);
            if (notificationChannel == null) {
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                if (soundType != 0) {
                    Uri ringUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resourceId);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    mChannel.setShowBadge(true);
                    mChannel.setSound(ringUri, audioAttributes);
                }
                // Creating the channel fixes its sound. Later calls with the same id take the else
                // branch and cannot replace it.
                notificationManager.createNotificationChannel(mChannel);
            } else {
                // An existing channel keeps the sound it was created with or the one the user
                // chose. Its path is read only for the log, and is an empty string when the
                // channel has no sound.
                Uri soundUriSave = notificationChannel.getSound();
                String soundId = soundUriSave != null ? soundUriSave.getPath() : "";
                LogUtil.e("setNotificationSound change soundUriSave:" + soundUriSave + " soundId:" + soundId);
            }
        }
    }

    /**
     * Maps a soundType to a channel id, a channel name and a resource id, all returned in a new
     * bean. Any value outside 0 to 8 matches no case, so the bean has an empty id, an empty name
     * and resource 0.
     */
    public NotificationChannelBean getChannel(int soundType) {
        String channelId = "";
        String channelName = "";
        int resourceId = 0;
        switch (soundType) {
            case 0:
                channelId = defaultChannelId;
                channelName = defaultChannelName;
                // This is a string resource, not a sound. setNotificationSound skips the sound for
                // type 0, and initData leaves type 0 out of channelMap, so the id is never used as
                // a sound.
                resourceId = R.string.CameraSetting_system;
                break;
            case 1:
                channelId = bellChannelId;
                channelName = bellChannelName;
                resourceId = R.raw.bell;
                break;
            case 2:
                channelId = guitarChannelId;
                channelName = guitarChannelName;
                resourceId = R.raw.guitar;
                break;
            case 3:
                channelId = happyBellChannelId;
                channelName = happyBellChannelName;
                resourceId = R.raw.happy_bells;
                break;
            case 4:
                channelId = backChannelId;
                channelName = backChannelName;
                resourceId = R.raw.interface_back;
                break;
            case 5:
                channelId = magicChannelId;
                channelName = magicChannelName;
                resourceId = R.raw.magic;
                break;
            case 6:
                channelId = musicalChannelId;
                channelName = musicalChannelName;
                resourceId = R.raw.musical;
                break;
            case 7:
                channelId = positiveChannelId;
                channelName = positiveChannelName;
                resourceId = R.raw.positive;
                break;
            case 8:
                channelId = softwareChannelId;
                channelName = softwareChannelName;
                resourceId = R.raw.software;
                break;
        }
        LogUtil.e("setNotificationSound getChannel soundType:" + soundType + " channelId:" + channelId + " resourceId:" + resourceId);
        return new NotificationChannelBean(channelId, channelName, resourceId);
    }

    public void initData(Context mContext) {
        // UI labels indexed by soundType. Index 0 is the system label, and index n is the ringtone
        // label followed by a space and n.
        String[] allUiNames = new String[9];
        allUiNames[0] = mContext.getString(R.string.CameraSetting_system);
        allUiNames[1] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 1;
        allUiNames[2] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 2;
        allUiNames[3] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 3;
        allUiNames[4] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 4;
        allUiNames[5] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 5;
        allUiNames[6] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 6;
        allUiNames[7] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 7;
        allUiNames[8] = mContext.getString(R.string.CameraSetting_ringtone) + " " + 8;

        String packageName = mContext.getPackageName();
        // Starts at 1, so the system sound gets no entry in channelMap or the reverse maps, and
        // createChannel builds only the eight sound channels.
        for (int pos = 1; pos < 9; pos++) {
            NotificationChannelBean b = getChannel(pos);
            channelMap.put(allUiNames[pos], b);

            channelId2UiNameMap.put(b.getChannelId(), allUiNames[pos]);
            channelId2UiPosMap.put(b.getChannelId(), pos);
        }

        // Must run after the loop, because createChannel reads only what channelMap holds at that
        // moment.
        createChannel(mContext);

        // Cleared first, so a second call to initData replaces the nine entries instead of adding
        // another nine.
        notificationSounds.clear();
        // The system entry uses the two-argument constructor with a null Uri. The other entries
        // also pass their soundType as the third argument.
        notificationSounds.add(new NotificationSoundBean(allUiNames[0], null));
        notificationSounds.add(new NotificationSoundBean(allUiNames[1], Uri.parse("android.resource://" + packageName + "/" + R.raw.bell), 1));//bell
        notificationSounds.add(new NotificationSoundBean(allUiNames[2], Uri.parse("android.resource://" + packageName + "/" + R.raw.guitar), 2));//guitar
        notificationSounds.add(new NotificationSoundBean(allUiNames[3], Uri.parse("android.resource://" + packageName + "/" + R.raw.happy_bells), 3));//happy_bells
        notificationSounds.add(new NotificationSoundBean(allUiNames[4], Uri.parse("android.resource://" + packageName + "/" + R.raw.interface_back), 4));//interface_back
        notificationSounds.add(new NotificationSoundBean(allUiNames[5], Uri.parse("android.resource://" + packageName + "/" + R.raw.magic), 5));//magic
        notificationSounds.add(new NotificationSoundBean(allUiNames[6], Uri.parse("android.resource://" + packageName + "/" + R.raw.musical), 6));//musical
        notificationSounds.add(new NotificationSoundBean(allUiNames[7], Uri.parse("android.resource://" + packageName + "/" + R.raw.positive), 7));//positive
        notificationSounds.add(new NotificationSoundBean(allUiNames[8], Uri.parse("android.resource://" + packageName + "/" + R.raw.software), 8));//software
    }

    /**
     * Creates every missing channel listed in channelMap, with IMPORTANCE_HIGH and the entry's raw
     * sound. A channel that already exists is left as it is, because the app cannot change its
     * sound afterwards.
     */
    public void createChannel(Context mContext) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        Set<String> keys = channelMap.keySet();
        // HashMap iteration order is unspecified, so the channels are created in no fixed order.
        // Nothing here depends on that order.
        for (Object o : keys) {
            String key = o.toString();
            NotificationChannelBean b = channelMap.get(key);
            String channelId = b.getChannelId();
            String channelName = b.getChannelName();
            int resourceId = b.getResourceId();

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                // Logs the lookup result together with the total number of channels the app
                // currently has.
                LogUtil.e("setNotificationSound createChannel:" + notificationChannel + " channels=" + notificationManager.getNotificationChannels().size());
                if (notificationChannel == null) {
                    NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    // Resource 0 would mean no sound. Entries that initData puts here all carry a
                    // raw resource id, so those channels get a custom sound and a badge.
                    if (resourceId != 0) {
                        Uri ringUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resourceId);
                        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                        mChannel.setShowBadge(true);
                        mChannel.setSound(ringUri, audioAttributes);
                    }
                    notificationManager.createNotificationChannel(mChannel);
                } else {
                    // As in setNotificationSound, an existing channel's sound is only read for
                    // logging.
                    Uri soundUriSave = notificationChannel.getSound();
                    String soundId = soundUriSave != null ? soundUriSave.getPath() : "";
                    LogUtil.e("setNotificationSound createChannel createNotificationChannel soundUriSave:" + soundUriSave + " soundId:" + soundId);
                }
            }
        }
    }

    /**
     * Only logs each existing channel's id and name. On Android 11 (API 30) and later, where the
     * getter exists, it also logs the parent channel id.
     */
    public void getNotificationList(Context mContext) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                LogUtil.e("推送通道id:" + channel.getId());
                LogUtil.e("推送通道name:" + channel.getName());
                if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                    LogUtil.e("推送通道:" + channel.getParentChannelId());
                }
            }
        }
    }

    /**
     * Ensures the fallback channel exists and touches no other channel. A notification on another
     * channel id relies on that channel having been created elsewhere, for example by
     * createChannel. On Android 8.0 and later, a notification on a channel that does not exist is
     * not shown.
     */
    public void useOrCreateDefaultChannel(NotificationManager notificationManager) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = notificationManager.getNotificationChannel(defaultChannelId);
            if (mChannel == null) {
                // No setSound call, so this channel plays the system default notification sound.
                mChannel = new NotificationChannel(defaultChannelId, defaultChannelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Although it shares the name with the overload above, this one ensures the happy-bells
     * channel with its raw sound, not the fallback channel. The Context is needed only to build
     * the resource Uri.
     */
    public void useOrCreateDefaultChannel(NotificationManager notificationManager, Context mContext) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = notificationManager.getNotificationChannel(happyBellChannelId);
            if (mChannel == null) {
                mChannel = new NotificationChannel(happyBellChannelId, happyBellChannelName, NotificationManager.IMPORTANCE_HIGH);
                Uri ringUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.happy_bells);
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                mChannel.setShowBadge(true);
                mChannel.setSound(ringUri, audioAttributes);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Returns an unbuilt builder, so the caller can still add a content intent, actions or a style
     * before build. Auto-cancel removes the notification when its content is tapped.
     */
    public NotificationCompat.Builder productNotification(Context context, String channelId, String title, String content) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.icon_logo_orange)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
    }

    /**
     * Returns the EI value, or an empty string when the key is absent. A key that is present with
     * a null value gives null.
     */
    private String getEventID(Map<String, String> aps) {
        String EI = "";
        if (aps.containsKey("EI")) {
            EI = aps.get("EI");
        }
        return EI;
    }

    /**
     * Converts push data into a NotificationBean. Returns null when EI is missing, so callers must
     * check for null before calling jumpToIntent. Besides the bean fields, it fills a Device and a
     * Bundle whose entries later become the extras of the tap and button intents.
     */
    public NotificationBean mapData2NotificationBean(Context mContext, Map<String, String> mapData) {
        NotificationBean n = null;
        if (mapData.containsKey("EI")) {
            n = new NotificationBean();
            String channelId = "";
            // channelId is read after channel_id, so when both keys are present channelId wins,
            // even when it is empty. For example, {channel_id: bell.wav} gives bell.wav. But
            // {channel_id: bell.wav, channelId: ""} ends empty and then gets the fallback id.
            if (mapData.containsKey("channel_id")) {
                channelId = mapData.get("channel_id");
            }
            if (mapData.containsKey("channelId")) {
                channelId = mapData.get("channelId");
            }
            if (TextUtils.isEmpty(channelId)) {
                channelId = defaultChannelId;
            }

            String log = TAG;
            LogUtil.e(log + "jumpToIntent channelId=" + channelId);

            n.setChannelId(channelId);
            // ET is stored unchanged here. jumpToIntent parses it as an ISO-8601 instant, but only
            // for the other_login event.
            String timestamp = mapData.get("ET");
            n.setDateTime(timestamp);
            n.setTitle(mapData.get("title"));
            n.setBody(mapData.get("body"));
            n.setEventId(getEventID(mapData));
            if (mapData.containsKey("image")) {
                n.setImageUri(mapData.get("image"));
            }
            if (mapData.containsKey("packageLevel")) {
                String packageLevel = mapData.get("packageLevel");
                // Only the exact strings "1" and "2" set VIP. Any other value, such as "0" or "3",
                // leaves VIP as it was. A present key with a null value makes equals throw a
                // NullPointerException.
                if (packageLevel.equals("1") || packageLevel.equals("2")) {
                    n.setVip(true);
                }
            }
            // Each device field goes both into the Device and, under the same key, into the
            // bundle. A missing key is only logged and leaves that field unset.
            Bundle bundle = new Bundle();
            Device device = new Device();
            if (mapData.containsKey("qId")) {
                device.setqId(mapData.get("qId"));
                bundle.putString("qId", mapData.get("qId"));
            } else {
                LogUtil.e(log + "no have qid!");
            }
            if (mapData.containsKey("DN")) {
                device.setDeviceName(mapData.get("DN"));
                bundle.putString("DN", mapData.get("DN"));
            } else {
                LogUtil.e(log + "no have DN!");
            }
            if (mapData.containsKey("model")) {
                device.setDeviceModel(mapData.get("model"));
                bundle.putString("model", mapData.get("model"));
            } else {
                LogUtil.e(log + "no have model!");
            }

            // shareId is set only when present. jumpToIntent adds the VIP buttons only when it
            // stays empty.
            if (mapData.containsKey("shareId")) {
                n.setShareId(mapData.get("shareId"));
                bundle.putString("shareId", mapData.get("shareId"));
            }
            if (mapData.containsKey("h5Url")) {
                bundle.putString("h5Url", mapData.get("h5Url"));
            } else {
                LogUtil.e(log + "no have h5Url!");
            }
            if (mapData.containsKey("title")) {
                bundle.putString("title", mapData.get("title"));
            } else {
                LogUtil.e(log + "no have title!");
            }
            // Fixed extras for the opened screen: onLine is always 1 and from_notification is
            // true. EI is repeated from the bean, so it is "" when absent.
            bundle.putInt("onLine", 1);
            bundle.putBoolean("from_notification", true);
            bundle.putString("EI", getEventID(mapData));
            n.setDevice(device);
            n.setBundle(bundle);
        }
        return n;
    }

    /**
     * Chooses how to present a bean. The event id and app state pick a type from 0 to 8, and the
     * switch then builds and posts the notification or takes another action. Type 0 covers
     * unmatched events and events whose extra condition failed. It posts a plain notification with
     * no tap action.
     */
    public void jumpToIntent(NotificationBean bean, Context mContext) {
        Intent intent = null;
        String log = TAG;
        LogUtil.e(log + "jumpToIntent bean.getChannelId()=" + bean.getChannelId());

        // One random value serves as both the notification id and the PendingIntent request code.
        // Each post therefore normally adds a new notification instead of replacing an earlier
        // one. The value can be negative.
        int randomId = new Random(System.currentTimeMillis()).nextInt();

        String event_id = bean.getEventId();
        int type = 0;
        // These detection ids use case-sensitive equals, while most later checks ignore case.
        // While AppUtils.isStreaming reports true, this condition fails and the event moves on to
        // the later checks. If none of them matches, it ends as type 0.
        if ((event_id.equals(EventIDConst.pir_detection)
                || event_id.equals(EventIDConst.humanDetectionSNS)
                || event_id.equals(EventIDConst.promotionSNS)
                || event_id.equals(EventIDConst.vehicleDetection))
                && !AppUtils.isStreaming(mContext)) {
            type = 1;
            // The shared intent is built here only for types 1, 6, 7 and 8, with the bean's bundle
            // as extras. The switch turns it into a PendingIntent, and every other type leaves it
            // null.
            intent = new Intent(mContext, TrampolineActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bean.getBundle());
            LogUtil.e(log + "jumpToIntent bean.event_id()=" + event_id);
        } else if (event_id.equalsIgnoreCase(EventIDConst.doorbell_ring)
                && !AppUtils.isStreaming(mContext) && !AppUtils.isRingCall(mContext)) {
            type = 2;//ring call
        } else if (event_id.equalsIgnoreCase(EventIDConst.must_be_upgraded)) {
            type = 3;//FirmwareUpdate
        } else if (event_id.equalsIgnoreCase(EventIDConst.device_share)) {
            type = 4;//is share device
        } else if (event_id.equalsIgnoreCase(EventIDConst.delete_share)) {
            type = 5;//is delete share device
        } else if (event_id.equalsIgnoreCase(EventIDConst.other_login)) {
            // other_login keeps type 0, but first rewrites the bean's time from an ISO-8601
            // instant into local time in the pattern yyyy-MM-dd HH:mm:ss. Instant.parse throws a
            // DateTimeParseException on text in any other form, and a NullPointerException when ET
            // was missing.
            String nt_time = bean.getDateTime();
            // The platform java.time classes exist from API 26, so older devices keep the raw ET
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DateTimeFormatter formatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                Instant instant1 = Instant.parse(nt_time);
                bean.setDateTime(LocalDateTime.ofInstant(instant1, ZoneId.systemDefault()).format(formatter1));
            }
        } else if (event_id.equals(EventIDConst.vehicleInterferenceSNS)) {
            // The vehicle events set types 6, 7 and 8 without checking AppUtils.isStreaming, so
            // they are shown in every app state.
            type = 7;
            intent = new Intent(mContext, TrampolineActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bean.getBundle());
            LogUtil.e(log + "jumpToIntent bean.event_id()=" + event_id);
        } else if (event_id.equals(EventIDConst.hoveringNearVehicleSNS)) {
            type = 6;
            intent = new Intent(mContext, TrampolineActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bean.getBundle());
            LogUtil.e(log + "jumpToIntent bean.event_id()=" + event_id);
        } else if (event_id.equals(EventIDConst.vehicleParkedSNS) || event_id.equals(EventIDConst.vehicleDepartedSNS)) {
            type = 8;
            intent = new Intent(mContext, TrampolineActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bean.getBundle());
            LogUtil.e(log + "jumpToIntent bean.event_id()=" + event_id);
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = null;
        switch (type) {
            case 0:
                showSimpleNotification(mContext, bean, pendingIntent, randomId);
                break;
            case 1: {
                LogUtil.e(log + "jumpToIntent bean.type()=" + type);
                // From Android 12 (API 31) every PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is used there. Older versions use FLAG_UPDATE_CURRENT, which
                // replaces the extras of a matching earlier PendingIntent. The same split repeats
                // for every PendingIntent below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // With no image there are no buttons either, because the VIP buttons are added
                // only on the image path.
                if (TextUtils.isEmpty(bean.getImageUri())) {
                    LogUtil.e(log + "jumpToIntent bean.getImageUri()=null");
                    showSimpleNotification(mContext, bean, pendingIntent, randomId);
                } else {
                    NotificationCompat.Builder builder;
                    //ImageUrl will not be null
                    //can add actions
                    if (bean.isVip() && TextUtils.isEmpty(bean.getShareId())) {
                        builder = new NotificationCompat.Builder(mContext, bean.getChannelId())
                                .setSmallIcon(R.mipmap.icon_logo_orange)
                                .addAction(R.mipmap.add_icon, mContext.getString(R.string.CameraSetting_disturb), productBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmNotificationReceiver.ActionName.NotDisturb))
                                .addAction(R.mipmap.add_icon, mContext.getString(R.string.Siren), productBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmNotificationReceiver.ActionName.Siren))
                                .addAction(R.mipmap.add_icon, mContext.getString(R.string.Emergency_call), productBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmNotificationReceiver.ActionName.Call))
                                .setContentTitle(bean.getTitle())
                                .setContentText(bean.getBody())
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);
                    } else {
                        builder = new NotificationCompat.Builder(mContext, bean.getChannelId())
                                .setSmallIcon(R.mipmap.icon_logo_orange)
                                .setContentTitle(bean.getTitle())
                                .setContentText(bean.getBody())
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);
                    }
                    LogUtil.e(log + "bean.getChannelId()=" + bean.getChannelId());
                    // Only the fallback channel is ensured here, while the builder posts on the
                    // bean's channel id.
                    useOrCreateDefaultChannel(notificationManager);
                    // The picture is fetched asynchronously, so this call returns before the
                    // notification appears. The image string is parsed as given and handed to
                    // Glide as a Uri.
                    showNotification(notificationManager, builder, mContext, Uri.parse(bean.getImageUri()),
                            bean.getTitle(), bean.getBody(), randomId, bean.isVip(), bean.getShareId(), bean.getDevice().getqId());
                }
            }
            break;
            case 2: {
                LogUtil.e(log + "jumpToIntent bean.type()=" + type);
                // The doorbell builds its own tap intent from the bean's bundle, because the
                // shared intent variable stays null for type 2.
                Intent intent1 = new Intent(mContext, TrampolineActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtras(bean.getBundle());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent1, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationCompat.Builder builder;
                builder = new NotificationCompat.Builder(mContext, bean.getChannelId())
                        .setSmallIcon(R.mipmap.icon_logo_orange)
                        .setContentTitle(bean.getTitle())
                        .setContentText(bean.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                useOrCreateDefaultChannel(notificationManager);
                // Posts the notification, then opens the ring-call screen straight away without
                // waiting for a tap.
                notificationManager.notify(randomId, builder.build());
                startRingCallActivity(bean.getDevice(), mContext);
            }
            break;
            case 3: {
                // Opens no screen directly; only the notification's tap leads to DeviceUpdate.
                LogUtil.e(log + "must_be_upgraded!");
                // mContext is the messaging service, which has no window for a dialog, so the
                // prompt is a notification whose tap opens the update screen.
                Intent intent1 = new Intent(mContext, DeviceUpdate.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent1, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                showSimpleNotification(mContext, bean, pendingIntent, randomId);
            }
            break;
            case 4://is share device
                // While the app is in front, the share is delivered as a ShareDeviceEvent and no
                // notification is shown. In the background, a plain notification without a tap
                // action is posted instead.
                if (AppUtils.isRunningForeground(mContext)) {
                    EventBus.getDefault().post(new ShareDeviceEvent(bean.getShareId()));
                } else {
                    showSimpleNotification(mContext, bean, pendingIntent, randomId);
                }
                break;
            case 5://is delete share device
                // Same split as type 4, but the posted event carries no data.
                if (AppUtils.isRunningForeground(mContext)) {
                    EventBus.getDefault().post(new DeleteShareDeviceEvent());
                } else {
                    showSimpleNotification(mContext, bean, pendingIntent, randomId);
                }
                break;
            case 6: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Button arguments are evaluated left to right, so the Live View call runs first
                // and writes the notification id into the bean's bundle. The snooze broadcasts
                // built after it then carry that id in the copied extras as well.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, bean.getChannelId())
                        .setSmallIcon(R.mipmap.icon_logo_orange)
                        .addAction(R.mipmap.add_icon, "Live View", productVehicleBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmVehicleNotificationReceiver.ActionName.LIVEVIEW, bean, 0))
                        .addAction(R.mipmap.add_icon, "Snooze 2 min", productVehicleBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmVehicleNotificationReceiver.ActionName.Snooze2MI, bean, 2))
                        .addAction(R.mipmap.add_icon, "Snooze 5 min", productVehicleBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmVehicleNotificationReceiver.ActionName.Snooze5MI, bean, 5))
                        .setContentTitle(bean.getTitle())
                        .setContentText(bean.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                // A fresh NotificationManager lookup. It is the same system service as
                // notificationManager above.
                NotificationManager notificationManager1 = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
                useOrCreateDefaultChannel(notificationManager1);

                builder.setChannelId(bean.getChannelId());
                Notification notification = builder.build();
                LogUtil.e(log + "showSimpleNotification bean.Notification()=" + notification);
                notificationManager1.notify(randomId, notification);

            }
            break;
            case 7: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Live View works as in type 6. The second button broadcasts TurnOffAlarm to the
                // vehicle receiver with value 1.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, bean.getChannelId())
                        .setSmallIcon(R.mipmap.icon_logo_orange)
                        .addAction(R.mipmap.add_icon, "Live View", productVehicleBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmVehicleNotificationReceiver.ActionName.LIVEVIEW, bean, 0))
                        .addAction(R.mipmap.add_icon, "Turn off Alarm", productVehicleBroascastAction(mContext, randomId, bean.getDevice().getqId(), FcmVehicleNotificationReceiver.ActionName.TurnOffAlarm, bean, 1))
                        .setContentTitle(bean.getTitle())
                        .setContentText(bean.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                useOrCreateDefaultChannel(notificationManager);

                builder.setChannelId(bean.getChannelId());
                Notification notification = builder.build();
                LogUtil.e(log + "showSimpleNotification bean.Notification()=" + notification);
                notificationManager.notify(randomId, notification);
            }
            break;
            case 8:
                // Parked and departed events get a tap intent into TrampolineActivity, but no
                // buttons and no picture.
                LogUtil.e(log + "jumpToIntent bean.type()=" + type);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(mContext, randomId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                showSimpleNotification(mContext, bean, pendingIntent, randomId);
                break;
        }

    }

    /**
     * Posts a title-and-body notification on the bean's channel under randomId. It does this right
     * away, with no picture and no buttons.
     */
    public void showSimpleNotification(Context mContext, NotificationBean bean, PendingIntent pendingIntent, int randomId) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, bean.getChannelId())
                .setSmallIcon(R.mipmap.icon_logo_orange)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getBody())
                .setAutoCancel(true);
        String log = TAG;
        LogUtil.e(log + "showSimpleNotification bean.getChannelId()=" + bean.getChannelId() + " bean.getTitle()=" + bean.getTitle() + " bean.getBody()=" + bean.getBody() + " bean.randomId()=" + randomId);
        // Set only when given. Types 0, 4 and 5 pass null, so their notifications have no tap
        // action.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager1 = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        useOrCreateDefaultChannel(notificationManager1);


        // Repeats the channel id already given to the builder's constructor.
        builder.setChannelId(bean.getChannelId());

        Notification notification = builder.build();
        LogUtil.e(log + "showSimpleNotification bean.Notification()=" + notification);
        notificationManager1.notify(randomId, notification);
    }

    /**
     * Posts the builder under notificationId, adding the picture first when imageUrl is not null.
     * With an image, notify happens later on the main thread once Glide delivers the bitmap.
     * Without one, it happens at once.
     */
    public void showNotification(NotificationManager notificationManager, NotificationCompat.Builder notificationBuilder,
                                 Context context, Uri imageUrl, String title, String text, final int notificationId,
                                 final boolean isVip, String shareId, String qid) {
        if (imageUrl != null) {
            // Glide's into must be called on the main thread, so the load is posted to the main
            // looper whatever thread called this method.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(() -> Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        // Called on the main thread once the bitmap is ready. If the load fails,
                        // this method is not called and no notification is posted.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Repeats the VIP test from jumpToIntent. Only VIP, unshared items have
                            // the action buttons (added there) and get an entry in map.
                            if (isVip && TextUtils.isEmpty(shareId)) {
                                // The bitmap serves as both the large icon and the expanded big
                                // picture. Public visibility shows the full content on the lock
                                // screen.
                                notificationBuilder.setLargeIcon(resource)
                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                        .setStyle(new NotificationCompat.BigPictureStyle()
                                                .setBigContentTitle(title)
                                                .setSummaryText(text)
                                                .bigPicture(resource));
                                // getInstance() returns this same object, since the constructor is
                                // private and only INSTANCE is ever created.
                                getInstance().map.put(notificationId, notificationBuilder);
                            } else {
                                notificationBuilder.setLargeIcon(resource)
                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                        .setStyle(new NotificationCompat.BigPictureStyle()
                                                .setBigContentTitle(title)
                                                .setSummaryText(text)
                                                .bigPicture(resource));
                            }

                            // Posts under the id that jumpToIntent also used as the PendingIntent
                            // request code. The builder already carries the content intent and any
                            // buttons.
                            notificationManager.notify(notificationId, notificationBuilder.build());
                        }
                    }));
        } else {
            // Without a Uri, the builder is posted as it is, with no picture.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * type is a RingtoneManager constant such as TYPE_NOTIFICATION or TYPE_RINGTONE. The result
     * can be null when no default is set for that type.
     */
    public Uri getDefaultRingtoneUri(Context mContext, int type) {
        /**
         * Get default ringtone
         */
        return RingtoneManager.getActualDefaultRingtoneUri(mContext, type);
    }

    /**
     * Reports whether the app may draw over other apps. Settings.canDrawOverlays was added in API
     * 23.
     */
    public boolean checkSystemAlertWindowPermissions(Context mContext) {
        if (Settings.canDrawOverlays(mContext)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the PendingIntent for one vehicle notification button. Call and LIVEVIEW open
     * TrampolineActivity with the bean's extras. Snooze2MI, Snooze5MI, TurnOffAlarm and any other
     * action broadcast explicitly to FcmVehicleNotificationReceiver. Each intent carries the
     * notification id, qid and the bean's extras, plus a value of 2, 5 or 1 for the three named
     * broadcast actions.
     */
    public PendingIntent productVehicleBroascastAction(Context mContext, int notificationId, String qId,
                                                       FcmVehicleNotificationReceiver.ActionName actionName, NotificationBean bean, int value) {
        PendingIntent broadcast = null;
        if (actionName.getAction().equals(FcmVehicleNotificationReceiver.ActionName.Call.getAction())) {
            Intent callIntent = new Intent(mContext, TrampolineActivity.class);
            // getActivity from a notification starts the activity outside any existing activity,
            // which requires FLAG_ACTIVITY_NEW_TASK.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            callIntent.putExtras(bean.getBundle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Call uses request code 0 rather than the notification id. Call intents from
                // different notifications therefore match one another, and below Android 12 the
                // most recent extras replace earlier ones.
                broadcast = PendingIntent.getActivity(mContext, 0, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getActivity(mContext, 0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (actionName.getAction().equals(FcmVehicleNotificationReceiver.ActionName.LIVEVIEW.getAction())) {
            Intent callIntent = new Intent(mContext, TrampolineActivity.class);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            // The id goes into the bean's own bundle as well as into the copy. Every intent built
            // later from this bean, such as the snooze broadcasts, therefore also carries it.
            bean.getBundle().putInt(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            Bundle b = new Bundle(bean.getBundle());
            b.putInt(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtras(b);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code is the notification id and the action is LIVEVIEW, so each
                // notification's Live View button gets its own PendingIntent.
                broadcast = PendingIntent.getActivity(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getActivity(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (actionName.getAction().equals(FcmVehicleNotificationReceiver.ActionName.Snooze2MI.getAction())) {
            // An explicit intent naming the receiver class, so no intent filter is needed for
            // these actions to reach it.
            Intent callIntent = new Intent(mContext, FcmVehicleNotificationReceiver.class);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            // The value 2 matches the "Snooze 2 min" button label set in jumpToIntent.
            callIntent.putExtra("value", 2);
            // putExtras runs after the single extras, so a bundle key equal to qid or to the
            // notification-id key would override them. The bundle from mapData2NotificationBean
            // uses qId with a capital I, which is a separate key.
            callIntent.putExtras(bean.getBundle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (actionName.getAction().equals(FcmVehicleNotificationReceiver.ActionName.Snooze5MI.getAction())) {
            Intent callIntent = new Intent(mContext, FcmVehicleNotificationReceiver.class);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            // The value 5 matches the "Snooze 5 min" button label.
            callIntent.putExtra("value", 5);
            callIntent.putExtras(bean.getBundle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (actionName.getAction().equals(FcmVehicleNotificationReceiver.ActionName.TurnOffAlarm.getAction())) {
            Intent callIntent = new Intent(mContext, FcmVehicleNotificationReceiver.class);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            // The value 1 goes with the "Turn off Alarm" button of type 7.
            callIntent.putExtra("value", 1);
            callIntent.putExtras(bean.getBundle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            // Any other action broadcasts with no value extra.
            Intent callIntent = new Intent(mContext, FcmVehicleNotificationReceiver.class);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            callIntent.putExtras(bean.getBundle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return broadcast;
    }

    /**
     * Call opens TrampolineActivity with the notification id as request code. Other actions
     * broadcast to FcmNotificationReceiver, keyed by notification id and action string.
     */
    public PendingIntent productBroascastAction(Context mContext, int notificationId, String qId, FcmNotificationReceiver.ActionName actionName) {
        PendingIntent broadcast = null;
        if (actionName.getAction().equals(FcmNotificationReceiver.ActionName.Call.getAction())) {
            Intent callIntent = new Intent(mContext, TrampolineActivity.class);
            // Needed for the same reason as in the vehicle variant: a notification's PendingIntent
            // starts the activity outside any existing activity.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcast = PendingIntent.getActivity(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getActivity(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            // Explicit broadcast to FcmNotificationReceiver with only the notification id and qid.
            // Unlike the vehicle variant, no bean extras are attached.
            Intent callIntent = new Intent(mContext, FcmNotificationReceiver.class);
            callIntent.setAction(actionName.getAction());
            callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
            callIntent.putExtra("qid", qId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getBroadcast(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return broadcast;
    }

    /**
     * Every action opens TrampolineActivity with the notification id as request code. Within one
     * notification only the action string tells them apart.
     */
    public PendingIntent productButtonAction(Context mContext, int notificationId, String qId, FcmNotificationReceiver.ActionName actionName) {
        PendingIntent broadcast = null;

        Intent callIntent = new Intent(mContext, TrampolineActivity.class);
        // Same task flag as above, since every button here opens an activity from the notification
        // shade.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setAction(actionName.getAction());
        callIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
        callIntent.putExtra("qid", qId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            broadcast = PendingIntent.getActivity(mContext, notificationId, callIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            broadcast = PendingIntent.getActivity(mContext, notificationId, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return broadcast;
    }

    /**
     * Launches the ring-call screen immediately from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK because that context is not an activity. putExtra accepts the Device
     * only because Device is Serializable or Parcelable.
     */
    private void startRingCallActivity(Device device, Context mContext) {
        String log = TAG;
        LogUtil.e(log + "jumpToIntent startRingCallActivity");
        Intent intent1 = new Intent(mContext, RingCallActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra("device", device);
        intent1.putExtra("from_notification", true);
        mContext.getApplicationContext().startActivity(intent1);
    }

    public void testNotification(Context mContext, int notificationId) {
        // Uses the fallback channel id, which useOrCreateDefaultChannel below creates if it is
        // missing.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, defaultChannelId)
                .setSmallIcon(R.mipmap.icon_logo_orange)
                .setContentTitle("teset")
                .setContentText("")
                .addAction(android.R.drawable.star_big_on, "1111", productBroascastAction(mContext, 0, "DCJWABVW", FcmNotificationReceiver.ActionName.NotDisturb))
                .addAction(android.R.drawable.star_big_on, "22222", productBroascastAction(mContext, 0, "DCJWABVW", FcmNotificationReceiver.ActionName.Siren))
                .addAction(android.R.drawable.star_big_on, "3333", productBroascastAction(mContext, 0, "DCJWABVW", FcmNotificationReceiver.ActionName.Call))
                .setAutoCancel(true);
        // Stored under 0, the same id used for notify, replacing any builder kept earlier under 0.
        map.put(0, builder);

        NotificationManager notificationManager1 = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        useOrCreateDefaultChannel(notificationManager1);
        // The id is fixed, so each call replaces the previous test notification instead of adding
        // a new one.
        notificationManager1.notify(0, builder.build());
    }
}
