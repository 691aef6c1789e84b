/*
 * Adapts the live stream screen for one family of devices. Microphone and storage actions are
 * routed through the permission dispatcher. Two-way talk is toggled on and off while the speaker
 * mute state is kept in step. Greeting loading is chosen by firmware version. setSurfaceView
 * derives cameraType and the video size from the device model, and both requestStorage and
 * checkFwVersion read that cameraType.
 */
package com.cynevan.toucan.DoorBell;

import android.os.Build;

import butterknife.OnClick;

import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.videoplayer.stream.CameraType;

public class LiveStreamLBPActivity extends LiveStreamBaseActivity {

    public static String TAG = "<LiveStreamLBPActivity> ";

    @Override
    public void checkMicPhonePermission() {
        LiveStreamLBPActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }

    @Override
    public void checkStorageWithPermission() {

            // On API 33 and above requestStorage is called here directly. Older versions go
            // through the storage permission check instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestStorage();
            } else {
                LiveStreamLBPActivityPermissionsDispatcher.requestStorageWithPermissionCheck(this);
            }
    }

    /**
     * Reached through the dispatcher once RECORD_AUDIO is held; each call flips talk mode.
     * Example: with isMuted at 0 and no recording, it unmutes the player, shows sound as on, sets
     * isTalkStopVoice and starts audio. The next call stops audio and, because isTalkStopVoice is
     * set and isAudioRecordingAction is false, mutes again so the speaker returns to its earlier
     * state.
     */
    public void requestMicPhone() {
        // With no player, or a session id of 0, there is no stream to talk on, so the toggle does
        // nothing.
        if (skyStreamPlayerUtil == null || mSessionId == 0) {
            return;
        }
        if (!isAudioRecording) {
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
            // Reset on every stop, so the flag suppresses the re-mute only for the one stop it was
            // set for.
            isAudioRecordingAction = false;
        }
    }

    /**
     * Asks the presenter for a snapshot using the current player, device qId, session and camera
     * type.
     */
    public void requestStorage() {
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(), mSessionId, cameraType);
    }

    /**
     * super runs first. The dispatcher then resumes the pending microphone or storage action if
     * every requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveStreamLBPActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setSurfaceView() {
        cameraType = DeviceHelpUtil.getCameraType(myDevice.getDeviceModel());
        // Both this method and changeCurrentSize set mCurrentSize to 5, so a size change leaves it
        // at the same value.
        mCurrentSize = 5;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
    }

    @Override
    public void changeCurrentSize() {
        mCurrentSize = 5;
    }

    @Override
    public void snapshotVIVSuccess(String jpgPath) {

    }

    @Override
    public void snapshotVIVFailed(String fail) {

    }

    @OnClick({R.id.edit_vivnote, R.id.edit_image})
    public void onBtnVIVEdit() {
        // ClickUtil filters rapid repeat taps, so one tap on either edit control starts only one
        // storage check and snapshot.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        checkStorageWithPermission();
    }

    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel openModelSpotlightModel) {

    }

    @Override
    public void getLightInfoFail(int code, String msg) {

    }
    /**
     * LBP05 and WSC cameras always use the greeting list. Other models look up the version cached
     * under their qId: 36 leads to oldPreRecord, 37 or more to getPreRecordingGreetingList, and -1
     * or no entry falls back to the base class.
     */
    @Override
    public void checkFwVersion() {
        if (cameraType.equals(CameraType.LBP05) || cameraType.equals(CameraType.WSC)) {
            getPreRecordingGreetingList();
        }else {
            if (ServerApi.versionMap != null && ServerApi.versionMap.containsKey(myDevice.getqId())) {
                int versionCode = ServerApi.versionMap.get(myDevice.getqId());
                LogUtil.e(TAG + " SP versionCode = " + versionCode + " deviceModel = " + myDevice.getDeviceModel());
                if (versionCode != -1) {
                    if (versionCode < 37){
                        oldPreRecord();
                    }else {
                        getPreRecordingGreetingList();
                    }
                }else {
                    super.checkFwVersion();
                }
            }else {
                super.checkFwVersion();
            }
        }
    }
}
