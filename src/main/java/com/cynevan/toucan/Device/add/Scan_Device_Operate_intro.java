/*
 * Guides the user from scanning a device's QR code to pairing it, swapping one layout among four
 * page states: scan instructions, scan error, scan OK with numbered setup steps, and bound by
 * another account. Intent extras read in initalize are passed on to QR_Scanner_Lvd,
 * APConnectingActivity or BleConnectingActivity. Each of these is started with the same request
 * code, so onActivityResult picks the next page from the result code alone. The bt_next label
 * ("Scan" or "Next") doubles as the page state that onClick, onLeftClick and onBackPressed read. A
 * Handler chain of delayed messages and the Bluetooth scan callback share the progress and error
 * views, and location permission is sought only when the mode requires it.
 */
package com.cynevan.toucan.Device.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.blescan.BleScanState;
import com.cynevan.toucan.Device.blescan.SimpleScanCallback;
import com.cynevan.toucan.Dialog.LocationDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.BindCameraUtil;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

/**
 * 扫码绑定
 */

public class Scan_Device_Operate_intro extends baseActivity implements View.OnClickListener, ActionBarClickListener, SimpleScanCallback {

    /**
     * Full-screen background, loaded in initalize from a mipmap through Glide.
     */
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.titleView)
    TitleView titleView;//actionBar

    /**
     * Device picture; the mipmap depends on mode and on the page, with "_press" variants used only
     * on the scan-OK page.
     */
    @BindView(R.id.iv_intro_bg)
    ImageView iv_intro_bg;//简述image

    /**
     * Headline text: the scan prompt, a scan or bind error, or the Bluetooth timeout messages
     * posted by handler.
     */
    @BindView(R.id.tv_exception_des)
    TextView tv_exception_des;//简述文字标题

    @BindView(R.id.ll_scanqr_guide)
    LinearLayout ll_scanqr_guide;

    @BindView(R.id.ll_scanqr_guide2)
    LinearLayout ll_scanqr_guide2;

    @BindView(R.id.ll_scanqr_guide3)
    LinearLayout ll_scanqr_guide3;

    @BindView(R.id.ll_scanqr_guide4)
    LinearLayout ll_scanqr_guide4;

    /**
     * The four numbered setup steps are hidden and blanked in initalize, given text but kept
     * hidden in scanErrorTryPage, and shown only by scanOKPage.
     */
    @BindView(R.id.tv_operate_guide)
    TextView tv_operate_guide;

    @BindView(R.id.tv_operate_guide2)
    TextView tv_operate_guide2;

    @BindView(R.id.tv_operate_guide3)
    TextView tv_operate_guide3;

    @BindView(R.id.tv_operate_guide4)
    TextView tv_operate_guide4;

    /**
     * Hidden once a matching Bluetooth device is found or when the final handler timeout fires.
     */
    @BindView(R.id.pb_checking)
    ProgressBar pb_checking;

    @BindView(R.id.bt_try_again)
    Button bt_try_again;

    /**
     * Its text, "Scan" or "Next", is the page state checked by onClick, onLeftClick and
     * onBackPressed.
     */
    @BindView(R.id.bt_next)
    Button bt_next;

    /**
     * Shows "Scan error" on the scan error page, a tappable WipeBleCache link after the Bluetooth
     * timeout, and is hidden otherwise.
     */
    @BindView(R.id.tv_how_ble_cache)
    TextView tv_how_ble_cache;

    /**
     * Step indicator; addPagerPoint and setFailed are called on it as the page changes.
     */
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;

    /**
     * Copied from the launching Intent in initalize and forwarded unchanged to every next
     * activity; mode also picks the images and whether location permission is needed.
     */
    private String deviceName, mode, ssid, pw;//接收的device名称 mode

    /**
     * Read from the "point" extra and handed on under the same key.
     */
    private int pointCount = 0;

    /**
     * qid, qkey and isBindBySelf are set only by a result code 200 in onActivityResult and
     * forwarded to APConnectingActivity when Next is tapped; until then they stay null and false.
     */
    private String qid;

    private String qkey;

    private boolean isBindBySelf = false;

    /**
     * Boxed Boolean; initalize replaces it with the extra, which defaults to false when absent.
     */
    private Boolean isChangeWifi = false;

    private final static String TAG = "<Scan_Device_Operate_intro> ";
    private int count = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.scan_device_operate_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // Back icon on the left and no right action; taps on the title bar arrive at onLeftClick
        // and onRightClick.
        titleView.setData(getString(R.string.scan_qr_code), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        bt_try_again.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        // The launching Intent must carry extras, or getExtras() returns null here.
        pointCount = getIntent().getExtras().getInt("point");
        //init data
        initalize();
        // The first indicator call uses the caller's count, while the page methods later pass a
        // fixed 5.
        iv_step.addPagerPoint(2, pointCount);
        //location
        isNeedLocationPermission = DeviceHelpUtil.checkBindLocationPermission(mode);
        if (isNeedLocationPermission) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                startActivityForResult(new Intent(this, LocationDialog.class), StaticFunction.location_request);
            }

        }
    }

    /**
     * Passed as the second argument of BindCameraUtil.selectedToucanBle; nothing in this class
     * assigns it after this empty default.
     */
    String selet_device = "";

    /**
     * Copies the extras into fields, applies fonts, and shows the first scan prompt with the
     * mode's device picture while the four steps stay hidden and empty.
     */
    private void initalize() {
        Bundle b = getIntent().getExtras();
        deviceName = b.getString("deviceName");
        mode = b.getString("mode");
        pointCount = b.getInt("point");
        ssid = b.getString("ssid");
        pw = b.getString("pw");
        isChangeWifi = b.getBoolean("isChangeWifi", false);
        LogUtil.e(TAG + "devicename: " + deviceName + ",mode: " + mode + ",ssid: " + ssid + ",isChangeWifi:"+isChangeWifi);
        FontsUtil.setStringStyleLight(tv_exception_des, this);
        FontsUtil.setStringStyleLight(tv_operate_guide, this);
        FontsUtil.setStringStyleLight(tv_operate_guide2, this);
        FontsUtil.setStringStyleLight(tv_operate_guide3, this);
        FontsUtil.setStringStyleLight(tv_operate_guide4, this);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleBold(bt_try_again, this);
        FontsUtil.setStringStyleBold(bt_next, this);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        // For mode "0466" the lvd06 picture is used, and for any other mode the lvd07 one. Calling
        // equals on the literal means a null mode simply takes the else branch.
        if ("0466".equals(mode)) {
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_lvd06);
        } else {
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_lvd07);
        }
        // For example, deviceName "Cam" gives "Please scan the QR Code on the back of the \nCam".
        // scanStr01 is an instance field, so it is already initialised when this runs.
        tv_exception_des.setText(scanStr01 + deviceName);
        tv_how_ble_cache.setVisibility(View.GONE);
        tv_operate_guide.setVisibility(View.GONE);
        tv_operate_guide.setText("");
        tv_operate_guide2.setVisibility(View.GONE);
        tv_operate_guide2.setText("");
        tv_operate_guide3.setVisibility(View.GONE);
        tv_operate_guide3.setText("");
        tv_operate_guide4.setVisibility(View.GONE);
        tv_operate_guide4.setText("");
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil judges too close to the previous tap are dropped.
        if (ClickUtil.isFastDoubleClick3()) {
            return;
        }
        if (v.getId() == R.id.bt_try_again) {
            scanErrorTryPage();


        } else if (v.getId() == R.id.bt_next) {
            // Disabled so a repeated tap cannot launch a second activity; onPause turns it back on
            // once the launched activity covers this one.
            bt_next.setClickable(false);
            // Only scanOKPage sets "Next", so this branch runs after a result code 200 and carries
            // qid, qkey and isBindBySelf onward.
            if (bt_next.getText().toString().trim().equals("Next")) {
                LogUtil.e(TAG + " startActivityForResult APConnectingActivity start");
                Intent intent = new Intent(this, APConnectingActivity.class);
                intent.putExtra("ssid", ssid);
                intent.putExtra("pw", pw);
                intent.putExtra("mode", mode);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("isChangeWifi", isChangeWifi);
                intent.putExtra("point", pointCount);
                intent.putExtra("ssid", ssid);
                intent.putExtra("pw", pw);
                intent.putExtra("qid", qid);
                intent.putExtra("qkey", qkey);
                intent.putExtra("isBindBySelf", isBindBySelf);
                // REORDER_TO_FRONT brings an existing APConnectingActivity instance forward
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, StaticFunction.connect_your_device);
            } else {
                // Otherwise the QR scanner opens with the setup extras, and its answer comes back
                // under connect_your_device.
                if (!isNeedLocationPermission) {
                    Intent intentScanner = new Intent(this, QR_Scanner_Lvd.class);
                    intentScanner.putExtra("ssid", ssid);
                    intentScanner.putExtra("pw", pw);
                    intentScanner.putExtra("mode", mode);
                    intentScanner.putExtra("deviceName", deviceName);
                    intentScanner.putExtra("isChangeWifi", isChangeWifi);
                    intentScanner.putExtra("point", pointCount);
                    startActivityForResult(intentScanner, StaticFunction.connect_your_device);
                } else {
                    Intent intentScanner = new Intent(this, QR_Scanner_Lvd.class);
                    intentScanner.putExtra("ssid", ssid);
                    intentScanner.putExtra("pw", pw);
                    intentScanner.putExtra("mode", mode);
                    intentScanner.putExtra("deviceName", deviceName);
                    intentScanner.putExtra("isChangeWifi", isChangeWifi);
                    intentScanner.putExtra("point", pointCount);
                    startActivityForResult(intentScanner, StaticFunction.connect_your_device);
                }
            }
        }
    }

    /**
     * Returns to the scan-instructions page: the title and a "Scan" button are shown, try-again is
     * hidden, and the four steps get their texts but stay hidden. The back arrow and the Back key
     * lead here from the OK page.
     */
    public void scanErrorTryPage() {
        titleView.setVisibility(View.VISIBLE);
        bt_next.setVisibility(View.VISIBLE);
        bt_next.setText("Scan");
        bt_try_again.setVisibility(View.GONE);
        bt_try_again.setText("Back");
        if ("0466".equals(mode)) {
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_lvd06);
        } else {
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_lvd07);
        }
        iv_intro_bg.setVisibility(View.VISIBLE);
        tv_how_ble_cache.setVisibility(View.GONE);
        tv_how_ble_cache.setText("");
        tv_exception_des.setVisibility(View.VISIBLE);
        tv_exception_des.setText(scanStr01 + deviceName);
        tv_exception_des.setGravity(Gravity.CENTER);
        tv_operate_guide.setVisibility(View.GONE);
        tv_operate_guide.setText("1.Open the flap at the back of your camera.");
        tv_operate_guide2.setVisibility(View.GONE);
        tv_operate_guide2.setText("2.Press and hold the SET button of your camera for 3 seconds to start connection.");
        tv_operate_guide3.setVisibility(View.GONE);
        tv_operate_guide3.setText("3.When the blue light begins to flash, release\n the SET button.");
        tv_operate_guide4.setVisibility(View.GONE);
        tv_operate_guide4.setText("4.When you hear the camera say \"The device isinitializing\", Tap Next below.");

        // Called with (2, 5) here and (3, 5) in scanOKPage.
        iv_step.addPagerPoint(2, 5);

    }

    /**
     * Used for result code 202: hides the title, picture and Next, leaves only the Back button and
     * the string-resource message, and marks the indicator failed.
     */
    public void bindbyOtherPage(){
        titleView.setVisibility(View.INVISIBLE);
        bt_next.setVisibility(View.GONE);
        bt_try_again.setVisibility(View.VISIBLE);
        bt_try_again.setText("Back");
        iv_intro_bg.setVisibility(View.GONE);
        tv_how_ble_cache.setVisibility(View.VISIBLE);
        tv_how_ble_cache.setText("");
        tv_exception_des.setVisibility(View.VISIBLE);
        tv_exception_des.setText(getString(R.string.bind_camera_error_bingbyother));
        tv_exception_des.setGravity(Gravity.CENTER);
        iv_step.setFailed();
    }

    /**
     * Used for RESULT_OK from the launched activities. The layout matches bindbyOtherPage, but
     * with a fixed unreadable-QR message and "Scan error" in the link area.
     */
    public void scanErrorPage() {
        titleView.setVisibility(View.INVISIBLE);
        bt_next.setVisibility(View.GONE);
        bt_try_again.setVisibility(View.VISIBLE);
        bt_try_again.setText("Back");
        iv_intro_bg.setVisibility(View.GONE);
        tv_how_ble_cache.setVisibility(View.VISIBLE);
        tv_how_ble_cache.setText("Scan error");
        tv_exception_des.setVisibility(View.VISIBLE);
        tv_exception_des.setText("QR Code could not be read. Please \n" +
                "try again.");
        tv_exception_des.setGravity(Gravity.CENTER);
        iv_step.setFailed();

    }

    /**
     * Prefix joined with deviceName by initalize and scanErrorTryPage; the trailing newline puts
     * the name on its own line.
     */
    String scanStr01 = "Please scan the QR Code on the back of the \n";

    //To connect next info
    public void scanOKPage() {
        // The "Next" label marks the scan as successful for onClick, onLeftClick and
        // onBackPressed; the pressed-variant picture and all four steps are shown.
        bt_next.setVisibility(View.VISIBLE);
        bt_next.setText("Next");
        if ("0466".equals(mode)) {
            iv_intro_bg.setImageResource(R.mipmap.set_device_lvd06_press);
        } else {
            iv_intro_bg.setImageResource(R.mipmap.set_device_lvd07_press);
        }
        iv_intro_bg.setVisibility(View.VISIBLE);
        tv_how_ble_cache.setVisibility(View.GONE);
        tv_how_ble_cache.setText("");
        tv_exception_des.setVisibility(View.GONE);
        tv_exception_des.setText("");
        tv_operate_guide.setVisibility(View.VISIBLE);
        tv_operate_guide.setText("1.Open the flap at the back of your camera.");
        tv_operate_guide2.setVisibility(View.VISIBLE);
        tv_operate_guide2.setText("2.Press and hold the SET button of your camera for 3 seconds to start connection.");
        tv_operate_guide3.setVisibility(View.VISIBLE);
        tv_operate_guide3.setText("3.When the blue light begins to flash, release\n the SET button.");
        tv_operate_guide4.setVisibility(View.VISIBLE);
        tv_operate_guide4.setText("4.When you hear the camera say \"The device isinitializing\", Tap Next below.");

        iv_step.addPagerPoint(3, 5);
    }


    /**
     * Set once in onCreate from mode and read in onClick.
     */
    boolean isNeedLocationPermission = false;


    /**
     * Delayed timeout chain. Message 1 schedules 2 in 30 s. Message 2 reports that no device was
     * found and schedules 3 in another 30 s. Message 3 reports the timeout, adds the WipeBleCache
     * link and swaps Next for try-again. For example, message 1 at 0 s gives the first error at 30
     * s and the last at 60 s, unless onBleScan removes 2 and 3 first. The hasMessages checks stop
     * repeats from stacking duplicate timers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            if (msg.what == 1) {
                if (!handler.hasMessages(2)) {
                    handler.sendEmptyMessageDelayed(2, 30000);
                }
            }
            if (msg.what == 2) {
                tv_exception_des.setVisibility(View.VISIBLE);
                iv_step.setFailed();
                tv_exception_des.setText(R.string.setup_no_find_ble);
                if (!handler.hasMessages(3)) {
                    handler.sendEmptyMessageDelayed(3, 30000);
                }
            }
            if (msg.what == 3) {
                tv_exception_des.setVisibility(View.VISIBLE);
                tv_exception_des.setText(R.string.setup_find_ble_timeout);
                // Turns the how_ble_cache string into coloured clickable text in tv_how_ble_cache;
                // the lambda starts WipeBleCache.
                StringUtil.setTextColor(getResources().getString(R.string.how_ble_cache),
                        new String[]{getString(R.string.how_ble_cache)}, true, true, getResources().getColor(R.color.promotion_color1), tv_how_ble_cache, view -> {
                            Intent b = new Intent(mContext, WipeBleCache.class);
                            startActivity(b);
                        });
                iv_step.setFailed();
                bt_try_again.setVisibility(View.VISIBLE);
                bt_next.setVisibility(View.GONE);
                pb_checking.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending timeouts are removed so they cannot fire and touch views after destruction.
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One request code serves all three launched activities. RESULT_OK leads to the scan error
        // page, 200 to scan OK with qid and qkey, 201 closes, 202 shows bound by another account,
        // and any other code leaves the page unchanged.
        if (requestCode == StaticFunction.connect_your_device) {
            if (resultCode == Activity.RESULT_OK) {
                scanErrorPage();
            } else if (resultCode == 200) {
                // data must be non-null for code 200; qid and qkey may be null if the extras are
                // missing, and isBindBySelf defaults to false.
                qid = data.getStringExtra("qid");
                qkey = data.getStringExtra("qkey");
                isBindBySelf = data.getBooleanExtra("isBindBySelf",false);
                LogUtil.e(TAG+" onActivityResult qid isBindBySelf "+qid+":"+isBindBySelf);

                scanOKPage();
            } else if (resultCode == 201) {
                //back
                finish();
            }else if (resultCode == 202) {
                //already bound by another account
                bindbyOtherPage();

            }
        }
        // LocationDialog's RESULT_OK starts the permission request through the dispatcher; any
        // other answer does nothing.
        if (requestCode == StaticFunction.location_request) {
            if (resultCode == RESULT_OK) {
                Scan_Device_Operate_introPermissionsDispatcher.requestLocationWithPermissionCheck(this);
            }
        }
    }

    @Override
    public void onLeftClick() {
        // On the OK page, the back arrow returns to the scan instructions instead of leaving; on
        // every other page it closes the activity.
        if (bt_next.getText().toString().trim().equals("Next")) {
            //back to scan page
            scanErrorTryPage();
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        // Same rule as onLeftClick, so the system back key and the title arrow behave alike.
        if (bt_next.getText().toString().trim().equals("Next")) {
            //back to scan page
            scanErrorTryPage();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("IntentReset")
    void requestLocation() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every result so the dispatcher can match its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Scan_Device_Operate_introPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables Next, which onClick disabled, so it works again on return.
        bt_next.setClickable(true);
    }

    @Override
    public void onBleScan(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord) {
        // Scan results that arrive while the activity is finishing are ignored.
        if(isFinishing()){
            return;
        }
        // From Android 12 (API 31), BluetoothDevice.getName() needs BLUETOOTH_CONNECT, so without
        // it the result is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // BindCameraUtil decides whether the advertised name fits mode. A match hides the progress
        // bar, cancels both timeouts and opens BleConnectingActivity with the name as "bleName";
        // its result returns through the connect_your_device branch.
        if (BindCameraUtil.selectedToucanBle(mode, selet_device, device.getName())) {
            pb_checking.setVisibility(View.GONE);
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            if (handler.hasMessages(3)) {
                handler.removeMessages(3);
            }
            Intent intent = new Intent(Scan_Device_Operate_intro.this,
                    BleConnectingActivity.class);
            intent.putExtra("ssid", ssid);
            intent.putExtra("bleName", device.getName());
            intent.putExtra("pw", pw);
            intent.putExtra("mode", mode);
            intent.putExtra("isChangeWifi", isChangeWifi);
            intent.putExtra("deviceName", deviceName);
            startActivityForResult(intent, StaticFunction.connect_your_device);
        }

    }

    /**
     * Ignored here; the user sees failure only through the handler's delayed messages.
     */
    @Override
    public void onBleScanFailed(@NonNull BleScanState scanState) {
    }
}
