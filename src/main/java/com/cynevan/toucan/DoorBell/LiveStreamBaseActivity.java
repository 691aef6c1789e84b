/*
 * Runs a device's live video screen. It takes the device from the launching intent, creates a
 * stream-player session, logs in and calls the device through the player SDK, and renders into a
 * SurfaceView whose size and crop follow the orientation and the video aspect. Player calls are
 * queued on RxJava's single scheduler, so they run one at a time in the order they were queued.
 * Status maps from the player are turned into messages for a main-thread handler. That handler
 * also runs one-second tick counters for a no-video timeout, a viewing-time limit and a recording
 * limit. onResume restarts the call and these checks, onPause undoes them, and the player session
 * is destroyed once, when finishing or in onDestroy.
 */
package com.cynevan.toucan.DoorBell;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioRecording;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerList;
import com.sky.qcloud.sdk.model.device.CloudLiveStreamingData;
import com.sky.qcloud.sdk.model.device.CloudPreRecordingGreeting;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightOperationModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightPeriodModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.user.CorturnInfo;
import com.raltania.cttstreamingplayer.AudioAec;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.SoundTouchPara;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Model.NewVideoPresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.NewVideoPresenter;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Services.AudioWorker;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AnimationUtils;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.AudioUtils;
import com.cynevan.toucan.Util.AutoRotationUtil;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.DeviceModelUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidImageInfo;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.ImageInfo;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.MatherStringUtils;
import com.cynevan.toucan.Util.MusicAudioControl;
import com.cynevan.toucan.Util.NetStateChangeObserver;
import com.cynevan.toucan.Util.NetStateChangeReceiver;
import com.cynevan.toucan.Util.NetworkUtil;
import com.cynevan.toucan.Util.SDUtil;
import com.cynevan.toucan.Util.StatusBarUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.HollowOutView;
import com.cynevan.toucan.View.RectView;
import com.cynevan.toucan.View.RectView1;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.contacts.ContactBean;
import com.cynevan.toucan.receiver.HeadsetPlugReceiver;
import com.cynevan.toucan.videoplayer.VoiceHelper;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.cynevan.toucan.videoplayer.stream.BaseActivity;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.cynevan.toucan.videoplayer.stream.ControlCallback;
import com.cynevan.toucan.videoplayer.stream.ControlModel;
import com.cynevan.toucan.videoplayer.stream.component.ListDialogPopup;
import com.cynevan.toucan.videoplayer.stream.component.OldListDialogPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Toolbar actions (talk, mute, snapshot, record, siren, emergency dial, greetings) go through the
 * NewVideoPresenterImpl created in onCreate, and its results come back through the View callbacks
 * below. Several protected methods here have empty bodies: setSurfaceView, freshVIVbtn,
 * checkMicPhonePermission, checkStorageWithPermission, enablePIPFromCache, changeCurrentSize and
 * isShowViVMothed. In this class, calling them does nothing.
 */
public abstract class LiveStreamBaseActivity extends BaseActivity implements ActionBarClickListener,
        View.OnClickListener, NewVideoPresenter.View, IPlayerOnActionModel, TitleView.FinishClickListener,
        NetStateChangeObserver {
    public static String TAG = "<LiveStreamBaseActivity> ";

    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.glsurfaceview)
    CustomSurfaceView qcloudSurfaceView;

    /**
     * Size codes passed to changeSurfaceSize. That method only compares its argument with
     * SURFACE_INIT, so SURFACE_4_3, SURFACE_16_9 and SURFACE_FILL all take the same path, which
     * uses the decor view's current size.
     */
    protected static final int SURFACE_4_3 = 5;
    private static final int SURFACE_FILL = 3;
    protected static final int SURFACE_16_9 = 4;
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_INIT = -1;

    private static final int SHOW_DIALOG = 3;
    private static final float sfRation = 0.05f;
    private static final int SEC_TIMER_COUNT = 11;
    private static final int SEC_TIMER_VIDEO_COUNT = 19;

    private static final int CALLBACK_STATUS_INFO = 13;
    private static final int CALLBACK_STATUS_NATTYPE = 14;

    private static final int CALLBACK_STATUS_CHANNELSTATE = 20;
    private static final int CALLBACK_STATUS_CHANNELCALLUPSTRING = 21;
    private static final int CALLBACK_STATUS_READFRAM = 16;
    private static final int CALLBACK_STATUS_SENDFRAM = 15;
    //丢包率
    private static final int CALLBACK_STATUS_LOSTFRAM = 17;
    //每秒帧数
    private static final int CALLBACK_STATUS_FRAMBPS = 18;
    private static final int CMD_TOAST_INFO = 12;
    private static final int FRAMFPS_DO_RENDER = 10;
    private static final int SHOW_NETWORK_MESSAGE = 4;
    /**
     * Seconds of viewing per unit of live_time. The MESSAGE_LIVEING_STREAM counter ends the
     * session when it equals live_time * 90. That is 90 one-second ticks for live_time 1 and 180
     * for live_time 2.
     */
    private static final int LIVE_OUT_TIME = 90;
    private static final int MESSAGE_RECORD_VIDEO = 100;
    private static final int MESSAGE_LIVEING_STREAM = 101;
    private static final int MESSAGE_LIVEING_STREAM_OUTTIME = 102;
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4f;
    private int screenWidth, screenHeight;
    private float lastX;
    private float lastY;
    /**
     * The device being viewed. It is assembled from notification extras or read from the "device"
     * extra, and onCreate leaves for MainActivity when it or its qId is missing.
     */
    protected Device myDevice;
    /**
     * "_" followed by the qid, set in onCreate. With qid "abc" it is "_abc", so initPIPEnable
     * looks up "pip_flag_abc" and "pip_pos_abc".
     */
    protected String suffix = "";
    protected CameraType cameraType;
    private boolean videoRecord = false;
    /**
     * Last size code handed to changeSurfaceSize. onConfigurationChanged sets it to SURFACE_FILL
     * in landscape, and surfaceCreated reapplies it.
     */
    protected int mCurrentSize = SURFACE_4_3;

    /**
     * Player session handle returned by initPlayerSDK; 0 means there is no session. Queued player
     * tasks check for 0 before using it. It is written on the scheduler thread and read on the
     * main thread, which is why it is volatile.
     */
    protected volatile long mSessionId = 0;
    private int kRenderCount = 0;
    /**
     * True while microphone capture for talk is running. startAudio sets it and stopAudio clears
     * it, but stopAudio returns early without clearing it when mSessionId is already 0. onPause
     * and the viewing-limit handler call stopAudio when it is set.
     */
    protected boolean isAudioRecording = false;
    @BindView(R.id.RectView)
    RectView rectView;
    RectView1 rectView1;
    @BindView(R.id.full_duplex)
    ImageView full_duplex;
    @BindView(R.id.full_duplex_h)
    ImageView talk_h;

    /**
     * Player singleton, fetched lazily in initStreamPlayer. Every SDK call in this class goes
     * through it together with mSessionId.
     */
    protected SKYStreamPlayerUtil skyStreamPlayerUtil = null;
    protected NewVideoPresenterImpl videoPresenter;
    /**
     * Shared parameter map for the player. resumeStreaming fills it for the login, clears it, then
     * refills it for the call-up, so the two parameter sets never mix.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private boolean mIsNetworkDisconnected = false;
    private boolean mNetworkDialogIsShowed = false;
    private boolean mIsHangout = true;
    private AlertDialog mChangeNetworkDialog;
    /**
     * True between onResume and onPause. The frame poll only stores mLastFrame while this is set,
     * so a count read in the background is never taken as the baseline.
     */
    private boolean mIsForeground = true;
    /**
     * Frame count seen at the previous poll. pauseStreaming resets it to 0, and a rise from 0 is
     * how the poll recognises the first frames of a new call.
     */
    private long mLastFrame;
    /**
     * Latest rendered-frame count, parsed from "rendVideoNumber" in OnSessionData and read by the
     * frame poll and by hideRetryButton.
     */
    public long mCurrentFrame;
    protected String qid = "";
    private String device = "";
    private String type = "";
    /**
     * One container for the frame poll and for the firmware and greeting requests. Clearing it in
     * stopCheckFrameChange disposes all of them together.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected Boolean isTalkStopVoice = false;
    /**
     * -1 until the first mute reading. After that it is 0 when the SDK reports audio muted and 1
     * when unmuted. changeMuteStatus treats any value other than 0, including -1, as "currently
     * unmuted".
     */
    protected int isMuted = -1;
    protected boolean isAudioRecordingAction = false;

    private HeadsetPlugReceiver mHeadsetPlugReceiver = null;

    @BindView(R.id.timer_tv)
    Chronometer count_down;
    private String mReceiveSpeed = "";
    private String mVideoStyle = "";
    public HomeWatcherReceiver mHomeKeyReceiver = null;
    private AutoRotationUtil autoRotationUtil;
    private MediaScannerConnection mMediaonnection;
    private long starttime;

    /**
     * Set when the viewing limit stops an active talk. The frame poll checks it on the next first
     * frame and calls onBtnTakeAudio to restart talk, then clears it.
     */
    boolean lastLiveTimeStatus = false;
    boolean firstOpen = true;
    /**
     * Video frame size used by changeSurfaceSize, both for the surface buffer size and for the
     * aspect ratio. It is 1920x1080 unless changed. The square-video layout is chosen only when
     * the two are equal.
     */
    protected int videoWidth = 1920;
    protected int videoHeight = 1080;
    /**
     * Holder of qcloudSurfaceView, kept so onPause can check whether a valid surface exists before
     * setting streamingRuning.
     */
    private SurfaceHolder surfaceHolder = null;
    private boolean statusScroll = false;
    private int from = 0;
    private String mISOStartTime = "";
    private String mISOEndTime = "";
    /**
     * True after the channel reports state "2" and false again after state "0". Talk, mute,
     * snapshot, record and siren clicks are ignored while it is false. hideRetryButton and the
     * finishing snapshot in onPause also require it.
     */
    protected boolean isRelayOrPTPLiving = false;
    @BindView(R.id.talk_layout)
    LinearLayout talk_layout;
    @BindView(R.id.video_info)
    TextView videoInfo;
    @BindView(R.id.full_screen)
    ImageView full_screen;
    @BindView(R.id.save_video_layout)
    RelativeLayout save_video_layout;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.retry)
    View btnRetry;
    @BindView(R.id.control_content)
    FrameLayout controlContent;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.voice_h)
    ImageView voice_h;
    @BindView(R.id.save_snapshot)
    ImageView save_snapshot;
    @BindView(R.id.save_video)
    ImageView save_video;
    @BindView(R.id.sound_1)
    Button sound_1;
    @BindView(R.id.sound_2)
    Button sound_2;
    @BindView(R.id.ll_tab_icon)
    LinearLayout ll_tab_icon;
    @BindView(R.id.video_control_layout)
    LinearLayout video_control_layout;

    @BindView(R.id.video_control_h_layout)
    LinearLayout video_control_h_layout;

    @BindView(R.id.ll_tab_icon_h)
    LinearLayout ll_tab_icon_h;

    @BindView(R.id.video_control_h_layout_top)
    RelativeLayout video_control_h_layout_top;

    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_call911)
    ImageView iv_call911;
    @BindView(R.id.iv_tab_icon_message)
    ImageView iv_tab_icon_message;
    @BindView(R.id.iv_tab_icon_alarm)
    ImageView iv_tab_icon_alarm;
    @BindView(R.id.iv_tab_icon_more)
    ImageView iv_tab_icon_more;
    @BindView(R.id.iv_battery_h)
    ImageView iv_battery_h;
    @BindView(R.id.iv_video_h)
    ImageView iv_video_h;
    @BindView(R.id.iv_screen_h)
    ImageView iv_screen_h;
    @BindView(R.id.iv_call911_h)
    ImageView iv_call911_h;
    @BindView(R.id.iv_tab_icon_alarm_h)
    ImageView iv_tab_icon_alarm_h;
    @BindView(R.id.iv_tab_icon_more_h)
    ImageView iv_tab_icon_more_h;
    @BindView(R.id.fl_door_ring)
    FrameLayout fl_door_ring;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.disable_layout)
    LinearLayout disable_layout;

    @BindView(R.id.pb_video_limit)
    ProgressBar pb_video_limit;
    @BindView(R.id.pb_video_limit_h)
    ProgressBar pb_video_limit_h;

    HollowOutView guid_hollowOut;
    RelativeLayout guid_layout;
    /**
     * Set while the viewing-limit dialog is up. onNetConnected does not resume the call during
     * that time, and the dialog's buttons clear it.
     */
    boolean isShowLimitStreamingDialog = false;
    boolean isShowStreamingOuttimeDialog = false;
    /**
     * Seconds recorded so far, advanced by MESSAGE_RECORD_VIDEO. It is reset to 0 when recording
     * stops.
     */
    private int limit_record_video_count = 0;
    /**
     * Multiplier of the 59-tick recording limit. With 1, the limit handler stops the recording on
     * the 59th tick.
     */
    int record_time = 1;
    /**
     * Viewing ticks since the first frame. It is set to -15 when a recording starts and to 0 when
     * the limit fires. onPause does not reset it, so the count carries over to the next call.
     */
    private int limit_living_stream_count = 0;
    /**
     * Viewing-limit multiplier from the "live_time" extra, default 1. A value of 2 also requests
     * the microphone on create and starts talk automatically once video appears, in
     * hideRetryButton.
     */
    int live_time = 1;
    private int living_stream_outtime_count = 0;
    double live_time_out = 0.5;
    /**
     * Single slot for the message dialogs. Each handler dismisses the dialog currently showing
     * before creating a new one, and onPause dismisses it.
     */
    CommomDialog commomDialog = null;
    /**
     * Makes destroyStreamPlayer run only once, even though both onPause (when finishing) and
     * onDestroy call it.
     */
    private boolean isDestroyed = false;
    private List<ContactBean> emergencyDatas = new ArrayList<>();

    /**
     * Creates a fresh receiver on each call and registers it for ACTION_CLOSE_SYSTEM_DIALOGS.
     * onResume calls this and onPause unregisters, so one receiver is registered while the screen
     * is in the foreground. From Android 14, receivers registered at run time must be given an
     * explicit exported flag, hence the version branch.
     */
    private void registerHomeKeyReceiver(Context context) {
        final WeakReference<LiveStreamBaseActivity> outOfMemActivityWeakReference = new WeakReference<LiveStreamBaseActivity>(this);
        mHomeKeyReceiver = new HomeWatcherReceiver(outOfMemActivityWeakReference);
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(mHomeKeyReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mHomeKeyReceiver, intentFilter);
        }
    }

    /**
     * The field is not cleared after unregistering. Each call therefore has to pair with one
     * registration, as onResume and onPause arrange, because unregistering the same receiver twice
     * throws IllegalArgumentException.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Reuses one HeadsetPlugReceiver and registers it for wired headset plug, Bluetooth headset
     * connection and audio-becoming-noisy broadcasts. It is paired with
     * unregisterHeadsetPlugReceiver in onPause.
     */
    private void registerHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//监听蓝牙的链接状态
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//监听拔出耳机
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    private void unregisterHeadsetPlugReceiver() {
        if (null != mHeadsetPlugReceiver) {
            unregisterReceiver(mHeadsetPlugReceiver);
        }
    }

    boolean registerNetStateChangeReceiver = false;

    private Activity cext;

    /**
     * Resolves the device before any player or view setup. Everything later in this method, and in
     * onResume, relies on myDevice and its qId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cext = this;
        // Paired with isMusicStopToPlay in onDestroy.
        MusicAudioControl.getInstance().isMusicPlayToStop(this);
        SystemClock.sleep(300);
        Bundle bundle = getIntent().getExtras();
        boolean fromNotification = false;
        // A notification launch supplies only name, qId and model. A Device is built from them and
        // marked online, and live_time stays at its default of 1.
        if (bundle != null) {
            fromNotification = bundle.getBoolean("from_notification");
            String deviceName = bundle.getString("DN");
            String qId = bundle.getString("qId");
            String model = bundle.getString("model");
            myDevice = new Device();
            myDevice.setqId(qId);
            myDevice.setDeviceModel(model);
            myDevice.setDeviceName(deviceName);
            myDevice.setOnline(1);
            ToucanApplication.getAppInstance().getGAInstance().logEvent("App_Launch_Time_ByNotification", null);
        }

        // A normal launch passes the serialized Device and live_time in the intent; live_time
        // defaults to 1.
        if (!fromNotification) {
            myDevice = (Device) getIntent().getSerializableExtra("device");
            live_time = getIntent().getIntExtra("live_time", 1);
        }

        // Asks the cloud SDK whether another account owns the device. On code 0 the device is
        // marked online, and bindType becomes 0 when owned by another account and 1 otherwise.
        // resumeStreaming later turns bindType 1 into userType "0" and any other value into "100".
        if (fromNotification || (live_time == 2)) {
            new XiAnRequestFace() {
                @Override
                protected void request(ObservableEmitter emitter) {
                    SkyQCloudSdk.Instance().checkDeviceOwnedByOther(myDevice.getqId(), new ResponseCallback<Integer>() {
                        @Override
                        public void responseStatus(int code, String msg, Integer isOther) {
                            LogUtil.e(TAG + "SKY_SDK.checkDeviceOwnedByOther recv msg code: " + code + ",msg: " + msg + " byother:" + isOther.intValue());
                            if (code == 0) {
                                myDevice.setOnline(1);
                                if (isOther.intValue() == 1) {
                                    myDevice.setBindType(0);
                                } else {
                                    myDevice.setBindType(1);
                                }
                            }
                            emitter.onNext(new ResponseMode<String>(code, msg));
                        }
                    });
                }
            }.onAction();
        }

        // With no device or no qId there is nothing to stream. The task is cleared and
        // MainActivity opened before the presenter exists, so nothing below runs.
        if (myDevice == null || myDevice.getqId() == null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // The presenter is created only after the device check. onResume and onPause call into it
        // unconditionally.
        this.videoPresenter = new NewVideoPresenterImpl(this);
        videoPresenter.queryWifiConfig(myDevice);

        type = myDevice.getDeviceModel();
        qid = myDevice.getqId();
        suffix = "_" + qid;
        device = myDevice.getDeviceName();
        setSurfaceView();
        // Registering the callback ties the player to the surface. surfaceCreated sets the render
        // view, surfaceChanged resizes it and surfaceDestroyed removes it.
        surfaceHolder = qcloudSurfaceView.getHolder();
        qcloudSurfaceView.getHolder().addCallback(mHolderCallback);
        // SURFACE_INIT makes changeSurfaceSize use display metrics instead of the decor view. The
        // decor view has no size before its first layout, and a zero area makes that method return
        // without doing anything.
        changeSurfaceSize(SURFACE_INIT);
        // Queues initPlayerSDK on the single scheduler. The surface callbacks queue their
        // render-view calls on the same thread, so those run after the session id exists.
        initView();
        initPIPEnable();

        titleView.setData(device, R.mipmap.live_icon_back, "", R.mipmap.live_icon_setting, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setTitleColor(getColor(R.color.white));

        StatusBarUtil.setColor(this, getColor(R.color.main_text_black), 0);

        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        freshVIVbtn();

        autoRotationUtil = new AutoRotationUtil(this);
        autoRotationUtil.setForceRotateLand(true);

        // live_time 2 asks for the microphone right away. checkMicPhonePermission has an empty
        // body in this class.
        if (live_time == 2)
            checkMicPhonePermission();

        // Connected here and disconnected in onDestroy.
        mMediaonnection = new MediaScannerConnection(this, null);
        mMediaonnection.connect();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//监听拔出耳机
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//监听蓝牙的链接状态
        // Receiver registration happens once here and is undone in onDestroy only when this flag
        // is set, so the early-exit path above never unregisters. Observer registration is
        // separate and follows onResume and onPause.
        NetStateChangeReceiver.registerReceiver(this);
        registerNetStateChangeReceiver = true;
        firstLoadPage();
    }

    protected int initCameraPIPType() {
        return 0;
    }

    protected void setSurfaceView() {
    }

    /**
     * Finishes the live view when the system closes dialogs because of the home key, recent apps,
     * lock or assist. Because the activity is finishing, the onPause that follows saves a snapshot
     * (if video is live) and destroys the player.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {

        public HomeWatcherReceiver(WeakReference<LiveStreamBaseActivity> outOfMemActivityWeakReference) {
            super();
            mOutOfMemActivityWeakReference = outOfMemActivityWeakReference;
        }

        private WeakReference<LiveStreamBaseActivity> mOutOfMemActivityWeakReference;
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) ||
                        SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason) ||
                        SYSTEM_DIALOG_REASON_LOCK.equals(reason) ||
                        SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {

                    // Uses the weakly held activity when it is still reachable. Otherwise it
                    // finishes the enclosing instance, which this inner class can reach because it
                    // is not static.
                    LiveStreamBaseActivity activity = mOutOfMemActivityWeakReference.get();
                    if (null != activity) {
                        activity.finish();
                    } else {
                        LiveStreamBaseActivity.this.finish();
                    }
                }
            }
        }
    }

    SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder surfaceHolder) {
            LogUtil.e(TAG + "surfaceview surfaceCreated ... ...");
            initStreamingPlayerSurface();
            changeSurfaceSize(mCurrentSize);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, final int width, final int height) {
            LogUtil.e(TAG + "surfaceview surfaceChanged ... ...width is " + width + ", and height is " + height);
            resizeStreamingPlayerSurface(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            LogUtil.e(TAG + "surfaceview surfaceDestroyed ... ...");
            destroyStreamingPlayerSurfaceNew();
        }
    };

    @Override
    public void onLeftClick() {
        starttime = System.currentTimeMillis();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        intent.putExtra("device", myDevice);
        startActivityForResult(intent, StaticFunction.camera_settings);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticFunction.camera_settings && resultCode == StaticFunction.modify_name) {
            enableTimeLayerLogo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        NetStateChangeReceiver.registerObserver(this);
        resumeStreaming();
        mIsForeground = true;
        // Enabled only once the presenter exists, i.e. after onCreate got past the device check.
        if (videoPresenter != null) {
            autoRotationUtil.enable();
        }
        qcloudSurfaceView.setVisibility(View.VISIBLE);

        // This condition is false only when both dialog flags are set. In the usual case the frame
        // poll restarts here and a no-video tick is queued 1 s later, and the hasMessages check
        // keeps this from starting a second tick chain.
        if (!isShowLimitStreamingDialog || !isShowStreamingOuttimeDialog) {
            startCheckFrameChange();
            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000L);
        }

        // Refreshes the siren icon and starts the presenter's battery timer for this device.
        checkCameraInfo();

        // A one-off WorkManager job tagged "audio" is enqueued on every resume.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AudioWorker.class)
                .addTag("audio")
                .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(request);

        registerHomeKeyReceiver(this);

        registerHeadsetPlugReceiver();
        // Cleared before refetching so that getEmergencySucc fills it from the current list. Until
        // the reply arrives, call911 falls back to the country SOS number.
        firstEmergency = null;
        videoPresenter.getAllEmergencyCall(myDevice.getqId());
    }

    @Override
    protected void onPause() {

        // Saves a last snapshot only when finishing, when at least one frame was rendered and the
        // channel is live. It runs before pauseStreaming hangs up the call.
        if (this.isFinishing()) {
            if (mCurrentFrame != 0 && isRelayOrPTPLiving) {
                videoPresenter.saveSnapshot(skyStreamPlayerUtil, mSessionId, qid, cameraType);
            }
        }

        stopCheckFrameChange();
        mIsForeground = false;

        if (videoPresenter != null) {
            videoPresenter.unSubscribe();
        }
        // Paired with enable in onResume. release happens below, only when finishing.
        autoRotationUtil.disable();

        // Hangs up and logs out; mLastFrame is zeroed so the next call's first frame is
        // recognised.
        pauseStreaming();

        // Set before hiding the surface view, and only while a surface exists. Hiding it leads to
        // surfaceDestroyed, whose handler sets the flag back to 0, and destroyStreamPlayer waits for that.
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            streamingRuning = 1;
        }

        qcloudSurfaceView.setVisibility(View.INVISIBLE);

        unregisterHomeKeyReceiver(this);

        unregisterHeadsetPlugReceiver();
        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);
        // Stops talk so the microphone is not captured while paused.
        if (isAudioRecording) {
            stopAudio();
        }

        // A non-null video path means a recording is in progress, because setRecordViewIsChecked
        // clears the path when recording stops. This ends it with the same presenter call the
        // record button uses.
        if (videoPresenter.getVideoPath() != null) {
            onBtnRecordClicked(recoding_video_item);
        }

        // Runs after the hang-up and logout are queued, so the destroy task runs on the scheduler
        // after them.
        if (this.isFinishing()) {
            autoRotationUtil.release();
            destroyStreamPlayer();
        }

        // All three tick chains are removed so no counter advances while paused.
        // limit_living_stream_count is not reset here and continues from its value once the next
        // call's first frame restarts the tick.
        if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM)) {
            mHandler.removeMessages(MESSAGE_LIVEING_STREAM);
        }
        if (mHandler.hasMessages(MESSAGE_RECORD_VIDEO)) {
            mHandler.removeMessages(MESSAGE_RECORD_VIDEO);
        }
        if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME)) {
            mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
        }

        // Ends the audio work started for this screen, using the activity kept in cext.
        AudioUtils.INSTANCE.stopWork(cext);

        if (commomDialog != null && commomDialog.isShowing()) {
            commomDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        stopCheckFrameChange();
        destroyStreamPlayer();

        // The flag is set only when onCreate ran to the end.
        if (registerNetStateChangeReceiver)
            NetStateChangeReceiver.unRegisterReceiver(this);
        AudioUtils.INSTANCE.closeScoStatusReceiver(cext);

        super.onDestroy();
        if (null != mMediaonnection)
            mMediaonnection.disconnect();

        // Paired with isMusicPlayToStop in onCreate.
        MusicAudioControl.getInstance().isMusicStopToPlay(this);
    }

    /*
     * get siren and light status
     * */

    int sirenStatus = 0;

    /**
     * Queries the siren and light status once and updates the alarm icons only when the siren
     * state changed. It then starts the presenter's battery timer for this device.
     */
    protected void checkCameraInfo() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                VWPQuerySirenStatusModel reportSirenAndLightAlarmInfoModel = new VWPQuerySirenStatusModel();
                reportSirenAndLightAlarmInfoModel.setQid(myDevice.getqId());
                SkyQCloudSdk.Instance().getSirenAndLightStatus(reportSirenAndLightAlarmInfoModel, 1, (code, msg, vwpQuerySirenStatusModel) -> {
                    LogUtil.e(TAG + "SKY_SDK.getSirenAndLightStatus recv msg code: " + code + ",msg: " + msg);
                    // A non-zero code with a blank message is not treated as an error. It takes
                    // the second branch, which reads the returned model.
                    if (code != 0 && !"".equals(msg.trim())) {
                        emitter.onNext(new ResponseMode<>(code, msg));
                    } else {
                        LogUtil.e(TAG + "checkSirenAndLight LightStatus is " + vwpQuerySirenStatusModel.getLightStatus() + ", and SirenStatus is " + vwpQuerySirenStatusModel.getSirenStatus());
                        emitter.onNext(new ResponseMode<>(code, msg, vwpQuerySirenStatusModel));
                    }
                });

            }

            @Override
            protected void onFinished(ResponseMode mode) {
                // Only a code-0 reply updates the icons. Comparing with the cached sirenStatus
                // skips redrawing and restarting timers when nothing changed.
                if (mode.code == 0) {
                    VWPQuerySirenStatusModel vwpQuerySirenStatusModel = (VWPQuerySirenStatusModel) mode.mode;

                    if (vwpQuerySirenStatusModel.getSirenStatus() == sirenStatus) {
                        return;
                    }
                    sirenStatus = vwpQuerySirenStatusModel.getSirenStatus();

                    if (sirenStatus != 0) {
                        iv_tab_icon_alarm.setImageResource(alarm_item.on_resource_image);
                        iv_tab_icon_alarm_h.setImageResource(alarm_item.on_resource_image);

                        // While the siren is on, the presenter's siren-and-light timer runs with 5
                        // for this qid. When the siren is off the timer is removed, so only one
                        // state's timer is active.
                        videoPresenter.timerSirenAndLight(qid, 5);
                    } else {
                        iv_tab_icon_alarm.setImageResource(alarm_item.off_resource_image);
                        iv_tab_icon_alarm_h.setImageResource(alarm_item.off_resource_image);

                        videoPresenter.removeTimerSirenAndLight();
                    }
                }
            }
        }.onAction();

        videoPresenter.timerBattery(myDevice.getqId(), 20);
    }

    // Polls the rendered frame count; a stalled count shows the retry layer.
    private void startCheckFrameChange() {
        // Returns when the shared container holds anything, including firmware or greeting
        // requests, so the poll cannot be subscribed twice. stopCheckFrameChange empties the
        // container again.
        if (mCompositeDisposable.size() > 0) {
            return;
        }
        // The first poll comes 10 s after subscription, then every 5 s. mCurrentFrame is sampled
        // on the interval's thread, and the check below runs on the main thread.
        mCompositeDisposable.add(Observable.interval(10, 5, TimeUnit.SECONDS)
                .map(aLong -> mCurrentFrame)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(frame -> {
                    LogUtil.e(TAG + "last frame is " + mLastFrame + ", and current frame is " + String.valueOf(frame));
                    // No new frames since the last poll. The loading overlay is shown only while
                    // the app is in the foreground.
                    if (frame <= mLastFrame) {
                        if (AppUtils.isRunningForeground(mContext)) {
                            showRetryButton();
                        }
                    } else {
                        hideRetryButton();
                        // Frames rose from a baseline of 0, which means the first video of this
                        // call. From here the viewing-limit tick starts and the no-video timeout
                        // is cancelled.
                        if (mLastFrame == 0) {
                            if (firstOpen) {
                                firstOpen = false;
                            }

                            // Talk was stopped by the viewing limit, so it is restarted through
                            // the normal talk button path, which again requires a live channel.
                            if (lastLiveTimeStatus) {
                                lastLiveTimeStatus = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onBtnTakeAudio();
                                    }
                                });
                            }

                            // First viewing tick after 1 s. Each tick then queues the next, so
                            // limit_living_stream_count counts seconds of video.
                            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM, 1000L);

                            if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                                mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
                            living_stream_outtime_count = 0;
                        }
                    }
                    // Example: if polls read 0, then 120 while in the foreground, the baseline
                    // becomes 120 and the next poll must read more than 120 to count as progress.
                    if (mIsForeground) {
                        mLastFrame = frame;
                    }

                })
                .subscribe());
    }

    /**
     * clear disposes every subscription in the shared container, pending firmware and greeting
     * requests included, and leaves it usable so startCheckFrameChange can subscribe again.
     */
    private void stopCheckFrameChange() {
        mCompositeDisposable.clear();
    }

    /**
     * Shows the loading indicator and the disabling overlay and puts the talk button in its grey
     * disabled look. btnRetry itself is not made visible here.
     */
    protected void showRetryButton() {
        loading.setVisibility(View.VISIBLE);
        disable_layout.setVisibility(View.VISIBLE);

        full_duplex.setImageResource(talk_v_item.disable_resource_image);

        LogUtil.e("full_duplex showRetryButton");
        talk_layout.setBackgroundResource(R.mipmap.live_tab_bg_line_gray);
    }

    /**
     * Acts only when the loading indicator is visible and the channel is live, so repeated bitrate
     * reports after recovery do nothing. It restores the overlay and the click state of the voice
     * and full-screen buttons.
     */
    protected void hideRetryButton() {
        if (loading != null && loading.getVisibility() == View.VISIBLE && isRelayOrPTPLiving) {
            loading.setVisibility(View.GONE);
            disable_layout.setVisibility(View.GONE);
            voice.setClickable(true);
            full_screen.setClickable(true);

            LogUtil.e("full_duplex hideRetryButton live_time:" + live_time + " mCurrentFrame=" + mCurrentFrame + " isRelayOrPTPLiving=" + isRelayOrPTPLiving);

            // With live_time 1, talk stays off and only the button icon is reset. Other values
            // start talk automatically: at once when a frame has rendered, otherwise after 800 ms
            // unless the screen is finishing by then.
            if (live_time == 1) {
                full_duplex.setImageResource(talk_v_item.off_resource_image);

                LogUtil.e("full_duplex hideRetryButton");
            } else {
                if (mCurrentFrame >= 1) {
                    startAudio();
                } else {
                    new Handler().postDelayed(() -> {
                        if (isFinishing()) {
                            LogUtil.e("full_duplex hideRetryButton isFinishing 800");
                            return;
                        }
                        LogUtil.e("full_duplex hideRetryButton isFinishing 800 ok");
                        startAudio();
                    }, 800);
                }
            }
        }
    }

    @OnClick(R.id.retry)
    public void onBtnRetry() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        btnRetry.setClickable(false);
        btnRetry.setVisibility(View.GONE);
        pauseStreaming();

        new Handler().postDelayed(() -> {
            if (btnRetry != null) {
                btnRetry.setClickable(true);
            }
        }, 500);
    }

    /**
     * Does nothing while mIsNetworkDisconnected is set. Otherwise it fetches relay server info
     * from the cloud SDK, then logs into the player and calls the device on mSessionId.
     */
    private void resumeStreaming() {
        if (mIsNetworkDisconnected) {
            return;
        }
        Observable.<CorturnInfo>create(emitter -> {
            SkyQCloudSdk.Instance().getCorturnInfo((code, msg, corturnInfo1) -> emitter.onNext(corturnInfo1));
        }).subscribeOn(Schedulers.single()).map(corturnInfo -> {

                    // The login identifies this app user. STUN and TURN addresses and ports come
                    // from the SDK reply, and channel 0 and TLS version "23" are fixed values.
                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("self.uid", ServerApi.userId);
                    hashMap.put("self.pwd", "123456");
                    hashMap.put("stun.url", corturnInfo.getStunIp());
                    hashMap.put("stun.port", "" + corturnInfo.getStunPort());
                    hashMap.put("turn.url", corturnInfo.getTurnIp());
                    hashMap.put("turn.port", "" + corturnInfo.getTurnPort());

                    // The coturn host is added only when it is a real value. Null, empty and the
                    // literal text "null" are all skipped.
                    String coturnHost = corturnInfo.getCoturnHost();
                    if (coturnHost != null && !TextUtils.isEmpty(coturnHost) && !coturnHost.equals("null"))
                        hashMap.put("coturn.url", coturnHost);

                    hashMap.put("kChannelTLSVersion", "23");

                    // Login comes before call-up on the same session. The map is then cleared so
                    // the call-up parameters start empty.
                    skyStreamPlayerUtil.loginPlayerSDK(mSessionId, hashMap);

                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("edge.uid", qid);
                    hashMap.put("edge.pwd", "123456");
                    String username = ServerApi.first_name + " " + ServerApi.last_name;

                    // bindType 1 (device not owned by another account, per onCreate's check)
                    // becomes userType "0"; every other value becomes "100".
                    if (myDevice.getBindType() == 1) {
                        hashMap.put("userType", "0");
                    } else {
                        hashMap.put("userType", "100");
                    }

                    // A name of only spaces, for example when both name parts are empty, sends
                    // empty userName and userAuth instead.
                    if (!TextUtils.isEmpty(username.trim())) {
                        hashMap.put("userName", username);
                        hashMap.put("userAuth", username);
                    } else {
                        hashMap.put("userName", "");
                        hashMap.put("userAuth", "");
                    }
                    hashMap.put("kChannelTLSVersion", "23");
                    int qualitylevel = SKYStreamPlayerUtil.getQosxAndLive(1, 0, 0, 0);
                    hashMap.put("userLive", "" + qualitylevel);
                    hashMap.put("userQVer", "1");
                    hashMap.put("userQTos", "1");

                    // Hangs up any earlier call on this session first, so calling up again after a
                    // pause or retry replaces the old call.
                    skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
                    skyStreamPlayerUtil.callupPlayerSDK(mSessionId, hashMap);
                    return 0;
                }
        ).subscribe();
    }

    /**
     * Does nothing while mIsNetworkDisconnected is set. Otherwise it tells the presenter about the
     * hang-up, then hangs up and logs out on the scheduler thread.
     */
    private void pauseStreaming() {
        if (mIsNetworkDisconnected) {
            return;
        }
        // Zeroed so the frame poll treats the next call's first frames as new video and restarts
        // the viewing tick.
        mLastFrame = 0;
        videoPresenter.onHangup(skyStreamPlayerUtil, mSessionId);

        Observable.create(emitter -> {

            skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
            skyStreamPlayerUtil.logoutPlayerSDK(mSessionId);

        })
                .subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * Example: bitrate "512" and NAT type "P2P" show as "512kB/s" on one line and "P2P" below it.
     */
    private void changeVideoInfo() {
        if (videoInfo != null && mReceiveSpeed != null && mVideoStyle != null) {
            videoInfo.setText(String.format("%skB/s\n%s", mReceiveSpeed, mVideoStyle));
        }
    }

    /**
     * The dialog is built once and reused. mNetworkDialogIsShowed together with isShowing keeps it
     * from being shown twice.
     */
    private void showNetworkDialog() {
        if (mChangeNetworkDialog == null) {
            mChangeNetworkDialog = new AlertDialog.Builder(cext)
                    .setTitle("Make a choice")
                    .setMessage("您的网络已经发生变化, 是否重新连接?")
                    .setCancelable(false)
                    .setPositiveButton("重连", null)
                    .setNegativeButton("不必", (dialog, which) -> {
                        dismissNetworkDialog();
                    })
                    .setNeutralButton("不看了", (dialog, which) -> {
                        dismissNetworkDialog();
                        finish();
                    }).create();
        }

        if (mNetworkDialogIsShowed || mChangeNetworkDialog.isShowing()) {
            return;
        }
        mChangeNetworkDialog.show();
        mNetworkDialogIsShowed = true;
        // The positive listener is attached to the button after show(), because getButton returns
        // null before then. A listener set this way replaces the default dismiss, so the dialog
        // closes only when ping() passes. The call is then hung up and resumed 500 ms later.
        mChangeNetworkDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (!ping()) {
                return;
            }
            dismissNetworkDialog();
            pauseStreaming();
            new Handler().postDelayed(() -> {
                resumeStreaming();
            }, 500);
        });
    }

    /**
     * Always returns true, so the reconnect button always proceeds.
     */
    private boolean ping() {
        return true;
    }

    private void dismissNetworkDialog() {
        if (mChangeNetworkDialog != null) {
            mChangeNetworkDialog.dismiss();
            mNetworkDialogIsShowed = false;
        }
    }

    @Override
    public void OnActionModel(Object statusMap) {
        // The argument must be a HashMap of strings, otherwise the cast throws ClassCastException.
        // Missing keys simply read as null and skip their section.
        HashMap<String, String> map = ((HashMap<String, String>) statusMap);

        String framelose = map.get("kFrameLost");

        String s = map.get("kCallup");

        String frameRate = map.get("kFrameRate");

        String mKChannelState = map.get("kChannelState");

        if (mKChannelState != null) {
            // Channel state "0": the stream is no longer live, and the traffic of the ended
            // session is reported.
            if ("0".equals(mKChannelState)) {

                isRelayOrPTPLiving = false;

                uploadliveStreamingData(map);

            } else if ("2".equals(mKChannelState)) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enablePIPFromCache();
                    }
                });
                // Channel state "2": the stream is live. The start time is saved in ISO 8601 with
                // the GMT offset appended, and uploadliveStreamingData uses it as the report's
                // start.
                isRelayOrPTPLiving = true;
                mISOStartTime = TimeUtil.ISO8601.format(new Date()) +
                        TimeUtil.getGmtTimeZone(mContext);
            }
        }
        String messageType = map.get("messageType");
        String statusCode = map.get("statusCode");
        if (messageType != null && statusCode != null) {
            String sUserName = map.get("userName");
            // -405 and -403 are both posted as "code:userName" for the dialog, and both cancel the
            // no-video timeout so its dialog cannot replace this one.
            if (statusCode.equals("-405")) {
                Message message = mHandler.obtainMessage();
                message.what = CALLBACK_STATUS_INFO;
                message.obj = statusCode + ":" + sUserName;
                mHandler.sendMessage(message);
                if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
            } else if (statusCode.equals("-403")) {
                Message message = mHandler.obtainMessage();
                message.what = CALLBACK_STATUS_INFO;
                message.obj = statusCode + ":" + sUserName;
                mHandler.sendMessage(message);
                if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
            } else {
                if (messageType.equals("0")) {
                    if (statusCode.equals("0")) {
                        // Status 0 from a different login name is posted too. The
                        // CALLBACK_STATUS_INFO case ignores code "0", however, so nothing is shown
                        // for it.
                        if (!sUserName.equals(ServerApi.login_name)) {
                            Message message = mHandler.obtainMessage();
                            message.what = CALLBACK_STATUS_INFO;
                            message.obj = statusCode + ":" + sUserName;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        // Other status codes of message type "0" are posted with statusInfo after
                        // the colon, and only when statusInfo is present.
                        String assistType = map.get("statusInfo");
                        if (assistType != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = CALLBACK_STATUS_INFO;
                            message.obj = statusCode + ":" + assistType;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }

        }
        // NAT type goes to the info overlay through CALLBACK_STATUS_NATTYPE. Empty values are
        // dropped.
        String k = map.get("kChannelNATType");
        if (k != null && !k.isEmpty()) {
            Message message = mHandler.obtainMessage();
            message.what = CALLBACK_STATUS_NATTYPE;
            message.obj = k;
            mHandler.sendMessage(message);
        }
        // The reader bitrate drives both the info overlay and, when it is not "0", hiding the
        // loading overlay.
        String kChannelReaderBitrate = map.get("kChannelReaderBitrate");
        if (kChannelReaderBitrate != null && !kChannelReaderBitrate.isEmpty()) {
            Message message = mHandler.obtainMessage();
            message.what = CALLBACK_STATUS_READFRAM;
            message.obj = kChannelReaderBitrate;
            mHandler.sendMessage(message);
        }
        // Any call-up string stops the frame poll through CALLBACK_STATUS_CHANNELCALLUPSTRING.
        String kchannelCallUpString = map.get("kchannelCallUpString");
        if (kchannelCallUpString != null && !kchannelCallUpString.isEmpty()) {
            Message message = mHandler.obtainMessage();
            message.what = CALLBACK_STATUS_CHANNELCALLUPSTRING;
            message.obj = kchannelCallUpString;
            mHandler.sendMessage(message);
        }
    }

    String pipFlag = null;
    String pipPoss = null;

    /**
     * Looks up this device's entry in ServerApi.pIPMap by qid, then reads the keys built from
     * suffix, such as "pip_flag_abc" for qid "abc". A missing device entry or key leaves pipFlag
     * or pipPoss null.
     */
    private void initPIPEnable() {
        String flag = "pip_flag" + suffix;
        String poss = "pip_pos" + suffix;
        HashMap<String, String> ptzPipFlag = null;
        if (ServerApi.pIPMap.containsKey(qid)) {
            ptzPipFlag = ServerApi.pIPMap.get(qid);
        } else
            return;

        if (ptzPipFlag.containsKey(flag))
            pipFlag = ptzPipFlag.get(flag);

        if (ptzPipFlag.containsKey(poss))
            pipPoss = ptzPipFlag.get(poss);
    }

    /**
     * These are fields rather than locals so the anonymous request in uploadliveStreamingData can
     * read them. Every call overwrites them.
     */
    int channelType = 1;
    long readByteLong = 0L;
    long sendByteLong = 0L;

    /**
     * Reports the ended session's traffic to the cloud only when the read byte count is positive.
     * The SDK response and onFinished are both ignored.
     */
    private void uploadliveStreamingData(HashMap<String, String> map) {
        String natType = map.get("kChannelNATType");
        // "Unknown" NAT type skips the report. Null or empty still reports, with channelType 1.
        if (!TextUtils.isEmpty(natType) && "Unknown".equals(natType)) {
            return;
        }

        channelType = 1;
        // RELAY and any unrecognised type give 1, and P2P gives 2.
        if ("RELAY".equals(natType)) {
            channelType = 1;
        } else if ("P2P".equals(natType)) {
            channelType = 2;
        }
        String readByte = map.get("kChannelReaderTotalBytes");
        String sendByte = map.get("kChannelSenderTotalBytes");
        readByteLong = 0L;
        sendByteLong = 0L;
        // Non-numeric byte counts stay at 0. A non-numeric read count therefore means no report is
        // sent.
        if (MatherStringUtils.isNumeric(readByte)) {
            readByteLong = Long.parseLong(readByte);
        }
        if (MatherStringUtils.isNumeric(sendByte)) {
            sendByteLong = Long.parseLong(sendByte);
        }

        if (readByteLong > 0L) {
            mISOEndTime = TimeUtil.ISO8601.format(new Date()) +
                    TimeUtil.getGmtTimeZone(mContext);
            new XiAnRequestFace() {

                @Override
                protected void request(ObservableEmitter emitter) {
                    CloudLiveStreamingData reportLiveStreamingData = new CloudLiveStreamingData();
                    reportLiveStreamingData.setqId(qid);
                    reportLiveStreamingData.setChannelType(channelType);
                    reportLiveStreamingData.setUserId(QCloudUser.getInstance().getCurrentUser().getUserId());

                    // The sum is narrowed to int. A total above 2147483647 bytes wraps to a
                    // negative or smaller value.
                    long totalByte = readByteLong + sendByteLong;
                    reportLiveStreamingData.setTotalBytes((int) totalByte);
                    reportLiveStreamingData.setStartTime(mISOStartTime);
                    reportLiveStreamingData.setEndTime(mISOEndTime);

                    SkyQCloudSdk.Instance().reportLiveStreamingData(reportLiveStreamingData, null, new ResponseCallback<CloudLiveStreamingData>() {
                        @Override
                        public void responseStatus(int i, String s, CloudLiveStreamingData cloudLiveStreamingData) {

                        }
                    });
                }

                @Override
                protected void onFinished(ResponseMode mode) {

                }
            }.onAction();
        }
    }

    @Override
    public void OnSessionData(Object statusHashMap) {
        HashMap<String, String> map = ((HashMap<String, String>) statusHashMap);
        String num = map.get("rendVideoNumber");
        String renderingStatus = map.get("renderingStatus");
        if (num != null) {
            mCurrentFrame = Long.parseLong(num, 10);
        }
    }

    @Override
    public void OnSessionDataStream(byte[] data, int size, int width, int height) {

        if (isRelayOrPTPLiving && data != null) {
            int length = data.length;
        }

    }

    /**
     * Turns a 4-byte-per-pixel buffer into an opaque ARGB_8888 bitmap with its rows flipped bottom
     * to top. It returns null for an empty buffer. Bitmap.createBitmap throws if the array is
     * shorter than width * height.
     */
    public static Bitmap rgba2Bitmap(byte[] rgba, int rgba_size, int width, int height) {
        int pix[] = convertByteToColorARGB(rgba, rgba_size, width, height);
        if (pix == null)
            return null;
        return Bitmap.createBitmap(pix, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Packs every 4 bytes as R, G, B and A into one int. The alpha is then forced to 0xff, so
     * every pixel is opaque. Pixel i is written to row height - 1 - i / width, which flips the
     * image vertically.
     */
    public static int[] convertByteToColorARGB(byte[] buf, int buf_size, int width, int height) {
        // Pixel count rounded up. Example: buf_size 10 gives 10 / 4 = 2, plus 1 for the remainder,
        // so 3.
        int size = buf_size / 4 + (((buf_size % 4) != 0) ? 1 : 0);
        if (buf_size == 0)
            return null;
        int[] color = new int[size];
        int R, G, B, A;
        // With a partial last pixel, only size - 1 full pixels are read. The last array slot is
        // set to opaque black, overwriting whatever the row mapping placed there.
        if ((buf_size % 4) != 0) {
            //右下角像素需补一个字节
            for (int i = 0; i < size - 1; i++) {
                R = convertByteToInt(buf[i * 4]);
                G = convertByteToInt(buf[i * 4 + 1]);
                B = convertByteToInt(buf[i * 4 + 2]);
                A = convertByteToInt(buf[i * 4 + 3]);

                // Example with width 4 and height 2: pixel 0 goes to (2 - 0 - 1) * 4 + 0 = 4, the
                // start of the bottom row, and pixel 5 goes to (2 - 1 - 1) * 4 + 1 = 1. The buffer
                // must hold no more than width * height pixels, otherwise the row index turns
                // negative and the write throws.
                color[((height - i / width) - 1) * width + i % width] = ((A << 24) | (R << 16) | (G << 8) | B) | 0xff << 24;
            }
            color[size - 1] = 0xff << 24;
            return color;
        }

        for (int i = 0; i < size; i++) {
            R = convertByteToInt(buf[i * 4]);
            G = convertByteToInt(buf[i * 4 + 1]);
            B = convertByteToInt(buf[i * 4 + 2]);
            A = convertByteToInt(buf[i * 4 + 3]);

            color[((height - i / width) - 1) * width + i % width] = ((A << 24) | (R << 16) | (G << 8) | B) | 0xff << 24;
        }
        return color;
    }

    /**
     * Gives the unsigned value 0..255 of a byte by adding its two nibbles. Example: byte -1 gives
     * high nibble 15 and low nibble 15, so 15 * 16 + 15 = 255.
     */
    public static int convertByteToInt(byte data) {
        int heightBit = (data >> 4) & 0x0F;
        int lowBit = 0x0F & data;
        return heightBit * 16 + lowBit;
    }

    private void initView() {
        initStreamPlayer();
    }

    /**
     * Called on the scheduler thread right after the session is created, with zero, empty and null
     * rendering arguments.
     */
    protected void setRenderingProperty() {
        skyStreamPlayerUtil.setRenderingProperty(mSessionId, 0, 0, "", (Bitmap) null, 0, (String) null);
    }

    /**
     * Creates the session on the single scheduler. Surface, resize and destroy tasks are queued on
     * the same thread afterwards, so they run only after mSessionId has been assigned.
     */
    private void initStreamPlayer() {

        if (skyStreamPlayerUtil == null) {
            skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
        }

        Observable.create(
                emitter -> {
                    // SDK logs are written under the root of external storage.
                    skyStreamPlayerUtil.setSDKLogSavaePath(Environment.getExternalStorageDirectory().getAbsolutePath());
                    mSessionId = skyStreamPlayerUtil.initPlayerSDK(null, cext);
                    // The first mute reading is taken on the UI thread because it updates the
                    // sound icons.
                    if (isMuted == -1) {
                        runOnUiThread(this::checkMuteStatus);
                    }
                    // Both run after initPlayerSDK on this thread, so they see the new mSessionId.
                    // The camera-setting reply later applies the watermark switch to that session.
                    setRenderingProperty();
                    enableTimeLayerLogo();
                    // The AEC singleton is created before echo cancellation is configured on the
                    // session with 0.
                    AudioAec.getInstance();
                    skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAec(mSessionId, 0);
                }
        ).subscribeOn(Schedulers.single())
                .subscribe();
    }

    protected void enableTimeLayerLogo() {
        videoPresenter.getCameraSetting(qid);
    }

    /**
     * Queues the teardown on the scheduler, behind any hang-up or logout already queued. The
     * isDestroyed flag makes a second call a no-op even when the session was never created.
     */
    private void destroyStreamPlayer() {
        if (isDestroyed)
            return;
        isDestroyed = true;
        if (null != skyStreamPlayerUtil) {
            Observable.create(
                    emitter -> {
                        // A session that never started, or was already cleared, has nothing to
                        // destroy.
                        if (mSessionId == 0)
                            return;
                        // Sleeps in 10 ms steps on the scheduler thread until streamingRuning
                        // drops to 0. Because that thread is single, every player task queued
                        // after this one waits as well.
                        while (streamingRuning > 0) {
                            LogUtil.e("SKYLiveStreamingPlayer sleep 10ms");
                            SystemClock.sleep(10);
                        }

                        // mSessionId is zeroed before the destroy call so tasks checking for a
                        // non-zero id skip the dead session. The local copy keeps the id for
                        // destroyPlayerSDK.
                        long id = mSessionId;
                        mSessionId = 0;
                        skyStreamPlayerUtil.destroyPlayerSDK(id);
                        LogUtil.e("Destory coming...............");

                        skyStreamPlayerUtil.SKYLiveStreamingPlayer_ReleaseAec(0L, null);
                    }
            ).subscribeOn(Schedulers.single()).subscribe();
        }
    }

    /**
     * Handshake between surface teardown and destroyStreamPlayer. 1 means a surface is still
     * attached, 0 means the render view is gone or no surface existed. It is volatile because it
     * is written on the main thread and read on the scheduler thread.
     */
    volatile int streamingRuning = 0;

    /**
     * Attaches the surface to the session at the view size it has when the task runs. The SDK gets
     * the path of this device's preview image, "<qid>.jpg" under
     * AssetsTools.PREVIEW_IMAGE_FILE_PATH.
     */
    private void initStreamingPlayerSurface() {
        if (null != skyStreamPlayerUtil && qcloudSurfaceView != null) {
            Observable.create(
                    emitter -> {
                        if (qcloudSurfaceView != null && qcloudSurfaceView.getHolder() != null && qcloudSurfaceView.getHolder().getSurface() != null) {
                            LogUtil.e("width*height:" + qcloudSurfaceView.getWidth() + "*" + qcloudSurfaceView.getHeight());
                            skyStreamPlayerUtil.setRenderView(mSessionId, qcloudSurfaceView.getHolder().getSurface(), qcloudSurfaceView.getWidth(), qcloudSurfaceView.getHeight(), 0, 0,
                                    AssetsTools.PREVIEW_IMAGE_FILE_PATH + "/" + qid + ".jpg", 0
                            );
                        }
                    }).subscribeOn(Schedulers.single()).subscribe();
        }

    }

    /**
     * Blocks the calling thread until the queued removal resets the flag. Called on the main
     * thread, it therefore waits for every task ahead of it on the scheduler.
     */
    private void destroyStreamingPlayerSurface() {
        streamingRuning = 1;
        Observable.create(
                emitter -> {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.removeRenderView(mSessionId);
                    }

                    streamingRuning = 0;
                }).subscribeOn(Schedulers.single()).subscribe();

        while (streamingRuning > 0) {
            LogUtil.e(TAG + "SKYLiveStreamingPlayer sleep 10ms在");
            SystemClock.sleep(10);
        }
    }

    /**
     * Queues the removal but sets the flag back to 0 right away instead of waiting. The main
     * thread is not blocked, and destroyStreamPlayer's loop is released as soon as the surface
     * goes.
     */
    private void destroyStreamingPlayerSurfaceNew() {
        streamingRuning = 1;
        Observable.create(
                emitter -> {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.removeRenderView(mSessionId);
                    }

                    streamingRuning = 0;
                }).subscribeOn(Schedulers.single()).subscribe();
        streamingRuning = 0;
        LogUtil.e("surfaceview SurfaceDestory coming is over ... ...");
    }

    /**
     * The width and height captured here reach onSizePlayerSDK in queue order, after any earlier
     * tasks.
     */
    private void resizeStreamingPlayerSurface(final int width, final int height) {
        Observable.create(
                emitter -> skyStreamPlayerUtil.onSizePlayerSDK(mSessionId, width, height))
                .subscribeOn(Schedulers.single()).subscribe();
    }

    @Override
    public Context getViewContext() {
        return cext;
    }

    /**
     * Holds the activity through a WeakReference, so queued tick messages do not keep a finished
     * activity reachable. Messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LiveStreamBaseActivity> mActivity;

        MyHandler(LiveStreamBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().todoHandleMsg(msg);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages, including
     * those posted from player callbacks, are handled on the main looper.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Main-thread dispatcher for player status and for the three one-second tick chains. Each tick
     * case queues its next tick only when none is pending, so each chain has at most one message
     * queued.
     */
    public void todoHandleMsg(Message msg) {
        switch (msg.what) {
            case SHOW_DIALOG:
                handleShowDialog();
                break;
            case CALLBACK_STATUS_READFRAM:
                // The assignment happens inside the condition, so mReceiveSpeed updates even for
                // an empty value. Any non-empty bitrate other than "0" hides the loading overlay.
                if (!TextUtils.isEmpty(mReceiveSpeed = msg.obj.toString()))
                    if (!mReceiveSpeed.equals("0"))
                        hideRetryButton();

                changeVideoInfo();
                break;
            case FRAMFPS_DO_RENDER:
                // Drawing runs on the scheduler thread and only while a session exists.
                Observable.create(
                        emitter -> {
                            if (mSessionId != 0) {
                                skyStreamPlayerUtil.onDrawPlayerSDK(mSessionId);
                            }
                        }
                ).subscribeOn(Schedulers.single()).subscribe();
                break;
            // Channel state "0" opens the network dialog and "2" closes it.
            case CALLBACK_STATUS_CHANNELSTATE:
                String s = (String) msg.obj;

                if (s.equals("0")) {
                    handleShowDialog();
                }
                if (s.equals("2")) {
                    handleDismissDialog();
                }
                break;
            case CALLBACK_STATUS_CHANNELCALLUPSTRING:
                stopCheckFrameChange();
                break;
            case CALLBACK_STATUS_NATTYPE:
                mVideoStyle = msg.obj.toString();
                changeVideoInfo();
                break;
            case CALLBACK_STATUS_INFO:
                // Only the part before the first colon is the code. Code "0" and an empty code
                // show nothing, and every other code opens a dialog that finishes the screen when
                // confirmed.
                String code = msg.obj.toString().split(":")[0];
                if (!TextUtils.isEmpty(code) && !code.equals("0")) {
                    String message = getString(R.string.AddDevice_ConnectF);
                    if (code.equals("-405") || code.equals("-403")) {
                        // Example: "-405:" splits to just ["-405"], so the viewer name falls back
                        // to this user's first and last name. "-403:x" gives "x", and "-403" alone
                        // gives an empty name.
                        String userName = code.equals("-405") ? ServerApi.first_name + " " + ServerApi.last_name : "";
                        LogUtil.e(TAG + " msg=" + msg.obj.toString());
                        if (!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().contains(":") && msg.obj.toString().split(":").length >= 2) {
                            userName = msg.obj.toString().split(":")[1];
                        }
                        message = String.format(getString(R.string.someone_viewing), userName);
                    }
                    // Any ArrayIndexOutOfBoundsException while building or showing the dialog is
                    // caught and ignored.
                    try {
                        if (commomDialog != null && commomDialog.isShowing()) {
                            commomDialog.dismiss();
                        }
                        commomDialog = new CommomDialog(this, R.style.dialog, message,
                                (dialog, confirm) -> {
                                    if (confirm) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setTitle("").setNegativeButton("")
                                .setPositiveButton(getString(R.string.ok));
                        commomDialog.show();
                    } catch (ArrayIndexOutOfBoundsException b) {
                    }
                }
                break;
            case MESSAGE_RECORD_VIDEO:
                // One tick per second while recording. With record_time 1, the 59th tick calls the
                // same presenter record call that onPause uses to end a recording, and shows the
                // limit toast.
                limit_record_video_count++;
                if (limit_record_video_count == (record_time * 59)) {
                    videoPresenter.record(skyStreamPlayerUtil, mSessionId, recoding_video_item, myDevice);
                    ToastUtil.toucanToast(mContext, getResources().getString(R.string.Record_limit));
                }
                pb_video_limit.setVisibility(View.VISIBLE);
                pb_video_limit_h.setVisibility(View.VISIBLE);
                pb_video_limit.setProgress(limit_record_video_count);
                pb_video_limit_h.setProgress(limit_record_video_count);
                // Ticks keep coming until setRecordViewIsChecked(false) removes them and zeroes
                // the counter. The equality check means the limit fires at most once per count.
                if (!mHandler.hasMessages(MESSAGE_RECORD_VIDEO))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_RECORD_VIDEO, 1000L);

                break;
            case MESSAGE_LIVEING_STREAM:
                // The next tick is queued before the limit test, so when the limit fires the
                // removal below also cancels that pending tick.
                limit_living_stream_count++;
                if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM, 1000L);
                // Example: live_time 1 fires after 90 ticks, about 90 s after the poll first saw
                // video. Starting a recording sets the count to -15, which stretches that to 105
                // ticks.
                if (limit_living_stream_count == (live_time * LIVE_OUT_TIME)) {
                    limit_living_stream_count = 0;
                    // Remembers that talk was on so the frame poll can restart it on the next
                    // first frame.
                    if (isAudioRecording) {
                        lastLiveTimeStatus = true;
                        stopAudio();
                    }

                    stopCheckFrameChange();
                    pauseStreaming();

                    if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                        mHandler.removeMessages(MESSAGE_LIVEING_STREAM);

                    if (commomDialog != null && commomDialog.isShowing()) {
                        commomDialog.dismiss();
                    }

                    commomDialog = new CommomDialog(this, R.style.dialog, getResources().getString(R.string.AddDevice_watchtimeout),
                            (dialog, confirm) -> {
                                if (confirm) {
                                    dialog.dismiss();
                                    isShowLimitStreamingDialog = false;
                                    finish();
                                } else {
                                    // Choosing to continue returns to the loading state, clears
                                    // the talk flags, restarts the frame poll and calls the device
                                    // again. The viewing tick restarts once frames arrive.
                                    Bundle data = new Bundle();
                                    data.putString("UserID", ServerApi.login_name);
                                    ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_SessionTime_ViewAgain", data);

                                    showRetryButton();
                                    isAudioRecording = false;
                                    isShowLimitStreamingDialog = false;
                                    lastLiveTimeStatus = false;
                                    startCheckFrameChange();
                                    resumeStreaming();
                                }
                            }).setTitle("").
                            setNegativeButton(getString(R.string.Device_living)).
                            setPositiveButton(getString(R.string.close));

                    // The dialog is skipped while finishing, but the analytics event and the
                    // dialog flag are still recorded.
                    if (!isFinishing())
                        commomDialog.show();
                    Bundle data = new Bundle();
                    data.putString("UserID", ServerApi.login_name);
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_SessionTime", data);
                    // While this flag is set, onNetConnected does not resume the call.
                    isShowLimitStreamingDialog = true;
                }
                break;
            case MESSAGE_LIVEING_STREAM_OUTTIME:
                living_stream_outtime_count++;
                if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000L);
                // live_time_out * 90 is 0.5 * 90 = 45.0, and the int counter is widened to double
                // for the comparison, so it fires on the 45th tick. The counter is reset here and
                // on the first frame, so ticks from before a pause count until video arrives. The
                // first frame or a -403/-405 status removes the pending tick.
                if (living_stream_outtime_count == (live_time_out * 90)) {
                    living_stream_outtime_count = 0;
                    stopCheckFrameChange();

                    pauseStreaming();

                    if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                        mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);

                    if (commomDialog != null && commomDialog.isShowing()) {
                        commomDialog.dismiss();
                    }
                    // Closing finishes the screen. Retrying mirrors the viewing-limit retry, and
                    // it also queues a new no-video tick right away so the 45-tick countdown
                    // starts over.
                    commomDialog = new CommomDialog(this, R.style.dialog, getResources().getString(R.string.AddDevice_ConnectF)
                            , (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            isShowStreamingOuttimeDialog = false;
                            finish();
                        } else {
                            isShowStreamingOuttimeDialog = false;
                            showRetryButton();
                            isAudioRecording = false;
                            lastLiveTimeStatus = false;
                            startCheckFrameChange();

                            resumeStreaming();

                            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000L);
                        }
                    }).setTitle("").
                            setNegativeButton(getString(R.string.bind_camera_error_tryagain)).
                            setPositiveButton(getString(R.string.close));
                    commomDialog.show();
                    isShowStreamingOuttimeDialog = true;
                }
                break;
            default:
                break;
        }
    }

    private void handleShowDialog() {
        showNetworkDialog();
    }

    private void handleDismissDialog() {
        dismissNetworkDialog();
    }

    protected void freshVIVbtn() {
    }

    @OnClick(R.id.iv_tab_icon_more)
    public void onShowTabIcon() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (ll_tab_icon.getVisibility() == View.INVISIBLE) {
            Animation in = AnimationUtils.inFromBottomAnimation(this);
            in.setDuration(500);
            ll_tab_icon.startAnimation(in);
            ll_tab_icon.setVisibility(View.VISIBLE);
            iv_tab_icon_more.setImageResource(R.mipmap.live_tab_icon_more);
        } else {
            Animation in1 = AnimationUtils.outToBottomAnimation(this);
            in1.setDuration(500);
            ll_tab_icon.startAnimation(in1);
            ll_tab_icon.setVisibility(View.INVISIBLE);
            iv_tab_icon_more.setImageResource(R.mipmap.live_tab_icon_more_back);
        }
    }

    @OnClick(R.id.iv_tab_icon_more_h)
    public void onShowHTabIcon() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (ll_tab_icon_h.getVisibility() == View.INVISIBLE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(-ll_tab_icon_h.getWidth(), 0, 0, 0);
            translateAnimation.setDuration(500);
            ll_tab_icon_h.startAnimation(translateAnimation);
            ll_tab_icon_h.setVisibility(View.VISIBLE);
            iv_tab_icon_more_h.setImageResource(R.mipmap.live_tab_icon_more_horizontal);
        } else {
            TranslateAnimation in1 = new TranslateAnimation(0, -ll_tab_icon_h.getWidth(), 0, 0);
            in1.setDuration(500);
            ll_tab_icon_h.startAnimation(in1);
            ll_tab_icon_h.setVisibility(View.INVISIBLE);
            iv_tab_icon_more_h.setImageResource(R.mipmap.live_tab_icon_more_back_horizontal);
        }
    }

    @OnClick({R.id.full_duplex, R.id.full_duplex_h})
    public void onBtnTakeAudio() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("Type", "MIC");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);

        LogUtil.e("full_duplex onBtnTakeAudio");
        checkMicPhonePermission();
    }

    protected void checkMicPhonePermission() {}

    protected void checkStorageWithPermission() {}

    /**
     * True when startAudio switched the audio route because Bluetooth A2DP was on. stopAudio then
     * restores the audio model and clears it.
     */
    boolean isStopAudio = false;

    /**
     * Starts microphone capture on the session. The SDK's return value is only logged, so both
     * talk icons, the talk background and isAudioRecording switch to "on" whatever it returns.
     */
    protected void startAudio() {
        // With Bluetooth A2DP on, the recording route is switched first, and the flag makes
        // stopAudio undo it. The callbacks are empty, so capture starts without waiting for the
        // switch to finish.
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

        int startRet = skyStreamPlayerUtil.startCaptureAudio(mSessionId);
        talk_h.setImageResource(talk_h_item.on_resource_image);
        full_duplex.setImageResource(talk_v_item.on_resource_image);
        LogUtil.e("full_duplex finished: " + startRet);
        talk_layout.setBackgroundResource(R.mipmap.live_tab_bg_line_taking);

        isAudioRecording = true;
    }

    /**
     * Toggle state of the first voice effect. The second button has its own flag, although both
     * buttons use the same session-level set and remove calls.
     */
    int st1Flag = 0;

    @OnClick(R.id.sound_1)
    public void soundTest1() {
        //变声打开
        if (st1Flag == 0) {
            // Mono 8000 Hz capture, raised 8 semitones, with tempo and rate changes of 0.
            SoundTouchPara para = new SoundTouchPara();
            para.setChannels(1);
            para.setSampleRate(8000);
            para.setTempoChange(0.0);
            para.setPitchSemiTonesInt(8);
            para.setRateChange(0.0);
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAudioRecordSoundTouch(mSessionId, para);
            st1Flag = 1;
            Toast.makeText(this, "变声1设置成功", Toast.LENGTH_SHORT).show();
        } else {
            //变声关闭
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_RemoveAudioRecordSoundTouch(mSessionId);
            st1Flag = 0;
            Toast.makeText(this, "变声1移除成功", Toast.LENGTH_SHORT).show();
        }
    }

    int st2Flag = 0;

    @OnClick(R.id.sound_2)
    public void soundTest2() {
        //变声打开
        if (st2Flag == 0) {
            // Same settings as the first effect, but lowered 4 semitones.
            SoundTouchPara para = new SoundTouchPara();
            para.setChannels(1);
            para.setSampleRate(8000);
            para.setTempoChange(0.0);
            para.setPitchSemiTonesInt(-4);
            para.setRateChange(0.0);
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAudioRecordSoundTouch(mSessionId, para);
            st2Flag = 1;
            Toast.makeText(this, "变声2设置成功", Toast.LENGTH_SHORT).show();
        } else {
            //变声关闭
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_RemoveAudioRecordSoundTouch(mSessionId);
            st2Flag = 0;
            Toast.makeText(this, "变声2移除成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The audio route is restored even when no session exists. With mSessionId 0 it returns before
     * the icons and isAudioRecording are reset.
     */
    protected void stopAudio() {
        if (isStopAudio) {
            AudioUtils.INSTANCE.choiceAudioModel(mContext);
            isStopAudio = false;
        }
        if (mSessionId == 0) {
            return;
        }

        int finishedRet = skyStreamPlayerUtil.stopCaptureAudio(mSessionId);
        talk_h.setImageResource(talk_h_item.off_resource_image);
        full_duplex.setImageResource(talk_v_item.off_resource_image);
        LogUtil.e("full_duplex stopAudio: " + finishedRet);
        talk_layout.setBackgroundResource(R.mipmap.live_tab_bg_line_gray);

        isAudioRecording = false;
    }

    @OnClick({R.id.voice, R.id.voice_h})
    public void onBtnTakeSound() {
        if (!isRelayOrPTPLiving) {
            return;
        }

        if (ClickUtil.isFastDoubleClick())
            return;
        if (mSessionId != 0) {
            changeMuteStatus();
            if (isAudioRecording) {
                isAudioRecordingAction = true;
            }
        }
    }

    /**
     * Maps the SDK's mute state to the view convention: muted gives 0 and unmuted gives 1. Nothing
     * is drawn once the screen is finishing.
     */
    private void checkMuteStatus() {
        if (skyStreamPlayerUtil.getAudioMuteStatus(mSessionId)) {
            if (!isFinishing()) {
                streamMuteView(0);
            }
        } else {
            if (!isFinishing()) {
                streamMuteView(1);
            }
        }
    }

    /**
     * Flips the mute state. isMuted 0 (muted) unmutes, and 1 or the initial -1 mutes. The SDK is
     * then read back so the icon shows what actually took effect.
     */
    private void changeMuteStatus() {
        if (isMuted == 0) {
            skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
        } else {
            skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
        }

        if (skyStreamPlayerUtil.getAudioMuteStatus(mSessionId)) {
            if (!isFinishing()) {
                streamMuteView(0);
            }
        } else {
            if (!isFinishing()) {
                streamMuteView(1);
            }
        }
    }

    /**
     * Volume variant of the mute toggle. isMuted 0 sets volume 128, anything else sets 0, and a
     * read-back volume of 0 is shown as muted.
     */
    private void changeMuteVolume() {
        if (isMuted == 0) {
            skyStreamPlayerUtil.setAudioVolume(mSessionId, 128, 0);
        } else {
            skyStreamPlayerUtil.setAudioVolume(mSessionId, 0, 0);
        }

        if (skyStreamPlayerUtil.getAudioVolume(mSessionId, 0) == 0) {
            if (!isFinishing()) {
                streamMuteView(0);
            }
        } else {
            if (!isFinishing()) {
                streamMuteView(1);
            }
        }

    }

    public void streamMuteView(int mutedStatus) {

        setSoundViewIsChecked(mutedStatus);

    }

    /**
     * The first reading makes both sound buttons visible. It returns true for the first reading
     * and for every change, and false for a repeated value, so setSoundViewIsChecked redraws only
     * on change.
     */
    private boolean isChangedVoice(int mutedStatus) {
        if (isMuted == -1) {
            voice_h.setVisibility(View.VISIBLE);
            voice.setVisibility(View.VISIBLE);
        }
        if (this.isMuted == -1) {
            this.isMuted = mutedStatus;
        } else if (mutedStatus != this.isMuted) {
            this.isMuted = mutedStatus;
        } else {
            return false;
        }

        return true;
    }

    /**
     * 0 shows the off icon and 1 the on icon, on both the portrait and the landscape sound button.
     */
    protected void setSoundViewIsChecked(int ismuted) {
        if (isChangedVoice(ismuted)) {
            if (ismuted == 0) {
                voice_h.setImageResource(voice_item.off_resource_image);
                voice.setImageResource(voice_item.off_resource_image);
            } else {
                voice_h.setImageResource(voice_item.on_resource_image);
                voice.setImageResource(voice_item.on_resource_image);
            }
        }
    }

    /**
     * Icon sets for the sound and talk buttons. The code reads their on, off and disable image
     * fields.
     */
    ControlItemNew voice_item = new ControlItemNew(0, 0, R.mipmap.live_icon_sound, R.mipmap.live_icon_mute);
    ControlItemNew talk_h_item = new ControlItemNew(0, R.mipmap.live_tab_btn_mute_horizontal_gray, R.mipmap.live_tab_btn_taking_horizontal, R.mipmap.live_tab_btn_mute_horizontal);
    ControlItemNew talk_v_item = new ControlItemNew(0, R.mipmap.live_tab_btn_mute_gray, R.mipmap.live_tab_btn_taking, R.mipmap.live_tab_btn_mute);

    @OnClick({R.id.full_screen, R.id.full_screen_h})
    public void onBtnTakeFullScreen() {
        if (ClickUtil.isFastDoubleClick())
            return;
        autoRotationUtil.toggleRotation();
    }

    @Override
    public void getIPCSettingInfoFail(String msg) {
        if (!isFinishing())
            videoPresenter.getCameraSetting(qid);
    }

    int alarmTime = -1;

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        alarmTime = vmQuerySettingInfoModel.getAlarmPeriod();
        LogUtil.e("alarmTime123==" + alarmTime);
        skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId, vmQuerySettingInfoModel.getWaterMarkSwitch(), 0);
    }

    @Override
    public void getBatteryInfoFail(int errorCode, String msg) {

    }

    @Override
    public void getBatteryInfoSuccess(VWPQueryDeviceBatteryModel vpQueryDeviceBatteryModel) {
        if (video_control_h_layout.getVisibility() == View.VISIBLE) {
            if (vpQueryDeviceBatteryModel.getDeviceBatteryValue() < StaticFunction.CAMERA_LOW_BATTERY) {
                iv_battery_h.setVisibility(View.VISIBLE);
            } else {
                iv_battery_h.setVisibility(View.INVISIBLE);
            }
            iv_battery.setVisibility(View.INVISIBLE);
        } else {
            if (vpQueryDeviceBatteryModel.getDeviceBatteryValue() < StaticFunction.CAMERA_LOW_BATTERY) {
                iv_battery.setVisibility(View.VISIBLE);
            } else {
                iv_battery.setVisibility(View.INVISIBLE);
            }
            iv_battery_h.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_screen, R.id.iv_screen_h})
    public void onBtnSnapshotClicked() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("Type", "SNAPSHOT");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);

        itemClick(snapshot_item, null);
    }

    void showRecordDenied() {
    }

    public void onBtnSnapshotClicked(ControlItemNew item) {
        iv_screen.setImageResource(item.on_resource_image);
        iv_screen_h.setImageResource(item.on_resource_image);

        videoPresenter.snapshot(skyStreamPlayerUtil, mSessionId, qid, cameraType, item);
    }

    @Override
    public void snapshotSuccess(String absolutePath, ControlItemNew item) {
        File image = new File(absolutePath);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(image)));
        String file = String.format("%s/%s_%s.jpg", StaticFunction.PATH_ALBUM, qid, TimeTools.getCurrentTime());
        SDUtil.pushDCIM(new File(absolutePath), this);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            iv_screen.setImageResource(item.off_resource_image);
            iv_screen_h.setImageResource(item.off_resource_image);

            saveSnapshot();

        });
    }

    private void saveSnapshot() {
        ToastUtil.show(this, getString(R.string.ImageDownloaded));
    }

    @Override
    public void snapshotFailed(ControlItemNew item) {
        iv_screen.setImageResource(item.off_resource_image);
        iv_screen_h.setImageResource(item.off_resource_image);
    }

    @OnClick({R.id.iv_call911, R.id.iv_call911_h})
    public void onBtnCall911() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Type", "SOS");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);

        itemClick(call_item, null);
    }

    /**
     * Primary emergency contact from the latest list. onResume resets it to null.
     */
    CloudCallerInfo firstEmergency = null;

    @Override
    public void getEmergencySucc(CloudCallerList callerList) {
        for (CloudCallerInfo emergencyBean : callerList.getCallerInfoList()) {
            if (emergencyBean.getFirstCaller() == 1)
                firstEmergency = emergencyBean;
        }
    }

    /**
     * Prefers the primary contact, if it has a phone number, over the country SOS number. The
     * confirm dialog opens the dialer and finishes this screen. A primary contact whose number is
     * empty makes the method return without a dialog.
     */
    private void call911(String sosPhoneNumber) {
        String call_someone_select_item = ServerApi.call_someone_select_item;
        AtomicInteger httpRequesting = new AtomicInteger();

        if (firstEmergency != null && firstEmergency.getFirstCaller() != 0) {
            if (TextUtils.isEmpty(firstEmergency.getPhoneNo())) {
                return;
            }

            if (httpRequesting.get() != 0) {
                return;
            }
            httpRequesting.set(1);

            // Area code and number are joined and every non-digit is removed. Example: "+1" and
            // "(555) 010-0000" give "15550100000".
            String phoneNumber = (firstEmergency.getAreaCode() + firstEmergency.getPhoneNo()).replaceAll("[^\\d]+", "");
            if (commomDialog != null && commomDialog.isShowing()) {
                commomDialog.dismiss();
            }
            commomDialog = new CommomDialog(this, R.style.dialog,
                    String.format(getResources().getString(R.string.call_911_comfirm), phoneNumber), (dialog, confirm) -> {
                if (confirm) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    AppUtils.callPhone(this, phoneNumber, Intent.ACTION_DIAL);
                    finish();
                    httpRequesting.set(0);
                    dialog.dismiss();
                }
            }).setTitle("")
                    .setNegativeButton(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.ok));
            commomDialog.show();

        } else {
            if (httpRequesting.get() != 0) {
                return;
            }
            httpRequesting.set(1);

            new CommomDialog(this, R.style.dialog,
                    String.format(getResources().getString(R.string.call_911_comfirm), sosPhoneNumber), (dialog, confirm) -> {
                if (confirm) {
                    AppUtils.callPhone(this, sosPhoneNumber, Intent.ACTION_DIAL);
                    finish();
                    httpRequesting.set(0);
                    dialog.dismiss();
                }
            }).setTitle("")
                    .setNegativeButton(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.ok)).show();
        }
    }

    /**
     * Maps an ISO country code to a local emergency number. Codes not listed give an empty string,
     * which call911 still puts in its dialog. A null code throws NullPointerException from the
     * string switch.
     */
    private String getSOSPhoneNumber(String countryCode) {
        String number = "999";
        switch (countryCode) {
            case "US":
            case "CA":
                number = "911";
                break;
            case "CN":
            case "DE":
                number = "110";
                break;
            case "GB":
            case "HK":
                number = "999";
                break;
            case "ES":
                number = "091";
                break;
            case "FR":
                number = "17";
                break;
            case "CH":
                number = "117";
                break;
            case "AT":
                number = "133";
                break;
            case "MX":
                number = "066";
                break;
            case "BE":
                number = "101";
                break;
            case "IT":
            case "NL":
            case "CZ":
            case "GR":
            case "FI":
            case "DK":
            case "SE":
            case "IS":
            case "HU":
            case "HR":
                number = "112";
                break;
            default:
                number = "";
        }
        return number;
    }

    @Override
    public void getLocationInfoFail(int errorCode, String msg) {
        iv_call911.setImageResource(call_item.off_resource_image);
        iv_call911_h.setImageResource(call_item.off_resource_image);
    }

    @Override
    public void getLocationInfoSuccess(String countryCode) {
        call911(getSOSPhoneNumber(countryCode));
        iv_call911.setImageResource(call_item.off_resource_image);
        iv_call911_h.setImageResource(call_item.off_resource_image);

    }

    ControlItemNew call_item = new ControlItemNew("call", R.mipmap.live_tab_icon_sos_pro, R.mipmap.live_tab_icon_sos_gray, R.mipmap.liveview_icon_sos_highlight, R.mipmap.liveview_icon_sos, false);

    @OnClick({R.id.iv_tab_icon_message, 2131362398})
    public void onSendSound() {
        if (ClickUtil.isFastDoubleClick())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("Type", "SendMessage");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);
        itemClick(vocies_item, null);
    }

    ControlItemNew vocies_item = new ControlItemNew("voices", 0, R.mipmap.live_tab_icon_message_gray, R.mipmap.live_tab_icon_message_highlighted, R.mipmap.liveview_icon_message, false);

    @OnClick({R.id.iv_tab_icon_alarm, R.id.iv_tab_icon_alarm_h})
    public void onBtnTakAlarm() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Type", "ALARM");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);
        itemClick(alarm_item, null);
    }

    ControlItemNew alarm_item = new ControlItemNew("alarm", 0, R.mipmap.live_tab_icon_alarm_gray, R.mipmap.live_tab_icon_alarm_highlighted, R.mipmap.liveview_icon_alarm, false);

    ControlItemNew snapshot_item = new ControlItemNew("snapshot", R.mipmap.live_tab_icon_screen_pro, R.mipmap.live_tab_icon_screen_gray, R.mipmap.liveview_icon_screen_highlight, R.mipmap.liveview_icon_screen, false);

    public void onBtnTakAlarm(ControlItemNew item) {
        videoPresenter.alarm(qid, item);
    }

    private ControlModel controlModel;
    ListDialogPopup popupWindow;

    /**
     * Routes a toolbar item by its action text and records the matching ControlModel. Unknown
     * actions do nothing, and the callback argument is not used.
     */
    private void itemClick(ControlItemNew item, ControlCallback callback) {
        switch (item.action) {
            case "voices":
                showConfirmPopupWindow();
                break;
            case "alarm":
                controlModel = ControlModel.Alarm;
                onBtnTakAlarm(item);
                break;
            case "record":
                controlModel = ControlModel.Record;
                onBtnRecordClicked(item);
                break;
            case "snapshot":
                controlModel = ControlModel.Snapshot;
                onBtnSnapshotClicked(item);
                break;
            case "call":
                controlModel = ControlModel.Call911;
                requestCallPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights both SOS icons until the location reply resets them.
     */
    public void requestCallPhone() {
        iv_call911.setImageResource(call_item.on_resource_image);
        iv_call911_h.setImageResource(call_item.on_resource_image);

        videoPresenter.requestDeviceAreaInfo(myDevice.getqId());
    }

    @OnClick({R.id.iv_video, R.id.iv_video_h})
    public void onBtnRecordClicked() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("Type", "VIDEO");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);

        itemClick(recoding_video_item, null);
    }

    protected void enablePIPFromCache() {
    }

    private void showConfirmPopupWindow() {
        checkFwVersion();
    }

    /**
     * Shows the older greeting list at the bottom and dims the window to alpha 0.3 until it is
     * dismissed. Tapping a text row sends that row's tag as a voice code, and any tap dismisses
     * the popup.
     */
    protected void oldPreRecord() {
        View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        OldListDialogPopup popupWindow = new OldListDialogPopup(this, "", cameraType);

        popupWindow.setOnItemClickListener((v) -> {
            if (v.getId() == android.R.id.text1) {
                Object voiceCode = v.getTag();
                sendVoice(voiceCode.toString());
            }
            popupWindow.dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams para = getWindow().getAttributes();
            para.alpha = 1;
            getWindow().setAttributes(para);
        });
    }

    /**
     * Reads the camera's firmware list and stores a version number per device in shared
     * preferences ("KEY_FW_VERSION_" plus qid) and in ServerApi.versionMap. 99999 is stored for
     * new hardware models and for versions outside the "02" line.
     */
    protected void checkFwVersion() {
        VWPModifyFwInfoModelEx reportFwAlarmInfoModel = new VWPModifyFwInfoModelEx();
        reportFwAlarmInfoModel.setQid(myDevice.getqId());
        mCompositeDisposable.add(Observable.create(emitter ->
                SkyQCloudSdk.Instance().requestCameraFWInfoEx(reportFwAlarmInfoModel, null, new ResponseCallback<VWPModifyFwInfoModelEx>() {
                    @Override
                    public void responseStatus(int i, String s, VWPModifyFwInfoModelEx vWPModifyFwInfoModelEx) {
                        LogUtil.e(TAG + "checkFwVersion SKY_SDK.requestCameraFWInfoEx recv msg code: " + i + ",msg: " + s);
                        // Success is code 0 or an empty message. Anything else becomes an error,
                        // which the empty doOnError ignores.
                        if (i == 0 || "".equals(s)) {
                            emitter.onNext(vWPModifyFwInfoModelEx);
                            return;
                        }

                        emitter.onError(new Exception(i + ":" + s));

                    }
                })
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fwInfoModelEx -> {
                    VWPModifyFwInfoModelEx fwInfoModel = (VWPModifyFwInfoModelEx) fwInfoModelEx;
                    for (VWPModifyFwInfoModel fwInfoModel1 : fwInfoModel.getFwList()) {
                        if (fwInfoModel1.getFwType() == 1) {
                            if (DeviceModelUtil.INSTANCE.
                                    booleanIsNewHardModel(fwInfoModel.getHardwareVersion(), fwInfoModel.getModel())) {
                                CacheDataUtils.saveSharedPreference(this, ("KEY_FW_VERSION_" + myDevice.getqId()), 99999);
                                ServerApi.versionMap.put(myDevice.getqId(), 99999);
                                return;
                            }

                            String version = fwInfoModel1.getFwVersion();
                            // Example: "1.02.15" splits into ["1", "02", "15"]; the second-to-last
                            // part is "02", so 15 is stored, while "1.03.15" stores 99999. The
                            // version needs at least two dot-separated parts and a numeric last
                            // part.
                            String fw[] = version.split("\\.");
                            int fw_version = Integer.parseInt(fw[fw.length - 1]);
                            if (!"02".equals(fw[fw.length - 2])) {
                                CacheDataUtils.saveSharedPreference(this, ("KEY_FW_VERSION_" + myDevice.getqId()), 99999);
                                ServerApi.versionMap.put(myDevice.getqId(), 99999);
                                return;
                            }

                            CacheDataUtils.saveSharedPreference(this, ("KEY_FW_VERSION_" + myDevice.getqId()), fw_version);
                            ServerApi.versionMap.put(myDevice.getqId(), fw_version);
                        }
                    }
                })
                .doOnError(throwable -> {
                })
                .subscribe());
    }

    /**
     * Asks the camera to play the recording at VoiceHelper's path for this code. The reply is not
     * used.
     */
    private void sendVoice(String voice_code) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelAudioRecording recording = new OpenModelAudioRecording();
                recording.setName(VoiceHelper.getInstance().getVoicePath(voice_code));
                recording.setQid(qid);
                SkyQCloudSdk.Instance().ipcPlayAudio(recording, 1, (code, msg, result) -> {
                    if (code != 0) {
                        "".equals(msg.trim());
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                super.onFinished(mode);
            }
        }.onAction();
    }

    /**
     * Fetches the greeting list and shows it at the bottom with the window dimmed to alpha 0.3. An
     * error code or an empty list is only logged.
     */
    protected void getPreRecordingGreetingList() {
        CloudPreRecordingGreeting greeting = new CloudPreRecordingGreeting();
        greeting.setQid(myDevice.getqId());
        mCompositeDisposable.add(Observable.<CloudPreRecordingGreeting>create(emitter ->
                SkyQCloudSdk.Instance().getPreRecordingGreetingList(greeting, null, (code, msg, result) -> {
                    LogUtil.e(TAG + "getPreRecordingGreetingList msg:" + msg + " code=" + code);
                    if (code == 0) {
                        if (result.getPreRecordingGreetingList() != null
                                && result.getPreRecordingGreetingList().size() > 0) {
                            emitter.onNext(result);
                        } else {
                            emitter.onError(new Throwable("getPreRecordingGreetingList is empty"));
                        }
                    } else {
                        emitter.onError(new Throwable(code + msg));
                    }
                })
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(greetingList -> {
                    View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                    // The popup is created on the first success only, so later calls reuse it with
                    // the list it was built from. Choosing an entry sets that greeting on the
                    // device.
                    if (popupWindow == null) {
                        popupWindow = new ListDialogPopup(this, greetingList.getPreRecordingGreetingList(), cameraType);
                    }
                    popupWindow.setOnItemClickListener(info -> {
                        setPreRecordingGreeting(info.getGreetingId());
                        popupWindow.dismiss();
                    });
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setAnimationStyle(R.style.pop_anim);
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.3f;
                    getWindow().setAttributes(params);

                    popupWindow.setOnDismissListener(() -> {
                        WindowManager.LayoutParams para = getWindow().getAttributes();
                        para.alpha = 1;
                        getWindow().setAttributes(para);
                    });
                })
                .doOnError(throwable -> LogUtil.e(TAG + throwable.getMessage()))
                .subscribe());
    }

    /**
     * Sends the chosen greeting id. The emitter is never signalled, so the SDK callback's log line
     * is the only result.
     */
    private void setPreRecordingGreeting(String greetingId) {
        CloudPreRecordingGreeting greeting = new CloudPreRecordingGreeting();
        greeting.setQid(myDevice.getqId());
        greeting.setGreetingId(greetingId);
        mCompositeDisposable.add(Observable.create(emitter ->
                SkyQCloudSdk.Instance().setPreRecordingGreeting(greeting, null,
                        (code, msg, result) -> LogUtil.e(TAG + "setPreRecordingGreeting msg:" + msg + " code=" + code))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> {
                })
                .doOnError(throwable -> LogUtil.e(TAG + throwable.getMessage()))
                .subscribe());
    }

    private AlertDialog endDialog = null;

    ControlItemNew recoding_video_item = new ControlItemNew("record", R.mipmap.live_tab_icon_video_pro, R.mipmap.live_tab_icon_video_gray, R.mipmap.live_tab_icon_video_highlighted, R.mipmap.liveview_icon_video, false);

    /**
     * Highlights both record icons and toggles recording through the presenter. onPause also uses
     * this to end an active recording.
     */
    public void onBtnRecordClicked(ControlItemNew item) {
        iv_video.setImageResource(item.on_resource_image);
        iv_video_h.setImageResource(item.on_resource_image);
        videoPresenter.record(skyStreamPlayerUtil, mSessionId, item, myDevice);
    }

    @Override
    public void changePeriod(VWPDeviceLightPeriodModel vWPDeviceLightPeriodModel) {

    }

    @Override
    public void changeLightStatus(VWPDeviceLightOperationModel vwpDeviceLightOperationModel) {

    }

    /**
     * Restarts the elapsed-time display from zero.
     */
    private void startTimer() {
        count_down.setVisibility(View.VISIBLE);
        count_down.setBase(SystemClock.elapsedRealtime());
        count_down.start();
    }

    private void endTimer() {
        count_down.stop();
        count_down.setVisibility(View.GONE);
    }

    @Override
    public void changeRecordBtnState(boolean state, ControlItemNew item) {
        setRecordViewIsChecked(state, item);
    }

    /**
     * On stop, the file is published to DCIM and announced to the media scanner. Then the path is
     * cleared, which tells onPause no recording is active.
     */
    private void setRecordViewIsChecked(boolean isChecked, ControlItemNew item) {
        LogUtil.e(TAG + "setRecordViewIsChecked start");
        videoRecord = isChecked;
        if (!isChecked) {
            LogUtil.e(TAG + "setRecordViewIsChecked start saveVideo");
            SDUtil.pushDCIM(new File(videoPresenter.getVideoPath()), this);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(videoPresenter.getVideoPath())));
            videoPresenter.setVideoPath(null);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                saveVideo();
            });
        }

        // With no item, only the elapsed-time display stops; icons and the limit tick are left as
        // they are.
        if (item == null) {
            endTimer();
            return;
        }
        if (isChecked) {
            // Recording extends the live session limit by 15 seconds
            limit_living_stream_count = (-15);
            startTimer();
            if (!mHandler.hasMessages(MESSAGE_RECORD_VIDEO))
                mHandler.sendEmptyMessageDelayed(MESSAGE_RECORD_VIDEO, 1000L);
        } else {
            // Stopping resets both icons, the timer, the record counter and the progress bars, and
            // cancels the pending record tick.
            iv_video.setImageResource(item.off_resource_image);
            iv_video_h.setImageResource(item.off_resource_image);
            endTimer();
            limit_record_video_count = 0;
            pb_video_limit.setVisibility(View.INVISIBLE);
            pb_video_limit_h.setVisibility(View.INVISIBLE);
            if (mHandler.hasMessages(MESSAGE_RECORD_VIDEO))
                mHandler.removeMessages(MESSAGE_RECORD_VIDEO);
        }
    }

    private void saveVideo() {
        ToastUtil.show(this, getString(R.string.VideoDownloaded));
    }

    /*
     * SirenAndLightStatus Listening
     * */
    @Override
    public void changeSirenAndLightStatus(VWPQuerySirenStatusModel vwpQuerySirenStatusModel) {
        // Applies the siren state on the UI thread with the same change-only rule as
        // checkCameraInfo. A repeated state does nothing; a new state swaps the icons and starts
        // or removes the presenter's siren-and-light timer.
        runOnUiThread(() -> {

            if (vwpQuerySirenStatusModel.getSirenStatus() == sirenStatus) {
                return;
            }
            sirenStatus = vwpQuerySirenStatusModel.getSirenStatus();

            if (sirenStatus != 0) {
                iv_tab_icon_alarm.setImageResource(alarm_item.on_resource_image);
                iv_tab_icon_alarm_h.setImageResource(alarm_item.on_resource_image);

                videoPresenter.timerSirenAndLight(qid, 5);
            } else {
                iv_tab_icon_alarm.setImageResource(alarm_item.off_resource_image);
                iv_tab_icon_alarm_h.setImageResource(alarm_item.off_resource_image);

                videoPresenter.removeTimerSirenAndLight();
            }
        });
    }

    /**
     * Main-looper handler that runs handAlarmRunnable once the alarm period has passed.
     */
    Handler handAlarmHandler = new Handler(Looper.getMainLooper());
    // Resets the alarm icon once the alarm period has elapsed
    Runnable handAlarmRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                iv_tab_icon_alarm.setImageResource(alarm_item.off_resource_image);
                iv_tab_icon_alarm_h.setImageResource(alarm_item.off_resource_image);
            }
        }
    };
    /**
     * True while a delayed icon reset is pending, so turning the siren off cancels it.
     */
    boolean handAlarmIsRunning = false;

    @Override
    public void changeAlarmStatus(VWPModifySirenOperationModel vWPModifySirenOperationModel, ControlItemNew item) {
        runOnUiThread(() -> {

            if ((sirenStatus = vWPModifySirenOperationModel.getSirenStatus()) != 0) {
                iv_tab_icon_alarm.setImageResource(alarm_item.on_resource_image);
                iv_tab_icon_alarm_h.setImageResource(alarm_item.on_resource_image);
                LogUtil.e("alarmTime===" + alarmTime);
                if (alarmTime > -1) {
                    handAlarmIsRunning = true;
                    handAlarmHandler.postDelayed(handAlarmRunnable, (alarmTime * 1000));
                }
            } else {
                // Turning off cancels a pending reset. The reset itself only changes icons and
                // leaves sirenStatus as it was.
                iv_tab_icon_alarm.setImageResource(alarm_item.off_resource_image);
                iv_tab_icon_alarm_h.setImageResource(alarm_item.off_resource_image);
                if (handAlarmIsRunning) {
                    handAlarmIsRunning = false;
                    handAlarmHandler.removeCallbacks(handAlarmRunnable);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoRotationUtil.toggleRotation();
            return;
        }
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.e(TAG + "newConfig.orientation==" + newConfig.orientation);
        // Landscape goes full screen with the horizontal controls, hides the title and fills the
        // frame. Portrait restores the vertical controls and lets changeCurrentSize pick the size
        // code.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isShowViVMothed(true);
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            video_control_h_layout.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            videoInfo.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setVisibility(View.GONE);
            mCurrentSize = SURFACE_FILL;
        } else {
            isShowViVMothed(false);
            fullScreen(false);
            controlContent.setVisibility(View.VISIBLE);
            video_control_layout.setVisibility(View.VISIBLE);
            video_control_h_layout.setVisibility(View.GONE);
            video_control_h_layout_top.setVisibility(View.GONE);
            videoInfo.setGravity(Gravity.RIGHT);
            titleView.setVisibility(View.VISIBLE);
            changeCurrentSize();
        }
        // Re-lays out the frame and surface for the new orientation using the decor view size.
        changeSurfaceSize(mCurrentSize);
    }

    /**
     * Adds or clears both the full-screen flag and the layout-no-limits flag, so the window can
     * draw under the system bars in landscape.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Sizes the container frame to the screen and the surface around it, then moves the surface
     * with a manual layout 100 ms later so it is centred and cropped by the frame. The surface
     * buffer is fixed at the video resolution, and the view scales it.
     */
    protected void changeSurfaceSize(int size) {
        int width;
        int height;
        if (size == SURFACE_INIT) {
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
        } else {
            width = getWindow().getDecorView().getWidth();
            height = getWindow().getDecorView().getHeight();
        }
        // A zero width or height, such as a decor view that has not been measured yet, leaves the
        // layout unchanged.
        if (width * height == 0) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // width and height of the video frame in the current orientation
        int frameWidth;
        int frameHeight;
        // Swaps the sides when the measured size disagrees with the reported orientation, so
        // frameWidth is always the side across the screen. Example: portrait measured as 2340 x
        // 1080 gives frameWidth 1080 and frameHeight 2340.
        if (width > height && isPortrait || width < height && !isPortrait) {
            frameWidth = height;
            frameHeight = width;
        } else {
            frameWidth = width;
            frameHeight = height;
        }
        // The view is told the video size and device model before any branch, since every branch
        // below depends on them.
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        if (videoHeight == videoWidth) {
            // Square video, portrait: the frame becomes a 1080 x 1080 square and the surface is
            // twice that, 2160 x 2160. An offset of (2160 - 1080) / 2 = 540 places it at
            // -540..1620, so the frame shows its centre quarter.
            if (isPortrait) {
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = frameWidth;
                frameParams.height = frameWidth;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                Log.d(TAG, "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                        + frame.getRight() + ":" + frame.getBottom());
                int surfaceSize = frameWidth * 2;
                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceSize + " " + surfaceSize);
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = surfaceSize;
                surfaceParams.height = surfaceSize;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int offset = (surfaceSize - frameWidth) / 2;
                int left = -offset;
                int right = frameWidth + offset;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left + ":" + left + ":" + right + ":" + right);
                // Runs after the layout pass that setLayoutParams requests, and does nothing if
                // the view is already gone.
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(left, left, right, right);
                    qcloudSurfaceView.invalidate();
                    LogUtil.e(TAG + "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":"
                            + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":"
                            + qcloudSurfaceView.getBottom());
                }, 100L);
                qcloudSurfaceView.setFatherW_H(frameWidth, frameWidth);
                qcloudSurfaceView.setFatherTopAndBottom(frameWidth, frameWidth);
                qcloudSurfaceView.setInitW_H(surfaceSize, surfaceSize, right, right);
            } else {
                // Square video, landscape: a 2340 x 1080 frame gets a 2340 x 2340 surface. With
                // offset (2340 - 1080) / 2 = 630 it spans -630..1710 vertically, so the top and
                // bottom are cropped.
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = frameWidth;
                frameParams.height = frameHeight;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                        + frame.getRight() + ":" + frame.getBottom());
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + frameWidth + " " + frameWidth);
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = frameWidth;
                surfaceParams.height = frameWidth;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int offset = (frameWidth - frameHeight) / 2;
                int top = -offset;
                int bottom = frameHeight + offset;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=0:" + top + ":" + frameWidth + ":" + bottom);
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView != null) {
                        qcloudSurfaceView.layout(0, top, frameWidth, bottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":"
                                + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":"
                                + qcloudSurfaceView.getBottom());
                    }
                }, 100L);
                qcloudSurfaceView.setFatherW_H(frameWidth, frameHeight);
                qcloudSurfaceView.setFatherTopAndBottom(frameWidth, frameHeight);
                qcloudSurfaceView.setInitW_H(frameWidth, frameWidth, frameWidth, bottom);
            }
        } else if (isPortrait) {
            // Wide video, portrait: the frame is a square as wide as the screen, and the surface
            // keeps the video aspect at full frame height.
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
            frameParams.width = frameWidth;
            frameParams.height = frameWidth;
            frame.setLayoutParams(frameParams);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                    + frame.getRight() + ":" + frame.getBottom());
            // Example: 1920 * 1080 / 1080 = 1920 wide. Offset (1920 - 1080) / 2 = 420 places it at
            // -420..1500, cropping both sides equally.
            int surfaceWidth = videoWidth * frameWidth / videoHeight;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + frameWidth + " " + surfaceWidth);
            FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            surfaceParams.width = surfaceWidth;
            surfaceParams.height = frameWidth;
            qcloudSurfaceView.setLayoutParams(surfaceParams);
            int offset = (surfaceWidth - frameWidth) / 2;
            int left = -offset;
            int right = frameWidth + offset;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left + ":0:" + right + ":" + frameWidth);
            qcloudSurfaceView.postDelayed(() -> {
                if (qcloudSurfaceView != null) {
                    qcloudSurfaceView.layout(left, 0, right, frameWidth);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":"
                            + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":"
                            + qcloudSurfaceView.getBottom());
                }
            }, 100L);
            qcloudSurfaceView.setFatherW_H(frameWidth, frameWidth);
            qcloudSurfaceView.setFatherTopAndBottom(frameWidth, frameWidth);
            qcloudSurfaceView.setInitW_H(surfaceWidth, frameWidth, right, frameWidth);
        } else {
            // Wide video, landscape: the surface spans the frame width, its height follows the
            // video aspect, and it is centred vertically.
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
            frameParams.width = frameWidth;
            frameParams.height = frameHeight;
            frame.setLayoutParams(frameParams);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                    + frame.getRight() + ":" + frame.getBottom());
            // Example: 1080 * 2340 / 1920 = 1316 after integer division. top = (1080 - 1316) / 2 =
            // -118 and bottom = 1198, so 118 px are cropped at the top and at the bottom.
            int surfaceHeight = videoHeight * frameWidth / videoWidth;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceHeight + " " + frameWidth);
            FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            surfaceParams.width = frameWidth;
            surfaceParams.height = surfaceHeight;
            qcloudSurfaceView.setLayoutParams(surfaceParams);
            int top = (frameHeight - surfaceHeight) / 2;
            int bottom = frameHeight - top;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=0:" + top + ":" + frameWidth + ":" + bottom);
            qcloudSurfaceView.postDelayed(() -> {
                if (qcloudSurfaceView != null) {
                    qcloudSurfaceView.layout(0, top, frameWidth, bottom);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":"
                            + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":"
                            + qcloudSurfaceView.getBottom());
                }
            }, 100L);
            qcloudSurfaceView.setFatherW_H(frameWidth, frameHeight);
            qcloudSurfaceView.setFatherTopAndBottom(frameWidth, frameHeight);
            qcloudSurfaceView.setInitW_H(frameWidth, surfaceHeight, frameWidth, bottom);
        }
    }

    @Override
    public void onNetDisconnected() {
        pauseStreaming();
        ToastUtil.show(mContext, getString(R.string.check_network));
    }

    @Override
    public void onNetConnected(NetworkUtil.NetworkType networkType) {
        if (isShowLimitStreamingDialog) {
            return;
        }
        resumeStreaming();
    }

    /**
     * Each listener runs once, on the next layout, and removes itself. It then passes the view's
     * screen rectangle, shifted up by the status bar height, to guidLayout. The guide overlay is
     * only in use when firstLoadPage has just turned it on.
     */
    protected void guidUI() {
        full_duplex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                full_duplex.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int measuredHeight = full_duplex.getMeasuredHeight();
                int measuredWidth = full_duplex.getMeasuredWidth();
                int[] location = new int[2];
                full_duplex.getLocationOnScreen(location);
                guidLayout(new GuidPositionEvent(GuidPosition.TalkPosition, location[0],
                        location[1] - GuidUtils.statusHeight, measuredWidth, measuredHeight));
            }
        });
        iv_tab_icon_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_tab_icon_message.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int measuredHeight = iv_tab_icon_message.getMeasuredHeight();
                int measuredWidth = iv_tab_icon_message.getMeasuredWidth();
                int[] location = new int[2];
                iv_tab_icon_message.getLocationOnScreen(location);
                guidLayout(new GuidPositionEvent(GuidPosition.MessagePosition, location[0],
                        location[1] - GuidUtils.statusHeight, measuredWidth, measuredHeight));
            }
        });
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The settings hint targets the title's right icon, measured inside the title's
                // layout callback.
                View iconRight = titleView.getIconRight();
                iconRight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int measuredHeight = iconRight.getMeasuredHeight();
                int measuredWidth = iconRight.getMeasuredWidth();
                int[] location = new int[2];
                iconRight.getLocationOnScreen(location);
                guidLayout(new GuidPositionEvent(GuidPosition.StreamSettingPosition, location[0],
                        location[1] - GuidUtils.statusHeight, measuredWidth, measuredHeight));
            }
        });
        iv_tab_icon_alarm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_tab_icon_alarm.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int measuredHeight = iv_tab_icon_alarm.getMeasuredHeight();
                int measuredWidth = iv_tab_icon_alarm.getMeasuredWidth();
                int[] location = new int[2];
                iv_tab_icon_alarm.getLocationOnScreen(location);
                guidLayout(new GuidPositionEvent(GuidPosition.AlarmPosition, location[0],
                        location[1] - GuidUtils.statusHeight, measuredWidth, measuredHeight));
            }
        });
        frame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int measuredHeight = frame.getMeasuredHeight();
                int measuredWidth = frame.getMeasuredWidth();
                int[] location = new int[2];
                frame.getLocationOnScreen(location);
                Log.e("frame位置0", "X轴坐标：" + location[0] + "Y轴坐标:" + location[1]);
                guidLayout(new GuidPositionEvent(GuidPosition.VideoPosition, location[0],
                        location[1] - GuidUtils.statusHeight, measuredWidth, measuredHeight));
            }
        });
    }

    /**
     * Cuts a hole over the target in the hollow-out overlay and adds an arrow image and, except
     * for the video area, a hint text, placed by the position type. Positions without image info
     * add nothing. Tapping the overlay hides it.
     */
    public void guidLayout(GuidPositionEvent event) {
        int left = event.getLeft();
        int top = event.getTop();
        int width = event.getWidth();
        int height = event.getHeight();
        GuidPosition guidPosition = event.getGuidPosition();
        ImageInfo imageInfo = GuidUtils.getImageInfo(guidPosition);
        GuidImageInfo guidImageInfo = imageInfo.getImageInfo();
        if (guidImageInfo == null) {
            return;
        }
        int imageResId = imageInfo.getImageResId();
        int textResId = imageInfo.getTextResId();
        RelativeLayout guid_layout = (RelativeLayout) findViewById(R.id.guid_layout);
        HollowOutView.RectHollowedShapeInfo shapeInfo = new HollowOutView.RectHollowedShapeInfo();
        int bottom = top + height;
        // The shape's height and width receive the bottom and right edges, top + height and left +
        // width, rather than sizes.
        HollowOutView.RectHollowedShapeInfo hollowInfo = shapeInfo.setHeight(bottom).setWidth(left + width).setLeft(left).setTop(top);
        guid_hollowOut.addGuideDrawInfo(hollowInfo);
        guid_hollowOut.applyChanage();
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(imageResId);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (guidPosition) {
            case ControlView:
                imageView.setVisibility(View.GONE);
                break;
            case TalkPosition:
                // Example: a 100 px tall talk button with bottom edge 900 puts the image top at
                // 900 - 100 / 5 = 880. The image is centred horizontally on the button's left
                // edge.
                imageParams.topMargin = bottom - height / 5;
                imageParams.leftMargin = left - guidImageInfo.getWidth() / 2;
                break;
            case AlarmPosition:
            case ControlTalk:
                imageParams.topMargin = top - guidImageInfo.getHeight() + DensityUtils.dip2px(mContext, 10.0F);
                imageParams.leftMargin = width / 2 + left - guidImageInfo.getWidth() / 2;
                break;
            case MessagePosition:
            case ControlHome:
                imageParams.topMargin = top - guidImageInfo.getHeight() + DensityUtils.dip2px(mContext, 20.0F);
                imageParams.leftMargin = width / 2 + left - guidImageInfo.getWidth() / 2;
                break;
            case StreamSettingPosition:
                imageParams.topMargin = top;
                imageParams.leftMargin = left - guidImageInfo.getWidth() + DensityUtils.dip2px(mContext, 5.0F);
                break;
            case VideoPosition:
                imageParams.topMargin = (height - guidImageInfo.getHeight()) / 2 + top;
                imageParams.leftMargin = (width - guidImageInfo.getWidth()) / 2 + left;
                break;
            default:
                break;
        }
        imageView.setLayoutParams(imageParams);
        guid_layout.addView(imageView);
        // The video position gets only the centred image, without a hint text.
        if (guidPosition == GuidPosition.VideoPosition) {
            return;
        }
        TextView textView = new TextView(mContext);
        String text = getString(textResId);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        textView.setTextColor(getColor(R.color.white));
        FontsUtil.setStringStyleNormal(textView, mContext);
        Rect rect = new Rect();
        // The text bounds are measured before layout so the hint can be offset by its own width
        // and height.
        textView.getPaint().getTextBounds(text, 0, text.length(), rect);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (guidPosition) {
            case ControlView:
                textParams.topMargin = bottom;
                textParams.leftMargin = left + (width - rect.width()) / 2;
                break;
            case TalkPosition:
                textParams.topMargin = bottom - height / 4 + guidImageInfo.getHeight();
                textParams.leftMargin = left - rect.width() / 3 * 2;
                break;
            case AlarmPosition:
            case ControlTalk:
                textParams.topMargin = top - guidImageInfo.getHeight() - rect.height();
                textParams.leftMargin = left + width / 2 + guidImageInfo.getWidth() - rect.width();
                break;
            case MessagePosition:
            case ControlHome:
                textParams.topMargin = top - guidImageInfo.getHeight() - rect.height() + DensityUtils.dip2px(mContext, 15.0F);
                textParams.leftMargin = left;
                break;
            case StreamSettingPosition:
                textParams.topMargin = top + guidImageInfo.getHeight() - DensityUtils.dip2px(mContext, 5.0F);
                textParams.leftMargin = left - rect.width();
                break;
            default:
                break;
        }
        textView.setLayoutParams(textParams);
        guid_layout.addView(textView);
        guid_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guid_layout.setVisibility(View.GONE);
            }
        });
    }

    // Shows the guide overlay the first time the live stream is opened
    private void firstLoadPage() {
        // Shows the guide only while GuidUtils.firstOpenStream is empty. The flag is saved to
        // preferences and set in memory before the overlay appears, so later screens skip it.
        if (TextUtils.isEmpty(GuidUtils.firstOpenStream)) {
            CacheDataUtils.saveSharedPreference(mContext, "firstOpenStream", "1");
            GuidUtils.firstOpenStream = "1";
            guid_hollowOut = (HollowOutView) findViewById(R.id.guid_hollowOut);
            guid_layout = (RelativeLayout) findViewById(R.id.guid_layout);
            guid_layout.setVisibility(View.VISIBLE);
            guid_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guid_layout.setVisibility(View.GONE);
                }
            });
            guidUI();
        }
    }

    protected void changeCurrentSize() {
    }

    protected void isShowViVMothed(boolean isLANDSCAPE) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFinishClick() {
    }

    @Override
    public void showOperationHints(String msg) {
    }

    /**
     * Layout inflated for this screen; it contains the bound views and the guide overlay.
     */
    @Override
    protected int getLayout() {
        return R.layout.guid_activity_live_stream;
    }

}
