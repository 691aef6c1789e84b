/*
 * A device-settings screen built on DeviceSettingBaseFragment that hides the indicator-light row
 * and also queries chime volume during the status check. Greeting, zone-detection and sound
 * navigation go straight to the inherited jump methods, with no firmware-version check.
 * Clock-stamp and anti-theft switch changes reach the presenter only when the user pressed the
 * switch and the device is online. The purchase state from CloudSupportAble decides whether the
 * alarm-time and event-video-limit rows work or show purchase prompts instead.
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

public class DeviceSettingLVD07Fragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingLVD07Fragment> ";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // The base onCreateView must run first, because it supplies the view that
        // fl_indicator_light belongs to.
        fl_indicator_light.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void checkDeviceStatus() {
        super.checkDeviceStatus();
        // After the inherited status checks, this also asks the presenter for the chime volume
        // setting.
        deviceSettingsPresenter.queryChimeVolumeModel();
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // A greetingEnable of 0 shows "off" and any other value shows "on". The value is also
        // stored in cameraSettingBean so the bean matches the label.
        currentAutoGreetingState=deviceInfo.getGreetingEnable();
        cameraSettingBean.setAutoGreeting(currentAutoGreetingState);
        if (currentAutoGreetingState == 0) {
            tv_camera_setting_greet.setText(R.string.off);
        } else {
            tv_camera_setting_greet.setText(R.string.on);
        }

    }

    @Override
    public void freshPurchase() {
        // When purchased, the rows take clicks, their titles turn black and their values show.
        // Otherwise the row listeners are cleared, the titles turn grey, and the purchase labels
        // take the clicks instead.
        if (CloudSupportAble.isPurchase()) {
            fl_alarm_time.setOnClickListener(this);
            fl_event_video_limit.setOnClickListener(this);
            tv_alarm_time_title.setTextColor(getResources().getColor(R.color.text_color_black));
            tv_event_video_limit_title.setTextColor(getResources().getColor(R.color.text_color_black));
            tv_alarm_time.setVisibility(View.VISIBLE);
            tv_event_video_limit.setVisibility(View.VISIBLE);
            tv_alarm_time_purchase.setVisibility(View.GONE);
            tv_event_video_limit_purchase.setVisibility(View.GONE);
        } else {
            fl_alarm_time.setOnClickListener(null);
            fl_event_video_limit.setOnClickListener(null);
            tv_alarm_time_title.setTextColor(getResources().getColor(R.color.grey_97));
            tv_event_video_limit_title.setTextColor(getResources().getColor(R.color.grey_97));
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
        jumpNewGreeting();
    }

    @Override
    public void checkFwVersion() {
        jumpZoneDetection();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed skips programmatic setChecked calls, such as the one in
        // getIPCSettingInfoSuccess, so restoring state from the device does not send a request
        // back.
        if (buttonView.isPressed()){
            // A device whose online value is 0 cannot take the change, so the switch is flipped
            // back to its old state and a toast explains why.
            if (device.getOnline()==0){
                buttonView.setChecked(!isChecked);
                ToastUtil.show(getContext(),getString(R.string.Setting_cameraOff));
                return;
            }
            switch (buttonView.getId()){
                case R.id.sw_clock_stamp:{
                    // The switch is made non-clickable before the request, to stop repeated taps
                    // while the watermark change is pending.
                    sw_clock_stamp.setClickable(false);
                    if(sw_clock_stamp.isChecked()){
                        // The switch's new state becomes the request value: checked sends 1,
                        // unchecked sends 0.
                        deviceSettingsPresenter.requestWaterMark(1);
                    }else{
                        deviceSettingsPresenter.requestWaterMark(0);
                    }
                    break;
                }
                case R.id.sw_anti_theft:{
                    sw_anti_theft.setClickable(false);
                    deviceSettingsPresenter.modifySecurity(sw_anti_theft.isChecked());

                    break;
                }
            }
        }
    }

    @Override
    public void checkFwVersionForSound() {
        jumpSounds();
    }

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        // Any nonzero watermark value checks the switch. Because this setChecked is not a press,
        // onCheckedChanged ignores it.
        int waterEnable = vmQuerySettingInfoModel.getWaterMarkSwitch();
        cameraSettingBean.setWaterEnable(waterEnable);
        sw_clock_stamp.setChecked(waterEnable != 0);
    }
}
