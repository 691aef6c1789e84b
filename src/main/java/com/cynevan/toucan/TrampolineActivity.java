/*
 * Handles taps on app notifications and their action buttons: it makes sure a cloud session and
 * websocket exist, then opens the right screen or carries out the tapped action. onCreate branches
 * on the intent action. "Call" looks up an emergency number to dial, while "Live View" or no
 * action opens a live stream or another screen. When the session or websocket is down, it first
 * logs in from cached credentials and resumes in onWebSocketStatusEvent once the socket reports
 * online. finish() runs at the end of onCreate, so the work happens in runnables posted to the
 * main looper and in later SDK callbacks. Notification builders are fetched from
 * NotificationUtil's map by notification id and re-posted with action buttons cleared or restored.
 */
package com.cynevan.toucan;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerList;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.DoorBell.LiveStreamLBPActivity;
import com.cynevan.toucan.DoorBell.LiveStreamLTCActivity;
import com.cynevan.toucan.DoorBell.LiveStreamLVD05Activity;
import com.cynevan.toucan.DoorBell.LiveStreamLVD06Activity;
import com.cynevan.toucan.DoorBell.LiveStreamLVD07Activity;
import com.cynevan.toucan.DoorBell.LiveStreamLVDActivity;
import com.cynevan.toucan.DoorBell.LiveStreamWPTCActivity;
import com.cynevan.toucan.DoorBell.LiveStreamWSC02Activity;
import com.cynevan.toucan.DoorBell.LiveStreamWSCActivity;
import com.cynevan.toucan.EventBus.WebSocketStatusEvent;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.NotificationUtil;
import com.cynevan.toucan.Util.WebsocketUtils;
import com.cynevan.toucan.msgCenter.MessageCenterActivity;
import com.cynevan.toucan.receiver.FcmNotificationReceiver;

import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Never sets a content view. Each launch routes the intent once and finishes, and the fields below
 * carry state into callbacks that run after onCreate has returned.
 */
public class TrampolineActivity extends Activity {

    /**
     * Set to this in onCreate and read by every callback below, including ones that fire after
     * finish().
     */
    Context mContext;
    /**
     * The emergency caller whose getFirstCaller() is 1, picked in actionCall's result. goAction
     * resets it to null before each call so an earlier lookup cannot be reused.
     */
    CloudCallerInfo firstEmergency=null;
    /**
     * Filled with the query request, then replaced by the server's copy when the query succeeds,
     * before being sent back with disturb enabled.
     */
    CloudDisturbScheduleInfo cloudDisturbScheduleInfo = null;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. SirenRunFinish is queued here to restore the siren button later.
     */
    Handler sirenHandler = new Handler();
    SirenRunFinish sirenRunFinish = null;
    /**
     * Siren duration in seconds, used as sirenTime * 1000 ms of delay. It starts at 90 (90000 ms)
     * and getCameraSetting replaces it with the device's alarm period when that query succeeds.
     */
    int sirenTime = 90;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that goStream and onWebSocketStatusEvent, which both read
        // getIntent(), see the newest notification's extras rather than the first one.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        final Intent intent = getIntent();
        String action = intent.getAction();
        // A null or empty action falls to the else branch, which also handles the plain
        // notification tap. Non-empty actions other than "Call" and "Live View" do nothing before
        // finish().
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("Call")) {
                // Deferred with post so it runs after onCreate returns. The runnable re-reads
                // getIntent(), which onNewIntent may have replaced in the meantime.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent1 = getIntent();
                        String qid = intent1.getStringExtra("qid");
                        // A missing notification id reads as 0. actionCall then looks up builder
                        // 0, and if none is stored the button update is skipped.
                        int notification_id = intent1.getIntExtra(NotificationCompat.EXTRA_NOTIFICATION_ID,0);
                        actionCall(qid, notification_id);
                    }
                });
            } else if (action.equals("Live View")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int notification_id =  extras.getInt(NotificationCompat.EXTRA_NOTIFICATION_ID,0);
                    LogUtil.e("收到了===========notification_id "+notification_id);
                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Dismisses the tapped notification. If the extra is absent the id is 0, so
                    // notification 0 is cancelled.
                    notificationManager.cancel(notification_id);
                }
                // Registered before the posted runnable so a WebSocketStatusEvent sent while the
                // login below is in flight reaches onWebSocketStatusEvent, which continues the
                // routing.
                EventBus.getDefault().register(this);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        LogUtil.e("拉流QCloudUser.getInstance().sIsLogin:" + QCloudUser.getInstance().sIsLogin);
                        // Logs in again if either the SDK session or the websocket is down. Both
                        // must be up to go straight to the stream.
                        if (!QCloudUser.getInstance().sIsLogin||!AppStatusUtils.getInstance().isWebsocketOnline) {
                            // Overwrites the shared ServerApi static fields with cached values.
                            // Other code reading ServerApi afterwards sees these values, and a
                            // missing key yields whatever getStringFromSP returns for it.
                            ServerApi.login_name = CacheDataUtils.getStringFromSP(mContext, "login_name");
                            ServerApi.login_passwd = CacheDataUtils.getStringFromSP(mContext, "login_passwd");
                            ServerApi.userId = CacheDataUtils.getStringFromSP(mContext, "userId");
                            ServerApi.refreshtoken = CacheDataUtils.getStringFromSP(mContext, "refreshtoken");
                            ServerApi.random = CacheDataUtils.getStringFromSP(mContext, "random");
                            ServerApi.usertoken = CacheDataUtils.getStringFromSP(mContext, "usertoken");
                            User user = new User();
                            user.setEmail(ServerApi.login_name);
                            user.setPassword(ServerApi.login_passwd);
                            user.setUserId(ServerApi.userId);
                            user.setRandom(ServerApi.random);
                            user.setToken(ServerApi.usertoken);
                            user.setRefreshToken(ServerApi.refreshtoken);
                            ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext, "base_ser");
                            // The SDK is re-initialised only when a server base was cached. With
                            // an empty base_ser the login runs against whatever SDK state already
                            // exists.
                            if (!TextUtils.isEmpty(ServerApi.base_ser)) {
                                LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
                            }

                            // Logs in with the cached user. Routing does not continue here but
                            // from the websocket status event that follows.
                            QCloudUser.getInstance().userSessionLogin(mContext, user, new IQCloudUser.LoginListener() {
                                @Override
                                public void loginSuccess() {
                                    // Nothing to do on success: the screen is opened by
                                    // onWebSocketStatusEvent when the socket comes online, and
                                    // that handler is still registered.
                                    return;
                                }

                                @Override
                                public void loginFailed(int code, String msg) {
                                    // Unregisters first so a later socket event cannot also open a
                                    // stream, then sends the user to the login screen.
                                    EventBus.getDefault().unregister(TrampolineActivity.this);
                                    LogUtil.e("返回登录页面,自动登录失败:" + msg);
                                    Intent intent = new Intent(mContext, Orbit_Login.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Already online, so no socket event is awaited. The subscription made
                            // above is dropped before opening the stream directly.
                            EventBus.getDefault().unregister(TrampolineActivity.this);
                            goStream();
                        }
                    }
                });

            }
        }else{
            // Same registration as the "Live View" path. This branch also routes vehicle and
            // promotion events, not only streams.
            EventBus.getDefault().register(this);
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    LogUtil.e("拉流QCloudUser.getInstance().sIsLogin:" + QCloudUser.getInstance().sIsLogin);
                    // Same relogin as the "Live View" path. The event-specific routing happens
                    // only in the online branch here, or later in onWebSocketStatusEvent.
                    if (!QCloudUser.getInstance().sIsLogin||!AppStatusUtils.getInstance().isWebsocketOnline) {
                        ServerApi.login_name = CacheDataUtils.getStringFromSP(mContext, "login_name");
                        ServerApi.login_passwd = CacheDataUtils.getStringFromSP(mContext, "login_passwd");
                        ServerApi.userId = CacheDataUtils.getStringFromSP(mContext, "userId");
                        ServerApi.refreshtoken = CacheDataUtils.getStringFromSP(mContext, "refreshtoken");
                        ServerApi.random = CacheDataUtils.getStringFromSP(mContext, "random");
                        ServerApi.usertoken = CacheDataUtils.getStringFromSP(mContext, "usertoken");
                        User user = new User();
                        user.setEmail(ServerApi.login_name);
                        user.setPassword(ServerApi.login_passwd);
                        user.setUserId(ServerApi.userId);
                        user.setRandom(ServerApi.random);
                        user.setToken(ServerApi.usertoken);
                        user.setRefreshToken(ServerApi.refreshtoken);
                        ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext, "base_ser");
                        if (!TextUtils.isEmpty(ServerApi.base_ser)) {
                            LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
                        }

                        // Success again relies on onWebSocketStatusEvent; failure unregisters and
                        // opens the login screen.
                        QCloudUser.getInstance().userSessionLogin(mContext, user, new IQCloudUser.LoginListener() {
                            @Override
                            public void loginSuccess() {
                                return;
                            }

                            @Override
                            public void loginFailed(int code, String msg) {
                                EventBus.getDefault().unregister(TrampolineActivity.this);
                                LogUtil.e("返回登录页面,自动登录失败:" + msg);
                                Intent intent = new Intent(mContext, Orbit_Login.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        EventBus.getDefault().unregister(TrampolineActivity.this);
                        // Reads the intent captured at the start of onCreate, not getIntent().
                        // With no extras at all, nothing is opened.
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            String EI = extras.getString("EI");
                            LogUtil.e("收到了===========EI "+EI);
                            // Both vehicle event ids open MainActivity with isAuto set instead of
                            // a live stream. A null or empty EI skips both checks and ends in
                            // goStream.
                            if(!TextUtils.isEmpty(EI) && (EI.equals(EventIDConst.vehicleInterferenceSNS) || EI.equals(EventIDConst.hoveringNearVehicleSNS))){
                                //车辆清道
                                Intent intent1 = new Intent(mContext, MainActivity.class);
                                intent1.putExtra("isAuto", true);
                                startActivity(intent1);
                            }else if (!TextUtils.isEmpty(EI) && EI.equals(EventIDConst.promotionSNS)) {
                                String h5Url = extras.getString("h5Url");
                                String title = extras.getString("title");
                                Intent intent1 = new Intent(mContext, MessageCenterActivity.class);
                                intent1.putExtra("KEY_ACTIVITY_TITLE", title);
                                intent1.putExtra("KEY_DETAIL_TYPE", -1);
                                intent1.putExtra("NotificationFlag", 1);
                                intent1.putExtra("h5Url", h5Url);
                                LogUtil.e("Trampoline jumpToIntent bean.NotificationFlag()=" + 1 + " h5Url="+h5Url);
                                startActivity(intent1);
                                LogUtil.e("Trampoline jumpToIntent startActivity=MessageCenterActivity");
                                // Clears the stored intent after the message center has started.
                                // onWebSocketStatusEvent returns early when getIntent() is null.
                                setIntent(null);
                            } else {
                                // Any other event id, including an empty one, opens the live
                                // stream for the device in the extras.
                                goStream();
                            }
                        }
                    }
                }
            });
        }

        // Runs right after the runnables are posted, before any of them executes. The routing
        // therefore runs while the activity is already finishing, using mContext and the extras
        // read at that point.
        finish();
    }

    /**
     * Picks a live stream screen from the "model" extra, builds a Device from the extras and
     * starts that screen. No extras means nothing happens.
     */
    private void goStream() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String DN = extras.getString("DN");
            // This path reads the id under "qId", while the "Call" path reads "qid". The
            // notification must supply the key that its path expects.
            String id = extras.getString("qId");
            String model = extras.getString("model");
            String shareId = extras.getString("shareId");
            // Logs a launch-by-notification event to Firebase Analytics before choosing a screen,
            // so the event is recorded even when no screen opens.
            FirebaseAnalytics firebaseAnalytics = ToucanApplication.getAppInstance().getGAInstance();
            firebaseAnalytics.logEvent("App_Launch_Time_ByNotification", null);
            Intent i = null;
            // The checks run in order and the first match wins, so a model matching several
            // helpers gets the earliest screen. The final else treats unmatched models, including
            // a null model, as the original doorbell.
            if (DeviceHelpUtil.isLBP(model) || DeviceHelpUtil.isLBP05(model) || DeviceHelpUtil.isWBC(model)) {
                i = new Intent(mContext, LiveStreamLBPActivity.class);
            } else if (DeviceHelpUtil.isLight(model)) {
                i = new Intent(mContext, LiveStreamLTCActivity.class);
            } else if (DeviceHelpUtil.isLVD05(model)) {
                // For LVD05, LVD07 and unmatched doorbells, a ring call reported by
                // AppUtils.isRingCall leaves i null, and the method returns without opening
                // anything.
                boolean isRingCall = AppUtils.isRingCall(mContext);
                if (!isRingCall) {
                    LogUtil.e("isRingCall false form lvd05 doorbell");
                    i = new Intent(mContext, LiveStreamLVD05Activity.class);
                } else {
                    LogUtil.e("isRingCall true form lvd05 doorbell");
                }
            } else if (DeviceHelpUtil.isLVD06(model)) {
                i = new Intent(mContext, LiveStreamLVD06Activity.class);
            } else if (DeviceHelpUtil.isLVD07(model)) {
                boolean isRingCall = AppUtils.isRingCall(mContext);
                if (!isRingCall) {
                    LogUtil.e("isRingCall false form lvd07 doorbell");
                    i = new Intent(mContext, LiveStreamLVD07Activity.class);
                } else {
                    LogUtil.e("isRingCall true form lvd07 doorbell");
                }
            } else if (DeviceHelpUtil.isWPT(model)) {
                i = new Intent(mContext, LiveStreamWPTCActivity.class);
            } else if (DeviceHelpUtil.isWBC(model)) {
                i = new Intent(mContext, LiveStreamWSCActivity.class);
            } else if (DeviceHelpUtil.isWSC2(model)) {
                i = new Intent(mContext, LiveStreamWSC02Activity.class);
            } else {
                boolean isRingCall = AppUtils.isRingCall(mContext);
                if (!isRingCall) {
                    LogUtil.e("isRingCall false form lvd01 doorbell");
                    i = new Intent(mContext, LiveStreamLVDActivity.class);
                } else {
                    LogUtil.e("isRingCall true form lvd01 doorbell");
                }
            }

            // No live view is opened while a doorbell ring call is in progress
            if (i == null) {
                return;
            }

            // The target screen receives this Device as the "device" extra. Its fields come
            // straight from the notification: qId, model and DN as the name.
            Device device = new Device();
            device.setqId(id);
            device.setDeviceModel(model);
            device.setDeviceName(DN);
            // A non-empty shareId marks the device as shared (bind type 1). A null or empty one
            // marks it as owned (0).
            if (!TextUtils.isEmpty(shareId)) {
                device.setBindType(1);
            } else {
                device.setBindType(0);
            }
            i.putExtra("device", device);
            startActivity(i);
        }
    }

    /**
     * Pairs each constant with the action string it stands for; getAction returns that string, for
     * example Snooze1HR gives "Snooze".
     */
    public enum ActionName {
        NotDisturb("Disturb"), Snooze1HR("Snooze"), Siren("Siren"), Call("Call");
        private String action;

        ActionName(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * Queued on sirenHandler after the siren is switched on. When it runs, it puts the siren
     * broadcast back on action 1 of the stored builder and re-posts the notification, so the
     * button works again.
     */
    private class SirenRunFinish implements Runnable {
        String qid;
        int notification_id;
        Context mContext;

        public SirenRunFinish(String qid, int notification_id, Context mContext) {
            this.qid = qid;
            this.notification_id = notification_id;
            this.mContext = mContext;
        }

        @Override
        public void run() {
            // The builder may be gone from the map by the time this runs. In that case the
            // notification is left unchanged.
            NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
            if (builder != null) {
                LogUtil.e("刷新推送ui=================");
                // Index 1 is the action that actionSiren cleared. This assumes the builder still
                // has at least two actions.
                builder.mActions.get(1).actionIntent = NotificationUtil.getInstance().productBroascastAction(mContext, notification_id, qid, FcmNotificationReceiver.ActionName.Siren);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notification_id, builder.build());
            }
        }
    }

    /**
     * Dispatches on the action string from FcmNotificationReceiver.ActionName. Call and NotDisturb
     * reset their cached state first so each run starts a fresh lookup, and a null or unknown
     * action does nothing.
     */
    private void goAction(final Context mContext, String action, final String qid, int notification_id) {
        if (action != null) {
            if (action.equals(FcmNotificationReceiver.ActionName.NotDisturb.getAction())) {
                cloudDisturbScheduleInfo = null;
                actionDisturbSchedule(qid, mContext, notification_id);
            } else if (action.equals(FcmNotificationReceiver.ActionName.Call.getAction())) {
                firstEmergency = null;
                actionCall(qid, notification_id);
            } else if (action.equals(FcmNotificationReceiver.ActionName.Siren.getAction())) {
                actionSiren(qid, mContext, notification_id);
            }
        }

    }

    /**
     * Defines a request that queries the device's do-not-disturb schedule and, on success, sends
     * it back with disturb enabled.
     */
    private void actionDisturbSchedule(String qid, Context mContext, int notification_id) {
        new XiAnRequestFace<CloudDisturbScheduleInfo>(){

            @Override
            protected void request(ObservableEmitter<ResponseMode<CloudDisturbScheduleInfo>> emitter) {
                LogUtil.e("启动完成===============");
                cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                cloudDisturbScheduleInfo.setQid(qid);
                // The callback emits only for code 0, so a failed query produces no result for
                // onFinished to handle.
                SkyQCloudSdk.Instance().requestQueryDisturbSchedule(cloudDisturbScheduleInfo, 0,  ((code1, msg, obj) -> {
                    LogUtil.e("SKY_SDK.requestQueryDisturbSchedule recv msg code: " + code1 + ", msg: " + msg);
                    if (code1 == 0) {
                        emitter.onNext(new ResponseMode<>(code1, msg, obj));
                    }
                }));
            }

            @Override
            protected void onFinished(ResponseMode<CloudDisturbScheduleInfo> mode) {
                // The server's schedule replaces the locally built one, so only the enable flag is
                // changed before it is written back. The write's result is ignored.
                if (mode.code == 0) {
                    cloudDisturbScheduleInfo =mode.mode;
                    cloudDisturbScheduleInfo.setDisturbEnable(1);
                    SkyQCloudSdk.Instance().requestModifyDisturbSchedule(cloudDisturbScheduleInfo, 0, ((code, msg, obj) -> {
                    }));
                }
            }
        };
    }

    /**
     * Disables the third action button of the stored notification. It then fetches the device's
     * emergency callers and dials the first caller, falling back to the local emergency number for
     * the device's country.
     */
    private void actionCall(String qid, int notification_id) {
        NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
        if (builder != null) {
            // Clearing index 2 and re-posting the notification stops the Call button from firing
            // again while the lookup runs. This assumes the builder has at least three actions.
            builder.mActions.get(2).actionIntent = null;
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notification_id, builder.build());
        }
        XiAnRequestFace<CloudCallerList> xiAnRequestFace = new XiAnRequestFace<CloudCallerList>() {


            @Override
            protected void request(ObservableEmitter<ResponseMode<CloudCallerList>> emitter) {
                // Reloads the user id and random value from the cache, because this path can run
                // without the relogin done for live views.
                ServerApi.userId = CacheDataUtils.getStringFromSP(mContext, "userId");
                ServerApi.random = CacheDataUtils.getStringFromSP(mContext, "random");
                ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext, "base_ser");
                // Initialises the SDK only when a server base is cached and LoginUtil reports that
                // setup has not finished. It then sets the user id and random value on the fresh
                // SDK before the request.
                if (!TextUtils.isEmpty(ServerApi.base_ser) && !LoginUtil.getInstance().sdkInitFinished) {
                    LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
                    SkyQCloudSdk.Instance().setConfigurationHelperUserId(ServerApi.userId);
                    SkyQCloudSdk.Instance().setConfigurationHelperRandom(ServerApi.random);
                }
                final CloudCallerList cloudCallerList = new CloudCallerList();
                cloudCallerList.setqId(qid);
                // Every response is emitted whatever its code, so onFinished sees failures too and
                // can react to "DIGEST ERROR".
                SkyQCloudSdk.Instance().getAllEmergencyCaller(cloudCallerList, null, new ResponseCallback<CloudCallerList>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCallerList aCloudCallerList) {
                        LogUtil.e("SKY_SDK.getAllEmergencyCaller recv msg code: " + code + ", msg: " + msg);
                        emitter.onNext(new ResponseMode<>(code,msg,aCloudCallerList));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode<CloudCallerList> responseMode) {
                // On success this assumes the returned model and its caller list are non-null.
                if (responseMode.code == 0) {
                    List<CloudCallerInfo> list = responseMode.mode.getCallerInfoList();
                    // The loop does not stop at the first match. If several callers have
                    // getFirstCaller() == 1, the last one in the list wins.
                    for (CloudCallerInfo cloudCallerInfo : list) {
                        if (cloudCallerInfo.getFirstCaller() == 1) {
                            firstEmergency = cloudCallerInfo;
                        }
                    }

                    // The != 0 test always holds once a caller was picked, because only callers
                    // with value 1 are stored. A null here means there is no primary caller, which
                    // leads to the country fallback.
                    if (firstEmergency != null && firstEmergency.getFirstCaller() != 0) {
                        if (!TextUtils.isEmpty(firstEmergency.getPhoneNo())) {
                            // Joins the area code and the number, then strips every non-digit. For
                            // example, "+1" and "(555) 010-0199" become "15550100199". A null area
                            // code adds the text "null", which the same pass removes.
                            String phoneNo = firstEmergency.getAreaCode() + firstEmergency.getPhoneNo();
                            phoneNo = phoneNo.replaceAll("[^\\d]+", "");
                            AppUtils.callPhone(mContext, phoneNo, Intent.ACTION_DIAL);
                        }
                    } else {
                        // No primary caller was found, so this asks for the device's area to
                        // choose a local emergency number. Only code 0 is acted on.
                        new XiAnRequestFace<VWPDeviceAreaInfo>(){
                            @Override
                            protected void request(ObservableEmitter<ResponseMode<VWPDeviceAreaInfo>> emitter) {
                                VWPDeviceAreaInfo vwpDeviceAreaInfo = new VWPDeviceAreaInfo();
                                vwpDeviceAreaInfo.setqId(qid);
                                SkyQCloudSdk.Instance().requestDeviceAreaInfo(vwpDeviceAreaInfo, 0, ((code, msg, obj) -> {
                                    LogUtil.e("SKY_SDK.requestDeviceAreaInfo recv msg code: " + code + ",msg: " + msg);
                                    emitter.onNext(new ResponseMode<>(code, msg, obj));
                                }));
                            }

                            @Override
                            protected void onFinished(ResponseMode<VWPDeviceAreaInfo> responseMode) {
                                switch (responseMode.code){
                                    case 0:
                                        String name = responseMode.mode.getCountryCode();
                                        if (!TextUtils.isEmpty(name)) {
                                            // Unlisted country codes map to "", and that empty
                                            // number is still passed to callPhone.
                                            String phoneNo = getSOSPhoneNumber(name);
                                            AppUtils.callPhone(mContext, phoneNo, Intent.ACTION_DIAL);
                                        }
                                        break;
                                }
                            }
                        }.onAction();
                    }
                } else if (!TextUtils.isEmpty(responseMode.msg) && responseMode.msg.equals("DIGEST ERROR")) {
                    LogUtil.e("返回登录页面,自动登录失败:");
                    Intent intent = new Intent(mContext, Orbit_Login.class);
                    startActivity(intent);
                }
            }
        };
        xiAnRequestFace.onAction();
    }

    /**
     * Clears the siren button, then switches the camera siren on when the websocket is online. If
     * it is offline, it waits and retries once; after the siren starts, the button is restored
     * after sirenTime seconds.
     */
    private void actionSiren(final String qid, final Context mContext, int notification_id) {
        NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
        if (builder != null) {
            // Clearing action 1 and re-posting makes the siren button inert until SirenRunFinish,
            // or the offline branch, puts the broadcast back.
            builder.mActions.get(1).actionIntent = null;
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notification_id, builder.build());
        }
        LogUtil.e("AppStatusUtils.getInstance().isWebsocketOnline:" + AppStatusUtils.getInstance().isWebsocketOnline);
        if (AppStatusUtils.getInstance().isWebsocketOnline) {
            getCameraSetting(qid);
            // Blocks the calling thread for 2000 ms after starting the settings query. The restore
            // delay is computed later in onFinished, so it uses whatever sirenTime holds by then.
            SystemClock.sleep(2000);
            new XiAnRequestFace<VWPModifySirenOperationModel>() {
                @Override
                protected void request(ObservableEmitter<ResponseMode<VWPModifySirenOperationModel>> emitter) {
                    VWPModifySirenOperationModel vwpModifySirenOperationModel = new VWPModifySirenOperationModel();
                    vwpModifySirenOperationModel.setQid(qid);
                    // Status 1 is the value that requests the siren to sound. The callback reads
                    // obj.getSirenStatus() for logging, so obj must not be null.
                    vwpModifySirenOperationModel.setSirenStatus(1);
                    SkyQCloudSdk.Instance().setCameraSirenOperation(vwpModifySirenOperationModel, 0, ((code, msg, obj) -> {
                        LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + code + ",sirenStatus=" + obj.getSirenStatus() + ", msg: " + msg);
                        emitter.onNext(new ResponseMode<>(code,msg,obj));
                    }));
                }

                @Override
                protected void onFinished(ResponseMode<VWPModifySirenOperationModel> vwpModifySirenOperationModelResponseMode) {
                    sirenRunFinish = new SirenRunFinish(qid, notification_id, mContext);
                    // With the default sirenTime of 90 the restore runs 90000 ms later. An alarm
                    // period of 30 from getCameraSetting gives 30000 ms.
                    sirenHandler.postDelayed(sirenRunFinish, sirenTime * 1000);
                    // The websocket is dropped afterwards when the app is not in the foreground,
                    // so a background tap does not leave the connection open.
                    if (!AppStatusUtils.getInstance().isfronGround)
                        WebsocketUtils.getInstance().onDisconnected();
                }
            }.onAction();
        } else {
            // Offline: waits 8000 ms on a new main-looper handler and then checks the websocket
            // once more.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("8秒后AppStatusUtils.getInstance().isWebsocketOnline:" + AppStatusUtils.getInstance().isWebsocketOnline);
                    // Still offline after the wait, so the siren broadcast is put back on action 1
                    // at once and the user can tap again. No siren request is sent.
                    if (!AppStatusUtils.getInstance().isWebsocketOnline) {
                        NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
                        if (builder != null) {
                            builder.mActions.get(1).actionIntent = NotificationUtil.getInstance().productBroascastAction(mContext, notification_id, qid, FcmNotificationReceiver.ActionName.Siren);
                            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(notification_id, builder.build());
                        }
                    } else {
                        // The socket came up during the wait, so this runs the same settings
                        // query, 2000 ms pause and siren request as the online branch.
                        LogUtil.e("322222");
                        getCameraSetting(qid);
                        SystemClock.sleep(2000);
                        new XiAnRequestFace<VWPModifySirenOperationModel>() {

                            @Override
                            protected void request(ObservableEmitter<ResponseMode<VWPModifySirenOperationModel>> emitter) {
                                VWPModifySirenOperationModel vwpModifySirenOperationModel = new VWPModifySirenOperationModel();
                                vwpModifySirenOperationModel.setQid(qid);
                                vwpModifySirenOperationModel.setSirenStatus(1);
                                SkyQCloudSdk.Instance().setCameraSirenOperation(vwpModifySirenOperationModel, 0, ((code, msg, obj) -> {
                                    LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + code + ",sirenStatus=" + obj.getSirenStatus() + ", msg: " + msg);
                                    emitter.onNext(new ResponseMode<>(code, msg, obj));
                                }));
                            }

                            @Override
                            protected void onFinished(ResponseMode<VWPModifySirenOperationModel> vwpModifySirenOperationModelResponseMode) {
                                // Schedules the button restore after sirenTime seconds and drops
                                // the websocket in the background, exactly as the online branch
                                // does.
                                LogUtil.e(sirenTime + "后刷新推送ui=================");
                                sirenRunFinish = new SirenRunFinish(qid, notification_id, mContext);
                                sirenHandler.postDelayed(sirenRunFinish, sirenTime * 1000);
                                if (!AppStatusUtils.getInstance().isfronGround)
                                    WebsocketUtils.getInstance().onDisconnected();
                            }
                        }.onAction();
                    }
                }
            }, 8000);
        }
    }

    /**
     * Asks the camera for its settings so that sirenTime matches the device's alarm period. Only
     * code 0 updates it; any other code leaves the previous value.
     */
    public void getCameraSetting(String qid) {
        new XiAnRequestFace<VMQuerySettingInfoModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<VMQuerySettingInfoModel>> emitter) {
                VMQuerySettingInfoModel vmQuerySettingInfoModel = new VMQuerySettingInfoModel();
                vmQuerySettingInfoModel.setQid(qid);
                SkyQCloudSdk.Instance().getIPCSetting(vmQuerySettingInfoModel, 0, ((code, msg, obj) -> {
                    emitter.onNext(new ResponseMode<>(code, msg, obj));
                }));
            }

            @Override
            protected void onFinished(ResponseMode<VMQuerySettingInfoModel> vmQuerySettingInfoModelResponseMode) {
                switch (vmQuerySettingInfoModelResponseMode.code) {
                    case 0:
                        // The alarm period replaces sirenTime as a number of seconds. A value of 0
                        // would make the later restore run almost at once.
                        int sirenTime1 = vmQuerySettingInfoModelResponseMode.mode.getAlarmPeriod();
                        if (sirenTime != sirenTime1) {
                            sirenTime = sirenTime1;
                        }
                        break;
                }
            }
        }.onAction();
    }

    /**
     * Maps a two-letter country code to a local emergency number. For example "US" or "CA" gives
     * "911" and "GB" gives "999". Unlisted codes return "". A null code makes the string switch
     * throw a NullPointerException, but the caller only passes non-empty codes.
     */
    private String getSOSPhoneNumber(String countryCode) {
        String phoneNo = "";
        switch (countryCode) {
            case "HK":
            case "GB":
                phoneNo = "999";
                break;
            case "US":
            case "CA":
                phoneNo = "911";
                break;
            case "DE":
            case "CN":
                phoneNo = "110";
                break;
            case "FR":
                phoneNo = "17";
                break;
            case "ES":
                phoneNo = "091";
                break;
            case "MX":
                phoneNo = "066";
                break;
            case "FI":
            case "HR":
            case "DK":
            case "NL":
            case "IS":
            case "HU":
            case "CZ":
            case "SE":
            case "IT":
            case "GR":
                phoneNo = "112";
                break;
            case "AT":
                phoneNo = "133";
                break;
            case "BE":
                phoneNo = "101";
                break;
            case "CH":
                phoneNo = "117";
                break;
        }
        return phoneNo;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Delivered on the main thread. It continues the routing that onCreate left waiting for the
     * relogin, using the intent stored at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketStatusEvent(WebSocketStatusEvent e) {
        LogUtil.e("收到了===========");
        // Only an online status acts. An offline event leaves the subscription in place, so a
        // later online event can still route.
        if (e.status) {
            // Unregisters before routing so only the first online event opens a screen.
            EventBus.getDefault().unregister(this);
            // Returns when the promotion branch of onCreate has already cleared the intent, so the
            // message center is not opened twice.
            if (getIntent() == null) {
                LogUtil.e("收到了===========getIntent empty");
                return;
            }
            Bundle payload = getIntent().getExtras();
            String action = getIntent().getAction();
            LogUtil.e("收到了===========action "+action);
            if (payload != null) {
                String EI = payload.getString("EI");
                LogUtil.e("收到了===========EI "+EI);
                // Vehicle event ids go to the live stream when the tap came from the "Live View"
                // button. Otherwise they open MainActivity with isAuto, as the plain-tap path
                // does.
                if (!TextUtils.isEmpty(EI) && (EI.equals(EventIDConst.vehicleInterferenceSNS) || EI.equals(EventIDConst.hoveringNearVehicleSNS))) {
                    //车辆清道
                    if (!TextUtils.isEmpty(action) && action.equals("Live View")) {
                        goStream();
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("isAuto", true);
                        startActivity(intent);
                    }
                } else if (!TextUtils.isEmpty(EI) && EI.equals(EventIDConst.promotionSNS)) {
                    String h5Url = payload.getString("h5Url");
                    String title = payload.getString("title");
                    Intent intent1 = new Intent(mContext, MessageCenterActivity.class);
                    intent1.putExtra("KEY_ACTIVITY_TITLE", title);
                    intent1.putExtra("KEY_DETAIL_TYPE", -1);
                    intent1.putExtra("NotificationFlag", 1);
                    intent1.putExtra("h5Url", h5Url);
                    LogUtil.e("Trampoline jumpToIntent bean.NotificationFlag()=" + 1 + " onWebSocketStatusEvent");
                    // Starts the message center through mContext, the finishing activity itself,
                    // with the same extras as the path in onCreate.
                    mContext.startActivity(intent1);
                    LogUtil.e("Trampoline jumpToIntent startActivity=MessageCenterActivity");
                } else {
                    // Any other event id, including an empty one, opens the stream. A null payload
                    // opens nothing.
                    goStream();
                }
            }
        }
    }
}
