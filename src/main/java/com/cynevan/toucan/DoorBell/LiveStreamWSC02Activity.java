/*
 * Live-view screen for one camera family. It sizes the video surface inside its frame, runs talk
 * and snapshot actions behind runtime permissions, and picks a greeting flow from the camera type
 * and firmware version. setSurfaceView sets cameraType and the video size from the device model,
 * and changeSurfaceSize, requestStorage and checkFwVersion all read those fields. Talking goes
 * checkMicPhonePermission → dispatcher → requestMicPhone, which switches recording on or off.
 * Snapshots go from either edit button → checkStorageWithPermission → requestStorage, which calls
 * the presenter with the shared player, session id and device qId.
 */
package com.cynevan.toucan.DoorBell;

import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.videoplayer.stream.CameraType;

public class LiveStreamWSC02Activity extends LiveStreamBaseActivity {

    /**
     * Some calls pass this prefix as a separate log tag, and others join it into the message text.
     */
    public static String TAG = "<LiveStreamWSC02Activity> ";

    /**
     * The snapshot and light-info callbacks do nothing in this activity.
     */
    @Override
    public void snapshotVIVFailed(String fail) {

    }

    @Override
    public void snapshotVIVSuccess(String jpgPath) {

    }

    @Override
    public void getLightInfoFail(int error, String msg) {

    }

    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel spotlight) {

    }

    @Override
    public void checkMicPhonePermission() {
        // The dispatcher calls requestMicPhone at once if RECORD_AUDIO is already held, and
        // otherwise only after the user grants it.
        LiveStreamWSC02ActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }


    @Override
    public void checkStorageWithPermission() {
        // storage permissions are not requested on Android 13 and later
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestStorage();
            return;
        }
        // Below Android 13, the snapshot first needs both read and write external storage, which
        // the dispatcher checks or requests before it calls requestStorage.
        LiveStreamWSC02ActivityPermissionsDispatcher.requestStorageWithPermissionCheck(this);
    }

    /**
     * Switches talking on or off, based on isAudioRecording. Nothing happens when there is no
     * player or when mSessionId is 0. Starting talk may change the playback sound state, and
     * stopping talk changes it back, with isTalkStopVoice linking the two calls.
     */
    public void requestMicPhone() {
        if (skyStreamPlayerUtil != null && mSessionId != 0L) {
            if (!isAudioRecording) {
                // When isMuted is -1 or 0, playback gets setAudioMuteStatus(false) and the sound
                // view is set to 1 before audio starts, and isTalkStopVoice records this so the
                // stop branch can undo it.
                if (isMuted == -1 || isMuted == 0) {
                    LogUtil.e(TAG + "set voice mute when talking ,isMuted: " + isMuted);
                    skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                    setSoundViewIsChecked(1);
                    isTalkStopVoice = true;
                }
                startAudio();
            } else {
                stopAudio();
                // restore the sound state changed when talking started
                if (isTalkStopVoice && !isAudioRecordingAction) {
                    skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                    setSoundViewIsChecked(0);
                    isTalkStopVoice = false;
                }
                // Every stop clears isAudioRecordingAction, so it can block the sound restore for
                // one stop only.
                isAudioRecordingAction = false;
            }
        }
    }

    public void requestStorage() {
        // Uses cameraType and the current session, so setSurfaceView and a live session must come
        // first. The success and failure callbacks above are empty here.
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(), mSessionId, cameraType);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code to mic or storage and runs that action only when
        // the results show it granted.
        LiveStreamWSC02ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setSurfaceView() {


        // cameraType comes from the device model, and the fixed video width and height come from
        // it. changeSurfaceSize divides by those dimensions later.
        cameraType = DeviceHelpUtil.getCameraType(myDevice.getDeviceModel());


        // Size mode 4 is kept for this device; changeCurrentSize sets the same value again.
        mCurrentSize = 4;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();


    }

    @Override
    public void changeCurrentSize() {
        mCurrentSize = 4;
    }

    /**
     * Gives the frame the visible area and gives the surface view a box that is equal or larger
     * and centered with negative offsets, so the video spills evenly past the frame edges. There
     * are four cases: square or non-square video, each in portrait or landscape. Each case also
     * passes the frame size, its own size and its far edges to the surface view.
     */
    @Override
    protected void changeSurfaceSize(int mCurrentSize) {

        int sw;
        int sh;
        int dw;
        int dh;
        int ow;
        int oh;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // -1 uses the full display size; any other value uses the decor view, which reports 0
        // until it has been laid out.
        if (mCurrentSize == -1) {
            sw = getResources().getDisplayMetrics().widthPixels;
            sh = getResources().getDisplayMetrics().heightPixels;

        } else {

            sw = this.getWindow().getDecorView().getWidth();
            sh = this.getWindow().getDecorView().getHeight();

        }

        // A zero width or height means nothing has been measured yet, so the method returns and
        // leaves every layout unchanged.
        if (sw * sh == 0) {
            return;
        }


        // The measured size may still be in the old orientation. For example, 2340×1080 reported
        // while in portrait is swapped to dw=1080, dh=2340, so dw is always the current width.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = sh;
            dh = sw;
        } else {
            dw = sw;
            dh = sh;
        }



        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);

        // Square video in portrait: the frame is a dw×dw square and the surface is twice that
        // size.
        if (videoHeight == videoWidth) { //1:1比例时候
            if (isPortrait) {
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);


                ow = (dw);
                oh = (dw);
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
                mParams.width = ow;
                mParams.height = oh;
                frame.setLayoutParams(mParams);
                frame.invalidate();
                Log.d(TAG, "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

                // With dw=1080 the surface is 2160×2160, which is 540 px larger than the frame on
                // every side.
                ow = (dw * 2);
                oh = (dw * 2);
                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W=" + ow + " " + oh);


                FrameLayout.LayoutParams mParams0 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mParams0.width = ow;
                mParams0.height = oh;
                qcloudSurfaceView.setLayoutParams(mParams0);


                int layLeft;
                int layTop;
                int layRight;
                int layBottom;


                // With dw=1080 and ow=2160: left/top = -540 and right/bottom = 1620, which centers
                // the surface on the frame.
                layLeft = -(ow - dw) / 2;
                layTop = layLeft;
                layRight = dw + (ow - dw) / 2;
                layBottom = layRight;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + layLeft + ":" + layTop + ":" + layRight + ":" + layBottom);

                int finalLayLeft = layLeft;
                int finalLayTop = layTop;
                int finalLayRight = layRight;
                int finalLayBottom = layBottom;
                // setLayoutParams starts a new layout pass that would reset the view's position,
                // so the negative bounds are applied 100 ms later, after that pass.
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field can be null by the time this delayed task runs, so the task
                        // stops without touching the view.
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(finalLayLeft, finalLayTop, finalLayRight, finalLayBottom);
                        qcloudSurfaceView.invalidate();
                        LogUtil.e(TAG + "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);


                qcloudSurfaceView.setFatherW_H(dw, dw);
                qcloudSurfaceView.setFatherTopAndBottom(dw, dw);
                qcloudSurfaceView.setInitW_H(ow, oh, finalLayRight, finalLayRight);

            } else {
                // Square video in landscape: the frame takes the full dw×dh area and the surface
                // is a dw×dw square centered vertically.
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);


                ow = (dw);
                oh = (dh);
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
                mParams.width = ow;
                mParams.height = oh;
                frame.setLayoutParams(mParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());


                ow = (dw);
                oh = (dw);
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + ow + " " + oh);


                FrameLayout.LayoutParams mParams0 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mParams0.width = ow;
                mParams0.height = oh;
                qcloudSurfaceView.setLayoutParams(mParams0);


                int layLeft;
                int layTop;
                int layRight;
                int layBottom;

                layLeft = 0;
                // With dw=2340 and dh=1080: top = -(2340-1080)/2 = -630 and bottom = 1080+630 =
                // 1710, while left and right match the frame.
                layTop = -(ow - dh) / 2;
                layRight = dw;
                layBottom = dh + (ow - dh) / 2;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + layLeft + ":" + layTop + ":" + layRight + ":" + layBottom);

                int finalLayLeft = layLeft;
                int finalLayTop = layTop;
                int finalLayRight = layRight;
                int finalLayBottom = layBottom;
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(finalLayLeft, finalLayTop, finalLayRight, finalLayBottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);

                qcloudSurfaceView.setFatherW_H(dw, dh);
                qcloudSurfaceView.setFatherTopAndBottom(dw, dh);
                qcloudSurfaceView.setInitW_H(ow, ow, finalLayRight, finalLayBottom);




            }
        } else {//非1:1比例时候


            // Non-square video in portrait: the frame is a dw×dw square, and the surface fills its
            // height and keeps the video's aspect ratio, so it overflows sideways.
            if (isPortrait) {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

                ow = (dw);
                oh = (dw);
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
                mParams.width = ow;
                mParams.height = oh;
                frame.setLayoutParams(mParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

                // For 1920×1080 video and dw=1080, ow0 = 1920*1080/1080 = 1920. The integer
                // division needs a non-zero videoHeight.
                int ow0 = (videoWidth * dw / videoHeight);
                int oh0 = (dw);
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + oh0 + " " + ow0);


                FrameLayout.LayoutParams mParams0 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mParams0.width = ow0;
                mParams0.height = oh0;
                qcloudSurfaceView.setLayoutParams(mParams0);


                int layLeft;
                int layTop;
                int layRight;
                int layBottom;


                // With ow0=1920 and dw=1080: left = -420 and right = 1500, while top 0 and bottom
                // dw match the frame.
                layLeft = -(ow0 - dw) / 2;
                layTop = 0;
                layRight = dw + (ow0 - dw) / 2;
                layBottom = dw;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + layLeft + ":" + layTop + ":" + layRight + ":" + layBottom);

                int finalLayLeft = layLeft;
                int finalLayTop = layTop;
                int finalLayRight = layRight;
                int finalLayBottom = layBottom;
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(finalLayLeft, finalLayTop, finalLayRight, finalLayBottom);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }, 100);

                qcloudSurfaceView.setFatherW_H(dw, dw);
                qcloudSurfaceView.setFatherTopAndBottom(dw, dw);
                qcloudSurfaceView.setInitW_H(ow0, oh0, finalLayRight, finalLayBottom);
            } else {


                // Non-square video in landscape: the frame takes dw×dh, and the surface takes the
                // full width with the height scaled to the video aspect ratio.
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);


                ow = (dw);
                oh = (dh);
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
                mParams.width = ow;
                mParams.height = oh;
                frame.setLayoutParams(mParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

                ow = (dw);
                // For 1920×1080 video and dw=2340, oh = 1080*2340/1920 = 1316 (the integer
                // division drops .25).
                oh = (videoHeight * dw / videoWidth);
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + oh + " " + ow);


                FrameLayout.LayoutParams mParams0 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mParams0.width = ow;
                mParams0.height = oh;
                qcloudSurfaceView.setLayoutParams(mParams0);


                int layLeft;
                int layTop;
                int layRight;
                int layBottom;


                layLeft = 0;
                // With oh=1316 and dh=1080: top = -(236)/2 = -118 and bottom = 1080+118 = 1198.
                layTop = -(oh - dh) / 2;
                layRight = dw;
                layBottom = dh + (oh - dh) / 2;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + layLeft + ":" + layTop + ":" + layRight + ":" + layBottom);

                int finalLayLeft = layLeft;
                int finalLayTop = layTop;
                int finalLayRight = layRight;
                int finalLayBottom = layBottom;
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(finalLayLeft, finalLayTop, finalLayRight, finalLayBottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);

                qcloudSurfaceView.setFatherW_H(dw, dh);
                qcloudSurfaceView.setFatherTopAndBottom(dw, dh);
                qcloudSurfaceView.setInitW_H(ow, oh, finalLayRight, finalLayBottom);


            }
        }

    }

    /**
     * Both the portrait and horizontal edit buttons call this. A second tap soon after the first
     * is dropped, so only one permission check and one snapshot run.
     */
    @OnClick({R.id.iv_viv_edit, R.id.iv_viv_edit_h})
    public void onBtnVIVEdit() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        checkStorageWithPermission();
    }

    @Override
    public void checkFwVersion() {

        // LBP05, WSC and WSC2 always load the greeting list, with no firmware check.
        if (cameraType.equals(CameraType.LBP05) || cameraType.equals(CameraType.WSC) || cameraType.equals(CameraType.WSC2)) {
            getPreRecordingGreetingList();
        } else {

            // Other models use the cached firmware version for this qId. For example, 36 takes
            // oldPreRecord and 37 or above takes the greeting list, while a missing entry or -1
            // falls back to the base behaviour.
            if (ServerApi.versionMap != null && ServerApi.versionMap.containsKey(myDevice.getqId())) {
                int version = ServerApi.versionMap.get(myDevice.getqId());
                LogUtil.e(TAG + " SP versionCode = " + version + " deviceModel = " + myDevice.getDeviceModel());
                if (version != -1) {

                    if (version < 37) {
                        oldPreRecord();
                    } else {
                        getPreRecordingGreetingList();
                    }
                } else {
                    super.checkFwVersion();
                }

            } else {
                super.checkFwVersion();
            }

        }

    }

}
