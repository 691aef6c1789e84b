/*
 * Adapts the shared device settings screen for a model without an indicator light row; all other
 * rows keep the base layout. Device status checks add a chime volume query. The greeting, zone
 * detection and sounds callbacks open their screens with no firmware version gate. Greeting state
 * is read from the DeviceInfo passed in and the watermark switch from the queried settings. User
 * toggles of the anti-theft and timestamp switches go through the shared presenter, or are
 * reverted if the device is offline.
 */
package com.cynevan.toucan.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.user.CloudSupportAble;

/**
 * LVD06
 */
public class DeviceSettingLVD06Fragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingLVD06Fragment> ";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base builds the view and the inherited rows first; only the indicator row is hidden
        // afterwards.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        fl_indicator_light.setVisibility(View.GONE); // NO indicator

        return rootView;
    }

    @Override
    protected void checkDeviceStatus() {
        // Base status checks run first, and the chime volume setting is then queried as well.
        super.checkDeviceStatus();
        deviceSettingsPresenter.queryChimeVolumeModel();
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // The greeting flag is stored in the bean, and the label shows off for 0 and on for any
        // other value.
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
        // Paid users get clickable alarm time and event video limit rows with black titles and
        // shown values. Unpaid users see grey titles, hidden values and clickable purchase labels.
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
            // Setting null drops any listeners an earlier paid-branch call attached.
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
    public void checkFwVersionNewGreeting() {

        // There is no version gate, so the new greeting screen opens directly.
        jumpNewGreeting();
    }

    @Override
    public void checkFwVersion() {
        jumpZoneDetection();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses are handled; programmatic setChecked calls, such as the one in
        // getIPCSettingInfoSuccess, are ignored.
        if (buttonView.isPressed()) {
            // If the device is offline, the toggle is put back and a toast is shown, so the switch
            // never shows an unsent change.
            if (device.getOnline() == 0) {
                buttonView.setChecked(!isChecked);
                ToastUtil.show(getContext(), getString(R.string.Setting_cameraOff));
                return;
            }

            switch (buttonView.getId()) {
                case R.id.sw_anti_theft://防盗警报
                    // The switch is blocked from further clicks while the request is pending.
                    sw_anti_theft.setClickable(false);
                    deviceSettingsPresenter.modifySecurity(sw_anti_theft.isChecked());
                    break;
                case R.id.sw_clock_stamp://时间戳
                    sw_clock_stamp.setClickable(false);
                    // The watermark request sends 1 when checked and 0 when unchecked.
                    if (sw_clock_stamp.isChecked()) {
                        deviceSettingsPresenter.requestWaterMark(1);
                    } else {
                        deviceSettingsPresenter.requestWaterMark(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void checkFwVersionForSound() {
        // The sounds screen opens with no firmware version check.
        jumpSounds();
    }

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        // The base applies the shared fields first; the watermark value then goes into the bean,
        // and any nonzero value checks the switch.
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        int siren = vmQuerySettingInfoModel.getWaterMarkSwitch();
        cameraSettingBean.setWaterEnable(siren);
        sw_clock_stamp.setChecked(siren != 0);
    }
}
