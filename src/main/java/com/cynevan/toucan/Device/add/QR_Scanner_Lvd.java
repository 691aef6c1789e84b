package com.cynevan.toucan.Device.add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.zxing.Result;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CloudDeviceQid;
import com.sky.qrcodeview.QRCodeView;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.lob.light.Add_Light_Error;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Acts as its own click, title-bar and QR recognition listener, so flashlight taps, the back
 * button and decoded codes all arrive at methods of this class.
 */
public class QR_Scanner_Lvd extends baseActivity implements View.OnClickListener, ActionBarClickListener, QRCodeView.OnQRCodeRecognitionListener {

    private static final String TAG = "<QR_Scanner_Lvd> ";

    @BindView(R.id.qrdecoderview)
    QRCodeView qrCodeReaderView;
    @BindView(R.id.iv_flashlight)
    ImageView iv_flashlight;
    @BindView(R.id.titleView) TitleView titleView;

    /**
     * Filled from the launch extras; ssid, pw, groupName and groupId are forwarded to
     * Add_Light_Error when the loading dialog times out.
     */
    private String ssid;
    private String pw;
    private String deviceName;
    private String groupName;
    private String groupId;

    private int pointCount;

    /**
     * Decides whether initalize reads groupName (true) or groupId (false) from the extras, so only
     * one of the two is ever set.
     */
    private Boolean create_new_group;

    private Boolean checking_device = false;
    private Boolean isChangeWifi = false;

    private LoadingDialog mLoadingDialog = null;
    private boolean isopenflashlight = false;
    private String mode;
    /**
     * Set to true only when the ownership check reports 1, and returned to the caller with the
     * result-200 intent.
     */
    private boolean isBindBySelf = false;
    /**
     * Holds the subscriptions of the verify and ownership checks; onPause clears it so their
     * replies stop being handled.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String qid = "";
    private String qkey = "";
    private String modelNet = "";
    /**
     * Text of the last decoded code, used to ignore the repeated frames the scanner reports for
     * the same code.
     */
    private String lastSn = "";
    /**
     * True while a lookup or check is in progress, so no new lookup starts until the flow fails or
     * the screen pauses.
     */
    private boolean qrscanFinished = false;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main thread.
     */
    private final Handler mHandlerLogin = new HandlerConnect(this);
    public TextView tv_test;
    public ConstraintLayout ct_main;

    public int mX, mY;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Without camera permission the scanner is not started here; onRequestPermissionsResult
        // recreates the activity once permission is granted.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, StaticFunction.request_camera_permission);
        }else{
            Log.d("start","qr at oncreate");
            start_qrscanner();
        }

        // Reads the launch extras and wires the flashlight button, whether or not the scanner was
        // started above.
        initalize();

    }

    private void initalize(){
        titleView.setData(getString(R.string.scan_qr_code), R.drawable.icon_back_selector,"",0,"", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            titleView.setTitle(getString(R.string.scan_qr_code));
            create_new_group = extras.getBoolean("create_new");
            ssid = extras.getString("ssid");
            pw = extras.getString("pw");
            deviceName = extras.getString("deviceName");
            mode = extras.getString("mode");

            // Missing "point" and "isChangeWifi" extras fall back to 0 and false.
            pointCount = extras.getInt("point");

            isChangeWifi = extras.getBoolean("isChangeWifi", false);


            if(create_new_group){
                groupName = extras.getString("groupName");
            }else{
                groupId = extras.getString("groupId");
            }
        }
        iv_flashlight.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stops the preview, so it is restarted on every resume, but only once the camera
        // permission is held.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            start_qrscanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialog, preview and pending checks are stopped, and the scan flags are reset so the same
        // code can be scanned again after returning.
        stopDialog();
        qrCodeReaderView.stopPreview();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        qrscanFinished = false;
        lastSn = "";
    }

    /**
     * At most one dialog exists at a time; a call while mLoadingDialog is set does nothing. When
     * the 3000 timeout given to LoadingDialog expires, the callback closes it, opens
     * Add_Light_Error with the scan-error texts and ServerError.STEP3, and finishes this screen.
     */
    private void showDialog(String message) {
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, 0);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setTimeOut(3000, (dialog, message1) -> {
                LogUtil.e("message: " + message1);
                stopDialog();
                Intent intent = new Intent(QR_Scanner_Lvd.this, Add_Light_Error.class);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupId", groupId);
                intent.putExtra("create_new", create_new_group);
                intent.putExtra("ssid", ssid);
                intent.putExtra("pw", pw);
                intent.putExtra("error", getString(R.string.scan_error));
                intent.putExtra("error_message", getString(R.string.scan_error_reason));
                intent.putExtra("step", ServerError.STEP3);
                startActivityForResult(intent, StaticFunction.add_device_error);
                finish();
            }, message);
            mLoadingDialog.show();
        }
    }

    private void stopDialog(){
        // The reference is cleared only when the dialog is showing, which is what lets showDialog
        // build a new one afterwards.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.qr_scanner;
    }

    private void start_qrscanner(){
        Log.d("startqr","scanner");
        // The listener is set before the preview starts, so no decoded frame is reported before
        // this activity is registered.
        qrCodeReaderView.setOnQRCodeListener(this);
        qrCodeReaderView.startPreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_flashlight:
                // Torch state and icon follow the same flag, so each tap flips both together.
                isopenflashlight = !isopenflashlight;
                qrCodeReaderView.setTorchEnabled(isopenflashlight);
                if(isopenflashlight){
                    iv_flashlight.setImageResource(R.mipmap.icon_flashlight_on);
                }else{
                    iv_flashlight.setImageResource(R.mipmap.icon_flashlight_off);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("qr_scanner", "requestCode" + requestCode + " grandresult" + (grantResults.length > 0 ? grantResults[0] : "none"));
        if(requestCode == StaticFunction.request_camera_permission){
            // An interrupted permission request delivers an empty result array; nothing is done in
            // that case.
            if(grantResults.length == 0){
                return;
            }
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.d("startqr","qrscan");
                // Recreating runs onCreate again, this time with the permission held, and that
                // call starts the scanner.
                recreate();
            }else{
                ToastUtil.show(mContext, "权限已经完全拒绝");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("qrscanner", "onactresrequestCode:" + requestCode + "resultCode:" + resultCode);
        // Returning from the Wi-Fi page always clears checking_device; add_light_finish is passed
        // up to this screen's caller and ends it.
        if (requestCode == StaticFunction.turn_on_wifi_page) {
            checking_device = false;

            if (resultCode == StaticFunction.add_another_light) {
                super.onResume();
            }else if(resultCode == StaticFunction.add_light_finish){
                setResult(StaticFunction.add_light_finish);
                finish();
            }
        }else if(requestCode == StaticFunction.add_light_fail){
            // After a failed add, the scanner is restarted and the device check flag cleared.
            start_qrscanner();
            checking_device = false;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }


    @Override
    public void onQRCodeRecognition(Result result) {
        String text = result.getText();
        LogUtil.e(TAG + "text:" + text);
        // Repeated frames of one code stop at the lastSn check before the in-progress check.
        // Example: code A is scanned and its lookup runs; another frame of A returns here; a frame
        // of code B sets lastSn to B but then stops at qrscanFinished.
        if(lastSn.equals(text))
            return;
        lastSn = text;
        if(qrscanFinished)
            return;
        getDeviceQidQkey(text);
    }


    private void getDeviceQidQkey(String sn){
        // Set before the request is sent so that frames arriving while it runs cannot start a
        // second lookup.
        qrscanFinished = true;
        // request pushes the SDK reply into the emitter as a ResponseMode, and onFinished receives
        // that ResponseMode.
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                CloudDeviceQid cloudDevice = new CloudDeviceQid();
                cloudDevice.setSn(sn);
                SkyQCloudSdk.Instance().getDeviceQid(cloudDevice, null, new ResponseCallback<CloudDeviceQid>() {
                    @Override
                    public void responseStatus(int code, String statusMsg, CloudDeviceQid dataStream) {
                        LogUtil.e(TAG + "SKY_SDK.getDeviceQid recv msg code: " + code + ",msg: " + statusMsg);
                        Log.d(TAG, "getDeviceQid getQid: " + dataStream.getQid());
                        Log.d(TAG, "getDeviceQid getQkey: " + dataStream.getQkey());
                        Log.d(TAG, "getDeviceQid getMdQkey: " + dataStream.getMdQkey());
                        Log.d(TAG, "getDeviceQid getModel: " + dataStream.getModel());
                        emitter.onNext(new ResponseMode<>(code, statusMsg, dataStream));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                if (mode.code == 0) {
                    CloudDeviceQid cloudDevice = (CloudDeviceQid)mode.mode;
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = cloudDevice.getQid() + cloudDevice.getQkey()+ cloudDevice.getModel();
                    mHandlerLogin.sendMessage(msg);
                }else{
                    LogUtil.e(TAG + "SKY_SDK.getDeviceQid recv msg code: " + mode.code + " need qrscan again");
                    // On failure both flags are reset so that scanning the same code again retries
                    // the lookup.
                    qrscanFinished = false;
                    lastSn = "";
                }
            }
        }.onAction();
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive; once
     * the activity is collected, messages are dropped.
     */
    private static class HandlerConnect extends Handler {

        private final WeakReference<QR_Scanner_Lvd> mActivity;

        public HandlerConnect(QR_Scanner_Lvd activity) {
            super();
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

    private void todoHandleMsg(Message msg) {
        switch (msg.what) {
            case 100:
                // The message holds qid (8 chars), qkey (8 chars) and the model name, concatenated
                String s_con = (String)msg.obj;
                // Fewer than 16 characters makes substring throw StringIndexOutOfBoundsException.
                // Example: "ABCDEFGH12345678M1" gives qid ABCDEFGH, qkey 12345678 and model M1.
                qid = s_con.substring(0, 8);
                qkey = s_con.substring(8, 16);
                modelNet = s_con.substring(16);
                LogUtil.e(TAG + "qid&qkey&model:" + qid + ":" + qkey + ":" + modelNet);

                // A model mismatch ends the screen with RESULT_OK and no qid, so the caller gets
                // no device from this scan.
                if(!mode.equals(modelNet)){
                    ToastUtil.show(mContext, "model mismatch");
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
                checkCameraValid(qid, qkey, modelNet);
                break;
            // 31 comes from checkCameraValid when checkDeviceVerify returns a nonzero code.
            case 31:
                ToastUtil.show(mContext, "check qid qkey fail");
                qrscanFinished = false;
                lastSn = "";
                setResult(RESULT_OK);
                finish();
                break;
            // Both "not bound" (0) and "bound by self" (1) end here with result 200 and an intent
            // carrying qid, qkey and isBindBySelf.
            case 32:
                Intent intent = new Intent();
                intent.putExtra("qid", qid);
                intent.putExtra("qkey", qkey);
                intent.putExtra("isBindBySelf", isBindBySelf);
                setResult(200, intent);
                finish();
                break;
            // 33 covers bound by another user (2), any unknown ownership value and an
            // ownership-check error; it finishes with result 202.
            case 33:
                ToastUtil.show(mContext, "check device bind fail or bind by other");
                qrscanFinished = false;
                lastSn = "";
                setResult(202);
                finish();
                break;
            // Message 30, sent after a successful verify, falls here and does nothing, because
            // checkCameraBindByOther has already started by then.
            default:
                break;
        }
    }

    /**
     * Runs checkDeviceVerify on an io thread and handles its reply on the main thread; only onNext
     * is emitted, once per SDK callback, and the reply becomes message 30 or 31.
     */
    public void checkCameraValid(String qid, String qkey, String model) {
        // A one-element array lets the callback store the status message, since a local captured
        // by a lambda must be effectively final.
        String[] error = new String[1];
        mCompositeDisposable.add(Observable
                .<Integer>create(observableEmitter -> {
                    LogUtil.e(TAG, "parms qid = " + qid + " qkey = " + qkey + " userid = " + ServerApi.userId);

                    SkyQCloudSdk.Instance().checkDeviceVerify(qid, qkey, new ResponseCallback<Void>() {
                        @Override
                        public void responseStatus(int code, String statusMsg, Void dataStream) {
                            LogUtil.e(TAG + "SKY_SDK.checkDeviceVerify recv msg code: " + code + ",msg: " + statusMsg);
                            error[0] = statusMsg;
                            observableEmitter.onNext(code);
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) code -> {
                    // On success the ownership check is started first, and message 30 is posted
                    // after it.
                    if (code == 0) {
                        checkCameraBindByOther(qid);
                        LogUtil.e(TAG + "check device valid ok");
                        String msg = "BLE_DEVICE_VALID";
                        Message message = Message.obtain();
                        message.what = 30;
                        message.obj = msg;
                        mHandlerLogin.sendMessage(message);
                    } else {
                        LogUtil.e(TAG + "check device valid fail");
                        String msg = "BLE_DEVICE_INVALID";
                        Message message = Message.obtain();
                        message.what = 31;
                        message.obj = msg;
                        mHandlerLogin.sendMessage(message);
                    }
                }));
    }

    /**
     * A nonzero SDK code is turned into onError, and code 0 passes the ownership value on to
     * doOnNext; the outcome is handled in doOnNext and doOnError, so subscribe takes no handlers.
     */
    public void checkCameraBindByOther(String qid) {
        mCompositeDisposable.add(Observable
                .<Integer>create(observableEmitter -> SkyQCloudSdk.Instance().checkDeviceOwnedByOther(qid, new ResponseCallback<Integer>() {
                    @Override
                    public void responseStatus(int code, String msg, Integer dataStream) {
                        LogUtil.e(TAG + "SKY_SDK.checkDeviceOwnedByOther recv msg code: " + code + ",msg: " + msg);
                        if (code == 0)
                            observableEmitter.onNext(dataStream);
                        else
                            observableEmitter.onError(new Exception(code + ":" + msg));
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<Integer>) integer -> {
                    // 0 and 1 both lead to message 32, and only 1 also sets isBindBySelf. 2 and
                    // any other value, such as 5, lead to message 33.
                    switch (integer) {
                        case 0:
                            LogUtil.e(TAG + "device BLE_DEVICE_NO_BIND");
                            String msg = "BLE_DEVICE_NO_BIND";
                            Message message = Message.obtain();
                            message.what = 32;
                            message.obj = msg;
                            mHandlerLogin.sendMessage(message);
                            break;
                        case 1:
                            LogUtil.e(TAG + "device bind by self");
                            isBindBySelf = true;
                            String msg_bind_success = "device bind by self";
                            Message msg_ = Message.obtain();
                            msg_.what = 32;
                            msg_.obj = msg_bind_success;
                            mHandlerLogin.sendMessage(msg_);
                            break;
                        case 2:
                            LogUtil.e(TAG + "check device bind by other");
                            String msg_bind_other = "check device bind by other";
                            Message msg_other = Message.obtain();
                            msg_other.what = 33;
                            msg_other.obj = msg_bind_other;
                            mHandlerLogin.sendMessage(msg_other);
                            break;
                        default:
                            LogUtil.e(TAG + "check device bind other error");
                            String msgo = "check device bind other error";
                            Message msgo_ = Message.obtain();
                            msgo_.what = 33;
                            msgo_.obj = msgo;
                            mHandlerLogin.sendMessage(msgo_);
                            break;
                    }
                })
                .doOnError(throwable -> {
                    LogUtil.e(TAG + "check device bind other error");
                    String msgo = "check device bind other error";
                    Message msgo_ = Message.obtain();
                    msgo_.what = 33;
                    msgo_.obj = msgo;
                    mHandlerLogin.sendMessage(msgo_);
                })
                .subscribe());
    }

}
