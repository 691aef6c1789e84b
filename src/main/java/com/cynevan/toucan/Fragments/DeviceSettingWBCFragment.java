/*
 * A device-settings screen that hides the chime-volume, indicator-light and theft-warning rows and
 * shows the charge-mode and SD-card-usage rows. On every onResume it queries SD card info through
 * SkyQCloudSdk, wrapped in XiAnRequestFace. The result sets the SD card row's text colour, arrow
 * icon and clickability. When the IPC settings reply arrives, the watermark value is mirrored onto
 * the clock-stamp switch and a security query follows. initDefaultUI restores the anti-theft
 * switch from the cached cameraSettingBean. Clock-stamp and anti-theft toggles go to the
 * presenter, and only on a real press while the device is online.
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

public class DeviceSettingWBCFragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingWBCFragment> ";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        fl_chime_volum.setVisibility(View.GONE);
        fl_indicator_light.setVisibility(View.GONE);

        // Charge-mode clicks go to this fragment as the listener; the inherited onClick handles
        // them.
        fl_charge_mode.setOnClickListener(this);
        fl_charge_mode.setVisibility(View.VISIBLE);
        fl_theft_warning.setVisibility(View.GONE);
        fl_usage_sd_card.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // A greetingEnable of 0 shows "off" and any other value shows "on". The value is copied
        // into cameraSettingBean.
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
        // Purchased: the rows are clickable with black titles and their values showing. Not
        // purchased: the row listeners are removed, the titles turn grey, and the purchase labels
        // become the click targets.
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
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        // Any nonzero watermark checks the switch without a press, so onCheckedChanged does not
        // send it back.
        int waterEnable = vmQuerySettingInfoModel.getWaterMarkSwitch();
        cameraSettingBean.setWaterEnable(waterEnable);
        sw_clock_stamp.setChecked(waterEnable != 0);
        // The security query is issued only after the settings reply succeeds, so it runs after
        // the watermark has been applied.
        deviceSettingsPresenter.querySecurity();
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
        // isPressed ignores programmatic changes. An online value of 0 reverts the switch and
        // shows the camera-off toast before any request.
        if (buttonView.isPressed()){
            if (device.getOnline()==0){
                buttonView.setChecked(!isChecked);
                ToastUtil.show(getContext(),getString(R.string.Setting_cameraOff));
                return;
            }
            switch (buttonView.getId()){
                case R.id.sw_clock_stamp:{
                    // Clicks are blocked while the watermark request is pending. This class does
                    // not re-enable the switch.
                    sw_clock_stamp.setClickable(false);
                    if(sw_clock_stamp.isChecked()){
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
    public void initDefaultUI() {
        super.initDefaultUI();
        if (cameraSettingBean!=null){
            // An antiTheft value of 1 checks the switch and any other value clears it. A null bean
            // leaves the switch as it is.
            sw_anti_theft.setChecked(cameraSettingBean.getAntiTheft() == 1);
        }
    }

    /**
     * Only response code 0 emits a ResponseMode that wraps the SD card model. Any other code is
     * just logged and nothing is emitted.
     */
    public void getSDCardInfo(final String qid){
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSDCardInfoModel modelSDCardInfo = new OpenModelSDCardInfoModel();
                modelSDCardInfo.setkDstUid(qid);
                SkyQCloudSdk.Instance().querySDCardInfo(modelSDCardInfo, 0, new ResponseCallback<OpenModelSDCardInfoModel>() {
                    @Override
                    public void responseStatus(int code, String s, OpenModelSDCardInfoModel aSLOpenModelSDCardInfo) {
                        LogUtil.e("querySDCardInfo code:"+code+"  msg:"+s);
                        if(code==0){
                            emitter.onNext(new ResponseMode(code,s,aSLOpenModelSDCardInfo));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                // The emitted mode is cast back to the SD card model that request placed in it.
                OpenModelSDCardInfoModel model =(OpenModelSDCardInfoModel)responseMode.mode;
                // An sdcardStatus of 0 gives grey text, the normal arrow and a row that cannot be
                // clicked. Any other status gives black text, the pressed arrow and a clickable
                // row.
                if(model.getSdcardStatus()==0){
                    tv_usage_sd_card.setTextColor(getResources().getColor(R.color.grey_97,null));
                    Drawable drawable = getResources().getDrawable(R.drawable.item_next_normal_btn,null);
                    // setCompoundDrawables draws a drawable at its own bounds, so they are set to
                    // the drawable's minimum size first. Without this the icon would have empty
                    // bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn_next_usage_sd_card.setCompoundDrawables(null, null,drawable, null);
                    fl_usage_sd_card.setClickable(false);

                }else{
                    tv_usage_sd_card.setTextColor(getResources().getColor(R.color.text_color_black,null));
                    Drawable drawable = getResources().getDrawable(R.drawable.item_next_press_btn,null);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn_next_usage_sd_card.setCompoundDrawables(null, null,drawable, null);
                    fl_usage_sd_card.setClickable(true);
                }
            }
        }.onAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs on every resume, so the SD card row reflects the card's state each time
        // the screen comes back into view.
        getSDCardInfo(device.getqId());
    }
}
