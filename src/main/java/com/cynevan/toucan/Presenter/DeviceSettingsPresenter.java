/*
 * Declares the view-presenter contract for a device settings screen covering device and firmware
 * info, greeting, disturb schedule, security, watermark, LED, chime volume and reset. Apart from
 * setMotionMode, modifyLEDStatus, requestWaterMark, modifySecurity and
 * requestPushNotificatonSwitch, the requests take no arguments, so the target device must be known
 * to the implementation. Each checkDeviceOnlineBefore request has a matching deviceIsOnlineAnd
 * callback for its follow-up action, alongside the general deviceIsOnline and deviceIsOffline
 * callbacks.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.Audio.OpenModelAudioGreeting;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;

/**
 * <pre>
 *     desc   :设备设置P
 * </pre>
 */

public interface DeviceSettingsPresenter {
    interface View extends IView {
        void getDeviceInfoSuccess(DeviceInfo response);
        void getDeviceInfoFailure(String msg);

        void getAutoGreetingSettingSuccess(OpenModelAudioGreeting response);
        void getAutoGreetingSettingFailure(String msg);

        void getDisturbScheduleInfoSuccess(CloudDisturbScheduleInfo response);
        void getDisturbScheduleInfoFailure(String msg);

        void getFwInfoExSuccess(VWPModifyFwInfoModelEx response);
        void getFwInfoExFailure(String response);

        void resetDeviceSuc();
        void resetDeviceFail(String response);

        /**
         * Has no failure counterpart, unlike most View callbacks.
         */
        void getSecurityStatusSuc(int status);

        /**
         * Both watermark callbacks hand back the requested mode as an int.
         */
        void requestWaterMarkSuc(int mode);
        void requestWaterMarkFail(int mode);

        void getLEDStatusSuc(int status);
        void getLEDStatusFail();

        void modifySecuritySuc(int type);
        /**
         * Failure reports a boolean while success reports an int type, so the two outcomes carry
         * different kinds of value.
         */
        void modifySecurityFail(boolean status);

        void queryChimeVolumeModelSuccess(int volume);
        void queryChimeVolumeModelFail(String msg);

        void getIPCSettingInfoSuccess(VMQuerySettingInfoModel settingInfo);
        /**
         * This failure carries a numeric code as well as the message.
         */
        void getIPCSettingInfoFail(int code, String msg);

        void deviceIsOffline();
        void deviceIsOnline();

        void deviceIsOnlineAndSetAudio();
        void deviceIsOnlineAndSetDeviceName();
        void deviceIsOnlineAndResetDevice();

    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void getDeviceInformation();
        public abstract void getDeviceFwInformation();
        /**
         * Takes the sn string explicitly, unlike the argument-free requests.
         */
        public abstract void setMotionMode(String sn, int motionMode);

        public abstract void deviceHeartBeat();
        public abstract void deviceOnLine();

        public abstract void checkDeviceOnlineBeforeSetDeviceName();
        public abstract void queryChimeVolumeModel();

        public abstract void checkDeviceOnlineBeforeSetAudio();

        public abstract void resetDevice();
        public abstract void checkDeviceOnlineBeforeResetDevice();

        public abstract void querySecurity();


        public abstract void requestWaterMark(int mode);


        public abstract void queryLEDStatus();

        public abstract void modifyLEDStatus(int status);

        public abstract void modifySecurity(boolean armFlage);

        public abstract void requestPushNotificatonSwitch(boolean switchStatus);

        public abstract void unSubscribe();

    }
}
