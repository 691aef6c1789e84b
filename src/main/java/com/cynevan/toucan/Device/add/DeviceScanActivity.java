package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDeviceBindingModel;
import com.sky.qcloud.sdk.model.device.CloudDeviceNotificationSound;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * Implements ActionBarClickListener so the title bar's back button closes the screen; the right
 * button does nothing.
 */
public class DeviceScanActivity extends baseActivity implements ActionBarClickListener {

    @BindView(R.id.qr_code)
    ImageView qr_code;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.myPoint)
    PageNumberPoint myPoint;

    /**
     * These extras are copied from the starting intent in onCreate and forwarded unchanged to
     * whichever result screen opens next.
     */
    String mode;
    int pointCount;
    String deviceName;
    String wifi;
    String wifiPwd;

    /**
     * When true, the success path skips renaming the device and setting its notification sound.
     */
    private Boolean isChangeWifi = false;

    private static final String TAG = "<DeviceScanActivity> ";
    private boolean isBindBySelf = false;

    /**
     * qid stays empty until the bind listener stores the id value the SDK returns with a
     * successful or already-bound result.
     */
    String qid = "";
    String qkey = "";

    /**
     * Created during activity construction on the main thread, so timeout and bind messages are
     * handled there; it also holds the timeoutRunnable schedule.
     */
    private final Handler mHandlerLogin = new HandlerScanConnect(this);

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.iv_connect_type)
    ImageView iv_connect_type;
    @BindView(R.id.tv_info)
    TextView tv_info;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so extras must be present; a missing "point" reads
        // as 0 and a missing "isChangeWifi" as false.
        mode = getIntent().getStringExtra("mode");
        pointCount = getIntent().getExtras().getInt("point");
        deviceName = getIntent().getStringExtra("deviceName");
        isChangeWifi = getIntent().getExtras().getBoolean("isChangeWifi", false);
        wifi = getIntent().getStringExtra("ssid");
        wifiPwd = getIntent().getStringExtra("pw");
        iv_connect_type.setImageResource(DeviceHelpUtil.scanBindIcon(this.mode));
        FontsUtil.setStringStyleLight(tv_info, this);
        FontsUtil.setStringStyleLight(info, this);
        String inches = getString(R.string.Add_device_scanQRcode_inches_others);
        // Only the NA server selects the US inches string; every other server keeps the default,
        // and the chosen text is also formatted into the info line.
        if (ServerApi.base_ser.equals(getString(R.string.na_app_base_ser))) {
            inches = getString(R.string.Add_device_scanQRcode_inches_us);
        }
        tv_info.setText(inches);
        info.setText(getString(R.string.bind_scanQRcode_static, inches));
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().reset(this);//加载view前，先调用这个方法进行初始化(必须)
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        String code = getCountryCode();
        LogUtil.e("getCountryCode :" + code);
        // The payload joins four fields with "::", e.g. ssid Home, password abc123 and region US
        // give Home::abc123::<userId>::US, encoded at 800x800 with level L and a one-module
        // margin.
        Bitmap mBitmap = createQRCodeBitmap(new StringBuffer(wifi)
                .append("::")
                .append(wifiPwd)
                .append("::")
                .append(ServerApi.userId)
                .append("::")
                .append(code).toString(), 800, 800, "UTF-8", "L", "1", 0xFF000000, 0xFFFFFFFF);

        qr_code.setImageBitmap(mBitmap);
        titleView.setData(getString(R.string.scan_qrcode), R.drawable.icon_back_selector, "", 0, "", DeviceScanActivity.this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(info, this);
        // Passes 3 together with the step number received as "point", the same value forwarded as
        // "point" to the next screen.
        myPoint.addPagerPoint(3, pointCount);
        // Starts the 90000 ms (90 s) timeout; the first bind callback or onDestroy cancels it,
        // otherwise timeoutRunnable opens the error screen.
        mHandlerLogin.postDelayed(timeoutRunnable, 90000);
    }

    /**
     * Encodes content as a QR code and paints each set module color_black and every other pixel
     * color_white into an ARGB_8888 bitmap. Returns null for empty content, a negative size or a
     * WriterException; empty hint strings are left out so the writer's defaults apply.
     */
    public static Bitmap createQRCodeBitmap(String content,
                                            int width, int height,
                                            String character_set,
                                            String error_correction_level,
                                            String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }

        try {
            // 设置二维码参数
            Hashtable<EncodeHintType, String> qrParam = new Hashtable<EncodeHintType, String>();
            // 设置编码格式
            if (!TextUtils.isEmpty(character_set)) {
                qrParam.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 设置排错等级
            if (!TextUtils.isEmpty(error_correction_level)) {
                qrParam.put(EncodeHintType.ERROR_CORRECTION, error_correction_level);
            }
            // 设置空白边距的宽度
            if (!TextUtils.isEmpty(margin)) {
                qrParam.put(EncodeHintType.MARGIN, margin);
            }

            // 生成图像
            QRCodeWriter writer = new QRCodeWriter();
            // The pixel loop below reads only the first width x height cells of this matrix.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    width, height, qrParam);
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: with width 800, cell (x=3, y=2) lands at 2*800+3 =
                        // 1603, matching the stride of width given to setPixels.
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Maps the active server base to the region code placed in the QR payload; the two production
     * regions are matched against string resources, the others against fixed strings, and anything
     * unmatched falls through to the last branch.
     */
    private String getCountryCode() {
        //用户所在国家代码
        String countryCode;
        if (ServerApi.base_ser.equals(getString(R.string.na_app_base_ser))) {
            countryCode = "US";
        } else if (ServerApi.base_ser.equals(getString(R.string.eu_app_base_ser))) {
            countryCode = "GB";
        } else if (ServerApi.base_ser.equals("https://cn.cloud.example")) {
            countryCode = "CN";
        } else if (ServerApi.base_ser.equals("https://demo.cloud.example")) {
            countryCode = "USD";
        } else {
            //默认是美国
            countryCode = "US";
        }
        return countryCode;
    }


    /**
     * Dispatches by msg.what: 33 for a device bound by another account, 37 for a bound device and
     * 2 for any other bind failure; other values are ignored.
     */
    private void todoHandleMsg(Message msg) {
        Intent intentActivity;
        switch (msg.what) {
            case 33:
                // Opened for a result without finishing, so this screen stays beneath the error
                // screen; "error" is left empty and the message says the device belongs to someone
                // else.
                intentActivity = new Intent(mContext, Add_Device_Error.class);
                intentActivity.putExtra("ssid", wifi);
                intentActivity.putExtra("pw", wifiPwd);
                intentActivity.putExtra("error", "");
                intentActivity.putExtra("mode", mode);
                intentActivity.putExtra("error_message", getString(R.string.bind_camera_error_bingbyother));
                intentActivity.putExtra("step", ServerError.STEP4);
                intentActivity.putExtra("point", pointCount);
                startActivityForResult(intentActivity, StaticFunction.add_device_fail);
                break;
            case 37:
                // Rename and notification sound are fired without waiting; their results are only
                // logged, so the success screen opens whether they succeed or not.
                if (isChangeWifi == false) {
                    modifyDeviceName(qid, deviceName);
                    setDeviceNotificationSound();
                }

                intentActivity = new Intent(mContext, Add_Device_sucess.class);
                intentActivity.putExtra("mode", mode);
                intentActivity.putExtra("qid", qid);
                intentActivity.putExtra("isChangeWifi", isChangeWifi);
                intentActivity.putExtra("deviceName", deviceName);
                intentActivity.putExtra("point", pointCount);
                intentActivity.putExtra("ssid", wifi);
                intentActivity.putExtra("pw", wifiPwd);
                startActivity(intentActivity);
                finish();
                break;
            // Carries the same extras as the timeout path, and unlike case 33 this screen is
            // finished after launching the error screen.
            case 2:
                //connect error
                intentActivity = new Intent(mContext, Add_Device_Error.class);
                intentActivity.putExtra("ssid", wifi);
                intentActivity.putExtra("pw", wifiPwd);
                intentActivity.putExtra("error", getResources().getString(R.string.connect_error));
                intentActivity.putExtra("mode", mode);
                intentActivity.putExtra("deviceName", deviceName);
                intentActivity.putExtra("error_message", getString(R.string.bind_scanQRcode_needhelp));
                intentActivity.putExtra("step", ServerError.STEP4);
                intentActivity.putExtra("point", pointCount);
                startActivityForResult(intentActivity, StaticFunction.add_device_fail);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it alive; a
     * message arriving after it has been collected is dropped.
     */
    private static class HandlerScanConnect extends Handler {
        private final WeakReference<DeviceScanActivity> mActivity;

        public HandlerScanConnect(DeviceScanActivity activity) {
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
     * The SDK result is only logged; a failed rename never reaches the user.
     */
    private void modifyDeviceName(String qid, String modified_devcieName) {
        SkyQCloudSdk.Instance().setDeviceName(qid, modified_devcieName,
                (code, msg, result) -> LogUtil.e(TAG + "SKY_SDK.setDeviceName recv msg code: " + code + "," + "msg: " + msg));
    }

    @Override
    protected void onResume() {
        // Registering in onResume and removing in onPause keeps the listener attached only while
        // the screen is in the foreground.
        setBindDeviceListener();
        super.onResume();
    }

    @Override
    protected void onPause() {
        removeBindDeviceListener();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot open the error screen after this activity is
        // destroyed.
        mHandlerLogin.removeCallbacks(timeoutRunnable);

    }

    /**
     * Maps the binding code to a handler message: 0 and -20006 store the returned id in qid and
     * send 37, -20007 sends 33, and any other code sends 2.
     */
    private void setBindDeviceListener() {
        OpenModelDeviceBindingModel deviceBindingModel = new OpenModelDeviceBindingModel();
        SkyQCloudSdk.Instance().setDeviceBindListener(deviceBindingModel, new ResponseCallback<OpenModelDeviceBindingModel>() {
            @Override
            public void responseStatus(int code, String msg, OpenModelDeviceBindingModel aOpenModelDeviceBindingModel) {
                LogUtil.e("setDeviceBindListener msg:" + msg + " code=" + code);
                LogUtil.e("setDeviceBindListener msg:" + aOpenModelDeviceBindingModel.getBindingUserId() + "  BindingCode:" + aOpenModelDeviceBindingModel.getBindingCode());
                // The timeout is cancelled for every result, success or failure, so only this
                // callback decides the next screen.
                mHandlerLogin.removeCallbacks(timeoutRunnable);
                if (aOpenModelDeviceBindingModel.getBindingCode() == 0) {
                    // No message is sent once the activity is finishing, so a closing screen does
                    // not open another one.
                    if (isFinishing() == false) {
                        qid = aOpenModelDeviceBindingModel.getBindingUserId();
                        Message msgBindSUC = Message.obtain();
                        msgBindSUC.what = 37;
                        msgBindSUC.obj = "";
                        mHandlerLogin.sendMessage(msgBindSUC);
                    }
                } else {
                    if (isFinishing() == false) {
                        Message msgBindOTHER = Message.obtain();
                        if (aOpenModelDeviceBindingModel.getBindingCode() == -20007) {//Error: Device is bound by other user - 20007
                            msgBindOTHER.what = 33;
                            msgBindOTHER.obj = "check device bind by other";
                            mHandlerLogin.sendMessage(msgBindOTHER);
                        } else if (aOpenModelDeviceBindingModel.getBindingCode() == -20006) {//Device already bound by the current user - 20006
                            qid = aOpenModelDeviceBindingModel.getBindingUserId();
                            Message msgBindSUC = Message.obtain();
                            msgBindSUC.what = 37;
                            msgBindSUC.obj = "";
                            mHandlerLogin.sendMessage(msgBindSUC);
                        } else {
                            msgBindOTHER.what = 2;
                            msgBindOTHER.obj = "";
                            mHandlerLogin.sendMessage(msgBindOTHER);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes a fresh model and callback; the callback only logs the removal result.
     */
    private void removeBindDeviceListener() {
        OpenModelDeviceBindingModel deviceBindingModel = new OpenModelDeviceBindingModel();
        SkyQCloudSdk.Instance().removeDeviceBindListener(deviceBindingModel, new ResponseCallback<OpenModelDeviceBindingModel>() {
            @Override
            public void responseStatus(int code, String msg, OpenModelDeviceBindingModel aOpenModelDeviceBindingModel) {
                Log.d(TAG, "removeDeviceBindListener msg:" + msg + " code=" + code);
            }
        });
    }

    //设置绑定设备的通知
    void setDeviceNotificationSound() {
        // Calls onAction on an anonymous XiAnRequestFace whose request body sends default
        // notification settings for the bound qid and current user: type 0, system "android" and
        // an empty ring name. The SDK result is only logged and onFinished does nothing.
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter obEmitter) {
                CloudDeviceNotificationSound notificationSound = new CloudDeviceNotificationSound();
                notificationSound.setQid(qid);
                notificationSound.setUserId(ServerApi.userId);
                notificationSound.setNotificationType(0);
                notificationSound.setSystemType("android");
                notificationSound.setRingName("");

                SkyQCloudSdk.Instance().setDeviceNotificationSound(notificationSound, null, new ResponseCallback<CloudDeviceNotificationSound>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudDeviceNotificationSound notificationSound) {
                        Log.d(TAG, "setDeviceNotificationSound  msg:" + msg + "code=" + code);
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode aResponseMode) {
            }
        }.onAction();
    }

    //设备超时
     Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if no bind callback arrived within 90 s; it opens the connect-error screen
            // with the same extras as message 2 and finishes this screen.
            Intent intentActivity = new Intent(mContext, Add_Device_Error.class);
            intentActivity.putExtra("ssid", wifi);
            intentActivity.putExtra("pw", wifiPwd);
            intentActivity.putExtra("error", getResources().getString(R.string.connect_error));
            intentActivity.putExtra("mode", mode);
            intentActivity.putExtra("deviceName", deviceName);
            intentActivity.putExtra("error_message",getString(R.string.bind_scanQRcode_needhelp));
            intentActivity.putExtra("step", ServerError.STEP4);
            intentActivity.putExtra("point", pointCount);
            startActivityForResult(intentActivity, StaticFunction.add_device_fail);
            finish();
        }
    };
}
