/*
 * Guides the phone-side setup step that must pass before a device can be added: location access,
 * Bluetooth on, and Wi-Fi connected to a network. After the location checks pass,
 * checkBTAndWifiConnect starts a one-second Handler poll and asks the system to turn on Bluetooth
 * or Wi-Fi when needed. The poll ends either by showing a failure message or by filling in the
 * connected SSID and its stored password. The user can then pick another network from a popup
 * list, and the next button passes SSID, password and the device extras on to the device-operation
 * screen. The location result is also saved as coordinates and a country code.
 */
package com.cynevan.toucan.Device.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Dialog.LocationDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TiWifiConfig.NetworkUtil;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.View.WifiListPopupWindow;
import com.cynevan.toucan.support.PercentRelativeLayout;

import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class Turn_on_BT_wifi extends baseActivity implements View.OnClickListener, ActionBarClickListener, WifiListPopupWindow.OnItemClick, PopupWindow.OnDismissListener{

    /**
     * Prefix for every log line written by this screen.
     */
    private static final String TAG = "<Turn_on_BT_wifi> ";
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.pb_checking)
    ProgressBar pb_checking;
    @BindView(R.id.tv_wifi_des)
    TextView tv_wifi_des;
    @BindView(R.id.tv_wifi_des2)
    TextView tv_wifi_des2;
    @BindView(R.id.et_ssid)
    EditText et_ssid;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;
    @BindView(R.id.bt_try_again)
    Button bt_try_again;
    @BindView(R.id.tv_ssid_title2)
    TextView tv_ssid_title2;
    @BindView(R.id.tv_connect_des)
    TextView tv_connect_des;
    @BindView(R.id.tv_connect_des2)
    TextView tv_connect_des2;
    @BindView(R.id.fl_input_ssid)
    FrameLayout fl_input_ssid;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;

    @BindView(R.id.iv_wifipic)
    ImageView iv_wifipic;
    @BindView(R.id.rl_main)
    PercentRelativeLayout iv_wifipic_layout;
    @BindView(R.id.tv_wifi_error)
    TextView tv_wifi_error;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.tv_wifi_des3)
    TextView tv_wifi_des3;

    private String deviceName;
    private String mode;
    private String modeName;
    /**
     * Total number of steps in the step indicator, read from the "point" extra and passed on
     * unchanged to the next screen.
     */
    private int pointCount;
    /**
     * Read from the launching extras and only forwarded to the next screen; this class never reads
     * it for its own behaviour.
     */
    private Boolean isChangeWifi = false;
    private WifiListPopupWindow popupWindow;
    private boolean isFirstLoad = true;
    public TextView tv_test;
    public ConstraintLayout ct_main;
    /**
     * Network last picked in, or reported as selected by, the Wi-Fi popup list.
     */
    private ScanResult	currectWifiInfo;
    /**
     * The phone's current Wi-Fi connection, stored when the poll finds one.
     */
    private WifiInfo connectWifiInfo;
    /**
     * Number of failed one-second polls; the poll gives up after it passes 10 and is reset to 0
     * whenever polling is stopped for a failure.
     */
    int count = 0;
    @Override
    protected int getContentLayoutId() {
        return R.layout.turn_on_bt_wifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bt_try_again.setOnClickListener(this);
        ivPasswordEye.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        et_ssid.setOnClickListener(this);

        // Sizes the main layout to the full screen width, with height equal to screen height minus
        // a 50 dp bar and the status bar height, so the content fills the space below the title.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.getScreenHeight(mContext) - DensityUtils.dip2px(mContext, 50) - GuidUtils.statusHeight);
        iv_wifipic_layout.setLayoutParams(layoutParams);

        // Must run after super.onCreate, because the views it touches are bound to their fields
        // during the base activity's setup.
        initalize();

    }

    private void initalize() {
        // Expects the launching Intent to carry extras; deviceName, mode, modeName and point are
        // read with no default, while isChangeWifi defaults to false.
        Bundle bundle = getIntent().getExtras();
        deviceName = bundle.getString("deviceName");
        mode = bundle.getString("mode");
        modeName = bundle.getString("modeName");
        pointCount = bundle.getInt("point");
        isChangeWifi = bundle.getBoolean("isChangeWifi", false);
        LogUtil.e(TAG + "deviceName: " + deviceName + ",mode: " + mode + ",isChangeWifi: " + isChangeWifi + " modeName:" + modeName);
        // The background image depends only on the device mode.
        int backDrawable = DeviceHelpUtil.getBindProductBackIcon(mode);
        Glide.with(this).load(this.getResources().getDrawable(backDrawable)).into(iv_bg);
        if ("0458".equals(mode) || "0466".equals(mode)) {
        } else if ("0467".equals(mode)) {
        } else {
        }
        // Initialises the step indicator at step 1 of pointCount steps.
        iv_step.addPagerPoint(1, pointCount);
        titleView.setData(getString(R.string.setup_title), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleLight(tv_wifi_des, this);
        FontsUtil.setStringStyleLight(tv_wifi_des2, this);
        FontsUtil.setStringStyleLight(tv_wifi_des3, this);
        FontsUtil.setStringStyleLight(tv_ssid_title2, this);
        FontsUtil.setStringStyleLight(tv_connect_des, this);
        FontsUtil.setStringStyleLight(tv_connect_des2, this);
        // Runs the first environment check as soon as the screen is set up.
        checkBTAndWifiConnect();
    }

    /**
     * Created on the activity's thread, so every poll and every view update below runs on the UI
     * thread; message 1 is the only kind handled.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext()
                            .getSystemService(Context.BLUETOOTH_SERVICE);
                    WifiManager wifi = (WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    String SSID_LOG = null;
                    // Keeps polling while any of three conditions holds: Bluetooth is off, Wi-Fi
                    // is off, or there is no connected SSID. The next poll is queued before the
                    // timeout check, so each failure branch must remove it again to stop the loop.
                    if (!bluetoothManager.getAdapter().isEnabled() || !wifi.isWifiEnabled() || NetworkUtil.getConnectedSSID(mContext) == null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                        count++;
                        // count reaches 11 on the eleventh failed poll, about eleven seconds after
                        // the first, which takes it past the limit of 10.
                        if (count > 10) { //10 second time out
                            // Picks the failure message. Wi-Fi not ready with Bluetooth on gives
                            // the Wi-Fi-off text. Wi-Fi not ready with Bluetooth off gives the
                            // text saying both are not connected. Wi-Fi ready with Bluetooth off
                            // gives the Bluetooth-off text.
                            if (!wifi.isWifiEnabled() || NetworkUtil.getConnectedSSID(mContext) == null) {
                                if (bluetoothManager.getAdapter().isEnabled()) {
                                    if (!wifi.isWifiEnabled() || NetworkUtil.getConnectedSSID(mContext) == null) {
                                        SSID_LOG = "wifi.enabled = " + wifi.isWifiEnabled() + " getSSID = " + NetworkUtil.getConnectedSSID(mContext);
                                        LogUtil.e(TAG + SSID_LOG);
                                        pb_checking.setVisibility(View.GONE);
                                        // Showing try-again also tells checkBTAndWifiConnect to
                                        // leave the current layout alone on the next check.
                                        bt_try_again.setVisibility(View.VISIBLE);
                                        tv_wifi_des.setText(R.string.setup_wifi_off);
                                        iv_step.setFailed();
                                        count = 0;
                                        if (handler.hasMessages(1)) {
                                            handler.removeMessages(1);
                                        }
                                    }
                                } else {
                                    pb_checking.setVisibility(View.GONE);
                                    bt_try_again.setVisibility(View.VISIBLE);
                                    tv_wifi_des.setText(R.string.phone_bt_wifi_not_all_connected);
                                    iv_step.setFailed();
                                    count = 0;
                                    if (handler.hasMessages(1)) {
                                        handler.removeMessages(1);
                                    }
                                }
                            } else if (!bluetoothManager.getAdapter().isEnabled()) {
                                pb_checking.setVisibility(View.GONE);
                                bt_try_again.setVisibility(View.VISIBLE);
                                tv_wifi_des.setText(R.string.setup_ble_off);
                                iv_step.setFailed();
                                count = 0;
                                if (handler.hasMessages(1)) {
                                    handler.removeMessages(1);
                                }
                            }
                        }
                    } else {
                        // All three conditions are met: pre-fill the SSID with its quotes
                        // stripped, because WifiInfo returns quoted names, and fill in any
                        // password stored for that SSID.
                        if (wifi.isWifiEnabled()) {
                            WifiInfo connectInfo = NetworkUtil.getConnectedWifiInfo(mContext);
                            if (connectInfo != null) {
                                String ssid = connectInfo.getSSID();
                                ssid = ssid.replaceAll("\"", "");
                                connectWifiInfo = connectInfo;
                                et_ssid.setText(ssid.toString());
                                et_password.setText(getWifiPasswd(ssid.toString()));
                                int frequency = connectInfo.getFrequency();
                            }
                        }
                        // Reveals the SSID and password form and the next button, and hides the
                        // spinner.
                        fl_input_ssid.setVisibility(View.VISIBLE);
                        StringUtil.setTextBold(getString(R.string.AddDevice_WAGTO, deviceName), deviceName,
                                tv_wifi_des, mContext.getColor(R.color.main_text_black));
                        et_password.setVisibility(View.VISIBLE);
                        ivPasswordEye.setVisibility(View.VISIBLE);
                        bt_next.setVisibility(View.VISIBLE);
                        pb_checking.setVisibility(View.GONE);
                        tv_connect_des.setVisibility(View.VISIBLE);
                        tv_connect_des.setText(getString(R.string.camera_setup_wifi_tip_1));
                        // RSSI is negative in dBm, so its absolute value grows as the signal gets
                        // weaker. Above the threshold the network counts as too far: next is
                        // hidden and try-again is shown instead.
                        if (Math.abs(NetworkUtil.getWifiRSSI(mContext)) > StaticFunction.WIFI_RSSI_STRENGHT) {
                            pb_checking.setVisibility(View.GONE);
                            bt_try_again.setVisibility(View.VISIBLE);
                            tv_wifi_des.setText(R.string.phone_wifi_too_far);
                            iv_step.setFailed();
                            bt_next.setVisibility(View.GONE);
                            count = 0;
                            if (handler.hasMessages(1)) {
                                handler.removeMessages(1);
                            }

                        } else {
                            tv_connect_des2.setVisibility(View.GONE);
                            et_ssid.setTextColor(getResources().getColor(R.color.main_orange));
                            bt_next.setBackground(getResources().getDrawable(R.drawable.bg_b_drawable_270_orange));
                            bt_next.setEnabled(true);
                        }
                        // Stops the poll once the environment check has produced a result, whether
                        // the signal was good or too weak.
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The popup is built once, sized to the anchor's width and 600 px high, with the current SSID
     * text passed in. Later calls dismiss it if it is showing and then show it again. The down
     * arrow stays visible until onDismiss hides it.
     */
    private void showPopupWindow(final View view) {
        iv_down.setVisibility(View.VISIBLE);
        if (popupWindow == null) {
            popupWindow = new WifiListPopupWindow(this, view.getWidth(), 600, et_ssid.getText().toString());
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view,0,-20);
        popupWindow.setOnItemClick(this);
        popupWindow.setOnDismissListener(this);
        // Reads the popup's selection at open time; a later tap on a list item replaces this value
        // in onItemClick.
        currectWifiInfo = popupWindow.getSelectWifi();
    }

    /**
     * Looks up the password for an SSID in the network list held in ServerApi.wifi_info. There is
     * no break, so when the same SSID appears more than once the last entry wins. An entry whose
     * lookup throws is logged and skipped. The result is an empty string when the list is null or
     * has no match.
     */
    private String getWifiPasswd(String ssid) {
        String passwd = "";
        List<com.cynevan.toucan.Object.Api_Response.WifiInfo> wifi_list = ServerApi.wifi_info;
        if (wifi_list != null) {
            for (com.cynevan.toucan.Object.Api_Response.WifiInfo info : wifi_list) {
                try {
                    LogUtil.e(TAG + "ssid: " + info.getSSID());
                    if (info.getSSID().equals(ssid)) {
                        passwd = info.getPasswd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return passwd;
    }

    @Override
    protected void onResume() {
        Log.e("devtag","onResume=================");
        super.onResume();
        // isFirstLoad is cleared on the first resume.
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any pending poll, so the Handler does not update views after the activity is
        // destroyed.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    private void checkBTAndWifiConnect() {

        // Coarse location permission is the gate for everything else. Without it the location
        // dialog is opened, and its result comes back to onActivityResult under location_request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
            LocationManager gps = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With the GPS provider off, checking stops here and the next button is reused as a
            // go-to-location button. onClick recognises this mode by comparing the button text, so
            // the text must stay equal to the go_to_location string.
            if(!gps.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                if (pb_checking.getVisibility() == View.VISIBLE) pb_checking.setVisibility(View.GONE);
                if (bt_try_again.getVisibility() == View.VISIBLE) bt_try_again.setVisibility(View.GONE);
                tv_wifi_des.setText(R.string.location_unauthorized);
                iv_step.setFailed();
                bt_next.setVisibility(View.VISIBLE);
                bt_next.setText(R.string.go_to_location);
                return;
            }
            // Guards against queueing a second poll, which would make the poll run twice per
            // second and advance count twice as fast.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            // Try-again is hidden on a fresh entry or after onClick has reset it, so the form is
            // collapsed back to the checking state. The next button text is also restored from the
            // go-to-location label.
            if (bt_try_again.getVisibility() == View.GONE) {
                fl_input_ssid.setVisibility(View.GONE);
                et_password.setVisibility(View.GONE);
                ivPasswordEye.setVisibility(View.GONE);
                bt_next.setVisibility(View.GONE);
                bt_next.setText(R.string.next);
                tv_connect_des.setVisibility(View.GONE);
                pb_checking.setVisibility(View.VISIBLE);
                bt_try_again.setVisibility(View.GONE);
                tv_wifi_des.setVisibility(View.VISIBLE);
                tv_wifi_des.setText(R.string.setup_checknetwork);
                iv_step.addPagerPoint();
            }
            BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext()
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            WifiManager wifi = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            LogUtil.e(TAG + "wifi enable: " + wifi.isWifiEnabled() + ",ssid: " + NetworkUtil.getConnectedSSID(this));
            // When Wi-Fi is connected but BLE is unsupported or the Bluetooth adapter is off,
            // Bluetooth is requested. On Android 12 and later this first needs the
            // BLUETOOTH_CONNECT permission; otherwise the system enable-Bluetooth screen is opened
            // directly. The running poll picks up the state change.
            if (wifi.isWifiEnabled() && NetworkUtil.getConnectedSSID(this) != null) {
                if (!AppUtils.isSupportBLE(this) || !bluetoothManager.getAdapter().isEnabled()) {
                    if (!checkHaveBluePermission()) {
                        android12Check();
                    } else {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(enableBtIntent);
                    }
                }
            } else {
                // Wi-Fi is off or not connected, so Wi-Fi is switched on and the poll waits for a
                // connection.
                wifi.setWifiEnabled(true);
            }
            // Get WifiManager
            WifiManager wifiMan = (WifiManager) this.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            // Any exception while reading scan results is ignored, because the results feed only
            // the log line below.
            try {
                // The scan results are only logged
                String info = null;
                List<ScanResult> results = wifiMan.getScanResults();
                for (int i = 0, len = results.size(); i < len; i++) {
                    info += ("," + results.get(i).SSID);
                }
                LogUtil.d("scantag", "res = " + info + " results " + results.size());
            } catch (Exception e) {
            }
        } else {
            startActivityForResult(new Intent(Turn_on_BT_wifi.this, LocationDialog.class), StaticFunction.location_request);
        }
    }

    /**
     * BLUETOOTH_CONNECT became a runtime permission only with Android 12 (S), so older versions
     * always count as granted.
     */
    private boolean checkHaveBluePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return true;

        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
    }

    //Android 12 以上启动蓝牙需要对运行时权限做处理
    private void android12Check() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 5 is the one onRequestPermissionsResult checks before opening the
            // enable-Bluetooth screen.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 5);
        }
    }
    @Override
    public void onClick(View view) {
        // Try-again puts the checking UI back and re-runs the full check. Because try-again is
        // then hidden, checkBTAndWifiConnect also collapses the form.
        if (view.getId() == R.id.bt_try_again) {
            pb_checking.setVisibility(View.VISIBLE);
            bt_try_again.setVisibility(View.GONE);
            bt_next.setVisibility(View.GONE);
            tv_wifi_des.setVisibility(View.VISIBLE);
            tv_wifi_des.setText(R.string.setup_checknetwork);
            iv_step.addPagerPoint();

            checkBTAndWifiConnect();

        } else if (view.getId() == R.id.iv_password_eye) {
            StaticFunction.pw_visible(et_password, ivPasswordEye);
        } else if (view.getId() == R.id.bt_next) {
             // The label tells the two button modes apart. In location mode it opens system
             // location settings, and the return arrives as setting_location_finish. Otherwise it
             // stops the poll and moves on.
             if (bt_next.getText().toString().equals(getString(R.string.go_to_location))) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, StaticFunction.setting_location_finish);
            } else {
                 if (handler.hasMessages(1)) {
                     handler.removeMessages(1);
                 }
                 gotoBleSetting();
            }
        } else if (view.getId() == R.id.et_ssid) {
            showPopupWindow(view);
        }
    }

    /**
     * Normally goes to Device_Operate_intro. For LVD07 modes whose modeName contains "Beta" it
     * goes to Scan_Device_Operate_intro instead. The entered SSID and password go along with the
     * device extras.
     */
    private void gotoBleSetting() {
        Intent intent = new Intent(mContext, Device_Operate_intro.class);
        if (DeviceHelpUtil.isLVD07(mode)) {
            if (!TextUtils.isEmpty(modeName) && modeName.contains("Beta")) {
                intent = new Intent(mContext, Scan_Device_Operate_intro.class);
            }
        }
        intent.putExtra("ssid", et_ssid.getText().toString());
        intent.putExtra("pw", et_password.getText().toString());
        intent.putExtra("mode", mode);
        intent.putExtra("isChangeWifi", isChangeWifi);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("point", pointCount);
        startActivityForResult(intent, StaticFunction.connect_your_device);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the BLUETOOTH_CONNECT request from android12Check. Once granted, the system
        // enable-Bluetooth screen is opened.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Checks the permission again before starting the intent, so the Bluetooth call is
            // only made while the permission is held.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(enableBtIntent);
        }
        // Forwards every result to the generated PermissionsDispatcher, which routes the
        // fine-location request to requestLocation, denied or neverAskAgain.
        Turn_on_BT_wifiPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the Wi-Fi link flow pass their result codes, add_another_light and
        // add_light_finish, up to the caller and close this screen.
        if (requestCode == StaticFunction.link_wifi_ssid) {
            if (resultCode == StaticFunction.add_another_light) {
                setResult(StaticFunction.add_another_light);
                finish();
            } else if (resultCode == StaticFunction.add_light_finish) {
                setResult(StaticFunction.add_light_finish);
                finish();
            }
        } else if (requestCode == StaticFunction.request_wifi_setting) {

        } else if (requestCode == StaticFunction.location_request) {
            // Once the location dialog is accepted, the dispatcher either runs requestLocation at
            // once or first asks for fine location.
            if (resultCode == Activity.RESULT_OK) {
                Turn_on_BT_wifiPermissionsDispatcher.requestLocationWithPermissionCheck(this);
            }
        }else if (requestCode==StaticFunction.setting_location_finish){
            // Back from system location settings: requestLocation re-runs the whole check. It
            // returns quietly when neither location permission is granted.
            requestLocation();
        }
    }
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onItemClick(ScanResult wifi_info) {
        et_ssid.setText(wifi_info.SSID);
        currectWifiInfo = wifi_info;
        if (wifi_info.frequency > 4900) {
        }
        tv_wifi_error.setVisibility(View.INVISIBLE);
        LogUtil.e(TAG, "wifi_info.frequency = " + wifi_info.frequency);
        et_password.setText(getWifiPasswd(wifi_info.SSID));
        // A weak signal turns the SSID red, greys out and disables next, shows the too-far message
        // and stops the poll.
        if (Math.abs(wifi_info.level) > StaticFunction.WIFI_RSSI_STRENGHT) {
            tv_connect_des2.setVisibility(View.GONE);
            et_ssid.setTextColor(getResources().getColor(R.color.error_msg));
            bt_next.setBackground(getResources().getDrawable(R.drawable.bg_b_drawable_270_powersaving));
            bt_next.setEnabled(false);
            tv_wifi_des.setText(R.string.phone_wifi_too_far);
            iv_step.setFailed();

            count = 0;
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        } else {
            // A good signal re-enables next with the orange style and hides try-again, even after
            // an earlier failure.
            tv_connect_des2.setVisibility(View.GONE);
            bt_try_again.setVisibility(View.GONE);
            et_ssid.setTextColor(getResources().getColor(R.color.main_orange));
            bt_next.setBackground(getResources().getDrawable(R.drawable.bg_b_drawable_270_orange));
            bt_next.setEnabled(true);
        }
    }

    @Override
    public void onDismiss() {
        // Hides the dropdown arrow that showPopupWindow showed.
        iv_down.setVisibility(View.INVISIBLE);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void neverAskAgain() {
        /**
         *On nevercheck
         */
            LogUtil.e("PERMISSION ACCESS_FINE_LOCATION========OnNeverAskAgain");
            // Shows the extra hint text once the user has blocked the fine-location prompt for
            // good.
            tv_wifi_des3.setVisibility(View.VISIBLE);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void denied() {
        /**
         *denied after check
         */
        tv_wifi_des3.setVisibility(View.INVISIBLE);
        LogUtil.e("PERMISSION ACCESS_FINE_LOCATION========OnPermissionDenied");
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    void requestLocation() {
        // Returns when neither fine nor coarse location is granted, because the location request
        // below needs one of them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Re-runs the environment check now that location may be available.
        checkBTAndWifiConnect();
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        tv_wifi_des3.setVisibility(View.INVISIBLE);
        // Receives one location fix. It stores longitude and latitude both in shared preferences
        // and in ServerApi's static fields, then resolves the country code.
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                CacheDataUtils.saveSharedPreference(mContext, "KEY_SP_LONGITUDE", String.valueOf(location.getLongitude()));
                ServerApi.longitude=String.valueOf(location.getLongitude());
                CacheDataUtils.saveSharedPreference(mContext, "KEY_SP_LATITUDE", String.valueOf(location.getLatitude()));
                ServerApi.latitude=String.valueOf(location.getLatitude());
                LogUtil.e(TAG+location.getLongitude() + "" + location.getLatitude() + "" + String.valueOf(location.getLongitude()));
                // Geocoder lookups can block, so the country code is resolved on a separate
                // thread. If no address is found, nothing is saved.
                new Thread(() -> {
                    Address addr = getAddress(location);
                    LogUtil.e(TAG + "getAddress " + addr);
                    if (addr == null) return;
                    String code = addr.getCountryCode();// Loc Code
                    LogUtil.e(TAG + " getLocation CountryCode " + code);
                    CacheDataUtils.saveSharedPreference(mContext, "KEY_SP_LOCATION", code);
                    ServerApi.location=code;
                    Log.d("Location Changes", location.toString());
                }).start();
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogUtil.e(TAG + "Status Changed" + String.valueOf(status));
            }

            public void onProviderEnabled(String provider) {
                LogUtil.e(TAG + "Provider Enabled" + provider);
            }

            public void onProviderDisabled(String provider) {
                LogUtil.e(TAG + "Provider Disabled" + provider);

            }

        };
        // Asks for a coarse, low-power fix with no altitude, bearing or speed.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);//low  first
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        // Requests a single update. With a null Looper, the callback runs on the calling thread's
        // Looper, which is the UI thread here.
        locationManager.requestSingleUpdate(criteria, locationListener, null);
    }
    /**
     * Asks the Geocoder for at most one address at the fix's latitude and longitude, and returns
     * it. Returns null when the location is null, when the lookup throws, or when it finds
     * nothing.
     */
    public Address  getAddress(Location location){
        List<Address> addresses = null;
        if (location != null){
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (addresses != null && addresses.size()>0){
            return addresses.get(0);
        }
        return null;
    }


}
