/*
 * Guides the user through readying a device before setup and, for modes that DeviceHelpUtil marks
 * as needing location, scans over Bluetooth LE for a matching device itself. Extras from the
 * launching intent (mode, deviceName, ssid, pw, isChangeWifi, point) are kept in fields and passed
 * on to the next screen. For other modes the Next button hands off to DeviceScanActivity. For
 * location modes, Next or Try again sends message 1 to the handler, which posts startScan and arms
 * two 30-second timeouts that step up the on-screen error. onBleScan cancels those timeouts and
 * opens BleConnectingActivity once a scanned name matches, and onDestroy stops the scan and drops
 * pending callbacks.
 */
package com.cynevan.toucan.Device.add;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.blescan.BleScanState;
import com.cynevan.toucan.Device.blescan.BleScanner;
import com.cynevan.toucan.Device.blescan.SimpleScanCallback;
import com.cynevan.toucan.Dialog.LocationDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.BindCameraUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Device_Operate_intro extends baseActivity implements View.OnClickListener, ActionBarClickListener, SimpleScanCallback {

    private static final String TAG = "<Device_Operate_intro> ";


    private String deviceName, mode, pw, ssid;//mode 是model ; pw 是 wifi password; ssid 是 wifi name
    private int pointCount;

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.bg)
    ImageView iv_bg;
    @BindView(R.id.iv_intro_bg)
    ImageView iv_intro_bg;
    @BindView(R.id.tv_exception_des)
    TextView tv_exception_des;

    @BindView(R.id.ll_scanqr_guide)
    LinearLayout ll_scanqr_guide;
    @BindView(R.id.ll_scanqr_guide2)
    LinearLayout ll_scanqr_guide2;
    @BindView(R.id.ll_scanqr_guide3)
    LinearLayout ll_scanqr_guide3;
    @BindView(R.id.tv_operate_guide)
    TextView tv_operate_guide;
    @BindView(R.id.tv_operate_guide2)
    TextView tv_operate_guide2;
    @BindView(R.id.tv_operate_guide3)
    TextView tv_operate_guide3;
    @BindView(R.id.tv_operate_guide4)
    TextView tv_operate_guide4;


    @BindView(R.id.pb_checking)
    ProgressBar pb_checking;
    @BindView(R.id.bt_try_again)
    Button bt_try_again;
    @BindView(R.id.bt_next)
    Button bt_next;

    @BindView(R.id.tv_how_ble_cache)
    TextView tv_how_ble_cache;

    private BluetoothManager manager = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private Boolean isChangeWifi = false;

    private int count=0;
    /**
     * Name given to BindCameraUtil.selectedToucanBle when matching scan results; it is filled from
     * DeviceHelpUtil.bindName(mode) only when the mode needs location, and otherwise stays empty.
     */
    String selet_device ="";

    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    /**
     * Created lazily by startScan with this activity as the callback, so onBleScan receives its
     * results; it stays null until the first scan, which is why every stop call checks for null.
     */
    BleScanner mBleScanner ;
    /**
     * Chooses the flow: true means this screen scans for the device itself, false means Next opens
     * DeviceScanActivity. It is set once in onCreate from the mode.
     */
    boolean isNeedLocationPermission = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_operate_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        titleView.setData(getString(R.string.initialize_device), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        bt_try_again.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        // The launching intent must carry extras, since getExtras() is used here without a null
        // check.
        pointCount = getIntent().getExtras().getInt("point");

        // initalize fills mode, so it must run before the permission check below reads it.
        initalize();

        iv_step.addPagerPoint(2,pointCount);

        isNeedLocationPermission = DeviceHelpUtil.checkBindLocationPermission(mode);

        if(isNeedLocationPermission) {
             selet_device = DeviceHelpUtil.bindName(mode);

            // Only coarse location is checked here. A denial opens LocationDialog, and its
            // RESULT_OK leads onActivityResult to have the dispatcher request fine and coarse
            // location.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                Intent i = new Intent(this, LocationDialog.class);
                startActivityForResult(i, StaticFunction.location_request);
            }
            // This runs whatever the location outcome is; the Bluetooth request uses code 5, which
            // the dispatcher does not handle, so its result triggers nothing here.
            android12Check();
        }

    }



    /**
     * On API 31 and above, asks for both Bluetooth runtime permissions when either one is missing;
     * below that, checkHaveBluePermission is always true, so nothing is requested.
     */
    private void android12Check() {

        if(!checkHaveBluePermission()) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT}, 5);
            }
        }
    }

    /**
     * Tells the click handlers to stop before scanning. It is true only on API 31+ when the pair
     * of Bluetooth permissions is incomplete and BLUETOOTH_SCAN itself is not granted. If only
     * BLUETOOTH_CONNECT is missing it returns false, the scan goes ahead, and onBleScan then drops
     * every result.
     */
    private boolean isReturn(){
        if(!checkHaveBluePermission()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                return ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ;
            }
        }
        return false;
    }

    /**
     * Below API 31 these permissions are not granted at runtime, so the check passes; from 31 on,
     * both must be granted.
     */
    private boolean checkHaveBluePermission(){

        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S ||
                (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                );
    }

    /**
     * Fetches the adapter and asks the user to turn Bluetooth on if it is off or absent. It then
     * schedules startScan 500 ms later without waiting for that answer, and the returned value is
     * always null.
     */
    private String  findCamera() {
        manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager.getAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            startActivityForResult( new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);

        }

        scanHandler.postDelayed(startScan,500);
        return null;
    }

    /**
     * Case-insensitive membership test over strs. A null s simply fails to match, while a null
     * element throws on equalsIgnoreCase.
     */
    private boolean isHave(String[] strs, String s) {
        for (int i = 0; i < strs.length; i++) {
            if (strs[i].equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Copies the intent extras into fields before any handler or click uses them. getBoolean
     * defaults isChangeWifi to false when it is absent, while missing strings stay null and are
     * passed on as null.
     */
    private void initalize() {

        Bundle extras = getIntent().getExtras();
        deviceName = extras.getString("deviceName");
        mode = extras.getString("mode");
        pointCount = extras.getInt("point");
        ssid = extras.getString("ssid");
        pw = extras.getString("pw");
        isChangeWifi = extras.getBoolean("isChangeWifi", false);

        LogUtil.e(TAG + "devicename: " + deviceName + ",mode: " + mode + ",ssid: " + ssid + ",isChangeWifi:" + isChangeWifi);

        FontsUtil.setStringStyleLight(tv_operate_guide, Device_Operate_intro.this);
        FontsUtil.setStringStyleLight(tv_operate_guide2, Device_Operate_intro.this);
        FontsUtil.setStringStyleLight(tv_operate_guide3, Device_Operate_intro.this);
        FontsUtil.setStringStyleLight(tv_operate_guide4, Device_Operate_intro.this);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), Device_Operate_intro.this);
        FontsUtil.setStringStyleBold(bt_try_again, Device_Operate_intro.this);
        FontsUtil.setStringStyleBold(bt_next, Device_Operate_intro.this);


        DeviceHelpUtil.initializeDeviceUI(mode,mContext,iv_bg,iv_intro_bg,tv_operate_guide,tv_operate_guide2,tv_operate_guide3,tv_operate_guide4);//與image相關的.
    }


    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_try_again) {
            // When this flow needs the Bluetooth permissions, a missing BLUETOOTH_SCAN grant makes
            // the tap do nothing.
            if( isNeedLocationPermission ){
                if( isReturn() ){
                    return;
                }
            }
            // After that, the error text and both buttons are hidden, the spinner is shown, and
            // message 1 starts a new scan with its timeouts.
            iv_step.addPagerPoint();
            tv_exception_des.setVisibility(View.GONE);
            bt_try_again.setVisibility(View.GONE);
            bt_next.setVisibility(View.GONE);
            pb_checking.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1);


        } else if (view.getId() == R.id.bt_next) {
            // The button stays blocked until onPause makes it clickable again, so repeated taps
            // cannot open the next screen twice; an early return below also leaves it blocked
            // until then.
            bt_next.setClickable(false);
            if (!isNeedLocationPermission) {
                Intent i = new Intent(this, DeviceScanActivity.class);
                i.putExtra("ssid", ssid);
                i.putExtra("pw", pw);
                i.putExtra("mode", mode);
                i.putExtra("deviceName", deviceName);
                i.putExtra("isChangeWifi", isChangeWifi);
                i.putExtra("point", pointCount);
                // Request code connect_your_device is shared with BleConnectingActivity, so
                // onActivityResult handles a result from either screen the same way.
                startActivityForResult(i, StaticFunction.connect_your_device);

            } else {
                if( isReturn() ){
                    return;
                }
                tv_exception_des.setVisibility(View.GONE);
                bt_try_again.setVisibility(View.GONE);
                bt_next.setVisibility(View.GONE);
                pb_checking.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(1);

            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the scan and removing startScan and timeout messages 2 and 3 keeps callbacks
        // from touching views after the activity is gone; a queued message 1 is not removed.
        if( mBleScanner!= null ){
            mBleScanner.stopBleScan();
        }

        scanHandler.removeCallbacks(startScan);

        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }

    }

    /**
     * Created on the main thread and bound to its looper, so startScan runs on the UI thread.
     */
    Handler scanHandler = new Handler();
    /**
     * Restarts a scan rather than stacking one: an existing scanner is stopped before
     * startBleScan. Nothing happens when findCamera got no adapter, and on API 31+ a missing
     * BLUETOOTH_SCAN grant skips the start while the timeouts keep running.
     */
    Runnable startScan = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothAdapter != null) {

                if( mBleScanner !=null ){
                    mBleScanner.stopBleScan();
                }else{
                    mBleScanner = new BleScanner( mContext,Device_Operate_intro.this);
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S  &&
                        ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

               mBleScanner.startBleScan();
            }
        }
    };
    /**
     * Drives the scan timeline with three codes. Code 1 starts a scan and arms code 2 at 30 s;
     * code 2 shows the not-found text and arms code 3 another 30 s later; code 3 shows the timeout
     * text, the cache help link and Try again, and stops the scan. For example, a scan started at
     * t=0 with no match shows the first error at 30 s and the retry state at 60 s.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                findCamera();
                // The hasMessages guard stops a retry from pushing back a timeout that is still
                // pending; the earlier deadline stands.
                if( !handler.hasMessages(2) ){
                    handler.sendEmptyMessageDelayed(2, 30000);//30sec
                }
            }


            if (msg.what == 2) {
                tv_exception_des.setVisibility(View.VISIBLE);
                iv_step.setFailed();
                tv_exception_des.setText(R.string.setup_no_find_ble);


                if( !handler.hasMessages(3) ){
                    handler.sendEmptyMessageDelayed(3, 30000);
                }

            }

            if (msg.what == 3) {
                tv_exception_des.setVisibility(View.VISIBLE);
                tv_exception_des.setText(R.string.setup_find_ble_timeout);


                // Styles the how_ble_cache string in tv_how_ble_cache as a colored clickable span
                // that opens WipeBleCache.
                StringUtil.setTextColor(getResources().getString(R.string.how_ble_cache), new String[]{getString(R.string.how_ble_cache)}, true, true, getResources().getColor(R.color.promotion_color1), tv_how_ble_cache, v -> {
                    Intent intent = new Intent(mContext, WipeBleCache.class);
                    startActivity(intent);
                });

                iv_step.setFailed();
                bt_try_again.setVisibility(View.VISIBLE);
                bt_next.setVisibility(View.GONE);
                pb_checking.setVisibility(View.GONE);


                if( mBleScanner !=null ){
                    mBleScanner.stopBleScan();
                }

            }


            super.handleMessage(msg);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from either connect screen puts this screen back in the retry state with the
        // timeout text; other result codes change nothing.
        if (requestCode == StaticFunction.connect_your_device) {

            if (resultCode == Activity.RESULT_OK) {
                tv_exception_des.setVisibility(android.view.View.VISIBLE);
                tv_exception_des.setText(R.string.setup_find_ble_timeout);
                bt_try_again.setVisibility(android.view.View.VISIBLE);
                bt_next.setVisibility(android.view.View.GONE);
                pb_checking.setVisibility(android.view.View.GONE);
            }
        }

        if( requestCode == StaticFunction.location_request) {

            if (resultCode == Activity.RESULT_OK) {
                // The dispatcher either calls requestLocation at once, when fine and coarse
                // location are both held, or requests them under its own code.
                Device_Operate_introPermissionsDispatcher.requestLocationWithPermissionCheck(this);
            }
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }


    // Opens this app's system settings page
    void requestLocation() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the dispatcher's request code leads anywhere; the Bluetooth request code 5 falls
        // through.
        Device_Operate_introPermissionsDispatcher.onRequestPermissionsResult(Device_Operate_intro.this, requestCode, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bt_next.setClickable(true);
    }


    @Override
    public void onBleScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

            // Results can still arrive while the activity is finishing; they are dropped.
            if (isFinishing()) {
                return;
            }

            // Reading the device name needs BLUETOOTH_CONNECT on API 31+, so without that grant
            // every result is ignored.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Once a name matches, the scan is stopped and both timeouts are removed so the error
            // texts do not appear over the next screen.
            if( BindCameraUtil.selectedToucanBle(mode,selet_device,bluetoothDevice.getName()) ){
                if( mBleScanner !=null ){
                    mBleScanner.stopBleScan();
                }
                pb_checking.setVisibility(View.GONE);

                if (handler.hasMessages(2)) {
                    handler.removeMessages(2);
                }

                if (handler.hasMessages(3)) {
                    handler.removeMessages(3);
                }
                // Unlike the DeviceScanActivity path, this intent carries bleName from the scan
                // and no point extra.
                Intent i = new Intent( Device_Operate_intro.this, BleConnectingActivity.class);
                i.putExtra("ssid", ssid);
                i.putExtra("bleName", bluetoothDevice.getName());
                i.putExtra("pw", pw);
                i.putExtra("mode", mode);
                i.putExtra("isChangeWifi", isChangeWifi);
                i.putExtra("deviceName", deviceName);
                startActivityForResult(i, StaticFunction.connect_your_device);
            }
        }

    @Override
    public void onBleScanFailed(BleScanState bleScanState) {

    }
}
