/*
 * Adapts the shared device settings screen for a model with a spotlight row, an indicator light
 * row and a clickable radar row, and hides the chime volume, alarm time, charge mode and vehicle
 * rows. Device status checks add an LED status query, and updateLTCUI turns the indicator status
 * stored in the bean into a label. Version-dependent callbacks look up the firmware code in
 * ServerApi.versionMap and do nothing when it is -1, but otherwise apply no threshold.
 * freshPurchase unlocks the alarm time and event video limit rows with no purchase check. The
 * watermark value from the queried settings is written back to the stored rows for this qId.
 */
package com.cynevan.toucan.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.LogUtil;

public class DeviceSettingLTCFragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingLTCFragment> ";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base inflates and sets up the view first; the row visibility below then overrides
        // the base layout for this model.
        View rootView= super.onCreateView(inflater,container,savedInstanceState);
        fl_camera_setting_spotlight.setVisibility(View.VISIBLE);
        fl_chime_volum.setVisibility(View.GONE);//hide
        fl_alarm_time.setVisibility(View.GONE);//hide
        fl_indicator_light.setVisibility(View.VISIBLE);
        fl_charge_mode.setVisibility(View.GONE);
        fl_radar.setOnClickListener(this);
        fl_camera_setting_vehicle.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void updateLTCUI() {
        // Returns early when there is no bean. Status 0 shows off, 1 shows on, 2 shows the LED
        // status text, and any other value leaves the label unchanged.
        if(cameraSettingBean == null) return;
        indicatorStatus = cameraSettingBean.getIndicatorStatus();
        switch (indicatorStatus) {
            case 0:
                indicator_light.setText(getString(R.string.off));
                break;
            case 1:
                indicator_light.setText(getString(R.string.on));
                break;
            case 2:
                indicator_light.setText(getString(R.string.LEDStatus));
                break;
        }
    }

    @Override
    public void checkDeviceStatus() {
        // Runs the base status checks, then adds the LED status query for the indicator row.
        super.checkDeviceStatus();
        deviceSettingsPresenter.queryLEDStatus();
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        int sp_model_code = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + sp_model_code + " deviceModel = " + device.getDeviceModel());
        // A code of -1 means the version is unknown and nothing is updated. Any other code uses
        // the DeviceInfo greeting flag, where 0 shows off and anything else shows on.
        if (sp_model_code == -1) return;

        currentAutoGreetingState = deviceInfo.getGreetingEnable();
        cameraSettingBean.setAutoGreeting(currentAutoGreetingState);
        if (currentAutoGreetingState == 0) {
            tv_camera_setting_greet.setText(R.string.off);
        } else {
            tv_camera_setting_greet.setText(R.string.on);
        }
    }

    @Override
    public void freshPurchase() {
        // There is no purchase check: the rows are always clickable with black titles and visible
        // values, and the purchase labels stay hidden.
        fl_alarm_time.setOnClickListener(this);
        fl_event_video_limit.setOnClickListener(this);
        tv_alarm_time_title.setTextColor(getResources().getColor(R.color.text_color_black));
        tv_event_video_limit_title.setTextColor(getResources().getColor(R.color.text_color_black));

        tv_alarm_time.setVisibility(View.VISIBLE);
        tv_event_video_limit.setVisibility(View.VISIBLE);
        tv_alarm_time_purchase.setVisibility(View.GONE);
        tv_event_video_limit_purchase.setVisibility(View.GONE);
    }

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        int siren = vmQuerySettingInfoModel.getWaterMarkSwitch();
        cameraSettingBean.setWaterEnable(siren);
        // The bean change is written to every stored row whose qId column matches this device
        // before the switch is updated.
        cameraSettingBean.updateAll(CameraSettingBean.KEY_QID + " = ?", device.getqId());

        // Any nonzero watermark value, such as 1, shows the timestamp switch as on.
        sw_clock_stamp.setChecked(siren != 0);
    }

    @Override
    public void checkFwVersionNewGreeting() {
        int sp_model_code = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + sp_model_code + " deviceModel = " + device.getDeviceModel());
        // Every known version, whatever its code, opens the new greeting screen.
        if (sp_model_code == -1) return;
        //新greeting
        jumpNewGreeting();
    }

    @Override
    public void checkFwVersion() {
        int sp_model_code = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + sp_model_code + " deviceModel = " + device.getDeviceModel());
        // Every known version goes to zone detection; there is no update prompt for this model.
        if (sp_model_code == -1) return;
        //跳转区域侦测
        jumpZoneDetection();
    }
}
