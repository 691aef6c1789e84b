/*
 * Adapts the shared device settings screen for a camera model whose behavior depends on its
 * firmware version code, looked up in ServerApi.versionMap by the device's qId. Each
 * version-dependent callback logs the code and returns without action when the code is -1. Code 37
 * separates the old and new greeting flows, and code 35 is the minimum for zone detection; below
 * it, a firmware update prompt is shown instead. The layout hides the chime volume and indicator
 * light rows and shows a clickable charge mode row, while paid status decides whether the alarm
 * time and event video limit rows are usable.
 */
package com.cynevan.toucan.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.user.CloudSupportAble;

public class DeviceSettingLBPFragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingLBPFragment> ";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Base view setup runs first, so the inherited row fields are in place before their
        // visibility changes.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        fl_chime_volum.setVisibility(View.GONE);
        fl_indicator_light.setVisibility(View.GONE);
        fl_charge_mode.setVisibility(View.VISIBLE);
        fl_charge_mode.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // A code of -1 means the version is unknown, and the greeting state is left untouched.
        int sp_model_code = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + sp_model_code + " deviceModel = " + device.getDeviceModel());
        if (sp_model_code == -1) return;
        // Below code 37, for example 36, the old greeting setting is fetched through the
        // presenter. At 37 or above, the DeviceInfo flag is used, where 0 shows off and any other
        // value shows on.
        if (sp_model_code < 37) {
            //版本低于 新greeting版本 使用旧greeting不主动更新自动问候
            deviceSettingsPresenter.getAutoGreetingSetting();
        } else {
            currentAutoGreetingState = deviceInfo.getGreetingEnable();
            cameraSettingBean.setAutoGreeting(currentAutoGreetingState);
            if (currentAutoGreetingState == 0) {
                tv_camera_setting_greet.setText(R.string.off);
            } else {
                tv_camera_setting_greet.setText(R.string.on);
            }
        }
    }

    @Override
    public void freshPurchase() {
        // Paid users get clickable alarm time and event video limit rows with black titles and
        // visible values. Unpaid users see grey titles, hidden values and clickable purchase
        // labels.
        if (CloudSupportAble.isPurchase()) {//为付费用户演示UI
            fl_alarm_time.setOnClickListener(this);
            fl_event_video_limit.setOnClickListener(this);

            tv_alarm_time_title.setTextColor(getResources().getColor(R.color.text_color_black));
            tv_event_video_limit_title.setTextColor(getResources().getColor(R.color.text_color_black));

            tv_alarm_time.setVisibility(View.VISIBLE);
            tv_event_video_limit.setVisibility(View.VISIBLE);
            tv_alarm_time_purchase.setVisibility(View.GONE);
            tv_event_video_limit_purchase.setVisibility(View.GONE);
        } else {
            // Setting null removes listeners an earlier paid-branch call may have attached.
            fl_alarm_time.setOnClickListener(null);
            fl_event_video_limit.setOnClickListener(null);

            tv_alarm_time_title.setTextColor(getResources().getColor(R.color.grey_97));
            tv_event_video_limit_title.setTextColor(getResources().getColor(R.color.grey_97));

            //隐藏设置项
            tv_alarm_time.setVisibility(View.GONE);
            tv_event_video_limit.setVisibility(View.GONE);
            tv_alarm_time_purchase.setVisibility(View.VISIBLE);
            tv_event_video_limit_purchase.setVisibility(View.VISIBLE);

            tv_alarm_time_purchase.setOnClickListener(this);
            tv_event_video_limit_purchase.setOnClickListener(this);
        }
    }

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        // Shared fields are handled by the base first; the watermark switch then shows on for any
        // nonzero value.
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        int siren = vmQuerySettingInfoModel.getWaterMarkSwitch();
        if (!cameraSettingBean.equals(cameraSettingBean.getWaterEnable())) {
            cameraSettingBean.setWaterEnable(siren);
            sw_clock_stamp.setChecked(siren != 0);
        }
    }

    @Override
    public void checkFwVersionNewGreeting() {
        int sp_model_code = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + sp_model_code + " deviceModel = " + device.getDeviceModel());
        if (sp_model_code == -1) return;
        // Codes below 37, such as 36, open the old greeting screen, and 37 or higher opens the new
        // one.
        if (sp_model_code < 37) {
            //版本低于 新greeting版本 使用旧greeting
            jumpOldGreeting();
        } else {
            //大于限制版本 新greeting
            jumpNewGreeting();
        }
    }

    @Override
    public void checkFwVersion() {
        int sp_model_code = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + sp_model_code + " deviceModel = " + device.getDeviceModel());
        if (sp_model_code == -1) return;
        // The zone detection threshold is 35: a code of 34 shows the update prompt, while 35 or
        // higher goes to zone detection.
        if (sp_model_code < 35) {
            //需要更新版本
            showPIRFWVersionUpdate();
        } else {
            //大于限制版本 跳转区域侦测
            jumpZoneDetection();
        }
    }
}
