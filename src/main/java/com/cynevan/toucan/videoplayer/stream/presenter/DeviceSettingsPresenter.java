/*
 * Declares the contract between a device settings screen and its presenter. The abstract Presenter
 * is bound to the View through BasePresenter and lists the requests the screen can make. View
 * lists the results the presenter reports back. Most checkDeviceOnlineBefore… requests have a
 * like-named deviceIsOnlineAnd… callback, alongside the general deviceIsOnline and
 * deviceIsOffline.
 */
package com.cynevan.toucan.videoplayer.stream.presenter;

import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.fw.FwInfo;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;

public interface DeviceSettingsPresenter {
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getDeviceInformation();

        public abstract void checkDeviceOnlineBeforeResetDevice();

        public abstract void resetDevice();

        public abstract void updateFw();

        /**
         * Unlike VideoPresenter.Presenter, which gives unSubscribe an empty body, this contract
         * makes every concrete subclass implement it.
         */
        public abstract void unSubscribe();

        public abstract void checkDeviceOnlineBeforeUpdateFw();

        public abstract void checkDeviceOnlineBeforeSetDeviceName();

        public abstract void checkDeviceOnlineBeforeGetDeviceInformation();

        public abstract void checkDeviceOnlineBeforeSetAudio();

        public abstract void checkDeviceOnlineBeforeChangeTimeZone();

        public abstract void removeDevice();

    }

    interface View extends IView {

        void getDeviceInfoSuccess(DeviceInfo deviceInfo);

        void getDeviceInfoFailure(String message);

        void getFwInfoSuccess(FwInfo fwInfo);

        void getFwInfoFailure(String message);

        void fwUpdateSuccess();

        void updateProgress(int percent);

        void dismissProgress();

        void showToast(String msg);

        void removeDeviceSuccess();

        void removeDeviceFailure(String msg);

        void updateFwTimeout();

        void deviceIsOnlineAndResetDevice();

        void deviceIsOnlineAndUpdateFw();

        void deviceIsOnlineAndSetDeviceName();

        void deviceIsOnline();

        void deviceIsOffline();

        void deviceIsOnlineAndSetAudio();

        void deviceIsOnlineAndSetTimeZone();
    }
}
