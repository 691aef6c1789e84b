package com.cynevan.toucan.View;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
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
import android.widget.LinearLayout;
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
import com.cynevan.toucan.Util.ScreenUtils;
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

public class AlbumVideoView extends RelativeLayout implements IPlayerOnActionModel {

    public ImageButton btPlay;
    public ProgressBar mProgressBar;
    /**
     * Fetched in createPlayer and set back to null only after a successful SDK destroy, so the
     * next createPlayer fetches it again.
     */
    public SKYStreamPlayerUtil skyStreamPlayerUtil = null;
    /**
     * Session handle returned by initVodPlayerSDK; 0 means no session, and cancel, stop, pause,
     * resume and destroy return early on 0.
     */
    public long mSessionId = 0;
    /**
     * Set by a button pause or when playback reaches its end, cleared by play and by the call-up
     * step; while true, onCreate does not start playback and a button tap plays instead of
     * pausing.
     */
    public boolean mIsNotPlaying = false;
    /**
     * Starts at 0 and is filled from the SDK by initProgressBar after the login step; while it is
     * 0, seekTo clamps every position to 0 and showPlayBtn(true) does not show the button.
     */
    public int mVideoDuration = 0;
    public int mVideoProgress = 0;
    public boolean mIsSeeking = false;
    /**
     * Set by onCreate as soon as the setup steps are queued, not when they finish.
     */
    public boolean sdkIsDone = false;
    CameraType cameraType = CameraType.LBP;
    LinearLayout line_view;
    FrameLayout play_view;
    /**
     * Current render view angles, horizontal then vertical, accumulated by drags and read back
     * from the SDK after each pinch step.
     */
    float[] floats = {0.0f, 0.0f};
    /**
     * Pinch zoom is clamped to the range SCALE_MIN to SCALE_MAX.
     */
    float SCALE_MAX = 4f;
    float SCALE_MIN = 1.0f;
    float SCALE_MIDDLE = 2.0f;
    /**
     * Multiplier from scrolled pixels to angle change: a 10 px drag moves an angle by 3.
     */
    float MOVE_FACTOR = 0.3f;
    private ProgressListener mProgressListener;
    private PlayAndPauseListener mPlayAndPauseListener;
    private StreamingSurfaceView mVideoSurfaceView;
    private int kRenderCount = 0;
    private String mVideoPath = "";
    /**
     * Display mode given to createPlayer, one of the SURFACE_ constants, and handed on to
     * changeSurfaceSize.
     */
    private int mSize = SURFACE_INIT;
    /**
     * Activity found by unwrapping the constructor's context; null when no Activity is in the
     * wrapper chain.
     */
    private Activity mContext;
    public static final int SURFACE_INIT = -1;
    public static final int SURFACE_BEST_FIT = 0;
    public static final int SURFACE_FILL = 3;
    public static final int SURFACE_16_9 = 4;
    public static final int SURFACE_4_3 = 5;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector detector;
    private static final String TAG = "<AlbumVideoView>";
    /**
     * Step codes read by createPlayerInOrder and destroyPlayerInOrder; each pairs a set-up action
     * with its tear-down.
     */
    private static final int PLAYER_STATE_ALLOC_OR_DEALLOC = 1;
    private static final int PLAYER_STATE_CREATE_OR_DESTROY = 2;
    private static final int PLAYER_STATE_LOGIN_UP_OR_LOGOUT = 3;
    private static final int PLAYER_STATE_CALLUP_OR_HANGUP = 4;
    /**
     * An empty model skips the login and the rendering property call, and lets initProgressBar
     * resize the surface.
     */
    private String deviceModel = ""; //ipc设备型号
    private String deviceQid = "";
    private String userId;



    private FPSFrameCallBack mFpsFrameCallBack = null;

    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the view weakly so pending messages do not keep a detached view alive; messages that
     * arrive after the view is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AlbumVideoView> mWeakReference;

        MyHandler(AlbumVideoView videoView) {
            mWeakReference = new WeakReference<>(videoView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == mWeakReference.get()) {
                return;
            }
            mWeakReference.get().todoHandleMsg(msg);
        }
    }

    public AlbumVideoView(Context context) {
        super(context);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    public AlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    public void setProgressListener(ProgressListener listener) {
        this.mProgressListener = listener;
    }

    public void setPlayAndPauseListener(PlayAndPauseListener listener) {
        this.mPlayAndPauseListener = listener;
    }

    /**
     * Walks down the chain of ContextWrapper base contexts and returns the first Activity; returns
     * null when the chain reaches a context that is not a wrapper before any Activity is found.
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

    public void exitFullscreeen() {

    }


    /**
     * 初始化View
     *
     * @param context
     */
    private void init(Context context) {
        // The layout is attached to this view, and the surface gets mHolderCallback so the SDK
        // render view follows the surface's life.
        View v = inflate(getContext(), R.layout.video_view, this);
        line_view = (LinearLayout) v.findViewById(R.id.line_view);
        btPlay = (ImageButton) v.findViewById(R.id.play_pause);
        play_view = (FrameLayout) v.findViewById(R.id.play_view);
        mVideoSurfaceView = (StreamingSurfaceView) v.findViewById(R.id.glsurfaceview);
        mVideoSurfaceView.getHolder().addCallback(mHolderCallback);
        mProgressBar = (ProgressBar) v.findViewById(R.id.loading);
        // The spinner shows and the button stays hidden until playback is ready.
        showPlayBtn(false);
        btPlay.setOnClickListener(mOnClickListener);
        detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                float rawX1 = e1.getX();
                float rawY1 = e1.getY();
                float rawX2 = e2.getX();
                float rawY2 = e2.getY();
                float rawRX1 = e1.getRawX();
                float rawRY1 = e1.getRawY();
                float rawRX2 = e2.getRawX();
                float rawRY2 = e2.getRawY();
                // distanceX and distanceY are the movement since the previous scroll event,
                // positive when the finger moves left or up; the horizontal angle grows with a
                // left drag, the vertical angle with a downward drag, and angles reach the SDK
                // only while a session exists.
                floats[0] = floats[0] + distanceX * MOVE_FACTOR;
                floats[1] = floats[1] - distanceY * MOVE_FACTOR;
                if (mSessionId != 0) {
                    skyStreamPlayerUtil.vodSetRenderViewAngles(mSessionId, floats[0], floats[1]);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

        });
        scaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float scale;
            // Zoom reached at the end of the last pinch; each new pinch starts from it.
            private float preScale = 1.0f;

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                preScale = scale;
                super.onScaleEnd(detector);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return super.onScaleBegin(detector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Because onScale returns false, ScaleGestureDetector keeps accumulating and
                // getPreviousSpan stays at the span from the start of the pinch, so the change
                // covers the whole gesture and is added to preScale. Example: preScale 1.0, start
                // span 400 px, current span 650 px gives 1.0 + 250/1000 = 1.25.
                float scaleFactor = detector.getPreviousSpan();
                float span = detector.getCurrentSpan();
                if (span < scaleFactor) {// 两手指缩小
                    scale = preScale - (scaleFactor - span) / 1000;
                    if (scale < SCALE_MIN) {
                        scale = SCALE_MIN;
                    }
                } else {// 两手指放大
                    scale = preScale + (span - scaleFactor) / 1000;
                    if (scale > SCALE_MAX) {
                        scale = SCALE_MAX;
                    }
                }
                if (mSessionId != 0) {
                    skyStreamPlayerUtil.vodSetRenderViewScale(mSessionId, scale);
                    skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId);
                    // After zooming, the angles are read back from the SDK so the next drag
                    // continues from where the renderer now points.
                    floats[0] =skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[0];
                    floats[1] =skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[1];
                }
                return false;
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; returning true claims the gesture so later move events
        // keep arriving.
        scaleGestureDetector.onTouchEvent(event);
        detector.onTouchEvent(event);
        return true;
    }

    /**
     * Passes the container size to the surface after a 100 ms delay posted on line_view.
     */
    private void initgetViewW_H(final int width, final int height) {
        line_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoSurfaceView.setFatherW_H(width, height);
            }
        }, 100);

    }


    /**
     * 取消所有资源占有
     */
    public void cancelPlayer() {
        // No-op without a session or after destroyPlayer; otherwise the SDK cancel runs on the
        // calling thread, unlike stop, which is queued.
        if (0 == mSessionId) {
            return;
        }

        if (isDestoryed) {
            return;
        }

        skyStreamPlayerUtil.vodCancelPlayerSDK(mSessionId);
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (0 == mSessionId) {
            return;
        }

        if (isDestoryed) {
            return;
        }
        stop();


    }

    /**
     * 停止播放
     */
    private void stop() {
        // The SDK stop runs on the single-thread scheduler behind any setup steps still queued;
        // the result code, where 0 or more counts as success, is only logged on the main thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                observableEmitter.onNext(skyStreamPlayerUtil.vodStopPlayerSDK(mSessionId));
            }

        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if (code >= 0) {
                    LogUtil.e("VopPlayer1stop coming  ok change UI ... ..." + code);
                } else {
                    LogUtil.e("VopPlayer2stop coming fail ... ..." + code);
                }
            }
        }).subscribe();
    }

    /**
     * 创建播放器
     *
     * @param path 视频地址/设备id
     * @param size 视频显示方式
     */
    public void createPlayer(String path, int size) {
        this.mSize = size;
        this.mVideoPath = path;
        // Clearing isDestoryed makes cancel, stop and destroy act again for the new session.
        isDestoryed = false;
        mVideoSurfaceView.setVisibility(VISIBLE);
        // The singleton is fetched again once a successful destroy has nulled it; the log path is
        // set only on that fetch.
        if (skyStreamPlayerUtil == null) {
            skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
            skyStreamPlayerUtil.setSDKLogSavaePath(AssetsTools.PLAYER_LOG_PATH);
        }
        onCreate();
    }

    /**
     * 关闭播放器
     */
    public void destroyPlayer() {
        // The surface is hidden even when there is no session to destroy.
        mVideoSurfaceView.setVisibility(INVISIBLE);
        if (null == skyStreamPlayerUtil || 0 == mSessionId) {
            return;
        }

        if (isDestoryed) {
            return;
        }
        // isDestoryed is cleared again only by createPlayer, so until then cancelPlayer,
        // stopPlayer and destroyPlayer stay no-ops for this view.
        isDestoryed = true;
        onDestroy();
    }

    private void initProgressBar() {
        // Runs on the main thread after the login step; the SDK's duration and size replace the
        // values the property step took from the camera type.
        mVideoDuration = getDuration();
        mVideoHeight = getH();
        mVideoWidth = getW();
        // Only an empty model resizes the surface here; otherwise sizing comes from
        // surfaceCreated.
        if (TextUtils.isEmpty(deviceModel)) {
            changeSurfaceSize(mSize);
        }
        if (null != mProgressListener) {
            mProgressListener.onDutation(mVideoDuration);
        }
    }


    /**
     * 暂停播放时调用
     */
    public void pausePlayer() {
        // pause(false) leaves mIsNotPlaying unchanged, so a pause from outside does not change
        // what the next button tap does.
        if (0 == mSessionId) {
            return;
        }
        pause(false);
    }

    /**
     * 暂停后,恢复播放时调用
     */
    public void resumePlayer() {
        // Resumes through play, which first seeks to 1 when progress is 0.
        if (0 == mSessionId) {
            return;
        }
        play();
    }

    Timer timer;

    /**
     * A tap while not playing hides the button, shows the spinner, reports 1 and plays; otherwise
     * it reports 0 and pauses with the not-playing flag set.
     */
    OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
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
     * 执行当前状态指定的播放器动作
     *
     * @param state 当前状态
     */
    private void createPlayerInOrder(int state) {
        // Runs one setup step on the calling thread; PLAYER_STATE_CREATE_OR_DESTROY has no setup
        // action and falls to default.
        switch (state) {
            case PLAYER_STATE_ALLOC_OR_DEALLOC:
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, this);
                // 水印
                String fileName = "livestream_toucan_logo@3x.bmp";
                // The watermark bitmap is passed to the SDK as an assets cache file path, then
                // both layer switches are turned on for the session.
                String bmpPath = AssetsTools.getAssetsCacheFile(getContext(), fileName);
                skyStreamPlayerUtil.setLogoAndPosition(bmpPath, null);
                skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                break;
            case PLAYER_STATE_LOGIN_UP_OR_LOGOUT:
                HashMap<String, String> map = new HashMap<>();
                // Login needs both the device id and model; missing either returns without opening
                // the session.
                if (TextUtils.isEmpty(deviceQid)) {
                    return;
                }
                if (TextUtils.isEmpty(deviceModel)) {
                    return;
                }
                map.put("Qid", deviceQid);
                map.put("Model", deviceModel);
                map.put("UserId", userId);
                skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, map);
                break;
            case PLAYER_STATE_CALLUP_OR_HANGUP:
                skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                break;
            default:
                break;
        }
    }


    public void showPlayBtn(boolean isReady) {

        // false shows the spinner and hides the button; true swaps them only once a duration is
        // known, so a true that arrives before the login step leaves the spinner showing.
        Observable.just(isReady).compose(RxUtil.applySchedulersRx2Io()).subscribe(
                b -> {
                    if (!b) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        btPlay.setVisibility(View.GONE);
                    } else {
                        if (mVideoDuration != 0) {
                            mProgressBar.setVisibility(View.GONE);
                            btPlay.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }



    private boolean isDestoryed = false;

    /**
     * 执行当前状态指定的播放器动作
     *
     * @param state 当前状态
     */
    private void destroyPlayerInOrder(int state) {
        // Tear-down for a step: the first two codes destroy the SDK session, the last two only
        // pause it; the session id is kept in every case.
        switch (state) {
            case PLAYER_STATE_ALLOC_OR_DEALLOC:
            case PLAYER_STATE_CREATE_OR_DESTROY:
                skyStreamPlayerUtil.vodDestroyPlayerSDK(mSessionId);
                break;
            case PLAYER_STATE_LOGIN_UP_OR_LOGOUT:
            case PLAYER_STATE_CALLUP_OR_HANGUP:
                skyStreamPlayerUtil.vodPausePlayerSDK(mSessionId);
                break;
            default:
                break;
        }
    }


    /**
     * 申请内存
     */
    private void allocSKYLiveStreamingPlayer() {
        // Queued first on the single-thread scheduler by onCreate, so the session id it stores is
        // in place before the later queued steps read it.
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, AlbumVideoView.this);

                // With no device id both layer switches are off; with an id but no stored camera
                // setting both are on; otherwise the first switch follows the stored watermark
                // setting and the second stays on.
                if (TextUtils.isEmpty(deviceQid)) {
                    skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 0, 0);
                    return;
                } else {
                    CameraSettingBean bean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(deviceQid);
                    if (bean == null) {
                        skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                        return;
                    }
                    skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, bean.getWaterEnable(), 1);
                }
            }
        }).subscribeOn(Schedulers.single()).subscribe();

    }

    private int mVideoHeight = 0;
    private int mVideoWidth = 0;

    /**
     * 释放
     */
    private void onDestroy() {
        deallocSKYLiveStreamingPlayer();
    }

    /**
     * 释放内存
     */
    private void deallocSKYLiveStreamingPlayer() {
        Log.d("VopPlayer", "dealloc coming start mSessionId ... ..." + mSessionId);
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                // A missing session emits -1, so it takes the failure path and leaves every field
                // as it is.
                if (mSessionId != 0) {
                    int code = skyStreamPlayerUtil.vodDestroyPlayerSDK(mSessionId);
                    Log.d("VopPlayer", "dealloc coming ... ...");
                    observableEmitter.onNext(code);
                } else {
                    observableEmitter.onNext(-1);
                }
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                // Here only a success clears the session, sizes and SDK reference, on the main
                // thread; after a failure the next createPlayer reuses the SDK reference still
                // held.
                if (code >= 0) {
                    LogUtil.e("VopPlayer3vodDestroyPlayerSDK ok change UI ... ..." + code);
                    mSessionId = 0;
                    mVideoHeight = 0;
                    mVideoWidth = 0;
                    skyStreamPlayerUtil = null;
                } else {
                    LogUtil.e("VopPlayer4", "vodDestroyPlayerSDK fail ... ..." + code);
                }
            }
        }).subscribe();
    }

    /**
     * Surface 生命周期回调：绑定、调整和移除渲染视图
     */
    SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            long curTime = System.currentTimeMillis();
            // The surface is bound on the single-thread scheduler, so it runs after any allocation
            // already queued; the size passed is this view's current width and height.
            Observable<Integer> createObservable = Observable.create((ObservableEmitter<Integer> emitter) ->
                    skyStreamPlayerUtil.vodSetRenderView(mSessionId, mVideoSurfaceView.getHolder().getSurface(),
                            getWidth(), getHeight(), 0, 0, "", 0));
            createObservable.subscribeOn(Schedulers.single()).subscribe();
            // Runs at once on the main thread and does nothing until a video width is known.
            changeSurfaceSize(mSize);
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
            // Surface resizes reach the SDK through the same queue, after any earlier setup.
            Observable<Integer> resizeObservable = Observable.create((ObservableEmitter<Integer> emitter) ->
                    resizeSKYLiveStreamingPlayer(width, height));
            resizeObservable.subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Observable<Void> destroyObservable =
                    Observable.create((ObservableEmitter<Void> emitter) -> {
                        // Render view removal is skipped without a session.
                        if (mSessionId != 0) {
                            skyStreamPlayerUtil.vodRemoveRenderView(mSessionId);
                        }
                    });
            destroyObservable.subscribeOn(Schedulers.single()).subscribe();
        }
    };

    /**
     * The steps are only queued here and finish later, in this order, on the single-thread
     * scheduler, so sdkIsDone is true before any of them has run.
     */
    private void onCreate() {
        long curTime = System.currentTimeMillis();
        allocSKYLiveStreamingPlayer();
        setPropertySKYLiveStreamingPlayer();
        loginSKYLiveStreamingPlayer();
        sdkIsDone = true;
        // A user pause carries over to a new player: the call-up step is not queued while
        // mIsNotPlaying is set.
        if (!mIsNotPlaying) {
            callUpSKYLiveStreamingPlayer();
        }
    }

    /**
     * 设置参数
     */
    private void setPropertySKYLiveStreamingPlayer() {

        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                int code = -1;
                // The camera type for the model gives the expected video size; a square size
                // selects the distortion-correcting render mode with the rectangle below, any
                // other size the plain mode.
                cameraType = DeviceHelpUtil.getCameraType(deviceModel);
                mVideoHeight = cameraType.getVideoHeight();
                mVideoWidth = cameraType.getVideoWidth();
                // With no model, no rendering property is set and the emitted code stays -1.
                if (!TextUtils.isEmpty(deviceModel)) {
                    if (mVideoHeight == mVideoWidth) {
                        Rect mRect = new Rect();
                        mRect.left = 0x01;
                        mRect.top = 0x02;
                        mRect.right = 0x03;
                        mRect.bottom = 0x04;
                        // 设置反畸变
                        code = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId, 5,
                                1, "OpenGLShapeDistortionRendering", null,
                                0, mRect);
                    } else {
                        code = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId, 0,
                                0, null, null,
                                0, null);
                    }

                }
                observableEmitter.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if (code >= 0) {

                } else {

                }
            }
        }).subscribe();
    }

    /**
     * 登入SDK
     */
    private void loginSKYLiveStreamingPlayer() {

        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                HashMap<String, String> map = new HashMap<>();
                // Emits -1 without calling the SDK when the id or model is missing.
                if (TextUtils.isEmpty(deviceQid) || TextUtils.isEmpty(deviceModel)) {
                    observableEmitter.onNext(-1);
                } else {
                    map.put("Qid", deviceQid);
                    map.put("Model", deviceModel);
                    map.put("UserId", userId);
                    int code = skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, map);
                    observableEmitter.onNext(code);
                }


            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                // initProgressBar runs whatever the login result, so duration and size are read
                // even from a session that did not open.
                initProgressBar();
                if (code >= 0) {

                } else {

                }
            }
        }).subscribe();
    }

    // 拨打视频
    private void callUpSKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                int mVideoProgress = AlbumVideoView.this.mVideoProgress;
                // Clears the paused flag before the SDK play call.
                mIsNotPlaying = false;
                int code = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                observableEmitter.onNext(code);

            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if (code >= 0) {

                } else {

                }
            }
        }).subscribe();
    }

    /**
     * 重置播放窗口
     *
     * @param width  宽
     * @param height 高
     */
    private void resizeSKYLiveStreamingPlayer(int width, int height) {
        // Called on the single-thread scheduler from surfaceChanged.
        skyStreamPlayerUtil.vodOnSizePlayerSDK(mSessionId, width, height);
    }



    private void logoutSKYLiveStreamingPlayer() {
        // Pauses the SDK session through destroyPlayerInOrder.
        destroyPlayerInOrder(PLAYER_STATE_LOGIN_UP_OR_LOGOUT);
    }

    /**
     * 销毁播放器
     */

    private void destroySKYLiveStreamingPlayer() {
        destroyPlayerInOrder(PLAYER_STATE_CREATE_OR_DESTROY);
    }

    public void play() {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                // After playback ends progress is reset to 0, so play first seeks to 1, clamped to
                // the duration; that seek also reports the position to the ProgressListener from
                // the scheduler thread.
                if (mVideoProgress == 0) {
                    seekTo(1);
                }
                mIsNotPlaying = false;
                int code = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                observableEmitter.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if (code >= 0) {

                } else {

                }
            }
        }).subscribe();
    }

    public void pause(boolean isOnClick) {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                // Only a pause with isOnClick true marks the view as not playing.
                if (isOnClick) {
                    mIsNotPlaying = true;
                }
                int code = skyStreamPlayerUtil.vodPausePlayerSDK(mSessionId);
                observableEmitter.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if (code >= 0) {

                } else {

                }
            }
        }).subscribe();
    }

    /**
     * 跳转到指定位置
     *
     * @param msec 播放时间点
     */
    public void seekTo(int msec) {
        // Clamps to 0..mVideoDuration before seeking: a duration of 5000 turns 7000 into 5000, and
        // with the duration still 0 every position becomes 0. The listener gets the clamped
        // position whatever code the SDK returns.
        if (msec < 0) {
            msec = 0;
        }
        if (msec > mVideoDuration) {
            msec = mVideoDuration;
        }

        int code = skyStreamPlayerUtil.vodSeekPlayerSDK(mSessionId, msec);
        setProgress(msec);
    }

    private int getDuration() {
        // Read from the SDK for the current session; initProgressBar calls these three getters.
        return skyStreamPlayerUtil.vodGetDuration(mSessionId);
    }

    private int getW() {
        return skyStreamPlayerUtil.vodGetVideoWidth(mSessionId);
    }

    private int getH() {
        return skyStreamPlayerUtil.vodGetVideoHeight(mSessionId);
    }

    public void todoHandleFPS() {
        // Only even counts draw: calls 1, 2, 3, 4 draw on 2 and 4, so the SDK draws at half the
        // callback rate.
        kRenderCount = kRenderCount + 1;
        if (kRenderCount % 2 != 0) {
            return;
        }
        if (mSessionId != 0) {
            skyStreamPlayerUtil.vodOnDrawPlayerSDK(mSessionId);
        }
    }

    /**
     * Keeps itself registered with the Choreographer: it re-posts while playback is stopped and on
     * every frame with a new timestamp, and each new timestamp also counts a render tick.
     */
    public class FPSFrameCallBack implements Choreographer.FrameCallback {
        private long lastFps = 0;

        @Override
        public void doFrame(long l) {
            if (mIsNotPlaying) {
                Choreographer.getInstance().postFrameCallback(this);
            }
            if (lastFps != l) {
                todoHandleFPS();
                lastFps = l;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }

    public void setDeviceQid(String deviceQid) {
        this.deviceQid = deviceQid;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * 处理播放进度消息
     *
     * @param msg MSG
     */
    private void todoHandleMsg(Message msg) {
        // Updates are ignored while seeking, and negative positions become 0.
        if (mIsSeeking) {
            return;
        }
        int progress = (int) msg.obj;
        if (progress < 0) {
            progress = 0;
        }
        // A position equal to the duration marks the end: the view is marked not playing, a
        // button-style pause is started from the main thread, and the listener and mVideoProgress
        // go back to 0 so the next play seeks to 1.
        if (progress == mVideoDuration) {
            mIsNotPlaying = true;
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                    pause(true);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            setProgress(0);
            mVideoProgress = 0;
        } else {
            setProgress(progress);
        }
    }

    /**
     * 设置进度(刷新进度条)
     *
     * @param progress 当前播放进度
     */
    private void setProgress(int progress) {
        mProgressListener.onProgress(progress);
    }

    @Override
    public void OnSessionDataStream(byte[] data, int offset, int size, int session) {
    }

    @Override
    public void OnActionModel(Object o) {
        // The SDK passes a map whose vodTime string holds the position; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        HashMap hashMap = (HashMap) o;
        String str = (String) hashMap.get("vodTime");
        if (!TextUtils.isEmpty(str)) {
            int currPoint = Integer.valueOf(str);
            // Positions within 200 of a known duration are sent as the duration itself so the end
            // is caught: duration 60000 and vodTime 59850 give 150 < 200, so 60000 is sent.
            if (mVideoDuration > 0 && mVideoDuration - currPoint < 200) {
                Message message = new Message();
                message.obj = mVideoDuration;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = currPoint;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void OnSessionData(Object o) {
        HashMap hashMap = (HashMap) o;
        String rendVideoNumber = (String) hashMap.get("rendVideoNumber");
        String renderingStatus = (String) hashMap.get("renderingStatus");
    }

    public void changeSurfaceSize(int size) {
        changeWPTCSurfaceSize(size);
    }

    public void changeWPTCSurfaceSize(int size) {
        // The surface keeps its size until the property step has set the video width.
        if (mVideoWidth == 0) {
            return;
        }
        // Sizes line_view and the surface for the current orientation; in both branches the
        // surface buffer is fixed to the video resolution and the layout scales it.
        int ScreenW = getResources().getDisplayMetrics().widthPixels;
        int ScreenH = getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);
        // Portrait: the container and the surface take the full screen width and the height
        // computed below to keep the video aspect.
        if (isPortrait) {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);

            int surfaceViewWidth = ScreenUtils.getScreenWidth(mContext);

            int width = mVideoWidth;
            int height = mVideoHeight;
            // The height keeps the video aspect at full screen width, using integer division. A
            // 1080 px width with 1920x1080 video gives 1080*1080/1920 = 607. The check at the top
            // keeps mVideoWidth non-zero here, so the division cannot throw ArithmeticException.
            int surfaceViewHeight = surfaceViewWidth * height / width;
            FrameLayout.LayoutParams SurfaceViewParams = (FrameLayout.LayoutParams) line_view.getLayoutParams();
            SurfaceViewParams.width = surfaceViewWidth;
            SurfaceViewParams.height = surfaceViewHeight;
            SurfaceViewParams.width = surfaceViewWidth;
            line_view.setLayoutParams(SurfaceViewParams);
            line_view.invalidate();
            LinearLayout.LayoutParams SurfaceViewParams2 = (LinearLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
            SurfaceViewParams2.width = surfaceViewWidth;
            SurfaceViewParams2.height = surfaceViewHeight;
            mVideoSurfaceView.setLayoutParams(SurfaceViewParams2);
            mVideoSurfaceView.setStartTop(-1);
            mVideoSurfaceView.setFatherW_H(surfaceViewWidth, surfaceViewHeight);
        } else {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            //横屏
            int surfaceViewHeight = ScreenUtils.getScreenHeight(mContext);
            int surfaceViewWidth = ScreenUtils.getScreenWidth(mContext);
            int liveWidth = mVideoWidth;
            int liveHeight = mVideoHeight;
            float widthScale = surfaceViewWidth * 1.0f / liveWidth;
            float heightScale = surfaceViewHeight * 1.0f / liveHeight;
            int finalScaleWidth = 0;
            int finalScaleHeight = 0;
            if (widthScale > heightScale) {
                finalScaleWidth = (int) (liveWidth * heightScale);
                finalScaleHeight = surfaceViewHeight;
            } else {
                finalScaleHeight = (int) (liveHeight * widthScale);
                finalScaleWidth = surfaceViewWidth;
            }

            FrameLayout.LayoutParams SurfaceViewParams = (FrameLayout.LayoutParams) line_view.getLayoutParams();
            SurfaceViewParams.width = surfaceViewWidth;
            SurfaceViewParams.height = surfaceViewHeight;
            line_view.setLayoutParams(SurfaceViewParams);
            line_view.invalidate();

            LinearLayout.LayoutParams SurfaceViewParams2 = (LinearLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
            SurfaceViewParams2.width = finalScaleWidth;
            SurfaceViewParams2.height = finalScaleHeight;
            mVideoSurfaceView.setLayoutParams(SurfaceViewParams2);
            mVideoSurfaceView.setStartTop(-1);
            mVideoSurfaceView.setFatherW_H(surfaceViewWidth, surfaceViewHeight);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface ProgressListener {
        void onProgress(int progress);// 播放进度

        void onDutation(int duration);// 总时长
    }

    /**
     * Receives 1 when the button starts playback and 0 when it pauses.
     */
    public interface PlayAndPauseListener {
        void PlayAndPauseListener(int state);// 播放、暂停
    }

}
