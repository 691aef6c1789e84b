/*
 * Keeps the SDK's websocket connection alive and mirrors its state into the app. A single eagerly
 * created instance holds a Handler and a Runnable used for delayed reconnects. listenNetWork
 * registers a network listener with the SDK and moves each state report to the Android main
 * thread. There it updates AppStatusUtils.isWebsocketOnline, posts WebSocketStatusEvent on
 * EventBus, and on close or timeout calls onResConnected to ask the SDK to reconnect. onConnected
 * sends the same connect request and starts listenNetWork once the SDK answers; onDisconnected
 * asks the SDK to disconnect.
 */
package com.cynevan.toucan.Util;

import android.os.Bundle;
import android.os.Handler;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.network.OpenModelNetWork;
import com.cynevan.toucan.EventBus.WebSocketStatusEvent;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class WebsocketUtils {
    private final String TAG = "<WebsocketUtils> ";

    /**
     * Built during class initialisation, so the Handler field binds to the Looper of the thread
     * that first touches this class; that thread must have a Looper or new Handler() throws.
     */
    private static WebsocketUtils sNetworkWatcher = new WebsocketUtils();
    public static boolean NET_WORK_AVAILABLE = true;
    private static boolean isSetStart = false;


    /**
     * State values sent in OpenModelNetWork requests: onConnected and onResConnected send 1,
     * onDisconnected sends 0.
     */
    private final int NET_WORK_RES_CONNECT   = 1;       //连接
    private final int NET_WORK_DIS_CONNECT   = 0;       //断开连接


    Handler handler = new Handler();
    /**
     * Posted with a 200 ms delay when a close or timeout is reported less than 200 ms into
     * handling; it then retries through onResConnected.
     */
    Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("setRequestNetWorkListener modelNetWork onConnected <200...");
            onResConnected();
        }
    };

    private WebsocketUtils() {
    }

    public static WebsocketUtils getInstance() {
        return sNetworkWatcher;
    }


    /**
     * 开启网络监听
     */
    public void listenNetWork() {

        LogUtil.e("开始监听websocket");

        OpenModelNetWork modelNetWork = new OpenModelNetWork();
        // Each call creates a new Observable and calls setRequestNetWorkListener again. Every SDK
        // callback emits the response model, and observeOn hands it to the main thread, so the
        // Handler, AppStatusUtils flags and EventBus posts below run there.
        Observable.create((ObservableOnSubscribe<OpenModelNetWork>) emitter ->
                SkyQCloudSdk.Instance().setRequestNetWorkListener(modelNetWork, (code, msg, response) -> {
                    LogUtil.e("SKY_SDK.setRequestNetWorkListener recv msg code: " + code + ",msg: " + msg +" NetWorkState:"+modelNetWork.getNetWorkState() +
                            " NetWorkHandleTimeMs:" + modelNetWork.getNetWorkHandleTimeMs());
                    emitter.onNext(response);
                })).observeOn(AndroidSchedulers.mainThread()).doOnNext(openModelNetWork -> {
            LogUtil.e("=>>>getNetWorkState: " + openModelNetWork.getNetWorkState());
            switch (openModelNetWork.getNetWorkState()) {
                case 0:
                    LogUtil.e("=>>>websocket connect close! ");
                    AppStatusUtils.getInstance().isWebsocketOnline=false;
                    EventBus.getDefault().post(new WebSocketStatusEvent(false));
                    // Reconnects only while AppStatusUtils reports isfronGround; otherwise any
                    // queued connectRunnable is removed instead.
                    if(AppStatusUtils.getInstance().isfronGround && AppStatusUtils.getInstance().isfronGround){
                        // Uses the handle time recorded on this listener's own modelNetWork, not
                        // on the emitted model. Below 200 ms the reconnect is deferred: for
                        // example, 150 ms schedules connectRunnable 200 ms later, while 200 ms or
                        // more reconnects at once.
                        if (modelNetWork.getNetWorkHandleTimeMs() < 200) {
                            handler.postDelayed(connectRunnable, 200);
                        }else {
                            onResConnected();//Connecting
                        }
                    }else {
                        handler.removeCallbacks(connectRunnable);
                    }

                    break;
                case 1:
                    LogUtil.e("=>>>websocket connecting!");
                    AppStatusUtils.getInstance().isWebsocketOnline = false;
                    break;
                case 2:
                    LogUtil.e("=>>>websocket connect success!");
                    AppStatusUtils.getInstance().isWebsocketOnline = true;
                    EventBus.getDefault().post(new WebSocketStatusEvent(true));
                    break;
                case 3:
                    LogUtil.e("=>>>websocket connect time out!");
                    AppStatusUtils.getInstance().isWebsocketOnline = false;
                    // A timeout retries only while a user is logged in, with the same 200 ms rule
                    // as state 0.
                    if(QCloudUser.getInstance().sIsLogin){
                        if (modelNetWork.getNetWorkHandleTimeMs() < 200) {
                            handler.postDelayed(connectRunnable, 200);
                        }else {
                            onResConnected();//Connecting
                        }
                    }else {
                        handler.removeCallbacks(connectRunnable);
                    }
                    break;
                case 4:
                    LogUtil.e("=>>>user login by other!");
                    AppStatusUtils.getInstance().isWebsocketOnline = false;
                    // The local user is closed and a Login_ByOthers analytics event records the
                    // login name; if no one is logged in, only the online flag changes.
                    if(QCloudUser.getInstance().sIsLogin){
                        QCloudUser.getInstance().userClose(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("UserID", ServerApi.login_name);
                        ToucanApplication.getAppInstance().getGAInstance().logEvent("Login_ByOthers", bundle);

                    }
                    break;
                case 5:
                    // State 5 closes the user without the logged-in check or the analytics event
                    // used for state 4.
                    QCloudUser.getInstance().userClose(true);
                    AppStatusUtils.getInstance().isWebsocketOnline = false;
                    break;
            }
        }).subscribe();
    }

    /**
     * Sends connect state 1 and, once the SDK replies with any code, starts listenNetWork, so each
     * call here calls setRequestNetWorkListener again.
     */
    public void onConnected() {
        OpenModelNetWork modelNetWork = new OpenModelNetWork();
        modelNetWork.setNetWorkState(NET_WORK_RES_CONNECT);
        SkyQCloudSdk.Instance().requestNetWork(modelNetWork, (code, msg, response) -> {
            LogUtil.e("SKY_SDK.requestNetWork recv msg code: " + code + ",msg: " + msg);
            listenNetWork();
        });
    }

    /**
     * Same request as onConnected but without starting the listener; in the shown code it is
     * called only from the listener's reconnect paths and connectRunnable.
     */
    public void onResConnected() {
        OpenModelNetWork modelNetWork = new OpenModelNetWork();
        modelNetWork.setNetWorkState(NET_WORK_RES_CONNECT);
        SkyQCloudSdk.Instance().requestNetWork(modelNetWork, (code, msg, response) -> {
            LogUtil.e("SKY_SDK.requestNetWork recv msg code: " + code + ",msg: " + msg);
        });
    }

    public void onDisconnected() {
        OpenModelNetWork modelNetWork = new OpenModelNetWork();
        modelNetWork.setNetWorkState(NET_WORK_DIS_CONNECT);
        SkyQCloudSdk.Instance().requestNetWork(modelNetWork, (code, msg, response) -> {
            LogUtil.e(TAG + "SKY_SDK.requestNetWork recv msg code: " + code + ",msg: " + msg);
        });
    }

    interface ConnectStatusCallback{

    }
}
