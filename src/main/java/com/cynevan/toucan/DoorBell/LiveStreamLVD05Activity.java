package com.cynevan.toucan.DoorBell;

import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.videoplayer.stream.CameraType;

/**
 * Live view for the LVD05 doorbell: the shared single-lens screen with the LVD05 picture size and
 * talk behind the microphone permission. It has no picture-in-picture.
 */
public class LiveStreamLVD05Activity extends LiveStreamBaseActivity {

    public static String TAG = "<LiveStreamLVD05Activity> ";

    @Override
    public void checkMicPhonePermission() {
        LiveStreamLVD05ActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }

    /**
     * Toggles talk. It does nothing until a player and an open session (nonzero id) exist.
     */
    public void requestMicPhone() {
        if (skyStreamPlayerUtil == null || mSessionId == 0) {
            return;
        }
        if (!isAudioRecording) {
            // A muted stream (-1 or 0) is unmuted while talking; isTalkStopVoice lets stopping put
            // the mute back.
            if (isMuted == -1 || isMuted == 0) {
                LogUtil.e(TAG + "set voice mute when talking ,isMuted: " + isMuted);
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                setSoundViewIsChecked(1);
                isTalkStopVoice = true;
            }
            startAudio();
        } else {
            stopAudio();
            if (isTalkStopVoice && !isAudioRecordingAction) {
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                setSoundViewIsChecked(0);
                isTalkStopVoice = false;
            }
            isAudioRecordingAction = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveStreamLVD05ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setSurfaceView() {
        // 2176 x 1920; changeCurrentSize keeps the size mode at 5 in portrait.
        cameraType = CameraType.LVD05;
        mCurrentSize = 5;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
    }

    @Override
    public void changeCurrentSize() {
        mCurrentSize = 5;
    }

    /**
     * The quick replies come from the cloud's pre-recorded greeting list.
     */
    @Override
    protected void checkFwVersion() {
        getPreRecordingGreetingList();
    }

    @Override
    public void snapshotVIVSuccess(String jpgPath) {

    }

    @Override
    public void snapshotVIVFailed(String fail) {

    }

    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel openModelSpotlightModel) {

    }

    @Override
    public void getLightInfoFail(int code, String msg) {

    }
}
