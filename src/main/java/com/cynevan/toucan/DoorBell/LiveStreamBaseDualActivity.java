/*
 * Drives a two-way live view of one camera device: it creates a stream-player session, logs in and
 * calls the device, and renders video onto a custom surface. Around the video it offers talk,
 * mute, snapshot, recording, siren, greeting and emergency-call controls. Player work is queued as
 * small tasks on RxJava's single scheduler, so session init, call-up, hang-up, surface binding,
 * resize and destroy run one after another on one thread. mSessionId is the guard they share, and
 * 0 means there is no session. Player status maps arrive through OnActionModel and OnSessionData
 * and become messages for the main-thread handler, while a periodic frame check decides between a
 * retry overlay and normal playback. onResume starts streaming and the timers, onPause stops them,
 * and the session is destroyed at most once, from onPause when finishing or from onDestroy.
 */
package com.cynevan.toucan.DoorBell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import android.view.SurfaceView;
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
import com.cynevan.toucan.videoplayer.MyOrientationListener;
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
import io.reactivex.ObservableOnSubscribe;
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
 * Abstract base for the dual live view. The protected methods left empty here
 * (checkMicPhonePermission, checkStorageWithPermission, setSurfaceView, changeCurrentSize,
 * freshVIVbtn, isShowViVMothed, enablePIPFromCache) are where a subclass adds device-specific
 * behaviour. The instance is also the player's action listener, the presenter's view, the title's
 * finish listener and the network-state observer, so all those callbacks land on the same object
 * and share its fields.
 */
public abstract class LiveStreamBaseDualActivity extends BaseActivity implements ActionBarClickListener,
        View.OnClickListener, NewVideoPresenter.View, IPlayerOnActionModel, TitleView.FinishClickListener,
        NetStateChangeObserver {

    public static String TAG = "<LiveStreamBaseDualActivity> ";

    /**
     * Message codes for mHandler. The first three are one-second tickers that re-post themselves
     * for the recording cap, the viewing cap and the first-frame timeout. The CALLBACK_STATUS
     * codes carry player status strings from OnActionModel to the main thread.
     */
    private static final int MESSAGE_RECORD_VIDEO = 100;
    private static final int MESSAGE_LIVEING_STREAM = 101;
    private static final int MESSAGE_LIVEING_STREAM_OUTTIME = 102;
    /**
     * Sizing modes passed to changeSurfaceSize. The method body only tests for SURFACE_INIT, which
     * makes it read the display metrics instead of the decor view; landscape stores SURFACE_FILL,
     * and portrait lets the changeCurrentSize hook pick the value.
     */
    protected final static int SURFACE_4_3 = 5;
    protected final static int SURFACE_16_9 = 4;
    private final static int SURFACE_BEST_FIT = 0;
    private final static int SURFACE_FILL = 3;
    private final static int SURFACE_INIT = -1;

    private static final int SHOW_DIALOG = 3;
    private static final int SHOW_NETWORK_MESSAGE = 4;

    /**
     * Handler code that asks the player to draw its current frame on the single scheduler; the
     * draw is skipped when there is no session.
     */
    private static final int FRAMFPS_DO_RENDER = 10;
    /**
     * Seconds in one viewing period. The viewing cap is live_time times this value and the
     * first-frame timeout is live_time_out times this value.
     */
    private static final int LIVE_OUT_TIME = 90;

    private static final int CMD_TOAST_INFO = 12;
    private static final int SEC_TIMER_COUNT = 11;
    private static final int SEC_TIMER_VIDEO_COUNT = 19;

    private static final int CALLBACK_STATUS_INFO = 13;
    private static final int CALLBACK_STATUS_NATTYPE = 14;
    private static final int CALLBACK_STATUS_SENDFRAM = 15;
    private static final int CALLBACK_STATUS_READFRAM = 16;
    private static final int CALLBACK_STATUS_LOSTFRAM = 17;
    private static final int CALLBACK_STATUS_FRAMBPS = 18;
    private static final int CALLBACK_STATUS_CHANNELSTATE = 20;
    private static final int CALLBACK_STATUS_CHANNELCALLUPSTRING = 21;

    private static final float sfRation = 0.05f;
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;

    /**
     * The activity itself, returned by getViewContext for the presenter and used for the player
     * init, dialogs and SDK calls made from lambdas and background tasks.
     */
    private Activity cext;

    private ControlModel controlModel;

    @BindView(2131363162)               TitleView titleView;

    @BindView(R.id.glsurfaceviewOther)      SurfaceView glsurfaceviewOther;//audio use

    @BindView(R.id.timer_tv)                Chronometer count_down;

    @BindView(R.id.disable_layout)          LinearLayout disable_layout;
    @BindView(R.id.retry)                   View btnRetry;
    @BindView(R.id.rl_surf_other)           RelativeLayout   rl_surf_other;
    @BindView(R.id.loading)                 ProgressBar loading;

    @BindView(R.id.video_info)              TextView videoInfo;

    @BindView(R.id.voice)                   ImageView voice;
    @BindView(R.id.full_screen)             ImageView full_screen;
    @BindView(R.id.voice_h)                 ImageView voice_h;

    @BindView(R.id.talk_layout)             LinearLayout talk_layout;
    @BindView(R.id.full_duplex)             ImageView full_duplex;
    @BindView(R.id.full_duplex_h)           ImageView talk_h;

    @BindView(R.id.save_snapshot)           ImageView save_snapshot;

    @BindView(R.id.iv_video)                ImageView iv_video;
    @BindView(R.id.iv_video_h)              ImageView iv_video_h;

    @BindView(R.id.iv_screen)               ImageView iv_screen;
    @BindView(R.id.iv_screen_h)             ImageView iv_screen_h;

    @BindView(R.id.iv_call911)              ImageView iv_call911;
    @BindView(R.id.iv_call911_h)            ImageView iv_call911_h;

    @BindView(R.id.iv_battery)              ImageView iv_battery;
    @BindView(R.id.iv_battery_h)            ImageView iv_battery_h;

    @BindView(R.id.save_video)              ImageView save_video;
    @BindView(R.id.save_video_layout)       RelativeLayout save_video_layout;

    @BindView(R.id.sound_1)                 Button sound_1;
    @BindView(R.id.sound_2)                 Button sound_2;

    @BindView(R.id.ll_tab_icon)             LinearLayout ll_tab_icon;
    @BindView(R.id.iv_tab_icon_more)        ImageView iv_tab_icon_more;
    @BindView(R.id.iv_tab_icon_alarm)       ImageView iv_tab_icon_alarm;
    @BindView(R.id.iv_tab_icon_message)     ImageView iv_tab_icon_message;
    @BindView(R.id.ll_tab_icon_h)           LinearLayout ll_tab_icon_h;
    @BindView(R.id.iv_tab_icon_more_h)      ImageView iv_tab_icon_more_h;
    @BindView(R.id.iv_tab_icon_alarm_h)     ImageView iv_tab_icon_alarm_h;

    @BindView(R.id.video_control_h_layout)  LinearLayout video_control_h_layout;
    @BindView(R.id.video_control_h_layout_top)  RelativeLayout video_control_h_layout_top;

    @BindView(R.id.video_control_layout)    LinearLayout video_control_layout;

    @BindView(R.id.frame)                   FrameLayout frame;
    @BindView(R.id.frame1)                  FrameLayout frame01;
    @BindView(R.id.frame2)                  RelativeLayout frame02;
    @BindView(R.id.control_content)         RelativeLayout controlContent;
    @BindView(R.id.fl_door_ring)                FrameLayout fl_door_ring;
    @BindView(R.id.pb_video_limit)              ProgressBar pb_video_limit;
    @BindView(R.id.pb_video_limit_h)            ProgressBar pb_video_limit_h;

    @BindView(R.id.glsurfaceview)           CustomSurfaceView qcloudSurfaceView;

    @BindView(R.id.RectView)                RectView rectView;
    RectView1 rectView1;

    /**
     * Set to "_" plus the device qid in onCreate and appended to per-device keys; for example, qid
     * "abc" gives the key "pip_flag_abc".
     */
    protected String suffix = "";

    /**
     * Mirrors the last record state passed to setRecordViewIsChecked.
     */
    private boolean videoRecord = false;

    /**
     * Connected in onCreate and disconnected in onDestroy.
     */
    private MediaScannerConnection mMediaonnection;

    /**
     * Guide overlay views. They are looked up only by firstLoadPage, so guid_hollowOut stays null
     * unless the guide is being shown for the first time, and guidLayout depends on that lookup
     * having run.
     */
    RelativeLayout guid_layout;
    HollowOutView guid_hollowOut;

    //surface
    protected int mCurrentSize = SURFACE_4_3;
    //session id
    protected volatile long mSessionId = 0;

    private int kRenderCount = 0;

    /**
     * True while the microphone is captured and sent. startAudio sets it and stopAudio clears it;
     * onPause and the viewing cap end talk when it is set.
     */
    protected boolean isAudioRecording = false;

    // 流播放器
    protected SKYStreamPlayerUtil skyStreamPlayerUtil = null;//media

    /**
     * Scratch parameter map reused by resumeStreaming. It is cleared before the login parameters
     * and again before the call-up parameters, so neither SDK call sees the other's keys.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();

    private boolean mIsNetworkDisconnected = false;

    /**
     * Stops showNetworkDialog from showing the dialog again until dismissNetworkDialog clears it.
     */
    private boolean mNetworkDialogIsShowed = false;
    private boolean mIsHangout = true;
    /**
     * Set in onResume and cleared in onPause. The frame check only moves mLastFrame forward while
     * it is true.
     */
    private boolean mIsForeground = true;
    /**
     * Device id used for every SDK and presenter call, copied from myDevice in onCreate.
     */
    protected String qid = "";
    private String device = "";
    private String type = "";
    protected Boolean isTalkStopVoice = false;

    /**
     * A value of -1 means no mute state is known yet. isChangedVoice uses that value to reveal the
     * sound buttons on the first update.
     */
    protected int isMuted = -1;// 0:关闭声音,1:声音打开

    protected boolean isAudioRecordingAction = false;

    /**
     * Last reader bitrate and NAT type strings from the player, combined by changeVideoInfo into
     * the overlay text.
     */
    private String mReceiveSpeed = "";
    private String mVideoStyle = "";
    /**
     * Remembers that talk was active when the viewing cap paused the stream, so the frame check
     * can restart talk once frames flow again.
     */
    boolean lastLiveTimeStatus = false;
    boolean firstOpen = true;
	/**
	 * Video frame size used for surface sizing. The default 1920x1080 takes the non-square
	 * branches of changeSurfaceSize with a 16:9 aspect.
	 */
	protected int videoWidth = 1920;
	protected int videoHeight = 1080;
	/**
	 * Holder of the main video surface. onPause checks it for a valid surface before marking
	 * rendering as busy.
	 */
	private SurfaceHolder surfaceHolder = null;

    private boolean statusScroll = false;

    private int from = 0;
    private String mISOStartTime = "";
    private String mISOEndTime = "";


    /**
     * True once the player reports channel state "2" and false again on state "0". The talk, mute,
     * alarm, snapshot and record buttons return early while it is false.
     */
    protected boolean isRelayOrPTPLiving = false;

    /**
     * True while the viewing-cap dialog is up. onNetConnected does not resume streaming while it
     * is set.
     */
    boolean isShowLimitStreamingDialog = false;
    boolean isShowStreamingOuttimeDialog = false;
    /**
     * Seconds recorded so far. The MESSAGE_RECORD_VIDEO ticker advances it, and it is reset when
     * recording ends.
     */
    private int limit_record_video_count = 0;
    /**
     * Recording cap in minutes. The ticker compares the count against record_time * 60, so a value
     * of 1 gives 60 seconds.
     */
    int record_time = 1;
    /**
     * Seconds of viewing counted by MESSAGE_LIVEING_STREAM. Starting a recording sets it to -15,
     * which adds 15 seconds to the current period.
     */
    private int limit_living_stream_count = 0;
    /**
     * Viewing-cap multiplier from the intent extra, default 1: a value of 1 gives 90 seconds and 2
     * gives 180. Any value other than 1 also makes hideRetryButton start talk on its own, and a
     * value of 2 requests the microphone permission in onCreate.
     */
    int live_time = 1;

    /**
     * Seconds waited for the first frames. It is compared with live_time_out * 90 = 45.0, so the
     * int count matches on its 45th tick.
     */
    private int living_stream_outtime_count = 0;
    double live_time_out = 0.5;

    private HomeWatcherReceiver mHomeKeyReceiver = null;
    private HeadsetPlugReceiver mHeadsetPlugReceiver = null;
    /**
     * Set only after onCreate registers the network receiver. onCreate can return early before
     * that point, and onDestroy unregisters only when the flag is set.
     */
    boolean registerNetStateChangeReceiver = false;
    /**
     * The one tracked prompt. Each new prompt dismisses the one still showing before replacing
     * this reference.
     */
    CommomDialog commomDialog = null;

    /**
     * Lets destroyStreamPlayer run its body once, even though both onPause and onDestroy call it.
     */
    private boolean isDestroyed = false;

    /**
     * 视频播放及管理工具Presenter
     */
    protected NewVideoPresenterImpl videoPresenter;
    /**
     * 设备
     */
    protected Device myDevice;
    //相机类型
    protected CameraType cameraType;

    /**
     * Holds the frame-check interval together with the firmware and greeting requests.
     * stopCheckFrameChange clears all of them, and startCheckFrameChange does nothing while any of
     * them is held.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private final Handler mHandler = new MyHandler(this);

    /**
     * Picture-in-picture flag and position for this device, read by initPIPEnable from
     * ServerApi.pIPMap. Both stay null when there is no entry.
     */
    String pipFlag = null;
	String pipPoss = null;
    int channelType = 1 ; //1:relay   2:ptp

    /**
     * Traffic totals parsed by uploadliveStreamingData. They are reset to 0 on each call, so
     * values that are not numeric lead to no report.
     */
    long readByteLong = 0;
    long sendByteLong = 0;

    /**
     * Icon sets for the controls. The code reads their action string and their on, off and disable
     * images, and the action string of the five named items chooses the branch in itemClick.
     */
    ControlItemNew voice_item = new ControlItemNew(0, 0, R.mipmap.live_icon_sound, R.mipmap.live_icon_mute);
    ControlItemNew talk_h_item = new ControlItemNew(0, R.mipmap.live_tab_btn_mute_horizontal_gray,
            R.mipmap.live_tab_btn_taking_horizontal, R.mipmap.live_tab_btn_mute_horizontal);
    ControlItemNew talk_v_item = new ControlItemNew(0, R.mipmap.live_tab_btn_mute_gray,
            R.mipmap.live_tab_btn_taking, R.mipmap.live_tab_btn_mute);
    ControlItemNew vocies_item = new ControlItemNew("voices", 0, R.mipmap.live_tab_icon_message_gray,
            R.mipmap.live_tab_icon_message_highlighted, R.mipmap.liveview_icon_message, false);
    ControlItemNew alarm_item = new ControlItemNew("alarm", 0, R.mipmap.live_tab_icon_alarm_gray,
            R.mipmap.live_tab_icon_alarm_highlighted, R.mipmap.liveview_icon_alarm, false);
    ControlItemNew recoding_video_item = new ControlItemNew("record", R.mipmap.live_tab_icon_video_pro,
            R.mipmap.live_tab_icon_video_gray, R.mipmap.live_tab_icon_video_highlighted,
            R.mipmap.liveview_icon_video, false);
    ControlItemNew snapshot_item = new ControlItemNew("snapshot", R.mipmap.live_tab_icon_screen_pro,
            R.mipmap.live_tab_icon_screen_gray, R.mipmap.liveview_icon_screen_highlight,
            R.mipmap.liveview_icon_screen, false);
    ControlItemNew call_item = new ControlItemNew("call", R.mipmap.live_tab_icon_sos_pro,
            R.mipmap.live_tab_icon_sos_gray, R.mipmap.liveview_icon_sos_highlight,
            R.mipmap.liveview_icon_sos, false);

    /**
     * Message buttons: debounced, logged to analytics, then routed through itemClick's voices
     * branch. Unlike talk, mute, alarm, snapshot and record, this button does not wait for
     * isRelayOrPTPLiving.
     */
    @OnClick({2131362477, 2131362398})
    public void onSendSound() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Type","SendMessage");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate",bundle);
        itemClick(vocies_item, null);
    }
    /**
     * Siren button: ignored until the stream is live and on fast double taps. It logs analytics,
     * then hands the alarm item to the presenter through itemClick.
     */
    @OnClick({R.id.iv_tab_icon_alarm, R.id.iv_tab_icon_alarm_h})
    public void onBtnTakAlarm() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Type","ALARM");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate",bundle);
        itemClick(alarm_item, null);
    }
    public void onBtnTakAlarm(ControlItemNew controlItem) {
        videoPresenter.alarm(qid, controlItem);
    }
    /**
     * Dispatches a control by its action string. The record, call, alarm and snapshot branches
     * also store the choice in controlModel; an unknown action does nothing.
     */
    private void itemClick(ControlItemNew item, ControlCallback callback) {
        switch (item.action) {
            case "record":
                controlModel = ControlModel.Record;
                onBtnRecordClicked(item);
                break;
            case "voices":
                showConfirmPopupWindow();
                break;
            case "call":
                controlModel = ControlModel.Call911;
                requestCallPhone();
                break;
            case "alarm":
                controlModel = ControlModel.Alarm;
                onBtnTakAlarm(item);
                break;
            case "snapshot":
                controlModel = ControlModel.Snapshot;
                onBtnSnapshotClicked(item);
                break;
            default:
                break;
        }
    }

    /**
     * Lights the SOS icons, then asks the presenter for the device's area. getLocationInfoSuccess
     * turns the returned country code into a number and offers the call, while getLocationInfoFail
     * only resets the icons.
     */
    public void requestCallPhone() {
        iv_call911.setImageResource(call_item.on_resource_image);
        iv_call911_h.setImageResource(call_item.on_resource_image);
        videoPresenter.requestDeviceAreaInfo(myDevice.getqId());
    }

    /**
     * 计时器
     */
    private void startTimer() {
        // Resets the chronometer base to now, so it counts the recording time from zero.
        count_down.setVisibility(View.VISIBLE);
        count_down.setBase(SystemClock.elapsedRealtime());
        count_down.start();
    }

    private void endTimer() {
        count_down.stop();
        count_down.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.guid_activity_live_stream_lvd06;
    }

    /**
     * Read in spin loops that sleep 10 ms per check. Whoever sets it to 1 must make sure that a
     * queued task or the surface teardown sets it back to 0.
     */
    volatile int streamingRuning = 0;//0:finish,1:runing
    boolean isStopAudio = false;//whether stop audio by bluetooth headset

    /**
     * Toggle state of the two voice-changer test buttons; 0 means the effect is not applied.
     */
    int st1Flag = 0;
    int st2Flag = 0;

    CloudCallerInfo firstEmergency = null;//紧急求助第一列表对象
    private List<ContactBean> emergencyDatas = new ArrayList<>();

    /**
     * Siren period in seconds from the camera settings. It is -1 until getIPCSettingInfoSuccess
     * arrives, and while it is -1 the siren icon is not reset on a timer.
     */
    int alarmTime = -1;

    /**
     * Main-looper timer that returns the siren icons to off after alarmTime seconds, unless the
     * activity is finishing by then.
     */
    Handler handAlarmHandler = new Handler(Looper.getMainLooper());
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
     * Tells changeAlarmStatus whether a reset is pending, so a siren-off result can cancel it.
     */
    boolean handAlarmIsRunning = false;

    /**
     * Shared by changeAlarmStatus, changeSirenAndLightStatus and checkCameraInfo. The last two act
     * only when the reported value differs from this one.
     */
    int sirenStatus = 0;//0:off, 1:on

    /**
     * Back arrow in the title: opens the main screen and finishes. The onPause that follows does
     * the teardown, because isFinishing is then true.
     */
    @Override
    public void onLeftClick() {
        starttime = System.currentTimeMillis();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Opens the settings screen for this device and waits for a result, so onActivityResult can
     * refresh the camera settings when the result code is StaticFunction.modify_name.
     */
    @Override
    public void onRightClick() {
        Intent settings = new Intent(this, DeviceSettingsActivity.class);
        settings.putExtra("device", myDevice);
        startActivityForResult(settings, StaticFunction.camera_settings);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen returning modify_name triggers a new camera-settings query.
        // That query reapplies the watermark switch through getIPCSettingInfoSuccess.
        if (requestCode == StaticFunction.camera_settings && resultCode == StaticFunction.modify_name) {
            enableTimeLayerLogo();

        }
    }
    /**
     * Creates and registers a new home-key receiver on each call, holding the activity weakly.
     * onResume calls this and onPause unregisters it, so the two calls must stay paired.
     */
    private void registerHomeKeyReceiver(Context context) {
        WeakReference<LiveStreamBaseDualActivity> reference = new WeakReference<>(this);
        mHomeKeyReceiver = new HomeWatcherReceiver(reference);
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {//需传递RECEIVER_EXPORTED或RECEIVER_NOT_EXPORTED
            context.registerReceiver(mHomeKeyReceiver, homeFilter, Context.RECEIVER_EXPORTED);
        }else {
            context.registerReceiver(mHomeKeyReceiver, homeFilter);
        }

    }

    /**
     * 取消监听
     */
    private void unregisterHomeKeyReceiver(Context context) {
        // The field is not cleared after unregistering. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, which the onResume/onPause pairing keeps
        // from happening.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Watches wired headset plugs, Bluetooth headset connection changes and audio-becoming-noisy
     * events while the activity is in the foreground. The receiver object is created once and
     * reused across resumes.
     */
    private void registerHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//蓝牙耳机连接
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mHeadsetPlugReceiver, filter);
    }

    private void unregisterHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver != null) {
            unregisterReceiver(mHeadsetPlugReceiver);
        }
    }
    //--------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here. The device must be known before the presenter, the surface
        // sizing and initView run, and initView must run before the voice-surface callbacks that
        // call the player.
        super.onCreate(savedInstanceState);
        cext = this;
        // Paired with isMusicStopToPlay in onDestroy.
        MusicAudioControl.getInstance().isMusicPlayToStop(this);
        // Blocks the main thread for 300 ms before the intent is read.
        SystemClock.sleep(300);
        boolean froNoti = false;
        Bundle bundleExtra = getIntent().getExtras();
        // A notification launch carries the device fields as separate extras, so a Device is built
        // from them and marked online. In that case live_time keeps its default of 1.
        if(bundleExtra != null){
            froNoti = bundleExtra.getBoolean("from_notification");
            String deviceName = bundleExtra.getString("DN");
            String qid_pref = bundleExtra.getString("qId");
            String deviceModel = bundleExtra.getString("model");
            myDevice = new Device();
            myDevice.setqId(qid_pref);
            myDevice.setDeviceModel(deviceModel);
            myDevice.setDeviceName(deviceName);
            myDevice.setOnline(1);

            ToucanApplication.getAppInstance().getGAInstance().logEvent("App_Launch_Time_ByNotification",null);
        }

        // The native libraries are loaded before initView starts the player.
        System.loadLibrary("webrtc_android");
        System.loadLibrary("webrtc_jni");

        // A normal launch passes the whole Device as a serializable extra, plus the live_time
        // extra, which defaults to 1.
        if (!froNoti) {
            myDevice = (Device) getIntent().getSerializableExtra("device");
            live_time = getIntent().getIntExtra("live_time", 1);
        }
        //cloud
        if (froNoti || live_time == 2)
            new XiAnRequestFace() {
                @Override
                protected void request(ObservableEmitter emitter) {
                    // Asks whether another account owns the device. On code 0 the device is marked
                    // online and bindType becomes 0 if it is owned by another account and 1
                    // otherwise; resumeStreaming turns that into userType "0" or "100".
                    SkyQCloudSdk.Instance().checkDeviceOwnedByOther(myDevice.getqId(), new ResponseCallback<Integer>() {
                        @Override
                        public void responseStatus(int code, String msg, Integer isOnetoOneOther) {
                            LogUtil.e(TAG + "SKY_SDK.checkDeviceOwnedByOther recv msg code: " + code + ",msg: " + msg + " " + "byother:" + isOnetoOneOther.intValue());
                            if (code == 0) {
                                myDevice.setOnline(1);
                                if (1 == isOnetoOneOther) {
                                    myDevice.setBindType(0);
                                } else {
                                    myDevice.setBindType(1);
                                }
                            }
                            emitter.onNext(new ResponseMode(code, msg));
                        }
                    });

                }
            }.onAction();
        // Without a device id nothing else can run, so the main screen is restarted as a fresh
        // task and this activity finishes here.
        if (myDevice == null || myDevice.getqId() == null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // The presenter must exist before initView, because enableTimeLayerLogo, which the
        // player-init task runs, calls it.
        videoPresenter = new NewVideoPresenterImpl(this);
        videoPresenter.queryWifiConfig(myDevice);
        type = myDevice.getDeviceModel();

        qid = myDevice.getqId();
        suffix = "_" + qid;
        device = myDevice.getDeviceName();
        // setSurfaceView is a subclass hook. The holder callback added next binds the player when
        // the surface is created, and SURFACE_INIT sizes the frame from display metrics because
        // the decor view has not been measured yet in onCreate.
        setSurfaceView();
        surfaceHolder = qcloudSurfaceView.getHolder();

        qcloudSurfaceView.getHolder().addCallback(mHolderCallback);
        changeSurfaceSize(SURFACE_INIT);
        // initView queues session creation on the single scheduler; mSessionId stays 0 until that
        // task has run.
        initView();
        initPIPEnable();
        // The second surface carries the player's voice rendering. Its create, resize and destroy
        // events are forwarded with the current mSessionId.
        glsurfaceviewOther.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
				skyStreamPlayerUtil.voiceStreamRenderingDidLoad(
						mSessionId,
						glsurfaceviewOther.getHolder().getSurface(),
						glsurfaceviewOther.getWidth(), glsurfaceviewOther.getHeight(),
						0, 0);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

				skyStreamPlayerUtil.voiceStreamRenderingSize(mSessionId/*session*/,
						width,
						height, 0, 0);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
				skyStreamPlayerUtil.voiceStreamRenderingDidUnload(mSessionId/*session*/);
            }
        });

        titleView.setData(device, R.mipmap.live_icon_back, "", R.mipmap.live_icon_setting, "", this);
        titleView.setNeedTranslucent(true);//透
        titleView.setTitleColor(getColor(R.color.white));
        StatusBarUtil.setColor(this, getColor(R.color.main_text_black), 0);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        freshVIVbtn();

        //横竖屏切换
        mOrientationListener = new MyOrientationListener(this);

        // hideRetryButton starts talk by itself when live_time is not 1, so with live_time 2 the
        // microphone permission is checked here first; the check is a subclass hook.
        if (live_time == 2)
            checkMicPhonePermission();
        mMediaonnection = new MediaScannerConnection(this, null);
        mMediaonnection.connect();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//拔出耳机
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Registers the shared network-state receiver. This activity joins it as an observer only
        // between onResume and onPause.
        NetStateChangeReceiver.registerReceiver(this);
        registerNetStateChangeReceiver = true;

        // Shows the guide overlay only when GuidUtils.firstOpenStream is still empty.
        firstLoadPage();

    }

    /**
     * Toggles the portrait tab bar with a 500 ms slide from or to the bottom. INVISIBLE, not GONE,
     * is the hidden state this check relies on, and the more icon swaps to match the new state.
     */
    @OnClick(2131362478)
    public void onShowTabIcon() {

        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (ll_tab_icon.getVisibility() == View.INVISIBLE) {
            Animation inFromBottomAnimation = AnimationUtils.inFromBottomAnimation(this);
            inFromBottomAnimation.setDuration(500);
            ll_tab_icon.startAnimation(inFromBottomAnimation);
            ll_tab_icon.setVisibility(View.VISIBLE);
            iv_tab_icon_more.setImageResource(R.mipmap.live_tab_icon_more);
        } else {
            Animation outToBottomAnimation = AnimationUtils.outToBottomAnimation(this);
            outToBottomAnimation.setDuration(500);
            ll_tab_icon.startAnimation(outToBottomAnimation);
            ll_tab_icon.setVisibility(View.INVISIBLE);
            iv_tab_icon_more.setImageResource(R.mipmap.live_tab_icon_more_back);
        }
    }
    /**
     * Landscape version: slides the bar in from or out to the left by its own width. A bar that
     * has not been measured yet has width 0, so it appears or hides without moving.
     */
    @OnClick(R.id.iv_tab_icon_more_h)
    public void onShowHTabIcon() {

        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (ll_tab_icon_h.getVisibility() == View.INVISIBLE) {
            Animation translateAnimation = new TranslateAnimation(-ll_tab_icon_h.getWidth(), 0, 0, 0);
            translateAnimation.setDuration(500);
            ll_tab_icon_h.startAnimation(translateAnimation);
            ll_tab_icon_h.setVisibility(View.VISIBLE);
            iv_tab_icon_more_h.setImageResource(R.mipmap.live_tab_icon_more_horizontal);
        } else {
            Animation translateAnimation = new TranslateAnimation(0, -ll_tab_icon_h.getWidth(), 0, 0);
            translateAnimation.setDuration(500);
            ll_tab_icon_h.startAnimation(translateAnimation);
            ll_tab_icon_h.setVisibility(View.INVISIBLE);
            iv_tab_icon_more_h.setImageResource(R.mipmap.live_tab_icon_more_back_horizontal);
        }
    }

    /**
     * Talk button: needs a live stream, is debounced and logs analytics, then defers to
     * checkMicPhonePermission. The base hook is empty; startAudio is what actually begins capture.
     */
    @OnClick({2131362201, 2131362202})
    public void onBtnTakeAudio() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Type","MIC");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate",bundle);
        LogUtil.e("full_duplex onBtnTakeAudio");
        checkMicPhonePermission();
    }

    protected void checkMicPhonePermission() {
    }

    protected void checkStorageWithPermission() {
    }

    /**
     * When Bluetooth A2DP audio is on, the recording route is switched first and isStopAudio is
     * set so stopAudio can restore it. Capture then starts on the session and the talk icons and
     * background switch to the talking state; the capture return value is only logged.
     */
    protected void startAudio() {
        if (AudioUtils.INSTANCE.isBluetoothA2dpOn(mContext)) {
            isStopAudio = true;
            AudioUtils.INSTANCE.choiceRecordAudio(mContext, new AudioUtils.OnCallback() {
                @Override
                public void error() {
                }

                @Override
                public void finished() {
                }
            });
        }
        int finished = skyStreamPlayerUtil.startCaptureAudio(mSessionId);
        talk_h.setImageResource(talk_h_item.on_resource_image);
        full_duplex.setImageResource(talk_v_item.on_resource_image);//talk status
        LogUtil.e("full_duplex finished: "+finished);

        talk_layout.setBackgroundResource(R.mipmap.live_tab_bg_line_taking);
        isAudioRecording = true;
    }
    /**
     * Debug toggle for a voice changer on outgoing audio: mono, 8000 Hz, pitch raised by 8
     * semitones, tempo and rate unchanged. A second tap removes the effect from the session.
     */
    @OnClick(2131363049)
    public void soundTest1(){
        if (st1Flag == 0) {
            SoundTouchPara soundTouchPara = new SoundTouchPara();
            soundTouchPara.setChannels(1);
            soundTouchPara.setSampleRate(8000);
            soundTouchPara.setTempoChange(0.0);
            soundTouchPara.setPitchSemiTonesInt(8);
            soundTouchPara.setRateChange(0.0);
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAudioRecordSoundTouch(mSessionId, soundTouchPara);
            st1Flag = 1;
            Toast.makeText(this, "变声1设置成功", Toast.LENGTH_SHORT).show();
        }else {
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_RemoveAudioRecordSoundTouch(mSessionId);
            st1Flag = 0;
            Toast.makeText(this, "变声1移除成功", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same toggle with the pitch lowered by 4 semitones. Both buttons use the same removal call on
     * the session.
     */
    @OnClick(2131363050)
    public void soundTest2(){
        if (st2Flag == 0) {
            SoundTouchPara soundTouchPara = new SoundTouchPara();
            soundTouchPara.setChannels(1);
            soundTouchPara.setSampleRate(8000);
            soundTouchPara.setTempoChange(0.0);
            soundTouchPara.setPitchSemiTonesInt(-4);
            soundTouchPara.setRateChange(0.0);
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAudioRecordSoundTouch(mSessionId,soundTouchPara);
            st2Flag = 1;
            Toast.makeText(this, "变声2设置成功", Toast.LENGTH_SHORT).show();
        }else {
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_RemoveAudioRecordSoundTouch(mSessionId);
            st2Flag = 0;
            Toast.makeText(this, "变声2移除成功", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Restores the audio route first, even when there is no session. It then returns early when
     * mSessionId is 0, which leaves isAudioRecording and the talk icons unchanged in that case.
     */
    protected void stopAudio() {
        if (isStopAudio) {
            AudioUtils.INSTANCE.choiceAudioModel(mContext);
            isStopAudio = false;
        }
        if (mSessionId == 0) {
            return;
        }
        int finished = skyStreamPlayerUtil.stopCaptureAudio(mSessionId);

        talk_h.setImageResource(talk_h_item.off_resource_image);
        full_duplex.setImageResource(talk_v_item.off_resource_image);//talk status
        LogUtil.e("full_duplex stopAudio: "+finished);
        talk_layout.setBackgroundResource(R.mipmap.live_tab_bg_line_gray);
        isAudioRecording = false;
    }

    /**
     * Mute toggle: it needs a live stream and a session. Pressing it while talking also sets
     * isAudioRecordingAction.
     */
    @OnClick({2131363609, 2131363610})
    public void onBtnTakeSound() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (mSessionId != 0) {
            changeMuteStatus();
            if (isAudioRecording) {
                isAudioRecordingAction = true;
            }
        }
    }

    /**
     * Flips the player's mute from the state shown in isMuted, then reads the player back so the
     * icon follows what was applied. For example, isMuted 0 (sound off) unmutes,
     * getAudioMuteStatus returns false, streamMuteView(1) runs and isMuted becomes 1.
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
     * A value of 0 shows the muted icon and 1 shows the sound icon, but only when the state has
     * changed.
     */
    public void streamMuteView(int ismuted) {

        setSoundViewIsChecked(ismuted);
    }

    /**
     * 是否可以进行声音UI的改变
     *
     * @param newMuted 新状态
     * @return true：使用，false：不用
     */
    private boolean isChangedVoice(int newMuted) {
        // The first call, with isMuted still -1, reveals both sound buttons and returns true.
        // Later calls return true only when the state changes; for example, 1 followed by 1 again
        // returns false and leaves the icons as they are.
        if (isMuted == -1) {
            //首次视频界面初始化的时候，显示
            voice_h.setVisibility(View.VISIBLE);
            voice.setVisibility(View.VISIBLE);
        }
        if (isMuted == -1) {
            isMuted = newMuted;
            return true;
        }

        if (newMuted != isMuted) {
            isMuted = newMuted;
            return true;
        }

        return false;
    }

    //-------------------------------------------------------------

    protected void setSoundViewIsChecked(int ismuted) {

        if (isChangedVoice(ismuted)) {
            //控制声音按钮显示
            if (ismuted == 0) {
                //声音关闭
                voice_h.setImageResource(voice_item.off_resource_image);
                voice.setImageResource(voice_item.off_resource_image);

            } else{
                voice_h.setImageResource(voice_item.on_resource_image);
                voice.setImageResource(voice_item.on_resource_image);
            }
        }
    }
    //--------------------------------
    @Override
    public void getBatteryInfoSuccess(VWPQueryDeviceBatteryModel vpQueryDeviceBatteryModel) {
        // Whether the landscape controls are visible decides which low-battery icon may show, and
        // the other one is always hidden. A level below StaticFunction.CAMERA_LOW_BATTERY shows
        // the icon, while a level at or above it hides the icon.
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

    @Override
    public void getBatteryInfoFail(int code, String msg) {
    }
    //--

    @Override
    public void getIPCSettingInfoFail(String errorMessage) {
        // A failed settings query is retried at once while the activity is not finishing, and each
        // further failure comes back here again.
        if (!isFinishing())
            videoPresenter.getCameraSetting(qid);
    }
    //--

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel setting) {
        //警报音时间、水印图层显示状态
        alarmTime = setting.getAlarmPeriod();
        LogUtil.e("alarmTime123==" + alarmTime);
        // Applies the camera's watermark switch to the player overlay; the other layer argument is
        // passed as 0.
        skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId,
                setting.getWaterMarkSwitch(),
                0);
    }

    //--
    @Override
    public void getLocationInfoFail(int code, String msg) {
        // When the area lookup fails, no call is offered and only the SOS icons go back to off.
        iv_call911.setImageResource(call_item.off_resource_image);
        iv_call911_h.setImageResource(call_item.off_resource_image);
    }

    @Override
    public void getLocationInfoSuccess(String countryCode) {
        // Maps the country code to a number and offers the call, then resets the SOS icons.
        String sosPhoneNumber = getSOSPhoneNumber(countryCode);
        call911(sosPhoneNumber);
        iv_call911.setImageResource(call_item.off_resource_image);
        iv_call911_h.setImageResource(call_item.off_resource_image);

    }

    //获取紧急求助回调
    @Override
    public void getEmergencySucc(CloudCallerList info) {
        // Keeps the entry flagged as first caller. If several are flagged, the last one in the
        // list wins; if none is flagged, the field keeps its old value, which onResume clears
        // before each fetch.
        List<CloudCallerInfo> callerInfoList = info.getCallerInfoList();
        for (CloudCallerInfo bean : callerInfoList) {
            if (bean.getFirstCaller() == 1) {
                firstEmergency = bean;
            }
        }
    }

    /**
     * Returns the local emergency number for a two-letter country code, starting from "999". For
     * example, "US" gives "911" and "FR" gives "17", while "GB" reaches an empty case and keeps
     * "999". A code not listed gives an empty string, and a null code throws NullPointerException
     * at the string switch.
     */
    private String getSOSPhoneNumber(String countryCode) {
        String zc_phone = "999";
        switch (countryCode) {
            case "AT":
                zc_phone = "133";
                break;
            case "BE":
                zc_phone = "101";
                break;
            case "US":
            case "CA": {
                zc_phone = "911";
                break;
            }
            case "CH":
                zc_phone = "117";
                break;
            case "CN":
            case "DE":
                zc_phone = "110";
                break;
            case "CZ":
            case "DK":
            case "FI":
            case "GR":
            case "HR":
            case "HU":
            case "IS":
            case "IT":
            case "NL":
            case "SE": {
                zc_phone = "112";
                break;
            }
            case "ES":
                zc_phone = "091";
                break;
            case "FR": {
                zc_phone = "17";
                break;
            }
            case "GB":
            case "HK":
                break;
            case "MX":
                zc_phone = "066";
                break;
            default:
                zc_phone = "";
                break;
        }
        return zc_phone;
    }

    //------------------------------------------------
    @Override
    public void changeAlarmStatus(VWPModifySirenOperationModel model,ControlItemNew controlItem) {
        // Runs on the UI thread because it changes icons. A siren-on result shows the on icons
        // and, once alarmTime is known, schedules the reset after alarmTime seconds (30 gives
        // 30000 ms). A siren-off result shows the off icons and cancels a pending reset.
        runOnUiThread(() -> {
            sirenStatus = model.getSirenStatus();
            if (sirenStatus != 0) {
                iv_tab_icon_alarm.setImageResource(alarm_item.on_resource_image);
                iv_tab_icon_alarm_h.setImageResource(alarm_item.on_resource_image);
                LogUtil.e("alarmTime===" + alarmTime);
                if (alarmTime > -1) {
                    handAlarmIsRunning = true;
                    handAlarmHandler.postDelayed(handAlarmRunnable, alarmTime * 1000);
                }
            } else {
                iv_tab_icon_alarm.setImageResource(alarm_item.off_resource_image);
                iv_tab_icon_alarm_h.setImageResource(alarm_item.off_resource_image);
                if (handAlarmIsRunning) {
                    handAlarmIsRunning = false;
                    handAlarmHandler.removeCallbacks(handAlarmRunnable);
                }
            }
        });
    }



    /**
     * Forces portrait when the current configuration is landscape, and landscape otherwise. The
     * layout change for each orientation is done in onConfigurationChanged.
     */
    @OnClick({2131362203, 2131362204})
    public void onBtnTakeFullScreen() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        //切换横(SCREEN_ORIENTATION_LANDSCAPE)竖屏(SCREEN_ORIENTATION_PORTRAIT)
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

   /**
    * Snapshot button: needs a live stream, logs analytics and goes through itemClick's snapshot
    * branch.
    */
   @OnClick({R.id.iv_screen_h, R.id.iv_screen})
   public void onBtnSnapshotClicked() {
       if (!isRelayOrPTPLiving) {
           return;
       }
       if (ClickUtil.isFastDoubleClick()) {
           return;
       }
       Bundle bundle = new Bundle();
       bundle.putString("Type","SNAPSHOT");
       ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate",bundle);
       itemClick(snapshot_item, null);

   }
   /**
    * Shows the busy icon and asks the presenter to capture from the current session.
    * snapshotSuccess or snapshotFailed puts the normal icon back.
    */
   public void onBtnSnapshotClicked(ControlItemNew item) {

       iv_screen.setImageResource(item.on_resource_image);
       iv_screen_h.setImageResource(item.on_resource_image);

       videoPresenter.snapshot(skyStreamPlayerUtil, mSessionId,qid, cameraType, item);
   }
    @Override
    public void snapshotSuccess(String path,ControlItemNew controlItem) {
        // Announces the new file to the media scanner and copies it into DCIM. The icon reset and
        // the toast are posted to the main looper.
        File file = new File(path);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        String filePath = String.format("%s/%s_%s.jpg",
                StaticFunction.PATH_ALBUM, qid, TimeTools.getCurrentTime());

        SDUtil.pushDCIM(new File(path), this);

       new Handler(Looper.getMainLooper()).post(() -> {
           iv_screen.setImageResource(controlItem.off_resource_image);
           iv_screen_h.setImageResource(controlItem.off_resource_image);

           saveSnapshot();
       });


    }

    private void saveSnapshot() {
        ToastUtil.show(this, getString(R.string.ImageDownloaded));
    }

    @Override
    public void snapshotFailed(ControlItemNew controlItem) {
        iv_screen.setImageResource(controlItem.off_resource_image);
        iv_screen_h.setImageResource(controlItem.off_resource_image);
    }

    //only call911
    @OnClick({R.id.iv_call911_h, R.id.iv_call911})
    public void onBtnCall911() {
        // There is no live-stream check here, so SOS can be used before video arrives; the method
        // only debounces and logs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Type","SOS");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate",bundle);
        itemClick(call_item, null);
    }
    /**
     * Prefers the user's first emergency contact: area code and number are joined and stripped of
     * non-digits, so "+1" and "555-0100" give "15550100". Without such a contact, the local number
     * from getSOSPhoneNumber is offered. Confirming opens the dialer prefilled with ACTION_DIAL
     * and finishes the activity, and cancel only closes the dialog. A first contact with an empty
     * number shows no dialog.
     */
    private void call911(String phone) {
        String call_someone_select_item = ServerApi.call_someone_select_item;

        AtomicInteger atomicCallingTiming = new AtomicInteger();

        //第一选项有设置则拨打第一选项，第一选项未设则拨打当地紧急求助电话
        if (firstEmergency != null && firstEmergency.getFirstCaller() != 0) {
            if (!TextUtils.isEmpty(firstEmergency.getPhoneNo())) {
                if (atomicCallingTiming.get() != 0) {
                    return;
                } else {
                    atomicCallingTiming.set(1);
                }

                String replaceAll = (firstEmergency.getAreaCode() + firstEmergency.getPhoneNo()).replaceAll("[^\\d]+", "");
                if (commomDialog != null && commomDialog.isShowing())
                    commomDialog.dismiss();
                commomDialog = new CommomDialog(this, R.style.dialog, String.format(this.getResources().getString(R.string.call_911_comfirm), replaceAll),
                        (dialog, confirm) -> {
                            if (confirm) {
                                AppUtils.callPhone(LiveStreamBaseDualActivity.this, replaceAll, Intent.ACTION_DIAL);
                                finish();
                                atomicCallingTiming.set(0);
                                dialog.dismiss();
                            }
                        }).setTitle("")
                        .setNegativeButton(getString(R.string.cancel))
                        .setPositiveButton(getString(R.string.ok));
                commomDialog.show();

            }
        } else {
            if (atomicCallingTiming.get() != 0) {
                return;
            } else {
                atomicCallingTiming.set(1);
            }

            new CommomDialog(LiveStreamBaseDualActivity.this, R.style.dialog, String.format(getResources().getString(R.string.call_911_comfirm), phone),
                    (dialog, confirm) -> {
                        if (confirm) {
                            AppUtils.callPhone(this, phone, Intent.ACTION_DIAL);
                            finish();
                            atomicCallingTiming.set(0);
                            dialog.dismiss();
                        }
                    }).setTitle("")
                    .setNegativeButton(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.ok)).show();

        }
    }


    /**
     * Record button: needs a live stream, logs analytics and goes through itemClick. The item
     * version below is also called by onPause and by the recording cap while a recording is in
     * progress.
     */
    @OnClick({R.id.iv_video, R.id.iv_video_h})
    public void onBtnRecordClicked() {
        if (!isRelayOrPTPLiving) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Type","VIDEO");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate",bundle);
        itemClick(recoding_video_item, null);
    }
    /**
     * Shows the busy icon and passes the session and the device to the presenter's record call.
     */
    public void onBtnRecordClicked(ControlItemNew controlItem) {
        iv_video.setImageResource(controlItem.on_resource_image);
        iv_video_h.setImageResource(controlItem.on_resource_image);
        videoPresenter.record(skyStreamPlayerUtil, mSessionId, controlItem, myDevice);
    }
    /**
     * 改变录制按钮的状态
     *
     * @param isRecord true 录制 false 未录制
     */

    @Override
    public void changeRecordBtnState(boolean isRecord,ControlItemNew controlItem) {
        setRecordViewIsChecked(isRecord, controlItem);
    }

    /**
     * A null item only stops the chronometer. Starting a recording sets the viewing counter to -15
     * and starts the one-second cap ticker if none is pending. Stopping resets the icons, the
     * counter and the progress bars, cancels the ticker, publishes the file to DCIM and the media
     * scanner, and clears the presenter's path so onPause makes no further record call.
     */
    private void setRecordViewIsChecked(boolean isRecord, ControlItemNew controlItem) {
        videoRecord = isRecord;
        //视频录制计時
        if (controlItem == null) {
            endTimer();
            return;
        }
        if (isRecord) {
            // For example, a viewing count of 80 becomes -15, so 105 more seconds pass before the
            // 90-second cap fires.
            limit_living_stream_count = -15;
            startTimer();
            if (!mHandler.hasMessages(MESSAGE_RECORD_VIDEO))
                mHandler.sendEmptyMessageDelayed(MESSAGE_RECORD_VIDEO, 1000);

        } else {
            iv_video.setImageResource(controlItem.off_resource_image);
            iv_video_h.setImageResource(controlItem.off_resource_image);
            endTimer();
            limit_record_video_count = 0;
            pb_video_limit.setVisibility(View.INVISIBLE);
            pb_video_limit_h.setVisibility(View.INVISIBLE);
            if (mHandler.hasMessages(MESSAGE_RECORD_VIDEO))
                mHandler.removeMessages(MESSAGE_RECORD_VIDEO);


            SDUtil.pushDCIM(new File(videoPresenter.getVideoPath()), this);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(videoPresenter.getVideoPath())));

            videoPresenter.setVideoPath(null);

            new Handler(Looper.getMainLooper()).post(() -> {
                saveVideo();
            });

        }

    }
    private void saveVideo(){
        ToastUtil.show(this, getString(R.string.VideoDownloaded));
    }

    @Override
    public void changeSirenAndLightStatus(VWPQuerySirenStatusModel model) {
        // Polled siren status: nothing happens when it matches sirenStatus. Otherwise the icons
        // are updated and the presenter's siren timer is started with 5 as its period argument, or
        // removed when the siren is off.
        runOnUiThread(() -> {
            if (model.getSirenStatus() == sirenStatus)
                return;
            sirenStatus = model.getSirenStatus();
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

    @Override
    public void changeLightStatus(VWPDeviceLightOperationModel model) {
    }

    @Override
    public void changePeriod(VWPDeviceLightPeriodModel model) {
    }

    @Override
    public Context getViewContext() {
        return cext;
    }

    /**
     * In landscape, back returns to portrait and re-enables the orientation listener instead of
     * leaving. In portrait it finishes through super and opens the main screen.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressed() {
        //横屏时切换到竖屏
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mOrientationListener.enable();
        } else {
            super.onBackPressed();
            Intent intent = new Intent(LiveStreamBaseDualActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the portrait controls and the title, goes full screen and stores
        // SURFACE_FILL. Portrait restores them and lets changeCurrentSize pick the mode, and the
        // surface is resized after either branch.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            isShowViVMothed(true);
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            video_control_h_layout.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            videoInfo.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setVisibility(View.GONE);
            mCurrentSize = SURFACE_FILL;
        } else {// 竖屏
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
        changeSurfaceSize(mCurrentSize);

    }

    /**
     * Adds or removes FLAG_FULLSCREEN through the window attributes, and FLAG_LAYOUT_NO_LIMITS
     * directly, so in full screen the window may extend over the system bar areas.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            //实现全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

    private long starttime;


    /**
     * Sizes the frame and the video surface so the video fills the frame, letting the surface
     * overflow and be clipped along one axis. Square and non-square video each have a portrait
     * branch and a landscape branch. Every branch sets the holder's buffer to the video size,
     * resizes the frame and the surface, positions the surface 100 ms later, and passes the
     * geometry to the custom view.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    protected void changeSurfaceSize(int currentSize) {
        // get screen size
        int dw = SURFACE_INIT == currentSize ? getResources().getDisplayMetrics().widthPixels : getWindow().getDecorView().getWidth();
        int dh = SURFACE_INIT == currentSize ? getResources().getDisplayMetrics().heightPixels : getWindow().getDecorView().getHeight();
        int dstW;//surfaceview父布局frame的宽度
        int dstH;
        // A zero width or height, from a window not measured yet, leaves everything unchanged.
        if (dw * dh == 0)
            return;
        // getWindow().getDecorView() doesn't always take orientation into
        // account, we have to correct the values
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // For example, a decor view reporting 2340x1080 while the configuration is portrait is
        // swapped to 1080x2340.
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            int d = dw;
            dw = dh;
            dh = d;
        }

        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        // Square video in portrait: the frame is a dw-by-dw square and the surface is twice that
        // size, centred on the frame. With dw 1080 the surface is 2160 square, t = 540, and it is
        // laid out at (-540, -540, 1620, 1620).
        if (videoHeight == videoWidth) {
            if (isPortrait) {
                // 竖屏,1:1
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                dstW = dw;
                lp.width = dstW;
                dstH = dw;
                lp.height = dstW;

                frame.setLayoutParams(lp);
                frame.invalidate();
                Log.d(TAG, "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

                int realDstW = dstW * 2;
                int realDstH = dstH * 2;
                //surfaceview的宽高
                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W=" + realDstW + " " + realDstH);
                FrameLayout.LayoutParams TrB = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                TrB.width = realDstW;
                TrB.height = realDstH;
                qcloudSurfaceView.setLayoutParams(TrB);

                //居中
                final int t = (realDstW - dstW) / 2;
                final int l = -t;
                final int r = dstW + t;
                final int b = r;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + l + ":" + l + ":" + r + ":" + r);
                // The explicit layout runs 100 ms later, so it comes after the layout pass that
                // setLayoutParams requested. The null check covers the field being cleared by
                // then.
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null)
                            return;
                        qcloudSurfaceView.layout(l, l, r, b);
                        qcloudSurfaceView.invalidate();
                        LogUtil.e(TAG + "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);

                //视频内容帧的全局宽
                qcloudSurfaceView.setFatherW_H(dw, dstW);
                //父布局的上下
                qcloudSurfaceView.setFatherTopAndBottom(dw, dstW);
                //新布局的宽高和上下
                qcloudSurfaceView.setInitW_H(realDstW, realDstW, r, b);
            } else {
                // Square video in landscape: the frame takes the whole dw by dh, and the surface
                // is a dw-wide square centred vertically. With 2340x1080, t = 630 and the surface
                // spans (0, -630, 2340, 1710).
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                dstW = dw;
                lp.width = dstW;
                dstH = dh;
                lp.height = dstH;
                frame.setLayoutParams(lp);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

                int realDstW = dstW;
                int realDstH = dstW;

                //surfaceview的宽高
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + realDstW + " " + realDstH);
                FrameLayout.LayoutParams TrB = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                TrB.width = realDstW;
                TrB.height = realDstH;
                qcloudSurfaceView.setLayoutParams(TrB);
                //居中
                final int t = (realDstW - dstH) / 2;
                final int l = -t;
                final int b = dstH + t;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=0:" + l + ":" + dstW + ":" + b);
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null)
                        return;
                    qcloudSurfaceView.layout(0, l, realDstW, b);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }, 100);
                qcloudSurfaceView.setFatherW_H(dw, dstH);
                qcloudSurfaceView.setFatherTopAndBottom(dw, dstH);
                qcloudSurfaceView.setInitW_H(dstW, dstW, dstW, b);
            }
        } else if (isPortrait) {
			// Non-square video in portrait: the frame is a dw square and the surface keeps the
			// video aspect at the full frame height, so it is wider than the frame and centred
			// horizontally. With dw 1080 and 1920x1080 video, realDstW = 1920, t = 420, and the
			// surface spans (-420, 0, 1500, 1080).
			LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
			qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
			//竖直方向,父布局frame为正方形
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
			dstW = dw;
			lp.width = dstW;
			lp.height = dstW;

			frame.setLayoutParams(lp);

			frame.invalidate();
			LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

			int realDstW = dstW * videoWidth / videoHeight;
			int realDstH = dstW;

			//surfaceview的宽高
			LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + realDstH + " " + realDstW);
			FrameLayout.LayoutParams TrB = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
			TrB.width = realDstW;
			TrB.height = realDstH;
			qcloudSurfaceView.setLayoutParams(TrB);
			//居中
			final int t = (realDstW - dstW) / 2;
			final int l = -t;
			final int r = dstW + t;
			final int b = dstW;
			LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + l + ":0:" + r + ":" + dstW);
			qcloudSurfaceView.postDelayed(() -> {
				if (qcloudSurfaceView != null) {
					qcloudSurfaceView.layout(l, 0, r, b);
					qcloudSurfaceView.invalidate();
					Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
				}
			}, 100);

			//视频内容帧的全局宽
			qcloudSurfaceView.setFatherW_H(dw, dstW);
			//父布局的上下
			qcloudSurfaceView.setFatherTopAndBottom(dw, dstW);
			//新布局的宽高和上下
			qcloudSurfaceView.setInitW_H(realDstW, realDstH, r, dstW);
		} else {
			// Non-square video in landscape: the surface takes the frame's full width and the
			// video's aspect for its height, centred vertically. With 2340x1080 and 1920x1080
			// video, realDstH = 1316 and t = -118, so the surface spans (0, -118, 2340, 1198) and
			// overflows the top and bottom.
			LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
        	qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
			dstW = dw;
			lp.width = dstW;
			dstH = dh;
			lp.height = dstH;

			frame.setLayoutParams(lp);

			frame.invalidate();
			LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

			int realDstW = dstW;
			int realDstH = dstW * videoHeight/videoWidth;

			//surfaceview的宽高
			LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + realDstH + " " + realDstW);
			FrameLayout.LayoutParams TrB = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
			TrB.width = realDstW;
			TrB.height = realDstH;
			qcloudSurfaceView.setLayoutParams(TrB);
			//垂直居中
			final int t = (dstH - realDstH) / 2;
			final int l = 0;
			final int r = realDstW;
			final int b = dstH - t;
			LogUtil.e(TAG + "invalidate dw setPosition ltrb0=0:" + t + ":" + dstW + ":" + b);
			qcloudSurfaceView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (qcloudSurfaceView != null) {
						qcloudSurfaceView.layout(l, t, r, b);
						qcloudSurfaceView.invalidate();
						Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
					}

				}
			}, 100);

			//视频内容帧的全局宽
			qcloudSurfaceView.setFatherW_H(dw, dstH);
			//父布局的上下
			qcloudSurfaceView.setFatherTopAndBottom(dw, dstH);
			//新布局的宽高和上下
			qcloudSurfaceView.setInitW_H(dstW, realDstH, dstW, b);
        }

    }


    //-------------通用选项内容------------------

    protected int initCameraPIPType() {
        int result = 0;

        return result;
    }

    /**
     * Created on the first non-empty greeting list and reused afterwards, together with that first
     * list.
     */
    ListDialogPopup popupWindow;


    /**
     * In this class the message button only refreshes the cached firmware version through
     * checkFwVersion.
     */
    private void showConfirmPopupWindow() {
        checkFwVersion();
    }

    /**
     * Shows the built-in voice list at the bottom and dims the window to 30% opacity until the
     * popup is dismissed. Tapping a row with the text1 id plays that row's tag as a voice code on
     * the camera, and any tap closes the popup.
     */
    protected void oldPreRecord() {
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        OldListDialogPopup oldListDialogPopup = new OldListDialogPopup(this, "", cameraType);
        oldListDialogPopup.setOnItemClickListener(view -> {
            //send data.
            if (view.getId() == android.R.id.text1) {
                sendVoice(view.getTag().toString());
            }
            oldListDialogPopup.dismiss();

        });
        oldListDialogPopup.setFocusable(true);
        oldListDialogPopup.setOutsideTouchable(false);
        oldListDialogPopup.setAnimationStyle(R.style.pop_anim);
        oldListDialogPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        oldListDialogPopup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
    }

    /**
     * Asks the cloud for firmware details on an IO thread and caches a version per device, both in
     * shared preferences and in ServerApi.versionMap. A code of 0 or an empty message counts as
     * success; an error reaches an empty handler.
     */
    protected void checkFwVersion() {
        VWPModifyFwInfoModelEx ex = new VWPModifyFwInfoModelEx();
        ex.setQid(myDevice.getqId());
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<VWPModifyFwInfoModelEx>) emitter -> {
            SkyQCloudSdk.Instance().requestCameraFWInfoEx(ex, null, (code, msg, model) -> {
                if (code == 0
                        ||
                        "".equals(msg)) {
                    emitter.onNext(model);// 请求成功

                } else {
                    emitter.onError(new Exception(code + ":" + msg));//异常
                }
            });

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    // 固件信息列表
                    List<VWPModifyFwInfoModel> fwList = model.getFwList();

                    // Only type 1 firmware is used. New hardware is stored as 99999 at once;
                    // otherwise the last two dot-separated parts of the version are read. For
                    // example, "1.02.35" stores 35, while "1.03.35" is not a "02" build and stores
                    // 99999.
                    for (VWPModifyFwInfoModel info : fwList) {
                        if (info.getFwType() == 1) {
                            if (DeviceModelUtil.INSTANCE.booleanIsNewHardModel(model.getHardwareVersion(), model.getModel())) {
                                //新硬件
                                CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + myDevice.getqId(), 99999);
                                ServerApi.versionMap.put(myDevice.getqId(), 99999);
                                return;
                            }
                            //老硬件
                            String version = info.getFwVersion();
                            String[] split = version.split("\\.");
                            int fw_version = Integer.parseInt(split[split.length - 1]);
                            boolean isi2 = "02".equals(split[split.length - 2]);
                            if (!isi2) {
                                CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + myDevice.getqId(), 99999);
                                ServerApi.versionMap.put(myDevice.getqId(), 99999);
                                return;
                            }
                            CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + myDevice.getqId(), fw_version);
                            ServerApi.versionMap.put(myDevice.getqId(), fw_version);
                        }
                    }
                }).doOnError(throwable -> {


                }).subscribe());
    }

    /**
     * Asks the camera to play a stored voice file, mapping the code to its path through
     * VoiceHelper. The result code is not acted on.
     */
    private void sendVoice(String voice_code) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelAudioRecording model = new OpenModelAudioRecording();
                model.setName(VoiceHelper.getInstance().getVoicePath(voice_code));
                model.setQid(qid);
                SkyQCloudSdk.Instance().ipcPlayAudio(model, 1, (code, msg, response) -> {
                    if (code != 0) {
                        "".equals(msg.trim());
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                super.onFinished(responseMode);
            }
        }.onAction();
    }

	/**
	 * Loads the pre-recorded greetings for the device; an empty or failed list is only logged. On
	 * success the cached popup is shown if it is not already showing and the window is dimmed, and
	 * picking an item sends its greeting id to the device.
	 */
	protected void getPreRecordingGreetingList() {
        CloudPreRecordingGreeting cloudPreRecordingGreeting = new CloudPreRecordingGreeting();
        cloudPreRecordingGreeting.setQid(myDevice.getqId());
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<CloudPreRecordingGreeting>) emitter -> {
            SkyQCloudSdk.Instance().getPreRecordingGreetingList(cloudPreRecordingGreeting, null, (code, msg, response) -> {
                if (code == 0) {
                    if (response.getPreRecordingGreetingList() != null && response.getPreRecordingGreetingList().size() > 0) {
                        emitter.onNext(response);
                    } else {
                        emitter.onError(new Throwable("getPreRecordingGreetingList is empty"));
                    }
                } else {
                    emitter.onError(new Throwable(code + msg));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {

                    View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    if (popupWindow == null) {
                        popupWindow = new ListDialogPopup(this, model.getPreRecordingGreetingList(), cameraType);
                    }
                    popupWindow.setOnItemClickListener(info -> {
                        //send data.
                        setPreRecordingGreeting(info.getGreetingId());
                        popupWindow.dismiss();

                    });
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setAnimationStyle(R.style.pop_anim);
                    if (!popupWindow.isShowing())
                        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.3f;
                    getWindow().setAttributes(lp);
                    popupWindow.setOnDismissListener(() -> {
                        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                        lp1.alpha = 1f;
                        getWindow().setAttributes(lp1);
                    });

                }).doOnError(throwable -> {
                    LogUtil.e(TAG + throwable.getMessage());

                }).subscribe());

    }

    /**
     * Sends the chosen greeting id to the device. The SDK result is only logged.
     */
    private void setPreRecordingGreeting(String greetingID) {
        CloudPreRecordingGreeting cloudPreRecordingGreeting = new CloudPreRecordingGreeting();
        cloudPreRecordingGreeting.setQid(myDevice.getqId());
        cloudPreRecordingGreeting.setGreetingId(greetingID);
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<CloudPreRecordingGreeting>) emitter -> {
            SkyQCloudSdk.Instance().setPreRecordingGreeting(cloudPreRecordingGreeting, null, (code, msg, response) -> {
                LogUtil.e(TAG + "setPreRecordingGreeting msg:" + msg + " code=" + code);
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {

                }).doOnError(throwable -> {
                    LogUtil.e(TAG + throwable.getMessage());

                }).subscribe());
    }

    /**
     * Pauses the stream and shows a warning when the network drops. onNetConnected resumes the
     * stream unless the viewing-cap dialog is showing.
     */
    @Override
    public void onNetDisconnected() {
        pauseStreaming();
        ToastUtil.show(mContext, getString(R.string.check_network));
    }

    @Override
    public void onNetConnected(NetworkUtil.NetworkType networkType) {
        if (isShowLimitStreamingDialog)
            return;
        resumeStreaming();
    }

    /**
     * Collects the screen position of each guided control once it is laid out. Every listener
     * removes itself first so it fires only once, and it passes coordinates with the status bar
     * height subtracted.
     */
    protected void guidUI() {

        full_duplex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                full_duplex.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = full_duplex.getMeasuredHeight();
                int width = full_duplex.getMeasuredWidth();

                int[] location = new int[2];
                full_duplex.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];

                guidLayout(new GuidPositionEvent(GuidPosition.TalkPosition, left, top - GuidUtils.statusHeight, width, height));
            }
        });
        iv_tab_icon_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_tab_icon_message.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iv_tab_icon_message.getMeasuredHeight();
                int width = iv_tab_icon_message.getMeasuredWidth();

                int[] location = new int[2];
                iv_tab_icon_message.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                guidLayout(new GuidPositionEvent(GuidPosition.MessagePosition, left, top - GuidUtils.statusHeight, width, height));
            }
        });
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View iconRight = titleView.getIconRight();

                iconRight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iconRight.getMeasuredHeight();
                int width = iconRight.getMeasuredWidth();

                int[] location = new int[2];
                iconRight.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                guidLayout(new GuidPositionEvent(GuidPosition.StreamSettingPosition, left, top - GuidUtils.statusHeight, width, height));
            }
        });
        iv_tab_icon_alarm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_tab_icon_alarm.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iv_tab_icon_alarm.getMeasuredHeight();
                int width = iv_tab_icon_alarm.getMeasuredWidth();

                int[] location = new int[2];
                iv_tab_icon_alarm.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                guidLayout(new GuidPositionEvent(GuidPosition.AlarmPosition, left, top - GuidUtils.statusHeight, width, height));
            }
        });
        frame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = frame.getMeasuredHeight();
                int width = frame.getMeasuredWidth();
                int[] location = new int[2];
                frame.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                guidLayout(new GuidPositionEvent(GuidPosition.VideoPosition, left, top - GuidUtils.statusHeight, width, height));
            }
        });
    }

    /**
     * Builds one guide step on the overlay: it cuts a hole over the target, adds a pointer image
     * and a text label placed for that position, and makes a tap anywhere hide the overlay. It
     * needs firstLoadPage to have found guid_hollowOut, and it returns early when GuidUtils has no
     * image for the position.
     */
    public void guidLayout(GuidPositionEvent event) {
        int left = event.getLeft();
        int top = event.getTop();
        int width = event.getWidth();
        int height = event.getHeight();
        GuidPosition guidPosition = event.getGuidPosition();

        ImageInfo imageInfo = GuidUtils.getImageInfoForDual(guidPosition);
        GuidImageInfo imageInfo1 = imageInfo.getImageInfo();
        if (imageInfo1 == null)
            return;
        int imageResIdSec = 0;
        if (guidPosition == GuidPosition.VideoPosition) {
            GuidImageInfo imageInfoSec = imageInfo.getImageInfoSec();
            imageResIdSec = imageInfo.getImageResIdSec();
        }
        int resId = imageInfo.getImageResId();


        int textResId = imageInfo.getTextResId();


        RelativeLayout guid_layout = findViewById(R.id.guid_layout);
        HollowOutView.RectHollowedShapeInfo rectHollowedShapeInfo = new HollowOutView.RectHollowedShapeInfo();
        // The width and height setters receive the right and bottom edges (left + width, top +
        // height), not sizes.
        HollowOutView.RectHollowedShapeInfo shapeInfo = rectHollowedShapeInfo.setHeight(top + height).setWidth(left + width).setLeft(left).setTop(top);
        guid_hollowOut.addGuideDrawInfo(shapeInfo);
        guid_hollowOut.applyChanage();


        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView icon_iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // VideoSecPosition sizes the pointer to the target. VideoPosition adds a background image
        // sized to the target plus a pointer centred on it, and other positions use a wrap-content
        // pointer.
        if (guidPosition == GuidPosition.VideoSecPosition) {
            icon_iv.setBackgroundResource(resId);
            lp1 = new RelativeLayout.LayoutParams(width, height);
        } else if (guidPosition == GuidPosition.VideoPosition) {
            imageView.setBackgroundResource(imageResIdSec);
            lp2 = new RelativeLayout.LayoutParams(width, height);
            icon_iv.setImageResource(resId);
        } else {
            icon_iv.setImageResource(resId);
        }

        // Pointer offsets for each position. For example, AlarmPosition with the target at left
        // 900, width 100 and a 200x150 image gives leftMargin = 900 + 50 - 100 = 850 and topMargin
        // = top - 150 - 10dp, above the button.
        switch (guidPosition) {
            case ControlTalk:
                lp1.topMargin = top - imageInfo1.getHeight() + DensityUtils.dip2px(mContext,10);
                lp1.leftMargin = left + width / 2 - imageInfo1.getWidth()/2;
                break;
            case ControlHome:
                lp1.topMargin = top - imageInfo1.getHeight() + DensityUtils.dip2px(mContext,20);
                lp1.leftMargin = left + width / 2 - imageInfo1.getWidth()/2;
                break;
            case StreamSettingPosition:
                lp1.topMargin = top;
                lp1.leftMargin = left - imageInfo1.getWidth()+DensityUtils.dip2px(mContext,5);
                break;
            case AlarmPosition:
                lp1.topMargin = top - imageInfo1.getHeight() - DensityUtils.dip2px(mContext,10);
                lp1.leftMargin = left + width / 2 - imageInfo1.getWidth()/2;
                break;
            case ControlView:
                icon_iv.setVisibility(View.GONE);
                break;
            case MessagePosition:
                lp1.topMargin = top - imageInfo1.getHeight() - DensityUtils.dip2px(mContext,2);
                lp1.leftMargin = left + width / 2 - imageInfo1.getWidth()/2;
                break;

            case TalkPosition:
                lp1.topMargin = top + height - height / 5;
                lp1.leftMargin = left - imageInfo1.getWidth() / 2;
                break;
            case VideoPosition:
                lp1.topMargin = top + (height - imageInfo1.getHeight()) / 2;
                lp1.leftMargin = left + (width - imageInfo1.getWidth()) / 2;
                lp2.topMargin = top;
                lp2.leftMargin = left;
                break;

            case VideoSecPosition:
                lp1.topMargin = top;
                lp1.leftMargin = left;
                break;
            case ChangeLiveView:
                lp1.topMargin = top + height - imageInfo1.getHeight();
                lp1.leftMargin = left - imageInfo1.getWidth();
                break;
        }
        // TalkPosition gets no pointer image, only the hole and the label.
        if (guidPosition != GuidPosition.TalkPosition) {
            if (guidPosition == GuidPosition.VideoPosition) {
                imageView.setLayoutParams(lp2);
                guid_layout.addView(imageView);
            }
            icon_iv.setLayoutParams(lp1);
            guid_layout.addView(icon_iv);
        }


        TextView textView = new TextView(mContext);
        String text = getString(textResId);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getColor(R.color.white));
        if (guidPosition == GuidPosition.VideoSecPosition) {
            textView.setTextColor(getColor(R.color.live_sec_view_text_color));
        }
        if (guidPosition == GuidPosition.VideoPosition) {
            textView.setTextColor(getColor(R.color.live_fir_view_text_color));
        }

        FontsUtil.setStringStyleNormal(textView, mContext);
        Rect textBound = new Rect();
        // Measures the label's text bounds so the placements below can centre or right-align it
        // against the target.
        textView.getPaint().getTextBounds(text, 0, text.length(), textBound);

        textView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (guidPosition) {
            case VideoSecPosition:
                lp3.topMargin = top + DensityUtils.dip2px(mContext,10);
                lp3.leftMargin = left+DensityUtils.dip2px(mContext,24);
                break;
            case ControlView:
                lp3.topMargin = top + height;
                lp3.leftMargin = left + (width - textBound.width()) / 2;
                break;
            case TalkPosition:
                lp3.topMargin = top - textBound.height()-DensityUtils.dip2px(mContext,2);
                lp3.leftMargin = left + (width - textBound.width()) / 2;
                break;
            case ControlTalk:
                lp3.topMargin = top - imageInfo1.getHeight() - textBound.height();
                lp3.leftMargin = left + width / 2 + imageInfo1.getWidth() - textBound.width() ;
                break;
            case ControlHome:
                lp3.topMargin = top - imageInfo1.getHeight() - textBound.height() + DensityUtils.dip2px(mContext,15);
                lp3.leftMargin = left;
                break;
            case StreamSettingPosition:
                lp3.topMargin = top + imageInfo1.getHeight() - DensityUtils.dip2px(mContext,5);
                lp3.leftMargin = left - textBound.width();
                break;
            case AlarmPosition:
                lp3.topMargin = top - imageInfo1.getHeight() - textBound.height()*3-DensityUtils.dip2px(mContext,14);
                lp3.leftMargin = left + width/2 + imageInfo1.getWidth() - textBound.width();
                break;
            case MessagePosition:
                lp3.topMargin = top - imageInfo1.getHeight() - textBound.height()-DensityUtils.dip2px(mContext,12);
                lp3.leftMargin = left;
                break;

            case VideoPosition:
                lp3.topMargin = top + height - textBound.height()*2-DensityUtils.dip2px(mContext,10);
                lp3.leftMargin = left+DensityUtils.dip2px(mContext,24);
                break;
            case ChangeLiveView:
                lp3.topMargin = top;
                lp3.leftMargin = left - textBound.width()-DensityUtils.dip2px(mContext,4);
                break;

        }

        textView.setLayoutParams(lp3);
        guid_layout.addView(textView);
        guid_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guid_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the guide only while GuidUtils.firstOpenStream is empty. It stores "1" in preferences
     * and in memory first, so the guide is not shown again, and the overlay views are looked up
     * only here.
     */
    private void firstLoadPage() {
        if (TextUtils.isEmpty(GuidUtils.firstOpenStream)) {
            CacheDataUtils.saveSharedPreference(mContext, "firstOpenStream", "1");
            GuidUtils.firstOpenStream = "1";
            guid_hollowOut = findViewById(R.id.guid_hollowOut);
            guid_layout = findViewById(R.id.guid_layout);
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

    /**
     * Shows the player's actual mute state. It is called on the UI thread after the session is
     * created, while isMuted is still -1.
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
     * Turns a signed byte into its unsigned value, 0 to 255, by recombining its two nibbles. For
     * example, -1 (0xFF) gives high = 0x0F << 4 = 240 and low = 15, for 255.
     */
    public static int convertByteToInt(byte b) {

        int value = 0;

        //高4位

        int high = ((b >> 4) & 0x0f) << 4;

        //低4位

        int low = b & 0x0f;

        //求和

        value = high + low;

        return value;

    }

    /**
     * Holds the activity weakly, so delayed ticker messages do not keep a finished activity
     * reachable. Messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LiveStreamBaseDualActivity> mActivity;

        MyHandler(LiveStreamBaseDualActivity liveStreamActivity) {
            mActivity = new WeakReference<>(liveStreamActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null)
                return;
            mActivity.get().todoHandleMsg(msg);
        }
    }

    /**
     * Runs on the main thread for every handler message. Each of the three tickers re-posts itself
     * one second later only when no message is pending, so extra sends never start a second chain.
     */
    public void todoHandleMsg(Message msg) {
        String obj;
        switch (msg.what) {
            case MESSAGE_RECORD_VIDEO://录制视频限时
                limit_record_video_count++;
                pb_video_limit.setVisibility(View.VISIBLE);
                pb_video_limit_h.setVisibility(View.VISIBLE);
                pb_video_limit.setProgress(limit_record_video_count);
                pb_video_limit_h.setProgress(limit_record_video_count);
                if (!mHandler.hasMessages(MESSAGE_RECORD_VIDEO))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_RECORD_VIDEO, 1000);
                // With record_time 1 this fires on the 60th tick and repeats the presenter record
                // call that the record button makes while recording.
                if (limit_record_video_count == record_time * 60) {
                    ToastUtil.toucanToast(mContext, getResources().getString(R.string.Record_limit));
                    videoPresenter.record(skyStreamPlayerUtil, mSessionId, recoding_video_item, myDevice);
                }
                break;
            case MESSAGE_LIVEING_STREAM:
                limit_living_stream_count++;
                if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM, 1000);
                // With live_time 1 this fires at 90 ticks. It stops talk while remembering it,
                // stops the frame check and the stream, cancels the ticker, and offers close or
                // watch again. Watching again shows the retry overlay and restarts the frame check
                // and the stream, whose first frames restart this ticker.
                if (limit_living_stream_count == live_time * LIVE_OUT_TIME) {
                    limit_living_stream_count = 0;
                    if (isAudioRecording) {
                        lastLiveTimeStatus = true;
                        stopAudio();
                    }
                    stopCheckFrameChange();
                    pauseStreaming();
                    if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                        mHandler.removeMessages(MESSAGE_LIVEING_STREAM);
                    if (commomDialog != null && commomDialog.isShowing())
                        commomDialog.dismiss();
                    commomDialog = new CommomDialog(LiveStreamBaseDualActivity.this, R.style.dialog, getResources().getString(R.string.AddDevice_watchtimeout),
                            (dialog, confirm) -> {
                                if (confirm) {
                                    dialog.dismiss();
                                    isShowLimitStreamingDialog = false;
                                    finish();
                                } else {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("UserID", ServerApi.login_name);
                                    ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_SessionTime_ViewAgain",bundle1);

                                    showRetryButton();
                                    isAudioRecording = false;
                                    isShowLimitStreamingDialog = false;
                                    lastLiveTimeStatus = false;
                                    startCheckFrameChange();
                                    resumeStreaming();
                                }
                            }).setTitle("")
                            .setNegativeButton(getString(R.string.Device_living))
                            .setPositiveButton(getString(R.string.close));
                    if (!isFinishing())
                        commomDialog.show();
                    Bundle bundle = new Bundle();
                    bundle.putString("UserID", ServerApi.login_name);
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_SessionTime",bundle);
                    isShowLimitStreamingDialog = true;


                }
                break;
            case MESSAGE_LIVEING_STREAM_OUTTIME:
                living_stream_outtime_count++;
                if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000);
                // live_time_out 0.5 times 90 gives 45.0, so 45 seconds without first frames pause
                // the stream and offer close or retry. Retry resumes the stream and starts this
                // ticker again.
                if (living_stream_outtime_count == live_time_out * LIVE_OUT_TIME) {
                    living_stream_outtime_count = 0;
                    stopCheckFrameChange();
                    pauseStreaming();
                    if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                        mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
                    if (commomDialog != null && commomDialog.isShowing())
                        commomDialog.dismiss();
                    commomDialog = new CommomDialog(LiveStreamBaseDualActivity.this, R.style.dialog, getResources().getString(R.string.AddDevice_ConnectF),
                            (dialog, confirm) -> {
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
                                        mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000);
                                }
                            }).setTitle("")
                            .setNegativeButton(getString(R.string.bind_camera_error_tryagain))
                            .setPositiveButton(getString(R.string.close))
                    ;
                    commomDialog.show();
                    isShowStreamingOuttimeDialog = true;
                }
                break;

            case SHOW_DIALOG:
                handleShowDialog();
                break;
            // Channel state "0" opens the network dialog and "2" closes it.
            case CALLBACK_STATUS_CHANNELSTATE:
                obj = (String) msg.obj;
                if (obj.equals("0")) {
                    handleShowDialog();
                }
                if (obj.equals("2")) {
                    handleDismissDialog();
                }
                break;
            case CALLBACK_STATUS_NATTYPE:
                mVideoStyle = msg.obj.toString();
                changeVideoInfo();
                break;
            // A non-empty, non-zero reader bitrate shows that data is arriving, so the retry
            // overlay is hidden before the info text is refreshed.
            case CALLBACK_STATUS_READFRAM:
                mReceiveSpeed = msg.obj.toString();
                if (!TextUtils.isEmpty(mReceiveSpeed) && !mReceiveSpeed.equals("0")) {
                    hideRetryButton();
                }
                changeVideoInfo();
                break;
            // A call-up string from the channel stops the frame check.
            case CALLBACK_STATUS_CHANNELCALLUPSTRING:
                stopCheckFrameChange();
                break;
            //--------------------------------------------------------
            case FRAMFPS_DO_RENDER: {
                // The draw is queued on the single scheduler behind the other player calls and
                // skipped once the session is gone.
                Observable.create(subscriber -> {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.onDrawPlayerSDK(mSessionId);
                    }
                }).subscribeOn(Schedulers.single()).subscribe();
                break;
            }
            // Status text has the form "code:detail", and an empty code or code 0 is ignored. For
            // -405 and -403 the part after the first colon is the other viewer's name, so
            // "-405:someone" fills the someone_viewing message; any other code shows the
            // connection-failed text. Confirming the dialog finishes the activity.
            case CALLBACK_STATUS_INFO:
                String stateInfo = msg.obj.toString();
                String errorCode = stateInfo.split(":")[0];
                if (TextUtils.isEmpty(errorCode) || errorCode.equals("0"))
                    break;
                String text = getString(R.string.AddDevice_ConnectF);
                if (errorCode.equals("-405") || errorCode.equals("-403")) {
                    String userWhoInput = msg.obj.toString().split(":", 2)[1];
                    text = String.format(getString(R.string.someone_viewing), userWhoInput);
                }
                try {
                    if (commomDialog != null && commomDialog.isShowing())
                        commomDialog.dismiss();

                    commomDialog = new CommomDialog(LiveStreamBaseDualActivity.this, R.style.dialog, text,
                            (dialog, confirm) -> {
                                if (confirm) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setTitle("")
                            .setNegativeButton("")
                            .setPositiveButton(getString(R.string.ok));
                    commomDialog.show();

                } catch (ArrayIndexOutOfBoundsException e) {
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

    /**
     * Sets the session's rendering properties to zeros and empty values; a subclass can override
     * it.
     */
    protected void setRenderingProperty() {

        skyStreamPlayerUtil.setRenderingProperty(mSessionId, 0, 0, "",
                null, 0, null);

    }

    /**
     * Shows the loading indicator and the disabled layer and greys out talk. It does not stop
     * capture or change isAudioRecording.
     */
    protected void showRetryButton() {
        loading.setVisibility(View.VISIBLE);
        disable_layout.setVisibility(View.VISIBLE);
        full_duplex.setImageResource(talk_v_item.disable_resource_image);//talk status
        LogUtil.e("full_duplex showRetryButton");

        talk_layout.setBackgroundResource(R.mipmap.live_tab_bg_line_gray);
    }

    /**
     * Acts only when the loading indicator is visible, so repeated calls from the frame check and
     * the bitrate updates do nothing. It re-enables the sound and full-screen buttons and, unless
     * live_time is 1, starts talk on its own.
     */
    protected void hideRetryButton() {
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
            disable_layout.setVisibility(View.GONE);
            voice.setClickable(true);
            full_screen.setClickable(true);
            LogUtil.e("full_duplex hideRetryButton live_time:"+live_time);
            if (live_time == 1) {
                full_duplex.setImageResource(talk_v_item.off_resource_image);//talk
                LogUtil.e("full_duplex hideRetryButton");
            } else {
                startAudio();
            }

        }
    }
    /**
     * Hides the retry view and pauses streaming; nothing here resumes the stream. The click is
     * re-enabled after 500 ms in case the view is shown again.
     */
    @OnClick(R.id.retry)
    public void onBtnRetry() {

        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        btnRetry.setClickable(false);
        btnRetry.setVisibility(View.GONE);
        pauseStreaming();
        new Handler().postDelayed(() -> {
            if (null != btnRetry) {
                btnRetry.setClickable(true);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFinishClick() {
    }

    @Override
    public void showOperationHints(String msg) {
    }

    void showRecordDenied() {
    }

    /**
     * Receives the player's status map. Channel state "0" clears the live flag and reports
     * traffic, while "2" sets the flag and stamps the start time. The other keys are handed to
     * mHandler as messages, so dialogs and views change only on the main thread.
     */
    @Override
    public void OnActionModel(Object o) {
        HashMap<String, String> statusHashMap = (HashMap<String, String>) o;
        String kFrameLost = statusHashMap.get("kFrameLost");
        String call_up = statusHashMap.get("kCallup");
        String kFrameRate = statusHashMap.get("kFrameRate");
        String kChannelState = statusHashMap.get("kChannelState");

        if (kChannelState != null) {
            if ("0".equals(kChannelState)) {
                isRelayOrPTPLiving = false;
                uploadliveStreamingData(statusHashMap);
            } else if ("2".equals(kChannelState)) {
                runOnUiThread(() -> {
                });
                isRelayOrPTPLiving = true;
                mISOStartTime = TimeUtil.ISO8601.format(new Date()) + TimeUtil.getGmtTimeZone(mContext);
            }

        }

        String messageType = statusHashMap.get("messageType");
        String statusCode = statusHashMap.get("statusCode");
        if (messageType != null && statusCode != null) {
            String userName = statusHashMap.get("userName");
            // Both -405 and -403 report another viewer and are forwarded as "code:userName". Each
            // also cancels the first-frame timeout ticker.
            if (statusCode.equals("-405")) {
                Message msg = mHandler.obtainMessage();
                msg.what = CALLBACK_STATUS_INFO;
                msg.obj = statusCode+":"+userName;
                mHandler.sendMessage(msg);
                if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
            } else if (statusCode.equals("-403")) {
                Message msg = mHandler.obtainMessage();
                msg.what = CALLBACK_STATUS_INFO;
                msg.obj = statusCode+":"+userName;
                mHandler.sendMessage(msg);
                if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
            } else if (messageType.equals("0")) {
                if (statusCode.equals("0")) {
                    if (!userName.equals(ServerApi.login_name)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CALLBACK_STATUS_INFO;
                        msg.obj = statusCode+":"+userName;
                        mHandler.sendMessage(msg);
                    }

                } else {
                    String statusInfo = statusHashMap.get("statusInfo");
                    if (statusInfo != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CALLBACK_STATUS_INFO;
                        msg.obj = statusCode+":"+statusInfo;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }

        // Each present, non-empty metric becomes its own message, and one map may carry several of
        // them.
        String natType = statusHashMap.get("kChannelNATType");
        if (natType != null && !natType.isEmpty()) {
            Message msg = mHandler.obtainMessage();
            msg.what = CALLBACK_STATUS_NATTYPE;
            msg.obj = natType;
            mHandler.sendMessage(msg);
        }
        String readbyte = statusHashMap.get("kChannelReaderBitrate");
        if (readbyte != null && !readbyte.isEmpty()) {
            Message msg = mHandler.obtainMessage();
            msg.what = CALLBACK_STATUS_READFRAM;
            msg.obj = readbyte;
            mHandler.sendMessage(msg);
        }
        String netEffect = statusHashMap.get("kchannelCallUpString");
        if (netEffect != null && !netEffect.isEmpty()) {
            Message msg = mHandler.obtainMessage();
            msg.what = CALLBACK_STATUS_CHANNELCALLUPSTRING;
            msg.obj = netEffect;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Reads this device's picture-in-picture flag and position from ServerApi.pIPMap under keys
     * made from suffix. For example, qid "abc" uses "pip_flag_abc" and "pip_pos_abc"; missing
     * entries leave the fields null.
     */
    private void initPIPEnable() {
        String pip_key = "pip_flag" + suffix;
		String pip_key2 = "pip_pos" + suffix;

        HashMap<String, String> stringIntegerHashMap;

        if (ServerApi.pIPMap.containsKey(qid)) {
            stringIntegerHashMap = ServerApi.pIPMap.get(qid);
            if (stringIntegerHashMap.containsKey(pip_key)) {
				pipFlag = stringIntegerHashMap.get(pip_key);
            }
			if (stringIntegerHashMap.containsKey(pip_key2)) {
				pipPoss = stringIntegerHashMap.get(pip_key2);
			}
        }

    }

    /**
     * 上传直播流量数据
     */
    private void uploadliveStreamingData(HashMap<String, String> statusHashMap) {
        // A NAT type of "Unknown" skips the report. RELAY maps to channel 1 and P2P to channel 2,
        // with anything else treated as 1. Totals that are not numeric count as 0, and a report is
        // sent only when some bytes were read, using the start time stamped at state "2".
        String nettype = statusHashMap.get("kChannelNATType");
        if (!TextUtils.isEmpty(nettype)) {
            if ("Unknown".equals(nettype))
                return;
        }
        channelType = 1;
        if ("RELAY".equals(nettype)) {
            channelType = 1;
        } else if ("P2P".equals(nettype)) {
            channelType = 2;
        }
        String kChannelReaderTotalBytes = statusHashMap.get("kChannelReaderTotalBytes");
        String kChannelSenderTotalBytes = statusHashMap.get("kChannelSenderTotalBytes");
        readByteLong = 0;
        sendByteLong = 0;
        if (MatherStringUtils.isNumeric(kChannelReaderTotalBytes)) {
            readByteLong = Long.parseLong(kChannelReaderTotalBytes);
        }
        if (MatherStringUtils.isNumeric(kChannelSenderTotalBytes)) {
            sendByteLong = Long.parseLong(kChannelSenderTotalBytes);
        }
        if (readByteLong > 0) {
            mISOEndTime = TimeUtil.ISO8601.format(new Date()) + TimeUtil.getGmtTimeZone(mContext);

            new XiAnRequestFace() {
                @Override
                protected void request(ObservableEmitter emitter) {
                    CloudLiveStreamingData cloudLiveStreamingData = new CloudLiveStreamingData();
                    cloudLiveStreamingData.setqId(qid);
                    cloudLiveStreamingData.setChannelType(channelType);
                    cloudLiveStreamingData.setUserId(QCloudUser.getInstance().getCurrentUser().getUserId());
                    cloudLiveStreamingData.setTotalBytes((int) (readByteLong + sendByteLong));
                    cloudLiveStreamingData.setStartTime(mISOStartTime);
                    cloudLiveStreamingData.setEndTime(mISOEndTime);
					SkyQCloudSdk.Instance().reportLiveStreamingData(cloudLiveStreamingData,null, new ResponseCallback<CloudLiveStreamingData>(){

                        @Override
                        public void responseStatus(int code, String msg, CloudLiveStreamingData result) {

                        }
                    });
                }

                @Override
                protected void onFinished(ResponseMode responseMode) {

                }
            }.onAction();
        }
    }

    @Override
    public void OnSessionData(Object o) {
        // Only the rendered frame number is used here; it feeds mCurrentFrame, which the frame
        // check compares over time. A value that is not numeric throws NumberFormatException from
        // Long.parseLong.
        HashMap<String, String> statusHashMap = (HashMap<String, String>) o;
        String kRenderVideoNumber = statusHashMap.get("rendVideoNumber");
        String kRenderStatus = statusHashMap.get("renderingStatus");
        long current = 0;
        if (kRenderVideoNumber != null) {
            current = Long.parseLong(kRenderVideoNumber, 10);
            mCurrentFrame = current;
        }
    }

    @Override
    public void OnSessionDataStream(byte[] data, int size, int w, int h) {
        if (isRelayOrPTPLiving) {
            if (data != null && data.length > 0) {

            }
        }
    }

    /**
     * Builds an ARGB_8888 bitmap from four-byte pixel groups, or returns null when the length is
     * 0.
     */
    public static Bitmap rgba2Bitmap(byte[] data, int length, int width, int height) {
        int[] colors = convertByteToColorARGB(data, length, width, height);
        if (colors == null) {
            return null;
        }

        return Bitmap.createBitmap(colors, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }
    /**
     * Bytes 0, 1 and 2 of each group go to bits 16, 8 and 0, and byte 3 goes into the top byte,
     * which the OR with 0xFF << 24 then sets to all ones, so every pixel is opaque. Rows are
     * flipped: with width 2 and height 2, pixel i = 0 lands at index 2 and i = 3 at index 1. A
     * length not divisible by 4 adds one trailing opaque black pixel.
     */
    public static int[] convertByteToColorARGB(byte[] data, int length, int width, int height) {
        if (length == 0) {
            return null;
        }
        int flag = 0;
        if (length % 4 != 0) {
            flag = 1;
        }
        int[] color = new int[flag + length / 4];
        if (flag != 0) {
            for (int i = 0; i < color.length - 1; i++) {
                int k = i * 4;
                int R = convertByteToInt(data[0 + k]);
                int G = convertByteToInt(data[1 + k]);
                int B = convertByteToInt(data[2 + k]);
                int A = convertByteToInt(data[3 + k]);
                // 上下翻转
                int index = height - i / width - 1;
                int num = (index) * width + i % width;
                color[num] = (A << 24) | (R << 16) | (G << 8) | B  | (0xFF << 24);
            }
            color[color.length - 1] = 0xff000000;
        } else {
            for (int i = 0; i < color.length; i++) {
                int k = i * 4;
                int R = convertByteToInt(data[0 + k]);
                int G = convertByteToInt(data[1 + k]);
                int B = convertByteToInt(data[2 + k]);
                int A = convertByteToInt(data[3 + k]);
                int index = height - i / width - 1;
                int num = (index) * width + i % width;
                color[num] = (A << 24) | (R << 16) | (G << 8) | B  | (0xFF << 24);
            }
        }

        return color;

    }

    /**
     * Builds the dialog once and shows it only when it is neither flagged as shown nor already
     * showing. The positive button's listener is replaced after show, so pressing it does not
     * close the dialog by default. Instead it dismisses the dialog, hangs up, and calls up again
     * 500 ms later.
     */
    private void showNetworkDialog() {

        if (mChangeNetworkDialog == null) {
            mChangeNetworkDialog = new AlertDialog.Builder(cext)
                    .setTitle("Make a choice")
                    .setMessage("您的网络已经发生变化, 是否重新连接?")
                    .setCancelable(false)
                    .setPositiveButton("重连", null)
                    .setNegativeButton("不必", (dialog, which) -> dismissNetworkDialog())
                    .setNeutralButton("不看了", (dialog, which) -> {
                        dismissNetworkDialog();
                        finish();
                    })
                    .create();
        }
        if (!mNetworkDialogIsShowed && !mChangeNetworkDialog.isShowing()) {
            mChangeNetworkDialog.show();
            mNetworkDialogIsShowed = true;
            Button positiveButton = mChangeNetworkDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(v -> {
                if (!ping()) {
                    return;
                }
                dismissNetworkDialog();
                pauseStreaming();
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(() -> resumeStreaming(), 500);
            });
        }

    }

    private boolean ping() {

		return true;
    }

    private void dismissNetworkDialog() {
        if (mChangeNetworkDialog != null) {
            mChangeNetworkDialog.dismiss();
            mNetworkDialogIsShowed = false;
        }
    }


    private float lastX, lastY;
    private int screenWidth;
    private int screenHeight;

    private AlertDialog endDialog;
    private AlertDialog mChangeNetworkDialog;

    /**
     * Latest rendered frame number from OnSessionData, and the value seen at the previous check.
     * pauseStreaming sets mLastFrame to 0, so the next progress counts as the first frames.
     */
    private long mCurrentFrame;
    private long mLastFrame;

    /**
     * Portrait hook: a subclass sets mCurrentSize here before changeSurfaceSize runs.
     */
    protected void changeCurrentSize() {

    }

    protected void enablePIPFromCache() {
    }

    protected void freshVIVbtn() {
    }

    protected void isShowViVMothed(boolean isLANDSCAPE) {
    }

    protected void setSurfaceView() {
    }


    /**
     * Shows the bitrate and NAT type on two lines; for example, "120" and "P2P" give "120kB/s"
     * followed by "P2P".
     */
    private void changeVideoInfo() {
        if (videoInfo != null && mReceiveSpeed != null && mVideoStyle != null) {
            videoInfo.setText(String.format("%skB/s\n%s",
                    mReceiveSpeed, mVideoStyle));
        }
    }

    private MyOrientationListener mOrientationListener;
    //*******

    /**
     * 监听Home键、任务列表、锁屏等系统对话框关闭事件
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Reason values carried by ACTION_CLOSE_SYSTEM_DIALOGS. Home, recent apps, lock and assist
         * each finish the live view.
         */
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";// home到任务管理器的action
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";// home的action
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";// 锁屏
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private WeakReference<LiveStreamBaseDualActivity> mOutOfMemActivityWeakReference;

        public HomeWatcherReceiver(WeakReference<LiveStreamBaseDualActivity> reference) {
            mOutOfMemActivityWeakReference = reference;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other reason, or a missing one, is ignored.
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    finishActivity();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    finishActivity();
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    finishActivity();
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    finishActivity();
                }
            }
        }

        /**
         * Finishes through the weak reference; if it has been cleared, finish is called on the
         * enclosing instance instead.
         */
        private void finishActivity() {

            LiveStreamBaseDualActivity outOfMemActivity = mOutOfMemActivityWeakReference.get();
            if (outOfMemActivity != null) {
                outOfMemActivity.finish();
            } else {
                finish();
            }

        }
    }

    @Override
    protected void onResume() {
        // Start order: observe the network, call up the stream, enable rotation, show the
        // surfaces, then start the frame check and the one-second first-frame ticker. Siren and
        // battery polling, the audio worker, both receivers and a fresh emergency-contact fetch
        // follow.
        super.onResume();
        NetStateChangeReceiver.registerObserver(this);
        resumeStreaming();
        mIsForeground = true;
        // videoPresenter is null only when onCreate returned early without a device.
        if (videoPresenter != null)
            mOrientationListener.enable();
        qcloudSurfaceView.setVisibility(View.VISIBLE);
        rl_surf_other.setBackgroundColor(getResources().getColor(R.color.subscription_container));
        glsurfaceviewOther.setVisibility(View.VISIBLE);

        if (!isShowLimitStreamingDialog || !isShowStreamingOuttimeDialog) {
            startCheckFrameChange();
            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000);
        }
        checkCameraInfo();

        // Queues a one-time AudioWorker tagged "audio" on every resume.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AudioWorker.class)
                .addTag("audio")
                .build();
        WorkManager.getInstance(getApplicationContext()).enqueue(request);
        registerHomeKeyReceiver(this);
        registerHeadsetPlugReceiver();

        firstEmergency = null;
        videoPresenter.getAllEmergencyCall(myDevice.getqId());

    }

    @Override
    protected void onPause() {
        // When finishing with frames rendered during a live stream, a last snapshot is saved
        // before anything is torn down.
        if (isFinishing()) {
            if (mCurrentFrame != 0 && isRelayOrPTPLiving) {
                videoPresenter.saveSnapshot(skyStreamPlayerUtil, mSessionId, qid, cameraType);
            }
        }
        // Teardown mirrors onResume: the frame check, the presenter subscriptions, rotation and
        // the call stop first.
        stopCheckFrameChange();
        mIsForeground = false;
        if (videoPresenter != null)
            videoPresenter.unSubscribe();

        mOrientationListener.disable();
        pauseStreaming();
        // Marks the render view as busy, only while a surface exists. destroyStreamPlayer waits
        // until the surface teardown sets this back to 0.
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            streamingRuning = 1;
        }

        qcloudSurfaceView.setVisibility(View.INVISIBLE);
        rl_surf_other.setBackgroundColor(getResources().getColor(R.color.black));
        glsurfaceviewOther.setVisibility(View.INVISIBLE);
        unregisterHomeKeyReceiver(this);
        unregisterHeadsetPlugReceiver();

        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);

        // Talk and any running recording are ended after super.onPause. The recording check relies
        // on setRecordViewIsChecked clearing the presenter's path when a recording ends.
        if (isAudioRecording) {
            stopAudio();
        }
        if (videoPresenter.getVideoPath() != null)
            onBtnRecordClicked(recoding_video_item);
        // The session is destroyed only when the activity is finishing; a plain pause keeps it for
        // onResume.
        if (isFinishing()) {
            destroyStreamPlayer();
        }
        if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
            mHandler.removeMessages(MESSAGE_LIVEING_STREAM);
        if (mHandler.hasMessages(MESSAGE_RECORD_VIDEO))
            mHandler.removeMessages(MESSAGE_RECORD_VIDEO);

        if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
            mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
        // Resetting the count makes the next onResume wait the full 45 seconds again.
        living_stream_outtime_count = 0;
        AudioUtils.INSTANCE.stopWork(cext);

        if(commomDialog !=null && commomDialog.isShowing()){
            commomDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {

        // Also destroys the player; isDestroyed makes this a no-op when onPause already did it.
        // The network receiver is unregistered only when onCreate got as far as registering it.
        stopCheckFrameChange();
        destroyStreamPlayer();
        if (registerNetStateChangeReceiver)
            NetStateChangeReceiver.unRegisterReceiver(this);
        AudioUtils.INSTANCE.closeScoStatusReceiver(cext);
        super.onDestroy();
        if (mMediaonnection != null) {
            mMediaonnection.disconnect();
        }
        MusicAudioControl.getInstance().isMusicStopToPlay(this);
    }

    /**
     * Reads the siren status once. Code 0 or an empty message passes the model on, and any other
     * result passes only the code; onFinished acts only on code 0 and only when the value differs
     * from sirenStatus. The battery poll, with 20 as its period argument, is started afterwards in
     * either case.
     */
    protected void checkCameraInfo() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                VWPQuerySirenStatusModel model = new VWPQuerySirenStatusModel();
                model.setQid(myDevice.getqId());
                SkyQCloudSdk.Instance().getSirenAndLightStatus(model, 1, (code, msg, response) -> {
                    LogUtil.e(TAG + "SKY_SDK.getSirenAndLightStatus recv msg code: " + code + ",msg: " + msg);
                    if (code == 0
                            ||
                            "".equals(msg.trim())) {
                        LogUtil.e(TAG + "checkSirenAndLight LightStatus is " + response.getLightStatus() + ", and SirenStatus is " + response.getSirenStatus());
                        emitter.onNext(new ResponseMode(code, msg, response));
                        return;

                    } else {
                        emitter.onNext(new ResponseMode(code, msg));
                        return;
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if (responseMode.code == 0) {
                    VWPQuerySirenStatusModel response = (VWPQuerySirenStatusModel) responseMode.mode;
                    if (response.getSirenStatus() != sirenStatus) {
                        sirenStatus = response.getSirenStatus();
                        if (sirenStatus != 0) {
                            iv_tab_icon_alarm.setImageResource(alarm_item.on_resource_image);
                            iv_tab_icon_alarm_h.setImageResource(alarm_item.on_resource_image);
                            videoPresenter.timerSirenAndLight(qid, 5);
                        } else {
                            iv_tab_icon_alarm.setImageResource(alarm_item.off_resource_image);
                            iv_tab_icon_alarm_h.setImageResource(alarm_item.off_resource_image);
                            videoPresenter.removeTimerSirenAndLight();
                        }
                    }
                }
            }
        }.onAction();
        videoPresenter.timerBattery(myDevice.getqId(), 20);

    }

    /**
     * The first check runs after 10 seconds, then every 5 seconds. A frame number not above the
     * last one shows the retry overlay when the app is in front. Progress hides it, and progress
     * from 0 marks the first frames: talk is restored if the viewing cap interrupted it, the
     * viewing ticker starts and the first-frame ticker stops.
     */
    private void startCheckFrameChange() {
        if (mCompositeDisposable.size() > 0)
            return;
        mCompositeDisposable.add(Observable.interval(10, 5, TimeUnit.SECONDS)
                .map(aLong -> mCurrentFrame)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(frame -> {
                    if (frame <= mLastFrame) {
                        if (AppUtils.isRunningForeground(mContext))
                            showRetryButton();
                    } else {
                        hideRetryButton();
                        if (mLastFrame == 0) {
                            if (firstOpen) {
                                firstOpen = false;
                            }
                            if (lastLiveTimeStatus) {
                                lastLiveTimeStatus = false;
                                // 超时前正在对讲，恢复出流后重新开启对讲
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onBtnTakeAudio();
                                    }
                                });

                            }
                            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM, 1000);
                            if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                                mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
                            living_stream_outtime_count = 0;
                        }
                    }
                    if (mIsForeground) {
                        mLastFrame = frame;
                    }
                }).subscribe());
    }

    /**
     * Clears every disposable in the shared container, not only the interval.
     */
    private void stopCheckFrameChange() {
        mCompositeDisposable.clear();
    }

    /**
     * Fetches the relay server details, then in the map step logs the player in with the STUN,
     * TURN and optional coturn addresses and calls the device with the user's name, bind type and
     * live mode. A hang-up comes before the call-up so any previous call on the session is dropped
     * first. Nothing happens while mIsNetworkDisconnected is set.
     */
    private void resumeStreaming() {
        if (mIsNetworkDisconnected)
            return;

        Observable.create((ObservableOnSubscribe<CorturnInfo>) subscriber -> {

			SkyQCloudSdk.Instance().getCorturnInfo(new ResponseCallback<CorturnInfo>() {
				@Override
				public void responseStatus(int enCode, String msg, CorturnInfo corturnInfo) {
					subscriber.onNext(corturnInfo);
				}
			});

		})
                .subscribeOn(Schedulers.single())
                .map(info -> {
                    /*登录*/
                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("self.uid", ServerApi.userId);
                    hashMap.put("self.pwd", "123456");
                    hashMap.put("stun.url", info.getStunIp());
                    hashMap.put("stun.port", info.getStunPort() + "");
                    hashMap.put("turn.url", info.getTurnIp());
                    hashMap.put("turn.port", info.getTurnPort() + "");
                    String cortun = info.getCoturnHost();
                    // A null, empty or literal "null" host is left out of the login parameters.
                    if (cortun != null && !TextUtils.isEmpty(cortun) && !cortun.equals("null"))
                        hashMap.put("coturn.url", cortun);
                    hashMap.put("kChannelTLSVersion", "23");
					skyStreamPlayerUtil.loginPlayerSDK(mSessionId, hashMap);

                    /*呼叫*/
                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("edge.uid", qid);
                    hashMap.put("edge.pwd", "123456");
                    String userName = ServerApi.first_name + " " + ServerApi.last_name;
                    // bindType 1 sends userType "0"; any other value sends "100".
                    if (myDevice.getBindType() == 1) {
                        hashMap.put("userType", "0");
                    } else {
                        hashMap.put("userType", "100");
                    }

                    // A blank first and last name sends empty userName and userAuth values rather
                    // than a lone space.
                    if (!TextUtils.isEmpty(userName.trim())) {
                        hashMap.put("userName", userName);
                        hashMap.put("userAuth", userName);
                    } else {
                        hashMap.put("userName", "");
                        hashMap.put("userAuth", "");
                    }
                    hashMap.put("kChannelTLSVersion", "23");
                    int mode = SKYStreamPlayerUtil.getQosxAndLive(1, 0, 0, 0);
                    hashMap.put("userLive", "" + mode);

                    hashMap.put("userQVer", "1");
					skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
					skyStreamPlayerUtil.callupPlayerSDK(mSessionId, hashMap);
                    return 0;
                })
                .subscribe();
    }

    /**
     * Resets mLastFrame so the frame check treats the next frames as new, tells the presenter
     * about the hang-up, and queues hang-up then logout on the single scheduler.
     */
    private void pauseStreaming() {
        if (mIsNetworkDisconnected)
            return;
        mLastFrame = 0;

        videoPresenter.onHangup(skyStreamPlayerUtil, mSessionId);
        Observable.create(subscriber -> {
            skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
            skyStreamPlayerUtil.logoutPlayerSDK(mSessionId);
        })
                .subscribeOn(Schedulers.single())
                .subscribe();


    }

    /**
     * 以下为SDK创建与销毁逻辑
     */
    private void initView() {
        initStreamPlayer();
    }

    //1. create player sdk
    private void initStreamPlayer() {

        // The player object is a shared instance. Each activity creates its own session on the
        // single scheduler and stores it in mSessionId.
        if (skyStreamPlayerUtil == null) {
            skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
        }

        Observable.create(subscriber -> {
            skyStreamPlayerUtil.setSDKLogSavaePath(Environment.getExternalStorageDirectory().getAbsolutePath() );
            mSessionId = skyStreamPlayerUtil.initPlayerSDK(null, cext);
            skyStreamPlayerUtil
                    .voiceStreamRenderingCreate(mSessionId,
							null/*Surface */,
							1, 0, 0,
							0,
							0, 0, 0);

            // The mute state is read only while isMuted is still -1, and the UI part runs on the
            // main thread.
            if (isMuted == -1) {
                runOnUiThread(this::checkMuteStatus);
            }
            setRenderingProperty();
            enableTimeLayerLogo();
            AudioAec.getInstance();
            skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAec(mSessionId, 0);
        })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    //2.determine whether time or logo
    protected void enableTimeLayerLogo() {
        videoPresenter.getCameraSetting(qid);
    }

    //3. destroy player sdk
    private void destroyStreamPlayer() {


        // Runs once per activity. On the single scheduler it waits while streamingRuning is set,
        // then clears mSessionId before destroying the session, so tasks queued later see 0 and
        // skip their session calls; echo cancellation is released last.
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;

        if (skyStreamPlayerUtil != null) {
            Observable.create(subscriber -> {

				if (mSessionId != 0) {
					while (streamingRuning > 0) {
						LogUtil.e("SKYLiveStreamingPlayer sleep 10ms");
						SystemClock.sleep(10);
					}
					// The local copy keeps the id for destroyPlayerSDK after the field has been
					// set to 0.
					long mSessionId = this.mSessionId;
					this.mSessionId = 0;
					skyStreamPlayerUtil.destroyPlayerSDK(mSessionId);
					LogUtil.e("Destory coming...............");

					skyStreamPlayerUtil.SKYLiveStreamingPlayer_ReleaseAec(0,null);

				}
			}).subscribeOn(Schedulers.single())
					.subscribe();
		}

    }

    private void initStreamingPlayerSurface() {

        // Binds the main surface to the session on the single scheduler, with the view's current
        // pixel size and the device's cached preview image path.
        if (skyStreamPlayerUtil == null || qcloudSurfaceView == null)
            return;

        Observable.create(subscriber -> {
            if (qcloudSurfaceView == null || qcloudSurfaceView.getHolder() == null || qcloudSurfaceView.getHolder().getSurface() == null)
                return;
            LogUtil.e("width*height:" + qcloudSurfaceView.getWidth() + "*" + qcloudSurfaceView.getHeight());
            skyStreamPlayerUtil.setRenderView(mSessionId/*session*/,
                    qcloudSurfaceView.getHolder().getSurface()/*Surface */,
                    qcloudSurfaceView.getWidth(), qcloudSurfaceView.getHeight(),
                    0, 0, AssetsTools.PREVIEW_IMAGE_FILE_PATH + "/" + qid + ".jpg", 0);
        })
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    private void destroyStreamingPlayerSurface() {

        // Blocks the calling thread, polling every 10 ms, until the queued removeRenderView task
        // resets streamingRuning. Because that task runs on the single scheduler, the wait also
        // covers any player work queued before it.
        streamingRuning = 1;
        Observable.create(subscriber -> {
            if (mSessionId != 0)
                skyStreamPlayerUtil.removeRenderView(mSessionId/*session*/);
            streamingRuning = 0;
        })
                .subscribeOn(Schedulers.single())
                .subscribe();



        while (streamingRuning > 0) {
            LogUtil.e(TAG + "SKYLiveStreamingPlayer sleep 10ms在");
            SystemClock.sleep(10);
        }


    }

    private void destroyStreamingPlayerSurfaceNew() {

        // Queues render-view removal but does not wait for it. streamingRuning is reset to 0 on
        // the calling thread right after queueing, so this returns before removeRenderView has
        // run.
        streamingRuning = 1;
        Observable.create(subscriber -> {
            if (mSessionId != 0)
                skyStreamPlayerUtil.removeRenderView(mSessionId/*session*/);
            streamingRuning = 0;
        })
                .subscribeOn(Schedulers.single())
                .subscribe();

        streamingRuning = 0;
        LogUtil.e("surfaceview SurfaceDestory coming is over ... ...");

    }

    private void resizeStreamingPlayerSurface(int width, int height) {

        // Passes the new surface size to the player, in order with the other session calls.
        Observable.create(subscriber -> {

			skyStreamPlayerUtil.onSizePlayerSDK(mSessionId, width, height);
		})
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Main video surface lifecycle: creation binds the player and reapplies the current sizing
     * mode, a size change resizes the player, and destruction removes the render view.
     */
    SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.e(TAG + "surfaceview surfaceCreated ... ...");
            initStreamingPlayerSurface();
            changeSurfaceSize(mCurrentSize);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
            LogUtil.e(TAG + "surfaceview surfaceChanged ... ...width is " + width + ", and height is " + height);
            resizeStreamingPlayerSurface(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtil.e(TAG + "surfaceview surfaceDestroyed ... ...");
            destroyStreamingPlayerSurfaceNew();
        }
    };

}
