/*
 * Shows a live camera stream on a screen where the user turns a pan-tilt camera with direction
 * presses. On open it sends a preset request for index 0 (action "home") or index 1 (any other
 * action) with mode 2, and on save it sends the same index with mode 1. Every native player call
 * is queued on RxJava's single shared thread, so init, login and call-up, surface changes, hang-up
 * and destroy run in the order they are submitted; mSessionId links these calls, and zero means
 * there is no player. onResume resumes the stream and a frame watchdog, and onPause hangs up and
 * hides the surface. SDK status callbacks post to a main-thread handler that drives a five-minute
 * viewing limit, a 150-second connect timeout and the error dialogs, while the layout code sizes
 * the surface from the screen and video dimensions and the chosen rotation goes back to the caller
 * as the activity result.
 */
package com.cynevan.toucan.Device.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.device.CloudLiveStreamingData;
import com.sky.qcloud.sdk.model.user.CorturnInfo;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventBus.SnoozeUpdateEvent;
import com.cynevan.toucan.Model.NewVideoPresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Services.AudioWorker;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.AudioUtils;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.MatherStringUtils;
import com.cynevan.toucan.Util.MusicAudioControl;
import com.cynevan.toucan.Util.NetStateChangeObserver;
import com.cynevan.toucan.Util.NetStateChangeReceiver;
import com.cynevan.toucan.Util.NetworkUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.Util.WPTCRequestUtils;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.RectView;
import com.cynevan.toucan.View.StreamView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.dashboard.DashboardUtils;
import com.cynevan.toucan.videoplayer.MyOrientationListener;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.cynevan.toucan.videoplayer.stream.ControlModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * WPTC页面
 */

public class WPTCVideoViewSetting extends baseActivity implements ActionBarClickListener, View.OnClickListener, IPlayerOnActionModel, TitleView.FinishClickListener, NetStateChangeObserver {
    public static String TAG = "<WPTCVideoViewSetting> ";
    protected Device myDevice;
    protected String suffix = "";
    private Activity cext;
    private AlertDialog endDialog;
    protected CameraType cameraType;                 //摄像头的类型
    /**
     * Size mode passed to changeWPTCSurfaceSize. The value 5 equals SURFACE_4_3, and
     * onConfigurationChanged sets SURFACE_FILL in landscape and 5 again in portrait.
     */
    protected int mCurrentSize = 5;
    protected NewVideoPresenterImpl videoPresenter;
    /**
     * Native player handle, written by the init task on the RxJava single thread and read on the
     * main thread, hence volatile. Zero means no player: tasks that check mSessionId != 0 skip
     * their call, and destroyStreamPlayer zeroes it before destroying the player.
     */
    protected volatile long mSessionId = 0L;
    // Raised by every resume and pause, so a relay reply that arrives late is dropped.
    private volatile int streamGeneration = 0;
    private int kRenderCount = 0;
    /**
     * Taken from the library singleton in initStreamPlayer during onCreate; the surface, stream
     * and destroy tasks all call through it.
     */
    protected SKYStreamPlayerUtil skyStreamPlayerUtil = null;
    /**
     * Shared by the login and call-up parameter sets in resumeStreaming, which clears it before
     * filling each set; it is only touched on the single worker thread.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    private static final int SEC_TIMER_COUNT = 11;
    private static final int FRAMFPS_DO_RENDER = 10;
    private static final int CMD_TOAST_INFO = 12;
    private static final int CALLBACK_STATUS_INFO = 13;
    private static final int CALLBACK_STATUS_NATTYPE = 14;
    private static final int CALLBACK_STATUS_READFRAM = 16;
    private static final int CALLBACK_STATUS_LOSTFRAM = 17;
    private static final int CALLBACK_STATUS_FRAMBPS = 18;
    private static final int SEC_TIMER_VIDEO_COUNT = 19;
    private static final int CALLBACK_STATUS_CHANNELSTATE = 20;
    private static final int CALLBACK_STATUS_CHANNELCALLUPSTRING = 21;
    private static final int MESSAGE_LIVEING_STREAM = 101; // 限制观看时间
    private static final int MESSAGE_LIVEING_STREAM_OUTTIME = 102; // 连接超时
    /**
     * Connect-timeout base in one-second ticks; multiplied by live_time_out it gives 300 * 0.5 =
     * 150 ticks for the MESSAGE_LIVEING_STREAM_OUTTIME handler.
     */
    private static final int LIVE_OUT_TIME = 300;
    /**
     * OnActionModel sets it true when the channel state reaches "2" and false on "0";
     * OnSessionDataStream checks it.
     */
    protected boolean isRelayOrPTPLiving = false; //是否RELAY和P2P连接的直播
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.glsurfaceview)
    CustomSurfaceView qcloudSurfaceView;
    @BindView(R.id.RectView)
    RectView rectView;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.iv_focus)
    ImageView iv_focus;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.control_view)
    StreamView control_view;
    CommomDialog commomDialog = null;
    @BindView(R.id.iv_reversal)
    ImageView iv_reversal;
    @BindView(R.id.title_view)
    TitleView titleView;
    private static final int SHOW_DIALOG = 3;
    private static final int SHOW_NETWORK_MESSAGE = 4;
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;
    private static final float sfRation = 0.05f;   //缩放比例
    // for change Net
    private boolean mIsNetworkDisconnected = false;   //当网络发生改变时,是否断开连接
    private AlertDialog mChangeNetworkDialog = null;
    private boolean mNetworkDialogIsShowed = false;   //网络改变时，提示只会显示一次
    private boolean mIsHangout = true;
    // for video qos
    private long mLastFrame;
    /**
     * Latest rendered-frame count, parsed in OnSessionData on the SDK callback thread and sampled
     * at each watchdog tick.
     */
    private long mCurrentFrame;
    private boolean mIsForeground = true; // 当前Activity 是否在前台
    protected String qid = "";
    private String device = "";
    private MediaScannerConnection mMediaonnection;
    private String type = "";
    protected static final int SURFACE_16_9 = 4;
    protected static final int SURFACE_4_3 = 5;
    private static final int SURFACE_FILL = 3;
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_INIT = -1;
    private String mReceiveSpeed = "";
    private String mVideoStyle = "";
    /**
     * Defaults only: setSurfaceView replaces both with the CameraType.LTC dimensions in onCreate
     * before any sizing code runs.
     */
    protected int videoWidth = 1920;
    protected int videoHeight = 1080;
    private SurfaceHolder surfaceHolder = null;
    private boolean statusScroll = false;
    private ControlModel controlModel;
    private MyOrientationListener mOrientationListener;
    private int screenWidth;
    private int screenHeight;
    private int from = 0;
    /**
     * ISO-8601 times with the GMT zone suffix that bound a session in the usage report. The start
     * is set when the channel state becomes "2" and the end just before reporting; the start stays
     * empty if state "2" never arrives.
     */
    private String mISOStartTime = "";
    private String mISOEndTime = "";
    /**
     * True while the five-minute limit dialog is up. onNetConnected then skips resuming, and
     * onResume checks it together with the timeout flag.
     */
    boolean isShowLimitStreamingDialog = false;
    boolean isShowStreamingOuttimeDialog = false;
    /**
     * One-second ticks of viewing, counted by MESSAGE_LIVEING_STREAM and reset only when the count
     * reaches 300, so time watched before a pause still counts after resume.
     */
    private int limit_living_stream_count = 0;
    /**
     * One-second ticks spent waiting for the first frame, reset only when the count reaches the
     * timeout. Frames arriving do not reset it, so an earlier wait shortens the next one. Example:
     * 100 ticks before a first frame leave 50 for the next connect attempt.
     */
    private int living_stream_outtime_count = 0;
    /**
     * Fraction of LIVE_OUT_TIME used as the timeout. The handler compares the tick count with the
     * product using ==, so the product must be a whole number or the timeout never fires.
     */
    double live_time_out = 0.5;
    /**
     * Recreated by every registerHomeKeyReceiver call; the field holds the one that onPause
     * unregisters.
     */
    private HomeWatcherReceiver mHomeKeyReceiver = null;
    boolean registerNetStateChangeReceiver = false;
    /**
     * Intent action. Only "home" selects preset 0 with the home texts, and any other value selects
     * preset 1 with the snooze texts; onLeftClick and onRightClick compare it with "snooze".
     */
    String userAction = "";
    /**
     * Becomes true on the first direction press and false after a successful save. While it is
     * true, OK is enabled and leaving asks whether to save.
     */
    boolean isTurned = false;
    /**
     * Preset index used by gotoHome on open and by onRightClick when saving.
     */
    private int preSetIndex = 0;

    /**
     * Builds a new receiver holding a weak reference to this activity and listens for
     * ACTION_CLOSE_SYSTEM_DIALOGS. onResume registers and onPause unregisters, so each
     * registration is paired with one removal. From API level 34 (UPSIDE_DOWN_CAKE) the overload
     * with an export flag is used and RECEIVER_EXPORTED is passed; older levels use the
     * two-argument call.
     */
    private void registerHomeKeyReceiver(Context context) {
        final WeakReference<baseActivity> mOutOfMemActivityWeakReference = new WeakReference<baseActivity>(this);
        mHomeKeyReceiver = new HomeWatcherReceiver(mOutOfMemActivityWeakReference);
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(mHomeKeyReceiver, homeFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mHomeKeyReceiver, homeFilter);
        }
    }

    /**
     * Removes the receiver held in the field without clearing it, so it must follow a
     * registration: Android throws IllegalArgumentException when a receiver that is not registered
     * is unregistered.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Finishes the activity when ACTION_CLOSE_SYSTEM_DIALOGS carries the reason home key, recent
     * apps, lock or assist; other reasons and actions are ignored.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";   //最近
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private WeakReference<baseActivity> mOutOfMemActivityWeakReference;

        public HomeWatcherReceiver(WeakReference<baseActivity> outOfMemActivityWeakReference) {
            this.mOutOfMemActivityWeakReference = outOfMemActivityWeakReference;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) ||
                        SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason) ||
                        SYSTEM_DIALOG_REASON_LOCK.equals(reason) ||
                        SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    // The weak reference is built from this same activity. If it has been cleared,
                    // the non-static inner class falls back to finish() on its enclosing instance.
                    baseActivity tempActivity = this.mOutOfMemActivityWeakReference.get();
                    if (tempActivity != null) {
                        tempActivity.finish();
                    } else {
                        finish();
                    }
                }
            }
        }
    }


    /**
     * Order matters here. The "device" extra is read before anything uses myDevice, setSurfaceView
     * fixes the video size before the first sizing call, and preSetIndex is chosen before gotoHome
     * sends it. initView queues the player init on the single worker now, ahead of the surface and
     * stream tasks that surfaceCreated and onResume queue later, so those tasks find mSessionId
     * already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cext = this;
        // Paired with the isMusicStopToPlay call in onDestroy.
        MusicAudioControl.getInstance().isMusicPlayToStop(this);
        SystemClock.sleep(300);

        Bundle bundle = getIntent().getExtras();
        myDevice = (Device) getIntent().getSerializableExtra("device");
        System.loadLibrary("webrtc_android");
        System.loadLibrary("webrtc_jni");
        type = myDevice.getDeviceModel();
        qid = myDevice.getqId();
        // -1 when the caller sent none. switchRotationMode sends it with qid and stores the value
        // from the reply, and it returns to the caller as the activity result.
        viewRotation = getIntent().getIntExtra("viewRotation", -1);
        suffix = "_" + qid;
        device = myDevice.getDeviceName();
        setSurfaceView();
        surfaceHolder = qcloudSurfaceView.getHolder();
        qcloudSurfaceView.getHolder().addCallback(mHolderCallback);
        // First sizing pass, made before the view is laid out; in portrait it fits the frame to
        // the screen width.
        changeWPTCSurfaceSize(SURFACE_INIT);
        initView();
        userAction = getIntent().getAction();
        // Only the exact action "home" takes preset 0; a null or any other action falls through to
        // preset 1.
        if ("home".equals(userAction)) {
            preSetIndex = 0;
            titleView.setData(getString(R.string.Add_device_ep01_setHome), R.drawable.icon_back_selector, "", R.mipmap.top_bars_ok_disable, "", this);
            info.setText(R.string.Add_device_ep01_homeView_static);
        } else {
            preSetIndex = 1;
            titleView.setData(getString(R.string.Add_device_ep01_setSnooze), R.drawable.icon_back_selector, "", R.mipmap.top_bars_ok_disable, "", this);
            info.setText(R.string.Add_device_ep01_snooze_static);
        }
        // Sends the preset request with mode 2 for the index just chosen.
        gotoHome();
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleLight(info, this);

        mOrientationListener = new MyOrientationListener(this);
        mMediaonnection = new MediaScannerConnection(this, null);
        mMediaonnection.connect();
        // The receiver lives from onCreate to onDestroy, while this activity observes it only
        // between onResume and onPause.
        NetStateChangeReceiver.registerReceiver(this);
        registerNetStateChangeReceiver = true;
        iv_reversal.setOnClickListener(this);
        // Direction codes 1 and 4 go to directionOp unchanged while 2 and 3 are swapped; other
        // codes send nothing. The first press also sets isTurned and enables the OK icon, which
        // arms the save prompt in onLeftClick.
        control_view.setClickFanXian(new StreamView.ClickFanXian() {
            @Override
            public void click(int direction) {
                if (!isTurned) {
                    isTurned = true;
                    titleView.setRightRes(R.mipmap.top_bars_ok);
                }
                switch (direction) {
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
        // When the snooze-status request finishes, a user whose device has bindType 1 gets a
        // single-button dialog that only finishes the activity. Other users may confirm, which
        // closes the snooze schedule and resumes live view through closeSnoozeStatusSchedule. They
        // may also decline, which posts a SnoozeUpdateEvent for this qid on the EventBus before
        // finishing. Errors go to the base callback only.
        WPTCRequestUtils.setSnoozeStatusListener(new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode responseMode) {
                super.reqestFinish(responseMode);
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
                            closeSnoozeStatusSchedule(qid);
                        } else {
                            EventBus.getDefault().post(new SnoozeUpdateEvent(qid));
                            dialog.dismiss();
                            finish();
                        }
                    }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.view)).show();
                }
            }

            @Override
            public void reqestError(int errorCode, String msg) {
                super.reqestError(errorCode, msg);
            }
        });
    }

    /**
     * Each resume starts a new stream attempt and bumps streamGeneration. The watchdog and the
     * one-second connect-timeout timer start unless both the limit and the timeout dialog flags
     * are set, and hasMessages keeps a second timer chain from starting. onPause stops the audio
     * worker queued here through AudioUtils and removes the home-key receiver registered here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetStateChangeReceiver.registerObserver(this);
        resumeStreaming();
        mIsForeground = true;
        // The orientation listener is enabled only when videoPresenter is set; onPause disables it
        // either way.
        if (videoPresenter != null) {
            mOrientationListener.enable();
        }
        // Showing the view again recreates its surface, and surfaceCreated then hands the new
        // surface to the player and resizes it.
        qcloudSurfaceView.setVisibility(View.VISIBLE);
        if (!isShowLimitStreamingDialog || !isShowStreamingOuttimeDialog) {
            startCheckFrameChange();
            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000);
        }
        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(AudioWorker.class).addTag("audio").build();
        WorkManager.getInstance(getApplicationContext()).enqueue(mRequest);
        registerHomeKeyReceiver(this);
    }

    /**
     * Teardown mirrors onResume: the watchdog stops first, then the stream is hung up, then the
     * surface is hidden, which fires surfaceDestroyed. When the activity is finishing, the player
     * is destroyed here, and the later call in onDestroy returns at the isDestroyed guard. Both
     * timer chains are cancelled, but their counters keep their values.
     */
    @Override
    protected void onPause() {
        stopCheckFrameChange();
        mIsForeground = false;
        if (videoPresenter != null) {
            videoPresenter.unSubscribe();
        }
        mOrientationListener.disable();
        pauseStreaming();
        // Marks teardown in progress so destroyStreamPlayer waits for the surface removal started
        // by hiding the view, only while a surface exists.
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            streamingRuning = 1;
        }
        qcloudSurfaceView.setVisibility(View.INVISIBLE);
        unregisterHomeKeyReceiver(this);
        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);
        if (isFinishing()) {
            destroyStreamPlayer();
        }

        if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
            mHandler.removeMessages(MESSAGE_LIVEING_STREAM);
        if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
            mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
        AudioUtils.INSTANCE.stopWork(cext);
        // Closes any limit, timeout or error dialog held in commomDialog; the limit and timeout
        // flags are left as they are.
        if (commomDialog != null && commomDialog.isShowing()) {
            commomDialog.dismiss();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * destroyStreamPlayer is guarded, so after a finishing onPause this call does nothing. The
     * network receiver is unregistered only if onCreate registered it, and the rotation result set
     * here carries the latest viewRotation.
     */
    @Override
    protected void onDestroy() {
        stopCheckFrameChange();
        destroyStreamPlayer();
        if (registerNetStateChangeReceiver) {
            NetStateChangeReceiver.unRegisterReceiver(this);
        }

        AudioUtils.INSTANCE.closeScoStatusReceiver(cext);
        super.onDestroy();
        if (mMediaonnection != null) {
            mMediaonnection.disconnect();
        }
        MusicAudioControl.getInstance().isMusicStopToPlay(this);

        setResult(StaticFunction.wpt_video_setting_son, getIntent().putExtra("viewRotation", viewRotation));
    }

    /**
     * Frame watchdog: it compares the rendered-frame count between ticks to tell stalled video
     * from playing video.
     */
    private void startCheckFrameChange() {
        // A non-empty container means a watchdog is already running, so repeated calls from
        // resume, dialogs and resumeLiving never stack. stopCheckFrameChange empties the
        // container, so the next call starts a fresh watchdog.
        if (mCompositeDisposable.size() > 0) return;
        // The first tick comes after 10 s and then one every 5 s on RxJava's computation
        // scheduler. Each tick samples mCurrentFrame there and is handled on the main thread.
        mCompositeDisposable.add(Observable
                .interval(10, 5, TimeUnit.SECONDS)
                .map(aLong -> mCurrentFrame)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(frame -> {
                    // No new frames: the loading bar is shown, but only while the app is in the
                    // foreground. Example: with mLastFrame at 250 and the 15 s tick still reading
                    // 250, the loading bar appears.
                    if (frame <= mLastFrame) {
                        if (AppUtils.isRunningForeground(mContext))
                            showRetryButton();
                    } else {
                        hideRetryButton();
                        // First progress since mLastFrame was zeroed, for example 0 at start and
                        // 250 at the 10 s tick. Audio is unmuted if a player exists, the
                        // five-minute limit timer starts and the connect timeout is cancelled.
                        // pauseStreaming zeroes mLastFrame, so each resumed stream passes here
                        // once.
                        if (mLastFrame == 0) {
                            if (mSessionId != 0) {
                                resumeMuteStatus();
                            }
                            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM, 1000);
                            if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                                mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
                        }
                    }
                    if (mIsForeground) {
                        mLastFrame = frame;
                    }
                })
                .subscribe());
    }

    /**
     * clear() disposes the running interval but leaves the container usable for the next add;
     * after dispose(), any subscription added later is disposed at once.
     */
    private void stopCheckFrameChange() {
        mCompositeDisposable.clear();
    }

    /**
     * Shows the loading bar in place of the focus icon; it is used both for stalls and before a
     * restarted stream delivers frames.
     */
    private void showRetryButton() {
        loading.setVisibility(View.VISIBLE);
        iv_focus.setVisibility(View.GONE);
        LogUtil.e("full_duplex showRetryButton");
    }

    /**
     * Acts only while the loading bar is visible. It is called on every nonzero bitrate report and
     * on every watchdog tick that shows progress.
     */
    private void hideRetryButton() {
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
            iv_focus.setVisibility(View.VISIBLE);
        }
    }

    //获取coturn信息后登录播放器SDK并呼叫设备
    private void resumeStreaming() {
        // Does nothing while mIsNetworkDisconnected is set, and does not bump streamGeneration
        // either.
        if (mIsNetworkDisconnected) return;
        // The map step compares this captured value; any resume or pause in between makes it
        // stale.
        final int generation = ++streamGeneration;
        Observable
                .create(emitter -> {
                    SkyQCloudSdk.Instance()
                            .getCorturnInfo((responseStatus, errorString, corturnInfo) -> {
                                emitter.onNext(corturnInfo);
                            });
                })
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .map(o -> {
                    CorturnInfo corturnInfo = (CorturnInfo) o;
                    // Example: resume captures 1, then a pause raises the counter to 2 before the
                    // reply arrives, so 1 != 2 and nothing is sent.
                    if (generation != streamGeneration) return 0;
                    // First parameter set: the login for this user, with the STUN and TURN
                    // addresses and ports from the coturn reply, passed to loginPlayerSDK.
                    hashMap.clear();
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("self.uid", ServerApi.userId);
                    hashMap.put("self.pwd", "123456");
                    hashMap.put("stun.url", corturnInfo.getStunIp());
                    hashMap.put("stun.port", String.valueOf(corturnInfo.getStunPort()));
                    hashMap.put("turn.url", corturnInfo.getTurnIp());
                    hashMap.put("turn.port", String.valueOf(corturnInfo.getTurnPort()));
                    // The coturn host is added only when it is non-blank and not the literal text
                    // "null"; otherwise the key is absent.
                    String coturnHost = corturnInfo.getCoturnHost();
                    if (coturnHost != null
                            && !TextUtils.isEmpty(coturnHost)
                            && !coturnHost.equals("null")) {
                        hashMap.put("coturn.url", coturnHost);
                    }
                    hashMap.put("kChannelTLSVersion", "23");
                    skyStreamPlayerUtil.loginPlayerSDK(mSessionId, hashMap);
                    hashMap.clear();
                    // Second parameter set: the call to the device identified by qid, with the
                    // caller's type and name, sent through callupPlayerSDK.
                    hashMap.put("kChannel", "0");
                    hashMap.put("kChannelNATType", "2");
                    hashMap.put("edge.uid", qid);
                    hashMap.put("edge.pwd", "123456");
                    // First and last name joined by a space. A non-blank result is sent untrimmed,
                    // for example "Ann " when the last name is empty, and empty strings are sent
                    // when both names are blank.
                    String userFull_Name = ServerApi.first_name + " " + ServerApi.last_name;
                    // bindType 1 sends user type 0; any other value sends 100.
                    if (myDevice.getBindType() == 1) {
                        hashMap.put("userType", "0");
                    } else {
                        hashMap.put("userType", "100");
                    }

                    //如果姓名为空，传空串
                    if (!TextUtils.isEmpty(userFull_Name.trim())) {
                        hashMap.put("userName", userFull_Name);
                        hashMap.put("userAuth", userFull_Name);
                    } else {
                        hashMap.put("userName", "");
                        hashMap.put("userAuth", "");
                    }
                    hashMap.put("kChannelTLSVersion", "23");
                    // getQosxAndLive derives an int from its four arguments, and it is sent as
                    // decimal text.
                    int qosAndLive = SKYStreamPlayerUtil.getQosxAndLive(1, 0, 0, 0);
                    hashMap.put("userLive", "" + qosAndLive);

                    hashMap.put("userQVer", "1");

                    // Any call still open on this session is hung up right before the new call-up.
                    skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
                    skyStreamPlayerUtil.callupPlayerSDK(mSessionId, hashMap);
                    return 0;
                })
                .subscribe();
    }

    /**
     * Stops the stream. The generation bump comes before the network check, so a coturn reply
     * still in flight is dropped even while disconnected. mLastFrame is zeroed so the watchdog
     * treats the next rising frame count as a new first frame. Hang-up and logout are queued on
     * the single worker behind any pending player task.
     */
    private void pauseStreaming() {
        streamGeneration++;
        if (mIsNetworkDisconnected) return;
        mLastFrame = 0;
        Observable
                .create(emitter -> {
                    skyStreamPlayerUtil.hangupPlayerSDK(mSessionId);
                    skyStreamPlayerUtil.logoutPlayerSDK(mSessionId);
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Builds the reconnect dialog on first use and keeps it. mNetworkDialogIsShowed blocks later
     * passes until dismissNetworkDialog clears it. The negative button only dismisses; the neutral
     * button dismisses and also finishes the activity.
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
        if (mNetworkDialogIsShowed || mChangeNetworkDialog.isShowing()) return;
        mNetworkDialogIsShowed = true;
        // The positive button's listener is set on the button itself. After ping() passes, it
        // dismisses the dialog and pauses the stream, then resumes it 500 ms later on the main
        // looper, so the hang-up is queued before the new login.
        mChangeNetworkDialog
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    if (!ping()) return;
                    dismissNetworkDialog();
                    pauseStreaming();
                    new Handler().postDelayed(() -> {
                        resumeStreaming();
                    }, 500);
                });
    }

    /**
     * Clears mNetworkDialogIsShowed along with the dismiss so showNetworkDialog can run again; it
     * does nothing if the dialog was never built.
     */
    private void dismissNetworkDialog() {
        if (mChangeNetworkDialog != null) {
            mChangeNetworkDialog.dismiss();
            mNetworkDialogIsShowed = false;
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so every message is handled
     * there.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * Holds only the frame watchdog; its size doubles as the is-running flag in
     * startCheckFrameChange.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Surface lifecycle. Creation hands the surface to the player and re-runs sizing with
     * mCurrentSize, a size change forwards the new pixel size, and destruction removes the render
     * view; all player calls go through the single worker.
     */
    SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.e(TAG + "surfaceview surfaceCreated ... ...");
            initStreamingPlayerSurface();
            changeWPTCSurfaceSize(mCurrentSize);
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

    private static class MyHandler extends Handler {
        private final WeakReference<WPTCVideoViewSetting> mActivity;

        MyHandler(WPTCVideoViewSetting activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null) return;
            mActivity.get().todoHandleMsg(msg);
        }
    }

    /**
     * Player status callback carrying a map of string keys. Apart from the usage report, the live
     * flag and the start time, it hands its results to mHandler, so dialog and view work happens
     * later on the main thread. One map may hold several keys, and each one is handled in turn.
     */
    @Override
    public void OnActionModel(Object status) {
        HashMap<String, String> statusMap = (HashMap<String, String>) status;
        String frameLost = statusMap.get("kFrameLost");
        String callup = statusMap.get("kCallup");
        String frameRate = statusMap.get("kFrameRate");
        String ChannelState = statusMap.get("kChannelState");
        // Channel state "0" ends a session: the live flag drops and the traffic totals are
        // reported. State "2" marks the session live and stamps the start time.
        if (ChannelState != null) {
            if ("0".equals(ChannelState)) {
                isRelayOrPTPLiving = false;
                uploadliveStreamingData(statusMap);
            } else if ("2".equals(ChannelState)) {
                isRelayOrPTPLiving = true;
                Date date = new Date();
                mISOStartTime = TimeUtil.ISO8601.format(date) + TimeUtil.getGmtTimeZone(mContext);
            }
        }
        /*授权反馈*/
        String messageType = statusMap.get("messageType");
        String statusCode = statusMap.get("statusCode");
        // Authorization feedback needs both messageType and statusCode. Codes -405 and -403 post
        // "code:userName" whatever the message type, and cancel the connect timeout so its dialog
        // does not later replace this one.
        if (messageType != null && statusCode != null) {
            String userName = statusMap.get("userName");
            if (statusCode.equals("-405")) {
                Message toastMessage = mHandler.obtainMessage();
                toastMessage.what = CALLBACK_STATUS_INFO;
                toastMessage.obj = statusCode + ":" + userName;
                mHandler.sendMessage(toastMessage);
                if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
            }
            else if (statusCode.equals("-403")) {
                Message toastMessage = mHandler.obtainMessage();
                toastMessage.what = CALLBACK_STATUS_INFO;
                toastMessage.obj = statusCode + ":" + userName;
                mHandler.sendMessage(toastMessage);
                if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
            } else {
                if (messageType.equals("0")) {
                    if (statusCode.equals("0")) {
                        if (!userName.equals(ServerApi.login_name)) {
                            Message toastMessage = mHandler.obtainMessage();
                            toastMessage.what = CALLBACK_STATUS_INFO;
                            toastMessage.obj = statusCode + ":" + userName;
                            mHandler.sendMessage(toastMessage);
                        }
                    } else {
                        String statusInfo = statusMap.get("statusInfo");
                        if (statusInfo != null) {
                            Message toastMessage = mHandler.obtainMessage();
                            toastMessage.what = CALLBACK_STATUS_INFO;
                            toastMessage.obj = statusCode + ":" + statusInfo;
                            mHandler.sendMessage(toastMessage);
                        }
                    }

                }
            }
        }
        /*nattype status*/
        String nattype = statusMap.get("kChannelNATType");
        if (nattype != null && !nattype.isEmpty()) {
            Message toastMessage = mHandler.obtainMessage();
            toastMessage.what = CALLBACK_STATUS_NATTYPE;
            toastMessage.obj = nattype;
            mHandler.sendMessage(toastMessage);
        }

        /*readFram status*/
        String readFram = statusMap.get("kChannelReaderBitrate");
        if (readFram != null && !readFram.isEmpty()) {
            Message toastMessage = mHandler.obtainMessage();
            toastMessage.what = CALLBACK_STATUS_READFRAM;
            toastMessage.obj = readFram;
            mHandler.sendMessage(toastMessage);
        }

        // When handled, a call-up string stops the frame watchdog.
        String callUpString = statusMap.get("kchannelCallUpString");
        if (callUpString != null && !callUpString.isEmpty()) {
            Message toastMessage = mHandler.obtainMessage();
            toastMessage.what = CALLBACK_STATUS_CHANNELCALLUPSTRING;
            toastMessage.obj = callUpString;
            mHandler.sendMessage(toastMessage);
        }
    }

    /**
     * Main-thread side of the SDK callbacks and of the two one-second timer chains. Each timer
     * case re-posts itself only when no copy is queued, so at most one message per timer is
     * pending.
     */
    public void todoHandleMsg(Message msg) {
        switch (msg.what) {
            case SHOW_DIALOG:
                handleShowDialog();
                break;
            case FRAMFPS_DO_RENDER:       //回调播放
                // Rendering is queued on the single worker and skipped once the player is
                // destroyed.
                Observable.create(emitter -> {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.onDrawPlayerSDK(mSessionId);
                    }
                })
                        .subscribeOn(Schedulers.single())
                        .subscribe();
                break;
            case CALLBACK_STATUS_READFRAM:
                // The bitrate text is kept in mReceiveSpeed; any non-empty value other than "0"
                // hides the loading bar.
                String readFrams = msg.obj.toString();
                mReceiveSpeed = readFrams;
                if (!TextUtils.isEmpty(readFrams)) {
                    if (!mReceiveSpeed.equals("0"))
                        hideRetryButton();
                }
                break;
            case CALLBACK_STATUS_NATTYPE:
                mVideoStyle = msg.obj.toString();
                break;

            case CALLBACK_STATUS_INFO:           //消息回调
                // The code is the text before the first colon, and codes "0" and empty show
                // nothing. Any other code shows the connect-failure text, except -405 and -403,
                // which show the viewer's name.
                String isFive = msg.obj.toString().split(":")[0];

                if (!TextUtils.isEmpty(isFive)) {
                    if (!isFive.equals("0")) {
                        String email = getString(R.string.AddDevice_ConnectF);
                        if (isFive.equals("-405") || isFive.equals("-403")) {
                            // A limit of -1 keeps trailing empty parts, so "-405:" yields an empty
                            // name instead of an index error. For "-403:a:b" the name is just "a".
                            String userName = msg.obj.toString().split(":", -1)[1];
                            email = String.format(getString(R.string.someone_viewing), userName);
                        }
                        try {
                            // Any dialog already shown is dismissed first, so commomDialog always
                            // refers to the one on screen; confirming finishes the activity.
                            if (commomDialog != null && commomDialog.isShowing())
                                commomDialog.dismiss();
                            commomDialog = new CommomDialog(this, R.style.dialog, email, (dialog, confirm) -> {
                                if (confirm) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.ok));
                            commomDialog.show();
                        } catch (ArrayIndexOutOfBoundsException e) {

                        }
                    }
                }
                break;
            case CALLBACK_STATUS_CHANNELSTATE:
                // State "0" opens the reconnect dialog and state "2" closes it.
                String channelState = (String) msg.obj;
                if (channelState.equals("0")) {
                    handleShowDialog();
                }
                if (channelState.equals("2")) {
                    handleDismissDialog();
                }
                break;
            case CALLBACK_STATUS_CHANNELCALLUPSTRING:
                stopCheckFrameChange();
                break;
            // Viewing-time limit: one tick per second while frames play, started by the watchdog's
            // first-frame branch. At 300 ticks (5 * 60, five minutes) the stream is paused, the
            // timer is cancelled and the limit dialog is shown.
            case MESSAGE_LIVEING_STREAM:
                limit_living_stream_count++;
                if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM, 1000);
                if (limit_living_stream_count == 5 * 60) {
                    limit_living_stream_count = 0;
                    stopCheckFrameChange();
                    pauseStreaming();
                    if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM))
                        mHandler.removeMessages(MESSAGE_LIVEING_STREAM);
                    if (commomDialog != null && commomDialog.isShowing()) {
                        commomDialog.dismiss();
                    }
                    // Confirming finishes the activity. The other choice logs an analytics event,
                    // shows the loading bar and restarts the watchdog and the stream. The limit
                    // timer is not re-posted here: pauseStreaming zeroed mLastFrame, so the
                    // watchdog restarts it at the next first frame.
                    commomDialog = new CommomDialog(this, R.style.dialog, getResources().getString(R.string.AddDevice_watchtimeout), (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            isShowLimitStreamingDialog = false;
                            finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("UserID", ServerApi.login_name);
                            ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_SessionTime_ViewAgain", bundle);
                            showRetryButton();
                            isShowLimitStreamingDialog = false;
                            startCheckFrameChange();
                            resumeStreaming();
                        }
                    }).setTitle("").setNegativeButton(getString(R.string.Device_living)).setPositiveButton(getString(R.string.close));
                    commomDialog.show();
                    Bundle bundle = new Bundle();
                    bundle.putString("UserID", ServerApi.login_name);
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_SessionTime", bundle);
                    isShowLimitStreamingDialog = true;
                }
                break;

            case MESSAGE_LIVEING_STREAM_OUTTIME:
                // Connect timeout: one tick per second from onResume until the watchdog sees the
                // first frame or a -405/-403 reply cancels it. The count is compared with
                // LIVE_OUT_TIME * live_time_out = 300 * 0.5 = 150.0, which an int count of 150
                // matches.
                living_stream_outtime_count++;
                if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000);
                if (living_stream_outtime_count == LIVE_OUT_TIME * live_time_out) {
                    living_stream_outtime_count = 0;
                    stopCheckFrameChange();
                    pauseStreaming();
                    if (mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                        mHandler.removeMessages(MESSAGE_LIVEING_STREAM_OUTTIME);
                    if (commomDialog != null && commomDialog.isShowing()) {
                        commomDialog.dismiss();
                    }
                    // Confirming finishes the activity. Retrying restarts the loading bar,
                    // watchdog and stream and, unlike the limit dialog, re-posts this timer at
                    // once, counting again from zero.
                    commomDialog = new CommomDialog(this, R.style.dialog, getResources().getString(R.string.AddDevice_ConnectF), (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            isShowStreamingOuttimeDialog = false;
                            finish();
                        } else {
                            isShowStreamingOuttimeDialog = false;
                            showRetryButton();
                            startCheckFrameChange();
                            resumeStreaming();
                            if (!mHandler.hasMessages(MESSAGE_LIVEING_STREAM_OUTTIME))
                                mHandler.sendEmptyMessageDelayed(MESSAGE_LIVEING_STREAM_OUTTIME, 1000);
                        }
                    }).setTitle("").setNegativeButton(getString(R.string.bind_camera_error_tryagain)).setPositiveButton(getString(R.string.close));
                    commomDialog.show();
                    isShowStreamingOuttimeDialog = true;
                }
                break;
        }
    }

    private void handleShowDialog() {
        showNetworkDialog();
    }

    private void handleDismissDialog() {
        dismissNetworkDialog();
    }

    @Override
    public void OnSessionData(Object status) {
        // Feeds the watchdog. rendVideoNumber must be a decimal number, because Long.parseLong
        // throws otherwise; a map without it leaves mCurrentFrame unchanged.
        HashMap<String, String> statusMap = (HashMap<String, String>) status;
        String rendVideoNumber = statusMap.get("rendVideoNumber");
        String mRenderingStatus = statusMap.get("renderingStatus");
        if (rendVideoNumber != null) {
            mCurrentFrame = Long.parseLong(rendVideoNumber, 10);
        }
    }

    @Override
    public void OnSessionDataStream(final byte[] bytedata, int py, int width, int height) {

        if (isRelayOrPTPLiving && null != bytedata) {
            int length = bytedata.length;
        }
    }

    /**
     * RGBA8888 Byte[] 数转为 Bitmap
     *
     * @param bytedata
     * @return
     */
    public static Bitmap rgba2Bitmap(byte[] bytedata, int py, int width, int height) {

        // py is the byte count of bytedata, and zero gives null. createBitmap reads width values
        // per row starting at offset 0, so the array must hold width * height colors.
        int[] bytea = convertByteToColorARGB(bytedata, py, width, height);
        if (null == bytea) {
            return null;
        }
        return Bitmap.createBitmap(bytea, 0, width, width, height,
                Bitmap.Config.ARGB_8888);
    }

    /*byteToColor*/
    static public int[] convertByteToColorARGB(byte[] buf, int py, int width, int height) {
        // Turns each 4-byte group into an opaque ARGB int and flips the rows vertically; py == 0
        // returns null.
        if (py == 0) {
            return null;
        }
        int pixels[];
        // The pixel count is py / 4 rounded up: py = 10 gives 3 slots.
        int image_num1 = py % 4;
        int c;
        int a;
        int b;
        int d;
        boolean anMod = false;
        if (image_num1 != 0) {
            anMod = true;
        }
        int temp = py / 4;

        int image_num = temp + (anMod ? 1 : 0);
        pixels = new int[image_num];
        // 像素按行上下翻转写入
        if (anMod == true) {
            // When there is a partial group, only image_num - 1 full groups are read and the
            // leftover bytes are skipped. The last array slot, at its unflipped index, is set to
            // opaque black. Example: py = 10 reads bytes 0-7 into two pixels and sets pixels[2].
            for (int i = 0; i < image_num - 1; i++) {
                int index = i << 2;
                c = convertByteToInt(buf[index + 0]);
                a = convertByteToInt(buf[index + 1]);
                b = convertByteToInt(buf[index + 2]);
                d = convertByteToInt(buf[index + 3]);
                // Bytes c, a and b become red, green and blue; OR-ing 0xff << 24 overwrites the
                // alpha from d, so every pixel is opaque. Pixel i lands in row height - i / width
                // - 1: with width 2 and height 2, i = 0 goes to index 2 and i = 3 to index 1. A
                // group count other than width * height can index outside the array.
                pixels[(height - i / width - 1) * width + (i % width)] = ((d << 24) | (c << 16) | (a << 8) | b) | 0xff << 24;
            }
            //A 不做透明支持
            pixels[image_num - 1] = 0xff << 24;
        } else {
            for (int i = 0; i < image_num; i++) {
                int index = i << 2;
                c = convertByteToInt(buf[index + 0]);
                a = convertByteToInt(buf[index + 1]);
                b = convertByteToInt(buf[index + 2]);
                d = convertByteToInt(buf[index + 3]);

                pixels[(height - i / width - 1) * width + (i % width)] = (((d << 24) | (c << 16) | (a << 8) | b) | (0xff << 24));
            }
        }
        return pixels;

    }

    private void initView() {
        initStreamPlayer();
    }

    /**
     * Called inside the init task on the single worker, right after mSessionId is assigned; it
     * passes zeros, an empty string and nulls to the player.
     */
    protected void setRenderingProperty(){
        skyStreamPlayerUtil.setRenderingProperty(mSessionId, 0, 0, "", null, 0,null);
    }

    /**
     * 初始化视频流播器
     */
    private void initStreamPlayer() {

        // Reuses the library singleton. The init task then sets the log path, creates the session,
        // applies the rendering properties and calls SetAec with 0 for the new session.
        if (skyStreamPlayerUtil == null) {
            //获取播放器对
            skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
        }
        Observable
                .create(emitter -> {
                    //设置播放器sdk日志文件保存路径
                    skyStreamPlayerUtil.setSDKLogSavaePath(Environment.getExternalStorageDirectory().getAbsolutePath());
                    /*初始化播放器*/
                    mSessionId = skyStreamPlayerUtil.initPlayerSDK(null, cext);
                    setRenderingProperty();
                    skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAec(mSessionId, 0);
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    // 播放器是否已销毁
    private boolean isDestroyed = false;

    /**
     * 销毁播放器
     */
    private void destroyStreamPlayer() {
        // 避免多次destroy
        if (isDestroyed) return;
        isDestroyed = true;

        // The work runs on the single worker, behind any player task already queued. It waits in
        // 10 ms sleeps while streamingRuning is positive, then copies and zeroes mSessionId before
        // destroying, so a render, mute or surface task queued after it sees zero and skips its
        // call.
        if (skyStreamPlayerUtil != null) {
            Observable
                    .create(emitter -> {
                        if (mSessionId != 0) {
                            while (streamingRuning > 0) {
                                LogUtil.e("SKYLiveStreamingPlayer sleep 10ms");
                                SystemClock.sleep(10);
                            }
                            /*销毁播放器*/
                            long destorySessionId = mSessionId;
                            mSessionId = 0;
                            skyStreamPlayerUtil.destroyPlayerSDK(destorySessionId);
                            LogUtil.e("Destory coming...............");
                            skyStreamPlayerUtil.SKYLiveStreamingPlayer_ReleaseAec(0, null);
                        }
                    })
                    .subscribeOn(Schedulers.single())
                    .subscribe();
        }
    }

    /**
     * 设置视频流播放器的渲染Surface
     */
    private void initStreamingPlayerSurface() {

        // The task reads the surface and the view's width and height when it runs on the worker.
        // The image path is PREVIEW_IMAGE_FILE_PATH, a slash, qid and ".jpg".
        if (skyStreamPlayerUtil != null && qcloudSurfaceView != null) {
            Observable
                    .create(emitter -> {
                        if (qcloudSurfaceView != null && qcloudSurfaceView.getHolder() != null && qcloudSurfaceView.getHolder().getSurface() != null) {
                            skyStreamPlayerUtil.setRenderView(mSessionId,
                                    qcloudSurfaceView.getHolder().getSurface(),
                                    qcloudSurfaceView.getWidth(),
                                    qcloudSurfaceView.getHeight(),
                                    0,
                                    0,
                                    AssetsTools.PREVIEW_IMAGE_FILE_PATH + "/" + qid + ".jpg",
                                    0);
                        }
                    })
                    .subscribeOn(Schedulers.single())
                    .subscribe();
        }
    }


    /**
     * 删除视频流播放器Surface
     */
    private void destroyStreamingPlayerSurface() {
        // Blocking variant: the calling thread sleeps in 10 ms steps until the queued removal task
        // resets streamingRuning, so the render view is gone when it returns. It must not run on
        // the single worker itself, because that queue would then never reach the reset.
        streamingRuning = 1;
        Observable
                .create(emitter -> {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.removeRenderView(mSessionId);
                    }
                    streamingRuning = 0;
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
        while (streamingRuning > 0) {
            LogUtil.e(TAG + "SKYLiveStreamingPlayer sleep 10ms在");
            SystemClock.sleep(10);
        }
    }

    /**
     * Non-blocking variant used by surfaceDestroyed: the removal is queued on the single worker,
     * and the caller zeroes streamingRuning at once; the task zeroes it again when it runs.
     */
    private void destroyStreamingPlayerSurfaceNew() {
        streamingRuning = 1;
        Observable
                .create(emitter -> {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.removeRenderView(mSessionId);
                    }
                    streamingRuning = 0;
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
        streamingRuning = 0;
        LogUtil.e("surfaceview SurfaceDestory coming is over ... ...");
    }

    /**
     * 窗口大小改变的处
     *
     * @param width
     * @param height
     */
    private void resizeStreamingPlayerSurface(final int width, final int height) {
        // Forwards the new pixel size from surfaceChanged to the player on the single worker,
        // using mSessionId as it stands when the task runs.
        Observable
                .create(emitter -> {
                    skyStreamPlayerUtil.onSizePlayerSDK(mSessionId, width, height);
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape goes full screen without the title bar and picks SURFACE_FILL; portrait
        // restores both and size 5. changeWPTCSurfaceSize then resizes, in portrait only;
        // isShowViVMothed does nothing in this class.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isShowViVMothed(true);
            fullScreen(true);
            titleView.setVisibility(View.GONE);
            mCurrentSize = SURFACE_FILL;

        } else {
            isShowViVMothed(false);
            fullScreen(false);
            titleView.setVisibility(View.VISIBLE);
            changeCurrentSize();
        }
        //重新对surface大小进行调
        changeWPTCSurfaceSize(mCurrentSize);
    }

    /**
     * Adds or clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, so portrait undoes
     * exactly what landscape set.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(lp);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onNetDisconnected() {
        // Hangs up and shows a network toast; the stream resumes in onNetConnected.
        pauseStreaming();
        ToastUtil.show(mContext, getString(R.string.check_network));
    }

    @Override
    public void onNetConnected(NetworkUtil.NetworkType type) {
        // There is no resume while the five-minute limit dialog is up; the stream then restarts
        // only from that dialog.
        if (isShowLimitStreamingDialog) return;
        resumeStreaming();
    }


    public void setSurfaceView() {
        // Fixes the camera type to CameraType.LTC and takes the video size from it. It must run
        // before the first sizing pass, which divides by videoWidth.
        cameraType = CameraType.LTC;
        mCurrentSize = 5;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
    }

    public void changeCurrentSize() {
        // Portrait size mode, restored by onConfigurationChanged.
        mCurrentSize = 5;

    }

    private void changeSurfaceSize(int currentSize) {
        // Sizes a frame and an oversized surface inside it, positioned by direct layout() calls,
        // in four cases: square or non-square video, each in portrait or landscape. SURFACE_INIT
        // reads the display metrics and any other value reads the decor view, which is zero before
        // layout; a zero area returns without change.
        int dw = 0;
        int dh = 0;

        if (currentSize == SURFACE_INIT) {
            dw = getResources().getDisplayMetrics().widthPixels;
            dh = getResources().getDisplayMetrics().heightPixels;
        } else {
            dw = getWindow().getDecorView().getWidth();
            dh = getWindow().getDecorView().getHeight();
        }

        if (dw * dh == 0)
            return;

        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // After this swap, dh is the horizontal extent and dw the vertical one in both
        // orientations. Example: portrait 1080x2340 gives dw 2340 and dh 1080; landscape 2340x1080
        // gives dw 1080 and dh 2340.
        if ((dw < dh && isPortrait) || (dw > dh && !isPortrait)) {
            int d = dw;
            dw = dh;
            dh = d;
        }

        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);

        //视频宽高相等的情况下要特殊处理
        if (videoHeight == videoWidth) {
            // Square video in portrait: the frame is a dh-by-dh square and the surface is twice
            // that size, centred on it.
            if (isPortrait) {
                LogUtil.e(TAG, "QTV changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);

                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

                FrameLayout.LayoutParams mVideoLayoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();

                mVideoLayoutParams.width = dh;
                mVideoLayoutParams.height = dh;

                frame.setLayoutParams(mVideoLayoutParams);
                frame.invalidate();

                Log.d(TAG, "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

                /* surfaceView 宽高为父控件的2倍 */
                int surfaceViewH = dh * 2;
                int surfaceViewW = dh * 2;

                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceViewH + " " + surfaceViewW);
                FrameLayout.LayoutParams mPusherLayoutParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mPusherLayoutParams.width = surfaceViewH;
                mPusherLayoutParams.height = surfaceViewH;
                qcloudSurfaceView.setLayoutParams(mPusherLayoutParams);

                /* 相对父控件居中 */
                int ltoff = (surfaceViewH - dh) / 2;
                // Example: dh 1080 gives a 2160 surface and ltoff 540, laid out from -540 to 1620
                // on both axes.
                int ltrb0 = 0 - ltoff;
                int ltrb2 = dh + ltoff;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + ltrb0 + ":" + ltrb0 + ":" + ltrb2 + ":" + ltrb2);
                final int ltrb1 = ltrb0;
                final int ltrb3 = ltrb2;
                // The layout() call is posted 100 ms later, after the pass requested by
                // setLayoutParams, and is skipped if the view is gone.
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        /*具体左上右下*/
                        qcloudSurfaceView.layout(ltrb1, ltrb1, ltrb3, ltrb3);
                        qcloudSurfaceView.invalidate();
                        LogUtil.e(TAG + "invalidate dw setPosition ltrb1=" +
                                qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop()
                                + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(dh, dh);
                qcloudSurfaceView.setInitW_H(surfaceViewH, surfaceViewW, ltrb3, ltrb3);
            } else {
                LogUtil.e(TAG + "QTV changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

                FrameLayout.LayoutParams mVideoLayoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();

                // Square video in landscape: the frame is dh wide and dw tall, and the surface is
                // a dh square centred vertically.
                mVideoLayoutParams.width = dh;
                mVideoLayoutParams.height = dw;

                frame.setLayoutParams(mVideoLayoutParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceViewW = dh;
                int surfaceViewH = dh;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceViewH + " " + surfaceViewW);
                FrameLayout.LayoutParams mPusherLayoutParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mPusherLayoutParams.width = surfaceViewH;
                mPusherLayoutParams.height = surfaceViewW;
                qcloudSurfaceView.setLayoutParams(mPusherLayoutParams);

                /* 相对父控件垂直居中 */
                int ltoff = (surfaceViewW - dw) / 2;
                // Example: dw 1080 and dh 2340 give ltoff (2340 - 1080) / 2 = 630, so the surface
                // spans -630 to 1710 vertically and 0 to 2340 across.
                int ltrb0 = 0 - ltoff;
                int ltrb2 = dw + ltoff;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + 0 + ":" + ltrb0 + ":" + surfaceViewW + ":" + ltrb2);
                final int ltrb11 = 0;
                final int ltrb13 = surfaceViewW;
                final int ltrb1 = ltrb0;
                final int ltrb3 = ltrb2;
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(ltrb11, ltrb1, ltrb13, ltrb3);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" +
                            qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop()
                            + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }, 100);
                qcloudSurfaceView.setFatherW_H(dh, dw);
                qcloudSurfaceView.setInitW_H(surfaceViewW, surfaceViewH, ltrb13, ltrb3);

            }
        } else {
            // Other video in portrait: the frame is a dh square, and the surface is dh tall and as
            // wide as the video ratio gives, centred horizontally.
            if (isPortrait) {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

                FrameLayout.LayoutParams mVideoLayoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();

                mVideoLayoutParams.width = dh;
                mVideoLayoutParams.height = dh;

                frame.setLayoutParams(mVideoLayoutParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceViewH = dh;
                // Example: dh 1080 with 1920x1080 video gives a width of 1080 * 1920 / 1080 = 1920
                // and ltoff 420, so the surface spans -420 to 1500 across and 0 to 1080 down.
                int surfaceViewW = surfaceViewH * videoWidth / videoHeight;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceViewH + " " + surfaceViewW);
                FrameLayout.LayoutParams mPusherLayoutParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mPusherLayoutParams.width = surfaceViewW;
                mPusherLayoutParams.height = surfaceViewH;
                qcloudSurfaceView.setLayoutParams(mPusherLayoutParams);

                /* 相对父控件水平居中 */
                int ltoff = (surfaceViewW - dh) / 2;
                int ltrb0 = 0 - ltoff;
                int ltrb2 = dh + ltoff;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + ltrb0 + ":" + 0 + ":" + ltrb2 + ":" + surfaceViewH);
                final int ltrb1 = ltrb0;
                final int ltrb3 = ltrb2;
                final int ltrb11 = 0;
                final int ltrb13 = surfaceViewH;
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(ltrb1, ltrb11, ltrb3, ltrb13);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" +
                            qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop()
                            + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }, 100);
                qcloudSurfaceView.setFatherW_H(dh, dh);
                qcloudSurfaceView.setInitW_H(surfaceViewW, surfaceViewH, ltrb3, ltrb13);

            } else {
                // Other video in landscape: the frame is dh wide and dw tall, and the surface is
                // dh wide with its height from the video ratio, centred vertically.
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);

                FrameLayout.LayoutParams mVideoLayoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();

                mVideoLayoutParams.width = dh;
                mVideoLayoutParams.height = dw;

                frame.setLayoutParams(mVideoLayoutParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceViewW = dh;
                // Example: dh 2340, dw 1080 and 1920x1080 video give a height of 2340 * 1080 /
                // 1920 = 1316 after integer division. ltoff is (1080 - 1316) / 2 = -118, so the
                // surface spans -118 to 1198 and overflows the frame.
                int surfaceViewH = surfaceViewW * videoHeight / videoWidth;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceViewH + " " + surfaceViewW);
                FrameLayout.LayoutParams mPusherLayoutParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                mPusherLayoutParams.width = surfaceViewW;
                mPusherLayoutParams.height = surfaceViewH;
                qcloudSurfaceView.setLayoutParams(mPusherLayoutParams);

                /* 相对父控件垂直居中 */
                int ltoff = (dw - surfaceViewH) / 2;
                int ltrb0 = 0;
                int ltrb2 = dw - ltoff;

                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + ltrb0 + ":" + ltoff + ":" + surfaceViewW + ":" + ltrb2);
                final int ltrb1 = ltrb0;
                final int ltrb13 = surfaceViewW;
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(ltrb1, ltoff, ltrb13, ltrb2);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" +
                                qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop()
                                + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(dh, dw);
                qcloudSurfaceView.setInitW_H(surfaceViewW, surfaceViewH, ltrb13, ltrb2);
            }
        }
    }

    /**
     * The sizing path used by onCreate, surfaceCreated and onConfigurationChanged. In portrait it
     * makes the frame and surface as wide as the screen and as tall as the video ratio gives; in
     * landscape it changes nothing. Example: a 1080-pixel-wide screen and 1920x1080 video give a
     * height of 1080 * 1080 / 1920 = 607 after integer division.
     */
    private void changeWPTCSurfaceSize(int currentSize) {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        if (isPortrait) {
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            int dw = ScreenUtils.getScreenWidth(getApplicationContext());
            int dh = dw * videoHeight / videoWidth;
            FrameLayout.LayoutParams mVideoLayoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
            mVideoLayoutParams.width = dw;
            mVideoLayoutParams.height = dh;
            frame.setLayoutParams(mVideoLayoutParams);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + dh + " " + dw);
            FrameLayout.LayoutParams mPusherLayoutParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            mPusherLayoutParams.width = dw;
            mPusherLayoutParams.height = dh;
            qcloudSurfaceView.setLayoutParams(mPusherLayoutParams);
            qcloudSurfaceView.setFatherW_H(dw, dh);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.camera_view_position;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public void logoutSuccessAndDoReLogin() {
        super.logoutSuccessAndDoReLogin();

    }

    @Override
    public void logoutFailedAndShowToast(String msg) {
        super.logoutFailedAndShowToast(msg);

    }

    private void resumeMuteStatus() {
        // Called from the watchdog's first-frame branch; it unmutes audio on the single worker,
        // and only when a player exists at call time.
        if (mSessionId != 0) {
            Observable
                    .create(e -> {
                        skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                        e.onNext(false);
                    })
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reversal:
                // The rotation button stays disabled until switchRotationMode's request answers,
                // with success or error, so only one request is in flight.
                view.setClickable(false);
                switchRotationMode();
                break;
        }
    }

    @Override
    public void onFinishClick() {
    }

    @Override
    public void onLeftClick() {
        // Leaves at once when nothing was turned. Otherwise it asks whether to save, with the
        // snooze text only when the action is exactly "snooze"; confirming sends the save through
        // onRightClick and finishes without waiting for its reply.
        if (!isTurned) {
            finish();
            return;
        }
        String title = getString(R.string.CameraSettings_setHome_alertMessage);
        if ("snooze".equals(userAction)) {
            title = getString(R.string.CameraSettings_setSnooze_alertMessage);
            preSetIndex = 1;
        }
        new CommomDialog(this, R.style.dialog, title, (dialog, confirm) -> {
            if (confirm) {
                dialog.dismiss();
                onRightClick();
                finish();
            }
        }).setTitle("").setPositiveButton(getString(R.string.save)).setNegativeButton(getString(R.string.cancel)).show();
    }

    @Override
    public void onRightClick() {
        // Sends the preset request with mode 1 for preSetIndex. Success clears isTurned and
        // disables OK, so the same position is not saved twice without another turn; errors only
        // show a toast.
        if (!isTurned) return;
        if ("snooze".equals(userAction)) {
            preSetIndex = 1;
        }
        WPTCRequestUtils.setOpenModelCtrlPtzPreSetModel(preSetIndex, 1, qid, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                isTurned = false;
                titleView.setRightRes(R.mipmap.top_bars_ok_disable);
                ToastUtil.toucanToast(mContext, R.string.MotionZones_saved);
            }

            @Override
            public void reqestError(int errorCode, String msg) {
                super.reqestError(errorCode, msg);
                ToastUtil.toucanToast(mContext, R.string.error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save prompt as the left title button.
        onLeftClick();
    }

    /**
     * 切换画面旋转
     * */
    int viewRotation = -1;
    /**
     * Sends the current viewRotation for qid. The reply supplies the new value, which is stored
     * and set as the activity result right away.
     */
    private void switchRotationMode(){
        WPTCRequestUtils.setDeviceCameraRotation(viewRotation, qid, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                viewRotation = ((VWPModifyCameraModel) mode.mode).getCameraRotation();
                setResult(StaticFunction.wpt_video_setting_son, getIntent().putExtra("viewRotation", viewRotation));
                Log.e("testmarlo", "viewRotation:" + viewRotation);
                iv_reversal.setClickable(true);
            }

            @Override
            public void reqestError(int errorCode, String msg) {
                super.reqestError(errorCode, msg);
                iv_reversal.setClickable(true);
            }
        });
    }

    protected void isShowViVMothed(boolean isLANDSCAPE) {
    }

    private float lastX, lastY;

    /**
     * Sends the preset request with mode 2 for preSetIndex once, on open; its outcome goes to the
     * base callback only.
     */
    private void gotoHome() {
        WPTCRequestUtils.setOpenModelCtrlPtzPreSetModel(preSetIndex, 2, qid, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
            }

            @Override
            public void reqestError(int errorCode, String msg) {
                super.reqestError(errorCode, msg);
            }
        });
    }

    /**
     * Sends one direction code for qid per press; the result goes to the base callback only.
     */
    private void directionOp(int direction) {
        WPTCRequestUtils.controlDirection(direction, qid, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
            }

            @Override
            public void reqestError(int errorCode, String msg) {
                super.reqestError(errorCode, msg);
            }
        });
    }

    /**
     * On success it resumes live view through resumeLiving; on error the screen stays as it is.
     */
    private void closeSnoozeStatusSchedule(String qid) {
        DashboardUtils.getInstance().closeStreamingSnoozeStatusSchedule(qid, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                resumeLiving();

            }

            @Override
            public void reqestError(int errorCode, String msg) {
                super.reqestError(errorCode, msg);

            }
        });
    }

    /**
     * Restarts viewing the same way the limit dialog's retry does: an analytics event, the loading
     * bar, a cleared limit flag, the watchdog, then a new stream.
     */
    protected void resumeLiving() {
        Bundle bundle = new Bundle();
        bundle.putString("UserID", ServerApi.login_name);
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_SessionTime_ViewAgain", bundle);
        showRetryButton();
        isShowLimitStreamingDialog = false;
        startCheckFrameChange();
        resumeStreaming();
    }

    /**
     * Teardown marker shared by the main thread and the single worker, hence volatile. It is
     * nonzero while a render-view removal is pending, and destroyStreamPlayer waits until it is
     * zero.
     */
    private volatile int streamingRuning = 0;

    /**
     * Returns the byte as an unsigned value from 0 to 255 by joining its two 4-bit halves; the
     * mask after the shift drops the sign bits. Examples: -1 gives 15 * 16 + 15 = 255, and -128
     * gives 8 * 16 + 0 = 128.
     */
    public static int convertByteToInt(byte data) {
        int heightBit = (int) ((data >> 4) & 0x0F);
        int lowBit = (int) (0x0F & data);
        return heightBit * 16 + lowBit;
    }

    private boolean ping() {
        return true;
    }

    /**
     * Report values kept in fields so the anonymous request below reads them when it runs; a later
     * report overwrites them.
     */
    int channelType = 1;
    long readByteLong = 0;
    long sendByteLong = 0;
    /**
     * Reports the traffic of a finished session, and skips the report when the NAT type is
     * "Unknown" or nothing was read. RELAY, a missing type and any other type count as channel 1,
     * and P2P as 2.
     */
    private void uploadliveStreamingData(HashMap<String, String> statusMap) {
        String natType = statusMap.get("kChannelNATType");
        if (!TextUtils.isEmpty(natType)) {
            if ("Unknown".equals(natType)) {
                return;
            }
        }
        channelType = 1;
        if ("RELAY".equals(natType)) {
            channelType = 1;
        } else if ("P2P".equals(natType)) {
            channelType = 2;
        }

        String readerTotalBytes = statusMap.get("kChannelReaderTotalBytes");
        String senderTotalBytes = statusMap.get("kChannelSenderTotalBytes");

        readByteLong = 0;
        sendByteLong = 0;
        // A missing or non-numeric total counts as 0.
        if (MatherStringUtils.isNumeric(readerTotalBytes)) {
            readByteLong = Long.parseLong(readerTotalBytes);
        }

        if (MatherStringUtils.isNumeric(senderTotalBytes)) {
            sendByteLong = Long.parseLong(senderTotalBytes);
        }
        if (readByteLong > 0) {

            // The end time is taken now; the start time is the one recorded at state "2".
            Date date = new Date();
            mISOEndTime = TimeUtil.ISO8601.format(date) + TimeUtil.getGmtTimeZone(mContext);

            new XiAnRequestFace() {
                @Override
                protected void request(ObservableEmitter emitter) {
                    CloudLiveStreamingData data = new CloudLiveStreamingData();
                    data.setqId(qid);
                    data.setChannelType(channelType);
                    data.setUserId(QCloudUser.getInstance().getCurrentUser().getUserId());
                    // Example: 1000 bytes read and 200 sent report 1200. The int cast keeps only
                    // the low 32 bits, so a combined total past Integer.MAX_VALUE wraps.
                    data.setTotalBytes((int) (readByteLong + sendByteLong));
                    data.setStartTime(mISOStartTime);
                    data.setEndTime(mISOEndTime);
                    // The server's response is ignored.
                    SkyQCloudSdk.Instance().reportLiveStreamingData(data, null,
                            new ResponseCallback<CloudLiveStreamingData>() {
                                @Override
                                public void responseStatus(int status, String errorString, CloudLiveStreamingData cloudLiveStreamingData) {
                                }
                            });
                }
                @Override
                protected void onFinished(ResponseMode mode) {

                }

            }.onAction();
        }
    }


}
