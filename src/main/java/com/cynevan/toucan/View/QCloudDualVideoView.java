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
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;

/**
 * Passes itself to initVodPlayerSDK, so the SDK delivers session data and play-time updates
 * through the IPlayerOnActionModel methods at the end of the class.
 */
public class QCloudDualVideoView extends RelativeLayout implements IPlayerOnActionModel {
    private static final String TAG = "<QCloudDualVideoView>";
    public static final int SURFACE_16_9 = 4;
    public static final int SURFACE_4_3 = 5;
    public static final int SURFACE_BEST_FIT = 0;
    public static final int SURFACE_FILL = 3;
    /**
     * changeCameraSurfaceSize and changeSurfaceSize(int, boolean) measure the display metrics when
     * given this value, and the Activity's decor view for any other value. createPlayer stores its
     * size argument in mSize for these calls.
     */
    public static final int SURFACE_INIT = -1;
    /**
     * Resolved by getActivityFromView, so it is null when the context chain holds no Activity. The
     * sizing code reads this Activity's window decor view.
     */
    private Activity mContext;
    public ImageButton btPlay;
    private String userId;
    //视频播放器初始化对象
    public SKYStreamPlayerUtil skyStreamPlayerUtil = null;
    //使用Android原生的帧同步器回调
    private FPSFrameCallBack mFpsFrameCallBack = null;
    //推流播放的session
    public long mSessionId = 0;
    private int kRenderCount = 0;
    //播放标识符
    public boolean mIsNotPlaying = false;
    //视频总时长、视频播放进度
    public int mVideoDuration = 0, mVideoProgress = 0;
    //视频高度、视频宽度
    private int mVideoHeight = 0, mVideoWidth = 0;
    //是否是拖动进度条
    public boolean mIsSeeking = false;
    //视频URI
    private String mVideoPath = "";
    //窗口状态
    private int mSize = -1;
    /**
     * Current view angles sent to vodSetRenderViewAngles. Index 0 is the head-shake angle and
     * index 1 the nod angle, as the SDK comment in the pinch listener says. Scroll gestures add to
     * them, and a pinch reloads them from the SDK.
     */
    float[] floats = new float[]{0, 0};
    /**
     * Bounds that the pinch listener clamps the render scale to, which keeps the scale within 1.0
     * to 4.0.
     */
    float SCALE_MAX = 4.0f;
    float SCALE_MIN = 1.0f;
    float SCALE_MIDDLE = 2.0f;
    /**
     * Scales scroll distance into angle change: a 100 px drag changes an angle by 30.
     */
    float MOVE_FACTOR = 0.3f;//移动alpha值

    /**
     * Set true at the end of onCreate once the setup tasks are queued, not when the SDK has
     * finished running them.
     */
    public boolean sdkIsDone = false;//控制SDK运行的状态

    /**
     * Action codes for destroyPlayerInOrder and createPlayerInOrder. Each code names a set-up step
     * and its matching tear-down step.
     */
    private static final int PLAYER_STATE_ALLOC_OR_DEALLOC = 1;
    private static final int PLAYER_STATE_CREATE_OR_DESTROY = 2;
    private static final int PLAYER_STATE_LOGIN_UP_OR_LOGOUT = 3;
    private static final int PLAYER_STATE_CALLUP_OR_HANGUP = 4;
    private ProgressListener mProgressListener;
    private PlayAndPauseListener mPlayAndPauseListener;
    /**
     * Replaced in the property step by the type DeviceHelpUtil derives from the device model; LBP
     * is only the value held before that step runs.
     */
    CameraType cameraType = CameraType.LBP;
    public ProgressBar mProgressBar;
    private String deviceModel = "";
    private String deviceQid = "";
    private GestureDetector detector;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Toggles on mIsNotPlaying. When paused, it shows the spinner, reports 1 to the
     * PlayAndPauseListener and plays. Otherwise it reports 0 and pauses with the not-playing flag
     * set. The listener is called directly, so it must be set before the first click.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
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
    Timer timer;

    /**
     * Both constructors resolve the hosting Activity first, because init builds the child views
     * with it.
     */
    public QCloudDualVideoView(Context context) {
        super(context);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    public QCloudDualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getActivityFromView(context);
        init(mContext);
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void setPlayAndPauseListener(PlayAndPauseListener lis) {
        mPlayAndPauseListener = lis;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null when the chain ends
     * at a context that is not a ContextWrapper.
     */
    public static Activity getActivityFromView(Context context) {
        Context context1 = context;
        while (context1 instanceof ContextWrapper) {
            if (context1 instanceof Activity) {
                return (Activity) context1;
            }
            context1 = ((ContextWrapper) context1).getBaseContext();
        }
        return null;
    }

    /**
     * Builds the view tree. content sits at the top and holds frame, which holds the main surface.
     * frame02 is the inset box, aligned to content's bottom. The play button and spinner are
     * centred over both. It then installs the scroll and pinch listeners that steer the SDK's
     * render angles and scale.
     */
    private void init(Context context) {

        content = new FrameLayout(mContext);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(ALIGN_PARENT_TOP);
        content.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // A generated id is needed because frame02 and the sizing code align to content by id with
        // ALIGN_BOTTOM.
        content.setId(View.generateViewId());
        addView(content, contentParams);

        frame = new FrameLayout(mContext);
        frame.setBackgroundColor(Color.parseColor("#000000"));
        content.addView(frame);

        // The main surface's size and offset are set later by the changeSurfaceSize methods. Its
        // holder callback hands the surface to the SDK.
        mVideoSurfaceView = new CustomSurfaceView(mContext);
        // 给对应的surfaceview添加surface 的回调
        mVideoSurfaceView.getHolder().addCallback(mHolderCallback);

        LayoutParams surfaceViewParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        frame.addView(mVideoSurfaceView, surfaceViewParams);

        frame02 = new RelativeLayout(mContext);
        frame02.setBackgroundColor(Color.parseColor("#ffffff"));
        // The inset box defaults to 140 × 105 dp, 10 dp from the left and bottom edges of content.
        // changeCameraSurfaceSize resets it to this in portrait and moves it to the top end in
        // landscape for square video.
        LayoutParams frameParams02 = new LayoutParams(Utils.dp2px(mContext, 140), Utils.dp2px(mContext, 105));
        frameParams02.addRule(ALIGN_BOTTOM, content.getId());
        frameParams02.setMargins(Utils.dp2px(mContext, 10), 0, 0, Utils.dp2px(mContext, 10));
        addView(frame02, frameParams02);

        // Black layer inset 1 dp inside the white frame02, which leaves a 1 dp white border around
        // the inset video.
        RelativeLayout glsurfaceviewOther01 = new RelativeLayout(mContext);
        glsurfaceviewOther01.setBackgroundColor(Color.parseColor("#000000"));
        LayoutParams frameParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int dp01 = Utils.dp2px(mContext, 1);
        frameParams.setMargins(dp01, dp01, dp01, dp01);
        frame02.addView(glsurfaceviewOther01, frameParams);

        // Second surface for the inset stream. Its callback passes it to the SDK's
        // voiceStreamRendering calls.
        glsurfaceviewOther = new SurfaceView(mContext);
        glsurfaceviewOther.setBackgroundColor(Color.parseColor("#000000"));
        LayoutParams frameParams03 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameParams03.addRule(RelativeLayout.CENTER_IN_PARENT);
        int dp02 = Utils.dp2px(mContext, 1);
        frameParams03.setMargins(dp02, dp02, dp02, dp02);
        glsurfaceviewOther.getHolder().addCallback(mOtherHolderCallback);
        frame02.addView(glsurfaceviewOther, frameParams03);
        // Places this surface's window above the window itself, so the inset stays visible over
        // the main SurfaceView it overlaps.
        glsurfaceviewOther.setZOrderOnTop(true);

        btPlay = new ImageButton(context);
        btPlay.setBackgroundResource(R.mipmap.events_icon_play);

        LayoutParams bgparams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bgparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btPlay.setLayoutParams(bgparams);
        addView(btPlay);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.bg_progressbar));
        LayoutParams progressParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressBar.setMinimumWidth(com.cynevan.toucan.Util.Utils.dp2px(getContext(), 100));
        mProgressBar.setMinimumHeight(com.cynevan.toucan.Util.Utils.dp2px(getContext(), 100));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(progressParams);
        addView(mProgressBar);

        // Starts with the spinner visible and the play button gone until playback reports a
        // duration.
        showPlayBtn(false);
        btPlay.setOnClickListener(mOnClickListener);

        //TODO 待完成对摄像机视角的控制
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
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float startx = e1.getX();
                float starty = e1.getY();
                float endx = e2.getX();
                float endy = e2.getY();
                //起始点坐标
                float startRawx = e1.getRawX();
                float startRawy = e1.getRawY();
                //结束点坐标
                float endRawx = e2.getRawX();
                float endRawy = e2.getRawY();
                // Android's distanceX and distanceY are the previous position minus the current
                // one. So dragging 10 px right lowers angle 0 by 3, and dragging 10 px down raises
                // angle 1 by 3. The angles accumulate with no clamping.
                floats[0] = floats[0] - ((-distanceX) * MOVE_FACTOR);
                floats[1] = floats[1] + ((-distanceY) * MOVE_FACTOR);

                // No SDK call is made before a session exists or after dealloc has reset the id to
                // 0, but the angles still accumulate.
                if (mSessionId != 0) {
                    skyStreamPlayerUtil.vodSetRenderViewAngles(mSessionId, floats[0], floats[1]);
                }
                return true;
            }
        });

        // Pinch zoom. The scale reached at the end of one gesture becomes the base for the next
        // gesture.
        scaleGestureDetector = new ScaleGestureDetector(mContext,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    // preScale holds the scale at the last gesture end; scale holds the latest
                    // computed value.
                    private float preScale = 1.0f, scale;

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
                    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                        // Because onScale returns false, the detector keeps the previous span from
                        // the gesture start, so the difference is the total change within this
                        // gesture. Example: starting at a 400 px span and spreading to 900 px
                        // gives 1.0 + 500 / 1000 = 1.5. Pinching back to 100 px gives 0.7, which
                        // is clamped to 1.0.
                        float hypotenusePre = scaleGestureDetector.getPreviousSpan();
                        float hypotenuseNow = scaleGestureDetector.getCurrentSpan();
                        if (hypotenuseNow < hypotenusePre) {
                            scale = preScale - (hypotenusePre - hypotenuseNow) / 1000;
                            if (scale < SCALE_MIN) {
                                scale = SCALE_MIN;
                            }
                        } else {
                            scale = preScale + (hypotenuseNow - hypotenusePre) / 1000;
                            if (scale > SCALE_MAX) {
                                scale = SCALE_MAX;
                            }
                        }
                        // Sends the scale, then rereads the angles, so the next scroll continues
                        // from what the SDK reports after the scale change.
                        if (mSessionId != 0) {
                            skyStreamPlayerUtil.vodSetRenderViewScale(mSessionId, scale);
                            //返回值[0] = 视频的摇头角度，[1] = 视频的点头角度
                            skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId);
                            floats[0] = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[0];
                            floats[1] = skyStreamPlayerUtil.vodGetRenderViewAngles(mSessionId)[1];
                        }
                        return false;
                    }
                });
    }

    /**
     * Main video surface. The sizing code passes it the video size, orientation and frame geometry
     * through its own setters.
     */
    private CustomSurfaceView mVideoSurfaceView;
    public SurfaceView glsurfaceviewOther;
    public RelativeLayout frame02;
    /**
     * content is the top-aligned holder. frame is the black box inside it; the sizing code sets
     * frame's size and offsets or crops the main surface within it.
     */
    FrameLayout content, frame;

    /**
     * 播放器取消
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
     * 暂停播放
     */
    public void pausePlayer() {
        if (mSessionId == 0) {
            return;
        }
        pause(false);
    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        // Goes through play(), which first seeks to 1 ms while mVideoProgress is 0.
        if (mSessionId == 0) {
            return;
        }
        play();
    }

    /**
     * 停止播放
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
     * 停止播放
     */
    private void stop() {
        // Runs the SDK stop on the shared single-thread scheduler, queued after any pending setup.
        // The result is logged on the main thread, with non-negative codes logged as success.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                int err = -1;
                err = skyStreamPlayerUtil.vodStopPlayerSDK(mSessionId);
                emitter.onNext(err);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer value) throws Exception {
                        if (value >= 0) {
                            LogUtil.e("VopPlayer1stop coming  ok change UI ... ..." + value);
                        } else {
                            LogUtil.e("VopPlayer2stop coming fail ... ..." + value);
                        }
                    }
                }).subscribe();
    }

    /**
     * 创建播放器
     *
     * @param videoPath 视频的qid或者URL
     * @param size      当前的窗口状态，全屏或者窗口
     */
    public void createPlayer(String videoPath, int size) {
        // Clears isDestoryed so the cancel, stop and destroy guards apply to the new session. Then
        // it makes the surfaces visible so their holder callbacks can hand them to the SDK.
        this.mSize = size;
        this.mVideoPath = videoPath;
        isDestoryed = false;
        mVideoSurfaceView.setVisibility(View.VISIBLE);
        frame02.setVisibility(View.VISIBLE);
        glsurfaceviewOther.setVisibility(View.VISIBLE);
        //创建SDK播放管理器
        if (skyStreamPlayerUtil == null) {
            skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
            //设置SDK运行日志存放位置
            skyStreamPlayerUtil.setSDKLogSavaePath(AssetsTools.PLAYER_LOG_PATH);
        }
        //让播放器加载
        onCreate();
    }

    private boolean isDestoryed = false;

    /**
     * Hides the surfaces first, even when there is nothing to destroy, so the view goes blank in
     * every case.
     */
    public void destroyPlayer() {
        glsurfaceviewOther.setVisibility(View.INVISIBLE);
        frame02.setVisibility(View.INVISIBLE);
        mVideoSurfaceView.setVisibility(View.INVISIBLE);
        if (skyStreamPlayerUtil == null || mSessionId == 0) {
            return;
        }
        if (isDestoryed) {
            return;
        }
        // Set before the asynchronous destroy, so a second call returns at once, as do later calls
        // to cancelPlayer or stopPlayer. createPlayer clears it.
        isDestoryed = true;
        //让播放器销毁或重置播放器
        onDestroy();
    }

    /**
     * 加载视频数据
     */
    private void initProgressBar() {
        // Runs on the main thread after the open step's result arrives. The SDK's reported width
        // and height replace the values the property step took from the camera type. With an empty
        // device model the layout is sized here; otherwise sizing waits for surfaceCreated. The
        // duration then goes to the ProgressListener if one is set.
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
     * 让播放器销毁或重置播放器
     */
    private void onDestroy() {
        //销毁已经创建的播放器实例
        deallocSKYLiveStreamingPlayer();
    }

    /**
     * Destroys the session on the single-thread scheduler, after any queued setup or playback
     * tasks. On a non-negative code it resets the session id and video size and drops the SDK
     * reference. On failure those stay and isDestoryed remains set, so cancelPlayer, stopPlayer
     * and destroyPlayer keep returning early until createPlayer runs again.
     */
    private void deallocSKYLiveStreamingPlayer() {
        Log.d("VopPlayer", "dealloc coming start" + " mSessionId ... ..." + mSessionId);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                int err = -1;
                // With no session, -1 is emitted without an SDK call, and the consumer logs it as
                // a failure.
                if (mSessionId != 0) {
                    err = skyStreamPlayerUtil.vodDestroyPlayerSDK(mSessionId);
                    Log.d("VopPlayer", "dealloc coming" + " ... ...");
                    emitter.onNext(err);
                } else {
                    emitter.onNext(err);
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {

                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (integer >= 0) {
                            LogUtil.e("VopPlayer3" + "vodDestroyPlayerSDK ok change UI ... ..." + integer);
                            //释放成功
                            mSessionId = 0;
                            mVideoHeight = 0;
                            mVideoWidth = 0;
                            skyStreamPlayerUtil = null;
                        } else {
                            LogUtil.e("VopPlayer4", "vodDestroyPlayerSDK fail ... ..." + integer);
                        }
                    }
                }).subscribe();
    }

    /**
     * 让播放器加载
     */
    private void onCreate() {
        System.currentTimeMillis();
        //拆分onCreate为多个函数调用
        allocSKYLiveStreamingPlayer();
        // Each of these steps queues one task on Schedulers.single(), whose one worker thread runs
        // them in this order. The property and open steps therefore read the session id that the
        // allocation step stored.
        setPropertySKYLiveStreamingPlayer();
        loginSKYLiveStreamingPlayer();

        // sdkIsDone and the auto-play decision happen at once on the caller's thread, before the
        // queued steps run.
        sdkIsDone = true;
        // Skips auto-play when the view was last paused with the not-playing flag; the play button
        // then restarts playback.
        if (!mIsNotPlaying) {
            callUpSKYLiveStreamingPlayer();
        }
    }

    //告诉SDK渲染窗口 和设置对应的属性
    private void setPropertySKYLiveStreamingPlayer() {
        // Chooses the rendering mode from the device model. The camera type gives the expected
        // video size. A square size selects the OpenGLShapeDistortionRendering layer with the
        // fixed rect, and other sizes get the default mode. With an empty model, no property is
        // set and err stays -1.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                int err = -1;
                //设置播放时候的Layer属性信息
                String renderViewName = null;
                // These sizes feed changeSurfaceSize until initProgressBar replaces them with the
                // size the SDK reports.
                cameraType = DeviceHelpUtil.getCameraType(deviceModel);
                mVideoHeight = cameraType.getVideoHeight();
                mVideoWidth = cameraType.getVideoWidth();
                if (!TextUtils.isEmpty(deviceModel)) {
                    //图像的layer的显示控制
                    if (mVideoHeight == mVideoWidth) {
                        Rect rect = new Rect();
                        rect.left = 1;
                        rect.top = 2;
                        rect.right = 3;
                        rect.bottom = 4;
                        err = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId,
                                5, 1,
                                "OpenGLShapeDistortionRendering", renderViewName,
                                0, rect);
                    } else {
                        err = skyStreamPlayerUtil.vodSetRenderingProperty(mSessionId,
                                0, 0,
                                renderViewName, renderViewName,
                                0, null);
                    }
                }
                emitter.onNext(err);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer err) throws Exception {
                    }
                }).subscribe();
    }

    //通知SDK直播播放Stream
    private void loginSKYLiveStreamingPlayer() {
        // Opens the stream with the device Qid, model and user id. Both Qid and model must be
        // non-empty; otherwise nothing is opened and -1 is emitted. In either case the consumer
        // runs initProgressBar on the main thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                int err = -1;
                //用户登入需要的参数配置
                HashMap<String, String> loginProperty = new HashMap<>();
                if (!TextUtils.isEmpty(deviceQid) && !TextUtils.isEmpty(deviceModel)) {
                    loginProperty.put("Qid", deviceQid);
                    loginProperty.put("Model", deviceModel);
                    loginProperty.put("UserId", userId);
                    err = skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, loginProperty);
                    emitter.onNext(err);
                } else {
                    emitter.onNext(err);
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {

                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        initProgressBar();
                    }
                }).subscribe();
    }

    /**
     * Creates the session and stores its id in mSessionId. This chain has no observeOn, so all of
     * its work runs on the single-thread scheduler. It also creates the inset voice-stream
     * rendering and sets the time and logo layer switches.
     */
    private void allocSKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                //初始化获取播放管理器sessionID
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, QCloudDualVideoView.this);
                skyStreamPlayerUtil.voiceStreamRenderingCreate(mSessionId, null,
                        1, 0, 0,
                        0, 0, 0, 0);
                // Layer switches: no Qid gives 0 and 0. A Qid with no saved CameraSettingBean
                // gives 1 and 1. A saved bean supplies the first switch from getWaterEnable and
                // keeps the second at 1.
                if (TextUtils.isEmpty(deviceQid)) {
                    skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 0, 0);
                } else {
                    CameraSettingBean cameraSettingBean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(deviceQid);
                    if (cameraSettingBean == null) {
                        skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                    } else {
                        skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, cameraSettingBean.getWaterEnable(), 1);
                    }
                }
            }
        }).subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * false shows the spinner and hides the button. true hides the spinner and shows the button
     * only once mVideoDuration is nonzero; otherwise it leaves both as they are. The work runs
     * through RxUtil's scheduler composition.
     */
    public void showPlayBtn(boolean show) {
        Observable.just(show).compose(RxUtil.applySchedulersRx2Io()).subscribe((show1) -> {
            if (!show1) {
                mProgressBar.setVisibility(VISIBLE);
                btPlay.setVisibility(GONE);
            } else if (mVideoDuration != 0) {
                mProgressBar.setVisibility(GONE);
                btPlay.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Auto-play step from onCreate. It clears the not-playing flag and starts the session, without
     * the 1 ms seek that play() does.
     */
    private void callUpSKYLiveStreamingPlayer() {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                int err = -1;
                int seekPos = mVideoProgress;
                mIsNotPlaying = false;
                err = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                emitter.onNext(err);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {

                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                    }
                }).subscribe();
    }

    //#pragma mark - SKYLiveStreamingPlayer Layer Size CoordinateTransform
    private void resizeSKYLiveStreamingPlayer(int width, int height) {
        skyStreamPlayerUtil.vodOnSizePlayerSDK(mSessionId, width, height);
    }

    //#pragma mark - SKYLiveStreamingPlayer Logout
    private void logoutSKYLiveStreamingPlayer() {
        //用户注销 PLAYER_STATE_LOGIN_UP_OR_LOGOUT
        destroyPlayerInOrder(PLAYER_STATE_LOGIN_UP_OR_LOGOUT);
    }

    private void destroySKYLiveStreamingPlayer() {
        destroyPlayerInOrder(PLAYER_STATE_CREATE_OR_DESTROY);
    }

    /**
     * Maps the action codes to tear-down calls. The allocation and create codes destroy the
     * session; the login and call-up codes pause it. Any other value does nothing.
     */
    private void destroyPlayerInOrder(int useractionstatus) {
        switch (useractionstatus) {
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
     * Set-up counterpart of destroyPlayerInOrder. The allocation code creates the session, loads
     * the logo file from the assets cache and turns both layer switches on. The login code opens
     * the stream when Qid and model are set, and the call-up code plays. The create code has no
     * case here.
     */
    private void createPlayerInOrder(int useractionstatus) {
        switch (useractionstatus) {
            case PLAYER_STATE_ALLOC_OR_DEALLOC:
                //初始化获取播放管理器sessionID
                mSessionId = skyStreamPlayerUtil.initVodPlayerSDK(mVideoPath, QCloudDualVideoView.this);
                skyStreamPlayerUtil.setLogoAndPosition(AssetsTools.getAssetsCacheFile(getContext(),
                        "livestream_toucan_logo@3x.bmp"), null);
                skyStreamPlayerUtil.vodSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
                break;
            case PLAYER_STATE_LOGIN_UP_OR_LOGOUT:
                //用户登入需要的参数配置
                HashMap<String, String> loginProperty = new HashMap<>();
                if (!TextUtils.isEmpty(deviceQid) && !TextUtils.isEmpty(deviceModel)) {
                    loginProperty.put("Qid", deviceQid);
                    loginProperty.put("Model", deviceModel);
                    loginProperty.put("UserId", userId);
                    skyStreamPlayerUtil.vodOpenPlayerSDK(mSessionId, loginProperty);
                }
                break;
            case PLAYER_STATE_CALLUP_OR_HANGUP:
                skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                break;
        }
    }

    /**
     * 暂停播放，isPause 为 true 时同时标记为未播放状态
     */
    public void pause(boolean isPause) {
        // Pauses on the single-thread scheduler. isPause true also sets mIsNotPlaying before the
        // SDK call; the play-button toggle and onCreate's auto-play check read that flag.
        // pausePlayer passes false and leaves the flag as it is.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                int err = -1;
                if (isPause) {
                    mIsNotPlaying = true;
                }
                err = skyStreamPlayerUtil.vodPausePlayerSDK(mSessionId);
                emitter.onNext(err);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {

                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                    }
                }).subscribe();
    }

    /**
     * 开始播放
     */
    public void play() {
        // Starts playback on the single-thread scheduler. While mVideoProgress is 0 it first seeks
        // to 1 ms. seekTo clamps that to the duration, so with a duration of 0 the seek goes to 0.
        // The seek's progress report runs on that same background thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                int err = -1;
                if (mVideoProgress == 0) {
                    seekTo(1);
                }
                mIsNotPlaying = false;
                err = skyStreamPlayerUtil.vodPlayPlayerSDK(mSessionId);
                emitter.onNext(err);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {

                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                    }
                }).subscribe();
    }

    /**
     * 设置播放进度
     */
    public void seekTo(int ms) {
        // Clamps ms to the range 0 through mVideoDuration before seeking, then reports it to the
        // ProgressListener, which must be set. Example: with a 60000 duration, 70000 becomes 60000
        // and -5 becomes 0.
        if (ms < 0) {
            ms = 0;
        }
        if (ms > mVideoDuration) {
            ms = mVideoDuration;
        }
        skyStreamPlayerUtil.vodSeekPlayerSDK(mSessionId, ms);
        setProgress(ms);
    }

    //#pragma mark -视频帧率信息
    private int getDuration() {
        // Duration and video size come straight from the SDK for the current session;
        // initProgressBar reads all three.
        return skyStreamPlayerUtil.vodGetDuration(mSessionId);
    }

    private int getW() {
        return skyStreamPlayerUtil.vodGetVideoWidth(mSessionId);
    }

    private int getH() {
        return skyStreamPlayerUtil.vodGetVideoHeight(mSessionId);
    }

    public void exitFullscreeen() {
    }

    public class FPSFrameCallBack implements Choreographer.FrameCallback {
        /**
         * Last frame time in nanoseconds, used to skip a repeated timestamp.
         */
        private long lastFps = 0;

        @Override
        public void doFrame(long l) {
            if (mIsNotPlaying) {
                Choreographer.getInstance().postFrameCallback(FPSFrameCallBack.this);
            }
            if (lastFps != l) {
                todoHandleFPS();
                lastFps = l;
                Choreographer.getInstance().postFrameCallback(FPSFrameCallBack.this);
            }
        }
    }

    public void todoHandleFPS() {
        // Draws on every second call: calls 1, 3 and 5 return early, while 2, 4 and 6 draw. One
        // callback per display frame therefore gives half the display rate, for example about 30
        // draws a second at 60 Hz. Nothing is drawn without a session.
        kRenderCount++;
        //只在偶数次回调时绘制
        if ((kRenderCount % 2) != 0) {
            return;
        }
        if (mSessionId != 0) {
            skyStreamPlayerUtil.vodOnDrawPlayerSDK(mSessionId);
        }
    }

    /**
     * Read by the allocation step and the open step, so set it before createPlayer.
     */
    public void setDeviceQid(String deviceQid) {
        this.deviceQid = deviceQid;
    }

    /**
     * Selects the camera type, the rendering mode and the sizing path. An empty model skips the
     * property and open steps' SDK calls and makes initProgressBar size the layout. Set it before
     * createPlayer.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Holds the view weakly, so a queued message does not keep a detached view reachable. Once the
     * view has been collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<QCloudDualVideoView> mWeakReference;

        MyHandler(QCloudDualVideoView activity) {
            mWeakReference = new WeakReference<>(activity);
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
     * Handles one play-time message on the handler's thread, ignoring it while mIsSeeking is set.
     * A position equal to the duration counts as the end: the view is marked not playing and
     * paused with the flag, and its progress is reset and reported as 0. Any other position is
     * reported after negatives are raised to 0.
     */
    private void todoHandleMsg(Message msg) {
        if (mIsSeeking) {
            return;
        }
        // msg.obj is the boxed int that OnActionModel sends.
        int position = (int) msg.obj;
        if (position < 0) {
            position = 0;
        }
        if (position == mVideoDuration) {
            mIsNotPlaying = true;

            // Created and subscribed on the main thread, so pause() is called from there and then
            // moves its SDK call to the single-thread scheduler.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                    pause(true);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();


            setProgress(0);
            mVideoProgress = 0;
        } else {
            setProgress(position);
        }
    }

    /**
     * Calls the ProgressListener directly, so seekTo and play-time messages need a listener set
     * first.
     */
    private void setProgress(int progress) {
        mProgressListener.onProgress(progress);
    }

    /**
     * onProgress receives positions from seekTo and play-time messages; onDutation receives the
     * duration when initProgressBar reads it.
     */
    public interface ProgressListener {
        void onProgress(int pos);

        void onDutation(int pos);
    }

    /**
     * Receives 1 when the button starts playback and 0 when it pauses.
     */
    public interface PlayAndPauseListener {
        void PlayAndPauseListener(int state);
    }

    @Override
    public void OnSessionData(Object result) {
        HashMap<String, String> property = (HashMap<String, String>) result;
        String renderingsucess = property.get("rendVideoNumber");
        String status = property.get("renderingStatus");
    }

    @Override
    public void OnSessionDataStream(byte[] data, int length, int Width, int Height) {
    }

    @Override
    public void OnActionModel(final Object result) {

        String vodTime = ((HashMap<String, String>) result).get("vodTime");
        if (!TextUtils.isEmpty(vodTime)) {
            //距离总时长不足200时按播放到总时长处理
            int time = Integer.valueOf(vodTime);
            if (mVideoDuration > 0 && mVideoDuration - time < 200) {
                Message msg = new Message();
                msg.obj = mVideoDuration;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = time;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Created during field initialization, so it is bound to the Looper of the thread that
     * constructs the view.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Field initializers run before the constructor body, so this callback and
     * mOtherHolderCallback already exist when init registers them.
     */
    SurfaceHolder.Callback mHolderCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            // Hands the new surface to the SDK on the single-thread scheduler, with this whole
            // layout's width and height. The call queues behind any pending session setup. The
            // layout is then sized on the main thread.
            long timerStart = System.currentTimeMillis();
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                    skyStreamPlayerUtil.vodSetRenderView(mSessionId, mVideoSurfaceView.getHolder().getSurface(),
                            getWidth(), getHeight(),
                            0, 0, "", 0);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
            changeSurfaceSize(mSize);
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            // Reports each new surface size to the SDK through resizeSKYLiveStreamingPlayer.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                    resizeSKYLiveStreamingPlayer(width, height);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            // Removes the render view only while a session exists; after dealloc has reset the id,
            // there is nothing to remove.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.vodRemoveRenderView(mSessionId);
                    }
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }
    };

    /**
     * Same pattern for the inset surface, using the SDK's voiceStreamRendering calls and that
     * surface's own size.
     */
    SurfaceHolder.Callback mOtherHolderCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            long timerStart = System.currentTimeMillis();
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                    skyStreamPlayerUtil.voiceStreamRenderingDidLoad(mSessionId,
                            glsurfaceviewOther.getHolder().getSurface(), glsurfaceviewOther.getWidth(),
                            glsurfaceviewOther.getHeight(), 0, 0);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                    skyStreamPlayerUtil.voiceStreamRenderingSize(mSessionId, width, height, 0, 0);
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                    if (mSessionId != 0) {
                        skyStreamPlayerUtil.voiceStreamRenderingDidUnload(mSessionId);
                    }
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }
    };

    /**
     * Models for which DeviceHelpUtil.isWPT returns true are sized by changeWPTCSurfaceSize;
     * others by changeCameraSurfaceSize, which crops.
     */
    public void changeSurfaceSize(int size) {
        if (DeviceHelpUtil.isWPT(deviceModel)) {
            changeWPTCSurfaceSize(size);
        } else {
            changeCameraSurfaceSize(size);
        }
    }

    /**
     * 视频没有缩放的裁剪
     */
    public void changeCameraSurfaceSize(int size) {
        // Sizes frame and the main surface so that the video fills the frame and the overflow is
        // cut off, then lays the surface out at a possibly negative offset. Returns early while
        // either measured side is 0, for example before the decor view has been laid out.
        int screenWidth = 0;
        int screenHeight = 0;
        if (size == SURFACE_INIT) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = mContext.getWindow().getDecorView().getWidth();
            screenHeight = mContext.getWindow().getDecorView().getHeight();
        }
        if ((screenWidth * screenHeight) == 0) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int dw = screenWidth;
        int dh = screenHeight;
        // Swaps the measured sides when they disagree with the orientation, so dw is the short
        // side in portrait and the long side in landscape. Example: a 2400 × 1080 measurement in
        // portrait gives dw 1080 and dh 2400.
        if (screenWidth > screenHeight && isPortrait || screenWidth < screenHeight && !isPortrait) {
            dw = screenHeight;
            dh = screenWidth;
        }
        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);
        //等比例缩放裁切
        //1.等宽等高的视频
        if (mVideoHeight == mVideoWidth) {
            // Square video in portrait: frame is dw × dw and the surface is twice that, centred,
            // so only the middle half on each axis shows. Example: dw 1080 gives a 2160 surface
            // laid out from -540 to 1620 on both axes.
            if (isPortrait) {
                //竖屏显示
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dw;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                //将surfaceview的真实宽度改为2倍的dw
                int dw2 = dw * 2;
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw2;
                surfaceViewparams.height = dw2;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dw02 = (dw2 - dw) / 2;
                int left = -dw02;
                int right = dw + dw02;
                // The explicit layout is delayed 100 ms so it runs after the layout pass that
                // setLayoutParams requests; that pass would otherwise place the surface itself.
                mVideoSurfaceView.postDelayed(() -> {
                    if (mVideoSurfaceView == null) {
                        return;
                    }
                    mVideoSurfaceView.layout(left, left, right, right);
                    mVideoSurfaceView.invalidate();
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(dw2, dw2, right, right);

                // The inset box returns to its default 140 × 105 dp at the bottom left of content.
                RelativeLayout.LayoutParams adjustParams02 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                adjustParams02.removeRule(RelativeLayout.ALIGN_PARENT_END);
                adjustParams02.addRule(RelativeLayout.ALIGN_BOTTOM, content.getId());
                adjustParams02.setMargins(Utils.dp2px(mContext, 10), 0, 0, Utils.dp2px(mContext, 10));
                adjustParams02.width = Utils.dp2px(mContext, 140);
                adjustParams02.height = Utils.dp2px(mContext, 105);
                frame02.setLayoutParams(adjustParams02);
            } else {
                // Square video in landscape: frame fills dw × dh and the surface is dw square,
                // centred vertically so the top and bottom are cut. Example: dw 2400 and dh 1080
                // give dh02 660 and a surface from -660 to 1740.
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dh;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                //将surfaceview的真实高度改为等宽等高
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw;
                surfaceViewparams.height = dw;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dh02 = (dw - dh) / 2;
                int top = -dh02;
                int bottom = dh + dh02;
                int right = dw;
                mVideoSurfaceView.postDelayed(() -> {
                    if (mVideoSurfaceView == null) {
                        return;
                    }
                    mVideoSurfaceView.layout(0, top, right, bottom);
                    mVideoSurfaceView.invalidate();
                }, 100);
                //记录窗口
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, dw, dw, bottom);

                // In this case the inset box moves to 200 × 150 dp at the end edge, 112 dp from
                // the top and 20 dp from the end.
                RelativeLayout.LayoutParams adjustParams02 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                adjustParams02.removeRule(RelativeLayout.ALIGN_BOTTOM);
                adjustParams02.addRule(RelativeLayout.ALIGN_PARENT_END);
                adjustParams02.setMargins(0, Utils.dp2px(mContext, 112), Utils.dp2px(mContext, 20), 0);
                adjustParams02.width = Utils.dp2px(mContext, 200);
                adjustParams02.height = Utils.dp2px(mContext, 150);
                frame02.setLayoutParams(adjustParams02);
            }
        } else {
            // Wide video in portrait: frame is dw square, and the surface keeps the video's aspect
            // at height dw, centred so the sides are cut. Example: a 1920 × 1080 video with dw
            // 1080 gives width 1920, laid out from -420 to 1500.
            if (isPortrait) {
                //竖屏显示
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dw;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                int dw02 = dw * mVideoWidth / mVideoHeight;
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw02;
                surfaceViewparams.height = dw;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dw03 = (dw02 - dw) / 2;
                int left = -dw03;
                int right = dw + dw03;
                int bottom = dw;
                mVideoSurfaceView.postDelayed(() -> {
                    if (mVideoSurfaceView == null) {
                        return;
                    }
                    mVideoSurfaceView.layout(left, 0, right, bottom);
                    mVideoSurfaceView.invalidate();
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(dw02, dw, right, dw);
            } else {
                // Wide video in landscape: the surface spans dw and takes the height that keeps
                // the aspect, centred vertically. Example: a 1920 × 1080 video with dw 2400 and dh
                // 1080 gives height 1350, laid out from -135 to 1215, so 135 px are cut at top and
                // bottom.
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dh;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                int dh02 = dw * mVideoHeight / mVideoWidth;
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw;
                surfaceViewparams.height = dh02;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dh03 = (dh - dh02) / 2;
                int top = dh03;
                int bottom = dh - dh03;
                int right = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mVideoSurfaceView == null) {
                            return;
                        }
                        mVideoSurfaceView.layout(0, top, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, dh02, dw, bottom);
            }
        }
    }

    /**
     * 视频没有缩放的裁剪
     */
    public void changeWPTCSurfaceSize(int size) {
        // The surface keeps its size until the property step has set the video width.
        if (mVideoWidth == 0) {
            return;
        }
        int screenWidth = 0;
        int screenHeight = 0;
        // Always measures the display metrics, then swaps the sides to match the orientation, as
        // changeCameraSurfaceSize does.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int dw = screenWidth;
        int dh = screenHeight;
        if (screenWidth > screenHeight && isPortrait || screenWidth < screenHeight && !isPortrait) {
            dw = screenHeight;
            dh = screenWidth;
        }
        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);
        //等比例缩放裁切
        if (isPortrait) {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            //竖屏显示
            mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
            frameParams.width = dw;
            frameParams.height = dw;
            frame.setLayoutParams(frameParams);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
            // Fits the width of the square dw × dw frame and centres vertically; mVideoWidth is
            // nonzero here. Example: a 1920 × 1080 video with dw 1080 gives height 607, top 236 and
            // bottom 843.
            int dw02 = mVideoHeight * dw / mVideoWidth;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw02 + " " + dw);
            FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
            surfaceViewparams.width = dw;
            surfaceViewparams.height = dw02;
            mVideoSurfaceView.setLayoutParams(surfaceViewparams);
            // dw03 is 0, so the surface spans the full frame width.
            int dw03 = (dw - dw) / 2;
            int dh03 = (dw - dw02) / 2;
            int right = dw - dw03;
            int bottom = dh03 + dw02;
            int top = dh03;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + dw03 + ":" + top + ":" + right + ":" + bottom);
            mVideoSurfaceView.postDelayed(() -> {
                if (mVideoSurfaceView == null) {
                    return;
                }
                mVideoSurfaceView.layout(0, top, right, bottom);
                mVideoSurfaceView.invalidate();
            }, 100);
            mVideoSurfaceView.setFatherW_H(dw, dw);
            mVideoSurfaceView.setInitW_H(dw, dw02, dw, bottom);
        } else {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
            frameParams.width = dw;
            frameParams.height = dh;
            frame.setLayoutParams(frameParams);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
            int dh02 = dh;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + dh02 + " " + dw);
            FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
            //适应宽度
            if (dw > mVideoWidth) {
                int dwn = mVideoWidth;
                // dwn equals mVideoWidth, so this height is mVideoHeight.
                dh02 = mVideoHeight * dwn / mVideoWidth;
                surfaceViewparams.width = dwn;
                surfaceViewparams.height = dh02;
            } else {
                surfaceViewparams.width = dw;
                surfaceViewparams.height = dh02;
            }
            mVideoSurfaceView.setLayoutParams(surfaceViewparams);
            int dh03 = (dh - dh02) / 2;
            int dw03 = (dw - surfaceViewparams.width) / 2;
            int right = dw - dw03;
            int bottom = dh - dh03;
            int top = dh03;
            int left = dw03;
            mVideoSurfaceView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mVideoSurfaceView == null) {
                        return;
                    }
                    mVideoSurfaceView.layout(left, top, right, bottom);
                    mVideoSurfaceView.invalidate();
                }
            }, 100);
            mVideoSurfaceView.setFatherW_H(dw, dh);
            mVideoSurfaceView.setInitW_H(surfaceViewparams.width, dh02, right, bottom);
        }
    }

    /**
     * 视频没有缩放的裁剪
     */
    public void changeSurfaceSize(int size, boolean force) {
        // Same sizing as changeCameraSurfaceSize, with three differences: the inset box keeps its
        // current placement, the delayed layout runs without the null check, and the play button
        // is shown at the end.
        int screenWidth = 0;
        int screenHeight = 0;
        if (size == SURFACE_INIT) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = mContext.getWindow().getDecorView().getWidth();
            screenHeight = mContext.getWindow().getDecorView().getHeight();
        }
        if ((screenWidth * screenHeight) == 0) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int dw = screenWidth;
        int dh = screenHeight;
        if (screenWidth > screenHeight && isPortrait || screenWidth < screenHeight && !isPortrait) {
            dw = screenHeight;
            dh = screenWidth;
        }
        mVideoSurfaceView.setVideoWidthAndHeight(mVideoWidth, mVideoHeight);
        mVideoSurfaceView.setIPCTypeAndIsPortrait(deviceModel, isPortrait);
        //等比例缩放裁切
        //1.等宽等高的视频
        if (mVideoHeight == mVideoWidth) {
            if (isPortrait) {
                //竖屏显示
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dw;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                //将surfaceview的真实宽度改为2倍的dw
                int dw2 = dw * 2;
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw2;
                surfaceViewparams.height = dw2;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dw02 = (dw2 - dw) / 2;
                int left = -dw02;
                int right = dw + dw02;
                mVideoSurfaceView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(left, left, right, right);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(dw2, dw2, right, right);
            } else {
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dh;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                //将surfaceview的真实高度改为等宽等高
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw;
                surfaceViewparams.height = dw;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dh02 = (dw - dh) / 2;
                int top = -dh02;
                int bottom = dh + dh02;
                int right = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(0, top, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);
                //记录窗口
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, dw, dw, bottom);
            }
        } else {
            if (isPortrait) {
                //竖屏显示
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dw;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                int dw02 = dw * mVideoWidth / mVideoHeight;
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw02;
                surfaceViewparams.height = dw;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dw03 = (dw02 - dw) / 2;
                int left = -dw03;
                int right = dw + dw03;
                int bottom = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(left, 0, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dw);
                mVideoSurfaceView.setInitW_H(dw02, dw, right, dw);
            } else {
                mVideoSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                frameParams.width = dw;
                frameParams.height = dh;
                frame.setLayoutParams(frameParams);
                frame.invalidate();
                int dh02 = dw * mVideoHeight / mVideoWidth;
                FrameLayout.LayoutParams surfaceViewparams = (FrameLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                surfaceViewparams.width = dw;
                surfaceViewparams.height = dh02;
                mVideoSurfaceView.setLayoutParams(surfaceViewparams);
                int dh03 = (dh - dh02) / 2;
                int top = dh03;
                int bottom = dh - dh03;
                int right = dw;
                mVideoSurfaceView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mVideoSurfaceView.layout(0, top, right, bottom);
                        mVideoSurfaceView.invalidate();
                    }
                }, 100);
                mVideoSurfaceView.setFatherW_H(dw, dh);
                mVideoSurfaceView.setInitW_H(dw, dh02, dw, bottom);
            }
        }
        // The button appears only if mVideoDuration is nonzero; otherwise the spinner stays.
        showPlayBtn(true);
    }

    /**
     * Read by the open step as the UserId property, so set it before createPlayer.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
