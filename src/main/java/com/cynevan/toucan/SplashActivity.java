/*
 * Launch screen that handles an incoming app link and initialises server settings in the
 * background. It then routes the user to region selection, the login screen, or an automatic
 * session login that leads to the main screen or the screen for a tapped notification. onCreate
 * posts a five-second fallback that opens Orbit_Login. When initData's background work finishes,
 * it cancels that fallback on the main thread and continues only if the activity is not already
 * finishing. onStop finishes the activity, so whichever screen opens replaces the splash.
 */
package com.cynevan.toucan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.Beans.NotificationInfo;
import com.cynevan.toucan.EventBus.AlexaLinkEvent;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.JumpIntentUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.NotificaionUtil;
import com.cynevan.toucan.Util.SnoozeCache;
import com.cynevan.toucan.activity.SelectRegionNewActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "<SplashActivity> ";
    private Context mContext;
    NotificationInfo notificationInfo;
    /**
     * Created on the thread running onCreate, the main thread, so the fallback runnable runs
     * there.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("version ABI","PACK:"+getPackageName()+" ABI:"+Build.CPU_ABI);
        setContentView(R.layout.activity_splash);
        handler = new Handler(Looper.myLooper());
        handleIntent(getIntent());
        mContext = SplashActivity.this;
        initData();
        // If initialisation hasn't emitted within 5000 ms, the runnable opens the login screen and
        // finishes the activity. The late result then finds isFinishing true and returns.
        handler.postDelayed(runnable,5000);

    }





    private void handleIntent(Intent intent) {

        String appLinkAction = intent.getAction();
        Uri appLinkData = intent.getData();
        // Only ACTION_VIEW intents count as app links. A link with data posts its "code" query
        // parameter, which is null if that parameter is absent; a link without data posts an empty
        // code. "state" is only logged. EventBus.post reaches only subscribers registered at that
        // moment.
        if (Intent.ACTION_VIEW.equals(appLinkAction)) {
            if (appLinkData != null) {
                String code = appLinkData.getQueryParameter("code");
                String status = appLinkData.getQueryParameter("state");
                LogUtil.e("Code: " + code + " State: " + status);
                EventBus.getDefault().post(new AlexaLinkEvent(code));
            }else {
                LogUtil.e(TAG,"App link action was not valid");
                EventBus.getDefault().post(new AlexaLinkEvent(""));
            }
        }
    }

    /**
     * Fallback that sends the user to Orbit_Login when initialisation is slow.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("5秒后关闭ui========");
            Intent intent = new Intent(mContext, Orbit_Login.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    };

    void initData() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Runs on an io thread. The single emission comes only after both calls return, so
                // the routing below reads ServerApi.base_ser after initialisation.
                LoginUtil.getInstance().initServerApi(mContext);
                GuidUtils.initData(SplashActivity.this);
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean status) throws Exception {
                        // Cancelling here leaves at most one navigation path. Either the timer
                        // already fired and finished the activity, which returns below, or the
                        // timer is stopped before it runs.
                        handler.removeCallbacks(runnable);
                        if (isFinishing()) {
                            LogUtil.e("5秒后ui已关闭了==============");
                            //关闭啦
                            return;
                        }
                        // Parsed before routing so that loginByAuto's success callback can open
                        // the screen for a tapped notification.
                        notificationInfo = NotificaionUtil.getInstance().parseBundleToDevice(getIntent().getExtras());
                        //选择区域
                        if (TextUtils.isEmpty(ServerApi.base_ser)) {
                            //进入选择区域
                            Intent intent = new Intent(mContext, SelectRegionNewActivity.class);
                            startActivity(intent);

                        } else {
                            //登录流程
                            boolean isAutoLogin = LoginUtil.getInstance().isAutoLogin(mContext);
                            if (isAutoLogin) {
                                loginByAuto();
                            } else {
                                Intent intent = new Intent(mContext, Orbit_Login.class);
                                startActivity(intent);
                            }
                        }
                    }
                }).subscribe();
    }


    public void loginByAuto() {
        // Credentials and tokens are taken from ServerApi static fields, not user input. Any of
        // them may be null and is copied into User unchanged.
        String userName = ServerApi.login_name;
        String passWord = ServerApi.login_passwd;
        String userId = ServerApi.userId;
        String refreshToken = ServerApi.refreshtoken;
        String random = ServerApi.random;
        String token = ServerApi.usertoken;
        String phoneId = ServerApi.androidId;

        LogUtil.e(TAG + "==================>>>user name: " + userName);
        LogUtil.e(TAG + "==================>>>user id: " + userId);
        LogUtil.e(TAG + "==================>>>user random: " + random);

        User user = new User();
        user.setEmail(userName);
        user.setPassword(passWord);
        user.setUserId(userId);
        user.setRandom(random);
        user.setToken(token);
        user.setRefreshToken(refreshToken);
        user.setWakeUpSwitch(1);
        user.setPhoneId(phoneId);


        // The listener callbacks only start the next screen. The splash itself ends in onStop once
        // the new activity covers it.
        QCloudUser.getInstance().userSessionLogin(mContext, user, new IQCloudUser.LoginListener() {
            @Override
            public void loginSuccess() {
                LogUtil.e(TAG + "登录后==================>>>user random: " + random);
                AppStatusUtils.getInstance().sendToken(mContext);
                LogUtil.e("notificationInfo != null " + (notificationInfo != null));
                if (notificationInfo != null) {
                    // When JumpIntentUtil returns null, the main screen opens with isAuto=true
                    // instead. In both cases the push-left animation follows.
                    Intent intent = JumpIntentUtil.notificationJump(notificationInfo.getDevice(), notificationInfo.getEventId(), mContext);
                    LogUtil.e("intent != null" + (intent != null));
                    if (intent != null) {
                        intent.putExtra("device", notificationInfo.getDevice());
                        startActivity(intent);
                    } else {
                        Intent mainIntent = new Intent(mContext, MainActivity.class);
                        mainIntent.putExtra("isAuto", true);
                        startActivity(mainIntent);
                    }
                    overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                } else {
                    //删除上次登录的闹钟和通知提醒
                    SnoozeCache.getInstance().deleteAllSnoozeCache(mContext);

                    LogUtil.e("into MainActivity");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("isAuto", true);
                    startActivity(intent);
                }
            }

            @Override
            public void loginFailed(int errorCode, String msg) {

                //登录失败，弹出错误码及错误信息
                Intent intent = LoginUtil.getInstance().loginFailed(errorCode, msg, mContext);
                if (intent!=null){
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means a later back press never returns to the splash. It also makes a
        // late initData result exit early through isFinishing.
        finish();
    }
}
