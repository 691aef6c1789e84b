package com.cynevan.toucan.View;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.Utils;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Implements IPlayerOnActionModel so that this view can be passed to initVodPlayerSDK as the
 * receiver for the player's status and session callbacks.
 */
public class QCloud724VideoView extends RelativeLayout implements IPlayerOnActionModel {

    /**
     * Public size codes for callers; the value -1 (SURFACE_INIT) matches mSize's default and makes
     * changeSurfaceSize measure the whole display instead of the window's decor view.
     */
    public static final int SURFACE_BEST_FIT = 0;
    public static final int SURFACE_FILL = 3;
    public static final int SURFACE_16_9 = 4;
    public static final int SURFACE_4_3 = 5;
    public static final int SURFACE_INIT = -1;

    /**
     * Toggles between play and pause through mOnClickListener; it is hidden until
     * showPlayBtn(true) runs with a nonzero duration.
     */
    public ImageButton btPlay;
    /**
     * Black box whose size changeSurfaceSize sets to the visible video area; the surface inside it
     * can be larger and is placed with negative offsets so its edges fall outside this frame.
     */
    FrameLayout frame;
    /**
     * White outer layout, aligned to the top, that holds frame.
     */
    FrameLayout content;

    /**
     * Shared instance from getInstance; it stays null until createPlayer runs and is set back to
     * null by destroyPlayer.
     */
    public SKYStreamPlayerUtil skyStreamPlayerUtil = null;
    private FPSFrameCallBack mFpsFrameCallBack = null;
    /**
     * Handle returned by initVodPlayerSDK and passed to every player call; 0 means there is no
     * session.
     */
    public long mSessionId = 0;
    private int kRenderCount = 0;
    /**
     * True after the user pauses or playback reaches the end; the click handler uses it to choose
     * play or pause, and onCreate skips auto-play when it is set.
     */
    public boolean mIsNotPlaying = false;
    public int mVideoDuration = 0;
    /**
     * Video dimensions that decide the layout in changeSurfaceSize: equal values take the square
     * branch, otherwise the aspect ratio sets the surface size.
     */
    private int mVideoHeight = 0;
    private int mVideoWidth = 0;
    /**
     * Position marker; play() seeks to 1 when it is 0, and the end-of-video path resets it to 0.
     */
    public int mVideoProgress = 0;
    public boolean mIsSeeking = false;
    /**
     * Source id passed to createPlayer and handed to initVodPlayerSDK.
     */
    private String mVideoPath = "";
    /**
     * Size code from createPlayer; -1 measures the display metrics and any other value measures
     * the activity's decor view.
     */
    private int mSize = -1;
    private final static String TAG = "<QCloudVideoView>";

    /**
     * Indeterminate spinner shown while the player is loading or after a play request.
     */
    public ProgressBar mProgressBar;


    /**
     * Receives positions and the duration; setProgress calls it without a null check.
     */
    private ProgressListener mProgressListener;
    /**
     * Receives 1 when the play button starts playback and 0 when it pauses; the click handler
     * calls it without a null check.
     */
    private PlayAndPauseListener mPlayAndPauseListener;

    /**
     * Step codes chosen in createPlayerInOrder and destroyPlayerInOrder; they are separate values,
     * not bits to combine.
     */
    private static final int PLAYER_STATE_ALLOC_OR_DEALLOC = 0x0001;
    private static final int PLAYER_STATE_CREATE_OR_DESTROY = 0x0002;
    private static final int PLAYER_STATE_LOGIN_UP_OR_LOGOUT = 0x0003;
    private static final int PLAYER_STATE_CALLUP_OR_HANGUP = 0x0004;
    /**
     * Both detectors are built in init with listeners that turn drags into view angles and pinches
     * into render scale.
     */
    private GestureDetector detector;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Set this before playback starts, because progress callbacks and seekTo forward positions to
     * the listener directly.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.mProgressListener = progressListener;
    }

    /**
     * Set this before the play button can be clicked, since the click handler calls it in both
     * branches.
     */
    public void setPlayAndPauseListener(PlayAndPauseListener playAndPauseListener) {
        this.mPlayAndPauseListener = playAndPauseListener;
    }

    /**
     * Positions use the same units as the player's vodTime value; onDutation is called once per
     * login with the value read in initProgressBar.
     */
    public interface ProgressListener {
        public void onProgress(int progress);

        public void onDutation(int duration);

    }

    /**
     * Status is 1 for a play request and 0 for a pause request from the button.
     */
    public interface PlayAndPauseListener {
        public void PlayAndPauseListener(int status);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity, and
     * returns null if the chain ends first; for example, a theme wrapper around an Activity
     * unwraps in one step, while an application context ends on a non-wrapper base and gives null.
     */
    public static Activity getActivityFromView(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The unwrapped Activity goes into mContext before init because the gesture detectors and the
     * decor-view measurement in changeSurfaceSize use it; init also depends on mOnClickListener
     * and mHolderCallback, which field initializers set after super() returns and before this body
     * runs.
     */
    public QCloud724VideoView(Context context) {
        super(context);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML.
     */
    public QCloud724VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    /**
     * Does nothing without a session; otherwise the cancel call runs right away on the caller's
     * thread, not on the worker.
     */
    public void cancelPlayer() {
        if (mSessionId == 0) {
            return;
        }
        skyStreamPlayerUtil.vodCancelPlayerSDK(mSessionId);

    }

    /**
     * Returns early without a session; stop() runs the stop call on the single worker.
     */
    public void stopPlayer() {
        if (mSessionId == 0) {
            return;
        }
        stop();
    }

    /**
     * Stores the size code and source, gets the shared utility and sets its log path only when
     * none is held yet, then queues the session setup; calling this again with a utility already
     * held allocates a new session and replaces mSessionId.
     */
    public void createPlayer(String qid, int mSize) {
        this.mSize = mSize;
        mVideoPath = qid;
        // The log path is set only on the first fetch after construction or after destroyPlayer
        // has cleared the field.
        if (skyStreamPlayerUtil == null) {
            skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
            skyStreamPlayerUtil.setSDKLogSavaePath(AssetsTools.PLAYER_LOG_PATH);
        }

        onCreate();
    }

    /**
     * Waits three seconds with Observable.timer and then tears down on the scheduler chosen by
     * RxUtil; the size and session fields are reset even when there was no session to destroy.
     */
    public void destroyPlayer() {
        LogUtil.d("mbrown", "start");
        Observable.timer(3, TimeUnit.SECONDS)
                .compose(RxUtil.applySchedulersRx2Io())
                .subscribe(aLong -> {
                    // Hides the surface before the session goes away so no stale frame stays
                    // visible.
                    if (mVideoSurfaceView != null) {
                        mVideoSurfaceView.setVisibility(INVISIBLE);
                    }

                    if (skyStreamPlayerUtil != null) {
                        if (mSessionId != 0)
                            onDestroy();
                    }
                    mSessionId = 0;
                    mVideoHeight = 0;
                    mVideoWidth = 0;
                    // Clearing the reference makes the next createPlayer fetch the instance again
                    // and set the log path again.
                    skyStreamPlayerUtil = null;
                    LogUtil.d("mbrown", "done");

                });


    }

    /**
     * Runs on the main thread after the login task reports back, whatever the login result; it
     * reads duration and size from the session, hides both overlays and reports the duration.
     */
    private void initProgressBar() {
        // Until this assignment mVideoDuration is 0, so showPlayBtn(true) called earlier keeps the
        // spinner instead of showing the button.
        mVideoDuration = getDuration();
        LogUtil.e("jsmithte", mVideoDuration + "  ");
        // Replaces the CameraType dimensions chosen in setPropertySKYLiveStreamingPlayer with the
        // sizes the session reports.
        mVideoHeight = getH();
        mVideoWidth = getW();
        mProgressBar.setVisibility(GONE);
        btPlay.setVisibility(GONE);
        // Lays out here only when no device model is set; in every case surfaceCreated also calls
        // changeSurfaceSize once the surface exists.
        if (TextUtils.isEmpty(deviceModel)) {
            changeSurfaceSize(mSize);
        }

        // A null listener is allowed here, unlike in setProgress.
        if (mProgressListener != null)
            mProgressListener.onDutation(mVideoDuration);
    }

    private CustomSurfaceView mVideoSurfaceView;


    /**
     * pause(false) leaves mIsNotPlaying unchanged, so after this the play button still treats
     * playback as running and a click pauses again.
     */
    public void pausePlayer() {
        if (mSessionId == 0) {
            return;
        }
        pause(false);
    }


    /**
     * Runs one setup step synchronously on the caller's thread, unlike the queued tasks that
     * onCreate uses; the codes it has no case for do nothing.
     */
    private void createPlayerInOrder(int playerState) {
        switch (playerState) {
            case PLAYER_STATE_ALLOC_OR_DEALLOC:
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, QCloud724VideoView.this);
                String watermarkPath = AssetsTools.getAssetsCacheFile(getContext(), "livestream_toucan_logo@3x.bmp");
                // The logo file is copied out of assets into cache by getAssetsCacheFile, and its
                // path is given to the player before the layer switches are set.
                skyStreamPlayerUtil.setLogoAndPosition(watermarkPath, null);
                skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                Log.d("VopPlayer", "alloc coming ... ...");
                break;
            case PLAYER_STATE_LOGIN_UP_OR_LOGOUT:
                HashMap<String, String> cteLoginMsg = new HashMap<String, String>();
                // Stops before the open call when either the qid or the model is empty; userId is
                // not checked, and a HashMap accepts a null value.
                if (TextUtils.isEmpty(deviceQid) || TextUtils.isEmpty(deviceModel)) {
                    Log.d("VopPlayer", "参数不能为null");
                    break;
                }
                cteLoginMsg.put("Qid", deviceQid);
                cteLoginMsg.put("Model", deviceModel);
                // The keys Qid, Model and UserId are the login fields the open call receives.
                cteLoginMsg.put("UserId", userId);
                skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, cteLoginMsg);
                Log.d("VopPlayer", "Login coming ... ... ");
                break;
            case PLAYER_STATE_CALLUP_OR_HANGUP:
                // The do/while(false) block runs exactly once.
                do {
                    int iRsult = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                    Log.d("VopPlayer", "Callup coming resutl ... ..." + iRsult);
                } while (false);
                break;
        }
    }

    /**
     * Takes false to show the spinner and hide the button; true swaps them only if a duration is
     * already known, so true with duration 0 leaves the views unchanged.
     */
    public void showPlayBtn(final boolean flag) {
        Observable.just(flag)
                .compose(RxUtil.applySchedulersRx2Io())
                .subscribe(isReady -> {
                    LogUtil.e("jsmithte", isReady + "  " + mVideoDuration);
                    // Not ready means loading, which is also the state init starts in.
                    if (!isReady) {
                        mProgressBar.setVisibility(VISIBLE);
                        btPlay.setVisibility(GONE);
                    } else {
                        // Duration 0 means initProgressBar has not run yet, so the spinner stays.
                        if (mVideoDuration != 0) {
                            mProgressBar.setVisibility(GONE);
                            btPlay.setVisibility(VISIBLE);
                        }
                    }
                });

    }

    /**
     * Only the dealloc and hang-up codes have cases; any other code leaves the switch with no
     * call.
     */
    private void destroyPlayerInOrder(int playerState) {
        switch (playerState) {
            // Frees the player side of the session; mSessionId is cleared separately by
            // destroyPlayer.
            case PLAYER_STATE_ALLOC_OR_DEALLOC:
                skyStreamPlayerUtil.vodDestroyPlayerSDK(mSessionId);
                Log.d("VopPlayer", "dealloc coming ... ...");
                break;
            // Hang-up maps to a pause call, not a stop.
            case PLAYER_STATE_CALLUP_OR_HANGUP:
                skyStreamPlayerUtil.vodPausePlayerSDK(mSessionId);
                Log.d("VopPlayer", "HungUp coming ... ...");
                break;
        }
    }

    /**
     * Queued on Schedulers.single(), so mSessionId is assigned on that worker; the property, login
     * and play tasks queued after it see the new handle because the worker runs tasks in order.
     */
    private void allocSKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // This view is registered as the callback receiver, which is how OnActionModel and
                // OnSessionData get called.
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, QCloud724VideoView.this);
                // Layer switches: no qid gives 0 and 0; a qid without stored settings gives 1 and
                // 1; a qid with settings passes getWaterEnable() as the first value and 1 as the
                // second.
                if (TextUtils.isEmpty(deviceQid)) {
                    skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 0, 0);
                } else {
                    // Settings are looked up by qid in the app-wide map kept by AppStatusUtils.
                    CameraSettingBean cameraSettingBean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(deviceQid);
                    if (cameraSettingBean == null) {
                        skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                    } else {
                        skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, cameraSettingBean.getWaterEnable(), 1);
                    }

                }


                Log.d("VopPlayer", "alloc coming ... ...");
            }
        }).subscribeOn(Schedulers.single()).subscribe();


    }

    /**
     * Logout runs before destroy; it is reached from destroyPlayer's delayed task, not on the main
     * thread.
     */
    private void onDestroy() {
        logoutSKYLiveStreamingPlayer();
        destroySKYLiveStreamingPlayer();
    }

    /**
     * Each step below only submits work, so this returns before the session exists; the order of
     * submission is the order of execution on the single worker.
     */
    private void onCreate() {
        long timeStart = System.currentTimeMillis();
        allocSKYLiveStreamingPlayer();
        LogUtil.e("=======》allocSKYLiveStreamingPlayer consume time: " + (System.currentTimeMillis() - timeStart) / 1000 + "s");
        // Must be queued after allocation, because the rendering properties need the handle that
        // allocation sets.
        setPropertySKYLiveStreamingPlayer();
        loginSKYLiveStreamingPlayer();
        // Set once the tasks are queued, before any of them has finished.
        sdkIsDone = true;
        // A view paused by the user keeps its paused state when the session is created again.
        if (!mIsNotPlaying) {
            callUpSKYLiveStreamingPlayer();
        }
    }


    /**
     * On the worker it picks rendering properties from the device model; the result comes back on
     * the main thread, where only a log line is written.
     */
    private void setPropertySKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                mVideoHeight = getH();
                mVideoWidth = getW();

                if (mVideoWidth == 0 || mVideoHeight == 0) {
                    mVideoWidth = 1440;
                    mVideoHeight = 1440;
                }

                int iSetProperty = -1;
                CameraType cameraType = DeviceHelpUtil.getCameraType(deviceModel);
                // Whatever getW/getH returned, the dimensions kept are the ones CameraType gives
                // for deviceModel.
                mVideoHeight = cameraType.getVideoHeight();
                mVideoWidth = cameraType.getVideoWidth();
                Log.d(TAG, "mVideoWidth mVideoHeight deviceModel:" + mVideoWidth + " " + mVideoHeight + " " + deviceModel);
                // With no model, no property call is made and iSetProperty stays -1, so the
                // failure branch logs.
                if (!TextUtils.isEmpty(deviceModel)) {

                    // Square video gets the shape-distortion renderer with the fixed arguments and
                    // rect values passed as given; any other shape gets the default arguments.
                    if (mVideoHeight == mVideoWidth) {
                        Rect rect = new Rect();
                        rect.left = 1;
                        rect.top = 2;
                        rect.right = 3;
                        rect.bottom = 4;
                        iSetProperty = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId, 5, 1, "OpenGLShapeDistortionRendering", null, 0, rect);
                    } else {
                        iSetProperty = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId, 0, 0, null, null, 0, null);
                    }
                }
                Log.d("VopPlayer", "vodSetRenderingProperty coming ... ... " + iSetProperty);
                // Emits the result so the main-thread consumer can log success (non-negative) or
                // failure.
                emitter.onNext(iSetProperty);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // A negative result only produces a log line; the tasks after it still run.
                if (integer >= 0) { //可以输出到界面
                    Log.d("VopPlayer", "vodSetRenderingProperty ok ... ...");
                } else {
                    Log.d("VopPlayer", "vodSetRenderingProperty fail ... ...");
                }
            }
        }).subscribe();


    }

    /**
     * On the worker it opens the session with the login map; on the main thread it calls
     * initProgressBar whatever the result.
     */
    private void loginSKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                HashMap<String, String> cteLoginMsg = new HashMap<String, String>();
                // Emits -1 instead of opening when the qid or model is missing, so initProgressBar
                // still runs but reads from a session that was never opened.
                if (TextUtils.isEmpty(deviceQid) || TextUtils.isEmpty(deviceModel)) {
                    emitter.onNext(-1);
                    return;
                }
                cteLoginMsg.put("Qid", deviceQid);
                cteLoginMsg.put("Model", deviceModel);
                cteLoginMsg.put("UserId", userId);

                int iRsult = skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, cteLoginMsg);
                emitter.onNext(iRsult);
                Log.d("VopPlayer", "Login coming ... ... ");
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {

                // Runs before the result check, so the overlays and layout are updated even when
                // login failed.
                initProgressBar();


                if (integer >= 0) { //可以输出到界面
                    Log.d("VopPlayer", "vodPlayPlayerSDK ok change UI ... ...");
                } else {
                    Log.d("VopPlayer", "vodPlayPlayerSDK fail ... ...");
                }
            }
        }).subscribe();


    }

    /**
     * Last task in onCreate's sequence; it starts playback once allocation, properties and login
     * have run on the worker.
     */
    private void callUpSKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int lastProgress = mVideoProgress;

                // Cleared on the worker thread just before the play call, so the flag changes only
                // after earlier queued tasks finish.
                mIsNotPlaying = false;
                int iRsult = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                Log.d("VopPlayer", "Callup coming result ... ..." + iRsult);
                emitter.onNext(iRsult);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) { //可以输出到界面
                    Log.d("VopPlayer", "vodPlayPlayerSDK ok change UI ... ...");
                } else {
                    Log.d("VopPlayer", "vodPlayPlayerSDK fail ... ...");
                }
            }
        }).subscribe();


    }

    /**
     * Called from surfaceChanged on the single worker with the new surface size in pixels.
     */
    private void resizeSKYLiveStreamingPlayer(int iWidth, int iHeight) {
        skyStreamPlayerUtil.vodOnSizePlayerSDK(mSessionId, iWidth, iHeight);
        Log.d("VopPlayer", "OnSize coming ... ...");

    }


    private void logoutSKYLiveStreamingPlayer() {
        destroyPlayerInOrder(PLAYER_STATE_LOGIN_UP_OR_LOGOUT);
    }

    /**
     * Passes the dealloc code; the handle itself is cleared by destroyPlayer.
     */
    private void destroySKYLiveStreamingPlayer() {
        destroyPlayerInOrder(PLAYER_STATE_ALLOC_OR_DEALLOC);
    }

    /**
     * Starts or resumes playback; when no position is recorded it first seeks to 1, which also
     * reports that position to the ProgressListener.
     */
    public void play() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Log.d("TimerFxxcker", "play");
                // mVideoProgress is 0 at start and after the end of the video, so replay after the
                // end restarts from the beginning.
                if (mVideoProgress == 0) {
                    seekTo(1);
                }
                mIsNotPlaying = false;
                // Played through the scheduler chosen by RxUtil rather than Schedulers.single(),
                // so this is not ordered with the setup tasks.
                int iRsult = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                Log.d("VopPlayer", "Callup coming result ... ..." + iRsult);
                emitter.onNext(iRsult);
            }
        }).compose(RxUtil.applySchedulersRx2Io()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) { //可以输出到界面
                    Log.d("VopPlayer", "Callup coming  ok change UI ... ...");
                } else {
                    Log.d("VopPlayer", "Callup coming fail ... ...");
                }
            }
        }).subscribe();

    }

    /**
     * Pauses the session; onlyPause true also marks the view as not playing, so the next button
     * click plays instead of pausing.
     */
    public void pause(boolean onlyPause) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The user-facing pause and the end-of-video path pass true; pausePlayer passes
                // false.
                if (onlyPause) {
                    mIsNotPlaying = true;
                }
                int iRsult = skyStreamPlayerUtil.vodPausePlayerSDK(mSessionId);
                Log.d("VopPlayer", "VodPause coming ... ...");
                emitter.onNext(iRsult);
            }
        }).compose(RxUtil.applySchedulersRx2Io()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) { //可以输出到界面
                    Log.d("VopPlayer", "HungUp coming ok change UI ... ...");
                } else {
                    Log.d("VopPlayer", "HungUp coming fail ... ...");
                }
            }
        }).subscribe();

    }

    /**
     * Clamps the point into 0..mVideoDuration, seeks synchronously on the caller's thread and
     * reports the clamped point; for example, with duration 60000 a request for 70000 becomes
     * 60000 and -5 becomes 0, while duration 0 turns every request into 0.
     */
    public void seekTo(int iPoint) {
        do {
            // The lower bound is checked first, so the later check against the duration can still
            // lower the value.
            if (iPoint < 0) {
                iPoint = 0;
            }
            if (iPoint > mVideoDuration) {
                Log.d("VopPlayer", "VodSeek end ... ..." + mVideoDuration);
                iPoint = mVideoDuration;
            }

            // The seek call and the listener update run on the caller's thread, which is the
            // worker when called from play().
            skyStreamPlayerUtil.vodSeekPlayerSDK(mSessionId, iPoint);
            setProgress(iPoint);
            Log.d("VopPlayer", "VodSeek coming ... ..." + iPoint);
        } while (false);

    }

    /**
     * Synchronous session query; its value is cached in mVideoDuration by initProgressBar.
     */
    private int getDuration() {
        int duration = skyStreamPlayerUtil.vodGetDuration(mSessionId);
        Log.d("VopPlayer", "mSessionId = " + mSessionId + " VodGetDuration coming resutl ... ..." + duration);
        return duration;
    }

    /**
     * Synchronous width query; it returns whatever the session reports, which may be 0 before the
     * video is known.
     */
    private int getW() {
        int videowidth = skyStreamPlayerUtil.vodGetVideoWidth(mSessionId);
        Log.d("VopPlayer", "vodGetVideoWidth coming resutl ... ..." + videowidth);
        return videowidth;
    }

    /**
     * Synchronous height query, paired with getW wherever the dimensions are read.
     */
    private int getH() {
        int videoheight = skyStreamPlayerUtil.vodGetVideoHeight(mSessionId);
        Log.d("VopPlayer", "vodGetVideoHeight coming resutl ... ..." + videoheight);
        return videoheight;
    }

    public class FPSFrameCallBack implements Choreographer.FrameCallback {
        private long lastFps = 0;

        @Override
        public void doFrame(long frameTimeNanos) {
            // While playback is marked stopped it posts itself once more before the timestamp
            // check.
            if (mIsNotPlaying)
                Choreographer.getInstance().postFrameCallback(this);

            // A repeated timestamp neither draws nor reposts through this branch.
            if (lastFps != frameTimeNanos) {
                todoHandleFPS();
                lastFps = frameTimeNanos;
                Choreographer.getInstance().postFrameCallback(this);
            }

        }
    }

    /**
     * Increments the counter and draws only on even counts, so calls 1, 2, 3, 4 draw on 2 and 4,
     * about 30 draws a second at 60 Hz; after the int wraps, odd negatives give -1 and still skip,
     * so the parity holds.
     */
    public void todoHandleFPS() {
        ++kRenderCount;
        if (kRenderCount % 2 != 0) {
            return;
        }
        // Skips drawing with no session, but the counter still advances.
        if (mSessionId != 0) {
            skyStreamPlayerUtil.vodOnDrawPlayerSDK(mSessionId);
        }
    }

    /**
     * Login user id; it is put into the login map as given and may be null.
     */
    private String userId;
    private String deviceQid = "";
    /**
     * Empty model means the login is skipped, no rendering property is set and initProgressBar
     * lays out the surface itself.
     */
    private String deviceModel = "";
    /**
     * The Activity from getActivityFromView; the decor-view branch of changeSurfaceSize and the
     * gesture detectors use it.
     */
    private Activity mContext;

    /**
     * The alloc and login tasks read this on the worker, so set it, the model and the user id
     * before createPlayer.
     */
    public void setDeviceQid(String deviceQid) {
        this.deviceQid = deviceQid;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private MyHandler mHandler = new MyHandler(this);

    /**
     * Static with a weak reference so queued messages do not keep the view alive after it is
     * released.
     */
    private static class MyHandler extends Handler {

        //      弱引用，取出外部类的实例
        private final WeakReference<QCloud724VideoView> mWeakReference;

        //        传入一个外部类的对象
        MyHandler(QCloud724VideoView outter) {
            mWeakReference = new WeakReference<>(outter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the view has been collected.
            if (mWeakReference.get() == null) {
                return;
            }
            mWeakReference.get().todoHandleMsg(msg);
        }
    }

    /**
     * Turns one reported time into UI progress: ignored while seeking, negatives become 0, and a
     * time equal to the duration is treated as the end of the video.
     */
    private void todoHandleMsg(Message msg) {
        // Seek drags own the progress display while this is set.
        if (mIsSeeking) {
            return;
        }
        // The message object is always an Integer, because OnActionModel puts either the parsed
        // time or mVideoDuration into it.
        int resTime = (Integer) msg.obj;
        if (resTime < 0)
            resTime = 0;
        // Exact equality works because OnActionModel replaces near-end times with mVideoDuration
        // itself.
        if (resTime == mVideoDuration) {
            mIsNotPlaying = true;

            // Subscribing here runs pause(true) at once on the main thread; pause then runs its
            // own call through RxUtil's schedulers.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    pause(true);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

            // Reports 0 and clears the position, so the next play() seeks back to 1.
            setProgress(0);
            mVideoProgress = 0;
        } else {
            setProgress(resTime);
        }


        Log.d(TAG, "resTime:" + resTime + "wwww+0000");
    }


    /**
     * Forwards straight to the listener; a missing listener throws here.
     */
    private void setProgress(int res) {
        mProgressListener.onProgress(res);
    }


    /**
     * Player callback carrying a map of strings; only "vodTime" is used, and it is handed to the
     * Handler so the UI work runs on the Handler's thread.
     */
    @Override
    public void OnActionModel(Object statusHashMap) {


        HashMap<String, String> statusMap = (HashMap<String, String>) statusHashMap;
        // A missing or empty value is skipped by the isEmpty check below.
        String resTime = statusMap.get("vodTime");
        Log.d(TAG, "resTime:" + resTime + "wwww+1234");
        if (!TextUtils.isEmpty(resTime) ) {
            // Integer.valueOf throws NumberFormatException if the value is not a decimal integer.
            int resTimeInt = Integer.valueOf(resTime);
            // Snaps to the end when within 200 of the duration: with duration 30000, a time of
            // 29850 gives 150 and sends 30000; a time past the end, such as 31000, gives -1000 and
            // snaps too; duration 0 skips this check.
            if (mVideoDuration > 0 && mVideoDuration - resTimeInt < 200) {
                Message message = new Message();
                message.obj = mVideoDuration;
                mHandler.sendMessage(message);
                return;
            }
            Message message = new Message();
            message.obj = resTimeInt;
            mHandler.sendMessage(message);
        }
    }


    /**
     * Logs the rendered frame count and rendering status from the player's session data and
     * changes nothing else.
     */
    @Override
    public void OnSessionData(Object statusHashMap) {
        HashMap<String, String> statusMap = (HashMap<String, String>) statusHashMap;
        String rendVideoNumber = statusMap.get("rendVideoNumber");
        String renderingStatus = statusMap.get("renderingStatus");
        Log.d(TAG, "rendVideoNumber:" + rendVideoNumber + " renderingStatus:" + renderingStatus);
    }

    @Override
    public void OnSessionDataStream(byte[] dataByArray, int iOffset, int iLength, int iTimestamp) {

    }


    public void exitFullscreeen() {

    }

    Timer timer;

    /**
     * Builds content, frame and surface in that nesting, then adds the button and spinner to this
     * layout after content so they draw on top, starts in the loading state and sets up the
     * gesture listeners.
     */
    private void init(Context context) {
        //创建布局对象
        content = new FrameLayout(context);
        //设置布局对象的大小信息
        LayoutParams remoteContentViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        remoteContentViewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        //为View的背景设置颜色
        content.setBackgroundColor(Color.parseColor("#FFFFFF"));

        content.setId(View.generateViewId());
        //把这个View加入当前的对象
        addView(content, remoteContentViewLP);

        // frame is added with no params, so it gets FrameLayout's default LayoutParams, and
        // changeSurfaceSize can cast them to FrameLayout.LayoutParams.
        frame = new FrameLayout(context);

        frame.setBackgroundColor(Color.parseColor("#000000"));


        // frame fills content's width; content wraps its height, so frame's height comes from the
        // sizes changeSurfaceSize assigns.
        content.addView(frame);

        //mVideoSurfaceView就是最终的绘制界面
        mVideoSurfaceView = new CustomSurfaceView(context);
        // Registers the surface lifecycle callbacks that attach, resize and detach the render view
        // in the session.
        mVideoSurfaceView.getHolder().addCallback(mHolderCallback);
        // FrameLayout.addView converts these RelativeLayout params into FrameLayout.LayoutParams,
        // which is why changeSurfaceSize can cast the surface's params to that type.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        frame.addView(mVideoSurfaceView, lp);

        Log.d(TAG, "surfaceview addCallback ... ...");
        Log.d("TimerFxxcker", "onCreate");
        // Button and spinner are both centered in this layout, so they overlap, and showPlayBtn
        // keeps at most one of them visible.
        btPlay = new ImageButton(context);
        btPlay.setBackgroundResource(R.mipmap.events_icon_play);
        LayoutParams lpPlay = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpPlay.addRule(RelativeLayout.CENTER_IN_PARENT);
        btPlay.setLayoutParams(lpPlay);

        addView(btPlay);


        // The spinner uses a custom indeterminate drawable with a minimum size of 100dp each way.
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.bg_progressbar));


        LayoutParams proGressBarLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mProgressBar.setMinimumWidth(Utils.dp2px(getContext(), 100));
        mProgressBar.setMinimumHeight(Utils.dp2px(getContext(), 100));
        proGressBarLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(proGressBarLp);
        addView(mProgressBar);

        // With false the spinner shows and the button hides until playback is ready.
        showPlayBtn(false);


        btPlay.setOnClickListener(mOnClickListener);
        // Drags steer the rendered view: the scroll distances update the shared angles, which are
        // sent only while a session exists, but they accumulate either way.
        detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                LogUtil.e(TAG + "GestureDetector:onScroll:x:" + distanceX + " y:" + distanceY);

                float ex1 = e1.getX();
                float ey1 = e1.getY();
                float ex2 = e2.getX();
                float ey2 = e2.getY();

                // The event deltas here are computed only for logging; the angle update uses
                // distanceX and distanceY.
                float edx = (ex2 - ex1);
                float edy = (ey2 - ey1);

                float erx1 = e1.getRawX();
                float ery1 = e1.getRawY();
                float erx2 = e2.getRawX();
                float ery2 = e2.getRawY();

                float erdx = (erx2 - erx1);
                float erdy = (ery2 - ery1);
                // The two updates reduce to floats[0] += distanceX * 0.3 and floats[1] -=
                // distanceY * 0.3, so distances of 10 and 20 move the angles by +3 and -6.
                floats[0] = floats[0] - (-distanceX) * MOVE_FACTOR;
                floats[1] = floats[1] + (-distanceY) * MOVE_FACTOR;
                LogUtil.e(TAG + "GestureDetector:onScroll:rex1:" + erx1 + " rey1:" + ery1 + " rex2:" + erx2 + " ey2:" + ery2 + " rdx:" + erdx + " rdy:" + erdy);

                LogUtil.e(TAG + "GestureDetector:onScroll:ex1:" + ex1 + " ey1:" + ey1 + " ex2:" + ex2 + " ey2:" + ey2 + " dx:" + edx + " dy:" + edy);
                if (mSessionId != 0)
                    skyStreamPlayerUtil.vodSetRenderViewAngles(mSessionId, floats[0], floats[1]);
                // Returns true to consume the scroll.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.d(TAG, "GestureDetector:onDoubleTap");
                // Returns false, leaving double taps unconsumed.
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d(TAG, "GestureDetector:onSingleTapUp");
                return super.onSingleTapUp(e);
            }
        });

        // Pinch zoom: scale is preScale plus the span change divided by 1000, clamped to 1..4, so
        // starting from preScale 1 a span going from 300 to 500 gives 1.2.
        scaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float scale;
            private float preScale = 1;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Because onScale returns false, the detector keeps its previous span at the value
                // from the last handled event, the start of the pinch, so each difference covers
                // the whole pinch so far.
                float previousSpan = detector.getPreviousSpan();

                float currentSpan = detector.getCurrentSpan();
                Log.i(TAG, "ScaleGestureDetector:onScale previousSpan " + previousSpan + " currentSpan " + currentSpan);

                // Shrinking spans lower the scale down to SCALE_MIN, growing spans raise it up to
                // SCALE_MAX.
                if (currentSpan < previousSpan) {
                    scale = preScale - (previousSpan - currentSpan) / 1000;

                    if (scale < SCALE_MIN) {
                        scale = SCALE_MIN;
                    }

                } else {
                    scale = preScale + (currentSpan - previousSpan) / 1000;

                    if (scale > SCALE_MAX) {
                        scale = SCALE_MAX;
                    }

                }

                // Sends the scale only with a session and then reads the angles back, so later
                // drags continue from the session's own values.
                if (mSessionId != 0) {
                    skyStreamPlayerUtil.vodSetRenderViewScale(mSessionId, scale);
                    float floats1[] = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId);
                    LogUtil.e(TAG + "floats1[0] " + floats1[0] + " floats1[1] " + floats1[1]);
                    // Each of the two reads calls vodGetRenderViewAngles again rather than using
                    // floats1.
                    floats[0] = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[0];
                    floats[1] = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[1];
                    LogUtil.e(TAG + "floats[0] " + floats[0] + " floats[1] " + floats[1]);
                }

                // Returning false tells ScaleGestureDetector the event was not handled, which
                // keeps the span difference counting from the start of the pinch.
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                Log.d(TAG, "ScaleGestureDetector:onScaleBegin");
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Saves the final scale of this pinch as the base for the next one.
                preScale = scale;
                super.onScaleEnd(detector);
            }
        });
    }

    /**
     * Shared view angles in x, y order, written by drags and refreshed from the session after each
     * pinch step.
     */
    float floats[] = new float[]{0, 0};
    /**
     * Bounds for the pinch scale.
     */
    float SCALE_MAX = 4.0f;
    float SCALE_MIN = 1.0f;
    float SCALE_MIDDLE = 2.0f;
    /**
     * Multiplier turning scroll pixels into angle units.
     */
    float MOVE_FACTOR = .3f;

    /**
     * Plays when marked not playing and pauses otherwise, telling the PlayAndPauseListener first
     * in both cases.
     */
    OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.e(TAG + "mIsNotPlaying = " + mIsNotPlaying);
            // The spinner shows until showPlayBtn(true) is next called with a known duration.
            if (mIsNotPlaying) {
                showPlayBtn(false);
                mPlayAndPauseListener.PlayAndPauseListener(1);
                play();

            } else {
                mPlayAndPauseListener.PlayAndPauseListener(0);
                pause(true);
            }
        }
    };

    /**
     * Keeps the session's render target in step with the surface lifecycle; player calls run on
     * the single worker while the layout runs on the main thread.
     */
    SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceview surfaceCreated ... ...");
            long x = System.currentTimeMillis();
            Observable.create(
                    new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            // Queued on the same single worker as allocation, so if createPlayer
                            // ran earlier its allocation finishes first and mSessionId is set; the
                            // render size is this view's size, not the surface's.
                            skyStreamPlayerUtil.vodSetRenderView(mSessionId, mVideoSurfaceView.getHolder().getSurface(), getWidth(), getHeight(), 0, 0, "", 0);
                        }
                    }
            ).subscribeOn(Schedulers.single()).subscribe();
            Log.d("VopPlayer", "OnDidLoad coming ... ...");
            LogUtil.e("init vodSetRenderView consume time: " + (System.currentTimeMillis() - x) / 1000 + "s");

            // Runs at once on the main thread, before the queued render-view call has necessarily
            // run.
            changeSurfaceSize(mSize);
            LogUtil.e("create sufaceview finish consume time: " + (System.currentTimeMillis() - x) / 1000 + "s");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int iWidth, int iHeight) {

            Log.d(TAG, "surfaceview surfaceChanged ... ...width is " + iWidth + ", and height is " + iHeight);
            Observable.create(
                    new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            resizeSKYLiveStreamingPlayer(iWidth, iHeight);
                        }
                    }
            ).subscribeOn(Schedulers.single()).subscribe();


        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceview surfaceDestroyed ... ...");


            Observable.create(
                    new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            // Without a session there is nothing to detach.
                            if (mSessionId != 0) {
                                skyStreamPlayerUtil.vodRemoveRenderView(mSessionId);
                            }
                        }
                    }
            ).subscribeOn(Schedulers.single()).subscribe();
            Log.d("VopPlayer", "OnDidUnload coming ... ...");
        }
    };

    /**
     * Stops the session on the single worker and logs the result on the main thread.
     */
    private void stop() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Log.d("TimerFxxcker", "stop");
                int iRsult = skyStreamPlayerUtil.vodStopPlayerSDK(mSessionId);
                Log.d("VopPlayer", "stop coming result ... ..." + iRsult);
                emitter.onNext(iRsult);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) { //可以输出到界面
                    Log.d("VopPlayer", "stop coming  ok change UI ... ...");
                } else {
                    Log.d("VopPlayer", "stop coming fail ... ...");
                }

            }
        }).subscribe();

    }

    /**
     * Set by onCreate once setup is queued, not when it completes.
     */
    public boolean sdkIsDone = false;

    /**
     * Sizes frame and the surface from the screen or window size and the video shape; the surface
     * can be larger than frame and is offset so the video is centered and cropped. A zero display
     * size returns at once.
     */
    public void changeSurfaceSize(int mSize) {
        // get screen size
        int dw;
        int dh;
        // The decor view is 0 by 0 before the window has been laid out, which returns early below.
        if (mSize == -1) {
            dw = getResources().getDisplayMetrics().widthPixels;
            dh = getResources().getDisplayMetrics().heightPixels;
        } else {
            dw = mContext.getWindow().getDecorView().getWidth();
            dh = mContext.getWindow().getDecorView().getHeight();
        }

        // Returns if either side is 0; nothing is resized.
        if (dw * dh == 0) {
            return;
        }


        int orientation = getResources().getConfiguration().orientation;


        // After the swap below, dw is the short side in portrait and the long side in landscape,
        // so a landscape size of 1080 by 2340 becomes dw 2340, dh 1080.
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

        // dw is the short side in portrait, dh the other side
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            int d = dw;
            dw = dh;
            dh = d;
        }


        // Hands the video size and model to the surface view before the layout math.
        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);
        // Equal sides take the square branch, which also happens when both dimensions are 0.
        if (mVideoHeight == mVideoWidth) {
            if (isPortrait) {
                // setFixedSize makes the surface buffer the video resolution while the view's size
                // comes from its layout params.
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                // Square portrait: with dw 1080, frame is 1080 by 1080, the surface is 2160 by
                // 2160 and is placed at -540 to 1620, centered with half its size outside each
                // side.
                lp.width = dw;
                lp.height = dw;
                frame.setLayoutParams(lp);
                frame.invalidate();
                Log.d(TAG, "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W=" + (dw * 2) + " " + (dw * 2));
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                // Makes the surface twice the frame width in both directions.
                vediosurface.width = 2 * dw;
                vediosurface.height = 2 * dw;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                // For square video in portrait the padding is dw / 2.
                int paddingRT0 = (2 * dw - dw) / 2;
                int padding = (2 * dw - dw) / 2;
                int right = dw + paddingRT0;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + (-padding) + ":" + (-padding) + ":" + right + ":" + right);
                int finalPadding = padding;
                // Runs after the layout pass that setLayoutParams requests, so the explicit
                // negative offsets replace FrameLayout's top-left placement.
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoSurfaceView == null) {
                            return;
                        }

                        mVideoSurfaceView.layout(-finalPadding, -finalPadding, right, right);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);
                // Gives the surface view its frame size and its initial size and right/bottom
                // edges.
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(2 * dw, 2 * dw, right, right);
            } else {
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                // Square landscape: with dw 2340 and dh 1080, frame is 2340 by 1080 and the
                // surface 2340 by 2340, shifted up 630 to span -630 to 1710 vertically.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = dw;
                lp.height = dh;
                frame.setLayoutParams(lp);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw + " " + dw);
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                // Both sides of the surface are set to dw.
                vediosurface.width = dw;
                vediosurface.height = dw;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                // (dw - dh) / 2 is how far the square surface sticks out above and below the
                // frame.
                int paddingRT0 = (dw - dh) / 2;
                int padding = (dw - dh) / 2;
                int right2 = dh + paddingRT0;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + 0 + ":" + (-padding) + ":" + dw + ":" + right2);
                int finalPadding1 = padding;
                int finalDw = dw;
                mVideoSurfaceView.postDelayed(() -> {
                    if (mVideoSurfaceView == null) {
                        return;
                    }

                    mVideoSurfaceView.layout(0, -finalPadding1, finalDw, right2);
                    mVideoSurfaceView.invalidate();
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, dw, dw, right2);
            }
        } else {
            // Non-square portrait keeps the height at dw and widens the surface to the video's
            // aspect: 1920 by 1080 video with dw 1080 gives width 1920, padding 420, and a layout
            // of -420 to 1500.
            if (isPortrait) {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = dw;
                lp.height = dw;
                frame.setLayoutParams(lp);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                // A height of 0 with a nonzero width reaches this division and throws
                // ArithmeticException.
                int paddingWidth = mVideoWidth * dw / mVideoHeight;
                int padding = (paddingWidth - dw) / 2;
                int right = dw + padding;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw + " " + paddingWidth);
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                vediosurface.width = paddingWidth;
                vediosurface.height = dw;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + (-padding) + ":" + 0 + ":" + right + ":" + dw);
                int bottom = dw;
                // The 100 ms delay applies the horizontal offset after the pending layout pass.
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoSurfaceView == null) {
                            return;
                        }
                        mVideoSurfaceView.layout(-padding, 0, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(paddingWidth, dw, right, dw);
            } else {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                // Non-square landscape fits the width and sets the height by aspect: 1920 by 1080
                // video with dw 2340 and dh 1080 gives height 1316, padding -118, and a layout
                // from -118 to 1198.
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = dw;
                lp.height = dh;
                frame.setLayoutParams(lp);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                // Integer division truncates, so 1080 * 2340 / 1920 = 1316.25 becomes 1316.
                int paddingHeight = mVideoHeight * dw / mVideoWidth;
                // The padding is negative when the scaled height exceeds dh, which moves the top
                // above the frame.
                int padding = (dh - paddingHeight) / 2;
                int right2 = dh - padding;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + paddingHeight + " " + dw);
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                vediosurface.width = dw;
                vediosurface.height = paddingHeight;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + 0 + ":" + padding + ":" + dw + ":" + right2);
                int right = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoSurfaceView != null) {
                            mVideoSurfaceView.layout(0, padding, right, right2);
                            mVideoSurfaceView.invalidate();
                        }
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, paddingHeight, dw, right2);
            }
        }

    }

    /**
     * Does the same screen measurement and four-way sizing as the one-argument version, with extra
     * logging, then calls showPlayBtn(true); isFull is not read.
     */
    public void changeSurfaceSize(int mSize, boolean isFull) {
        // get screen size
        int dw;
        int dh;
        if (mSize == -1) {
            dw = getResources().getDisplayMetrics().widthPixels;
            dh = getResources().getDisplayMetrics().heightPixels;
        } else {
            dw = mContext.getWindow().getDecorView().getWidth();
            dh = mContext.getWindow().getDecorView().getHeight();
        }
        Log.i(TAG, "changeSurfaceSizeNew  dw=" + dw);
        Log.i(TAG, "changeSurfaceSizeNew  dh=" + dh);

        // A zero size returns before showPlayBtn(true), so the overlays stay as they were.
        if (dw * dh == 0) {
            return;
        }

        int orientation = getResources().getConfiguration().orientation;

        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

        // dw is the short side in portrait, dh the other side
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            int d = dw;
            dw = dh;
            dh = d;
        }

        Log.i(TAG, "changeSurfaceSizeNew1 dw=" + dw);
        Log.i(TAG, "changeSurfaceSizeNew1 dh=" + dh);

        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);
        // Same square and non-square branches as the one-argument version, with the same results
        // for the same inputs.
        if (mVideoHeight == mVideoWidth) {
            if (isPortrait) {
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = dw;
                lp.height = dw;
                frame.setLayoutParams(lp);
                frame.invalidate();
                Log.d("jsmith", "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                Log.i("jsmith", "changeSurfaceSizeNew invalidate surfaceviewH W=" + (dw * 2) + " " + (dw * 2));
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                vediosurface.width = 2 * dw;
                vediosurface.height = 2 * dw;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                // Padding is dw / 2 here as well; for dw 1080 the surface spans -540 to 1620.
                int padding = (2 * dw - dw) / 2;
                int right = dw + padding;
                Log.e("jsmith", "invalidate dw setPosition ltrb0=" + (-padding) + ":" + (-padding) + ":" + right + ":" + right);
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(-padding, -padding, right, right);
                        mVideoSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + mVideoSurfaceView.getLeft() + ":" + mVideoSurfaceView.getTop() + ":" + mVideoSurfaceView.getRight() + ":" + mVideoSurfaceView.getBottom());
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(2 * dw, 2 * dw, right, right);
            } else {
                Log.i("jsmith2", "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = dw;
                lp.height = dh;
                frame.setLayoutParams(lp);
                frame.invalidate();
                Log.d("jsmith2", "invalidate00 dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                Log.i("jsmith2", "changeSurfaceSizeNew00 invalidate surfaceviewH W=" + dw + " " + dw);
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                vediosurface.width = dw;
                vediosurface.height = dw;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                // Same vertical overflow as above: dw 2340, dh 1080 gives padding 630.
                int padding = (dw - dh) / 2;
                int right2 = dh + padding;
                Log.d("jsmith2", "invalidate dw setPosition ltrb0=" + 0 + ":" + (-padding) + ":" + dw + ":" + right2);
                int right = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(0, -padding, right, right2);
                        mVideoSurfaceView.invalidate();
                        Log.d("jsmith2", "invalidate dw setPosition ltrb1=" + mVideoSurfaceView.getLeft() + ":" + mVideoSurfaceView.getTop() + ":" + mVideoSurfaceView.getRight() + ":" + mVideoSurfaceView.getBottom());
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, dw, dw, right2);
            }
        } else {
            if (isPortrait) {
                Log.i("jsmith1", "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = dw;
                lp.height = dw;
                frame.setLayoutParams(lp);
                frame.invalidate();
                Log.d("jsmith1", "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                // Same aspect-based width; a height of 0 with a nonzero width would throw here
                // too.
                int paddingWidth = mVideoWidth * dw / mVideoHeight;
                int padding = (paddingWidth - dw) / 2;
                int right = dw + padding;
                Log.i("jsmith1", "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw + " " + paddingWidth);
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                vediosurface.width = paddingWidth;
                vediosurface.height = dw;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                Log.d("jsmith1", "invalidate dw setPosition ltrb0=" + (-padding) + ":" + 0 + ":" + right + ":" + dw);
                int bottom = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(-padding, 0, right, bottom);
                        mVideoSurfaceView.invalidate();
                        Log.d("jsmith1", "invalidate dw setPosition ltrb1=" + mVideoSurfaceView.getLeft() + ":" + mVideoSurfaceView.getTop() + ":" + mVideoSurfaceView.getRight() + ":" + mVideoSurfaceView.getBottom());
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(paddingWidth, dw, right, dw);
            } else {
                Log.i("jsmith3", "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = dw;
                lp.height = dh;
                frame.setLayoutParams(lp);
                frame.invalidate();
                Log.d("jsmith3", "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                // Same aspect-based height, truncated by integer division.
                int paddingHeight = mVideoHeight * dw / mVideoWidth;
                int padding = (dh - paddingHeight) / 2;
                int right2 = dh - padding;
                Log.i("jsmith3", "changeSurfaceSizeNew invalidate surfaceviewH W=" + paddingHeight + " " + dw);
                FrameLayout.LayoutParams vediosurface = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                vediosurface.width = dw;
                vediosurface.height = paddingHeight;
                mVideoSurfaceView.setLayoutParams(vediosurface);
                Log.d("jsmith3", "invalidate dw setPosition ltrb0=" + 0 + ":" + padding + ":" + dw + ":" + right2);
                int right = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(0, padding, right, right2);
                        mVideoSurfaceView.invalidate();
                        Log.d("jsmith3", "invalidate dw setPosition ltrb1=" + mVideoSurfaceView.getLeft() + ":" + mVideoSurfaceView.getTop() + ":" + mVideoSurfaceView.getRight() + ":" + mVideoSurfaceView.getBottom());
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, paddingHeight, dw, right2);
            }
        }

        // Shows the play button only if a duration is already known; otherwise the spinner stays.
        showPlayBtn(true);

    }
}
