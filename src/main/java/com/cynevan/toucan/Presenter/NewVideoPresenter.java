/*
 * Declares the view-presenter contract for a live video screen with device controls: siren, light
 * and light period, battery, location, spotlight info, snapshots, recording, emergency calls and
 * camera image settings. Only the four timer and area requests are abstract. Every other request
 * has an empty body, so it does nothing unless a subclass overrides it. Stream actions take a
 * SKYStreamPlayerUtil and session id, settings take a device code or qId, and videoPath is the
 * only state kept.
 */
package com.cynevan.toucan.Presenter;

import android.widget.ImageButton;

import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerList;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightOperationModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightPeriodModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.cynevan.toucan.DoorBell.ControlItemNew;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.cynevan.toucan.BaseClass.IView;

/**
 * This uses the BaseClass BasePresenter and IView, like the other presenters.
 */
public interface NewVideoPresenter {
    interface View extends IView {
        void showOperationHints(String msg);

        /**
         * Takes a ControlItemNew, the same type that alarm, snapshot and record receive.
         */
        void changeAlarmStatus(VWPModifySirenOperationModel mModifySirenOperationResult, ControlItemNew item);

        void changeLightStatus(VWPDeviceLightOperationModel mModifyLightOperationResult);

        void changeSirenAndLightStatus(VWPQuerySirenStatusModel mQuerySirenStatusModel);

        void changePeriod(VWPDeviceLightPeriodModel mDeviceLightPeriodInfo);

        void getIPCSettingInfoSuccess(VMQuerySettingInfoModel response);

        /**
         * This failure carries only a message, while the light, battery and location failures also
         * carry a code.
         */
        void getIPCSettingInfoFail(String msg);

        void getLightInfoSuccess(OpenModelSpotlightModel response);
        void getLightInfoFail(int code, String msg);

        void getBatteryInfoSuccess(VWPQueryDeviceBatteryModel response);
        void getBatteryInfoFail(int code, String msg);

        void getLocationInfoSuccess(String response);
        void getLocationInfoFail(int code, String msg);

        void snapshotSuccess(String fileName, ControlItemNew item);
        void snapshotFailed(ControlItemNew item);

        void changeRecordBtnState(boolean isStartRecording, ControlItemNew item);

        void getEmergencySucc(CloudCallerList result);

        /**
         * Carries the picture as a String, unlike snapshotSuccess, which takes a file name and a
         * control item.
         */
        void snapshotVIVSuccess(String pic);
        void snapshotVIVFailed(String msg);

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Package-private and unset until setVideoPath is called, so getVideoPath returns null
         * before then.
         */
        String videoPath ;

        public Presenter(View view) {
            super(view);
        }

        public abstract void requestDeviceAreaInfo(String sn);

        /**
         * The three timer methods share the shape of a device sn plus an int interval whose unit
         * is not fixed here.
         */
        public abstract void timerSpotLight(String sn, int timeInterval);

        public abstract void timerBattery(String sn, int timeInterval);

        public abstract void timerSirenAndLight(String sn, int timeInterval);

        public String getVideoPath() {
            return videoPath;
        }


        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        /**
         * The body is empty, so the call has no effect unless a subclass overrides it; the same
         * holds for each request method below.
         */
        public void setDeviceLightPeriod(int period, String myDeviceCode) {
        }

        /**
         * Differs from saveSnapshot and snapshot2viv by also taking a ControlItemNew, the type
         * that snapshotSuccess and snapshotFailed carry.
         */
        public void snapshot(SKYStreamPlayerUtil mSKYStreamPlayerUtil, long sessionId, String myDeviceCode, CameraType device, ControlItemNew item){

        }
        public void getAllEmergencyCall(String myDeviceCode){

        }

        /**
         * Takes an ImageButton on top of the view and width that hideSettingContainer also takes.
         */
        public void showSettingContainer(android.view.View viewById, ImageButton settings_context_close, int width){

        }

        public void hideSettingContainer(android.view.View viewById,  int width){

        }
        /**
         * Takes the app's own Device model rather than a device code string.
         */
        public void queryWifiConfig(Device myDeviceInfo){

        }
        public void getDeviceSettingInfo(String myDeviceCode){
        }
        public void setCameraViewRotation(String qId, String cameraViewRotation){
        }
        public void setCameraBrightness(String qId, int cameraBrightness){
        }

        /**
         * 設定 Camera 亮度補償
         *
         * @param qId
         * @param cameraContrast
         */
        public void setCameraContrast(String qId, int cameraContrast){
        }

        /**
         * 設定 夜間模式
         *
         * @param qId
         * @param mCameraNightMode
         */
        public void setCameraNightMode(String qId, String mCameraNightMode){
        }

        /**
         * 設定 亮度自動調整
         *
         * @param qId
         * @param mCameraLightBrightness
         */
        public void setCameraLightBrightness(String qId, int mCameraLightBrightness){
        }

        public void setCameraTimeDelay(String qId, int time){
        }

        /**
         * 設定 移動靈敏度
         *
         * @param qId
         * @param motionSensitivity
         */
        public void setCameraMotionSensitivity(String qId, int motionSensitivity){
        }

        public void setCameraLightPeriod(String qId, int motionSensitivity){
        }

        public void alarm(String sn, ControlItemNew item){
        }

        public void record(SKYStreamPlayerUtil mSKYStreamPlayerUtil, long sessionId, ControlItemNew item, Device device){
        }

        public void light(String  myDeviceCode){

        }


        public void mute(SKYStreamPlayerUtil mSKYStreamPlayerUtil, long sessionId ){

        }

        public void setPetMode(String myDeviceCode, boolean petMode){

        }
        /**
         * subscribe and unSubscribe are no-ops here, whereas the other presenter contracts declare
         * unSubscribe abstract.
         */
        public void subscribe(){

        }

        public void unSubscribe(){

        }

        public void onHangup(SKYStreamPlayerUtil mSKYStreamPlayerUtil, long sessionId){

        }

        public void snapshot2viv(SKYStreamPlayerUtil mSKYStreamPlayerUtil, String myDeviceCode, long sessionId, CameraType device){

        }

        public void saveSnapshot(SKYStreamPlayerUtil mSKYStreamPlayerUtil, long sessionId, String myDeviceCode, CameraType cameraType){

        }

        /**
         * Takes the night mode as an int, whereas setCameraNightMode takes it as a String.
         */
        public void switchNightMOde(String myDeviceCode, int mNightModeType){
        }

    }
}
