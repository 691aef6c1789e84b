package com.cynevan.toucan.Device.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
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
import com.raltania.smartconfigapp.SmartConfigCallback;
import com.raltania.smartconfigapp.SmartConfigUtils;
import com.raltania.smartconfigapp.model.SLSmartConfigCallupRequestModel;
import com.raltania.smartconfigapp.model.SLSmartConfigParaModel;
import com.raltania.smartconfigapp.model.SmartConfigCallBackModel;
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
import com.cynevan.toucan.Util.WifiHelper;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * State here is shared between the handler and the callbacks, and it changes only through handler
 * messages or Wi-Fi callbacks. Most transitions post a code to mHandlerLogin instead of calling
 * the next step directly, so each step runs from the handler's queue.
 */
public class APConnectingActivity extends baseActivity {

    private static final String TAG = "<APConnectingActivity> ";
    private String deviceName;
    /**
     * These empty defaults are replaced in inivData by the launching intent's extras before any
     * network step runs.
     */
    private String wifi = "", wifiPwd = "", model = "", qid = "", qkey = "";
    /**
     * When true, the device is already bound, so binding is skipped and only the online check
     * runs. The success screen is also told about it.
     */
    private Boolean isChangeWifi = false;
    /**
     * When true, binding is skipped. On success the device is renamed to deviceName, and on an
     * online timeout it is not deleted.
     */
    private boolean isBindBySelf = false;

    /**
     * Every step of the flow funnels through this handler. It is built during activity
     * construction, so it uses that thread's looper.
     */
    private final Handler mHandlerLogin = new HandlerAPConnect(this);

    /**
     * Central dispatcher for all flow codes. Error codes open Add_Device_Error_Ap with the same
     * extras so the user can retry with the entered Wi-Fi. Success codes cancel timeoutRunnable
     * before opening the next screen so the 60-second error cannot fire behind it.
     */
    private void todoHandleMsg(Message msg) {
        switch (msg.what) {
            // Moves the progress bar to 40 and swaps the device icon by model family. It then
            // either binds the device with qid and qkey or, when no bind is needed, goes straight
            // to online polling.
            case 200:
                LogUtil.e(TAG + "==================>>BLE_WIFI_CONNECT_SUCCESS");
                pb_connecting_device.setProgress(40);
                tv_connect_status.setText(getText(R.string.connect_to_server));
                if (DeviceHelpUtil.isLBP(model)) {
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_outdoorcam);
                } else if (DeviceHelpUtil.isLight(model)) {
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_sportlight);
                } else if (DeviceHelpUtil.isLBP05(model)) {
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_lbp05);
                } else {
                    iv_connecting_from.setImageResource(R.mipmap.connect_loading_doorbell);
                }
                iv_connecting_to.setImageResource(R.mipmap.connect_loading_cloud);

                // A binding is only attempted for a fresh add that the caller did not mark as
                // already bound. Both other combinations only wait for the device to come online.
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
            // On this success path, a fresh self-bound add renames the device, while a fresh add
            // by binding sets up the default notification sounds. A Wi-Fi change does neither.
            case 37:
                LogUtil.e(TAG + "==================>>BLE_DEVICE_CHECK_ONLINE_SUCCESS");
                if (!isChangeWifi) {
                    if (isBindBySelf) {
                        modifyDeviceName(qid, deviceName);
                    } else {
                        setDeviceNotificationSound();
                    }
                    pb_connecting_device.setProgress(60);

                    // Clears the shared Bluetooth helper before leaving. This is done on both the
                    // fresh-add and Wi-Fi-change branches.
                    ViseBluetooth.getInstance().clear();
                    mHandlerLogin.removeCallbacks(timeoutRunnable);
                    // A global flag picks the next screen. When it is set, the user first chooses
                    // a time zone. Otherwise the success screen opens directly.
                    if (AppStatusUtils.getInstance().isBindNew) {
                        Intent intent = new Intent(mContext, BlebindTimeZoneActivity.class);
                        intent.putExtra("ssid", wifi);
                        intent.putExtra("pw", wifiPwd);
                        intent.putExtra("mode", model);
                        intent.putExtra("qid", qid);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("point", pointCount);
                        startActivityForResult(intent, StaticFunction.connect_your_device);
                    } else {
                        Intent intent = new Intent(APConnectingActivity.this, Add_Device_sucess.class);
                        intent.putExtra("ssid", wifi);
                        intent.putExtra("pw", wifiPwd);
                        intent.putExtra("mode", model);
                        intent.putExtra("qid", qid);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("point", pointCount);
                        startActivityForResult(intent, StaticFunction.connect_your_device);
                    }
                    // Finishes right after starting the next screen, so finish clears any polling
                    // loops still held in mCompositeDisposable.
                    finish();
                } else {
                    pb_connecting_device.setProgress(60);

                    ViseBluetooth.getInstance().clear();
                    mHandlerLogin.removeCallbacks(timeoutRunnable);
                    Intent i3 = new Intent(APConnectingActivity.this, Add_Device_sucess.class);
                    i3.putExtra("ssid", wifi);
                    i3.putExtra("pw", wifiPwd);
                    i3.putExtra("mode", model);
                    i3.putExtra("qid", qid);
                    i3.putExtra("isChangeWifi", isChangeWifi);
                    i3.putExtra("deviceName", deviceName);
                    i3.putExtra("point", pointCount);
                    startActivityForResult(i3, StaticFunction.connect_your_device);
                    finish();
                }
                break;
            // The phone is now on the device's access point, so a smart-config session is created
            // and immediately called up. The SDK's status callback later posts 2000 or 1001.
            case 1000:
                LogUtil.e(TAG + "==================>>1000 AP_CONNECT_SUCCESS");
                setupCameraUI();
                initSmartConfigSdk();
                // Sends the home SSID and password to the device at its fixed local address and
                // port. A timeout of 0 leaves the SDK's default request timeout in place.
                callupSmartConfig("192.168.1.1", 2018, wifi, wifiPwd, 0, qid, qkey, model);
                break;
            case 1001:
                LogUtil.e(TAG + "==================>>1001 AP_CONNECTING_ERROR");
                // Leaves the access point as well; the 3000 that disConnectApToWifi posts is
                // dropped so no bind step runs behind this error screen.
                hangupAndDestroySmartConfig();
                unRegisterNetWorkReceiver();
                disConnectApToWifi(0);
                mHandlerLogin.removeMessages(3000);
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent i = new Intent(APConnectingActivity.this, Add_Device_Error_Ap.class);
                i.putExtra("ssid", wifi);
                i.putExtra("pw", wifiPwd);
                i.putExtra("error", getResources().getString(R.string.connect_error));
                i.putExtra("mode", model);
                i.putExtra("deviceName", deviceName);
                i.putExtra("error_message", getString(R.string.fail_ap_message));
                i.putExtra("step", ServerError.STEP4);
                i.putExtra("point", pointCount);
                startActivityForResult(i, StaticFunction.add_device_fail);
                break;
            // The device accepted the credentials. The session is torn down and the phone leaves
            // the access point, and disConnectApToWifi then posts 3000 to start the cloud side.
            case 2000:
                LogUtil.e(TAG + "==================>>2000 AP_DISCONNECT_START");
                setupCameraToServerUI();
                hangupAndDestroySmartConfig();
                unRegisterNetWorkReceiver();
                disConnectApToWifi(0);
                break;
            // Cancels the 60-second timeout because the phone is back off the access point. From
            // here on, only the retry limits of the polling loops end the flow in an error.
            case 3000:
                LogUtil.e(TAG + "==================>>3000 RE_BIND_DEVICE");
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                if (isChangeWifi || isBindBySelf) {
                    checkDeviceOnlineNew("");
                } else {
                    bindCameraReConnect("");
                }
                break;
            case 4000:
                LogUtil.e(TAG + "==================>>4000");
                break;
            // Posted by bindCameraReConnect after a bind result of 0 or -20006. The bind loop has
            // already been removed, so only the online poll runs now.
            case 5000:
                LogUtil.e(TAG + "==================>>5000");
                checkDeviceOnlineNew("");
                break;
            // Shows the access-point error screen. Unlike 6001, this activity is not finished, so
            // a result of 201 from that screen is still received in onActivityResult.
            case 5001:
                LogUtil.e(TAG + "==================>>5001");
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent = new Intent(APConnectingActivity.this, Add_Device_Error_Ap.class);
                intent.putExtra("ssid", wifi);
                intent.putExtra("pw", wifiPwd);
                intent.putExtra("error", getResources().getString(R.string.connect_error));
                intent.putExtra("mode", model);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("error_message", getString(R.string.fail_ap_message));
                intent.putExtra("step", ServerError.STEP4);
                intent.putExtra("point", pointCount);
                startActivityForResult(intent, StaticFunction.add_device_fail);
                break;
            case 5002:
                LogUtil.e(TAG + "==================>>5002");
                break;
            // Posted when bindCameraReConnect gives up after more than 16 attempts. The activity
            // stays open under the error screen.
            case 5003:
                LogUtil.e(TAG + "==================>>5003");
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent1 = new Intent(APConnectingActivity.this, Add_Device_Error_Ap.class);
                intent1.putExtra("ssid", wifi);
                intent1.putExtra("pw", wifiPwd);
                intent1.putExtra("error", getResources().getString(R.string.connect_error));
                intent1.putExtra("mode", model);
                intent1.putExtra("deviceName", deviceName);
                intent1.putExtra("error_message", getString(R.string.fail_ap_message));
                intent1.putExtra("step", ServerError.STEP4);
                intent1.putExtra("point", pointCount);
                startActivityForResult(intent1, StaticFunction.add_device_fail);
                break;
            // The device answered online. The progress bar jumps to 100 and the flow continues to
            // the same screens as in code 37, but without the Bluetooth clear or the
            // notification-sound setup.
            case 6000:
                LogUtil.e(TAG + "==================>>6000");
                // A fresh add that the caller marked as already bound is renamed here, because
                // that path never went through deviceLink, which sends the name.
                if (!isChangeWifi) {
                    if (isBindBySelf) {
                        modifyDeviceName(qid, deviceName);
                    }
                    pb_connecting_device.setProgress(100);
                    mHandlerLogin.removeCallbacks(timeoutRunnable);
                    if (AppStatusUtils.getInstance().isBindNew) {
                        Intent i1 = new Intent(mContext, BlebindTimeZoneActivity.class);
                        i1.putExtra("ssid", wifi);
                        i1.putExtra("pw", wifiPwd);
                        i1.putExtra("mode", model);
                        i1.putExtra("qid", qid);
                        i1.putExtra("deviceName", deviceName);
                        i1.putExtra("point", pointCount);
                        startActivityForResult(i1, StaticFunction.connect_your_device);
                    } else {
                        Intent i2 = new Intent(APConnectingActivity.this, Add_Device_sucess.class);
                        i2.putExtra("ssid", wifi);
                        i2.putExtra("pw", wifiPwd);
                        i2.putExtra("mode", model);
                        i2.putExtra("qid", qid);
                        i2.putExtra("deviceName", deviceName);
                        i2.putExtra("point", pointCount);
                        startActivityForResult(i2, StaticFunction.connect_your_device);
                    }

                    finish();
                } else {
                    pb_connecting_device.setProgress(100);
                    mHandlerLogin.removeCallbacks(timeoutRunnable);
                    Intent i3 = new Intent(APConnectingActivity.this, Add_Device_sucess.class);
                    i3.putExtra("ssid", wifi);
                    i3.putExtra("pw", wifiPwd);
                    i3.putExtra("mode", model);
                    i3.putExtra("qid", qid);
                    i3.putExtra("isChangeWifi", isChangeWifi);
                    i3.putExtra("deviceName", deviceName);
                    i3.putExtra("point", pointCount);
                    startActivityForResult(i3, StaticFunction.connect_your_device);
                    finish();
                }
                break;
            // The online poll ran out of attempts. By this point the device was deleted from the
            // account unless isBindBySelf or isChangeWifi was set.
            case 6001:
                LogUtil.e(TAG + "==================>>6001");
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                Intent intent2 = new Intent(APConnectingActivity.this, Add_Device_Error_Ap.class);
                intent2.putExtra("ssid", wifi);
                intent2.putExtra("pw", wifiPwd);
                intent2.putExtra("error", getResources().getString(R.string.connect_error));
                intent2.putExtra("mode", model);
                intent2.putExtra("deviceName", deviceName);
                intent2.putExtra("error_message", getString(R.string.fail_ap_message));
                intent2.putExtra("step", ServerError.STEP4);
                intent2.putExtra("point", pointCount);
                startActivityForResult(intent2, StaticFunction.add_device_fail);
                // Unlike 5001 and 5003, this error path also finishes, so no result from the error
                // screen comes back to this activity.
                finish();
                break;
        }
    }

    /**
     * Only two doorbell model families get new icons here. For any other model, the icons set in
     * initView stay while the text changes.
     */
    private void setupCameraToServerUI() {
        pb_connecting_device.setProgress(40);
        tv_connect_status.setText(getText(R.string.connect_to_server) + "\nPlease wait...");
        if (DeviceHelpUtil.isLVD06(model)) {
            iv_connecting_from.setImageResource(R.mipmap.connect_loading_doorbell06);
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_cloud);
        } else if (DeviceHelpUtil.isLVD07(model)) {
            iv_connecting_from.setImageResource(R.mipmap.connect_loading_doorbell07);
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_cloud);
        }
    }

    /**
     * Marks the first stage, where the phone has joined the access point and the credential
     * handoff is starting.
     */
    private void setupCameraUI() {
        pb_connecting_device.setProgress(20);
    }

    /**
     * A session value of 0 means no session was created, so there is nothing to hang up or
     * destroy.
     */
    private void hangupAndDestroySmartConfig() {
        if (smartConfigSession != 0) {
            SmartConfigUtils.getInstance().SKYSmartConfigSDK_Hangup(smartConfigSession, null);
            SmartConfigUtils.getInstance().SKYSmartConfigSDK_Destory(smartConfigSession);
        }
    }

    /**
     * Uploads the chosen time-zone name for this qid, then finishes the activity whether the call
     * succeeds or fails.
     */
    private void saveTimeZone() {
        VWPDeviceAreaInfo deviceAreaInfo = new VWPDeviceAreaInfo();
        deviceAreaInfo.setqId(qid);
        deviceAreaInfo.setZoneName(AppStatusUtils.getInstance().timeZoneBean.getNameForUpload());
        LogUtil.d("tester", "deviceAreaInfo = " + deviceAreaInfo.toString());
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<Integer> emitter) -> {
                    SkyQCloudSdk.Instance().setDeviceZoneName(deviceAreaInfo, null,
                            (i, s, v) -> {
                                LogUtil.d("tester", "code = " + i + " msg = " + s + " vwpDeviceAreaInfo = " + v + v.toString());
                                // Any code other than 0 is turned into -1. Either value reaches
                                // doOnNext, so the result only matters for the log.
                                if (i == 0) {
                                    emitter.onNext(i);
                                } else {
                                    emitter.onNext(-1);
                                }
                            });
                })
                        .compose(RxUtil.applySchedulersRx2Io())
                        .doOnNext(status -> {
                            // Finishing here also clears mCompositeDisposable, which includes this
                            // subscription.
                            finish();
                        }).subscribe()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the error screen are acted on. A result of 201 is passed on to this
        // activity's caller, and RESULT_OK leaves this screen open.
        if (requestCode == StaticFunction.add_device_fail) {
            if (resultCode == RESULT_OK) {

            } else if (resultCode == 201) {
                // An empty Intent is sent with code 201 so the caller receives a non-null data
                // object.
                setResult(201, new Intent());
                finish();
            }
        }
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
     * Default access-point name to join. inivData replaces it for two specific model codes.
     */
    String apSSid = "Toucan-LVD06";
    String apPwd = "<AP_PASSWORD>";
    /**
     * Step count of the add-device wizard. It is passed on to every next screen and drives the
     * step indicator in initView.
     */
    private int pointCount;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While provisioning runs, the back key is swallowed, so this screen closes only through
        // the handler's transitions or the error screen's 201 result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//判断按下键码是否为返回键
            return true;//true表示停止该事件的继续传播
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Setup order matters: inivData must run before initView, because initView reads model and
     * pointCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        inivData();
        initView();

        // The access-point join starts 500 ms after creation rather than inline.
        mHandlerLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                apConnect();
            }
        }, 500);

        // If the flow has not reached 3000 (or another code that cancels it) within 60 seconds,
        // the error screen opens.
        mHandlerLogin.postDelayed(timeoutRunnable, 60 * 1000);
        // This single check runs once at 10 seconds. Before Android Q, it retries the join if no
        // connect event has been seen.
        mHandlerLogin.postDelayed(checkApConnectRunnable, 10 * 1000);
    }

    /**
     * Session handle from the smart-config SDK. 0 means no session, and both callupSmartConfig and
     * hangupAndDestroySmartConfig skip their SDK calls in that case.
     */
    private long smartConfigSession = 0;

    /**
     * Creates the session with a fixed config key and meta type 1. The callback turns the SDK's
     * status reports into handler codes.
     */
    private void initSmartConfigSdk() {

        SLSmartConfigParaModel paraModel = new SLSmartConfigParaModel();
        paraModel.setConfigKey("SKYLIGHT");
        paraModel.setSmartConfigMetaType(1);

        // The callback can run on an SDK thread, so it only posts messages and never touches views
        // directly.
        smartConfigSession = SmartConfigUtils.getInstance().SKYSmartConfigSDK_Create(paraModel, new SmartConfigCallback() {
            @Override
            public void onStatus(Object o) {
                SmartConfigCallBackModel smartConfigCallBackModel = (SmartConfigCallBackModel) o;
                int SMART_CONFIG_HTTP_TYPE = smartConfigCallBackModel.getSkySmartConfigMetaType();
                int statusCode = smartConfigCallBackModel.getStatusCode();
                String statusString = smartConfigCallBackModel.getStatusString();
                String configName = smartConfigCallBackModel.getConfigName();
                Log.d(TAG, smartConfigCallBackModel.toString());
                Message msg;
                // Meta type 1 reports the channel state, which is read but not acted on. Only meta
                // type 2 moves the flow forward.
                switch (SMART_CONFIG_HTTP_TYPE) {
                    case 1: //线路建立
                        int channelState = smartConfigCallBackModel.getChannelState();
                        break;

                    case 2: //有状态回调
                        long sessionId = smartConfigCallBackModel.getSessionId();
                        // A status code of 200 means the device took the credentials and posts
                        // 2000. Any other status posts 1001, which tears down the session and
                        // shows the error screen.
                        if (statusCode == 200) {
                            msg = mHandlerLogin.obtainMessage();
                            msg.what = 2000;
                            mHandlerLogin.sendMessage(msg);
                        } else {
                            msg = mHandlerLogin.obtainMessage();
                            msg.what = 1001;
                            mHandlerLogin.sendMessage(msg);
                        }
                        break;
                }
            }
        }, new SmartConfigCallBackModel());
        LogUtil.e(TAG + " inivData smartConfigSession=" + smartConfigSession);
    }

    /**
     * Does nothing if no session exists, so initSmartConfigSdk must run first. The parameters
     * shadow the fields of the same names, and the caller passes those fields in.
     */
    public void callupSmartConfig(String url, int port, String ssid, String pwd, int timeOut, String qid, String qkey, String model) {
        if (this.smartConfigSession != 0) {
            SLSmartConfigCallupRequestModel requestModel = new SLSmartConfigCallupRequestModel();
            requestModel.setBlockMode(0);
            // The device is identified as qid and model joined by '@'. For example, qid "Q1" and
            // model "0466" give "Q1@0466".
            requestModel.setConfigName(qid + "@" + model);
            requestModel.setConfigHost(url);
            requestModel.setConfigPort(port);
            requestModel.setUserSsid(ssid);
            requestModel.setUserPass(pwd);
            requestModel.setUserAuth(-1);
            // A region code is derived from the selected server and passed as the config caps.
            requestModel.setConfigCaps(getCountryCode());

            // A timeout of 0 means the request timeout is left unset.
            if (timeOut != 0) {
                requestModel.setRequestTimeout(timeOut);
            }
            SmartConfigUtils.getInstance().SKYSmartConfigSDK_Callup(this.smartConfigSession, requestModel);
        }
    }

    /**
     * Maps the current server base to a region code. The NA server gives US and the EU server
     * gives GB. Two other fixed hosts give CN and USD, and any unknown server keeps the US
     * default.
     */
    private String getCountryCode() {
        String countrycodeStr = "US";
        // The comparison is an exact string match against the resource value, so a trailing slash
        // or a different scheme falls through to the default.
        boolean isNa = ServerApi.base_ser.equals(getString(R.string.na_app_base_ser));
        if (isNa) {
            countrycodeStr = "US";
        } else {
            if (ServerApi.base_ser.equals(getString(R.string.eu_app_base_ser))) {
                countrycodeStr = "GB";
            } else if (ServerApi.base_ser.equals("https://cn-server.example")) {
                countrycodeStr = "CN";
            } else if (ServerApi.base_ser.equals("https://demo-server.example")) {
                countrycodeStr = "USD";
            }
        }
        LogUtil.e(TAG + " getCountryCode countrycodeStr=" + countrycodeStr);
        return countrycodeStr;
    }


    @BindView(R.id.iv_connecting_from)
    ImageView iv_connecting_from;
    @BindView(R.id.iv_connecting_to)
    ImageView iv_connecting_to;
    @BindView(R.id.iv_connecting_status)
    ImageView iv_connecting_status;
    @BindView(R.id.tv_connect_status)
    TextView tv_connect_status;
    @BindView(R.id.pb_connecting_device)
    ProgressBar pb_connecting_device;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Resets progress to 0, picks the target icon and background by model family, and starts the
     * animated status image with Glide. The step indicator is also drawn here.
     */
    private void initView() {

        pb_connecting_device.setProgress(0);
        iv_connecting_from.setImageResource(R.mipmap.connect_loading_device);
        if (DeviceHelpUtil.isLBP(model)) {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_outdoorcam);
            iv_bg.setImageResource(R.mipmap.bg_home);
        } else if (DeviceHelpUtil.isLight(model)) {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_sportlight);
            iv_bg.setImageResource(R.mipmap.bg_home);
        } else if (DeviceHelpUtil.isLBP05(model)) {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_lbp05);
            iv_bg.setImageResource(R.mipmap.bg_home);
        } else if (DeviceHelpUtil.isLVD06(model)) {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_doorbell06);
            iv_bg.setImageResource(R.mipmap.bg_vdb_doorbell);
        } else if (DeviceHelpUtil.isLVD07(model)) {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_doorbell07);
            iv_bg.setImageResource(R.mipmap.bg_vdb_doorbell);
        } else {
            iv_connecting_to.setImageResource(R.mipmap.connect_loading_doorbell);
            iv_bg.setImageResource(R.mipmap.bg_vdb_doorbell);
        }
        Glide.with(APConnectingActivity.this).load(R.mipmap.connect_anim).into(iv_connecting_status);

        // The active step is shifted with the wizard length. pointCount 5 gives step 3, 6 gives 4
        // and 4 gives 2, so the result is always pointCount minus 2.
        int point = pointCount;
        int abPoint = 3;
        if (point != 5) {
            abPoint += (point - 5);
        }
        iv_step.addPagerPoint(abPoint, pointCount);
    }

    /**
     * On Android Q and later, the join goes through a network request callback. Older versions
     * connect with WifiManager and watch connectivity broadcasts instead.
     */
    private void apConnect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Binding the whole process to the access-point network sends the smart-config
                    // traffic over it even though that network has no internet. disConnectApToWifi
                    // undoes this binding.
                    connectivityManager.bindProcessToNetwork(network);
                    Log.d(TAG, "ConnectivityManager onAvailable :" + network);
                    // Any later onAvailable for the same callback posts 1000 again, because this
                    // path does not check apConnected.
                    apConnected = true;
                    apConnectTime++;
                    Message msg = Message.obtain();
                    msg.what = 1000;
                    mHandlerLogin.sendMessage(msg);

                }
            };
            // An empty password is passed here, while the pre-Q path passes apPwd.
            WifiHelper.connectWifiForQ(apSSid, "", connectivityManager, networkCallback);
        } else {
            // The receiver must be registered before the connect call so the resulting connected
            // broadcast is not missed.
            registerNetworkConnectChangeReceiver();
            WifiHelper.connectOpenWifiForP(apSSid, apPwd, wifiManager);
        }
    }

    /**
     * Safe to call more than once. The null check and the reset to null make any later call only
     * log.
     */
    private void unRegisterNetWorkReceiver() {
        if (networkConnectChangedReceiver != null) {
            Log.d(TAG, "unRegisterNetWorkReceiver start");
            unregisterReceiver(networkConnectChangedReceiver);
            networkConnectChangedReceiver = null;

        }
        Log.d(TAG, "unRegisterNetWorkReceiver end");
    }

    /**
     * Leaves the device's access point and then posts 3000. The error path 1001 removes that 3000
     * again.
     */
    private void disConnectApToWifi(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            // Passing null removes the process binding set in onAvailable, so later cloud requests
            // use the default network again.
            connectivityManager.bindProcessToNetwork(null);
            apConnected = false;
            Log.d(TAG, "disConnectApToWifi onAvailable unregisterNetworkCallback");
        } else {
            // Before Android Q, the network is only removed if the phone is still on the device's
            // access point. WifiInfo reports the SSID in quotes, which are stripped first.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String connectedWifiName = wifiInfo.getSSID().replaceAll("\"", "");
            if (connectedWifiName.equals(apSSid)) {
                Log.d(TAG, "disConnectApToWifi onAvailable :" + connectedWifiName);
                WifiHelper.disconnectWifiForPNew(wifiInfo.getNetworkId(), wifiManager);
                apConnected = false;
            }
        }
        // Runs on every path that leaves the device access point; the 1001 error path drops this
        // 3000 again, so only the success path goes on to bind retries or online polling.
        Message msg = mHandlerLogin.obtainMessage();
        msg.what = 3000;
        mHandlerLogin.sendMessage(msg);
    }

    /**
     * Holds every polling loop and the time-zone request. It is created in inivData and cleared in
     * finish.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set only on Android Q and later. It is unregistered in disConnectApToWifi or
     * timeoutRunnable.
     */
    ConnectivityManager.NetworkCallback networkCallback;
    WifiManager wifiManager;
    /**
     * Guards the pre-Q broadcast path so that repeated connected broadcasts post 1000 only once.
     */
    boolean apConnected = false;
    /**
     * Counts connect events. checkApConnectRunnable reads it to decide whether a pre-Q retry is
     * needed.
     */
    int apConnectTime = 0;

    /**
     * Runs 60 seconds after onCreate unless one of the codes that cancel it came first. It
     * releases the access-point hooks and opens the error screen without finishing this activity.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e(TAG + " checkApConnectRunnable timeoutRunnable time=60");
            unRegisterNetWorkReceiver();
            // The process binding is only released when a network callback exists. Before Android
            // Q, only the receiver is removed here, and the access-point network itself is left as
            // it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && networkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.unregisterNetworkCallback(networkCallback);
                connectivityManager.bindProcessToNetwork(null);
                networkCallback = null;
                apConnected = false;
            }
            // Uses the same extras and request code as the other error screens, so a 201 result is
            // handled in onActivityResult.
            Intent ix = new Intent(APConnectingActivity.this, Add_Device_Error_Ap.class);
            ix.putExtra("ssid", wifi);
            ix.putExtra("pw", wifiPwd);
            ix.putExtra("error", getResources().getString(R.string.connect_error));
            ix.putExtra("mode", model);
            ix.putExtra("deviceName", deviceName);
            ix.putExtra("error_message", getString(R.string.fail_ap_message));
            ix.putExtra("step", ServerError.STEP4);
            ix.putExtra("point", pointCount);
            startActivityForResult(ix, StaticFunction.add_device_fail);
        }
    };

    /**
     * Called from the pre-Q receiver on every connected broadcast. It acts only when the current
     * SSID, with quotes removed, matches apSSid.
     */
    private void selectAPConnectAction() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String connectedWifiName = wifiInfo.getSSID().replaceAll("\"", "");
        Log.d(TAG, "selectAPConnectAction onAvailable0 :" + connectedWifiName + " apConnected=" + apConnected);
        if (connectedWifiName.equals(apSSid)) {
            // Counted even for repeat broadcasts, so the 10-second check sees a non-zero value as
            // soon as any match has happened.
            apConnectTime++;
            // Only the first match posts 1000. Later matches just bump apConnectTime.
            if (!apConnected) {
                apConnected = true;
                Log.d(TAG, "selectAPConnectAction onAvailable :" + connectedWifiName + " apConnected=" + apConnected);
                Message msg = Message.obtain();
                msg.what = 1000;
                mHandlerLogin.sendMessage(msg);
            }
        }
    }

    /**
     * On Android Q and later, this only logs, because the network request stays pending on its
     * own.
     */
    Runnable checkApConnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LogUtil.e(TAG + " checkApConnectRunnable Q apConnectTime=" + apConnectTime);
            } else {
                LogUtil.e(TAG + " checkApConnectRunnable<Q apConnectTime=" + apConnectTime);
                // A value of 0 at 10 seconds means no matching connected broadcast arrived, so the
                // join is tried once more.
                if (apConnectTime < 1) {
                    WifiHelper.connectOpenWifiForP(apSSid, apPwd, wifiManager);
                }
            }
        }
    };

    /**
     * The filter includes Wi-Fi state changes, but onReceive acts only on network state changes.
     */
    private void registerNetworkConnectChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // An existing receiver instance is reused, but registerReceiver runs each time this method
        // is called.
        if (networkConnectChangedReceiver == null) {
            networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        }
        registerReceiver(networkConnectChangedReceiver, filter);
    }
    /**
     * Forwards each connected network-state broadcast to selectAPConnectAction, which checks
     * whether the network is the device's access point.
     */
    class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This compares String references, which works when the intent action is the same
            // constant instance as the framework constant.
            if (action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    Log.d(TAG, "selectAPConnectAction NetworkConnectChangedReceiver :" + networkInfo);
                    if (networkInfo.isConnected()) {
                        selectAPConnectAction();
                    }
                }
            }
        }
    }

    NetworkConnectChangedReceiver networkConnectChangedReceiver = null;

    /**
     * Reads the wizard's extras into fields and creates the CompositeDisposable. It must run
     * before initView and before any polling starts.
     */
    private void inivData() {
        wifi = getIntent().getStringExtra("ssid");
        wifiPwd = getIntent().getStringExtra("pw");
        model = getIntent().getStringExtra("mode");
        // If the caller sends no step count, 5 is assumed, which puts the indicator on step 3.
        pointCount = getIntent().getIntExtra("point", 5);
        deviceName = getIntent().getStringExtra("deviceName");
        // getExtras is dereferenced directly, so the launching intent is expected to carry extras.
        isChangeWifi = getIntent().getExtras().getBoolean("isChangeWifi", false);
        qid = getIntent().getStringExtra("qid");
        qkey = getIntent().getStringExtra("qkey");
        isBindBySelf = getIntent().getBooleanExtra("isBindBySelf", false);
        LogUtil.e(TAG + " inivData wifi model pointCount " + wifi + ":" + model + ":" + pointCount);
        LogUtil.e(TAG + " inivData deviceName isChangeWifi qid isBindBySelf " + deviceName + ":" + isChangeWifi + ":" + qid + ":" + isBindBySelf);
        mCompositeDisposable = new CompositeDisposable();
        // Two model codes join a different access-point name. Every other model keeps the default
        // apSSid.
        if (model.equals("0467")) {
            apSSid = "Toucan TVD300V";
        } else if (model.equals("0466")) {
            apSSid = "Toucan TVD100DL";
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.connect_your_ap_device;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clearing disposes all loops still running here, so no bind or online request goes out after
     * the screen closes.
     */
    @Override
    public void finish() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
        super.finish();
    }

    /**
     * Each subscription issues one online query for the current qid. Whatever model comes back is
     * emitted, whatever the result code, and the stream never completes.
     */
    private Observable<VWPQueryOnlineStatusModel> checkCameraOnline() {
        return Observable.create(new ObservableOnSubscribe<VWPQueryOnlineStatusModel>() {
            @Override
            public void subscribe(final ObservableEmitter<VWPQueryOnlineStatusModel> e) throws Exception {
                VWPQueryOnlineStatusModel model = new VWPQueryOnlineStatusModel();
                model.setQid(qid);
                SkyQCloudSdk.Instance().deviceIsOnLineEx(model, 0, new ResponseCallback<VWPQueryOnlineStatusModel>() {
                    @Override
                    public void responseStatus(int i, String s, VWPQueryOnlineStatusModel vwpOnlineStatusModel) {
                        LogUtil.e(TAG + "SKY_SDK.deviceIsOnLineEx recv msg code: " + i + ",msg: " + s);
                        // The result code is only logged. The online decision in
                        // checkDeviceOnlineNew rests on the returned model's isOnline value.
                        e.onNext(vwpOnlineStatusModel);
                    }
                });
            }
        });
    }

    /**
     * A single bind attempt. Code 0 starts online polling and posts 34. Any other code posts 35
     * with the server message as msg.obj.
     */
    public void bindCameraNew(String qid, String qkey) {
        // A one-element array lets the callback hand the server message to the subscriber, because
        // locals captured by anonymous classes must be effectively final.
        String[] error = new String[1];
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                        VWPBindCameraModel deviceLinkModel = new VWPBindCameraModel();
                        deviceLinkModel.setDeviceQid(qid);
                        deviceLinkModel.setDeviceName(deviceName);
                        deviceLinkModel.setDeviceQKey(qkey);
                        SkyQCloudSdk.Instance().deviceLink(deviceLinkModel, new ResponseCallback<Void>() {
                            @Override
                            public void responseStatus(int i, String s, Void aVoid) {
                                LogUtil.e(TAG + "SKY_SDK.deviceLink recv msg code: " + i + ",msg: " + s);
                                error[0] = s;
                                e.onNext(i);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) {
                                // The code is an Integer, and the comparison with 0 unboxes it.
                                // The online polling starts before the success message is posted.
                                if (integer == 0) {
                                    LogUtil.e(TAG + "bindCameraNew deviceLink again ok");
                                    checkDeviceOnlineNew("");
                                    Message msg = Message.obtain();
                                    msg.what = 34;
                                    msg.obj = "BLE_DEVICE_BIND_SUCCESS";
                                    mHandlerLogin.sendMessage(msg);
                                } else {
                                    LogUtil.e(TAG + "bindCameraNew deviceLink again fail:" + error[0]);
                                    Message msg = Message.obtain();
                                    msg.what = 35;
                                    msg.obj = error[0];
                                    mHandlerLogin.sendMessage(msg);
                                }
                            }
                        })
        );
    }

    /**
     * The same bind request as bindCameraNew, built from the qid, qkey and deviceName fields, but
     * it emits only the result code for the retry loop.
     */
    private Observable<Integer> bindCameraAgain() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                VWPBindCameraModel deviceLinkModel = new VWPBindCameraModel();
                deviceLinkModel.setDeviceQid(qid);
                deviceLinkModel.setDeviceName(deviceName);
                deviceLinkModel.setDeviceQKey(qkey);
                SkyQCloudSdk.Instance().deviceLink(deviceLinkModel, new ResponseCallback<Void>() {
                    @Override
                    public void responseStatus(int i, String s, Void aVoid) {
                        LogUtil.e(TAG + "SKY_SDK.deviceLink recv msg code: " + i + ",msg: " + s);
                        e.onNext(i);
                    }
                });
            }
        });
    }

    private Disposable mOnlineDisposableNew;
    private Disposable mOnlineDisposable;

    private Disposable mBindCameraDisposable;

    /**
     * Retries the bind every 3 seconds until it succeeds, the device turns out to be already
     * bound, or more than 16 attempts have been made. Success posts 5000 and the limit posts 5003.
     */
    public void bindCameraReConnect(final String configName) {
        // The attempt counter lives in an array so the anonymous classes can change it.
        int[] times = {0};
        // The first tick fires at 0 seconds. flatMap sends each request without waiting for the
        // last reply, so times[0] counts requests sent, not replies received. The 17th request
        // goes out at 16 × 3 = 48 seconds.
        mBindCameraDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Long aLong) throws Exception {
                        times[0]++;
                        LogUtil.e(TAG + "bindCameraReConnect time is " + times[0]);
                        Message msg = Message.obtain();
                        msg.what = 4000;
                        msg.obj = times[0];
                        mHandlerLogin.sendMessage(msg);
                        // Each tick subscribes to a fresh bind request, so replies can interleave
                        // with later ticks.
                        return bindCameraAgain();
                    }
                }).compose(RxUtil.applySchedulersRx2Io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer bindStatusInteger) throws Exception {
                        LogUtil.e(TAG + "bindCameraReConnect is " + bindStatusInteger);
                        // Removing the loop from the composite also disposes it, which stops any
                        // further ticks. Codes 0 and -20006 both continue to online polling.
                        if (bindStatusInteger == 0) {
                            LogUtil.e(TAG + "bindCameraReConnect deviceLink again ok");
                            mCompositeDisposable.remove(mBindCameraDisposable);
                            Message msg = Message.obtain();
                            msg.what = 5000;
                            msg.obj = "AP_DEVICE_BIND_SUCCESS";
                            mHandlerLogin.sendMessage(msg);
                        } else if (bindStatusInteger == -20006) { //已绑定过当前摄像头
                            LogUtil.e(TAG + "bindCameraReConnect deviceLink by self");
                            mCompositeDisposable.remove(mBindCameraDisposable);
                            Message msg = Message.obtain();
                            msg.what = 5000;
                            msg.obj = "AP_DEVICE_BIND_SUCCESS";
                            mHandlerLogin.sendMessage(msg);
                        } else if (bindStatusInteger == -20007) {
                            LogUtil.e(TAG + "bindCameraReConnect deviceLink by other:" + bindStatusInteger);
                            Message msg = Message.obtain();
                            msg.what = 5002;
                            msg.obj = bindStatusInteger;
                            mHandlerLogin.sendMessage(msg);
                            // Checked when each failed reply arrives. The first reply read after
                            // the 17th request has gone out ends the loop.
                            if (times[0] > 16) {
                                msg = Message.obtain();
                                msg.what = 5003;
                                msg.obj = times[0];
                                mHandlerLogin.sendMessage(msg);
                                mCompositeDisposable.remove(mBindCameraDisposable);
                            }
                        } else {
                            LogUtil.e(TAG + "bindCameraReConnect deviceLink again fail:" + bindStatusInteger);
                            Message msg = Message.obtain();
                            msg.what = 5002;
                            msg.obj = bindStatusInteger;
                            mHandlerLogin.sendMessage(msg);
                            if (times[0] > 16) {
                                LogUtil.e(TAG + "bindCameraReConnect deviceLink time is " + times[0]);
                                // A device that fails to bind during a fresh add is removed from
                                // the account. During a Wi-Fi change, it is kept.
                                if (!isChangeWifi) {
                                    delete_device(qid);
                                }
                                msg = Message.obtain();
                                msg.what = 5003;
                                msg.obj = times[0];
                                mHandlerLogin.sendMessage(msg);
                                mCompositeDisposable.remove(mBindCameraDisposable);
                            }
                        }

                    }
                })
                .subscribe();
        // The loop is added after subscribing, and the tick callbacks remove it by the same field
        // reference.
        mCompositeDisposable.add(mBindCameraDisposable);
    }

    /**
     * Polls online status every 5 seconds. A status of 1 or 2 posts 6000. Otherwise, after more
     * than 16 polls, it posts 6001 and stops.
     */
    public  void checkDeviceOnlineNew(final String configName) {
        int[] times = {0};
        // The first poll is at 0 seconds, so the 17th goes out at 16 × 5 = 80 seconds. Any offline
        // reply read after that ends the loop.
        mOnlineDisposableNew = Observable.interval(0, 5, TimeUnit.SECONDS)

                .flatMap(new Function<Long, ObservableSource<VWPQueryOnlineStatusModel>>() {
                    @Override
                    public ObservableSource<VWPQueryOnlineStatusModel> apply(Long aLong) throws Exception {
                        times[0]++;
                        LogUtil.e(TAG + "checkDeviceOnlineNew time is " + times[0]);
                        Message msg = Message.obtain();
                        msg.what = 36;
                        msg.obj = times[0];
                        mHandlerLogin.sendMessage(msg);
                        return checkCameraOnline();
                    }
                })
                .compose(RxUtil.applySchedulersRx2Io())
                .doOnNext(new Consumer<VWPQueryOnlineStatusModel>() {
                    @Override
                    public void accept(VWPQueryOnlineStatusModel vwpOnlineStatusModel) throws Exception {
                        LogUtil.e(TAG + "checkDeviceOnlineNew is online " + vwpOnlineStatusModel.getIsOnline());
                        // Only the values 1 and 2 count as online. Every other value, including 0,
                        // keeps the poll going.
                        if (vwpOnlineStatusModel.getIsOnline() == 1 || vwpOnlineStatusModel.getIsOnline() == 2) {
                            LogUtil.e(TAG + "checkDeviceOnlineNew checkOnlineSuccess time is " + times[0]);
                            mCompositeDisposable.remove(mOnlineDisposableNew);
                            Message msg = Message.obtain();
                            msg.what = 6000;
                            msg.obj = times[0];
                            mHandlerLogin.sendMessage(msg);
                        } else {
                            if (times[0] > 16) {
                                LogUtil.e(TAG + "checkDeviceOnlineNew checkOnlineTimeout time is " + times[0]);
                                // The device is deleted only for a fresh add that this flow bound
                                // itself. Self-bound adds and Wi-Fi changes keep the device.
                                if (!isBindBySelf) {
                                    if (!isChangeWifi) {
                                        delete_device(qid);
                                    }
                                }
                                Message msg = Message.obtain();
                                msg.what = 6001;
                                msg.obj = times[0];
                                mHandlerLogin.sendMessage(msg);
                                mCompositeDisposable.remove(mOnlineDisposableNew);
                            }

                        }
                    }
                })
                .subscribe();
        // Like the bind loop, this poll is tracked in the composite so finish and the success
        // branch can stop it.
        mCompositeDisposable.add(mOnlineDisposableNew);
    }

    /**
     * Fire-and-forget removal. The result is only logged, and the flow continues with 5003 or 6001
     * without waiting for it.
     */
    private void delete_device(String qId) {
        SkyQCloudSdk.Instance().deviceDelete(qId, (i, s, v) -> {
            LogUtil.e(TAG + "SKY_SDK.deviceDelete recv msg code: " + i + ",msg: " + s);
        });
    }

    /**
     * Fire-and-forget rename. The handler moves to the next screen without waiting for the reply.
     */
    private void modifyDeviceName(String qid, String modified_devcieName){
        SkyQCloudSdk.Instance().setDeviceName(qid, modified_devcieName, (i, s, v) -> {
            LogUtil.e(TAG + "SKY_SDK.setDeviceName recv msg code: " + i + ",msg: " + s);
        });
    }

    /**
     * Sets the default notification sound for this qid and user with type 0 and an empty ring
     * name. Doorbell models also get a type-1 entry with a named ring file.
     */
    void setDeviceNotificationSound() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {

                CloudDeviceNotificationSound device = new CloudDeviceNotificationSound();
                device.setQid(qid);
                device.setUserId(ServerApi.userId);
                device.setNotificationType(0);
                device.setSystemType("android");
                device.setRingName("");
                SkyQCloudSdk.Instance().setDeviceNotificationSound(device, null, new ResponseCallback<CloudDeviceNotificationSound>() {
                    @Override
                    public void responseStatus(int i, String s, CloudDeviceNotificationSound cloudDeviceNotificationSound) {
                        Log.d(TAG, "setDeviceNotificationSound  msg:" + s + "code=" + i);
                    }
                });
                // Only doorbell models get the second, named ring setting.
                if (DeviceHelpUtil.isDoorbell(model)) {
                    CloudDeviceNotificationSound device1 = new CloudDeviceNotificationSound();
                    device1.setQid(qid);
                    device1.setUserId(ServerApi.userId);
                    device1.setNotificationType(1);
                    device1.setSystemType("android");
                    device1.setRingName("happy_bells.wav");
                    SkyQCloudSdk.Instance().setDeviceNotificationSound(device1, null, new ResponseCallback<CloudDeviceNotificationSound>() {
                        @Override
                        public void responseStatus(int i, String s, CloudDeviceNotificationSound cloudDeviceNotificationSound) {
                            Log.d(TAG, "setDeviceNotificationSound  msg:" + s + "code=" + i);
                        }
                    });
                }

            }

            // Left empty, so nothing follows when the request object reports it has finished.
            @Override
            protected void onFinished(ResponseMode message) {

            }
        }.onAction();
    }

    // Holds the activity weakly so pending messages don't leak it
    private static class HandlerAPConnect extends Handler {
        /**
         * A weak reference, so a message still queued after the activity is gone cannot keep it
         * alive.
         */
        private final WeakReference<APConnectingActivity> mActivity;

        public HandlerAPConnect(APConnectingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped without side
            // effects.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().todoHandleMsg(msg);
        }
    }
}
