/*
 * Adapts the shared device settings screen to another camera model, relying on the base fragment
 * to call the hooks overridden here. It shows the charge mode row and sends its clicks to this
 * fragment. It hides the chime volume, indicator light, theft warning and SD card rows. Once the
 * base has loaded the device settings, it reads the watermark switch and then asks the presenter
 * for the anti-theft state. initDefaultUI sets the anti-theft switch from cameraSettingBean, and
 * user changes to either switch are sent through the presenter only while the camera is online.
 */
package com.cynevan.toucan.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSDCardInfoModel;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.user.CloudSupportAble;

import io.reactivex.ObservableEmitter;

/**
 * WSC02 设备相关设置
 */
public class DeviceSettingWSC02Fragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingWSC02Fragment> ";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Only row visibility changes here. The charge mode row also gets this fragment as its click
     * listener, so taps on it reach this fragment's onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super继承
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //DIN-Chime-Volume  ✅不支持
        fl_chime_volum.setVisibility(View.GONE);
        //指示灯 ✅不支持
        fl_indicator_light.setVisibility(View.GONE);
        //充电模式
        fl_charge_mode.setOnClickListener(this);
        fl_charge_mode.setVisibility(View.VISIBLE);
        //防盗报警✅不支持
        fl_theft_warning.setVisibility(View.GONE);
        //内存卡不显示✅
        fl_usage_sd_card.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // 👋打招呼，新旧界面 型号
        currentAutoGreetingState = deviceInfo.getGreetingEnable();
        cameraSettingBean.setAutoGreeting(currentAutoGreetingState);
        // Only a state of 0 shows Off; any non-zero state shows On. The raw value is also kept in
        // cameraSettingBean.
        if (currentAutoGreetingState == 0) {
            tv_camera_setting_greet.setText(R.string.off);
        } else {
            tv_camera_setting_greet.setText(R.string.on);
        }
    }

    @Override
    public void freshPurchase() {
        // With a purchase, the alarm time and event limit rows take clicks and show their values.
        // Without one, their listeners are removed, the titles are greyed, and the purchase labels
        // are shown and take the clicks instead.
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
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        // Runs the base handling first, then sets the clock stamp switch, where any non-zero value
        // means checked. Only after that does it query the anti-theft state, so that request
        // follows a successful settings load.
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        // 需要获取的字段信息☝️, 时间戳
        int clockStamp = vmQuerySettingInfoModel.getWaterMarkSwitch();
        cameraSettingBean.setWaterEnable(clockStamp);
        sw_clock_stamp.setChecked(clockStamp != 0);

        // ⚠️设备防盗开关
        deviceSettingsPresenter.querySecurity();
    }

    @Override
    public void checkFwVersionNewGreeting() {
        // 👋打招呼, WSC02
        jumpNewGreeting();
    }

    /**
     * Both firmware hooks navigate straight to their screens, with no version condition checked
     * here.
     */
    @Override
    public void checkFwVersion() {
        // 检测到图形区, 跳转
        jumpZoneDetection();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The isPressed check ignores programmatic setChecked calls, such as those in
        // getIPCSettingInfoSuccess and initDefaultUI, so loading values does not send requests. If
        // the device is offline, the switch is reverted and a toast is shown.
        if (compoundButton.isPressed()) {
            if (device.getOnline() == 0) {
                compoundButton.setChecked(!b);
                ToastUtil.show(getContext(), getString(R.string.Setting_cameraOff));
                return;
            }
            switch (compoundButton.getId()) {
                case R.id.sw_anti_theft:
                    //⁉️防盗开关
                    sw_anti_theft.setClickable(false);
                    deviceSettingsPresenter.modifySecurity(sw_anti_theft.isChecked());
                    break;
                case R.id.sw_clock_stamp:
                    sw_clock_stamp.setClickable(false);
                    // Checked sends 1 and unchecked sends 0, the same encoding that
                    // getIPCSettingInfoSuccess reads back.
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
        // A null bean leaves the switch as it is. Only a value of 1 checks it; 0 or any other
        // value leaves it unchecked.
        if (cameraSettingBean != null) {
            // ⚠️防盗开关  off=0  on=1
            sw_anti_theft.setChecked(cameraSettingBean.getAntiTheft() == 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //SDCard内存卡
    public void getSDCardInfo(String qid) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSDCardInfoModel modelSDCardInfoModel = new OpenModelSDCardInfoModel();
                modelSDCardInfoModel.setkDstUid(qid);
                SkyQCloudSdk.Instance().querySDCardInfo(modelSDCardInfoModel, 0, new ResponseCallback<OpenModelSDCardInfoModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelSDCardInfoModel aSLOpenModelSDCardInfo) {
                        LogUtil.e("querySDCardInfo code:" + code + "  msg:" + msg);
                        if (code == 0) {
                            emitter.onNext(new ResponseMode<>(code, msg, aSLOpenModelSDCardInfo));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                if (((OpenModelSDCardInfoModel) mode.mode).getSdcardStatus() == 0) {
                    //无SD卡
                    tv_usage_sd_card.setTextColor(getResources().getColor(R.color.grey_97, null));
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.item_next_normal_btn, null);
                    btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
                    btn_next_usage_sd_card.setCompoundDrawables(null, null, btnDrawable, null);
                    fl_usage_sd_card.setClickable(false);
                } else {
                    tv_usage_sd_card.setTextColor(getResources().getColor(R.color.text_color_black, null));
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.item_next_press_btn, null);
                    btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
                    btn_next_usage_sd_card.setCompoundDrawables(null, null, btnDrawable, null);
                    fl_usage_sd_card.setClickable(true);
                }
            }
        }.onAction();
    }
}
