/*
 * Shows a device's network details (MAC, IP, SSID and a signal-strength rating) and offers rows to
 * rerun Wi-Fi setup or reboot the device. The launcher packs a Device into the intent, and
 * initData unpacks it, sets the title bar, chooses whether the change-network row shows, then
 * starts two SDK queries addressed by the device's qId. Each query is wrapped in an Observable
 * that emits only on a zero error code, and its subscriber writes the result into the bound views.
 * Both query subscriptions sit in a shared CompositeDisposable that onDestroy clears.
 */
package com.cynevan.toucan.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRebootDevice;
import com.sky.qcloud.sdk.model.wifi.OpenModelWifiConfig;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.add.Turn_on_BT_wifi;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

public class NetWorkActivity extends baseActivity implements ActionBarClickListener {
    /**
     * Filled by NetWorkActivity_ViewBinding, which also sets them back to null on unbind.
     */
    @BindView(R.id.tv_wifi_signal_strength)
    TextView tv_wifi_signal_strength;
    @BindView(R.id.tv_wifi_signal_strength_num)
    TextView tv_wifi_signal_strength_num;
    @BindView(R.id.tv_mac_address)
    TextView tv_mac_address;
    @BindView(R.id.tv_ip_address)
    TextView tv_ip_address;
    @BindView(R.id.tv_ssid)
    TextView tv_ssid;
    @BindView(R.id.title_bar)
    TitleView title_bar;
    @BindView(R.id.fl_change_network)
    FrameLayout fl_change_network;
    @BindView(R.id.fl_reboot_device)
    FrameLayout fl_reboot_device;

    /**
     * Set in initData from the launching intent; every SDK call below uses its qId.
     */
    private Device device;

    /**
     * Holds the two query subscriptions made in queryWifiConfig until onDestroy clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private static final String TAG = "<" + NetWorkActivity.class.getSimpleName() + ">";

    /**
     * The extra key "device" must match the one initData reads back with getSerializableExtra.
     */
    public static void startActivity(Context context, Device device) {
        Intent intent = new Intent(context, NetWorkActivity.class);
        intent.putExtra("device", device);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_net_work;
    }

    @Override
    protected void initData() {
        super.initData();

        // Expects the launching intent to carry the device, since every later step reads from it.
        device = (Device) getIntent().getSerializableExtra("device");
        title_bar.setData(getString(R.string.network), R.drawable.icon_back_selector, "", 0, "", this);
        // Bind type 1 hides the change-network row; any other value shows it.
        if (device.getBindType() == 1) {
            fl_change_network.setVisibility(View.GONE);
        } else {
            fl_change_network.setVisibility(View.VISIBLE);
        }
        // Runs after the device is read because both queries address it by qId.
        queryWifiConfig();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops a pending query from writing into views during teardown.
        disposables.clear();
        super.onDestroy();
    }


    @OnClick({R.id.fl_change_network, R.id.fl_reboot_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_change_network:
                // On confirm, closes the dialog and opens the Wi-Fi setup flow for this device's
                // model with isChangeWifi set to true.
                CommomDialog dialog = new CommomDialog(this, R.style.dialog, this.getString(R.string.changenetwork), (dialog1, confirm) -> {
                    if (confirm) {
                        dialog1.dismiss();
                        Intent intent = new Intent(NetWorkActivity.this, Turn_on_BT_wifi.class);
                        String type = device.getDeviceModel();
                        intent.putExtra("deviceName", device.getDeviceName());
                        intent.putExtra("mode", type);
                        // point comes from DeviceHelpUtil.getModelStep for the same model string
                        // sent as mode.
                        intent.putExtra("point", DeviceHelpUtil.getModelStep(type));
                        intent.putExtra("isChangeWifi", true);
                        // The request code StaticFunction.change_wifi tags the result of this
                        // flow.
                        startActivityForResult(intent, StaticFunction.change_wifi);
                    }
                }).setTitle("").setNegativeButton(this.getString(R.string.cancel)).setPositiveButton(this.getString(R.string.yes));
                dialog.show();
                break;
            case R.id.fl_reboot_device:
                // The reboot command is sent only after the user confirms.
                CommomDialog dialog2 = new CommomDialog(this, R.style.dialog, this.getString(R.string.reboot_device_msg), (dialog1, confirm) -> {
                    if (confirm) {
                        rebootDevice();
                        dialog1.dismiss();
                    }
                }).setTitle("").setNegativeButton(this.getString(R.string.cancel)).setPositiveButton(this.getString(R.string.ok));
                dialog2.show();
                break;
        }
    }

    /**
     * Sends a reboot command with isReboot set to 1 to the device's qId; the SDK result is only
     * logged and nothing on screen changes.
     */
    private void rebootDevice() {

        OpenModelRebootDevice aOpenModelRebootDevice = new OpenModelRebootDevice();
        aOpenModelRebootDevice.setkDstUid(device.getqId());
        aOpenModelRebootDevice.setIsReboot(1);
        // The SDK request starts when subscribe runs; the callback only logs the error code and
        // message.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            SkyQCloudSdk.Instance().rebootDevice(aOpenModelRebootDevice, (aErrorCode, aMsg, aOpenModel) -> {
                LogUtil.e("rebootDevice msg code: " + aErrorCode + ",msg: " + aMsg);
            });
        })
                .compose(RxUtil.applySchedulersRx2Io())
                .subscribe(str -> {
                });
    }

    /**
     * Makes two separate SDK requests. The Wi-Fi config fills MAC, IP, strength and SSID, and the
     * device information fills SSID again, so whichever non-empty SSID arrives last is the one
     * shown.
     */
    private void queryWifiConfig() {

        OpenModelWifiConfig aOpenModelWifiConfig = new OpenModelWifiConfig();
        aOpenModelWifiConfig.setkDstUid(device.getqId());
        // 6000 * 1000L evaluates to 6,000,000, passed to the SDK as a long.
        aOpenModelWifiConfig.setRequestTimeout(6000 * 1000L);

        disposables.add(Observable.create((ObservableOnSubscribe<OpenModelWifiConfig>) emitter -> {
            SkyQCloudSdk.Instance().queryWifiConfig(aOpenModelWifiConfig, 0, (aErrorCode, aMsg, aOpenModel) -> {

                LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + aErrorCode + ",msg: " + aMsg);
                // On a non-zero code nothing is emitted, so the views keep their layout text.
                if (aErrorCode == 0) {
                    emitter.onNext(aOpenModel);
                    LogUtil.d(TAG, "queryWifiConfig msg:" + aMsg + " code=" + aErrorCode);
                    LogUtil.d(TAG, "queryWifiConfig aOpenModelWifiConfig: mac = " + aOpenModel.getMac() + " ssid = " + aOpenModel.getWifiSsid() + " ip = " + aOpenModel.getIp() + " stregnth = " + aOpenModel.getWifiStrength());
                    LogUtil.d(TAG, "queryWifiConfig aOpenModelWifiConfig: mac = " + aOpenModel.toString());
                }
            });
        })
                .compose(RxUtil.applySchedulersRx2Io())
                .subscribe(aOpenModelWifiConfig1 -> {
                    LogUtil.d(TAG, "queryWifiConfig aOpenModelWifiConfig: mac = " + aOpenModelWifiConfig1.getMac() + " ssid = " + aOpenModelWifiConfig1.getWifiSsid() + " ip = " + aOpenModelWifiConfig1.getIp() + " stregnth = " + aOpenModelWifiConfig1.getWifiStrength());
                    tv_mac_address.setText(aOpenModelWifiConfig1.getMac());
                    tv_ip_address.setText(aOpenModelWifiConfig1.getIp());
                    // The raw strength is appended after the localized RSSI label, so a reading of
                    // -58 shows as that label followed by -58.
                    tv_wifi_signal_strength_num.setText(getString(R.string.Setting_RSSI) + aOpenModelWifiConfig1.getWifiStrength());

                    // The bands are at least -50 good, -65 up to -50 normal, -75 up to -65 bad,
                    // and below -75 no signal. They don't overlap, so at most one branch sets the
                    // label. For example, -70 fails the first two tests and lands in the bad band.
                    if (aOpenModelWifiConfig1.getWifiStrength() >= -50) {
                        tv_wifi_signal_strength.setText(getString(R.string.Setting_wifiSingle1));
                        tv_wifi_signal_strength.setTextColor(getResources().getColor(R.color.color_wifi_level_good));
                    }
                    if (aOpenModelWifiConfig1.getWifiStrength() >= -65 && aOpenModelWifiConfig1.getWifiStrength() < -50) {
                        tv_wifi_signal_strength.setText(getString(R.string.Setting_wifiSingle2));
                        tv_wifi_signal_strength.setTextColor(getResources().getColor(R.color.color_wifi_level_nomal));
                    }
                    if (aOpenModelWifiConfig1.getWifiStrength() >= -75 && aOpenModelWifiConfig1.getWifiStrength() < -65) {
                        tv_wifi_signal_strength.setText(getString(R.string.Setting_wifiSingle3));
                        tv_wifi_signal_strength.setTextColor(getResources().getColor(R.color.color_wifi_level_bad));
                    }
                    if (aOpenModelWifiConfig1.getWifiStrength() < -75) {
                        tv_wifi_signal_strength.setText(getString(R.string.Setting_wifiSingle4));
                        tv_wifi_signal_strength.setTextColor(getResources().getColor(R.color.color_wifi_level_nosignal));
                    }
                    String wifiSSid = aOpenModelWifiConfig1.getWifiSsid();
                    // An empty SSID leaves the existing text in place instead of blanking it.
                    if (!TextUtils.isEmpty(wifiSSid)) {
                        tv_ssid.setText(wifiSSid);
                    }
                }));

        disposables.add(Observable.create((ObservableOnSubscribe<DeviceInfo>) emitter -> {

            // The device information carries its own SSID, a second source for the same field; an
            // empty value there is skipped the same way.
            SkyQCloudSdk.Instance().getDeviceInformation(device.getqId(), (aErrorCode, aMsg, aDeviceInfo) -> {
                LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + aErrorCode + ",msg: " + aMsg);
                if (aErrorCode == 0) {
                    emitter.onNext(aDeviceInfo);
                    LogUtil.d(TAG, "queryWifiConfig msg:" + aMsg + " code=" + aErrorCode);
                }
            });

        })
                .compose(RxUtil.applySchedulersRx2Io())
                .subscribe(aDeviceInfo -> {
                    LogUtil.d(TAG, "getWifiSSid = " + aDeviceInfo.getWifiSSid());
                    String wifiSSid = aDeviceInfo.getWifiSSid();
                    if (!TextUtils.isEmpty(wifiSSid)) {
                        tv_ssid.setText(wifiSSid);
                    }
                }));


    }

}
