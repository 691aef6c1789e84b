/*
 * A device-settings screen that hides the indicator-light and charge-mode rows and keeps the
 * clock-stamp setting locally rather than sending it to the presenter. Toggling the stamp writes
 * waterEnable into cameraSettingBean and stores it for this device's qId on a background thread.
 * Greeting and zone-detection choices read this device's firmware version from
 * ServerApi.versionMap. A value of -1 stops the action, and lower versions take older paths. The
 * purchase state gates the alarm-time and event-video-limit rows, the same way as in the other
 * settings screens.
 */
package com.cynevan.toucan.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.user.CloudSupportAble;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DeviceSettingLVDFragment extends DeviceSettingBaseFragment {
    private static final String TAG = "<DeviceSettingLVDFragment> ";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        fl_indicator_light.setVisibility(View.GONE);
        fl_charge_mode.setVisibility(View.GONE);
        return view;
    }

    /**
     * The bean update and database write run inside subscribe on Schedulers.single(), so they stay
     * off the main thread. The emitter is never called, so the doOnNext consumer on the main
     * thread receives nothing.
     */
    private void updateCameraSetting(int waterEnable) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                cameraSettingBean.setWaterEnable(waterEnable);
                // The where clause is built as KEY_QID followed by " = ?", with the device qId
                // bound to the placeholder, so only the saved rows for this camera change.
                cameraSettingBean.updateAll(new StringBuilder().append(CameraSettingBean.KEY_QID).append(" = ?").toString()
                        , device.getqId());
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean status) {

                    }
                })
                .subscribe();
    }

    @Override
    public void initClockStamp() {
        // The switch is turned on and the value 1 is saved, so the UI and the stored setting agree
        // from the start.
        sw_clock_stamp.setChecked(true);
        updateCameraSetting(1);
    }

    @Override
    protected void checkDeviceStatus() {
        super.checkDeviceStatus();
        deviceSettingsPresenter.queryChimeVolumeModel();
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // The firmware version is looked up by this device's qId. The same lookup, and the same -1
        // early return, appear in checkFwVersionNewGreeting and checkFwVersion.
        int fwVersion = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + fwVersion + " deviceModel = "+device.getDeviceModel());

        if (fwVersion == -1){
            return;
        }
        // The version decides where the greeting state comes from. At 51 the presenter fetches it
        // with getAutoGreetingSetting; at 52 or above it is read from deviceInfo and shown right
        // away.
        if (fwVersion<52) {
            deviceSettingsPresenter.getAutoGreetingSetting();
        }else {
            currentAutoGreetingState=deviceInfo.getGreetingEnable();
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
        int fwVersion = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + fwVersion + " deviceModel = "+device.getDeviceModel());

        if (fwVersion == -1){
            return;
        }
        // Below 52 the old greeting screen opens, and from 52 the new one does, matching the split
        // in checkFwVersionGreetingEnable.
        if (fwVersion<52) {
            jumpOldGreeting();

        }else {
            jumpNewGreeting();
        }
    }

    @Override
    public void checkFwVersion() {
        int fwVersion = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + fwVersion +" deviceModel = "+device.getDeviceModel());

        if (fwVersion == -1){
            return;
        }
        // The zone-detection cutoff is 50, not 52. For example, version 49 shows the PIR
        // firmware-update prompt, while version 50 opens zone detection.
        if (fwVersion < 50) {
            showPIRFWVersionUpdate();
        } else {
            jumpZoneDetection();
        }

    }

    @Override
    public void checkFwVersionForSound() {
        jumpSounds();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()){
            // Offline devices, those with an online value of 0, get the switch flipped back and a
            // toast. No local write happens.
            if (device.getOnline()==0){
                buttonView.setChecked(!isChecked);
                ToastUtil.show(getContext(),getString(R.string.Setting_cameraOff));
                return;
            }
            switch (buttonView.getId()){
                case R.id.sw_clock_stamp:{
                    // Clicks are blocked and then re-enabled right after the write is scheduled,
                    // because the write is local and no device response is awaited. The database
                    // update may still be running when the switch becomes clickable again.
                    sw_clock_stamp.setClickable(false);
                    if(sw_clock_stamp.isChecked()){
                        LogUtil.e(TAG + "switch_compat_water_mark is 1");
                        updateCameraSetting(1);
                        sw_clock_stamp.setClickable(true);
                    }else{
                        LogUtil.e(TAG + "switch_compat_water_mark is 0");
                        updateCameraSetting(0);
                        sw_clock_stamp.setClickable(true);
                    }
                    break;
                }
            }
        }
    }

}
