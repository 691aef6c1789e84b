/*
 * Runs the live-stream screen for the LTC camera type: it sizes the video surface, starts
 * talk-back and snapshots behind runtime permission checks, and switches the camera's spotlight.
 * It relies on fields it does not declare, such as skyStreamPlayerUtil, mSessionId,
 * videoPresenter, myDevice and qcloudSurfaceView. Light state arrives through getLightInfoSuccess,
 * which sets spotLightEnable and the icons. A click on either light icon reads that flag to decide
 * between asking for a duration and switching on, or confirming and switching off. Spotlight
 * changes go to SkyQCloudSdk on an IO thread, and the icons are updated on the main thread.
 */
package com.cynevan.toucan.DoorBell;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.SpotlightDurDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveStreamLTCActivity extends LiveStreamBaseActivity {

    public static String TAG = "<LiveStreamLTCActivity> ";
    @BindView(R.id.iv_light)
    ImageView iv_light;

    @BindView(R.id.ll_light)
    ConstraintLayout ll_light;

    @BindView(R.id.ll_light_h)
    ConstraintLayout ll_light_h;
    @BindView(R.id.iv_light_h)
    ImageView iv_light_h;

    /**
     * 1 when the last reported spotlight status was on, otherwise 0; lightClick inverts it to
     * choose between switching on and switching off.
     */
    private int spotLightEnable = 0;

    /**
     * Created on the first switch-on request and reused afterwards, so its listener is registered
     * only once.
     */
    private SpotlightDurDialog spotlightDurDialog = null;

    @Override
    public void snapshotVIVSuccess(String jpegPath) {

    }

    @Override
    public void snapshotVIVFailed(String code) {

    }

    @Override
    public void checkFwVersion() {
        getPreRecordingGreetingList();
    }

    /**
     * Toggles two-way talk: it starts audio capture when not recording and stops it otherwise. It
     * is reached only after the dispatcher confirms RECORD_AUDIO. It does nothing until a player
     * exists and the session id is non-zero.
     */
    public void requestMicPhone() {

        if (skyStreamPlayerUtil == null || mSessionId == 0) {
            return;
        }

        if (!isAudioRecording) {
            // Before talking starts, an isMuted of -1 or 0 sets the stream's mute status to false
            // and checks the sound icon; isTalkStopVoice records that talking made this change.
            if (isMuted == -1 || isMuted == 0) {
                LogUtil.e(TAG + "set voice mute when talking ,isMuted: " + isMuted);
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                setSoundViewIsChecked(1);
                // 标记：结束通话时据此恢复声音状态
                isTalkStopVoice = true;
            }
            startAudio();
        } else {
            stopAudio();
            // The mute state is restored only when talking changed it and isAudioRecordingAction
            // is not set; in every case isAudioRecordingAction is then cleared, so it affects a
            // single stop.
            if (isTalkStopVoice && !isAudioRecordingAction) {
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                setSoundViewIsChecked(0);
                isTalkStopVoice = false;
            }
            isAudioRecordingAction = false;
        }

    }

    /**
     * Takes a snapshot of the current stream through the presenter, using the player, device id,
     * session and camera type.
     */
    public void requestStorage() {
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(), mSessionId, cameraType);
    }

    @Override
    public void checkMicPhonePermission() {
        LiveStreamLTCActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }

    @Override
    public void checkStorageWithPermission() {

        // From API 33 (TIRAMISU) the snapshot runs directly, without requesting
        // READ/WRITE_EXTERNAL_STORAGE through the dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestStorage();
            return;
        }
        LiveStreamLTCActivityPermissionsDispatcher.requestStorageWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher reruns requestMicPhone or requestStorage only when every requested
        // permission was granted.
        LiveStreamLTCActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void setSurfaceView() {

        // The camera type fixes the video dimensions that the surface sizing reads, so it must be
        // set before videoHeight and videoWidth.
        cameraType = CameraType.LTC;
        mCurrentSize = 5;

        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();

        ll_light.setVisibility(View.VISIBLE);
        ll_light_h.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeCurrentSize() {
        // Keeps the size index at 5, the same value setSurfaceView sets.
        mCurrentSize = 5;
    }

    @Override
    public void checkCameraInfo() {
        videoPresenter.timerSirenAndLight(myDevice.getqId(), 20);
        videoPresenter.timerSpotLight(qid, 2);
    }


    /**
     * Sizes the frame and the video surface to the screen and positions the surface so the video
     * is centred on the frame, possibly overflowing it. An mPictureSize of -1 uses the display
     * metrics; any other value uses the decor view's current size.
     */
    private void changeSurfaceSize1(int mPictureSize) {
        int dw;
        int dh;
        if (mPictureSize == -1) {
            dw = getResources().getDisplayMetrics().widthPixels;
            dh = getResources().getDisplayMetrics().heightPixels;

        } else {
            dw = getWindow().getDecorView().getWidth();
            dh = getWindow().getDecorView().getHeight();

        }

        int area = dw * dh;
        // A zero width or height, such as a decor view not yet laid out, leaves every size
        // untouched.
        if (area == 0) {
            return;
        }

        // After the swap, dw is the short side in portrait and the long side in landscape,
        // whatever the source reported.
        boolean isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            int tem = dh;
            dh = dw;
            dw = tem;
        }
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        // Square video takes this branch; any other aspect ratio scales the surface from the
        // video's width-to-height ratio.
        if (videoHeight == videoWidth) {
            //LTC
            if (isPortrait) {
                // Portrait, square video: the frame becomes a dw square and the surface is twice
                // that size, centred by a negative offset. For dw = 1080 the surface is 2160
                // square with offset 540, so it is laid out from -540,-540 to 1620,1620.
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams dp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                dp.width = dw;
                dp.height = dw;
                frame.setLayoutParams(dp);
                frame.invalidate();
                Log.d(TAG, "invalidate dw setPosition ltrb =" + frame.getLeft() +
                        ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W=" + 2 * dw
                        + " " + 2 * dw);
                dp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                dp.width = 2 * dw;
                dp.height = 2 * dw;
                qcloudSurfaceView.setLayoutParams(dp);
                int offset = (dp.width - dw) / 2;
                int ltrb0 = 0 - offset;
                int ltrb1 = dw + offset;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + ltrb0 +
                        ":" + ltrb0 + ":" + ltrb1 + ":" + ltrb1);
                final int left = ltrb0;
                final int top = ltrb0;
                final int right = ltrb1;
                final int bottom = ltrb1;
                // The position is applied after 100 ms so that it comes after the layout pass
                // requested by setLayoutParams, which would otherwise put the surface back at its
                // layout-parameter position. The callback returns early if qcloudSurfaceView has
                // been cleared by then.
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(left, top, right, bottom);
                        qcloudSurfaceView.invalidate();
                        LogUtil.e(TAG + "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() +
                                ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);
                // setFatherW_H gets the frame size, and setInitW_H gets the surface's width,
                // height, right edge and bottom edge, the same numbers the delayed layout uses.
                qcloudSurfaceView.setFatherW_H(dw, dw);
                qcloudSurfaceView.setInitW_H(2 * dw, 2 * dw, ltrb1, ltrb1);
            } else {
                // Landscape, square video: the frame fills dw by dh, and the surface is a dw
                // square shifted up to centre it vertically. For 2340 by 1080 the offset is (2340
                // - 1080) / 2 = 630, which gives a top of -630 and a bottom of 1710.
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams dp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                dp.width = dw;
                dp.height = dh;
                frame.setLayoutParams(dp);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() +
                        ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw
                        + " " + dw);
                dp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                dp.width = dw;
                dp.height = dw;
                qcloudSurfaceView.setLayoutParams(dp);
                int offset = (dp.height - dh) / 2;
                int ltrb0 = 0 - offset;
                int ltrb1 = dh + offset;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + 0 +
                        ":" + ltrb0 + ":" + dw + ":" + ltrb1);
                final int last_dw = dw;
                final int left = 0;
                final int top = ltrb0;
                final int right = last_dw;
                final int bottom = ltrb1;
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(left, top, right, bottom);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() +
                            ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }, 100);

                qcloudSurfaceView.setFatherW_H(dw, dh);
                qcloudSurfaceView.setInitW_H(dw, dw, dw, ltrb1);
            }

        } else {
            // Portrait, non-square video: the frame is a dw square, and the surface is dw high and
            // as wide as the video ratio gives, centred horizontally. For dw = 1080 and a 1920 by
            // 1080 video, w = 1920 and the offset is 420, so left is -420 and right is 1500.
            if (isPortrait) {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams dp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                dp.width = dw;
                dp.height = dw;
                frame.setLayoutParams(dp);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() +
                        ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                // Multiplying before dividing keeps the integer result accurate to the pixel
                // before it is truncated.
                int w = dw * videoWidth / videoHeight;
                int h = dw;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw
                        + " " + w);
                dp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                dp.width = w;
                dp.height = h;
                qcloudSurfaceView.setLayoutParams(dp);
                int offset = (dp.width - dw) / 2;
                int ltrb0 = 0 - offset;
                int ltrb1 = dw + offset;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + ltrb0 +
                        ":" + 0 + ":" + ltrb1 + ":" + dw);
                final int left = ltrb0;
                final int top = 0;
                final int right = ltrb1;
                final int bottom = dw;
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(left, top, right, bottom);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() +
                            ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }, 100);

                qcloudSurfaceView.setFatherW_H(dw, dw);
                qcloudSurfaceView.setInitW_H(w, dw, ltrb1, dw);
            } else {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams dp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                dp.width = dw;
                dp.height = dh;
                frame.setLayoutParams(dp);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() +
                        ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int w = dw;
                int h = videoHeight * w / videoWidth;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + h
                        + " " + dw);
                dp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                dp.width = w;
                dp.height = h;
                qcloudSurfaceView.setLayoutParams(dp);
                // When h is smaller than dh the offset turns negative, and the surface sits inside
                // the frame with bands above and below.
                int offset = (dp.height - dh) / 2;
                int ltrb0 = 0 - offset;
                int ltrb1 = dh + offset;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + 0 +
                        ":" + ltrb0 + ":" + dw + ":" + ltrb1);
                final int last_dw = dw;
                final int left = 0;
                final int top = ltrb0;
                final int right = last_dw;
                final int bottom = ltrb1;
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(left, top, right, bottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() +
                                ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(dw, dh);
                qcloudSurfaceView.setInitW_H(dw, h, dw, ltrb1);
            }
        }
    }

    /**
     * Both light icons reach this handler through the view binding.
     */
    @OnClick({R.id.iv_light, R.id.iv_light_h})
    public void lightClick() {

        setSportLightInfo();
    }


    /**
     * Inverts the last known state: off (0) leads to the duration dialog for switching on, and on
     * (1) leads to the confirmation for switching off.
     */
    private void setSportLightInfo() {
        setSpotlightDur(1 - spotLightEnable);
    }


    /**
     * Sends the spotlight setting to the device: enable is 1 or 0, and min is the chosen duration,
     * which is 0 when switching off. The SDK call runs on an IO thread, and its callback feeds the
     * stream. Code 0 emits the returned model; any other code fails with the code and message
     * joined into one text.
     */
    private void setSportLight(int enable, int min) {

        OpenModelSpotlightModel obSpotLight = new OpenModelSpotlightModel();
        obSpotLight.setkDstUid(qid);
        obSpotLight.setRequestTimeout(6000000);
        obSpotLight.setSpotlightEnable(enable);
        obSpotLight.setSpotlighduration(min);
        // Added to mCompositeDisposable alongside the activity's other subscriptions, so it can be
        // disposed with them.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<OpenModelSpotlightModel>) e -> {
                    SkyQCloudSdk.Instance().modifySpotlightMode(obSpotLight, 0,
                            new ResponseCallback<OpenModelSpotlightModel>() {
                                @Override
                                public void responseStatus(int code, String msg, OpenModelSpotlightModel obj) {
                                    LogUtil.e("getSpotlightInfo code:" + code + " msg:" + msg);
                                    if (code == 0) {
                                        e.onNext(obj);
                                    } else {
                                        e.onError(new Throwable(code + msg));
                                    }
                                }
                            });
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(obj -> {
                    // On success the icons follow the requested state; switching on also stores
                    // the remaining time the device reports, which the switch-off prompt later
                    // shows.
                    if (enable == 1) {
                        myDevice.setSpotlightDuration(obj.getRemainTimes());
                        iv_light.setImageResource(R.mipmap.live_tab_icon_light);
                        iv_light_h.setImageResource(R.mipmap.live_tab_icon_light);
                    } else {
                        iv_light.setImageResource(R.mipmap.live_tab_icon_light_gray);
                        iv_light_h.setImageResource(R.mipmap.live_tab_icon_light_gray);
                    }
                })
                .doOnError(e -> {
                })
                .subscribe());

    }

    /**
     * Asks the user before changing the light. Switching on needs a duration from
     * SpotlightDurDialog. Switching off needs a yes in a CommomDialog whose text shows the device
     * name and the stored spotlight duration passed through TimeTools.addSecondDate.
     */
    private void setSpotlightDur(int enable) {
        if (enable == 1) {
            if (spotlightDurDialog == null) {
                spotlightDurDialog = new SpotlightDurDialog(this);
                // The listener captures enable from the first call; this branch runs only with
                // enable 1, so the reused dialog always switches the light on.
                spotlightDurDialog.setListener(new SpotlightDurDialog.SnoozeMotionClickListener() {
                    @Override
                    public void SnoozeClick(int min) {
                        spotlightDurDialog.dismiss();
                        setSportLight(enable, min);
                    }

                    // Cancelling sends nothing and leaves the light as it is.
                    @Override
                    public void cancel() {
                    }
                });
            }
            spotlightDurDialog.show();
        } else {
            // A new confirmation dialog is built for each switch-off request, unlike the duration
            // dialog, which is reused.
            CommomDialog dialog = new CommomDialog(this, com.cynevan.toucan.R.style.dialog,
                    String.format(getString(com.cynevan.toucan.R.string.Light_resume_tips), myDevice.getDeviceName(), TimeTools.addSecondDate(myDevice.getSpotlightDuration())), listener);
            dialog.setPositiveButton(getString(com.cynevan.toucan.R.string.yes));
            dialog.setNegativeButton(getString(com.cynevan.toucan.R.string.no));
            dialog.show();
        }

    }

    // Turns the spotlight off when the user confirms
    CommomDialog.OnCloseListener listener = new CommomDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, boolean confirm) {
            if (confirm) {
                setSportLight(0, 0);
            }
            dialog.dismiss();
        }
    };

    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel obSpotLight) {
        // Any status other than 1 counts as off.
        if (obSpotLight.getSpotlightStatus() != 1) {
            spotLightEnable = 0;
        } else {
            spotLightEnable = 1;
        }

        if (spotLightEnable == 1) {
            // The remaining time is stored only while the light is on, so the switch-off prompt
            // can show it.
            myDevice.setSpotlightDuration(obSpotLight.getRemainTimes());
            iv_light.setImageResource(R.mipmap.live_tab_icon_light);
            iv_light_h.setImageResource(R.mipmap.live_tab_icon_light);
        } else {
            iv_light.setImageResource(R.mipmap.live_tab_icon_light_gray);
            iv_light_h.setImageResource(R.mipmap.live_tab_icon_light_gray);
        }
    }

    @Override
    public void getLightInfoFail(int code, String msg) {

    }

}
