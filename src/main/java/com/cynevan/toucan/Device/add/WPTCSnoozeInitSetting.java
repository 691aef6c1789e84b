/*
 * Shows the new camera's live picture and lets the user steer and flip it before saving. onCreate
 * wires the direction pad and buttons, sizes the video frame, registers the surface callbacks,
 * creates the player session and asks the cloud for the camera's rotation. onResume logs the
 * player in and calls the camera, and onPause hangs up. Finishing, or onDestroy, frees the
 * session. Every player call runs as a job on RxJava's single thread, and streamGeneration lets a
 * late relay answer be dropped. Player status callbacks swap the spinner for the focus mark on the
 * UI thread.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.user.CorturnInfo;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.Util.WPTCRequestUtils;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.RectView;
import com.cynevan.toucan.View.StreamView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 添加云台摄像机后设置休眠位置: right after a pan-tilt camera is added, the live view lets the user
 * turn the camera to where it should look while snoozing; "finish" stores that position as preset
 * 1 and goes to the dashboard. Started by Add_Device_sucess with the camera's "qId" only.
 */
public class WPTCSnoozeInitSetting extends baseActivity implements ActionBarClickListener, View.OnClickListener, IPlayerOnActionModel {
    private static final String TAG = "<WPTCSnoozeInitSetting> ";
    /**
     * Preset 1 is the snooze position (0 is home), saved with action 1 and moved to with action 2.
     */
    private static final int SNOOZE_PRESET = 1;

    /**
     * These views are used right after super.onCreate, so they must already be assigned by then,
     * or onCreate throws.
     */
    TitleView titleView;
    CustomSurfaceView qcloudSurfaceView;
    RectView rectView;
    ProgressBar loading;
    FrameLayout frame;
    Button bt_finish;
    TextView info;
    ImageView iv_focus;
    ImageView iv_reversal;
    StreamView control_view;

    private String qid;
    /**
     * This is a shared instance from getInstance; mSessionId picks out this screen's session
     * within it.
     */
    private SKYStreamPlayerUtil skyStreamPlayerUtil;
    /**
     * 0 while there is no player session; written on the player thread.
     */
    private volatile long mSessionId = 0L;
    /**
     * Every resume and pause bumps this number. Example: resume sets 1, and a pause sets 2 before
     * the relay answer comes, so the pending job sees 1 != 2 and does nothing.
     */
    private volatile int streamGeneration = 0;
    /**
     * Touched only on the main thread; it makes the second of the finishing-onPause and onDestroy
     * calls a no-op.
     */
    private boolean isDestroyed = false;
    /**
     * The camera's current rotation, sent back when the picture is flipped; -1 until known.
     */
    private int viewRotation = -1;
    /**
     * One map is reused for the login and then the call, and it is only touched inside
     * resumeStreaming's job on the single thread.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.wptc_snooze_init_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This id names the camera in every request and player call below.
        qid = getIntent().getStringExtra("qId");
        titleView.setData(getString(R.string.Add_device_ep01_setSnooze), R.drawable.icon_back_selector, "", 0, "", this);
        info.setText(R.string.Add_device_ep01_snooze_static);
        bt_finish.setOnClickListener(this);
        iv_reversal.setOnClickListener(this);
        control_view.setClickFanXian(direction -> {
            // The stream view numbers 2 and 3 the other way round from the camera.
            switch (direction) {
                // Directions 1 and 4 pass through unchanged, and a value outside 1 to 4 matches no
                // case and sends nothing.
                case 1:
                    // The callback overrides nothing, so the reply to a move is left to
                    // XinAnRequestCallBack's own handling.
                    WPTCRequestUtils.controlDirection(1, qid, new XinAnRequestCallBack() {
                    });
                    break;
                case 2:
                    WPTCRequestUtils.controlDirection(3, qid, new XinAnRequestCallBack() {
                    });
                    break;
                case 3:
                    WPTCRequestUtils.controlDirection(2, qid, new XinAnRequestCallBack() {
                    });
                    break;
                case 4:
                    WPTCRequestUtils.controlDirection(4, qid, new XinAnRequestCallBack() {
                    });
                    break;
            }
        });
        sizeVideoFrame();
        // Jobs from these callbacks run on the same single thread as the init job and skip their
        // work while the session id is still 0.
        qcloudSurfaceView.getHolder().addCallback(mHolderCallback);
        initStreamPlayer();
        queryViewRotation();
    }

    /**
     * Makes the video frame as wide as the screen, at the camera's aspect ratio.
     */
    private void sizeVideoFrame() {
        int videoWidth = CameraType.PTSC.getVideoWidth();
        int videoHeight = CameraType.PTSC.getVideoHeight();
        int dw = ScreenUtils.getScreenWidth(getApplicationContext());
        // The multiply comes before the divide to keep precision. Example: a 1920 by 1080 stream
        // on a 1080-pixel-wide screen gives 1080 * 1080 / 1920 = 607, with the .5 dropped.
        int dh = dw * videoHeight / videoWidth;
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        params.width = dw;
        params.height = dh;
        frame.setLayoutParams(params);
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setFatherW_H(dw, dh);
    }

    private void queryViewRotation() {
        Observable.create(emitter -> {
            VMQuerySettingInfoModel model = new VMQuerySettingInfoModel();
            model.setQid(qid);
            // Only a reply with code 0 and settings emits; otherwise nothing is emitted and
            // viewRotation stays -1.
            SkyQCloudSdk.Instance().getIPCSetting(model, 0, (code, msg, settingInfo) -> {
                if (code == 0 && settingInfo != null) {
                    emitter.onNext(settingInfo.getViewRotation());
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(rotation -> viewRotation = (Integer) rotation)
                .doOnError(throwable -> LogUtil.e(TAG + "getIPCSetting " + throwable.getMessage()))
                .subscribe();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_finish) {
            // This blocks a double save. It is re-enabled only on error, because success leaves
            // the screen.
            bt_finish.setClickable(false);
            // The position saved is wherever the camera points at the moment of the tap.
            WPTCRequestUtils.setOpenModelCtrlPtzPreSetModel(SNOOZE_PRESET, 1, qid, new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode mode) {
                    super.reqestFinish(mode);
                    ToastUtil.toucanToast(mContext, R.string.MotionZones_saved);
                    gotoMain();
                }

                @Override
                public void reqestError(int errorCode, String msg) {
                    super.reqestError(errorCode, msg);
                    bt_finish.setClickable(true);
                    ToastUtil.toucanToast(mContext, R.string.error);
                }
            });
        } else if (v.getId() == R.id.iv_reversal) {
            // One flip at a time: the button waits for the camera's answer.
            iv_reversal.setClickable(false);
            // The last known rotation is sent, and the reply's value replaces it, so the next flip
            // starts from the camera's reported state.
            WPTCRequestUtils.setDeviceCameraRotation(viewRotation, qid, new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode mode) {
                    super.reqestFinish(mode);
                    // The reply's mode is taken to be a VWPModifyCameraModel; any other type
                    // throws ClassCastException here.
                    viewRotation = ((VWPModifyCameraModel) mode.mode).getCameraRotation();
                    iv_reversal.setClickable(true);
                }

                @Override
                public void reqestError(int errorCode, String msg) {
                    super.reqestError(errorCode, msg);
                    iv_reversal.setClickable(true);
                }
            });
        }
    }

    /**
     * The dashboard, as after any new camera: it checks the new camera's firmware.
     */
    private void gotoMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared instead of a
        // second dashboard being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isBindDevice", true);
        intent.putExtra("qid", qid);
        intent.putExtra("mode", CameraType.PTSC.getModel());
        startActivity(intent);
        // Finishing keeps back on the dashboard from returning here.
        finish();
    }

    /**
     * Leaving without saving keeps the camera's default snooze position.
     */
    @Override
    public void onLeftClick() {
        gotoMain();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the title's back arrow: the dashboard opens and nothing is saved.
        gotoMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner stays until a player callback reports incoming data, and showVideo then
        // swaps it for the focus mark.
        loading.setVisibility(View.VISIBLE);
        iv_focus.setVisibility(View.GONE);
        resumeStreaming();
    }

    @Override
    protected void onPause() {
        // The hang-up is queued before anything else, so it runs ahead of any destroy queued
        // below.
        pauseStreaming();
        super.onPause();
        if (isFinishing()) {
            // When finishing, the session is freed now instead of at onDestroy; isDestroyed turns
            // that later call into a no-op.
            destroyStreamPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        destroyStreamPlayer();
        super.onDestroy();
    }

    /*------------------------------ live video ------------------------------*/

    /**
     * All player calls run one after another on RxJava's single thread, so the session exists
     * before any other call uses it.
     */
    private void initStreamPlayer() {
        skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
        // The id is written on the single thread, and volatile makes it visible to the checks made
        // from other jobs and threads.
        Observable.create(emitter -> mSessionId = skyStreamPlayerUtil.initPlayerSDK(null, WPTCSnoozeInitSetting.this))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Logs in to the player with the relay servers, then calls up the camera.
     */
    private void resumeStreaming() {
        // This is incremented on the main thread, and the job below compares it again when it
        // finally runs.
        final int generation = ++streamGeneration;
        Observable.create(emitter -> SkyQCloudSdk.Instance().getCorturnInfo((code, msg, corturnInfo) -> emitter.onNext(corturnInfo)))
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .map(o -> {
                    CorturnInfo corturnInfo = (CorturnInfo) o;
                    // With no session, or once a later pause or resume has bumped the number,
                    // nothing is sent.
                    if (mSessionId == 0 || generation != streamGeneration) return 0;
                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("self.uid", ServerApi.userId);
                    hashMap.put("self.pwd", "123456");
                    hashMap.put("stun.url", corturnInfo.getStunIp());
                    hashMap.put("stun.port", String.valueOf(corturnInfo.getStunPort()));
                    hashMap.put("turn.url", corturnInfo.getTurnIp());
                    hashMap.put("turn.port", String.valueOf(corturnInfo.getTurnPort()));
                    String coturnHost = corturnInfo.getCoturnHost();
                    // A missing host, or one given as the text "null", leaves coturn.url out of
                    // the login.
                    if (!TextUtils.isEmpty(coturnHost) && !coturnHost.equals("null")) {
                        hashMap.put("coturn.url", coturnHost);
                    }
                    hashMap.put("kChannelTLSVersion", "23");
                    skyStreamPlayerUtil.loginPlayerSDK(mSessionId, hashMap);
                    // The map is emptied and refilled, now describing the camera to call instead
                    // of this user's login.
                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("edge.uid", qid);
                    hashMap.put("edge.pwd", "123456");
                    // The camera was just added by this user, its owner.
                    hashMap.put("userType", "100");
                    // trim removes the stray space when one name is empty, and both empty gives
                    // "".
                    String userFullName = (ServerApi.first_name + " " + ServerApi.last_name).trim();
                    hashMap.put("userName", userFullName);
                    hashMap.put("userAuth", userFullName);
                    hashMap.put("kChannelTLSVersion", "23");
                    hashMap.put("userLive", "" + SKYStreamPlayerUtil.getQosxAndLive(1, 0, 0, 0));
                    hashMap.put("userQVer", "1");
                    // Any earlier call on this session is hung up first, so repeated resumes leave
                    // one call at a time.
                    skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
                    skyStreamPlayerUtil.callupPlayerSDK(mSessionId, hashMap);
                    return 0;
                })
                .doOnError(throwable -> LogUtil.e(TAG + "resumeStreaming " + throwable.getMessage()))
                .subscribe();
    }

    private void pauseStreaming() {
        // Bumping the number here also cancels any resume job whose relay answer has not yet
        // arrived.
        streamGeneration++;
        Observable.create(emitter -> {
            if (mSessionId != 0) {
                skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
                skyStreamPlayerUtil.logoutPlayerSDK(mSessionId);
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    private void destroyStreamPlayer() {
        if (isDestroyed) return;
        isDestroyed = true;
        Observable.create(emitter -> {
            if (mSessionId != 0) {
                // The id is copied and zeroed before the destroy, so player jobs queued after this
                // one see 0 and skip their calls.
                long sessionId = mSessionId;
                mSessionId = 0;
                skyStreamPlayerUtil.destroyPlayerSDK(sessionId);
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    private final SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Observable.create(emitter -> {
                if (mSessionId != 0 && holder.getSurface() != null) {
                    // The preview image path is "<PREVIEW_IMAGE_FILE_PATH>/<qid>.jpg", one file
                    // per camera.
                    skyStreamPlayerUtil.setRenderView(mSessionId, holder.getSurface(),
                            qcloudSurfaceView.getWidth(), qcloudSurfaceView.getHeight(), 0, 0,
                            AssetsTools.PREVIEW_IMAGE_FILE_PATH + "/" + qid + ".jpg", 0);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Observable.create(emitter -> {
                if (mSessionId != 0) {
                    // The new surface size is passed to the player, but only while a session
                    // exists.
                    skyStreamPlayerUtil.onSizePlayerSDK(mSessionId, width, height);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Observable.create(emitter -> {
                if (mSessionId != 0) {
                    // The render view is detached so the player stops drawing to a surface that is
                    // going away.
                    skyStreamPlayerUtil.removeRenderView(mSessionId);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }
    };

    /**
     * Data read from the channel means video is coming: the spinner gives way to the focus mark.
     */
    @Override
    public void OnActionModel(Object status) {
        // The player hands its status over as a String-to-String HashMap; any other map type would
        // throw here.
        HashMap<String, String> statusMap = (HashMap<String, String>) status;
        String readBitrate = statusMap.get("kChannelReaderBitrate");
        // A null, empty or "0" bitrate is ignored, so the spinner stays.
        if (!TextUtils.isEmpty(readBitrate) && !"0".equals(readBitrate)) {
            // Player callbacks arrive off the main thread, so the view change is posted to it.
            runOnUiThread(this::showVideo);
        }
    }

    @Override
    public void OnSessionData(Object status) {
        HashMap<String, String> statusMap = (HashMap<String, String>) status;
        String rendVideoNumber = statusMap.get("rendVideoNumber");
        // The count of rendered frames is tested in the same way as the bitrate above.
        if (!TextUtils.isEmpty(rendVideoNumber) && !"0".equals(rendVideoNumber)) {
            runOnUiThread(this::showVideo);
        }
    }

    @Override
    public void OnSessionDataStream(byte[] data, int size, int width, int height) {
    }

    private void showVideo() {
        // Only the first report after onResume swaps the views, because later ones find the
        // spinner already gone.
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
            iv_focus.setVisibility(View.VISIBLE);
        }
    }
}
