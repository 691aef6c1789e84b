/*
 * Holds process-wide app state in one lazily created singleton. Other code reads and sets its
 * public flags and settings, and two SharedPreferences-backed timers gate the rating prompt and
 * crash-log saving. It also sets up storage paths, builds a cached time-zone list, and wraps cloud
 * SDK calls for the version check, push-token upload and logout in XiAnRequestFace objects. In
 * each of these, request pushes the SDK reply into the emitter as a ResponseMode and onFinished
 * handles it. Until checkRateStatus runs, the defaults (rateStatus true, rateCount 0) make
 * checkOpenRating return true.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.UserAppVersion;
import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppStatusUtils {

    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy and
     * thread-safe creation of INSTANCE under Java class-initialisation rules.
     */
    private static class SingletonHolder {
        private static final AppStatusUtils INSTANCE = new AppStatusUtils();
    }

    private AppStatusUtils() {}

    public static final AppStatusUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean radarSetting = false;

    public boolean qrCodeSupport = false;

    public boolean isOpenLVD05 = false;

    public boolean isOpenGroup = false;

    public boolean isBindNew = false;

    public int settingPosition = 2;

    //Region address
    public String region_address_1 = String.valueOf(R.string.Region_na);

    public String region_address_2 = String.valueOf(R.string.Region_uk);

    public String region_address_5 = String.valueOf(R.string.Region_eu);

    public String region_address_6 = String.valueOf(R.string.Region_afri);

    public String region_address_4 = String.valueOf(R.string.Region_asia);

    public String region_address_3 = String.valueOf(R.string.Others);

    public String alexaAuthCode;

    public boolean rateStatus = true;

    public int rateCount;

    private final int RATE_COUNT_MAX = 2;

    /**
     * The interval is 604,800,000 ms, which is 7 days. The product fits in an int, so the
     * arithmetic does not overflow.
     */
    private final long RATE_TIME = 7 * 24 * 60 * 60 * 1000;

    /**
     * These are the SharedPreferences keys shared by checkRateStatus and clearRateStatus.
     */
    public static final String rateKey = "rate_time";

    public static final String rateCountKey = "rate_count";

    /**
     * This is static, so the trimmed version computed by getAppVersion is kept for the process and
     * reused by sendToken.
     */
    static String appVersion = "";

    public String currectLanguage = Locale.ENGLISH.getLanguage();

    public void initArrangeDevice() {
        // Splits a comma-separated ServerApi.arrange into keys mapped to null. The LinkedHashMap
        // keeps their order, and a repeated key is stored only once.
        if (!TextUtils.isEmpty(ServerApi.arrange)) {
            List<String> list = Arrays.asList(ServerApi.arrange.split(","));
            for (String key : list) {
                arrangeDeviceMap.put(key, null);
            }
        }
    }

    public void checkRateStatus(Context mContext) {
        // A stored time of 0 means no time has been saved yet. That case goes through
        // clearRateStatus, which stores now and counts it, so on the first launch rateStatus is
        // false and rateCount becomes 1.
        long rateTime = CacheDataUtils.getLongFromSP(mContext, rateKey, 0L);
        if (rateTime != 0) {
            // rateStatus turns true only after more than 7 days have passed since the last stored
            // time.
            if (System.currentTimeMillis() - rateTime > RATE_TIME) {
                rateStatus = true;
            } else {
                rateStatus = false;
            }
        } else {
            clearRateStatus(mContext);
            rateStatus = false;
        }
        rateCount = CacheDataUtils.getIntFromSP(mContext, AppStatusUtils.rateCountKey, 0);
    }

    public void clearRateStatus(Context mContext) {
        // Stores the current time and increments the stored count, then rechecks. The recheck now
        // reads a nonzero, recent time, so it sets rateStatus false and reloads rateCount without
        // calling back into this method.
        CacheDataUtils.saveSharedPreference(mContext, rateKey, System.currentTimeMillis());
        CacheDataUtils.saveSharedPreference(mContext, AppStatusUtils.rateCountKey,
                CacheDataUtils.getIntFromSP(mContext, AppStatusUtils.rateCountKey, 0) + 1);
        checkRateStatus(mContext);
    }

    public boolean checkOpenRating() {
        // Opens the prompt only when the 7-day wait has passed and fewer than two counts are
        // stored. For example, count 1 with 8 days elapsed returns true. After another
        // clearRateStatus, the count is 2 and 2 < 2 is false.
        return rateStatus && rateCount < RATE_COUNT_MAX;
    }

    public int mainPosition = 0;

    public TimeZoneBean timeZoneBean = null;

    public boolean dialogServiceStatus = false;

    public boolean isShowQuestDialog = false;

    //save log
    private final long LOG_TIME = 2 * 24 * 60 * 60 * 1000;//2 days

    public boolean logStatus = true;

    public static final String logKey = "log_time";

    public void checkCrashlogStatus(Context mContext) {
        long logTime = CacheDataUtils.getLongFromSP(mContext, logKey, 0L);
        // With no stored time, logStatus keeps its current value, which is true by default.
        // Otherwise it is true only when more than 2 days have passed since saveCrashLogStatus
        // last ran.
        if (logTime != 0) {
            if (System.currentTimeMillis() - logTime > LOG_TIME) {
                logStatus = true;
            } else {
                logStatus = false;
            }
        }
    }

    public void saveCrashLogStatus(Context mContext) {
        CacheDataUtils.saveSharedPreference(mContext, logKey, System.currentTimeMillis());
    }

    public void initPath(Context mContext) {
        // Each path is rooted in the app-specific external files directory. The snap, viv and
        // video paths nest under Cache, and the event and album paths end with a separator so file
        // names can be appended directly.
        StaticFunction.PATH_CACHE = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Cache";
        StaticFunction.glideCatch = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "glideCatch";
        StaticFunction.PATH_CACHE_SNAP = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Cache" + File.separator + "snap";
        StaticFunction.PATH_CACHE_VIV = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Cache" + File.separator + "viv";
        StaticFunction.PATH_CACHE_VIDEO = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Cache" + File.separator + "video";
        StaticFunction.PATH_EVENT_STAR = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "event" + File.separator;
        StaticFunction.PATH_ALBUM_STAR = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "album" + File.separator;
    }

    private String getCacheFileDir(Context context, String type) {
        String cachePath = "/" + type;
        String sd =  Environment.getExternalStorageState();
        // Uses the internal cache only when external storage is both unmounted and removable. In
        // every other case it uses the external cache directory.
        if (!Environment.MEDIA_MOUNTED.equals(sd) && Environment.isExternalStorageRemovable()) {
            return context.getCacheDir() + cachePath;
        } else {
            return context.getExternalCacheDir() + cachePath;
        }

    }

    public boolean isWebsocketOnline = false;

    public boolean isfronGround = false;

    public String getCurrectLanguage() {
        return currectLanguage;
    }

    public void setCurrectLanguage(String currectLanguage) {
        this.currectLanguage = currectLanguage;
    }

    public HashMap<String, String> shareMap = new HashMap<>();

    Map<String, DeviceGroup> arrangeDeviceMap = new LinkedHashMap<>();

    public void checkAppVersion(XinAnRequestCallBack callBack) {
        UserAppVersion userAppVersion = new UserAppVersion();
        userAppVersion.setUserAppType(2);
        String version = "3.0.5 (Build483)".replace(" (Build", ".").replace(")", "");
        LogUtil.e("appVersion:" + version);
        userAppVersion.setUserAppVersion(version);
        userAppVersion.setUserModel("0400");
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                SkyQCloudSdk.Instance().userNeedVersionUpdate(userAppVersion, null, new ResponseCallback<UserAppVersion>() {
                    @Override
                    public void responseStatus(int code, String message, UserAppVersion userAppVersion) {
                        emitter.onNext(new ResponseMode<>(code, message, userAppVersion));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode data) {
                super.onFinished(data);
                if (null != callBack) {
                    // The caller is notified only if it supplied a callback. The SDK reply arrives
                    // as the ResponseMode emitted in request.
                    callBack.reqestFinish(data);
                }
            }
        }.onAction();
    }

    /**
     * This list is filled once by getTimeZoneBeans and reused afterwards.
     */
    ArrayList<TimeZoneBean> timeZoneBeans = new ArrayList<>();

    public ArrayList<TimeZoneBean> getTimeZoneBeans(Context context) {
        // Once filled, the cached list is returned as is. Labels therefore keep the strings from
        // the first call's Context, even if the language changes later.
        if (timeZoneBeans.size() > 0) {
            return timeZoneBeans;
        }

        // Each entry pairs a localized label plus an offset suffix with an IANA zone id. The
        // offset text is written by hand, not derived from the zone, and the 21 entries stay in
        // insertion order rather than offset order.
        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_atlantic_standard)+" (UTC -4)"
                ,"America/Halifax",1, "UTC -4"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_eastern)+" (UTC -5)"
                ,"America/Detroit",1, "UTC -5"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_central)+" (UTC -6)"
                ,"America/Chicago",1, "UTC -6"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_mountain)+" (UTC -7)"
                ,"America/Denver",1, "UTC -7"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_mountain_standard)+" (UTC -7)"
                ,"America/Phoenix",1, "UTC -7"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_pacific)+" (UTC -8)"
                ,"America/Los_Angeles",1, "UTC -8"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_alaska)+" (UTC -9)"
                ,"America/Nome",1, "UTC -9"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_hawaii)+" (UTC -10)"
                ,"Pacific/Honolulu",1, "UTC -10"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_western_euro)+" (UTC 0)"
                ,"Europe/London",1, "UTC 0"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_central_euro)+" (UTC +1)"
                ,"Europe/Paris",1, "UTC +1"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_eastern_euro)+" (UTC +2)"
                ,"Europe/Helsinki",1, "UTC +2"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_moscow)+" (UTC +3)"
                ,"Europe/Moscow",1, "UTC +3"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_armenia)+" (UTC +4)"
                ,"Asia/Yerevan",1, "UTC +4"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_indo)+" (UTC +7)"
                ,"Asia/Ho_Chi_Minh",1, "UTC +7"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_china)+" (UTC +8)"
                ,"Asia/Shanghai",1, "UTC +8"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_japan)+" (UTC +9)"
                ,"Asia/Tokyo",1, "UTC +9"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_australian)+" (UTC +10)"
                ,"Australia/Sydney",1, "UTC +10"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_samoa)+" (UTC -11)"
                ,"Pacific/Pago_Pago",1, "UTC -11"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_chamorro)+" (UTC +10)"
                ,"Pacific/Saipan",1, "UTC +10"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_wakeIsland)+" (UTC +12)"
                ,"Pacific/Wake",1, "UTC +12"));

        timeZoneBeans.add(new TimeZoneBean(context.getString(R.string.timezone_newfoundland)+" (UTC -2.5)"
                ,"America/St_Johns",1, "UTC -2.5"));

        return timeZoneBeans;
    }

    public void sendToken(Context mContext) {
        try {
            // The token task finishes on Firebase's own thread; the send follows once it has the token.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> sendToken(mContext, token));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendToken(Context mContext, String token) {
        try {
            // Fills the static appVersion before it is logged and sent with the token.
            getAppVersion(mContext);
            // The token itself is masked in the log. Only whether it is empty is recorded.
            LogUtil.e(" FireBaseSendToken pushtoken: " + (TextUtils.isEmpty(token) ? "empty" : "***") + " appVersion：" + appVersion);
            // An empty or null token stops the method before any SDK call.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            new XiAnRequestFace() {
                @Override
                protected void request(ObservableEmitter emitter) {
                    SkyQCloudSdk.Instance().pushNotificationToken(token, appVersion, new ResponseCallback<Void>() {
                        @Override
                        public void responseStatus(int code, String message, Void aVoid) {
                            LogUtil.e("SendToken code " + code + " msg " + message);
                            emitter.onNext(new ResponseMode<>(code, message));
                        }
                    });
                }

                @Override
                protected void onFinished(ResponseMode data) {
                    super.onFinished(data);
                }

            }.onAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout(XinAnRequestCallBack callBack) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                SkyQCloudSdk.Instance().userLogout((code, msg, o) -> {
                    LogUtil.e("clear Token code " + code + " msg " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg));
                });
            }

            @Override
            protected void onFinished(ResponseMode data) {
                super.onFinished(data);
                // Only a code of 0 clears the login flag and calls callBack. For any other code,
                // nothing further happens here.
                if (data.code == 0) {
                    QCloudUser.getInstance().setIsLogin(false);
                    callBack.reqestFinish(data);
                }
            }
        }.onAction();
    }

    public HashMap<String, CameraSettingBean> cameraSettingBeanMap = new HashMap<>();

    public String getAppVersion(Context mContext) {
        if (TextUtils.isEmpty(appVersion)) {
            // Keeps the text before the first "(". For a version name "3.0.5 (Build483)", and an
            // index taken from the same text through AppUtils.getVersionName, the result is "3.0.5
            // " with the trailing space. The value is computed only while appVersion is empty.
            appVersion = getVersionName(mContext).substring(0, AppUtils.getVersionName(mContext).indexOf("("));
        }
        return appVersion;
    }

    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns null instead of throwing when the package lookup fails.
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean notificationByDoNotDisturb = false;

    public boolean notificationBySiren = false;

    public boolean notificationByCall = false;

    public boolean notificationByStream = false;

}
