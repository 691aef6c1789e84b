/*
 * Handles the broadcasts sent when the user taps a button on a vehicle alert notification.
 * onReceive stores the intent's qid, notification id and "value" extra in fields, then dispatches
 * on the action string. The two snooze actions and TurnOffAlarm send a digest-signed
 * setVehicleSnooze XML request on a short-lived background thread and cancel the notification.
 * Siren goes through isLogin: it starts the siren at once when the websocket is online, and
 * otherwise logs in and waits for an EventBus websocket event. Buttons are disabled by nulling an
 * action's PendingIntent on the cached builder and re-notifying, and a delayed SirenRunFinish
 * restores the siren button after sirenTime seconds.
 */
package com.cynevan.toucan.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.user.User;
import com.raltania.utils.StringUtil;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.EventBus.WebSocketStatusEvent;
import com.cynevan.toucan.IQCloudUser;
import com.cynevan.toucan.Model.DeviceSettingsPresenterImpl;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.NotificationUtil;
import com.cynevan.toucan.Util.WebsocketUtils;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * One receiver instance carries state between onReceive and the asynchronous callbacks it starts,
 * so later callbacks read the qid, notification_id and sirenTime fields set here.
 */
public class FcmVehicleNotificationReceiver extends BroadcastReceiver {


    private static final String TAG = "<FcmVehicleNotificationReceiver> ";
    /**
     * Set only in the snooze and alarm-off branches of onReceive, before the background task that
     * calls postSetVehicleSnooze (which reads it) is posted.
     */
    Context mContext;

    protected DeviceSettingsPresenterImpl deviceSettingsPresenter;
    /**
     * Reset in goAction, then replaced in actionDisturbSchedule by the schedule object that the
     * query callback returns.
     */
    CloudDisturbScheduleInfo cloudDisturbScheduleInfo = null;
    CloudCallerInfo firstEmergency = null;

    private Handler handler;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the receiver, so
     * delayed SirenRunFinish tasks run on that thread.
     */
    Handler sirenHandler = new Handler();
    SirenRunFinish sirenRunFinish = null;

    /**
     * Created on demand in each snooze branch and dropped right after one task is posted, so every
     * such broadcast gets its own thread.
     */
    private HandlerThread handlerThread;
    /**
     * Filled from the current intent on every onReceive and read later by postSetVehicleSnooze and
     * onWebSocketStatusEvent, so a newer broadcast overwrites them.
     */
    String qid;
    int notification_id;
    int value;
    /**
     * Siren re-enable delay in seconds: 90 by default, replaced by the alarm period when
     * getCameraSetting succeeds.
     */
    int sirenTime = 90;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        qid = intent.getStringExtra("qid");
        // Defaults to 0 when the extra is missing, and that id is then used for the cached builder
        // lookup and for cancel.
        notification_id = intent.getIntExtra(NotificationCompat.EXTRA_NOTIFICATION_ID, 0);
        value = intent.getIntExtra("value", 0);
        LogUtil.e(TAG+"===========onReceive action:" + action+"notification_id:"+notification_id+" qid:"+qid+" value:"+value);
        if (action.equals(FcmVehicleNotificationReceiver.ActionName.Siren.getAction())){
            LogUtil.e("开始===========sirenTime:"+sirenTime+"notification_id:"+notification_id);
            // The siren path checks connectivity first, so the siren request runs only once the
            // session and websocket are usable.
            isLogin(context,action,qid,notification_id);
        }else if (action.equals(FcmVehicleNotificationReceiver.ActionName.Snooze2MI.getAction())){
            mContext = context;

            // 后台处理
            if (handlerThread == null) {
                // A Looper-backed thread keeps the network setup in postSetVehicleSnooze off the
                // broadcast thread.
                handlerThread = new HandlerThread("MyHandlerThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

            // Snooze2MI sends type 1 with value 2, Snooze5MI type 1 with value 5, and TurnOffAlarm
            // type 2 with value 1, so the XML carries snooze=2, snooze=5 or disablealert=1.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    postSetVehicleSnooze(1,2);
                }
            });
            // quitSafely still delivers messages already queued, so the posted snooze task runs
            // before the looper stops; nulling the field makes the next broadcast start a fresh
            // thread.
            handlerThread.quitSafely();
            handlerThread = null;

            NotificationManager manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is cancelled right away, without waiting for the server reply.
            manager.cancel(notification_id);

        }else if (action.equals(FcmVehicleNotificationReceiver.ActionName.Snooze5MI.getAction())){
            mContext = context;

            // 后台处理
            if (handlerThread == null) {
                handlerThread = new HandlerThread("MyHandlerThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    postSetVehicleSnooze(1,5);
                }
            });
            handlerThread.quitSafely();
            handlerThread = null;

            NotificationManager manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notification_id);

        }else if (action.equals(FcmVehicleNotificationReceiver.ActionName.TurnOffAlarm.getAction())){
            mContext = context;

            // 后台处理
            if (handlerThread == null) {
                handlerThread = new HandlerThread("MyHandlerThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    postSetVehicleSnooze(2,1);
                }
            });
            handlerThread.quitSafely();
            handlerThread = null;

            NotificationManager manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notification_id);
        }else {
            // Disturb, Call and any unmatched action strings fall through to goAction, which
            // ignores actions it does not know.
            goAction(context,action,qid,notification_id);
        }


    }

    /**
     * JSON object to API XML request
     */
    public static String json_convert_xmlchangeHeader(String vendorApiHeader, JSONObject jsonObj) {
        // On JSONException the method returns this empty string, so the caller then sends an empty
        // body.
        String result = "";
        try {
            // XML.toString turns each JSON key into an element, e.g. {"snooze":2} becomes
            // <snooze>2</snooze>, wrapped in a root named by vendorApiHeader with version="1.0"
            // and the urn:skylight namespace.
            result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + vendorApiHeader + " version=\"1.0\" xmlns=\"urn:skylight\">" + XML.toString(jsonObj) + "</" + vendorApiHeader + ">";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Type 1 puts value under "snooze", type 2 under "disablealert", and any other type sends only
     * userId and qId; this parameter value shadows the field filled from the intent.
     */
    public void postSetVehicleSnooze(int type,int value) {

        LogUtil.e("===========postSetVehicleSnooze mContext:" + mContext);
        // Credentials and the server base are reloaded from shared preferences into ServerApi's
        // static fields, because the receiver may run before the app has set them.
        ServerApi.random =  CacheDataUtils.getStringFromSP(mContext.getApplicationContext(), "random");
        ServerApi.userId =  CacheDataUtils.getStringFromSP(mContext.getApplicationContext(), "userId");
        ServerApi.base_ser =  CacheDataUtils.getStringFromSP(mContext.getApplicationContext(), "base_ser");
        LogUtil.e("===========postSetVehicleSnooze userId:" + ServerApi.userId);
        LogUtil.e("===========postSetVehicleSnooze base_ser:" + ServerApi.base_ser);



        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ServerApi.userId);
            jsonObject.put("qId", qid);
            if (type ==1){
                jsonObject.put("snooze", value);
            }else if (type ==2){
                jsonObject.put("disablealert", value);
            }

        } catch (JSONException e) {
            // A JSONException here becomes a RuntimeException, which ends the background task.
            throw new RuntimeException(e);
        }


        String vendorApiHeader = "setVehicleSnooze";
        String xml = json_convert_xmlchangeHeader(vendorApiHeader, jsonObject);
        LogUtil.e("===========postSetVehicleSnooze setVehicleSnooze xml:"+xml);

        MediaType mediaType = MediaType.parse( "application/xml" );
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(mediaType, xml);

        // The Authorization response is MD5(ha1 + ":" + random + ":" + ha2), where ha1 =
        // MD5(userId + ":" + random) and ha2 = MD5("post:" + request path), so the path hashed
        // must match the path in the URL.
        String ha1 = StringUtil.string2MD5(ServerApi.userId + ":" + ServerApi.random);
        String ha2 = StringUtil.string2MD5("post:"+"/cloud/common/app/device/vehicleSnooze/setVehicleSnooze");
        String response = StringUtil.string2MD5(ha1 + ":" + ServerApi.random + ":" + ha2);

        Request request = new Request.Builder()
                .url(ServerApi.base_ser + "/cloud/common/app/device/vehicleSnooze/setVehicleSnooze")
                .post(requestBody)
                .addHeader("Authorization", "Digest userId=\""+ServerApi.userId+"\",response=\""+response+"\"")
                .build();

        // enqueue returns at once and OkHttp runs the call on its own threads; the result is only
        // logged and nothing retries or reports back.
        client.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG + "postSetVehicleSnooze Recv error msg: error code:"+e.getCause()+ " error msg: "+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body into memory.
                String responseText = response.body().string();
                LogUtil.e(TAG +"postSetVehicleSnooze callToServer_WithDigest Recv msg:"+responseText);
            }
        });
    }

    /**
     * onReceive and goAction compare the incoming intent action against these strings, so they
     * must match the actions put on the notification buttons.
     */
    public enum ActionName {
        LIVEVIEW("Live View"),
        Snooze2MI("Snooze2MI"),
        Snooze5MI("Snooze5MI"),
        TurnOffAlarm("TurnOffAlarm"),
        NotDisturb("Disturb"),
        Snooze1HR("Snooze"),
        Siren("Siren"),
        Call("Call");

        private String action;

        ActionName(String action) {
            this.action = action;
        }

        public String getAction() {
            return this.action;
        }
    }

    /**
     * Builds the same signed setVehicleSnooze request as postSetVehicleSnooze but with fixed ids,
     * snooze 1 and a fixed URL, and without reading base_ser.
     */
    public void testPostHttp() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "1000000000000000001");
            jsonObject.put("qId", "QDEMO001");
            jsonObject.put("snooze", 1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        String vendorApiHeader = "setVehicleSnooze";
        String xml = json_convert_xmlchangeHeader(vendorApiHeader, jsonObject);

        LogUtil.e("开始===========sirenTime mContext:" + mContext);
        // Reads mContext, so it needs a snooze branch of onReceive to have set it first.
        ServerApi.random =  CacheDataUtils.getStringFromSP(mContext.getApplicationContext(), "random");
        ServerApi.userId =  CacheDataUtils.getStringFromSP(mContext.getApplicationContext(), "userId");

        LogUtil.e("开始===========sirenTime xml:"+xml);
        LogUtil.e("开始===========sirenTime userId:"+ServerApi.userId);

        MediaType mediaType = MediaType.parse( "application/xml" );
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(mediaType, xml);

        String ha1 = StringUtil.string2MD5(ServerApi.userId + ":" + ServerApi.random);
        String ha2 = StringUtil.string2MD5("post:"+"/cloud/common/app/device/vehicleSnooze/setVehicleSnooze");
        String response = StringUtil.string2MD5(ha1 + ":" + ServerApi.random + ":" + ha2);

        Request request = new Request.Builder()
                .url("https://cloud.example/cloud/common/app/device/vehicleSnooze/setVehicleSnooze")
                .post(requestBody)
                .addHeader("Authorization", "Digest userId=\""+ServerApi.userId+"\",response=\""+response+"\"")
                .build();

        client.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG + "Recv error msg: error code:"+e.getCause()+ " error msg: "+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtil.e(TAG +"callToServer_WithDigest Recv msg:"+responseText);
            }
        });
    }

    /**
     * Sends a plain GET, logs each response header and the body on success, and throws an
     * IOException inside the callback for any other status.
     */
    public void testGetHttp() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://www.baidu.com").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Headers responseHeaders = response.headers();
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        LogUtil.e(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }
                    LogUtil.e(response.body().string());
                } else {
                    throw new IOException("Unexpected code " + response);
                }
            }
        });
    }





    /**
     * Runs the siren sequence: refresh the alarm period, wait, turn the siren on, then schedule
     * SirenRunFinish to restore the button.
     */
    private void actionSiren(String qid,Context mContext,int notification_id) {
        getCameraSetting(qid);
        // Blocks the calling thread for two seconds before the siren request starts; sirenTime is
        // read later in onFinished, so an alarm period already returned by getCameraSetting is the
        // one used.
        SystemClock.sleep(2000);
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                VWPModifySirenOperationModel sirenOperation = new VWPModifySirenOperationModel();
                sirenOperation.setQid(qid);
                // The request sets siren status 1 for this qid, and the SDK callback result is
                // emitted whatever its code.
                sirenOperation.setSirenStatus(1);

                SkyQCloudSdk.Instance().setCameraSirenOperation(sirenOperation, 0, (code, msg, mode) -> {
                    LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + code + ",sirenStatus=" + mode.getSirenStatus() + ", msg: " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg, mode));
                });

            }

            @Override
            protected void onFinished(ResponseMode mode) {
                LogUtil.e("完成了===========sirenTime:"+sirenTime+"notification_id:"+notification_id);
                // re-enable the siren action once the alarm period has elapsed
                sirenRunFinish = new SirenRunFinish(qid,notification_id,mContext);
                // With the default sirenTime of 90 the siren button is restored after 90 * 1000 =
                // 90000 ms, and with an alarm period of 30 after 30000 ms.
                sirenHandler.postDelayed(sirenRunFinish, sirenTime*1000);

                // When the app is not in the foreground, the websocket is disconnected after the
                // siren call.
                if (!AppStatusUtils.getInstance().isfronGround) {
                    WebsocketUtils.getInstance().onDisconnected();
                }
            }
        }.onAction();
    }

    /**
     * Disables the button at action index 2 on the cached builder and re-posts the notification;
     * if no builder is cached for this id, nothing changes.
     */
    private void actionCall(String qid,Context mContext,int notification_id) {
        NotificationCompat.Builder manager = NotificationUtil.getInstance().map.get(notification_id);

        if (manager != null) {
            manager.mActions.get(2).actionIntent=null;
            NotificationManager manager1 = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager1.notify(notification_id,manager.build());
        }
    }

    /**
     * Disables the button at action index 0, then reads the do-not-disturb schedule for this qid
     * and writes it back with disturbEnable set to 1.
     */
    private void actionDisturbSchedule(String qid,Context mContext,int notification_id) {
        NotificationCompat.Builder manager = NotificationUtil.getInstance().map.get(notification_id);

        if (manager != null) {
            manager.mActions.get(0).actionIntent=null;
            NotificationManager manager1 = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager1.notify(notification_id,manager.build());
        }

        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {

                // The SDK is initialised here only when base_ser is stored and LoginUtil has not
                // finished initialising it, and userId and random are passed to its configuration.
                ServerApi.userId = CacheDataUtils.getStringFromSP(mContext, "userId");
                ServerApi.random = CacheDataUtils.getStringFromSP(mContext, "random");
                ServerApi.base_ser= CacheDataUtils.getStringFromSP(mContext, "base_ser");
                if (!TextUtils.isEmpty(ServerApi.base_ser) && !LoginUtil.getInstance().sdkInitFinished) {
                    LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
                    SkyQCloudSdk.Instance().setConfigurationHelperUserId(ServerApi.userId);
                    SkyQCloudSdk.Instance().setConfigurationHelperRandom(ServerApi.random);
                }


                cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                cloudDisturbScheduleInfo.setQid(qid);
                SkyQCloudSdk.Instance().requestQueryDisturbSchedule(cloudDisturbScheduleInfo, 0,
                        (code, msg, mode) -> {
                            LogUtil.e("SKY_SDK.requestQueryDisturbSchedule recv msg code: " + code + ", msg: " + msg);
                            // Only a successful query is emitted, so on a failed query onFinished
                            // is not fed a result from this callback.
                            if (code == 0) {
                                emitter.onNext(new ResponseMode<>(code, msg, mode));
                            }
                        });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if (responseMode.code ==0) {
                    // The object emitted is the schedule the query returned. Only disturbEnable
                    // is changed before it is written back, so the other schedule fields are sent
                    // back as queried.
                    cloudDisturbScheduleInfo =  (CloudDisturbScheduleInfo) responseMode.mode;
                    cloudDisturbScheduleInfo.setDisturbEnable(1);

                    // The modify result is ignored, so a failed write leaves the button disabled
                    // and no error is shown.
                    SkyQCloudSdk.Instance().requestModifyDisturbSchedule(cloudDisturbScheduleInfo, 0, (code, msg, mode) -> {

                    });
                }
            }

        }.onAction();




    }

    /**
     * Captures qid, notification id and context when the siren finishes, so the restored button
     * uses those values even if a later broadcast overwrites the receiver's fields.
     */
    private class SirenRunFinish implements Runnable{

        String qid;
        int notification_id;
        Context mContext;


        public  SirenRunFinish(String qid,int notification_id,Context mContext) {
            this.qid = qid;
            this.notification_id = notification_id;
            this.mContext = mContext;
        }

        @Override
        public void run() {

            LogUtil.e("开始000===========sirenTime:"+sirenTime+"notification_id:"+notification_id);
            NotificationCompat.Builder manager = NotificationUtil.getInstance().map.get(notification_id);

            if (manager != null) {
                LogUtil.e("刷新推送ui=================");
                // Puts back a Siren broadcast PendingIntent at action index 1, the slot that
                // isLogin nulled, then re-posts the notification so the button works again.
                manager.mActions.get(1).actionIntent=NotificationUtil.getInstance().productVehicleBroascastAction(mContext, notification_id, qid, ActionName.Siren, null,
                        0);


                NotificationManager manager1 = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                manager1.notify(notification_id,manager.build());
            }

        }
    }


    /**
     * A null action does nothing; Disturb and Call reset their cached field before acting.
     */
    private void goAction(Context context,String action,String qid,int notification_id) {

        if (action != null) {
            if (action.equals(ActionName.NotDisturb.getAction())) {
                cloudDisturbScheduleInfo =null;
                actionDisturbSchedule(qid,context,notification_id);
            } else if (action.equals(ActionName.Call.getAction())) {
                firstEmergency=null;
                actionCall(qid,context,notification_id);
            } else if (action.equals(ActionName.Siren.getAction())) {
                actionSiren(qid,context,notification_id);
            }
        }

    }

    /**
     * When the websocket is offline, stored credentials are loaded into ServerApi and a User, the
     * SDK is initialised if base_ser is stored, and a notification-driven login starts; otherwise
     * the siren button is disabled and the siren runs at once.
     */
    private void isLogin(Context mContext,String action,String qid,int notification_id) {
        if (!AppStatusUtils.getInstance().isWebsocketOnline) {


            ServerApi.userId = CacheDataUtils.getStringFromSP(mContext, "userId");
            String userId = ServerApi.userId;
            ServerApi.refreshtoken = CacheDataUtils.getStringFromSP(mContext, "refreshtoken");
            String refreshtoken = ServerApi.refreshtoken;
            ServerApi.random = CacheDataUtils.getStringFromSP(mContext, "random");
            String random = ServerApi.random;
            ServerApi.usertoken = CacheDataUtils.getStringFromSP(mContext, "usertoken");
            String usertoken = ServerApi.usertoken;

            User user = new User();
            user.setUserId(userId);
            user.setRandom(random);
            user.setToken(usertoken);
            user.setRefreshToken(refreshtoken);

            ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext, "base_ser");
            if (!TextUtils.isEmpty(ServerApi.base_ser)) {
                LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
            }
            // the siren is triggered from onWebSocketStatusEvent once the websocket is back online
            EventBus.getDefault().register(this);
            // On success only the siren button (index 1) is disabled, and the siren itself waits
            // for the websocket event; on failure the EventBus registration is removed so no later
            // event starts the siren.
            QCloudUser.getInstance().userSessionLoginByNotification(mContext, user, new IQCloudUser.LoginListener() {
                @Override
                public void loginSuccess() {
                    NotificationCompat.Builder manager = NotificationUtil.getInstance().map.get(notification_id);
                    if (manager != null) {
                        manager.mActions.get(1).actionIntent=null;
                        NotificationManager manager1 = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                        manager1.notify(notification_id,manager.build());
                    }
                }

                @Override
                public void loginFailed(int code, String msg) {
                    LogUtil.e("自动登录失败:" + msg);
                    // Unregistering only when registered avoids the exception EventBus throws for
                    // an unregistered subscriber.
                    if (EventBus.getDefault().isRegistered(FcmVehicleNotificationReceiver.this)) {
                        EventBus.getDefault().unregister(FcmVehicleNotificationReceiver.this);
                    }
                }
            });
        }else {
            NotificationCompat.Builder manager = NotificationUtil.getInstance().map.get(notification_id);
            if (manager != null) {
                manager.mActions.get(1).actionIntent=null;
                NotificationManager manager1 = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                manager1.notify(notification_id,manager.build());
            }
            // Runs on the same thread as onReceive, so the two-second pause inside actionSiren
            // blocks it.
            actionSiren(qid,mContext,notification_id);
        }
    }


    /**
     * Queries the camera settings for qid and, on code 0, copies the returned alarm period into
     * sirenTime; on failure sirenTime keeps its previous value.
     */
    public void getCameraSetting(String qid) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {

                VMQuerySettingInfoModel settingInfoRequestModel = new VMQuerySettingInfoModel();
                settingInfoRequestModel.setQid(qid);

                SkyQCloudSdk.Instance().getIPCSetting(settingInfoRequestModel, 0, (code, msg, mode) -> {
                    emitter.onNext(new ResponseMode<>(code, msg, mode));
                });


            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if (responseMode.code == 0) {
                    VMQuerySettingInfoModel model = (VMQuerySettingInfoModel) responseMode.mode;
                    int fromservertime = model.getAlarmPeriod();
                    if (sirenTime != fromservertime) {
                        sirenTime = fromservertime;
                    }
                }
            }
        }.onAction();
    }

    /**
     * Delivered on the main thread; only a true status acts, and false events are logged and
     * ignored while the receiver stays registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketStatusEvent(WebSocketStatusEvent event) {
        LogUtil.e("收到了===========");
        if (event.status) {
            // Unregistering first means one login triggers at most one siren, even if more online
            // events follow.
            EventBus.getDefault().unregister(this);
            // Uses qid and notification_id stored by the last onReceive, with the application
            // context because the broadcast's context is not kept.
            actionSiren(qid,ToucanApplication.getContext(),notification_id);

        }
    }

}
