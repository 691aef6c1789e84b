package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CloudDeviceNotificationSound;
import com.sky.qcloud.sdk.model.device.VWPBindCameraModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.deviceStatus.VWPQueryOnlineStatusModel;
import com.cynevan.toucan.BLESmartConfig.NewBleSmartUtil;
import com.cynevan.toucan.BLESmartConfig.ViseBluetooth;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class BleConnectingActivity extends baseActivity {

    /**
     * Wi-Fi name, password and model come from the intent extras "ssid", "pw" and "mode" in
     * inivDate and are passed on to every follow-up screen.
     */
    private String wifi = "";
    private String wifiPwd = "";
    private String model = "";
    /**
     * qid and qkey stay empty until BLE_GET_QIDQKEY_INFO splits the device's reply; every cloud
     * call in this class reads them after that point.
     */
    private String qid = "";
    private String qkey = "";
    private String bleName;
    private static final String TAG = "<BleConnectingActivity> ";

    // BLE 配网流程消息码
    private static final int BLE_CONNECT_ERROR = 2;
    private static final int BLE_CONNECT_SUCCESS = 3;
    private static final int BLE_SEND_WIFI_INFO_FINISHED = 5;
    private static final int BLE_DISCONNECT_ERROR = 7;
    private static final int BLE_CHECK_CRC_ERROR = 8;
    private static final int BLE_CHECK_FORMAT_ERROR = 9;
    private static final int BLE_SEND_MODEL_INFO_FINISHED = 14;
    private static final int BLE_SEND_ONE_PACKET_FAIL = 15;
    private static final int BLE_GET_QIDQKEY_INFO = 16;
    private static final int BLE_DEVICE_IS_ONLINE = 17;
    private static final int BLE_RECONNECT_AGAIN = 20;
    private static final int BLE_DEVICE_VALID = 30;
    private static final int BLE_DEVICE_INVALID = 31;
    private static final int BLE_DEVICE_NO_BIND = 32;
    private static final int BLE_DEVICE_CHECK_BIND_FAIL = 33;
    private static final int BLE_DEVICE_BIND_SUCCESS = 34;
    private static final int BLE_DEVICE_BIND_FAIL = 35;
    private static final int BLE_DEVICE_CHECK_ONLINE = 36;
    private static final int BLE_DEVICE_CHECK_ONLINE_SUCCESS = 37;
    private static final int BLE_DEVICE_CHECK_ONLINE_OUTTIME = 38;
    private static final int BLE_WIFI_CONNECT_SUCCESS = 200;
    private static final int BLE_WIFI_CONNECT_TIME_OUT_ERROR = 201;
    private static final int BLE_WIFI_CONNECT_AUTH_ERROR = 202;
    private static final int BLE_WIFI_CONNECT_MATCH_ERROR = 204;

    /**
     * Kept in a field so the polling chain can take itself out of mCompositeDisposable once the
     * device is online or the poll times out.
     */
    private Disposable mOnlineDisposableNew;
    /**
     * Created in inivDate and cleared in finish(), which disposes every SDK chain and the online
     * poll still running when the screen closes.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Step layout from the "point" extra, default 5; it sets the indicator in initView and is
     * handed to every screen opened from here.
     */
    private int pointCount;
    private String deviceName;
    /**
     * True when the device is only being moved to a new network; that path skips the validity,
     * ownership and bind calls and never deletes the device on timeout.
     */
    private Boolean isChangeWifi = false;
    /**
     * Set by BLE_RECONNECT_AGAIN so that the one disconnect caused by the restart is not reported
     * as a failure.
     */
    private boolean isReconnect = false;
    /**
     * Set when the cloud says the current user already owns the device; binding is then skipped
     * and the device is renamed instead of getting notification sounds.
     */
    private boolean isBindBySelf = false;
    @Override
    protected int getContentLayoutId() {
        return R.layout.connect_your_bt_device;
    }

    /**
     * These views are read by initView right after super.onCreate, so they must already be bound
     * by then.
     */
    @BindView(R.id.pb_connecting_device)
    ProgressBar pb_connecting_device;
    @BindView(R.id.tv_connect_status)
    TextView tv_connect_status;
    @BindView(R.id.iv_connecting_from)
    ImageView iv_connecting_from;
    @BindView(R.id.iv_connecting_to)
    ImageView iv_connecting_to;
    @BindView(R.id.iv_connecting_status)
    ImageView iv_connecting_status;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    // 是否结束手机蓝牙断开连接
    private boolean isFinishDisconnectBT = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared BLE singleton's finished flag before this run starts.
        ViseBluetooth.getInstance().bleCommandFinished = false;
        // Extras must be read before initView, which needs model and pointCount, and before
        // bleConnect, which needs bleName and the Wi-Fi credentials.
        inivDate();
        initView();
        bleConnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 屏蔽手机的Back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK; returning true consumes the press so Back
        // cannot leave the screen during provisioning, and every other key goes to the default
        // handling.
        int keyCode2 = 4;
        if (keyCode == keyCode2) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initView() {
        pb_connecting_device.setProgress(0);
        iv_connecting_from.setImageResource(R.mipmap.connect_loading_device);
        // The target image and background follow the model checks in this order; anything that is
        // not LBP, light or LBP05 gets the doorbell images.
        if (DeviceHelpUtil.isLBP(model)) {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_outdoorcam);
            iv_bg.setImageResource(R.mipmap.bg_home);
        } else if (DeviceHelpUtil.isLight(model)) {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_sportlight);
            iv_bg.setImageResource(R.mipmap.bg_home);
        } else if(DeviceHelpUtil.isLBP05(model)){
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_lbp05);
            iv_bg.setImageResource(R.mipmap.bg_home);
        } else {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_doorbell);
            iv_bg.setImageResource(R.mipmap.bg_vdb_doorbell);
        }

        // Glide loads the connect_anim resource into the status image between the two device
        // pictures.
        Glide.with(this).load(R.mipmap.connect_anim).into(iv_connecting_status);

        int step = 3 ;
        int fromStep = 3;
        // Both branches work out to 3 + (pointCount - 5): the default 5 points gives step 3, and 6
        // points gives step 4.
        if (pointCount != 5){
            step = fromStep + (pointCount -5);
        }else{
            step = fromStep;
        }
        iv_step.addPagerPoint(step,pointCount);
    }
    private void bleConnect() {
        NewBleSmartUtil.getInstance(getApplicationContext()).start(bleName, wifi, wifiPwd, model, (what, strMac, config) -> {
            LogUtil.e(TAG + "code:" + "status=" + what + ":" + strMac);
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = strMac;
            mHandlerLogin.sendMessage(msg);
        });
        // 100 000 ms, so timeoutRunnable ends the activity 100 s after this call unless an outcome
        // handler removes it first; every reconnect posts it again.
        mHandlerLogin.postDelayed(timeoutRunnable, 100000);
    }

    // 回调
    private final Handler mHandlerLogin = new HandlerBleConnect(this);
    /**
     * Counts BLE_CONNECT_ERROR retries; it goes back to 0 when the third error opens the error
     * screen.
     */
    private int reconnectBTCount = 0;

    // 初始化数据
    private void inivDate() {

        // The BLE helper is initialised with the application context so it does not hold on to
        // this activity.
        ViseBluetooth.getInstance().init(getApplicationContext());
        ViseBluetooth.getInstance().setScanTimeout(-1);
        wifi = getIntent().getStringExtra("ssid");
        wifiPwd = getIntent().getStringExtra("pw");
        model = getIntent().getStringExtra("mode");
        pointCount = getIntent().getIntExtra("point", 5);
        bleName = getIntent().getStringExtra("bleName");
        deviceName = getIntent().getStringExtra("deviceName");
        // getExtras() is called directly, so the starting intent must carry extras or this line
        // throws.
        isChangeWifi = getIntent().getExtras().getBoolean("isChangeWifi", false);
        mCompositeDisposable = new CompositeDisposable();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BLE singleton's state when the activity is destroyed; the success path also
        // clears it before moving on.
        ViseBluetooth.getInstance().clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any new screen on top stops this one, so opening the error or success screen also stops
        // scanning and drops the BLE link; the outcome handlers set isFinishDisconnectBT first so
        // the resulting BLE_DISCONNECT_ERROR is ignored.
        ViseBluetooth.getInstance().stopBleScan();
        ViseBluetooth.getInstance().disconnect();
    }

    @Override
    public void finish() {
        // The null check covers a finish() that runs before inivDate has created the container.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.finish();
    }

    /**
     * 判断qid和qkey是否有效
     */
    public void checkCameraValid(String qid, String qkey, String model) {
        // The single-slot array lets the callback lambda store the SDK message, because a captured
        // local must be effectively final.
        final String[] error = new String[1];
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            LogUtil.e(TAG, "parms qid = " + qid + " userid = " + ServerApi.userId);
            // The SDK callback pushes its result code into the stream; subscribeOn and observeOn
            // move the call to an io thread and the handling back to the main thread.
            SkyQCloudSdk.Instance().checkDeviceVerify(qid, qkey,
                    (code, errorMsg, v) -> {
                        LogUtil.e(TAG + "SKY_SDK.checkDeviceVerify recv msg code: " + code + ",msg: " + errorMsg);
                        error[0] = errorMsg;
                        e.onNext(code);
                    });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
            // Code 0 starts the ownership check at once, and BLE_DEVICE_VALID is only logged; any
            // other code posts BLE_DEVICE_INVALID, which opens the error screen.
            if (code == 0) {
                checkCameraBindByOther(qid);
                LogUtil.e(TAG + "check device valid ok");
                Message msg = Message.obtain();
                msg.what = BLE_DEVICE_VALID;
                msg.obj = "BLE_DEVICE_VALID";
                mHandlerLogin.sendMessage(msg);
            } else {
                LogUtil.e(TAG + "check device valid fail");
                Message msg = Message.obtain();
                msg.what = BLE_DEVICE_INVALID;
                msg.obj = "BLE_DEVICE_INVALID";
                mHandlerLogin.sendMessage(msg);
            }
        }));
    }

    /**
     * 判断设备是否已被其他用户绑定
     */
    public void checkCameraBindByOther(String qid) {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            SkyQCloudSdk.Instance().checkDeviceOwnedByOther(qid, (code, error, state) -> {
                LogUtil.e(TAG + "SKY_SDK.checkDeviceOwnedByOther recv msg code: " + code + ",msg: " + error);
                // A successful SDK call emits the ownership state; a failing one becomes onError,
                // which doOnError turns into BLE_DEVICE_CHECK_BIND_FAIL.
                if (code == 0) {
                    e.onNext(state);
                } else {
                    e.onError(new Exception(code + ":" + error));
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(v -> {
            switch (v) {
                // State 0 means nobody owns the device: the Wi-Fi and URL payload goes over BLE
                // and NO_BIND moves the progress bar to 30.
                case 0:
                    NewBleSmartUtil.getInstance().sendDataWifi(NewBleSmartUtil.getInstance().getDataWifiAndUrlByte(this));
                    Message msg = Message.obtain();
                    msg.what = BLE_DEVICE_NO_BIND;
                    msg.obj = "BLE_DEVICE_NO_BIND";
                    mHandlerLogin.sendMessage(msg);
                    break;
                // State 1 means the current user owns it: the payload is still sent, but
                // isBindBySelf makes the Wi-Fi success step skip binding and later rename the
                // device.
                case 1:
                    LogUtil.e(TAG + "device bind by self then use no bind");
                    isBindBySelf = true;
                    NewBleSmartUtil.getInstance().sendDataWifi(NewBleSmartUtil.getInstance().getDataWifiAndUrlByte(this));
                    break;
                // State 2 and any other value stop the run with the bound-by-other error screen.
                case 2:
                    LogUtil.e(TAG + "check device bind by other");
                    Message msg1 = Message.obtain();
                    msg1.what = BLE_DEVICE_CHECK_BIND_FAIL;
                    msg1.obj = "check device bind by other";
                    mHandlerLogin.sendMessage(msg1);
                    break;
                default:
                    LogUtil.e(TAG + "check device bind other error");
                    Message msg2 = Message.obtain();
                    msg2.what = BLE_DEVICE_CHECK_BIND_FAIL;
                    msg2.obj = "check device bind other error";
                    mHandlerLogin.sendMessage(msg2);
                    break;
            }
        }).doOnError(t -> {
            LogUtil.e(TAG + "check device bind other error");
            Message msg2 = Message.obtain();
            msg2.what = BLE_DEVICE_CHECK_BIND_FAIL;
            msg2.obj = "check device bind other error";
            mHandlerLogin.sendMessage(msg2);
        }).subscribe());
    }

    /**
     * 检测摄像头是否在线
     */
    private Observable<VWPQueryOnlineStatusModel> checkCameraOnline() {
        // Reads the field qid rather than a parameter, so it only gives useful results after
        // BLE_GET_QIDQKEY_INFO has set it; each subscription makes one deviceIsOnLineEx call and
        // emits its status model.
        return Observable.create(e -> {
            VWPQueryOnlineStatusModel model = new VWPQueryOnlineStatusModel();
            model.setQid(qid);
            SkyQCloudSdk.Instance().deviceIsOnLineEx(model, 0, (code, errorMsg, v) -> {
                LogUtil.e(TAG + "SKY_SDK.deviceIsOnLineEx recv msg code: " + code + ",msg: " + errorMsg);
                e.onNext(v);
            });
        });
    }

    /**
     * qid 绑定
     */
    public void bindCamera(String qid, String qkey) {
        // Binds qid to the account under the name from the intent; the SDK callback posts
        // BIND_SUCCESS or BIND_FAIL straight to the Handler, which moves handling to its looper.
        VWPBindCameraModel model = new VWPBindCameraModel();
        model.setDeviceQid(qid);
        model.setDeviceName(deviceName);
        model.setDeviceQKey(qkey);

        SkyQCloudSdk.Instance().deviceLink(model, (code, errorMsg, v) -> {
            LogUtil.e(TAG + "SKY_SDK.deviceLink recv msg code: " + code + ",msg: " + errorMsg);
            if (code == 0) {
                LogUtil.e(TAG + "deviceLink again ok");
                Message msg = Message.obtain();
                msg.what = BLE_DEVICE_BIND_SUCCESS;
                msg.obj = "BLE_DEVICE_BIND_SUCCESS";
                mHandlerLogin.sendMessage(msg);
            } else {
                LogUtil.e(TAG + "deviceLink again fail:" + errorMsg);
                Message msg = Message.obtain();
                msg.what = BLE_DEVICE_BIND_FAIL;
                msg.obj = errorMsg;
                mHandlerLogin.sendMessage(msg);
            }
        });
    }

    /**
     * Same bind request as bindCamera, wrapped in Rx so the result is handled on the main thread
     * and the chain is disposed with the others in finish().
     */
    public void bindCameraNew(String qid, String qkey) {
        final String[] error = new String[1];
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            VWPBindCameraModel model = new VWPBindCameraModel();
            model.setDeviceQid(qid);
            model.setDeviceName(deviceName);
            model.setDeviceQKey(qkey);

            SkyQCloudSdk.Instance().deviceLink(model, (code, errorMsg, v) -> {
                LogUtil.e(TAG + "SKY_SDK.deviceLink recv msg code: " + code + ",msg: " + errorMsg);
                // The error text travels out of the callback through the array so the subscriber
                // can place it in BLE_DEVICE_BIND_FAIL.
                error[0] = errorMsg;
                e.onNext(code);
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
            // On success polling starts at once, and BIND_SUCCESS is only logged; on failure the
            // SDK message becomes msg.obj and the error screen opens.
            if (code == 0) {
                LogUtil.e(TAG + "bindCameraNew deviceLink again ok");
                checkDeviceOnlineNew("");
                Message msg = Message.obtain();
                msg.what = BLE_DEVICE_BIND_SUCCESS;
                msg.obj = "BLE_DEVICE_BIND_SUCCESS";
                mHandlerLogin.sendMessage(msg);
            } else {
                LogUtil.e(TAG + "bindCameraNew deviceLink again fail:" + error[0]);
                Message msg = Message.obtain();
                msg.what = BLE_DEVICE_BIND_FAIL;
                msg.obj = error[0];
                mHandlerLogin.sendMessage(msg);
            }
        }));
    }

    private Disposable mOnlineDisposable;

    /**
     * 检测设备是否在线
     */
    public void checkDeviceOnlineNew(final String configName) {
        // 检测超时
        final int[] times = {0};
        mOnlineDisposableNew =
                Observable.interval(0,5, TimeUnit.SECONDS)
                        .flatMap(v -> {
                            times[0]++;
                            LogUtil.e(TAG + "checkDeviceOnlineNew time is " + times[0]);
                            Message msg = Message.obtain();
                            msg.what = BLE_DEVICE_CHECK_ONLINE;
                            msg.obj = times[0];
                            mHandlerLogin.sendMessage(msg);
                            return checkCameraOnline();
                        })
                        .compose(RxUtil.applySchedulersRx2Io())
                        .doOnNext(v -> {
                            LogUtil.e(TAG + "checkDeviceOnlineNew is online " + v.getIsOnline());
                            // An isOnline of 1 or 2 counts as online; removing the disposable from
                            // the composite also disposes it, which stops the interval.
                            if (v.getIsOnline() == 1 || v.getIsOnline() == 2) {
                                LogUtil.e(TAG + "checkDeviceOnlineNew checkOnlineSuccess time is " + times[0]);
                                mCompositeDisposable.remove(mOnlineDisposableNew);
                                Message msg = Message.obtain();
                                msg.what = BLE_DEVICE_CHECK_ONLINE_SUCCESS;
                                msg.obj = times[0];
                                mHandlerLogin.sendMessage(msg);
                            } else if (times[0] > 16) {
                                LogUtil.e(TAG + "checkDeviceOnlineNew checkOnlineTimeout time is " + times[0]);
                                // The device is deleted from the account only when this run bound
                                // it, so a device the user already owned, or one that is only
                                // changing Wi-Fi, keeps its binding.
                                if (!isBindBySelf && !isChangeWifi){
                                    delete_device(qid);
                                }
                            Message msg = Message.obtain();
                                msg.what = BLE_DEVICE_CHECK_ONLINE_OUTTIME;
                                msg.obj = times[0];
                                mHandlerLogin.sendMessage(msg);
                                mCompositeDisposable.remove(mOnlineDisposableNew);
                            }
                        })
                        .subscribe();
        mCompositeDisposable.add(mOnlineDisposableNew);
    }

    /**
     * Fires only if no outcome handler removed it in time; it reports RESULT_OK to the caller and
     * closes the screen.
     */
    Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    private static class HandlerBleConnect extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        private final WeakReference<BleConnectingActivity> mActivity;

        public HandlerBleConnect(BleConnectingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().todoHandleMsg(msg);
        }
    }

    /**
     * Each outcome that ends the run sets isFinishDisconnectBT, removes the timeout and opens the
     * next screen; progress goes 10 on BLE connect, 20 on qid, 30 on unbound, 40 on Wi-Fi join and
     * 60 once online.
     */
    private void todoHandleMsg(Message msg) {
        switch (msg.what) {
            case BLE_CONNECT_ERROR:
                LogUtil.e("==================>>BLE_CONNECT_ERROR");
                // Connect errors are ignored once the run has finished with the BLE link.
                if (!isFinishDisconnectBT) {
                    // bleConnect() is called after the count is checked, so the third error opens
                    // the error screen without starting another attempt.
                    reconnectBTCount++;
                    if (reconnectBTCount == 3) {
                        reconnectBTCount = 0;
                        isFinishDisconnectBT = true;
                        mHandlerLogin.removeCallbacks(timeoutRunnable);
                        Intent intent = new Intent(this, Add_Device_Error.class);
                        intent.putExtra("ssid", wifi);
                        intent.putExtra("pw", wifiPwd);
                        intent.putExtra("error", getResources().getString(R.string.connect_error));
                        intent.putExtra("mode", model);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("error_message", getString(R.string.fail_ble_message));
                        intent.putExtra("step", ServerError.STEP4);
                        intent.putExtra("point", pointCount);
                        startActivityForResult(intent, StaticFunction.add_device_fail);
                        return;
                    }
                    bleConnect();
                }
                break;
            // The BLE link is up; the device's qid and qkey are expected next as
            // BLE_GET_QIDQKEY_INFO.
            case BLE_CONNECT_SUCCESS:
                LogUtil.e("==================>>BLE_CONNECT_SUCCESS");
                pb_connecting_device.setProgress(10);
                break;
            // The device joined Wi-Fi, so the picture now shows device to cloud and the cloud
            // stage begins.
            case BLE_WIFI_CONNECT_SUCCESS:
                LogUtil.e(TAG + "==================>>BLE_WIFI_CONNECT_SUCCESS");
                pb_connecting_device.setProgress(40);
                tv_connect_status.setText(getText(R.string.connect_to_server));
                if (DeviceHelpUtil.isLBP(model)) {
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_outdoorcam);
                } else if (DeviceHelpUtil.isLight(model)){
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_sportlight);
                }else if(DeviceHelpUtil.isLBP05(model)){
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_lbp05);
                } else {
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_doorbell);
                }
                iv_connecting_to.setImageResource(R.mipmap.connect_loading_cloud);
                // New unbound devices are bound first, and bindCameraNew starts polling on
                // success; self-owned devices and Wi-Fi changes skip binding and go straight to
                // polling.
                if (!isChangeWifi) {
                    if (!isBindBySelf) {
                        bindCameraNew(qid, qkey);
                    } else {
                        checkDeviceOnlineNew("");
                    }
                } else {
                    checkDeviceOnlineNew("");
                }

                break;
            // Match, auth and time-out Wi-Fi errors each open the same error screen, carrying the
            // credentials, model, device name and step data on to Add_Device_Error.
            case BLE_WIFI_CONNECT_MATCH_ERROR:
                LogUtil.e(TAG + "==================>>BLE_WIFI_CONNECT_MATCH_ERROR");
                isFinishDisconnectBT = true;
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent4 = new Intent(this, Add_Device_Error.class);
                intent4.putExtra("ssid", wifi);
                intent4.putExtra("pw", wifiPwd);
                intent4.putExtra("error", getResources().getString(R.string.connect_error));
                intent4.putExtra("mode", model);
                intent4.putExtra("deviceName", deviceName);
                intent4.putExtra("error_message", getString(R.string.fail_ble_message));
                intent4.putExtra("step", ServerError.STEP4);
                intent4.putExtra("point", pointCount);
                startActivityForResult(intent4, StaticFunction.add_device_fail);
                break;
            case BLE_WIFI_CONNECT_AUTH_ERROR:
                isFinishDisconnectBT = true;
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent5 = new Intent(this, Add_Device_Error.class);
                intent5.putExtra("ssid", wifi);
                intent5.putExtra("pw", wifiPwd);
                intent5.putExtra("error", getResources().getString(R.string.connect_error));
                intent5.putExtra("mode", model);
                intent5.putExtra("deviceName", deviceName);
                intent5.putExtra("error_message", getString(R.string.fail_ble_message));
                intent5.putExtra("step", ServerError.STEP4);
                intent5.putExtra("point", pointCount);
                startActivityForResult(intent5, StaticFunction.add_device_fail);
                LogUtil.e(TAG + "==================>>BLE_WIFI_CONNECT_AUTH_ERROR");
                break;
            case BLE_WIFI_CONNECT_TIME_OUT_ERROR:
                LogUtil.e(TAG + "==================>>BLE_WIFI_CONNECT_TIME_OUT_ERROR");
                isFinishDisconnectBT = true;
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent6 = new Intent(this, Add_Device_Error.class);
                intent6.putExtra("ssid", wifi);
                intent6.putExtra("pw", wifiPwd);
                intent6.putExtra("error", getResources().getString(R.string.connect_error));
                intent6.putExtra("mode", model);
                intent6.putExtra("deviceName", deviceName);
                intent6.putExtra("error_message", getString(R.string.fail_ble_message));
                intent6.putExtra("step", ServerError.STEP4);
                intent6.putExtra("point", pointCount);
                startActivityForResult(intent6, StaticFunction.add_device_fail);
                break;
            // Sending the Wi-Fi data is the last BLE step, so the disconnect that may follow is
            // treated as expected.
            case BLE_SEND_WIFI_INFO_FINISHED:
                LogUtil.e(TAG + "==================>>BLE_SEND_WIFI_INFO_FINISHED");
                isFinishDisconnectBT = true;
                break;
            case BLE_DISCONNECT_ERROR:
                LogUtil.e(TAG + "==================>>BLE_DISCONNECT_ERROR");
                // A disconnect during a requested reconnect or after BLE work is done is expected;
                // only the reconnect flag is cleared, once per reconnect. Any other disconnect
                // ends the run.
                if (isReconnect || isFinishDisconnectBT) {
                    isReconnect = false;
                    LogUtil.e(TAG + "==================>>BLE RECONNECT BLE DISCONNECT");
                } else {
                    isFinishDisconnectBT = true;
                    mHandlerLogin.removeCallbacks(timeoutRunnable);
                    Intent intent = new Intent(this, Add_Device_Error.class);
                    intent.putExtra("ssid", wifi);
                    intent.putExtra("pw", wifiPwd);
                    intent.putExtra("error", getResources().getString(R.string.connect_error));
                    intent.putExtra("mode", model);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("error_message", getString(R.string.fail_ble_message));
                    intent.putExtra("step", ServerError.STEP4);
                    intent.putExtra("point", pointCount);
                    startActivityForResult(intent, StaticFunction.add_device_fail);
                }
                break;
            // The bind request failed; the error screen gets the same extras as the other
            // failures.
            case BLE_DEVICE_BIND_FAIL:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_BIND_FAIL");
                isFinishDisconnectBT = true;
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent = new Intent(this, Add_Device_Error.class);
                intent.putExtra("ssid", wifi);
                intent.putExtra("pw", wifiPwd);
                intent.putExtra("error", getResources().getString(R.string.connect_error));
                intent.putExtra("mode", model);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("error_message", getString(R.string.fail_ble_message));
                intent.putExtra("step", ServerError.STEP4);
                intent.putExtra("point", pointCount);
                startActivityForResult(intent, StaticFunction.add_device_fail);
                break;
            case BLE_DEVICE_CHECK_ONLINE_SUCCESS:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_CHECK_ONLINE_SUCCESS");
                // For a new binding, a self-owned device is renamed to deviceName and any other
                // device gets its default notification sounds; both SDK calls only log their
                // results.
                if (!isChangeWifi) {
                    if (isBindBySelf) {
                        modifyDeviceName(qid, deviceName);
                    }else{
                        setDeviceNotificationSound();
                    }
                    pb_connecting_device.setProgress(60);
                    // BLE is no longer needed once the device is online, and the timeout is
                    // removed so it cannot finish the run twice.
                    ViseBluetooth.getInstance().clear();
                    mHandlerLogin.removeCallbacks(timeoutRunnable);
                    // The shared isBindNew flag sends new bindings to the time zone screen first;
                    // otherwise the success screen opens.
                    if(AppStatusUtils.getInstance().isBindNew){
                        Intent intent2 = new Intent(mContext, BlebindTimeZoneActivity.class);
                        intent2.putExtra("ssid", wifi);
                        intent2.putExtra("pw", wifiPwd);
                        intent2.putExtra("mode", model);
                        intent2.putExtra("qid", qid);
                        intent2.putExtra("deviceName", deviceName);
                        intent2.putExtra("point", pointCount);
                        startActivityForResult(intent2, StaticFunction.connect_your_device);
                    }else {
                        Intent intent2 = new Intent(this, Add_Device_sucess.class);
                        intent2.putExtra("ssid", wifi);
                        intent2.putExtra("pw", wifiPwd);
                        intent2.putExtra("mode", model);
                        intent2.putExtra("qid", qid);
                        intent2.putExtra("deviceName", deviceName);
                        intent2.putExtra("point", pointCount);
                        startActivityForResult(intent2, StaticFunction.connect_your_device);
                    }

                } else {
                    pb_connecting_device.setProgress(60);
                    ViseBluetooth.getInstance().clear();
                    mHandlerLogin.removeCallbacks(timeoutRunnable);
                    Intent intent2 = new Intent(this, Add_Device_sucess.class);
                    intent2.putExtra("ssid", wifi);
                    intent2.putExtra("pw", wifiPwd);
                    intent2.putExtra("mode", model);
                    intent2.putExtra("qid", qid);
                    intent2.putExtra("isChangeWifi", isChangeWifi);
                    intent2.putExtra("deviceName", deviceName);
                    intent2.putExtra("point", pointCount);
                    startActivityForResult(intent2, StaticFunction.connect_your_device);
                }
                // This screen closes right after the next one has been started.
                finish();
                break;
            case BLE_DEVICE_BIND_SUCCESS:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_BIND_SUCCESS");
                break;
            case BLE_DEVICE_IS_ONLINE:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_IS_ONLINE");
                break;
            // The helper is cleared and the whole BLE sequence restarts; the 100 s timer is posted
            // again by bleConnect.
            case BLE_RECONNECT_AGAIN:
                LogUtil.e(TAG + "==================>>BLE_CONNECT_AGAIN");
                ViseBluetooth.getInstance().clear();
                isReconnect = true;
                bleConnect();
                break;
            // CRC, format, packet and model-info codes are only logged; the run then waits for a
            // later code or the timeout.
            case BLE_CHECK_CRC_ERROR:
                LogUtil.e(TAG + "=================>>BLE_CHECK_CRC_ERROR");
                break;
            case BLE_CHECK_FORMAT_ERROR:
                LogUtil.e(TAG + "==================>>BLE_CHECK_FORMAT_ERROR");
                break;
            case BLE_SEND_ONE_PACKET_FAIL:
                LogUtil.e(TAG + "=================>>BLE_SEND_ONE_PACKET_FAIL");
                break;
            case BLE_SEND_MODEL_INFO_FINISHED:
                LogUtil.e(TAG + "==================>>BLE_SEND_MODEL_INFO_FINISHED");
                break;
            case BLE_GET_QIDQKEY_INFO:
                LogUtil.e(TAG + "==================>>BLE_GET_QIDQKEY_INFO");
                // The device reply has the qid in its first 8 characters and the qkey in the rest:
                // a 20-character reply gives 8 and 12; a reply shorter than 8 characters makes
                // substring throw.
                String strMac = (String) msg.obj;
                pb_connecting_device.setProgress(20);
                qid = strMac.substring(0, 8);
                qkey = strMac.substring(8);
                LogUtil.e(TAG + "qid:" + qid);

                // A new device must pass the validity and ownership checks before Wi-Fi data is
                // sent; a Wi-Fi change sends the Wi-Fi-only payload at once.
                if (!isChangeWifi) {
                    checkCameraValid(qid, qkey, model);
                } else {
                    NewBleSmartUtil.getInstance().sendDataWifi(NewBleSmartUtil.getInstance().getDataWifiByteNew());
                }

                break;
            // Polling ran out without an online answer, so the error screen opens; the device may
            // already have been deleted in checkDeviceOnlineNew.
            case BLE_DEVICE_CHECK_ONLINE_OUTTIME:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_CHECK_ONLINE_OUTTIME");
                isFinishDisconnectBT = true;
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent2 = new Intent(this, Add_Device_Error.class);
                intent2.putExtra("ssid", wifi);
                intent2.putExtra("pw", wifiPwd);
                intent2.putExtra("error", getResources().getString(R.string.connect_error));
                intent2.putExtra("mode", model);
                intent2.putExtra("deviceName", deviceName);
                intent2.putExtra("error_message", getString(R.string.fail_ble_message));
                intent2.putExtra("step", ServerError.STEP4);
                intent2.putExtra("point", pointCount);
                startActivityForResult(intent2, StaticFunction.add_device_fail);
                break;
            // Only logged; checkCameraValid has already started the ownership check before posting
            // this.
            case BLE_DEVICE_VALID:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_VALID");
                break;
            // The cloud rejected the qid and qkey pair, which ends the run.
            case BLE_DEVICE_INVALID:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_INVALID");
                isFinishDisconnectBT = true;
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent3 = new Intent(this, Add_Device_Error.class);
                intent3.putExtra("ssid", wifi);
                intent3.putExtra("pw", wifiPwd);
                intent3.putExtra("error", getResources().getString(R.string.connect_error));
                intent3.putExtra("mode", model);
                intent3.putExtra("deviceName", deviceName);
                intent3.putExtra("error_message", getString(R.string.fail_ble_message));
                intent3.putExtra("step", ServerError.STEP4);
                intent3.putExtra("point", pointCount);
                startActivityForResult(intent3, StaticFunction.add_device_fail);
                break;
            case BLE_DEVICE_CHECK_ONLINE:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_CHECK_ONLINE count: " + msg.obj);
                break;
            // The device is not owned by anyone and the Wi-Fi payload has already gone out, so
            // only the progress bar moves.
            case BLE_DEVICE_NO_BIND:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_NO_BIND");
                pb_connecting_device.setProgress(30);
                break;
            // Unlike the other failures, this clears the BLE helper, sends an empty "error" extra
            // with the bound-by-other message and leaves out deviceName.
            case BLE_DEVICE_CHECK_BIND_FAIL:
                String error = (String) msg.obj;
                LogUtil.e(TAG + "==================>>BLE_DEVICE_CHECK_BIND_FAIL,msg:" + error);
                isFinishDisconnectBT = true;
                ViseBluetooth.getInstance().clear();
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent_bind_fail = new Intent(this, Add_Device_Error.class);
                intent_bind_fail.putExtra("ssid", wifi);
                intent_bind_fail.putExtra("pw", wifiPwd);
                intent_bind_fail.putExtra("error", "");
                intent_bind_fail.putExtra("mode", model);
                intent_bind_fail.putExtra("error_message", getString(R.string.bind_camera_error_bingbyother));
                intent_bind_fail.putExtra("step", ServerError.STEP4);
                intent_bind_fail.putExtra("point", pointCount);
                startActivityForResult(intent_bind_fail, StaticFunction.add_device_fail);
                break;
        }
    }


    /**
     * Asks the cloud to delete qId; the result is only logged and no message is posted.
     */
    private void delete_device(String qId) {
        SkyQCloudSdk.Instance().deviceDelete(qId, (code, errorMsg, v) -> LogUtil.e(TAG + "SKY_SDK.deviceDelete recv msg code: " + code + ",msg: " + errorMsg));
    }

    /**
     * Renames the device in the cloud; the result is only logged, so the success screen opens
     * whether or not the rename worked.
     */
    private void modifyDeviceName(String qid, String modified_devcieName) {
        SkyQCloudSdk.Instance().setDeviceName(qid, modified_devcieName, (code, errorMsg, v) -> LogUtil.e(TAG + "SKY_SDK.setDeviceName recv msg code: " + code + ",msg: " + errorMsg));
    }


    /**
     * Uploads the selected time zone name for qid, turns a non-zero SDK code into -1 and closes
     * the screen on any result.
     */
    private void saveTimeZone() {
        VWPDeviceAreaInfo deviceAreaInfo = new VWPDeviceAreaInfo();
        deviceAreaInfo.setqId(qid);
        deviceAreaInfo.setZoneName(AppStatusUtils.getInstance().timeZoneBean.getNameForUpload());
        LogUtil.d("stephen", "deviceAreaInfo = " + deviceAreaInfo.toString());
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) emitter ->
                SkyQCloudSdk.Instance().setDeviceZoneName(deviceAreaInfo, null, (i, s, vwpDeviceAreaInfo) -> {
                    LogUtil.d("stephen", "code = " + i + " msg = " + s + " vwpDeviceAreaInfo = " + vwpDeviceAreaInfo + vwpDeviceAreaInfo.toString());
                    if (i == 0) {
                        emitter.onNext(i);
                    } else {
                        emitter.onNext(-1);
                    }
                }))
                .compose(RxUtil.applySchedulersRx2Io())
                .doOnNext(integer -> finish())
                .subscribe());
    }
    /**
     * The request runs inside an XiAnRequestFace started by onAction; type 0 with an empty ring
     * name is sent for every model, and doorbells also get type 1 with the happy_bells.wav ring.
     */
    void setDeviceNotificationSound() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudDeviceNotificationSound deviceNotificationSound = new CloudDeviceNotificationSound();
                deviceNotificationSound.setQid(qid);
                deviceNotificationSound.setUserId(ServerApi.userId);
                deviceNotificationSound.setNotificationType(0);
                deviceNotificationSound.setSystemType("android");
                deviceNotificationSound.setRingName("");
                SkyQCloudSdk.Instance().setDeviceNotificationSound(deviceNotificationSound, null, new ResponseCallback<CloudDeviceNotificationSound>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudDeviceNotificationSound notificationSound) {
                        Log.d(TAG, "setDeviceNotificationSound  msg:" + msg + "code=" + code);
                    }
                });
                if (DeviceHelpUtil.isDoorbell(model)) {
                    CloudDeviceNotificationSound deviceNotificationSound1 = new CloudDeviceNotificationSound();
                    deviceNotificationSound1.setQid(qid);
                    deviceNotificationSound1.setUserId(ServerApi.userId);
                    deviceNotificationSound1.setNotificationType(1);
                    deviceNotificationSound1.setSystemType("android");
                    deviceNotificationSound1.setRingName("happy_bells.wav");
                    SkyQCloudSdk.Instance().setDeviceNotificationSound(deviceNotificationSound1, null, new ResponseCallback<CloudDeviceNotificationSound>() {
                        @Override
                        public void responseStatus(int code, String msg, CloudDeviceNotificationSound notificationSound) {
                            Log.d(TAG, "setDeviceNotificationSound  msg:" + msg + "code=" + code);
                        }
                    });
                }
            }

            // Nothing waits for the sound settings, so the finish hook is empty.
            @Override
            protected void onFinished(ResponseMode responseMode) {
            }
        }.onAction();
    }
}
