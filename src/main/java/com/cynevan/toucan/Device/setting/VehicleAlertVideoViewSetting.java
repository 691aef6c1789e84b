/*
 * Drives the vehicle-guard screen for one camera. It plays the camera's live stream, turns a tap
 * on the video into a guarded rectangle, and keeps the switch and option rows in step with the
 * model the cloud SDK returns. Every edit starts from copyModel (the last reported model with
 * defaults filled in) and goes through modifyVehicleInfo, whose result freshUI draws. Player work
 * is queued on RxJava's single scheduler: initStreamPlayer creates the session, onResume logs in
 * and calls the camera, onPause hangs up and logs out, and destroyStreamPlayer releases the
 * session. Those queued tasks coordinate through mSessionId and streamGeneration.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVehicleRectModel;
import com.sky.qcloud.sdk.model.user.CorturnInfo;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 车辆警戒: live view of the camera on which the user picks the parked vehicle to guard (a tap on
 * the video), switches the alert on or off and opens its three options (trigger duration, alarm
 * type, alarm duration) in VehicleVisionParasSetting. Every change sends the whole vehicle model
 * with modifyVehicleDetectRect. Needs the "device" extra.
 */
public class VehicleAlertVideoViewSetting extends baseActivity implements ActionBarClickListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, IPlayerOnActionModel {
    private static final String TAG = "<VehicleAlertVideoViewSetting> ";

    /**
     * onCreate uses these views right after super.onCreate with no null checks, so they must
     * already be assigned by then.
     */
    TitleView titleView;
    CustomSurfaceView qcloudSurfaceView;
    ProgressBar loading;
    FrameLayout frame;
    TextView info;
    RelativeLayout rl_select_vehicle;
    RelativeLayout rl_vehicle_para_setting;
    FrameLayout fl_alert_trigger_duration;
    FrameLayout fl_alarm_type;
    FrameLayout fl_alarm_duration;
    Switch sw_vehicle;
    TextView tv_alert_trigger_duration;
    TextView tv_alarm_type;
    TextView tv_alarm_duration;
    TextView tv_delete;

    private Device device;
    private CameraType cameraType;
    /**
     * The vehicle model as the camera last reported it; the options not yet set read -1.
     */
    private OpenModelVehicleRectModel vehicleModel = new OpenModelVehicleRectModel();
    /**
     * True after "select vehicle" until the user taps the video.
     */
    private boolean isSelecting = false;

    private SKYStreamPlayerUtil skyStreamPlayerUtil;
    /**
     * A value of 0 means there is no player session. Every player task checks this before calling
     * the player, and destroyStreamPlayer sets it back to 0.
     */
    private volatile long mSessionId = 0L;
    /**
     * Incremented on every resume and pause. A resume task whose captured number no longer matches
     * has been overtaken and skips its login and call-up.
     */
    private volatile int streamGeneration = 0;
    /**
     * Makes destroyStreamPlayer act only once, since onPause (when finishing) and onDestroy both
     * call it.
     */
    private boolean isDestroyed = false;
    /**
     * One map is reused for both the login and the call-up parameters; it is only touched inside
     * the resume task on the single scheduler.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.vehicle_alert_video_view_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "device" extra is required; without it the next line throws a NullPointerException.
        device = (Device) getIntent().getSerializableExtra("device");
        // cameraType supplies the video size used both to size the frame and to map a tap to video
        // pixels.
        cameraType = DeviceHelpUtil.getCameraType(device.getDeviceModel());
        titleView.setData(getString(R.string.EventFilter_eventType_vehicle), R.drawable.icon_back_selector, "", 0, "", this);
        rl_select_vehicle.setOnClickListener(this);
        fl_alert_trigger_duration.setOnClickListener(this);
        fl_alarm_type.setOnClickListener(this);
        fl_alarm_duration.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        sw_vehicle.setOnCheckedChangeListener(this);
        // While selecting, returning true takes the whole gesture, so the video's own touch
        // handling does not also react.
        qcloudSurfaceView.setOnTouchListener((v, event) -> {
            // Outside selection the video keeps its own touch handling (zoom).
            if (!isSelecting) return false;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the finger's lift picks the point, so a drag selects the place where it
                // ends.
                selectVehicle(event.getX(), event.getY(), v.getWidth(), v.getHeight());
            }
            return true;
        });
        sizeVideoFrame();
        // Each surface callback skips its player call while mSessionId is still 0.
        qcloudSurfaceView.getHolder().addCallback(mHolderCallback);
        initStreamPlayer();
        // Drawn with the empty initial model, the screen shows the "select vehicle" row and a
        // disabled switch until queryVehicleInfo answers from onResume.
        freshUI();
    }

    private void sizeVideoFrame() {
        int videoWidth = cameraType.getVideoWidth();
        int videoHeight = cameraType.getVideoHeight();
        int dw = ScreenUtils.getScreenWidth(getApplicationContext());
        // The height keeps the video's aspect ratio at full screen width. For example, a 1920×1080
        // video on a 1080-pixel-wide screen gives 1080*1080/1920 = 607 after integer division.
        int dh = dw * videoHeight / videoWidth;
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        params.width = dw;
        params.height = dh;
        frame.setLayoutParams(params);
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setFatherW_H(dw, dh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown on every resume and hidden by hideLoading once the player reports
        // incoming data.
        loading.setVisibility(View.VISIBLE);
        resumeStreaming();
        // The option screen saves on its own, so the model is read again on return.
        queryVehicleInfo();
    }

    @Override
    protected void onPause() {
        // Hangs up before super.onPause. When finishing, the session is also destroyed here
        // instead of waiting for onDestroy; the isDestroyed flag makes the second call harmless.
        pauseStreaming();
        super.onPause();
        if (isFinishing()) {
            destroyStreamPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        destroyStreamPlayer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_select_vehicle) {
            // Arms the next tap on the video, which the touch listener set in onCreate then
            // handles.
            isSelecting = true;
            info.setText(R.string.vehicle_select_tip);
        } else if (id == R.id.fl_alert_trigger_duration) {
            openParas(0);
        } else if (id == R.id.fl_alarm_type) {
            openParas(1);
        } else if (id == R.id.fl_alarm_duration) {
            openParas(2);
        } else if (id == R.id.tv_delete) {
            new CommomDialog(this, R.style.dialog, getString(R.string.vehicle_delete_confirm), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    // Deleting keeps the option values but clears the area and info and switches
                    // the alert off. Once the camera accepts, freshUI shows the select row again.
                    OpenModelVehicleRectModel model = copyModel();
                    model.setVehicleDetectRect("");
                    model.setVehicleInfo("");
                    model.setAlertEnable(0);
                    modifyVehicleInfo(model);
                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a user's press is sent; freshUI sets the switch from code.
        if (!buttonView.isPressed()) return;
        // If the camera is offline, the switch is flipped back and nothing is sent.
        if (device.getOnline() == 0) {
            buttonView.setChecked(!isChecked);
            ToastUtil.show(mContext, getString(R.string.Setting_cameraOff));
            return;
        }
        OpenModelVehicleRectModel model = copyModel();
        // 1 means on and 0 means off; the rest of the model is copied unchanged from the last
        // report.
        model.setAlertEnable(isChecked ? 1 : 0);
        modifyVehicleInfo(model);
    }

    /**
     * The guarded area is a box a third of the picture wide and high around the tap, in video
     * pixels, sent as "left,top,right,bottom".
     */
    private void selectVehicle(float x, float y, int viewWidth, int viewHeight) {
        // Guards the divisions below against a view that has not been laid out. In that case the
        // selection stays armed.
        if (viewWidth == 0 || viewHeight == 0) return;
        isSelecting = false;
        info.setText("");
        int videoWidth = cameraType.getVideoWidth();
        int videoHeight = cameraType.getVideoHeight();
        int boxWidth = videoWidth / 3;
        int boxHeight = videoHeight / 3;
        // Maps the tap from view pixels to video pixels. Example: a 1920×1080 video in a 1080×607
        // view, tapped at (540, 300), gives centerX = 540*1920/1080 = 960 and centerY =
        // 300*1080/607 = 533 (533.77 truncated).
        int centerX = (int) (x * videoWidth / viewWidth);
        int centerY = (int) (y * videoHeight / viewHeight);
        // Clamping keeps the box inside the picture. Continuing the example: the box is 640×360,
        // left = max(0, min(960−320, 1280)) = 640 and top = max(0, min(533−180, 720)) = 353, so
        // the rect sent is "640,353,1280,713". A tap at the left edge gives left = 0.
        int left = Math.max(0, Math.min(centerX - boxWidth / 2, videoWidth - boxWidth));
        int top = Math.max(0, Math.min(centerY - boxHeight / 2, videoHeight - boxHeight));
        OpenModelVehicleRectModel model = copyModel();
        model.setVehicleDetectRect(left + "," + top + "," + (left + boxWidth) + "," + (top + boxHeight));
        // Choosing a vehicle also switches the alert on.
        model.setAlertEnable(1);
        modifyVehicleInfo(model);
    }

    /**
     * The option screen for type 0 (trigger duration), 1 (alarm type) or 2 (alarm duration).
     */
    private void openParas(int type) {
        Intent intent = new Intent(this, VehicleVisionParasSetting.class);
        // currentType tells the option screen which of the three options to edit. The other extras
        // pass the whole model with defaults applied, so that screen starts from the values shown
        // here.
        intent.putExtra("currentType", type);
        intent.putExtra("kvehicleDetectRect", vehicleModel.getVehicleDetectRect());
        intent.putExtra("kvehicleInfo", vehicleModel.getVehicleInfo());
        intent.putExtra("kAlertEnable", vehicleModel.getAlertEnable());
        intent.putExtra("kAlertDetectDuration", getDetectDuration());
        intent.putExtra("kAlertSirenType", getSirenType());
        intent.putExtra("kAlertSirenDuration", getSirenDuration());
        intent.putExtra("device", device);
        startActivity(intent);
    }

    /*
     * Options the camera has not reported yet take the first choices of the option screen:
     * 10 s trigger, siren only, 30 s alarm.
     */
    private int getDetectDuration() {
        // Zero also counts as unset here, because the test is > 0.
        return vehicleModel.getAlertDetectDuration() > 0 ? vehicleModel.getAlertDetectDuration() : 10;
    }

    private int getSirenType() {
        return vehicleModel.getAlertSirenType() > 0 ? vehicleModel.getAlertSirenType() : 1;
    }

    private int getSirenDuration() {
        return vehicleModel.getAlertSirenDuration() > 0 ? vehicleModel.getAlertSirenDuration() : 30;
    }

    /**
     * Builds a fresh model rather than editing vehicleModel, so a rejected change leaves the shown
     * model untouched. kDstUid addresses the request to this camera. Because the getters fill in
     * defaults, any save also stores the defaults the screen was showing.
     */
    private OpenModelVehicleRectModel copyModel() {
        OpenModelVehicleRectModel model = new OpenModelVehicleRectModel();
        model.setkDstUid(device.getqId());
        model.setVehicleDetectRect(vehicleModel.getVehicleDetectRect());
        model.setVehicleInfo(vehicleModel.getVehicleInfo());
        model.setAlertEnable(vehicleModel.getAlertEnable());
        model.setAlertDetectDuration(getDetectDuration());
        model.setAlertSirenType(getSirenType());
        model.setAlertSirenDuration(getSirenDuration());
        return model;
    }

    /**
     * A vehicle is chosen when the camera holds a guarded area. The options show only while the
     * alert is on.
     */
    private void freshUI() {
        // A null or empty rect both count as no vehicle.
        boolean hasVehicle = !TextUtils.isEmpty(vehicleModel.getVehicleDetectRect());
        rl_select_vehicle.setVisibility(hasVehicle ? View.GONE : View.VISIBLE);
        tv_delete.setVisibility(hasVehicle ? View.VISIBLE : View.GONE);
        // A disabled switch cannot be toggled before a guarded area exists.
        sw_vehicle.setEnabled(hasVehicle);
        sw_vehicle.setChecked(hasVehicle && vehicleModel.getAlertEnable() == 1);
        rl_vehicle_para_setting.setVisibility(hasVehicle && vehicleModel.getAlertEnable() == 1 ? View.VISIBLE : View.GONE);
        // The rows show the effective values, the same ones copyModel would send.
        tv_alert_trigger_duration.setText(getDetectDuration() + "s");
        int sirenType = getSirenType();
        // Codes as in VehicleVisionParasSetting: 1 siren, 3 flashlight, 2 both.
        tv_alarm_type.setText(sirenType == 3 ? "Flashlight only" : sirenType == 2 ? "Siren & Flashlight" : "Siren only");
        tv_alarm_duration.setText(getSirenDuration() + "s");
    }

    private void queryVehicleInfo() {
        // request passes the SDK's reply to the emitter, and onFinished receives that reply as a
        // ResponseMode.
        new XiAnRequestFace<OpenModelVehicleRectModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<OpenModelVehicleRectModel>> emitter) {
                OpenModelVehicleRectModel model = new OpenModelVehicleRectModel();
                model.setkDstUid(device.getqId());
                SkyQCloudSdk.Instance().queryVehicleDetectRect(model, 0, (code, msg, result) -> {
                    LogUtil.e(TAG + "SKY_SDK.queryVehicleDetectRect recv msg code: " + code + ",msg: " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg, result));
                });
            }

            @Override
            protected void onFinished(ResponseMode<OpenModelVehicleRectModel> mode) {
                // A failed or empty reply keeps the current model; the isFinishing check avoids
                // redrawing a screen that is closing.
                if (mode.code == 0 && mode.mode != null && !isFinishing()) {
                    vehicleModel = mode.mode;
                    freshUI();
                }
            }
        }.onAction();
    }

    /**
     * Sends the model; on success it becomes the shown one, on failure the screen shows the last
     * reported one again.
     */
    private void modifyVehicleInfo(OpenModelVehicleRectModel model) {
        // The progress bar stays up until onFinished dismisses it, after success and failure
        // alike.
        showProgressBar("");
        new XiAnRequestFace<OpenModelVehicleRectModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<OpenModelVehicleRectModel>> emitter) {
                SkyQCloudSdk.Instance().modifyVehicleDetectRect(model, 0, (code, msg, result) -> {
                    LogUtil.e(TAG + "SKY_SDK.modifyVehicleDetectRect recv msg code: " + code + ",msg: " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg, result));
                });
            }

            @Override
            protected void onFinished(ResponseMode<OpenModelVehicleRectModel> mode) {
                dismissProgressBar();
                if (mode.code == 0) {
                    // On success the model that was sent, not the reply's, becomes vehicleModel.
                    vehicleModel = model;
                } else {
                    ToastUtil.show(mContext, getString(R.string.error));
                }
                // Also redraws on failure, which puts a switch the user toggled back to the last
                // reported state.
                freshUI();
            }
        }.onAction();
    }

    @Override
    public void onLeftClick() {
        // The back icon set on the title view in onCreate closes the screen; the right side of the
        // title has no action.
        finish();
    }

    @Override
    public void onRightClick() {
    }

    /*------------------------------ live video ------------------------------*/

    /**
     * All player calls run one after another on RxJava's single thread, so the session exists
     * before any other call uses it.
     */
    private void initStreamPlayer() {
        skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
        // Passes this activity, which implements IPlayerOnActionModel, to the player. The session
        // id stored here is what every later player task checks.
        Observable.create(emitter -> mSessionId = skyStreamPlayerUtil.initPlayerSDK(null, VehicleAlertVideoViewSetting.this))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Logs in to the player with the relay servers, then calls up the camera.
     */
    private void resumeStreaming() {
        // Captures a new generation number; a pause or another resume before this task runs makes
        // the number stale.
        final int generation = ++streamGeneration;
        // The relay info arrives in the getCorturnInfo callback and is emitted into the chain,
        // which continues on the single scheduler.
        Observable.create(emitter -> SkyQCloudSdk.Instance().getCorturnInfo((code, msg, corturnInfo) -> emitter.onNext(corturnInfo)))
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .map(o -> {
                    CorturnInfo corturnInfo = (CorturnInfo) o;
                    // Skips the task when there is no session (not yet created, or already
                    // destroyed) or when a later pause or resume has superseded it.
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
                    // The literal text "null" is treated as absent, the same as an empty host.
                    if (!TextUtils.isEmpty(coturnHost) && !coturnHost.equals("null")) {
                        hashMap.put("coturn.url", coturnHost);
                    }
                    hashMap.put("kChannelTLSVersion", "23");
                    // Logs in with the user's own identity and the relay servers; the map is then
                    // refilled with the parameters for calling the camera.
                    skyStreamPlayerUtil.loginPlayerSDK(mSessionId, hashMap);
                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("edge.uid", device.getqId());
                    hashMap.put("edge.pwd", "123456");
                    // Shared devices (bind type 1) view as guests.
                    hashMap.put("userType", device.getBindType() == 1 ? "0" : "100");
                    String userFullName = (ServerApi.first_name + " " + ServerApi.last_name).trim();
                    hashMap.put("userName", userFullName);
                    hashMap.put("userAuth", userFullName);
                    hashMap.put("kChannelTLSVersion", "23");
                    hashMap.put("userLive", "" + SKYStreamPlayerUtil.getQosxAndLive(1, 0, 0, 0));
                    hashMap.put("userQVer", "1");
                    // Hangs up any earlier call on this session before making the new call-up.
                    skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
                    skyStreamPlayerUtil.callupPlayerSDK(mSessionId, hashMap);
                    return 0;
                })
                .doOnError(throwable -> LogUtil.e(TAG + "resumeStreaming " + throwable.getMessage()))
                .subscribe();
    }

    private void pauseStreaming() {
        // Bumping the generation invalidates any resume task still waiting for relay info, so that
        // task will not call the camera after the pause.
        streamGeneration++;
        Observable.create(emitter -> {
            // Because this task queues behind earlier player tasks, the hang-up and logout come
            // after any login already in progress.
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
                // The id is copied and then zeroed, so any task queued later sees no session and
                // skips its player call.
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
                    // Renders into the current surface at the view's present size. It also passes
                    // an image path built from the camera's qId under
                    // AssetsTools.PREVIEW_IMAGE_FILE_PATH.
                    skyStreamPlayerUtil.setRenderView(mSessionId, holder.getSurface(),
                            qcloudSurfaceView.getWidth(), qcloudSurfaceView.getHeight(), 0, 0,
                            AssetsTools.PREVIEW_IMAGE_FILE_PATH + "/" + device.getqId() + ".jpg", 0);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Observable.create(emitter -> {
                if (mSessionId != 0) {
                    // Tells the player the surface's new size.
                    skyStreamPlayerUtil.onSizePlayerSDK(mSessionId, width, height);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Observable.create(emitter -> {
                if (mSessionId != 0) {
                    // Detaches the player from the surface before the surface goes away.
                    skyStreamPlayerUtil.removeRenderView(mSessionId);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }
    };

    /**
     * Data read from the channel means video is coming, so the spinner goes.
     */
    @Override
    public void OnActionModel(Object status) {
        // The player reports its status as a string map; a bitrate that is missing or "0" means
        // nothing has been read yet.
        HashMap<String, String> statusMap = (HashMap<String, String>) status;
        String readBitrate = statusMap.get("kChannelReaderBitrate");
        if (!TextUtils.isEmpty(readBitrate) && !"0".equals(readBitrate)) {
            // The spinner is hidden through runOnUiThread because views may only be changed on the
            // main thread.
            runOnUiThread(this::hideLoading);
        }
    }

    @Override
    public void OnSessionData(Object status) {
        HashMap<String, String> statusMap = (HashMap<String, String>) status;
        String rendVideoNumber = statusMap.get("rendVideoNumber");
        // A rendered-video count above 0 hides the spinner as well; either report alone is enough.
        if (!TextUtils.isEmpty(rendVideoNumber) && !"0".equals(rendVideoNumber)) {
            runOnUiThread(this::hideLoading);
        }
    }

    @Override
    public void OnSessionDataStream(byte[] data, int size, int width, int height) {
    }

    private void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
