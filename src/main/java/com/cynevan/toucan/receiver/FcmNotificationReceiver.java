/*
 * Handles taps on the action buttons of camera alert notifications, using the action string and
 * the qid extra to choose between do-not-disturb, call and siren. Each handler finds the
 * notification's builder in NotificationUtil's map, clears the tapped button's intent so the
 * button goes inert, and reposts the notification; the disturb and siren paths then call the cloud
 * SDK through XiAnRequestFace. The siren needs a live session: if the websocket is offline, the
 * receiver restores saved credentials, logs in, and waits for a WebSocketStatusEvent before it
 * sounds the siren. After the siren sounds, a delayed task rearms the button once the camera's
 * alarm period has passed.
 */
package com.cynevan.toucan.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.user.User;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//点击通知按钮事件监听
public class FcmNotificationReceiver extends BroadcastReceiver {

    /**
     * notification_id and qid are copied from each received intent; onWebSocketStatusEvent reads
     * them later because it has no intent of its own.
     */
    int notification_id;
    String qid;
    protected DeviceSettingsPresenterImpl deviceSettingsPresenter;
    CloudDisturbScheduleInfo cloudDisturbScheduleInfo = null;
    CloudCallerInfo firstEmergency = null;
    /**
     * The handler is created with the receiver, so delayed siren tasks run on the looper of the
     * thread that built the receiver.
     */
    Handler sirenHandler = new Handler();
    SirenRunFinish sirenRunFinish = null ;
    /**
     * Seconds before the siren button is rearmed. It starts at 90 and is replaced by the camera's
     * alarm period when the settings query succeeds; for example, 90 gives a delay of 90000 ms.
     */
    int sirenTime = 90;
    /**
     * Holds the siren request while the settings query runs; actionSiren sets it, and
     * getCameraSetting clears it and then runs it once.
     */
    private Runnable pendingSiren = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        qid = intent.getStringExtra("qid");
        // If the id extra is missing, the id is 0, and the builder for notification 0 is looked
        // up.
        notification_id = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0);
        // The siren goes through isLogin because sounding it needs a session; every other action
        // is dispatched directly.
        if( ActionName.Siren.getAction().equals(action)){
            //拉响警报是要求登陆的
            LogUtil.e("开始===========sirenTime:"+sirenTime+"notification_id:"+ notification_id);
            isLogin(context,action,qid,notification_id);
        }else{
            goAction(context,action,qid,notification_id);
        }

    }

    /**
     * Holds the siren request back until getCameraSetting finishes, so sirenTime already holds the
     * camera's alarm period when the rearm delay is scheduled.
     */
    private void actionSiren(String qid ,Context mContext , int notification_id){
        pendingSiren = () -> new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                VWPModifySirenOperationModel model = new VWPModifySirenOperationModel();
                model.setQid(qid);
                model.setSirenStatus(1);
                SkyQCloudSdk.Instance().setCameraSirenOperation(model, 0, (code, msg, result) -> {
                    LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + code +
                            ",sirenStatus=" + result.getSirenStatus() + ", msg: " + msg);
                    emitter.onNext(new ResponseMode<VWPModifySirenOperationModel>(code,msg,result));
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                LogUtil.e("完成了===========sirenTime:"+sirenTime+"notification_id:"+ notification_id);
                sirenRunFinish = new SirenRunFinish(qid,notification_id,mContext);
                // Rearms the siren button after sirenTime seconds; with an alarm period of 60, the
                // delay is 60 * 1000 = 60000 ms.
                sirenHandler.postDelayed(sirenRunFinish,sirenTime*1000);
                //关闭websocket
                if(!AppStatusUtils.getInstance().isfronGround){
                    WebsocketUtils.getInstance().onDisconnected();
                }
            }
        }.onAction();
        getCameraSetting(qid);
    }

    /**
     * Only disables the call button: button index 2 gets a null intent, and the notification is
     * reposted under the same id so the change shows.
     */
    private void actionCall(String qid , Context mContext , int notification_id){
        androidx.core.app.NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
        if (builder != null) {
            builder.mActions.get(2).actionIntent = null;
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notification_id, builder.build());
        }
    }

    /**
     * Enables do-not-disturb in two steps, a query and then a modify, after button 0 has been
     * disabled so it cannot be tapped again while the request runs.
     */
    private void actionDisturbSchedule(String qid , Context mContext , int notification_id){
        androidx.core.app.NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
        if (builder != null) {
            builder.mActions.get(0).actionIntent = null;
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notification_id, builder.build());
        }
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                // ServerApi's static fields are refilled from shared preferences before any SDK
                // call. The SDK is initialised only when a saved server base exists and the SDK is
                // not initialised yet.
                ServerApi.userId = CacheDataUtils.getStringFromSP(mContext,"userId");
                ServerApi.random = CacheDataUtils.getStringFromSP(mContext,"random");
                ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext,"base_ser");
                if(!TextUtils.isEmpty(ServerApi.base_ser)&&!LoginUtil.getInstance().sdkInitFinished){
                    LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
                    SkyQCloudSdk.Instance().setConfigurationHelperUserId(ServerApi.userId);
                    SkyQCloudSdk.Instance().setConfigurationHelperRandom(ServerApi.random);
                }

                FcmNotificationReceiver.this.cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                FcmNotificationReceiver.this.cloudDisturbScheduleInfo.setQid(qid);
                SkyQCloudSdk.Instance().requestQueryDisturbSchedule(FcmNotificationReceiver.this.cloudDisturbScheduleInfo, 0, ((code, msg, list) -> {
                    LogUtil.e("SKY_SDK.requestQueryDisturbSchedule recv msg code: " + code + ", msg: " + msg);

                    // Only a successful query is emitted; on a failed query, no result is passed
                    // on.
                    if (code == 0) {
                        emitter.onNext(new ResponseMode<CloudDisturbScheduleInfo>(code,msg,list));
                    }
                }));

            }

            @Override
            protected void onFinished(ResponseMode mode) {
                if(mode.code == 0){
                    cloudDisturbScheduleInfo = (CloudDisturbScheduleInfo) mode.mode;
                    // The queried schedule is sent back with only the enable flag set to 1, so its
                    // other settings stay unchanged.
                    cloudDisturbScheduleInfo.setDisturbEnable(1);
                    SkyQCloudSdk.Instance().requestModifyDisturbSchedule(cloudDisturbScheduleInfo, 0, ((code, msg, list) -> {
                        // If the modify fails, button 0 gets a new NotDisturb intent and the
                        // notification is reposted, so the user can try again.
                        if (code != 0) {
                            LogUtil.e("SKY_SDK.requestModifyDisturbSchedule recv msg code: " + code + ", msg: " + msg);
                            NotificationCompat.Builder failedBuilder = NotificationUtil.getInstance().map.get(notification_id);
                            if (failedBuilder != null) {
                                failedBuilder.mActions.get(0).actionIntent = NotificationUtil.getInstance().productBroascastAction(mContext, notification_id, qid, ActionName.NotDisturb);
                                NotificationManager failedManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                failedManager.notify(notification_id, failedBuilder.build());
                            }
                        }
                    }));
                }
            }
        }.onAction();

    }

    /**
     * The cached results are reset before each dispatch so values from an earlier broadcast are
     * not reused; a null action or a string that matches none of these branches does nothing.
     */
    private void goAction( Context context , String action ,  String qid , int notification_id){
        if (action != null) {
            if (action.equals(ActionName.NotDisturb.getAction())) {
                cloudDisturbScheduleInfo = null;
                actionDisturbSchedule(qid , context , notification_id);
            } else if (action.equals(ActionName.Call.getAction())) {
                firstEmergency = null;
                actionCall(qid ,context , notification_id);
            } else if (action.equals(ActionName.Siren.getAction())) {
                actionSiren(qid,context , notification_id);
            }
        }
    }

    private void isLogin(Context mContext ,  String action ,  String qid , int notification_id){
        // When offline, the saved session is restored and logged in, and the siren waits until the
        // websocket reports online.
        if(!AppStatusUtils.getInstance().isWebsocketOnline){
            ServerApi.userId = CacheDataUtils.getStringFromSP(mContext,"userId");
            String userId = ServerApi.userId;
            ServerApi.refreshtoken = CacheDataUtils.getStringFromSP(mContext,"refreshtoken");
            String refreshtoken = ServerApi.refreshtoken;
            ServerApi.random = CacheDataUtils.getStringFromSP(mContext,"random");
            String random = ServerApi.random;
            ServerApi.usertoken = CacheDataUtils.getStringFromSP(mContext,"usertoken");
            String usertoken = ServerApi.usertoken;
            User user = new User();
            user.setUserId(userId);
            user.setRandom(random);
            user.setToken(usertoken);
            user.setRefreshToken(refreshtoken);
            ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext,"base_ser");
            if(!TextUtils.isEmpty(ServerApi.base_ser)){
                LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
            }
            // Registering before the login call means a status event posted during login still
            // reaches onWebSocketStatusEvent; a failed login unregisters again.
            EventBus.getDefault().register(this);
            QCloudUser.getInstance().userSessionLoginByNotification(mContext, user, new IQCloudUser.LoginListener() {
                @Override
                public void loginSuccess() {
                    androidx.core.app.NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
                    if (builder != null) {
                       // Index 1 is the siren button; clearing its intent and reposting the
                       // notification disables the button until SirenRunFinish restores it.
                       builder.mActions.get(1).actionIntent = null;
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(notification_id, builder.build());
                    }

                }

                @Override
                public void loginFailed(int code, String Msg) {
                    LogUtil.e("自动登录失败:"+Msg);
                    EventBus.getDefault().unregister(FcmNotificationReceiver.this);
                }
            });
        }else{
            // When online, the siren button is disabled and the siren sounds right away.
            androidx.core.app.NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
            if (builder != null) {
                builder.mActions.get(1).actionIntent = null;
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notification_id, builder.build());
            }
            actionSiren(qid,mContext , notification_id);
        }
    }

    /**
     * Queries the camera settings and, when the code is 0, takes the alarm period as sirenTime.
     * Every emitted result then runs the pending siren, so after a failed query the siren still
     * sounds, using the previous sirenTime.
     */
    public void getCameraSetting(String qid) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                VMQuerySettingInfoModel info = new VMQuerySettingInfoModel();
                info.setQid(qid);
                SkyQCloudSdk.Instance().getIPCSetting(info, 0, ((code, msg, vmQuerySettingInfoModel) -> {
                    emitter.onNext(new ResponseMode<VMQuerySettingInfoModel>(code,msg,vmQuerySettingInfoModel));
                }));
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if(responseMode.code == 0){
                    VMQuerySettingInfoModel models = (VMQuerySettingInfoModel) responseMode.mode;
                    int alarmPeriod = models.getAlarmPeriod();
                    if( sirenTime != alarmPeriod){
                        sirenTime = alarmPeriod ;
                    }
                }
                if (pendingSiren != null) {
                    Runnable siren = pendingSiren;
                    // The field is cleared before the run, so a repeated finish cannot send the
                    // siren twice.
                    pendingSiren = null;
                    siren.run();
                }
            }
        }.onAction();
    }

    /**
     * Delayed task that gives button 1 a new Siren broadcast intent and reposts the notification,
     * so the siren button works again after the siren has sounded; it does nothing if the builder
     * is no longer in the map.
     */
    private class SirenRunFinish implements Runnable{
        String qid;
        int notification_id;
        Context mContext;
        public SirenRunFinish(String qid ,int notification_id,Context mContext){
            this.qid=qid;
            this.notification_id = notification_id;
            this.mContext= mContext;
        }

        @Override
        public void run() {
            LogUtil.e("开始000===========sirenTime:"+sirenTime+"notification_id:"+ notification_id);
            androidx.core.app.NotificationCompat.Builder builder = NotificationUtil.getInstance().map.get(notification_id);
            if (builder != null) {
                LogUtil.e("刷新推送ui=================");
                builder.mActions.get(1).actionIntent = NotificationUtil.getInstance().productBroascastAction(mContext, notification_id, qid, ActionName.Siren);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notification_id, builder.build());
            }
        }
    }

    /**
     * Delivered on the main thread, and only an online status acts on it. The receiver unregisters
     * first so later events do not sound the siren again, and it uses the application context
     * because the receiver's own context is not kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketStatusEvent(WebSocketStatusEvent e){
        LogUtil.e("收到了===========");
        if(e.status){
            EventBus.getDefault().unregister(this);
            actionSiren(qid ,ToucanApplication.getContext(),notification_id);
        }
    }

    public enum ActionName {

        /**
         * The getAction strings are the values that onReceive and goAction compare against the
         * intent action.
         */
        NotDisturb("Disturb"), Snooze1HR("Snooze"), Siren("Siren"), Call("Call");

        private String action;

        ActionName(String str) {
            this.action = str;
        }

        public String getAction() {
            return action;
        }

    }
}
