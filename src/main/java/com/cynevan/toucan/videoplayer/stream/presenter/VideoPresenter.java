/*
 * Defines the video screen's presenter and view contract. Presenter is a concrete class, and all
 * of its operation methods have empty bodies. These cover siren and light control, snapshots,
 * recording, muting, hang-up and camera settings. A subclass overrides only the operations it
 * supports, and any other call does nothing. View lists the callbacks a presenter uses to push
 * results back to the screen, such as new siren, light, mute and recording states.
 */
package com.cynevan.toucan.videoplayer.stream.presenter;

import android.widget.ImageButton;

import com.sky.qcloud.sdk.model.light.VWPDeviceLightOperationModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightPeriodModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.cynevan.toucan.videoplayer.stream.ControlItem;
import com.cynevan.toucan.BaseClass.IView;

public interface VideoPresenter {

    class Presenter extends BasePresenter<VideoPresenter.View> {
        /**
         * Package-private, so presenters in this package can read it directly as well as through
         * the getter and setter; it stays null until setVideoPath is called.
         */
        String videoPath;

        public Presenter(VideoPresenter.View view) {
            super(view);
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        /**
         * These are lifecycle hooks with no base behaviour; CameraSettingsPresenterImpl extends
         * unSubscribe to dispose its pending requests after calling this one.
         */
        public void subscribe() {

        }

        public void unSubscribe() {

        }

        public void alarm(String qid, ControlItem controlItem) {

        }

        public void light(String qid) {

        }

        public void switchNightMOde(String qid, int mode) {

        }

        public void getSirenAndLightStatus(String qId) {

        }

        /**
         * The view and player methods take the Android views, the player utility and its session
         * id as arguments, so this class keeps no reference to them; videoPath is its only field.
         */
        public void showSettingContainer(android.view.View settingsContainer, ImageButton cancel, int screenHeight) {

        }

        public void hideSettingContainer(android.view.View settingsContainer, int screenHeight) {

        }

        public void snapshot(SKYStreamPlayerUtil skyStreamPlayerUtil, long sessionId, String videoPath, CameraType camera, ControlItem item) {

        }

        public void getMuteStatus(SKYStreamPlayerUtil mPlayerUtil, long sessionId) {

        }

        public void mute(SKYStreamPlayerUtil skyStreamPlayerUtil, long sessionId) {

        }

        public void onHangup(SKYStreamPlayerUtil mPlayerUtil, long sessionId) {

        }

        public void saveSnapshot(SKYStreamPlayerUtil skyStreamPlayerUtil, long sessionId, String videoPath, CameraType camera) {

        }

        public void record(SKYStreamPlayerUtil mPlayerUtil, long sessionId, ControlItem item) {

        }

        /**
         * Note the argument order: period comes first and qid second, while the camera setting
         * methods below take qId first.
         */
        public void setDeviceLightPeriod(int period, String qid) {

        }

        public void getDeviceSettingInfo(String qId) {

        }

        public void setCameraContrast(String qId, int value) {

        }

        public void setCameraBrightness(String qId, int value) {

        }

        public void setPetMode(String qId, boolean open) {

        }

        public void setCameraNightMode(String qId, String nightMode) {

        }

        public void setCameraViewRotation(String qId, String viewRotation) {

        }

        public void setCameraMotionSensitivity(String qId, int motionAlertSensitivity) {

        }

        public void setCameraTimeDelay(String qId, int timeDelay) {

        }

        public void setCameraLightBrightness(String qId, int lightBrightness) {

        }

        public void setCameraLightPeriod(String qId, int lightPeriod) {

        }
    }

    /**
     * Callbacks deliver SDK models or plain flags to the screen; CameraSettingsPresenterImpl calls
     * changePeriod on the main thread after each light-period reply.
     */
    interface View extends IView {

        void changeAlarmStatus(VWPModifySirenOperationModel sirenModel, ControlItem item);

        void changeLightStatus(VWPDeviceLightOperationModel lightModel);

        void showOperationHints(String message);

        void changeSirenAndLightStatus(VWPQuerySirenStatusModel model);

        void changePeriod(VWPDeviceLightPeriodModel model);

        void snapshotSuccess(String absolutePath, ControlItem item);

        void snapshotFailed(ControlItem item);

        void changeMuteView(boolean mute);

        void changeRecordBtnState(boolean recording, ControlItem item);

    }
}
