/*
 * Wraps the stream player SDK in a RelativeLayout that shows one recorded video on a SurfaceView,
 * with a centred play button and loading spinner drawn over it. createPlayer queues the SDK setup
 * steps on RxJava's single-thread scheduler: create a session, set rendering properties, open it
 * with device and user info, then play. Because they share that one thread, they run one at a time
 * in that order, and each later step sees the session id that the first one stored; destroyPlayer
 * queues the matching destroy the same way. Results come back on the main thread, where
 * initProgressBar reads the duration and video size from the SDK and changeSurfaceSize sizes the
 * black frame and the surface for the device model, the orientation and the video shape. Progress
 * reports arrive from the SDK through OnActionModel, pass through a Handler and go to the
 * ProgressListener, while drag and pinch gestures change the session's render angles and scale.
 */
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

/**
 * Also receives the SDK's callbacks through IPlayerOnActionModel, since initVodPlayerSDK is given
 * this view; OnActionModel is the callback here that changes state.
 */
public class QCloudVideoView extends RelativeLayout implements IPlayerOnActionModel {

    private static final String TAG = "<QCloudVideoView>";

    /**
     * Obtained from getInstance() on the first createPlayer and set back to null only after the
     * SDK reports a successful destroy, so a later createPlayer fetches it again. Most methods use
     * it without a null check, so they are valid only between createPlayer and that destroy.
     */
    public SKYStreamPlayerUtil skyStreamPlayerUtil = null;
    private FPSFrameCallBack mFpsFrameCallBack = null;

    /**
     * Session handle returned by initVodPlayerSDK; 0 means no session. cancelPlayer, stopPlayer,
     * pausePlayer, resumePlayer, destroyPlayer and the gesture handlers return early on 0. It is
     * written on the single scheduler thread and cleared on the main thread.
     */
    public long mSessionId = 0;
    private int kRenderCount = 0;

    /**
     * Set by pause(true) and when progress reaches the end; play and the setup play step set it
     * back to false. The play button click and onCreate branch on it.
     */
    public boolean mIsNotPlaying = false;//是否播放

    /**
     * Filled by initProgressBar from the SDK and 0 until then. While it is 0, seekTo clamps every
     * position to 0, showPlayBtn(true) changes nothing and OnActionModel never takes its near-end
     * branch.
     */
    public int mVideoDuration = 0;//总时长
    private int mVideoHeight = 0;//播放的视频高度
    private int mVideoWidth = 0;//播放的视频宽度
    public int mVideoProgress = 0;//播放的当前时间

    public boolean mIsSeeking = false;//是否正在拖动进度条

    private String mVideoPath = "";//播放的路径qid

    /**
     * Size mode passed to createPlayer; SURFACE_INIT (-1) sizes the layout from the display
     * metrics and any other value from the activity's decor view.
     */
    private int mSize = -1;

    /**
     * Render view angles sent to the SDK: index 0 changes with horizontal drags and index 1 with
     * vertical drags. A pinch reloads both from the SDK, so the next drag continues from the SDK's
     * angles.
     */
    float[] floats = {0.0f, 0.0f};

    /**
     * Bounds for the pinch scale sent to vodSetRenderViewScale; onScale clamps every value into
     * SCALE_MIN..SCALE_MAX.
     */
    float SCALE_MAX = 4.0f;
    float SCALE_MIN = 1.0f;
    float SCALE_MIDDLE = 2.0f;

    /**
     * Ratio of drag distance to angle change: a 10 px drag moves an angle by 3.
     */
    float MOVE_FACTOR = 0.3f;
    /**
     * Set true by onCreate as soon as the setup steps are queued, before any of them has run.
     */
    public boolean sdkIsDone = false;

    CameraType cameraType = CameraType.LBP;

    private String deviceModel = "";
    private String deviceQid = "";
    private String userId;
    /**
     * Toggles on mIsNotPlaying. When paused, it shows the spinner, reports 1 and plays; otherwise
     * it reports 0 and pauses with status true, so the flag flips. mPlayAndPauseListener must be
     * set before the button can be clicked.
     */
    View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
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
    public ProgressBar mProgressBar;
    public ImageButton btPlay;
    FrameLayout content;
    FrameLayout frame;
    private GestureDetector detector;

    Timer timer;
    private boolean isDestoryed = false;

    /**
     * Each SDK call here is posted to Schedulers.single(), the same one-thread queue as the setup
     * and teardown steps, so surface events run in order with those steps rather than alongside
     * them.
     */
    SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            long start = System.currentTimeMillis();
            // Binds the surface to the session, using this view's width and height as they are
            // when the queued task runs.
            Observable.create(emitter -> {
                skyStreamPlayerUtil.vodSetRenderView(mSessionId, mVideoSurfaceView.getHolder().getSurface(), getWidth(), getHeight(), 0, 0, "", 0);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.single()).subscribe();
            // Runs at once on the main thread, because it changes layout params, and does not wait
            // for the queued binding.
            changeSurfaceSize(mSize);
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
            // Passes the surface's new pixel size to the SDK through the same queue.
            Observable.create(emitter -> resizeSKYLiveStreamingPlayer(width, height))
                    .subscribeOn(Schedulers.single())
                    .subscribe();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Observable.create(emitter -> {
                // Detaches the surface only while a session exists; with mSessionId 0 the task
                // does nothing.
                if (mSessionId != 0) {
                    skyStreamPlayerUtil.vodRemoveRenderView(mSessionId);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }


    };


    /**
     * 当前渲染帧刷新回调
     */
    public class FPSFrameCallBack implements Choreographer.FrameCallback {

        private long lastFps = 0;

        @Override
        public void doFrame(long frameTimeNanos) {
            if (mIsNotPlaying) {
                Choreographer.getInstance().postFrameCallback(this);
            }
            if (lastFps != frameTimeNanos) {
                todoHandleFPS();
                lastFps = frameTimeNanos;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }

    private PlayAndPauseListener mPlayAndPauseListener;
    private Activity mContext;

    public void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }

    public void setPlayAndPauseListener(PlayAndPauseListener listener) {
        mPlayAndPauseListener = listener;
    }

    public interface ProgressListener {
        void onProgress(int progress);

        void onDutation(int duration);
    }

    public interface PlayAndPauseListener {
        void PlayAndPauseListener(int playAndPause);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. Returns
     * null for a null context or when no Activity is in the chain. The constructors keep the
     * result in mContext, which changeCameraSurfaceSize uses for the decor view size.
     */
    public static Activity getActivityFromView(Context context) {
        if (context != null) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public QCloudVideoView(Context context) {
        super(context);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    public QCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    private ProgressListener mProgressListener;
    private CustomSurfaceView mVideoSurfaceView;

    /**
     * Builds the view tree once: content (white, full width, top-aligned) holds frame (black),
     * which holds the video surface. The play button and spinner are added after content, so they
     * draw above it, centred in this layout. LayoutParams here means RelativeLayout's.
     */
    private void init(Context context) {
        content = new FrameLayout(context);
        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl.addRule(ALIGN_PARENT_TOP);
        content.setBackgroundColor(Color.parseColor("#FFFFFF"));
        content.setId(generateViewId());
        addView(content, fl);

        frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.parseColor("#000000"));
        // Added with no params, so content gives frame default FrameLayout.LayoutParams, which the
        // resize methods later cast and change.
        content.addView(frame);

        mVideoSurfaceView = new CustomSurfaceView(context);
        mVideoSurfaceView.getHolder().addCallback(mHolderCallback);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        // FrameLayout replaces these RelativeLayout params with its own FrameLayout.LayoutParams
        // when it adds the view, which is why the resize methods can cast the surface's params to
        // that type.
        frame.addView(mVideoSurfaceView, params);
        btPlay = new ImageButton(context);
        btPlay.setBackgroundResource(R.mipmap.events_icon_play);
        LayoutParams btParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btParams.addRule(CENTER_IN_PARENT);
        btPlay.setLayoutParams(btParams);

        addView(btPlay);


        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.bg_progressbar));
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mProgressBar.setMinimumWidth(Utils.dp2px(getContext(), 100));
        mProgressBar.setMinimumHeight(Utils.dp2px(getContext(), 100));
        progressParams.addRule(CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(progressParams);

        addView(mProgressBar);

        // Starts in the loading state: spinner shown, play button hidden.
        showPlayBtn(false);
        btPlay.setOnClickListener(mOnClickListener);

        // Only onScroll acts; fling and single tap fall back to the default, and double tap
        // returns false.
        detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            /**
             * 滑动
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            //拖动时调整画面角度
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float e1x = e1.getX();
                float e1y = e1.getY();
                float e2x = e2.getX();
                float e2y = e2.getY();

                float e1Rx = e1.getRawX();
                float e1Ry = e1.getRawY();
                float e2Rx = e2.getRawX();
                float e2Ry = e2.getRawY();

                // distanceX is the previous x minus the current x. A drag 10 px to the left gives
                // distanceX 10 and adds 3 to floats[0]; a drag 10 px up gives distanceY 10 and
                // subtracts 3 from floats[1].
                floats[0] -= (-distanceX * MOVE_FACTOR);
                floats[1] += (-distanceY * MOVE_FACTOR);

                // With no session, the angles still accumulate but are not sent.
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

        // preScale carries the scale from one pinch to the next; scale is the value sent during
        // the current pinch.
        scaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            private float scale;
            private float preScale = 1.0f;

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // The last scale of this gesture becomes the base for the next one.
                preScale = scale;
                super.onScaleEnd(detector);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return super.onScaleBegin(detector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float previousSpan = detector.getPreviousSpan();//缩放之前的两个点的距离
                float currentSpan = detector.getCurrentSpan();//当前两个点之间的距离
                // The span change is turned into scale at 1/1000 per pixel, added to preScale.
                // With preScale 1.0, fingers spreading from 300 to 500 px give 1.2, and pinching
                // from 500 to 100 px gives 0.6, which is clamped to 1.0.
                if (currentSpan < previousSpan) {//缩小
                    scale = preScale - (previousSpan - currentSpan) / 1000;
                    if (scale < SCALE_MIN) {
                        scale = SCALE_MIN;
                    }
                } else {//扩大
                    scale = preScale + (currentSpan - previousSpan) / 1000;
                    if (scale > SCALE_MAX) {
                        scale = SCALE_MAX;
                    }
                }
                if (mSessionId != 0) {
                    skyStreamPlayerUtil.vodSetRenderViewScale(mSessionId, scale);
                    float[] floats1 = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId);
                    floats[0] = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[0];
                    floats[1] = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[1];
                }
                // Returning false tells ScaleGestureDetector that the event was not handled, so
                // getPreviousSpan keeps the span from the start of the pinch. The span change
                // above is therefore measured across the whole gesture, not per event.
                return false;
            }

        });
    }

    /**
     * Unlike the other controls, calls the SDK directly on the calling thread instead of through
     * the single queue.
     */
    public void cancelPlayer() {
        if (mSessionId == 0) {
            return;
        }

        if (isDestoryed) {
            return;
        }
        skyStreamPlayerUtil.vodCancelPlayerSDK(mSessionId);
    }


    /**
     * Uses the same guards as cancelPlayer; the stop itself is queued.
     */
    public void stopPlayer() {
        if (mSessionId == 0) {
            return;
        }
        if (isDestoryed) {
            return;
        }
        stop();
    }

    /**
     * Only logs the result code on the main thread; a negative code changes no state.
     */
    private void stop() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                int code = skyStreamPlayerUtil.vodStopPlayerSDK(mSessionId);
                e.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                if (code >= 0) {
                    LogUtil.e("VopPlayer" + 1 + "stop coming  ok change UI ... ..." + code);
                } else {
                    LogUtil.e("VopPlayer" + 2 + "stop coming fail ... ..." + code);
                }
            }
        }).subscribe();
    }

    /**
     * Call setDeviceQid, setDeviceModel and setUserId first, because the queued steps read them
     * when they run.
     */
    public void createPlayer(String qid, int size) {
        this.mSize = size;
        mVideoPath = qid;
        isDestoryed = false;
        mVideoSurfaceView.setVisibility(View.VISIBLE);
        // The log path is set each time the SDK reference is fetched: on the first call, and again
        // after a successful destroy has cleared the reference.
        if (null == skyStreamPlayerUtil) {
            skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
            skyStreamPlayerUtil.setSDKLogSavaePath(AssetsTools.PLAYER_LOG_PATH);
        }
        onCreate();
    }

    /**
     * The surface is hidden even when there is nothing to destroy.
     */
    public void destroyPlayer() {
        mVideoSurfaceView.setVisibility(View.INVISIBLE);
        if (skyStreamPlayerUtil == null) {
            return;
        }

        if (mSessionId == 0) {
            return;
        }

        if (isDestoryed) {
            return;
        }
        // isDestoryed is set back to false by createPlayer. Until then, cancelPlayer,
        // stopPlayer and destroyPlayer do nothing for this view.
        isDestoryed = true;
        onDestroy();

    }

    /**
     * Runs on the main thread after the open step. Reads the duration, width and height for the
     * session from the SDK, replacing the camera-type sizes that the property step set. With no
     * device model, the layout is redone here with those sizes.
     */
    private void initProgressBar() {
        mVideoDuration = getDuration();
        mVideoHeight = getH();
        mVideoWidth = getW();

        if (TextUtils.isEmpty(deviceModel)) {
            changeSurfaceSize(mSize);
        }
        if (mProgressListener != null) {
            mProgressListener.onDutation(mVideoDuration);
        }
    }


    /**
     * Passes false, so mIsNotPlaying keeps its value and the play/pause toggle state is unchanged.
     */
    public void pausePlayer() {
        if (mSessionId == 0) {
            return;
        }
        pause(false);
    }

    /**
     * Goes through play, so a video whose mVideoProgress is 0 first seeks to 1.
     */
    public void resumePlayer() {
        if (mSessionId == 0)
            return;


        play();
    }

    //按状态执行：1 初始化SDK，3 登录，4 开启播放
    private void createPlayerInOrder(int state) {

        // Runs the chosen step directly on the calling thread. 1 creates the session, loads the
        // logo bitmap from the assets cache and turns the time and logo layers on; 3 opens the
        // session only when both qid and model are set; 4 plays. Any other value, including 2,
        // does nothing.
        switch (state) {

            case PLAYER_STATE_ALLOC_OR_DEALLOC:
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, this);
                String oldPath = AssetsTools.getAssetsCacheFile(getContext(), "livestream_toucan_logo@3x.bmp");
                skyStreamPlayerUtil.setLogoAndPosition(oldPath, null);
                skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                break;
            case PLAYER_STATE_LOGIN_UP_OR_LOGOUT:
                HashMap<String, String> userInfo = new HashMap<>();
                if (!TextUtils.isEmpty(deviceQid) && !TextUtils.isEmpty(deviceModel)) {
                    userInfo.put("Qid", deviceQid);
                    userInfo.put("Model", deviceModel);
                    userInfo.put("UserId", userId);
                    skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, userInfo);
                }
                break;
            case PLAYER_STATE_CALLUP_OR_HANGUP:
                skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                break;
        }
    }

    /**
     * false shows the spinner and hides the button. true hides the spinner and shows the button
     * only once mVideoDuration is non-zero; otherwise it leaves both as they are. Thread switching
     * comes from RxUtil's transformer.
     */
    public void showPlayBtn(boolean show) {
        Observable.just(show)
                .compose(RxUtil.applySchedulersRx2Io())
                .subscribe(isShow -> {
                    if (!isShow) {
                        mProgressBar.setVisibility(VISIBLE);
                        btPlay.setVisibility(GONE);
                    } else if (mVideoDuration != 0) {
                        mProgressBar.setVisibility(GONE);
                        btPlay.setVisibility(VISIBLE);
                    }
                });
    }

    /**
     * Maps the states onto two SDK calls: 1 and 2 destroy the session, while 3 and 4 only pause
     * it; other values do nothing. Runs on the calling thread.
     */
    private void destroyPlayerInOrder(int state) {

        switch (state) {

            case PLAYER_STATE_ALLOC_OR_DEALLOC:
            case PLAYER_STATE_CREATE_OR_DESTROY:
                skyStreamPlayerUtil.vodDestroyPlayerSDK(mSessionId);
                break;
            case PLAYER_STATE_LOGIN_UP_OR_LOGOUT:
            case PLAYER_STATE_CALLUP_OR_HANGUP:
                skyStreamPlayerUtil.vodPausePlayerSDK(mSessionId);
                break;
        }
    }


    /**
     * First step on the queue: creates the session for mVideoPath, stores its id, then sets the
     * time and logo layer switches.
     */
    private void allocSKYLiveStreamingPlayer() {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, QCloudVideoView.this);
                // Layer switches by case: no device qid gives 0,0; a qid with no entry in
                // AppStatusUtils' camera settings map gives 1,1; otherwise the setting's water
                // flag and 1. No branch emits, so this task has no result handler.
                if (TextUtils.isEmpty(deviceQid)) {
                    skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 0, 0);
                    return;
                }
                CameraSettingBean cameraSettingBean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(deviceQid);

                LogUtil.e("enableTimeLayerLogo cameraSettingBean ==" + cameraSettingBean);

                if (cameraSettingBean == null) {
                    skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                    return;
                }
                LogUtil.e("enableTimeLayerLogo cameraSettingBean getWaterEnable==" + cameraSettingBean.getWaterEnable());
                skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, cameraSettingBean.getWaterEnable(), 1);
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    private void onDestroy() {

        deallocSKYLiveStreamingPlayer();
    }

    /**
     * Queues vodDestroyPlayerSDK behind any pending steps. With no session, it reports -1, which
     * takes the failure branch and leaves state as it was.
     */
    private void deallocSKYLiveStreamingPlayer() {
        Log.d("VopPlayer", "dealloc coming start mSessionId ... ..." + mSessionId);

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                if (mSessionId == 0) {
                    e.onNext(-1);
                    return;
                }

                int code = skyStreamPlayerUtil.vodDestroyPlayerSDK(mSessionId);
                Log.d("VopPlayer", "dealloc coming ... ...");

                e.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                // Only a non-negative code resets the session id and video size and drops the SDK
                // reference. On failure they stay, and isDestoryed stays true, so destroyPlayer
                // will not try again until createPlayer runs.
                if (code >= 0) {
                    LogUtil.e("VopPlayer" + 3 + "vodDestroyPlayerSDK ok change UI ... ..." + code);
                    mSessionId = 0;

                    mVideoWidth = 0;
                    mVideoHeight = 0;
                    skyStreamPlayerUtil = null;

                } else {

                    LogUtil.e("VopPlayer4", "vodDestroyPlayerSDK fail ... ..." + code);
                }
            }
        }).subscribe();
    }


    /**
     * Each step below is a separate task on Schedulers.single(), so they run one at a time in this
     * order, and each sees mSessionId as the alloc step left it. The play step is queued only
     * while mIsNotPlaying is false.
     */
    private void onCreate() {
        long start = System.currentTimeMillis();
        allocSKYLiveStreamingPlayer();
        setPropertySKYLiveStreamingPlayer();
        loginSKYLiveStreamingPlayer();
        sdkIsDone = true;

        if (!mIsNotPlaying) {
            callUpSKYLiveStreamingPlayer();
        }
    }

    private void setPropertySKYLiveStreamingPlayer() {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {

                int code = -1;

                // The camera type's width and height are used only until initProgressBar
                // overwrites them with the SDK's values.
                cameraType = DeviceHelpUtil.getCameraType(deviceModel);
                mVideoHeight = cameraType.getVideoHeight();
                mVideoWidth = cameraType.getVideoWidth();
                // With no device model, no rendering property is set and the code stays -1. A
                // model whose camera type is square gets the shape-distortion rendering; other
                // models get the call with zero and null arguments.
                if (!TextUtils.isEmpty(deviceModel)) {
                    if (mVideoHeight == mVideoWidth) {
                        Rect rect = new Rect();
                        rect.left = 1;
                        rect.top = 2;
                        rect.right = 3;
                        rect.bottom = 4;
                        code = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId, 5, 1, "OpenGLShapeDistortionRendering", null, 0, rect);
                    } else {
                        code = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId, 0, 0, null, null, 0, null);
                    }
                }
                e.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                if (code >= 0) {

                } else {
                }
            }
        }).subscribe();
    }

    /**
     * Opens the session only when both device qid and model are set; userId may be null and is put
     * into the map as it is. Whatever the code, initProgressBar runs next on the main thread.
     */
    private void loginSKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {

                HashMap<String, String> userInfo = new HashMap<>();

                int code = -1;

                if (!TextUtils.isEmpty(deviceQid) && !TextUtils.isEmpty(deviceModel)) {
                    userInfo.put("Qid", deviceQid);
                    userInfo.put("Model", deviceModel);
                    userInfo.put("UserId", userId);
                    code = skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, userInfo);
                }

                e.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                initProgressBar();
                if (code >= 0) {
                } else {
                }
            }
        }).subscribe();
    }

    /**
     * Play step of the setup queue: clears mIsNotPlaying before asking the SDK to play. The
     * one-element array holds the code, which is also emitted.
     */
    private void callUpSKYLiveStreamingPlayer() {

        final int[] code = new int[1];
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                mIsNotPlaying = false;
                code[0] = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                e.onNext(code[0]);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                if (code >= 0) {

                } else {

                }
            }
        }).subscribe();

    }


    /**
     * Runs on the single queue from surfaceChanged; w and h are the surface's new pixel size.
     */
    private void resizeSKYLiveStreamingPlayer(final int w, final int h) {
        skyStreamPlayerUtil.vodOnSizePlayerSDK(mSessionId, w, h);
    }


    /**
     * Logout maps to a pause and destroy maps to a full destroy, both through destroyPlayerInOrder
     * on the calling thread.
     */
    private void logoutSKYLiveStreamingPlayer() {

        destroyPlayerInOrder(PLAYER_STATE_LOGIN_UP_OR_LOGOUT);
    }

    private void destroySKYLiveStreamingPlayer() {

        destroyPlayerInOrder(PLAYER_STATE_CREATE_OR_DESTROY);
    }


    /**
     * Queued on the single thread. The seek and progress update inside also run there, so in that
     * case the ProgressListener is called off the main thread.
     */
    public void play() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // mVideoProgress is 0 at start and after the end is reached. Seeking to 1 is
                // clamped by seekTo, so with a duration still 0 it seeks to 0.
                if (mVideoProgress == 0) {
                    seekTo(1);
                }
                mIsNotPlaying = false;
                int code = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                e.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                if (code >= 0) {
                } else {
                }
            }
        }).subscribe();
    }

    /**
     * status true records a user pause by setting mIsNotPlaying; false pauses the SDK without
     * touching the flag.
     */
    public void pause(boolean status) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                if (status) {
                    mIsNotPlaying = true;
                }
                int code = skyStreamPlayerUtil.vodPausePlayerSDK(mSessionId);
                e.onNext(code);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                if (code >= 0) {

                } else {
                }
            }
        }).subscribe();
    }

    /**
     * Clamps to 0..mVideoDuration before seeking: with a duration of 120, -5 becomes 0 and 150
     * becomes 120. Runs on the caller's thread and reports the clamped value to the
     * ProgressListener, which must be set.
     */
    public void seekTo(int pos) {
        pos = pos <= 0 ? 0 : pos;
        pos = pos > mVideoDuration ? mVideoDuration : pos;
        skyStreamPlayerUtil.vodSeekPlayerSDK(mSessionId, pos);
        setProgress(pos);//更新进度条
    }

    /**
     * Direct SDK reads for the current session, used by initProgressBar.
     */
    private int getDuration() {
        return skyStreamPlayerUtil.vodGetDuration(mSessionId);
    }

    private int getW() {
        return skyStreamPlayerUtil.vodGetVideoWidth(mSessionId);
    }

    private int getH() {
        return skyStreamPlayerUtil.vodGetVideoHeight(mSessionId);
    }


    /**
     * Odd calls return at once, so the SDK is asked to draw on calls 2, 4, 6 and so on. The count
     * keeps rising even with no session.
     */
    public void todoHandleFPS() {
        kRenderCount++;
        if ((kRenderCount % 2) != 0) {
            return;
        }

        if (mSessionId == 0) {
            return;
        }

        skyStreamPlayerUtil.vodOnDrawPlayerSDK(mSessionId);

    }

    /**
     * Read by changeSurfaceSize and by the queued setup steps when they run, so set before
     * createPlayer.
     */
    public void setDeviceQid(String qid) {
        deviceQid = qid;
    }

    public void setDeviceModel(String model) {
        deviceModel = model;
    }

    /**
     * Step ids for createPlayerInOrder and destroyPlayerInOrder; 2 has a case only on the destroy
     * side.
     */
    private static final int PLAYER_STATE_ALLOC_OR_DEALLOC = 1;
    private static final int PLAYER_STATE_CREATE_OR_DESTROY = 2;
    private static final int PLAYER_STATE_LOGIN_UP_OR_LOGOUT = 3;
    private static final int PLAYER_STATE_CALLUP_OR_HANGUP = 4;

    /**
     * Values for createPlayer's size. Only SURFACE_INIT is compared in the layout code; every
     * other value means the decor view's size.
     */
    public static final int SURFACE_INIT = -1;
    public static final int SURFACE_BEST_FIT = 0;
    public static final int SURFACE_FILL = 3;
    public static final int SURFACE_16_9 = 4;
    public static final int SURFACE_4_3 = 5;
    /**
     * Built with the no-argument Handler constructor at field initialisation, so it delivers on
     * the looper of the thread that constructs the view.
     */
    private MyHandler mHandler = new MyHandler(this);

    private ScaleGestureDetector scaleGestureDetector;


    /**
     * Holds the view weakly, so queued progress messages do not keep a detached view alive;
     * messages for a collected view are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<QCloudVideoView> mWeakReference;

        MyHandler(QCloudVideoView instance) {
            this.mWeakReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() == null) {
                return;
            }
            mWeakReference.get().todoHandleMsg(msg);

        }
    }

    /**
     * Drops reports while the user drags the seek bar. The payload is the boxed int set by
     * OnActionModel, and negative values become 0.
     */
    private void todoHandleMsg(Message msg) {
        if (mIsSeeking) return;

        int progress = (int) msg.obj;
        progress = progress < 0 ? 0 : progress;
        // Reaching the duration counts as the end: the video is marked paused, pause(true) is
        // queued, and progress and mVideoProgress go back to 0, so the next play seeks to the
        // start again.
        if (progress == mVideoDuration) {
            mIsNotPlaying = true;
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) {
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
     * Calls the listener directly, so a ProgressListener must be set before any progress arrives.
     */
    private void setProgress(int progress) {
        mProgressListener.onProgress(progress);
    }

    @Override
    public void OnSessionDataStream(byte[] bytes, int i, int i1, int i2) {

    }

    /**
     * The SDK passes a map of strings; only vodTime is used.
     */
    @Override
    public void OnActionModel(final Object statusMap) {
        HashMap<String, String> mapStatus = (HashMap<String, String>) statusMap;

        String vodTimeForSecond = mapStatus.get("vodTime");

        if (!TextUtils.isEmpty(vodTimeForSecond)) {
            int seconds = Integer.valueOf(vodTimeForSecond);
            //接近结尾时按播放结束处理
            if (mVideoDuration > 0 && mVideoDuration - seconds < 200) {
                Message message = new Message();
                message.obj = mVideoDuration;
                // The message is sent, so the progress update runs on the handler's looper, not on
                // whichever thread delivered this SDK callback.
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = seconds;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void OnSessionData(Object statusHashMap) {
        HashMap<String, String> mapStatusChange = (HashMap<String, String>) statusHashMap;

        String rendVideoNumber = mapStatusChange.get("rendVideoNumber");
        String renderingStatus = mapStatusChange.get("renderingStatus");
    }


    /**
     * Chooses the layout by device model: WPT models use changeWPTCSurfaceSize, and all others use
     * the camera layout.
     */
    public void changeSurfaceSize(int size) {
        if (DeviceHelpUtil.isWPT(deviceModel)) {
            changeWPTCSurfaceSize(size);
            return;
        }
        changeCameraSurfaceSize(size);
    }


    /**
     * Fits the black frame to the screen and places the surface in it, often larger than the
     * frame, based on orientation and on whether the video is square. Sizes go through layout
     * params, and the position is then forced with layout() 100 ms later.
     */
    public void changeCameraSurfaceSize(int size) {
        // get the dimensions of the display
        int surfaceWidth = 0;
        int surfaceHeight = 0;
        // SURFACE_INIT uses the full display size; other values use the activity window's decor
        // view, which is 0 before its first layout.
        if (size == SURFACE_INIT) {
            surfaceWidth = getResources().getDisplayMetrics().widthPixels;
            surfaceHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            surfaceWidth = mContext.getWindow().getDecorView().getWidth();
            surfaceHeight = mContext.getWindow().getDecorView().getHeight();
        }
        // If either side is 0, there is nothing to fit yet, so the layout is left unchanged.
        if (surfaceWidth * surfaceHeight == 0) {
            return;
        }

        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // Makes width the shorter side in portrait and the longer side in landscape: a 1080x2340
        // display reported while in landscape becomes 2340x1080.
        if ((surfaceWidth > surfaceHeight && isPortrait) || (surfaceWidth < surfaceHeight && !isPortrait)) {
            int temp = surfaceWidth;
            surfaceWidth = surfaceHeight;
            surfaceHeight = temp;
        }
        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);

        // Square videos take this branch, and so does a video whose width and height are both
        // still 0.
        if (mVideoHeight == mVideoWidth) {
            if (isPortrait) {
                // SurfaceView里面画面画布比例大小要根据视频做调整
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                // Portrait, square: the frame becomes a square of the screen width, and the
                // surface is twice that on each side, centred so it overhangs the frame by half
                // the width all round. For a width of 1080, the surface is 2160x2160 with left and
                // top at -540 and right and bottom at 1620.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceWidth;
                frame.setLayoutParams(lp);

                frame.invalidate();

                FrameLayout.LayoutParams surfaceLayoutParam = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceLayoutParam.width = surfaceWidth * 2;
                surfaceLayoutParam.height = surfaceWidth * 2;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = -(surfaceWidth * 2 - surfaceWidth) / 2;
                final int upDown = -(surfaceWidth * 2 - surfaceWidth) / 2;
                final int right = surfaceWidth + (surfaceWidth * 2 - surfaceWidth) / 2;
                final int bottom = surfaceWidth + (surfaceWidth * 2 - surfaceWidth) / 2;

                // Delayed so the explicit layout() runs after the layout pass that setLayoutParams
                // requests, so that pass does not override these edges.
                mVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoSurfaceView == null) {
                            return;
                        }
                        mVideoSurfaceView.layout(left, upDown, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);

                // After each layout change, the surface view is given the frame size and the
                // surface's own size with its right and bottom edges.
                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceWidth);
                mVideoSurfaceView.setInitW_H(surfaceWidth * 2, surfaceWidth * 2, right, bottom);

            } else {
                // SurfaceView里面画面画布比例大小要根据视频做调整
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                // Landscape, square: the frame fills the screen, and the surface is a square of
                // the long side, centred vertically. For 2340x1080, top is -630, bottom 1710, left
                // 0 and right 2340.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceHeight;
                frame.setLayoutParams(lp);

                frame.invalidate();

                FrameLayout.LayoutParams surfaceLayoutParam = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceLayoutParam.width = surfaceWidth;
                surfaceLayoutParam.height = surfaceWidth;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = (surfaceWidth - surfaceWidth) / 2;
                final int upDown = (surfaceHeight - surfaceWidth) / 2;
                final int right = surfaceWidth;
                final int bottom = surfaceHeight - upDown;

                mVideoSurfaceView.postDelayed(() -> {
                    if (mVideoSurfaceView == null) {
                        return;
                    }
                    mVideoSurfaceView.layout(left, upDown, right, bottom);
                    mVideoSurfaceView.invalidate();
                }, 100);

                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceHeight);
                mVideoSurfaceView.setInitW_H(surfaceWidth, surfaceWidth, right, bottom);
            }


        } else {
            if (isPortrait) {
                // SurfaceView里面画面画布比例大小要根据视频做调整
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                // Portrait, non-square: the frame is a square of the screen width, and the surface
                // keeps that full height with a width scaled by the video's width-to-height ratio.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceWidth;
                frame.setLayoutParams(lp);

                frame.invalidate();
                //设置surfaceview宽
                int sHeight = mVideoWidth * surfaceWidth / mVideoHeight;
                // For a 1920x1080 video on a 1080 px wide screen, the width is 1920*1080/1080 =
                // 1920 and the height 1080, placed at left -420 and right 1500 so the sides
                // overhang the frame equally. Requires a non-zero video height.
                FrameLayout.LayoutParams surfaceLayoutParam = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceLayoutParam.width = sHeight;
                surfaceLayoutParam.height = surfaceWidth;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = -(sHeight - surfaceWidth) / 2;
                final int upDown = 0;
                final int right = surfaceWidth + (sHeight - surfaceWidth) / 2;
                final int bottom = surfaceWidth;

                mVideoSurfaceView.postDelayed(() -> {
                    if (mVideoSurfaceView == null) {
                        return;
                    }
                    mVideoSurfaceView.layout(left, upDown, right, bottom);
                    mVideoSurfaceView.invalidate();
                }, 100);

                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceWidth);
                mVideoSurfaceView.setInitW_H(sHeight, surfaceWidth, right, bottom);

            } else {

                // Landscape, non-square: the frame fills the screen, and the surface keeps the
                // screen width with a height scaled by the video's aspect, centred vertically.
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceHeight;
                frame.setLayoutParams(lp);

                frame.invalidate();

                //设置surfaceview高
                int sHeight = mVideoHeight * surfaceWidth / mVideoWidth;
                // For a 2340x1080 screen and a 1920x1080 video, the height is 1080*2340/1920 =
                // 1316 with integer division, top is (1080-1316)/2 = -118 and bottom 1198, so it
                // overhangs equally at top and bottom.
                FrameLayout.LayoutParams surfaceLayoutParam = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceLayoutParam.width = surfaceWidth;
                surfaceLayoutParam.height = sHeight;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = 0;
                final int upDown = (surfaceHeight - sHeight) / 2;
                final int right = surfaceWidth;
                final int bottom = surfaceHeight - upDown;

                mVideoSurfaceView.postDelayed(
                        new Runnable() {
                            public void run() {
                                if (mVideoSurfaceView != null) {
                                    mVideoSurfaceView.layout(left, upDown, right, bottom);
                                    mVideoSurfaceView.invalidate();
                                }
                            }
                        }, 100);

                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceHeight);
                mVideoSurfaceView.setInitW_H(surfaceWidth, sHeight, right, bottom);
            }
        }
    }

    //wpt
    public void changeWPTCSurfaceSize(int size) {
        // The surface keeps its size until the property step has set the video width.
        if (mVideoWidth == 0) {
            return;
        }
        // get the dimensions of the display
        int surfaceWidth = 0;
        int surfaceHeight = 0;

        // The WPT layout always uses the display metrics, whatever size is, and has no zero-size
        // check on the display.
        surfaceWidth = getResources().getDisplayMetrics().widthPixels;
        surfaceHeight = getResources().getDisplayMetrics().heightPixels;

        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if ((surfaceWidth > surfaceHeight && isPortrait) || (surfaceWidth < surfaceHeight && !isPortrait)) {
            int temp = surfaceWidth;
            surfaceWidth = surfaceHeight;
            surfaceHeight = temp;
        }
        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);

        // Portrait: the frame is a square of the screen width, and the surface fits the video
        // inside it at full width, with equal bands above and below. For 1080 wide and a 1920x1080
        // video, the height is 1080*1080/1920 = 607, top 236 and bottom 843.
        if (isPortrait) {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate " + "isPortrait:" + isPortrait);
            // SurfaceView里面画面画布比例大小要根据视频做调整
            mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
            lp.width = surfaceWidth;
            lp.height = surfaceWidth;
            frame.setLayoutParams(lp);

            frame.invalidate();

            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
            //设置surfaceview高
            int sHeight = mVideoHeight * surfaceWidth / mVideoWidth;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + sHeight + " " + surfaceWidth);
            FrameLayout.LayoutParams surfaceLayoutParam = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
            surfaceLayoutParam.width = surfaceWidth;
            surfaceLayoutParam.height = sHeight;
            mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

            final int left = (surfaceWidth - surfaceWidth) / 2;
            final int upDown = (surfaceWidth - sHeight) / 2;
            final int right = left + surfaceWidth;
            final int bottom = upDown + sHeight;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + "0:" + upDown + ":" + surfaceWidth + ":" + bottom);
            mVideoSurfaceView.postDelayed(() -> {
                if (mVideoSurfaceView != null) {
                    mVideoSurfaceView.layout(left, upDown, right, bottom);
                    mVideoSurfaceView.invalidate();
                }
            }, 100);

            mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceWidth);
            mVideoSurfaceView.setInitW_H(surfaceWidth, sHeight, right, bottom);
        } else {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate " + "isPortrait:" + isPortrait);
            // SurfaceView里面画面画布比例大小要根据视频做调整
            mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
            lp.width = surfaceWidth;
            lp.height = surfaceHeight;
            frame.setLayoutParams(lp);

            frame.invalidate();

            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());

            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceHeight + " " + surfaceWidth);
            FrameLayout.LayoutParams surfaceLayoutParam = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
            //屏幕宽于视频时按视频尺寸显示
            int sHeight = surfaceHeight;
            int sWidth = surfaceWidth;
            // Landscape: when the screen is wider than the video, the surface is the video's own
            // pixel size centred in the frame; otherwise it fills the screen. For 2340x1080 and
            // 1920x1080, sHeight is 1080*1920/1920 = 1080, left 210, right 2130, top 0 and bottom
            // 1080.
            if (surfaceWidth > mVideoWidth) {
                sHeight = mVideoHeight * mVideoWidth / mVideoWidth;
                sWidth = mVideoWidth;
                surfaceLayoutParam.width = mVideoWidth;
                surfaceLayoutParam.height = sHeight;
            } else {
                surfaceLayoutParam.width = surfaceWidth;
                surfaceLayoutParam.height = surfaceHeight;
            }

            mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

            final int upDown = (surfaceHeight - sHeight) / 2;
            final int left = (surfaceWidth - sWidth) / 2;
            final int right = surfaceWidth - left;
            final int bottom = surfaceHeight - upDown;
            mVideoSurfaceView.postDelayed(new Runnable() {
                public void run() {
                    if (mVideoSurfaceView != null) {
                        mVideoSurfaceView.layout(left, upDown, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }
            }, 100);

            mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceHeight);
            mVideoSurfaceView.setInitW_H(sWidth, sHeight, right, bottom);
        }
    }


    /**
     * Lays out exactly like the camera branch of changeSurfaceSize, with no WPT dispatch, and then
     * calls showPlayBtn(true).
     */
    public void changeSurfaceSize(int size, boolean test) {
        // get the dimensions of the display
        int surfaceWidth = 0;
        int surfaceHeight = 0;
        if (size == SURFACE_INIT) {
            surfaceWidth = getResources().getDisplayMetrics().widthPixels;
            surfaceHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            surfaceWidth = mContext.getWindow().getDecorView().getWidth();
            surfaceHeight = mContext.getWindow().getDecorView().getHeight();
        }
        if (surfaceWidth * surfaceHeight == 0) {
            return;
        }

        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if ((surfaceWidth > surfaceHeight && isPortrait) || (surfaceWidth < surfaceHeight && !isPortrait)) {
            int temp = surfaceWidth;
            surfaceWidth = surfaceHeight;
            surfaceHeight = temp;
        }

        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);

        if (mVideoHeight == mVideoWidth) {
            if (isPortrait) {
                // SurfaceView里面画面画布比例大小要根据视频做调整
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceWidth;
                frame.setLayoutParams(lp);

                frame.invalidate();

                FrameLayout.LayoutParams surfaceLayoutParam = ((FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams());
                surfaceLayoutParam.width = surfaceWidth * 2;
                surfaceLayoutParam.height = surfaceWidth * 2;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = -(surfaceWidth * 2 - surfaceWidth) / 2;
                final int upDown = -(surfaceWidth * 2 - surfaceWidth) / 2;
                final int right = surfaceWidth + (surfaceWidth * 2 - surfaceWidth) / 2;
                final int bottom = surfaceWidth + (surfaceWidth * 2 - surfaceWidth) / 2;

                mVideoSurfaceView.postDelayed(new Runnable() {
                    public void run() {
                        mVideoSurfaceView.layout(left, upDown, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);

                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceWidth);
                mVideoSurfaceView.setInitW_H(surfaceWidth * 2, surfaceWidth * 2, right, bottom);
            } else {

                // SurfaceView里面画面画布比例大小要根据视频做调整
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceHeight;
                frame.setLayoutParams(lp);

                frame.invalidate();

                FrameLayout.LayoutParams surfaceLayoutParam = ((FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams());
                surfaceLayoutParam.width = surfaceWidth;
                surfaceLayoutParam.height = surfaceWidth;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = (surfaceWidth - surfaceWidth) / 2;
                final int upDown = (surfaceHeight - surfaceWidth) / 2;
                final int right = surfaceWidth;
                final int bottom = surfaceHeight - upDown;

                mVideoSurfaceView.postDelayed(new Runnable() {
                    public void run() {
                        mVideoSurfaceView.layout(left, upDown, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);

                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceHeight);
                mVideoSurfaceView.setInitW_H(surfaceWidth, surfaceWidth, right, bottom);
            }


        } else {
            if (isPortrait) {

                // SurfaceView里面画面画布比例大小要根据视频做调整
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceWidth;
                frame.setLayoutParams(lp);

                frame.invalidate();

                //设置surfaceview宽
                int sHeight = mVideoWidth * surfaceWidth / mVideoHeight;
                FrameLayout.LayoutParams surfaceLayoutParam = ((FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams());
                surfaceLayoutParam.width = sHeight;
                surfaceLayoutParam.height = surfaceWidth;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = -(sHeight - surfaceWidth) / 2;
                final int upDown = 0;
                final int right = surfaceWidth + (sHeight - surfaceWidth) / 2;
                final int bottom = surfaceWidth;

                mVideoSurfaceView.postDelayed(new Runnable() {
                    public void run() {
                        mVideoSurfaceView.layout(left, upDown, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);

                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceWidth);
                mVideoSurfaceView.setInitW_H(sHeight, surfaceWidth, right, bottom);

            } else {

                // SurfaceView里面画面画布比例大小要根据视频做调整
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
                lp.width = surfaceWidth;
                lp.height = surfaceHeight;
                frame.setLayoutParams(lp);

                frame.invalidate();

                //设置surfaceview高
                int sHeight = mVideoHeight * surfaceWidth / mVideoWidth;
                FrameLayout.LayoutParams surfaceLayoutParam = ((FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams());
                surfaceLayoutParam.width = surfaceWidth;
                surfaceLayoutParam.height = sHeight;
                mVideoSurfaceView.setLayoutParams(surfaceLayoutParam);

                final int left = 0;
                final int upDown = (surfaceHeight - sHeight) / 2;
                final int right = surfaceWidth;
                final int bottom = surfaceHeight - upDown;

                mVideoSurfaceView.postDelayed(new Runnable() {
                    public void run() {
                        mVideoSurfaceView.layout(left, upDown, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);

                mVideoSurfaceView.setFatherW_H(surfaceWidth, surfaceHeight);
                mVideoSurfaceView.setInitW_H(surfaceWidth, sHeight, right, bottom);
            }
        }
        // Shows the play button only if the duration is known; otherwise the spinner stays.
        showPlayBtn(true);
    }


    /**
     * Sent as UserId when the session is opened, and read when the queued open step runs.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void exitFullscreeen() {

    }
}
