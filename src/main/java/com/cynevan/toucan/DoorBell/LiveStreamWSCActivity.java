/*
 * Drives a camera live-stream screen on top of LiveStreamBaseActivity. It toggles two-way talk,
 * adjusting playback mute while talking, and takes a snapshot when either edit icon is tapped. It
 * sizes the video surface to the current orientation and chooses between the old and new
 * pre-recorded greeting flows. Microphone and, before Android 13, storage actions go through
 * LiveStreamWSCActivityPermissionsDispatcher. The dispatcher calls requestMicPhone or
 * requestStorage back either at once or from onRequestPermissionsResult once the request is
 * granted.
 */
package com.cynevan.toucan.DoorBell;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.videoplayer.stream.CameraType;

public class LiveStreamWSCActivity extends LiveStreamBaseActivity {
    public static String TAG = "<LiveStreamWSCActivity> ";

    @Override
    public void checkMicPhonePermission() {
        // requestMicPhone runs immediately if RECORD_AUDIO is already held; otherwise it runs only
        // after the grant arrives through onRequestPermissionsResult.
        LiveStreamWSCActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }

    @Override
    public void checkStorageWithPermission() {
        // From API 33 on, the snapshot runs with no storage prompt, since the legacy
        // external-storage permissions are not granted there; older releases go through the
        // dispatcher check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestStorage();
        } else {
            LiveStreamWSCActivityPermissionsDispatcher.requestStorageWithPermissionCheck(this);
        }
    }

    /**
     * Toggles talk on each call, using isAudioRecording to decide whether to start or stop.
     */
    public void requestMicPhone() {
        // Nothing happens until a player exists and a nonzero session id is set.
        if (skyStreamPlayerUtil == null || mSessionId == 0L) {
            return;
        }
        if (!isAudioRecording) {
            // When isMuted is -1 or 0, mute is switched off for the talk, and isTalkStopVoice
            // records that talking changed it so that stopping can put it back.
            if (isMuted == -1 || isMuted == 0) {
                LogUtil.e(TAG + "set voice mute when talking ,isMuted: " + isMuted);
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                setSoundViewIsChecked(1);
                isTalkStopVoice = true;
            }

            startAudio();
        } else {
            stopAudio();
            // Mute is restored only if talking turned it off and isAudioRecordingAction is not
            // set.
            if (isTalkStopVoice && !isAudioRecordingAction) {
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                setSoundViewIsChecked(0);
                isTalkStopVoice = false;
            }
            // The flag is cleared on every stop, so it affects at most one stop.
            isAudioRecordingAction = false;
        }
    }

    public void requestStorage() {
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(), mSessionId, cameraType);
    }

    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel openModelSpotlightModel) {

    }

    @Override
    public void getLightInfoFail(int marcoKey, String message) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveStreamWSCActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setSurfaceView() {
        // The camera type from the device model fixes videoWidth and videoHeight, which
        // changeSurfaceSize scales from; videoWidth must be nonzero there.
        this.cameraType = DeviceHelpUtil.getCameraType(myDevice.getDeviceModel());
        mCurrentSize = 5;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
    }

    @Override
    public void changeCurrentSize() {
        mCurrentSize = 5;
    }

    @Override
    protected void changeSurfaceSize(final int mSize) {
        DisplayMetrics dm = null;
        int w_screen = 0;
        int h_screen = 0;
        // With -1 the display metrics are used; any other value reads the decor view, which can
        // still be 0x0 before the first layout.
        if (mSize == -1) {
            dm = getResources().getDisplayMetrics();
            w_screen = dm.widthPixels;
            h_screen = dm.heightPixels;
        } else {
            w_screen = getWindow().getDecorView().getWidth();
            h_screen = getWindow().getDecorView().getHeight();
        }

        // A zero in either dimension makes the product zero, so sizing is skipped until real
        // dimensions exist.
        if (w_screen * h_screen == 0) {
            return;
        }

        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Make the measured width/height match the current orientation
        if (w_screen > h_screen && isPortrait || w_screen < h_screen && !isPortrait) {
            // For example, 1920x1080 measured while portrait becomes w_screen 1080 and h_screen
            // 1920.
            int temp = w_screen;
            w_screen = h_screen;
            h_screen = temp;
        }
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        int qcloudSurfaceViewW;
        int qcloudSurfaceViewH;
        // Portrait uses a square frame, w_screen on each side, and the video is fitted to its full
        // width. For 1920x1080 video and w_screen 1080, the height is 1080*1080/1920 = 607
        // (integer division) and top is (1080-607)/2 = 236.
        if (isPortrait) {
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
            params.width = w_screen;
            params.height = w_screen;
            frame.setLayoutParams(params);
            qcloudSurfaceViewW = w_screen;
            // Multiplying before dividing keeps precision with integer arithmetic.
            qcloudSurfaceViewH = videoHeight * w_screen / videoWidth;
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            flp.width = qcloudSurfaceViewW;
            flp.height = qcloudSurfaceViewH;
            qcloudSurfaceView.setLayoutParams(flp);
            // Center the video vertically inside the square frame
            int top = (w_screen - qcloudSurfaceViewH) / 2;
            int right = w_screen;
            int bottom = qcloudSurfaceViewH + top;

            int finalTop = top;
            int finalRight = right;
            int finalBottom = bottom;
            // The explicit bounds are set 100 ms later, after the layout pass requested by
            // setLayoutParams, so that pass does not overwrite them; the null check covers a view
            // released in the meantime.
            qcloudSurfaceView.postDelayed(() -> {
                if (qcloudSurfaceView != null) {
                    qcloudSurfaceView.layout(0, finalTop, finalRight, finalBottom);
                    qcloudSurfaceView.invalidate();
                }
            }, 100);

            qcloudSurfaceView.setFatherW_H(w_screen, w_screen);
        } else {
            // Landscape fills the screen and also fits the video to the full width, so the height
            // can exceed the screen. For 1920x1080 video on 2340x1080, the height is 1316 and top
            // is (1080-1316)/2 = -118, which crops equally above and below.
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
            params.width = w_screen;
            params.height = h_screen;
            frame.setLayoutParams(params);
            frame.invalidate();
            qcloudSurfaceViewW = w_screen;
            qcloudSurfaceViewH = videoHeight * w_screen / videoWidth;
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            flp.width = qcloudSurfaceViewW;
            flp.height = qcloudSurfaceViewH;
            qcloudSurfaceView.setLayoutParams(flp);
            // Center the video vertically inside the full-screen frame
            int top = (h_screen - qcloudSurfaceViewH) / 2;
            int right = w_screen;
            // Mirroring top gives equal margins at the top and bottom; in the example above,
            // bottom is 1080+118 = 1198.
            int bottom = h_screen - top;

            int finalTop1 = top;
            int finalBottom1 = bottom;
            int finalRight1 = right;
            qcloudSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (qcloudSurfaceView != null) {
                        qcloudSurfaceView.layout(0, finalTop1, finalRight1, finalBottom1);
                        qcloudSurfaceView.invalidate();
                    }
                }
            }, 100);
            qcloudSurfaceView.setFatherW_H(w_screen, h_screen);
            qcloudSurfaceView.setInitW_H(w_screen, qcloudSurfaceViewH, w_screen, finalBottom1);
        }
    }

    /**
     * Both icon ids lead here, and repeated fast taps are ignored before the permission check.
     */
    @OnClick({R.id.iv_viv_edit, R.id.iv_viv_edit_h})
    public void onBtnVIVEdit() {
        if (ClickUtil.isFastDoubleClick()) return;
        checkStorageWithPermission();
    }

    @Override
    public void snapshotVIVSuccess(String url) {

    }

    @Override
    public void snapshotVIVFailed(String error) {

    }

    @Override
    public void checkFwVersion() {
        // LBP05 and WSC go straight to the greeting list without any version lookup.
        if (cameraType.equals(CameraType.LBP05) || cameraType.equals(CameraType.WSC)) {
            getPreRecordingGreetingList();
        } else {
            // Other models use the firmware version cached under the device qId, and defer to the
            // base check when there is no map, no entry, or a value of -1.
            if (ServerApi.versionMap == null || !ServerApi.versionMap.containsKey(myDevice.getqId())) {
                super.checkFwVersion();
            } else {
                int versionCode = ServerApi.versionMap.get(myDevice.getqId());
                LogUtil.e(TAG + " SP versionCode = " + versionCode + " deviceModel = " + myDevice.getDeviceModel());
                if (versionCode != -1) {
                    // Versions below 37 use the old pre-record flow; for example, 36 goes to
                    // oldPreRecord and 37 goes to the greeting list.
                    if (versionCode < 37) {
                        oldPreRecord();
                    } else {
                        getPreRecordingGreetingList();
                    }
                } else {
                    super.checkFwVersion();
                }
            }
        }
    }
}
