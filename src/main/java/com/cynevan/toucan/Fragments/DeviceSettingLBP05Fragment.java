/*
 * Customizes the shared device settings screen for one camera model. After the base layout is
 * built, it hides the chime volume and indicator light rows and shows the charge mode and theft
 * warning rows. The base fragment drives the flow and calls back into these overrides. Greeting
 * state comes from the DeviceInfo passed in, and the watermark switch is read from the queried
 * settings, after which the security setting is requested. The firmware callbacks open the new
 * greeting and zone detection screens with no version gate, and the anti-theft and timestamp
 * switches send user changes through the shared presenter.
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

public class DeviceSettingLBP05Fragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingLBP05Fragment> ";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the base view setup first; the rows changed below are inherited fields, and the
        // base root view is returned unchanged.
        View rootView= super.onCreateView(inflater,container,savedInstanceState);
        fl_chime_volum.setVisibility(View.GONE);//hide
        fl_indicator_light.setVisibility(View.GONE);
        // The charge mode row's click goes to this fragment through the inherited click handling.
        fl_charge_mode.setOnClickListener(this);
        fl_charge_mode.setVisibility(View.VISIBLE);
        fl_theft_warning.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // The greeting flag is stored in the settings bean and also drives the label: 0 shows off,
        // and any other value, such as 1, shows on.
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
        // Paid users get clickable alarm time and event video limit rows, with black titles and
        // visible values. Otherwise the rows become unclickable, their titles turn grey, their
        // values hide, and the purchase labels appear as the click targets.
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
            // Setting null removes any listener an earlier paid-branch call attached, so the rows
            // stop responding.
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
        // The base handles the shared fields first. The watermark value is then stored in the bean
        // and mirrored on the timestamp switch, where any nonzero value means on.
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        int siren = vmQuerySettingInfoModel.getWaterMarkSwitch();
        cameraSettingBean.setWaterEnable(siren);
        // Any checked-change callback this causes is ignored by onCheckedChanged, because the
        // switch is not being pressed.
        sw_clock_stamp.setChecked(siren != 0);

        // The security query is issued only after the setting info has arrived and been applied.
        deviceSettingsPresenter.querySecurity();
    }

    @Override
    public void checkFwVersionNewGreeting() {
        // This model has no firmware version check, so the new greeting screen opens directly.
        jumpNewGreeting();
    }

    @Override
    public void checkFwVersion() {
        // This model has no firmware version check, so zone detection opens directly.
        jumpZoneDetection();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user-driven toggles are acted on; programmatic setChecked calls, such as those in
        // getIPCSettingInfoSuccess and initDefaultUI, pass because the view is not pressed.
        if (buttonView.isPressed()){
            // When the device is offline, the toggle is reverted to its previous state and a toast
            // explains why, so no change shows that was not sent.
            if(device.getOnline() == 0) {
                buttonView.setChecked(!isChecked);
                ToastUtil.show(getContext(), getString(R.string.Setting_cameraOff));
                return;
            }
            switch (buttonView.getId()) {
                case R.id.sw_anti_theft://防盗警报
                    // The switch is made unclickable to block further toggles while the request is
                    // pending.
                    sw_anti_theft.setClickable(false);
                    deviceSettingsPresenter.modifySecurity(sw_anti_theft.isChecked());
                    break;
                case R.id.sw_clock_stamp://时间戳
                    sw_clock_stamp.setClickable(false);
                    // Checked maps to 1 and unchecked to 0 in the watermark request.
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
    public void initDefaultUI() {
        super.initDefaultUI();
        // Guarded against a null bean. The anti-theft switch is checked only when the stored value
        // is exactly 1, so any other value, such as 2, leaves it off.
        if (cameraSettingBean != null) {
            //防盗警报
            sw_anti_theft.setChecked(cameraSettingBean.getAntiTheft() == 1);
        }
    }
}
