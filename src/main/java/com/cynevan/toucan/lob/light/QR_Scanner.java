/*
 * Runs the camera scanner and routes each recognized code by its length. A 21-character code, when
 * a Wi-Fi SSID was passed in, is checked with the server as a light device and leads to
 * Connect_Light_Device. A 32-character code is offered for QCard activation through SkyQCloudSdk,
 * and any other code opens Add_Light_Error. The group, SSID and password extras from the launching
 * screen are forwarded to whichever screen comes next. The checking_device flag is shared by the
 * recognition callback, the network callbacks and the dialogs, so codes recognized while a check
 * is under way are ignored.
 */
package com.cynevan.toucan.lob.light;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.sky.qcloud.sdk.model.user.CloudUserPackageInfoModel;
import com.sky.qrcodeview.QRCodeView;
import com.raltania.utils.StringUtil;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class QR_Scanner extends baseActivity implements View.OnClickListener, ActionBarClickListener, QRCodeView.OnQRCodeRecognitionListener {

    private static final String TAG = "<QR_Scanner> ";
    /**
     * Holds the latest aesBase64 result from checkDeviceValid, which is sent as encodeQKey.
     */
    private String encrpted_string;
    public int mX;
    public int mY;
    @BindView(R.id.qrdecoderview)
    QRCodeView qrCodeReaderView;
    public TextView tv_test;
    @BindView(R.id.iv_flashlight)
    ImageView iv_flashlight;
    @BindView(R.id.titleView)
    TitleView titleView;
    public ConstraintLayout ct_main;
    /**
     * Set before a device check or QCard flow starts and cleared on failure paths or dialog
     * confirmation, so repeated recognitions of the same code start only one request.
     */
    private Boolean checking_device = false;
    /**
     * Only pw gets the empty-string initializer; groupName, groupId and ssid stay null until
     * initalize reads them from the extras.
     */
    private String groupName, groupId, ssid, pw = "";
    /**
     * Stays null without extras; otherwise it chooses whether groupName or groupId is read and
     * forwarded.
     */
    private Boolean create_new_group;
    /**
     * Non-null while a dialog from showDialog exists; stopDialog resets it to null so the next
     * showDialog builds a fresh one.
     */
    private LoadingDialog mLoadingDialog = null;
    private boolean isopenflashlight = false;
    /**
     * Holds the QCard activation subscriptions. onPause calls clear rather than dispose, which
     * leaves the container usable for later adds.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds only the latest device-verify request, which is kept out of the composite and so is
     * cancelled in onDestroy rather than onPause.
     */
    private Disposable mVerifyDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1. 检查是否有相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED) {

            // 没有相机权限，申请权限.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
            }, StaticFunction.request_camera_permission);

        } else {
            // 已经获得权限，你可以做一些Camera的操作.
            Log.d("start", "qr at oncreate");
            // With permission already held the preview starts here; otherwise it starts once
            // onRequestPermissionsResult reports a grant.
            start_qrscanner();
        }
        // Runs in both branches, so the extras needed by onQRCodeRecognition are read no matter
        // how permission turns out.
        initalize();
    }

    private void initalize() {

        // The QCard title is shown by default and is replaced by the scan title below when extras
        // are present.
        titleView.setData(getString(R.string.account_settings_Profile_QCard), R.drawable.icon_back_selector, "", 0,
                "", QR_Scanner.this);

        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        Bundle bundle = getIntent().getExtras();
        // Without extras ssid stays null, so a 21-character code fails the ssid test and goes to
        // the error page.
        if (bundle != null) {
            titleView.setTitle(getString(R.string.scan_qr_code));
            // getBoolean returns false when the key is absent.
            create_new_group = bundle.getBoolean("create_new");
            ssid = bundle.getString("ssid");
            pw = bundle.getString("pw");
            // Only one of the two group fields is read; the other stays null and is still
            // forwarded later as a null extra.
            if (create_new_group) {
                groupName = bundle.getString("groupName");
            } else {
                groupId = bundle.getString("groupId");
            }
        }
        iv_flashlight.setOnClickListener(QR_Scanner.this);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.qr_scanner;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview that onPause stopped, but only while camera permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            start_qrscanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here also nulls mLoadingDialog, so a later showDialog builds a new one.
        stopDialog();
        qrCodeReaderView.stopPreview();
        if(mCompositeDisposable != null) {
            // Drops any pending QCard activation so its callbacks cannot show dialogs on a paused
            // screen.
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVerifyDisposable != null) {
            mVerifyDisposable.dispose();
        }
        super.onDestroy();
    }

    private void showDialog(String str) {
        // A call made while a dialog already exists does nothing, so the later message is ignored.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(QR_Scanner.this, 0);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // When the timeout fires, the callback dismisses the dialog and opens Add_Light_Error
            // with the same extras as the unrecognized-code path (scan_error, scan_error_reason,
            // STEP3), then finishes this screen.
            mLoadingDialog.setTimeOut(3000L,
                    (dialog, message) -> {
                        LogUtil.e("message: " + message);
                        stopDialog();
                        Intent intent = new Intent(QR_Scanner.this, Add_Light_Error.class);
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
                    }, str);
            mLoadingDialog.show();
        }
    }

    private void stopDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // After dismiss and cancel the reference is dropped, so showDialog's null check lets
            // the next call create a dialog again.
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    private void start_qrscanner() {
        Log.d("startqr", "scanner");
        // The listener is attached before the preview starts so the first recognized frame reaches
        // onQRCodeRecognition.
        qrCodeReaderView.setOnQRCodeListener(this);
        qrCodeReaderView.startPreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_flashlight:
                // isopenflashlight is the single source of the torch state; the icon is switched
                // to mirror it after each toggle.
                isopenflashlight = !isopenflashlight;
                qrCodeReaderView.setTorchEnabled(isopenflashlight);
                if (isopenflashlight) {
                    iv_flashlight.setImageResource(R.mipmap.icon_flashlight_on);
                } else {
                    iv_flashlight.setImageResource(R.mipmap.icon_flashlight_off);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the verify request from the scanned qid and qkey plus the current time, and sends it.
     * The reply decides between Connect_Light_Device and the error page.
     */
    public void checkDeviceValid(String qid, String qkey) {
        LogUtil.e("qid: " + qid + "user id: " + ServerApi.userId);
        JSONObject jsonobject = new JSONObject();
        String date_string = TimeUtil.getISO8601(this);
        // Takes characters 8 to 23 of the MD5 string, which gives 16 characters, and uppercases
        // them; this value is passed to aesBase64, and its first 12 characters become accessKey.
        String md5qkey = StringUtil.string2MD5(qkey).substring(8, 24).toUpperCase();
        String accessKey = md5qkey.substring(0, 12);
        // For a time string shaped like "…T10:15:30…", split(":")[1] is "15" and
        // split(":")[2].substring(0, 2) is "30", so iv is "1530".
        String iv = date_string.split(":")[1] + date_string.split(":")[2].substring(0, 2);
        // With a 12-character accessKey and a 4-character iv, total is 16 characters.
        String total = accessKey + iv;
        try {
            // If this call or any put throws, the exception is only printed and the request below
            // is still sent with the fields put so far.
            encrpted_string = StaticFunction.aesBase64(md5qkey, total, "0000000000000000");
            jsonobject.put("userId", ServerApi.userId);
            jsonobject.put("qId", qid);
            jsonobject.put("dateTime", date_string);
            jsonobject.put("encodeQKey", encrpted_string);
            Log.d("devicecolor", jsonobject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON body goes through json_convert_xmlchangeHeader with the appVerifyDevice header
        // and is sent with callToServer_WithDigest to appVerifyDevice.
        Observable<String> addlight_response = LOBApi.callToServer_WithDigest(ServerApi.appVerifyDevice,
                LOBApi.json_convert_xmlchangeHeader(ServerApi.appVerifyDevice_header, jsonobject), QR_Scanner.this);
        // The subscription is kept so onDestroy can dispose it if the screen closes before the
        // reply.
        mVerifyDisposable = addlight_response.compose(RxUtil.applySchedulersRx2())
                .subscribe(result -> {
                    // The reply is read as XML with SimpleXML's Persister into ResponseStatus.
                    Serializer serializer = new Persister();
                    try {
                        // The dialog is stopped before branching, so it is gone on success, on a
                        // failure status and on a parse exception alike.
                        stopDialog();
                        ResponseStatus obj = serializer.read(ResponseStatus.class, result);
                        // A status code of "0" means the device passed the check.
                        if (obj.getStatusCode().equals("0")) {
                            Intent intent = new Intent(this, Connect_Light_Device.class);
                            // Both branches put the same extras except that a new group carries
                            // groupName and an existing group carries groupId.
                            if (create_new_group) {
                                intent.putExtra("groupName", groupName);
                                intent.putExtra("qId", qid);
                                intent.putExtra("create_new", create_new_group);
                                intent.putExtra("qkey", qkey);
                                intent.putExtra("ssid", ssid);
                                intent.putExtra("pw", pw);
                            } else {
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("qId", qid);
                                intent.putExtra("create_new", create_new_group);
                                intent.putExtra("qkey", qkey);
                                intent.putExtra("ssid", ssid);
                                intent.putExtra("pw", pw);
                            }
                            // Uses request code turn_on_wifi_page, which onActivityResult checks.
                            startActivityForResult(intent, StaticFunction.turn_on_wifi_page);
                            finish();
                        } else {
                            // On a non-zero status the flag is reset and the error page opens with
                            // the same extras as the other error paths, started without a result.
                            checking_device = false;
                            Intent intent = new Intent(this, Add_Light_Error.class);
                            intent.putExtra("groupName", groupName);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("create_new", create_new_group);
                            intent.putExtra("ssid", ssid);
                            intent.putExtra("pw", pw);
                            intent.putExtra("error", getString(R.string.scan_error));
                            intent.putExtra("error_message", getString(R.string.scan_error_reason));
                            intent.putExtra("step", ServerError.STEP3);
                            startActivity(intent);
                            finish();
                        }
                        Log.d("testobj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse failure clears the flag so the next recognized code can
                        // start a new check.
                        checking_device = false;
                    }
                }, error -> {
                    Log.d("@changecolor", "error:" + error);
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("qr_scanner", "requestCode" + requestCode + " grandresult" + (grantResults.length > 0 ? grantResults[0] : "none"));
        if (requestCode == StaticFunction.request_camera_permission) {
            // Android delivers empty results when the request is interrupted, and in that case the
            // scanner is not started.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获得权限
                Log.d("startqr", "qrscan");
                // Restarts the preview on the UI thread. Hiding and then showing the view comes
                // before startAgain, and QR_Scanner.super.onResume() runs baseActivity's onResume
                // directly rather than this class's override.
                runOnUiThread(new Runnable() {
                    public void run() {
                        qrCodeReaderView.setVisibility(View.GONE);
                        qrCodeReaderView.setVisibility(View.VISIBLE);
                        qrCodeReaderView.startAgain();
                        QR_Scanner.super.onResume();
                    }
                });
            } else {
                // 没有获得权限，处理逻辑
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // The permission is asked again only when a rationale should be shown;
                    // otherwise nothing happens and the preview stays stopped.
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                    }, StaticFunction.request_camera_permission);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("qrscanner", "onactresrequestCode:" + requestCode + "resultCode:" + resultCode);
        if (requestCode == StaticFunction.turn_on_wifi_page) {
            // Any result from the connect flow clears the flag.
            checking_device = false;
            if (resultCode == StaticFunction.add_another_light) {
                // This calls baseActivity's onResume, not this class's override.
                super.onResume();
            } else if (resultCode == StaticFunction.add_light_finish) {
                // Passes add_light_finish up to the launching screen, which Scan_QR_intro answers
                // by finishing too.
                setResult(StaticFunction.add_light_finish);
                finish();
            }
        } else if (requestCode == StaticFunction.add_light_fail) {
            // After a failed add, the scanner is restarted and new codes are accepted again.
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
        // The text length picks the route: 21 with a known ssid, then 32, and anything else goes
        // to the error page.
        String qrcodeString = result.getText();
        LogUtil.e(TAG + "text:" + qrcodeString);
        // When ssid is empty, a 21-character code falls through to the final error branch.
        if (qrcodeString.length() == 21 && !TextUtils.isEmpty(ssid)) {
            if (!checking_device) {
                checking_device = true;
                // The loading dialog is shown before the request, so its timeout covers the verify
                // call.
                showDialog("aaaaaaaaaa");
                // Characters 0 to 7 become qid and 8 to 15 become qkey; the last five characters
                // are not used here.
                checkDeviceValid(qrcodeString.substring(0, 8), qrcodeString.substring(8, 16));
            }
        } else if (qrcodeString.length() == 32) {
            if (!checking_device) {
                checking_device = true;
                String user_license = ServerApi.userLevel;
                // PRO and ELITE users get a message and the screen finishes on confirm;
                // checking_device stays set, so no further codes are handled before it closes.
                if (user_license.equals(BuyProInfoUtils.PRO) || user_license.equals(BuyProInfoUtils.ELITE)) {
                    if (user_license.equals(BuyProInfoUtils.PRO)) {
                        new CommomDialog(mContext, R.style.dialog, getString(R.string.qcard_scanner_error3), (dialog, confirm) -> {
                            if (confirm) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.ok)).show();
                    } else {
                        new CommomDialog(mContext, R.style.dialog, getString(R.string.qcard_scanner_error4), (dialog, confirm) -> {
                            if (confirm) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.ok)).show();
                    }
                } else {
                    // Any other user level is asked to confirm activation; the whole 32-character
                    // string is used as the QCard token.
                    new CommomDialog(mContext, R.style.dialog, getString(R.string.qcode_scanner_verfiy_befor), (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            CloudUserPackageInfoModel infoModel = new CloudUserPackageInfoModel();
                            infoModel.setmQCardToken(qrcodeString);
                            // Wraps the SDK callback in an Observable. subscribeOn(io) makes the
                            // SDK call start off the main thread, and observeOn(main) lets the
                            // dialogs below be shown.
                            mCompositeDisposable.add(Observable.create(emitter -> {
                                SkyQCloudSdk.Instance().requestActiveUserPackageByQCard(infoModel, null, (code, msg, data) -> {
                                    LogUtil.e(TAG + "SKY_SDK.requestActiveUserPackageByQCard recv msg code: " + code + ",msg: " + msg);
                                    // Code 0 emits the package data. Any other code is sent as an
                                    // error whose message is "code:msg", and doOnError parses that
                                    // format.
                                    if (code == 0) {
                                        emitter.onNext(data);
                                    } else {
                                        emitter.onError(new Exception(code + ":" + msg));
                                    }
                                });
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(data -> {
                                        // Both outcomes show Account_codeAct, and confirming it
                                        // clears checking_device so scanning is accepted again.
                                        if (TextUtils.isEmpty(((CloudUserPackageInfoModel)data).getElitePackageName()) ||
                                                ((CloudUserPackageInfoModel)data).getEliteRemainTimeMillis() == 0) {
                                            new CommomDialog( mContext, R.style.dialog, getString(R.string.Account_codeAct), (dialog1, confirm1) -> {
                                                if (confirm1) {//確定
                                                    //確定設定scanning為false
                                                    checking_device = false;
                                                    dialog1.dismiss();
                                                }
                                            })
                                                    .setTitle("")
                                                    .setNegativeButton("")
                                                    .setPositiveButton(getString(R.string.ok))
                                                    .show();
                                        } else {
                                            new CommomDialog( mContext, R.style.dialog, getString(R.string.Account_codeAct), (dialog1, confirm1) -> {
                                                if (confirm1) {//確定
                                                    //確定設定scanning為false
                                                    checking_device = false;
                                                    dialog1.dismiss();
                                                }
                                            })
                                                    .setTitle("")
                                                    .setNegativeButton("")
                                                    .setPositiveButton(getString(R.string.ok))
                                                    .show();
                                        }
                                    })
                                    .doOnError(error -> {
                                        // Takes the text before the first colon as the SDK code;
                                        // for "-2002:…" this gives -2002.
                                        String code = error.getMessage().split(":")[0];
                                        // -2002 shows QCard_is_used, and every other code shows
                                        // QCard_scan_error.
                                        if (Integer.parseInt(code) == -2002) {
                                            //已使用

                                            new CommomDialog( mContext, R.style.dialog, getString(R.string.QCard_is_used), (dialog1, confirm1) -> {
                                                if (confirm1) {//確定
                                                    //確定設定scanning為false
                                                    checking_device = false;
                                                    dialog1.dismiss();
                                                }
                                            })
                                                    .setTitle("")
                                                    .setNegativeButton("")
                                                    .setPositiveButton(getString(R.string.ok))
                                                    .show();
                                        } else {
                                            //其他原因統一報錯
                                            new CommomDialog( mContext, R.style.dialog, getString(R.string.QCard_scan_error), (dialog1, confirm1) -> {
                                                if (confirm1) {//確定
                                                    //確定設定scanning為false
                                                    checking_device = false;
                                                    dialog1.dismiss();
                                                }
                                            })
                                                    .setTitle("")
                                                    .setNegativeButton("")
                                                    .setPositiveButton(getString(R.string.ok))
                                                    .show();
                                            // Only codes other than -2002 are logged.
                                            LogUtil.e(TAG + "error msg:" + error.getMessage());
                                        }
                                    })
                                    .subscribe(packageInfo -> {
                                    }, error -> {
                                        // already reported to the user in doOnError
                                    }));
                        } else {
                            // Declining clears the flag and closes the scanner.
                            checking_device = false;
                            finish();
                        }
                    }).setTitle("")
                            .setNegativeButton(getString(R.string.cancel))
                            .setPositiveButton(getString(R.string.yes))
                            .show();
                }
            }
        } else {
            // Codes of any other length, or 21-character codes without ssid, open the error page
            // with request code add_device_error, and this screen finishes at once.
            Intent intent = new Intent(this, Add_Light_Error.class);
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
        }
    }
}
