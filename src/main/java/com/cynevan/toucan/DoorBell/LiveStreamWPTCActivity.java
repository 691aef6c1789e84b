/*
 * Runs the live-view screen for a camera with direction and preset controls, filling in the hooks
 * of StreamingBaseActivity: layout, surface sizing, retry overlay, talk-back audio, guide overlay
 * positions and permission checks. onCreate wires the two home buttons to a preset request and
 * maps StreamView direction taps to directionOp codes. It also registers a snooze listener whose
 * dialog either finishes the screen or closes the snooze and calls resumeLiving. The talk and
 * snapshot buttons go through permission checks that lead to requestMicPhone and requestStorage.
 * Shared base-class state such as isRelayOrPTPLiving, mSessionId and isAudioRecording decides
 * whether each action runs.
 */
package com.cynevan.toucan.DoorBell;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelCtrlPtzPreSetModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.EventBus.SnoozeUpdateEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AudioUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.WPTCRequestUtils;
import com.cynevan.toucan.View.StreamView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.dashboard.DashboardUtils;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;

/**
 * 无线球机
 * <p>
 * Live Streaming activity
 */
public class LiveStreamWPTCActivity extends StreamingBaseActivity {
    /**
     * Prefix for this screen's log lines; the trailing space lets messages be appended directly.
     */
    public static String TAG = "<LiveStreamWPTCActivity> ";

    /**
     * iv_home and iv_home_h get identical click handlers in onCreate, so a change to one should be
     * made to both.
     */
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_home_h)
    ImageView iv_home_h;

    /**
     * control_view and control_view_h share the same flag-to-direction mapping in onCreate; keep
     * both switch blocks in step.
     */
    @BindView(R.id.control_view)
    StreamView control_view;
    @BindView(R.id.control_view_h)
    StreamView control_view_h;

    /**
     * Posts with a 100 ms delay so line_view has been laid out first; read earlier, getTop and
     * getBottom can still be zero. It passes line_view's top and bottom to setFatherW_H. It is
     * called from the portrait branch of changeSurfaceSize, so it overwrites the setFatherW_H(dw,
     * dh) value set there about 100 ms later.
     */
    private void initgetViewW_H() {
        line_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                qcloudSurfaceView.setFatherW_H(line_view.getTop(), line_view.getBottom());
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Talk-back is driven by the full_duplex and talk_h icons instead of talk_layout. Both
        // icons start in the idle mic image, and startAudio swaps them to the highlighted one.
        talk_layout.setVisibility(View.GONE);
        titleView.setTitleBackgroundColor(LiveStreamWPTCActivity.this.getColor(R.color.main_text_black));
        full_duplex.setImageResource(R.mipmap.liveview_icon_mic_mini);
        talk_h.setImageResource(R.mipmap.liveview_icon_mic_mini);
        // 回到 home
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Controls are ignored until isRelayOrPTPLiving is set, so no preset request goes
                // out before the stream is up.
                if (!isRelayOrPTPLiving) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) return;
                // Sends a preset request with arguments 0 and 2 for this camera's qid. The
                // callbacks only call super, so nothing on screen changes on success or failure.
                WPTCRequestUtils.setOpenModelCtrlPtzPreSetModel(0, 2, qid, new XinAnRequestCallBack() {
                    @Override
                    public void reqestFinish(ResponseMode responseMode) {
                        super.reqestFinish(responseMode);
                    }

                    @Override
                    public void reqestError(int code, String msg) {
                        super.reqestError(code, msg);
                    }
                });
            }
        });
        // 回到 home
        iv_home_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRelayOrPTPLiving) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) return;
                // Same gate, debounce and preset request as the iv_home handler above.
                WPTCRequestUtils.setOpenModelCtrlPtzPreSetModel(0, 2, qid, new XinAnRequestCallBack() {
                    @Override
                    public void reqestFinish(ResponseMode responseMode) {
                        super.reqestFinish(responseMode);
                    }

                    @Override
                    public void reqestError(int code, String msg) {
                        super.reqestError(code, msg);
                    }
                });
            }
        });
        // Translates StreamView tap flags into direction codes: 1→1, 2→3, 3→2, 4→4. For example,
        // flag 2 sends directionOp(3). Any other flag sends nothing.
        control_view.setClickFanXian(new StreamView.ClickFanXian() {
            @Override
            public void click(int flage) {
                switch (flage) {
                    case 1:
                        directionOp(1);
                        break;
                    case 2:
                        directionOp(3);
                        break;
                    case 3:
                        directionOp(2);
                        break;
                    case 4:
                        directionOp(4);
                        break;

                }
            }
        });

        control_view_h.setClickFanXian(new StreamView.ClickFanXian() {
            @Override
            public void click(int flage) {
                switch (flage) {
                    case 1:
                        directionOp(1);
                        break;
                    case 2:
                        directionOp(3);
                        break;
                    case 3:
                        directionOp(2);
                        break;
                    case 4:
                        directionOp(4);
                        break;

                }
            }
        });

        // Receive do not disturb monitoring
        WPTCRequestUtils.setSnoozeStatusListener(new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode responseMode) {
                // Runs each time the snooze listener reports, and opens a new dialog on every
                // report.
                super.reqestFinish(responseMode);
                // A bind type of 1 gets a single OK button that closes the screen. Any other bind
                // type can choose "view", which closes the snooze and resumes the stream, or
                // cancel, which posts a SnoozeUpdateEvent and leaves the screen.
                if (myDevice.getBindType() == 1) {
                    new CommomDialog(mContext, R.style.dialog, getString(R.string.wptc_snooze_mode_msg_shared, myDevice.getDeviceName()), (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.ok)).show();
                } else {
                    new CommomDialog(mContext, R.style.dialog, getString(R.string.wptc_snooze_mode_msg, myDevice.getDeviceName()), (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            // The dialog is dismissed before the close request, so resumeLiving
                            // runs only from that request's success callback. On error the screen
                            // stays open with no dialog.
                            closeSnoozeStatusSchedule(qid);
                        } else {
                            // The event carries the camera qid and is posted before finish, so
                            // subscribers learn the snooze is still on while this screen goes
                            // away.
                            EventBus.getDefault().post(new SnoozeUpdateEvent(qid));
                            dialog.dismiss();
                            finish();
                        }
                    }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.view)).show();
                }
            }

            @Override
            public void reqestError(int code, String msg) {
                super.reqestError(code, msg);
            }
        });
    }

    /**
     * 隐藏重连按钮
     */
    @Override
    protected void hideRetryButton() {
        // Acts only while the loading overlay is visible, so repeated calls after the first do
        // nothing. It re-enables voice and full-screen clicks. When live_time is 1 it just resets
        // the mic icons; otherwise it restarts audio capture through startAudio.
        if (null != loading && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
            disable_layout.setVisibility(View.GONE);
            voice.setClickable(true);
            full_screen.setClickable(true);
            LogUtil.e("full_duplex hideRetryButton live_time:" + live_time);
            if (live_time == 1) {
                full_duplex.setImageResource(R.mipmap.liveview_icon_mic_mini);
                talk_h.setImageResource(R.mipmap.liveview_icon_mic_mini);
                LogUtil.e("full_duplex hideRetryButton");
            } else {
                startAudio();
            }
        }
    }

    @Override
    protected void showRetryButton() {
        // Shows the loading overlay and disable layout and resets both mic icons to idle.
        // isAudioRecording is not changed here.
        loading.setVisibility(View.VISIBLE);
        disable_layout.setVisibility(View.VISIBLE);
        full_duplex.setImageResource(R.mipmap.liveview_icon_mic_mini);
        talk_h.setImageResource(R.mipmap.liveview_icon_mic_mini);
        LogUtil.e("full_duplex showRetryButton");
    }

    /**
     * 对讲
     */
    @OnClick({R.id.full_duplex, R.id.talk_h})
    @Override
    public void onBtnTakeAudio() {
        // Same live-stream gate and debounce as the other controls. An analytics event with Type
        // "MIC" is logged before the permission check; the toggle itself happens in
        // requestMicPhone.
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) return;
        Bundle params = new Bundle();
        params.putString("Type", "MIC");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", params);
        LogUtil.e("full_duplex onBtnTakeAudio");
        checkMicPhonePermission();
    }

    /**
     * 开启对讲
     */
    @Override
    protected void startAudio() {
        // With Bluetooth A2DP active, recording audio is rerouted through choiceRecordAudio, and
        // isStopAudio records this so stopAudio can restore the audio model. Both callbacks are
        // empty, so capture starts without waiting for the reroute to finish.
        if (AudioUtils.INSTANCE.isBluetoothA2dpOn(mContext)) {
            isStopAudio = true;
            AudioUtils.INSTANCE.choiceRecordAudio(mContext, new AudioUtils.OnCallback() {
                @Override
                public void finished() {
                }

                @Override
                public void error() {
                }
            });
        }
        // The capture result is only logged. The icons and isAudioRecording switch to the talking
        // state whatever ret is.
        int ret = skyStreamPlayerUtil.startCaptureAudio(mSessionId);
        talk_h.setImageResource(R.mipmap.liveview_icon_mic_mini_highlight);
        full_duplex.setImageResource(R.mipmap.liveview_icon_mic_mini_highlight);
        LogUtil.e("full_duplex finished: " + ret);
        isAudioRecording = true;
    }

    /**
     * 关闭对讲
     */
    @Override
    protected void stopAudio() {
        // The Bluetooth routing is undone first, so it is restored even when no session exists.
        if (isStopAudio) {
            AudioUtils.INSTANCE.choiceAudioModel(mContext);
            isStopAudio = false;
        }

        // A session id of 0 means there is no stream. The method returns here before stopping
        // capture, leaving the icons and isAudioRecording unchanged.
        if (0 == mSessionId) return;
        int ret = skyStreamPlayerUtil.stopCaptureAudio(mSessionId);
        talk_h.setImageResource(R.mipmap.liveview_icon_mic_mini);
        full_duplex.setImageResource(R.mipmap.liveview_icon_mic_mini);
        LogUtil.e("full_duplex stopAudio: " + ret);
        isAudioRecording = false;
    }

    @Override
    protected void guidUI() {
        // Each of the four listeners below runs once, after layout, so the measured size and
        // on-screen position are real. It then reports one guide target (talk button, direction
        // pad, settings icon, home button) through guidLayout as a GuidPositionEvent.
        full_duplex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听以避免多次触发
                full_duplex.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取控件的高度
                int height = full_duplex.getMeasuredHeight();
                // 获取控件的宽度
                int width = full_duplex.getMeasuredWidth();
                // 获取控件在屏幕上的位置
                int[] location = new int[2];
                full_duplex.getLocationOnScreen(location);
                int x = location[0];
                // 减去状态栏高度，因为引导页是全屏的
                int y = location[1] - GuidUtils.statusHeight;
                guidLayout(new GuidPositionEvent(GuidPosition.ControlTalk, x, y, width, height));
            }
        });
        control_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听以避免多次触发
                control_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取控件的高度
                int height = control_view.getMeasuredHeight();
                // 获取控件的宽度
                int width = control_view.getMeasuredWidth();
                // 获取控件在屏幕上的位置
                int[] location = new int[2];
                control_view.getLocationOnScreen(location);
                int x = location[0];
                // 减去状态栏高度，因为引导页是全屏的
                int y = location[1] - GuidUtils.statusHeight;
                guidLayout(new GuidPositionEvent(GuidPosition.ControlView, x, y, width, height));
            }
        });
        // The settings target is the title bar's right icon, read through getIconRight once the
        // title view has been laid out.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听以避免多次触发
                View rightIcon = titleView.getIconRight();
                rightIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取控件的高度
                int height = rightIcon.getMeasuredHeight();
                // 获取控件的宽度
                int width = rightIcon.getMeasuredWidth();
                // 获取控件在屏幕上的位置
                int[] location = new int[2];
                rightIcon.getLocationOnScreen(location);
                int x = location[0];
                // 减去状态栏高度，因为引导页是全屏的
                int y = location[1] - GuidUtils.statusHeight;
                guidLayout(new GuidPositionEvent(GuidPosition.StreamSettingPosition, x, y, width, height));
            }
        });
        iv_home.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听以避免多次触发
                iv_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取控件的高度
                int height = iv_home.getMeasuredHeight();
                // 获取控件的宽度
                int width = iv_home.getMeasuredWidth();
                // 获取控件在屏幕上的位置
                int[] location = new int[2];
                iv_home.getLocationOnScreen(location);
                int x = location[0];
                // 减去状态栏高度，因为引导页是全屏的
                int y = location[1] - GuidUtils.statusHeight;
                guidLayout(new GuidPositionEvent(GuidPosition.ControlHome, x, y, width, height));
            }
        });

    }


    /**
     * Sends the direction code for this camera's qid. Unlike the buttons, it has no
     * isRelayOrPTPLiving gate, and the result is only passed to the super callbacks.
     */
    private void directionOp(int type) {
        WPTCRequestUtils.controlDirection(type, qid, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode responseMode) {
                super.reqestFinish(responseMode);
            }

            @Override
            public void reqestError(int code, String msg) {
                super.reqestError(code, msg);
            }
        });
    }

    @Override
    public void checkMicPhonePermission() {
        // The dispatcher checks the microphone permission, and requestMicPhone is the action that
        // runs once it is granted.
        LiveStreamWPTCActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }

    @Override
    public void checkStorageWithPermission() {
        //Android 13以上无需申请存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestStorage();
            return;
        }
        // Below Android 13, requestStorage runs only after the dispatcher's storage permission
        // check.
        LiveStreamWPTCActivityPermissionsDispatcher.requestStorageWithPermissionCheck(this);
    }

    /**
     * Toggles talk-back, depending on isAudioRecording. The method returns early when there is no
     * player or no session (id 0).
     */
    public void requestMicPhone() {
        if (null == skyStreamPlayerUtil || 0 == mSessionId) {
            return;
        }
        if (!isAudioRecording) {
            // If isMuted is -1 or 0, it passes false to setAudioMuteStatus before talking and sets
            // isTalkStopVoice. This records that talk-back changed the mute state, so stopping can
            // undo it.
            if (isMuted == -1 || isMuted == 0) {
                LogUtil.e(TAG + "set voice mute when talking ,isMuted: " + isMuted);
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                isTalkStopVoice = true;
            }
            startAudio();
        } else {
            stopAudio();
            // The mute change is reverted only if talk-back made it and isAudioRecordingAction is
            // not set. isAudioRecordingAction is cleared on every stop either way.
            if (isTalkStopVoice) {
                if (!isAudioRecordingAction) {
                    skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                    setSoundViewIsChecked(0);
                    isTalkStopVoice = false;
                }
            }
            isAudioRecordingAction = false;
        }
    }

    public void requestStorage() {
        // Takes a snapshot through the presenter using the player, device qid, current session and
        // camera type.
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(), mSessionId, cameraType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher so it can run the granted action or stop.
        LiveStreamWPTCActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void setSurfaceView() {
        // Fixes this screen to the PTSC camera type with size mode 4. The video dimensions come
        // from that type and are used as the aspect ratio in the surface sizing methods.
        cameraType = CameraType.PTSC;
        mCurrentSize = 4;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
    }

    @Override
    public void changeCurrentSize() {
        // Always resets to mode 4, so this screen never leaves the mode set in setSurfaceView.
        mCurrentSize = 4;
    }

    /**
     * Portrait sizing that fits the video into a square frame; it assumes the surface's parent
     * hands out FrameLayout.LayoutParams. Width and height are swapped first if the display
     * metrics disagree with the orientation. For example, portrait metrics of 2400×1080 become
     * 1080×2400.
     */
    protected void changeSurfaceSize1(int currSize) {
        int dw = getResources().getDisplayMetrics().widthPixels;
        int dh = getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            int d = dw;
            dw = dh;
            dh = d;
        }
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        if (isPortrait) {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) frame.getLayoutParams();
            fp.width = dw;
            // The frame is square (dw×dw), and the surface is dw wide and scaled to the video's
            // aspect ratio. Example: dw=1080 with a 1920×1080 video gives realHeight=607, top=236
            // and bottom=843.
            fp.height = dw;
            frame.setLayoutParams(fp);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
            int realWidth = dw;
            int realHeight = realWidth * videoHeight / videoWidth;//surfaceview在竖屏模式下的真实高度
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + realHeight + " " + realWidth);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            lp.width = realWidth;
            lp.height = realHeight;
            qcloudSurfaceView.setLayoutParams(lp);
            int left = (realWidth - dw) / 2;
            int top = (dw - realHeight) / 2;
            int right = left + dw;
            int bottom = realHeight + top;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left + ":" + top + ":" + right + ":" + bottom);
            // The explicit layout is applied after 100 ms because gravity does not position the
            // surface. The null check covers the view being cleared before the delay runs.
            qcloudSurfaceView.postDelayed(() -> {
                if (null != qcloudSurfaceView) {
                    qcloudSurfaceView.layout(left, top, right, bottom);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }
            }, 100);

            qcloudSurfaceView.setFatherW_H(realWidth, realWidth);
            qcloudSurfaceView.setInitW_H(realWidth, realHeight, left + realWidth, top + realHeight);
        } else {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) frame.getLayoutParams();
            fp.width = dw;
            fp.height = dh;
            frame.setLayoutParams(fp);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
            int realWidth = dw;
            int realHeight = dh;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + realHeight + " " + realWidth);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            // The surface width is capped at the video width. In that case realHeight works out to
            // exactly videoHeight, because videoHeight*videoWidth/videoWidth is exact.
            if (realWidth > videoWidth) {
                realWidth = videoWidth;
                realHeight = videoHeight * realWidth / videoWidth;

                lp.width = realWidth;
                lp.height = realHeight;
            } else {
                lp.width = realWidth;
                lp.height = realHeight;
            }
            qcloudSurfaceView.setLayoutParams(lp);
            //gravity对surfaceview不起作用，必须要延迟
            int finalLeft = 198;
            int finalTop = (dh - realHeight) / 2;
            int finalRight = realWidth + 198;
            int finalBottom = dh - finalTop;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + finalLeft + ":" + finalTop + ":" + finalRight + ":" + finalBottom);
            qcloudSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != qcloudSurfaceView) {
                        qcloudSurfaceView.layout(finalLeft, finalTop, finalRight, finalBottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }
            }, 100);
            qcloudSurfaceView.setFatherW_H(dw, dh);
            qcloudSurfaceView.setInitW_H(realWidth, realHeight, dw, dh);
        }
    }

    /**
     * Variant sizing that assumes the surface's parent hands out LinearLayout.LayoutParams. In
     * portrait the frame takes the video's aspect ratio. In landscape the surface is capped at the
     * video width and centred both ways.
     */
    protected void changeSurfaceSize2(int currSize) {
        int dw = getResources().getDisplayMetrics().widthPixels;
        int dh = getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        if (isPortrait) {
            int realWidth = ScreenUtils.getScreenWidth(getApplicationContext());
            int realHeight = realWidth * videoHeight / videoWidth;//surfaceview在竖屏模式下的真实高度
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) frame.getLayoutParams();
            ll.width = realWidth;
            ll.height = realHeight;
            frame.setLayoutParams(ll);
            frame.invalidate();
            initgetViewW_H();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            lp.width = realWidth;
            lp.height = realHeight;
            lp.gravity = Gravity.CENTER;
            qcloudSurfaceView.setLayoutParams(lp);

            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

            qcloudSurfaceView.setFatherW_H(dw, dh);
        } else {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) frame.getLayoutParams();
            fp.width = dw;
            fp.height = dh;
            frame.setLayoutParams(fp);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
            int realWidth = dw;
            int realHeight = dh;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + realHeight + " " + realWidth);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            if (realWidth > videoWidth) {
                realWidth = videoWidth;
                realHeight = videoHeight * realWidth / videoWidth;

                lp.width = realWidth;
                lp.height = realHeight;
            } else {
                lp.width = realWidth;
                lp.height = realHeight;
            }
            qcloudSurfaceView.setLayoutParams(lp);
            //gravity对surfaceview不起作用，必须要延迟
            int finalLeft = (dw - realWidth) / 2;
            int finalTop = (dh - realHeight) / 2;
            int finalRight = realWidth + finalLeft;
            int finalBottom = dh - finalTop;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + finalLeft + ":" + finalTop + ":" + finalRight + ":" + finalBottom);
            qcloudSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != qcloudSurfaceView) {
                        qcloudSurfaceView.layout(finalLeft, finalTop, finalRight, finalBottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }
            }, 100);
            qcloudSurfaceView.setFatherW_H(dw, dh);
            qcloudSurfaceView.setInitW_H(realWidth, realHeight, finalRight, finalBottom);
        }
    }

    /**
     * Sizing used by the base class; it requires the frame and the surface's parent to hand out
     * LinearLayout.LayoutParams, or the casts throw. Portrait uses the screen width and the
     * video's aspect ratio, with the frame the same size as the surface.
     */
    @Override
    protected void changeSurfaceSize(int currSize) {
        int dw = getResources().getDisplayMetrics().widthPixels;
        int dh = getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        if (isPortrait) {
            int realWidth = ScreenUtils.getScreenWidth(getApplicationContext());
            int realHeight = realWidth * videoHeight / videoWidth;//surfaceview在竖屏模式下的真实高度
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) frame.getLayoutParams();
            ll.width = realWidth;
            ll.height = realHeight;
            frame.setLayoutParams(ll);
            frame.invalidate();
            // This posts line_view's bounds 100 ms later, replacing the setFatherW_H(dw, dh) value
            // set below.
            initgetViewW_H();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            lp.width = realWidth;
            lp.height = realHeight;
            lp.gravity = Gravity.CENTER;
            qcloudSurfaceView.setLayoutParams(lp);

            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

            qcloudSurfaceView.setFatherW_H(dw, dh);
        } else {
            // Landscape fits the video inside the screen with no delayed layout call; the surface
            // size alone is set.
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            float screenHeight = ScreenUtils.getScreenHeight(mContext);
            float screenWidth = ScreenUtils.getScreenWidth(mContext);
            int width1 = videoWidth;
            int height1 = videoHeight;
            int width2 = (int) screenWidth;
            int height2 = (int) screenHeight;
            int realWidth = videoWidth;
            int realHeight = videoHeight;
            float tempHWidth = width2 * 1.0f / width1;
            float tempHHeight = height2 * 1.0f / height1;
            //选取横向或者纵向较小的缩放比例，否则显示不完整
            if (tempHWidth > tempHHeight) {
                realWidth = (int) (width1 * tempHHeight);//width1 * tempHHeight <= width2 一直成立
                realHeight = height2;
            } else {
                realWidth = width2;
                realHeight = (int) (height1 * tempHWidth);
            }
            // The frame fills the whole screen, while the surface gets the fitted size inside it.
            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) frame.getLayoutParams();
            fp.width = (int) screenWidth;
            fp.height = (int) screenHeight;
            frame.setLayoutParams(fp);
            frame.invalidate();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            lp.width = realWidth;
            lp.height = realHeight;
            qcloudSurfaceView.setLayoutParams(lp);

            qcloudSurfaceView.setStartTop(-1);
            qcloudSurfaceView.setFatherW_H((int) screenWidth, (int) screenHeight);
        }

    }

    /**
     * Snapshot button for both layouts. It is debounced but not gated on isRelayOrPTPLiving; it
     * checks the storage permission, which leads to requestStorage.
     */
    @OnClick({R.id.img_vid_egit, R.id.vid_edit_h})
    public void onBtnVIVEdit() {
        if (ClickUtil.isFastDoubleClick()) return;
        checkStorageWithPermission();
    }

    @Override
    public void checkFwVersion() {
        // Here the version check only fetches the pre-recorded greeting list.
        getPreRecordingGreetingList();
    }


    /**
     * Calls the SDK directly for preset index 2 on this camera's qid, with 0 as the second
     * argument. The response is only logged; on code 0 the returned preset index and value are
     * logged too.
     */
    @OnClick(R.id.iv_reset)
    public void onBtnGoHome() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) return;
        OpenModelCtrlPtzPreSetModel model = new OpenModelCtrlPtzPreSetModel();
        model.setkDstUid(qid);
        model.setPreSetIndex(2);
        SkyQCloudSdk.Instance().ctrlPtzPreSet(model
                , 0
                , new ResponseCallback<OpenModelCtrlPtzPreSetModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelCtrlPtzPreSetModel aOpenModelCtrlPtzModel) {
                        Log.d(TAG, "ctrlPtzPreSet msg:" + msg + " code=" + code);
                        if (code == 0) {
                            LogUtil.e(TAG, "ctrlPtzPreSet getvalue preIndex=" + aOpenModelCtrlPtzModel.getPreSetIndex()
                                    + " preValue=" + aOpenModelCtrlPtzModel.getPreSetValue());
                        }
                    }
                });
    }

    /**
     * The light-info and snapshot results are not used on this screen, so these four overrides are
     * left empty.
     */
    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel aOpenModelSpotlightModel) {

    }

    @Override
    public void getLightInfoFail(int code, String msg) {

    }

    @Override
    public void snapshotVIVSuccess(String pathImage) {
    }

    @Override
    public void snapshotVIVFailed(String desc) {

    }

    /**
     * Polls siren and light status once through XiAnRequestFace. request wraps the SDK reply in a
     * ResponseMode, and onFinished updates the alarm icons only when the siren status has changed.
     */
    @Override
    protected void checkCameraInfo() {
        XiAnRequestFace requestFace = new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                VWPQuerySirenStatusModel modelRequst = new VWPQuerySirenStatusModel();
                modelRequst.setQid(myDevice.getqId());
                SkyQCloudSdk.Instance().getSirenAndLightStatus(modelRequst, 1, (code, msg, object) -> {
                    LogUtil.e(TAG + "SKY_SDK.getSirenAndLightStatus recv msg code: " + code + ",msg: " + msg);
                    // A reply is treated as an error only when the code is non-zero and msg is
                    // non-blank. msg.trim() requires msg to be non-null. A non-zero code with a
                    // blank msg takes the else branch and reads fields from object.
                    if (code != 0 && !"".equals(msg.trim())) {
                        emitter.onNext(new ResponseMode(code, msg));
                    } else {
                        LogUtil.e(TAG + "checkSirenAndLight LightStatus is " + object.getLightStatus() + ", and SirenStatus is " + object.getSirenStatus());
                        emitter.onNext(new ResponseMode(code, msg, object));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                // Non-zero codes are dropped here, so a failed query leaves the icons and timer as
                // they were.
                if (responseMode.code == 0) {
                    VWPQuerySirenStatusModel queryModeSirenAndLight = (VWPQuerySirenStatusModel) responseMode.mode;
                    // Returning on an unchanged status keeps the siren timer from being restarted
                    // on every poll.
                    if (queryModeSirenAndLight.getSirenStatus() == sirenStatus) {
                        return;
                    }
                    sirenStatus = queryModeSirenAndLight.getSirenStatus();
                    // Status 0 shows the off icons and removes the presenter's siren timer. Any
                    // other value shows the on icons and starts the timer with qid and 5.
                    if (sirenStatus == 0) {
                        iv_tab_icon_alarm.setImageResource(alarm_item.off_resource_image);
                        iv_tab_icon_alarm_h.setImageResource(alarm_item.off_resource_image);
                        videoPresenter.removeTimerSirenAndLight();
                    } else {
                        iv_tab_icon_alarm.setImageResource(alarm_item.on_resource_image);
                        iv_tab_icon_alarm_h.setImageResource(alarm_item.on_resource_image);
                        videoPresenter.timerSirenAndLight(qid, 5);
                    }
                }
            }
        };
        requestFace.onAction();
    }

    //关闭Snooze
    private void closeSnoozeStatusSchedule(String qid) {
        // On success the stream resumes through resumeLiving. On error only super runs, so the
        // screen stays without a dialog.
        DashboardUtils.getInstance().closeStreamingSnoozeStatusSchedule(qid, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode responseMode) {
                super.reqestFinish(responseMode);
                resumeLiving();
            }

            @Override
            public void reqestError(int code, String msg) {
                super.reqestError(code, msg);
            }
        });
    }

    @Override
    protected int getLayout() {
        // This layout must contain every @BindView and @OnClick id used above, or ButterKnife
        // fails when binding required views.
        return R.layout.guid_activity_live_stream_wpt;
    }
}
