/*
 * Plays back a recorded event video and keeps two control sets, portrait and landscape, in step
 * with an AlbumVideoView: the player's duration and progress callbacks feed both seek bars and
 * both time labels, and dragging either bar seeks the player off the main thread. Mute taps go to
 * a PlayerPresenter, and its changeMuteView answer swaps both sound icons. Orientation drives the
 * layout: initData at launch and onConfigurationChanged afterwards set window flags, control
 * visibility and the frame size, record the mode in mCurrentSize and hand it to the player
 * surface. onResume and onPause start and stop the presenter, player and orientation listener as a
 * pair, and a finishing pause tears the player down. On a first open where the event action row is
 * visible, a hollowed-out overlay walks the user through the bookmark, share and control-row
 * guides, one step per tap.
 */
package com.cynevan.toucan;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.Model.PlayerPresenterImpl;
import com.cynevan.toucan.Presenter.PlayerPresenter;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidImageInfo;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.ImageInfo;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.MusicAudioControl;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.StatusBarUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.AlbumVideoView;
import com.cynevan.toucan.View.HollowOutView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.videoplayer.MyOrientationListener;
import com.cynevan.toucan.videoplayer.event.DownloadingDialog;
import com.cynevan.toucan.Util.Utils;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses may override freshVideoStatus, which onResume calls last. Back navigation returns
 * event and resulrtCode to the caller.
 */
public abstract class PlayerWPTCBaseActivity extends baseActivity
        implements PlayerPresenter.View, View.OnClickListener, SeekBar.OnSeekBarChangeListener, AlbumVideoView.ProgressListener,
        AlbumVideoView.PlayAndPauseListener, TitleView.FinishClickListener, ActionBarClickListener {
    /**
     * Prefix for the log lines written by guidLayout.
     */
    public static String TAG = "<PlayerActivity>";
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    AudioManager mAudioManager;
    private DownloadingDialog mDownloadingDialog;
    @BindView(R.id.qCloudVideoView)
    protected AlbumVideoView mQCloudVideoView;
    @BindView(R.id.lll_control)
    protected LinearLayout lll_control;
    @BindView(R.id.video_control_layout)
    LinearLayout video_control_layout;
    @BindView(R.id.ll_control_h)
    LinearLayout ll_control_h;
    @BindView(R.id.ll_time2)
    LinearLayout ll_time2;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.iv_bookmark)
    protected ImageView iv_bookmark;
    @BindView(R.id.voice_h)
    ImageView voice_h;
    @BindView(R.id.iv_bookmark_h)
    protected ImageView iv_bookmark_h;
    @BindView(R.id.iv_share_h)
    protected ImageView iv_share_h;
    @BindView(R.id.iv_play_pause_h)
    ImageView iv_play_pause_h;
    @BindView(R.id.video_control_h_layout_top)
    RelativeLayout video_control_h_layout_top;
    @BindView(R.id.sb_progress_h)
    SeekBar sb_progress_h;
    /**
     * Portrait "elapsed/total" label. Every update writes it together with its landscape twin
     * tv_time_h.
     */
    @BindView(2131363522)
    TextView tv_time;
    @BindView(R.id.tv_time_h)
    TextView tv_time_h;
    // 4 表示竖屏，3 表示横屏全屏
    protected int mCurrentSize = 4;

    protected boolean frombookmark;
    /**
     * Holds the last mute state passed to setSoundViewIsChecked. It starts as true before any
     * presenter report arrives.
     */
    private boolean isMuted = true;
    /**
     * Created in init and set to null in onDestroy, so onResume and onPause check it before use.
     */
    protected PlayerPresenter.Presenter presenter;
    @BindView(R.id.ll_event_action)
    protected LinearLayout ll_event_action;
    @BindView(2131363162)
    protected TitleView title_bar;
    /**
     * Sent back through setResult, together with the event extra, when the user leaves by back or
     * the action-bar left icon.
     */
    protected int resulrtCode = 0;
    /**
     * Taken from the "event" intent extra in init. onConfigurationChanged later reads its device
     * model to size the frame.
     */
    protected EventViewBean event;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.iv_play_pause)
    ImageView iv_play_pause;
    @BindView(R.id.frame)
    protected FrameLayout frame;
    /**
     * Created in initView, enabled in onResume, disabled in onPause, and enabled again when back
     * navigation forces portrait.
     */
    private MyOrientationListener mOrientationListener;
    @BindView(R.id.control_content)
    FrameLayout controlContent;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;
    protected boolean isShare;

    @Override
    protected int getContentLayoutId() {
        return R.layout.guid_play_event_video_wptc;
    }

    //初始化操作
    @Override
    protected void initData() {
        super.initData();
        // initView creates mOrientationListener, which onResume, onPause and back navigation use
        // with no null check.
        initView();
        init();
        firstLoadPage();
        // Matches the status bar to the title bar background that init sets.
        StatusBarUtil.setColor(this, getColor(R.color.main_text_black), 0);
        // A launch that is already rotated gets the window flags, controls and frame size that
        // onConfigurationChanged sets for landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            title_bar.setVisibility(View.GONE);
            ll_control_h.setVisibility(View.VISIBLE);
            ll_time2.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            mCurrentSize = 3;
            // The cast requires frame's parent to be a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(mContext);
            params.height = ScreenUtils.getScreenHeight(mContext);
            frame.setLayoutParams(params);
        } else {
            // In portrait only the window flags are cleared; frame keeps its layout-file size
            // until a later rotation resizes it.
            fullScreen(false);
            mCurrentSize = 4;
        }
    }

    /**
     * The event extra must be present, because its time, device id and model are read with no null
     * check.
     */
    protected void init() {
        event = (EventViewBean) getIntent().getSerializableExtra("event");
        title_bar.setData("", R.mipmap.album_icon_back, "", 0, "", this);
        title_bar.setTitleBackgroundColor(getColor(R.color.main_text_black));
        title_bar.setIconTextColor(getColor(R.color.color_white));
        // The top line is the "title" extra; the second line is the event time reformatted by
        // dealDateFormat.
        title_bar.setDoubleLineTitle(getIntent().getStringExtra("title"), dealDateFormat(event.getIsoDateTime()));
        title_bar.tvDoubleLineTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        FontsUtil.setStringStyleMedium(title_bar.tvDoubleLineTop, mContext);
        presenter = new PlayerPresenterImpl(this);
        long mStartTime = System.currentTimeMillis();
        mQCloudVideoView.setDeviceQid(event.getDeviceIqId());
        mQCloudVideoView.setDeviceModel(event.getDeviceModel());
        // Times are treated as milliseconds. Adding 500 before dividing by 1000 rounds to the
        // nearest second, so 61499 gives 61 and 61500 gives 62 before Utils.s2hms formats it.
        sb_progress.setMax(mQCloudVideoView.mVideoDuration);
        sb_progress_h.setMax(mQCloudVideoView.mVideoDuration);
        tv_time.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        // Without a session id or stream helper, no mute state is requested, and the sound icons
        // stay as they are until changeMuteView is called.
        if (mQCloudVideoView.mSessionId != 0 && mQCloudVideoView.skyStreamPlayerUtil != null) {
            presenter.getMuteStatus(mQCloudVideoView.skyStreamPlayerUtil, mQCloudVideoView.mSessionId);
        }
    }


    //初始化视图
    private void initView() {
        sb_progress.setOnSeekBarChangeListener(this);
        sb_progress_h.setOnSeekBarChangeListener(this);
        mQCloudVideoView.setProgressListener(this);
        mQCloudVideoView.setPlayAndPauseListener(this);
        // Only created here; it starts listening in onResume.
        mOrientationListener = new MyOrientationListener(this);

    }

    //重写播放暂停接口
    @Override
    public void PlayAndPauseListener(int status) {
        // Status 1 swaps the big play button for the loading spinner. Any other status is ignored
        // here.
        if (status == 1) {
            mQCloudVideoView.btPlay.setVisibility(View.GONE);
            mQCloudVideoView.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns an ISO time into a display string in TimeTools' locale. parse reads only the leading
     * "yyyy-MM-dd'T'HH:mm" and ignores any trailing text, so input seconds and zone are dropped
     * and the output always shows seconds as 00. If parsing fails, the input string is returned
     * unchanged.
     */
    private static String dealDateFormat(String oldDateStr) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date date = df.parse(oldDateStr);
            SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyyy - HH:mm:ss", TimeTools.getLocale());
            oldDateStr = df2.format(date);
        } catch (ParseException e) {
        }
        return oldDateStr;
    }

    //用于刷新视频状态，由子类实现
    protected void freshVideoStatus() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with isMusicStopToPlay in onPause, so the two calls bracket the time this screen
        // is in the foreground.
        MusicAudioControl.getInstance().isMusicPlayToStop(this);
        if (presenter != null) {
            presenter.subscribe();
        }
        mQCloudVideoView.resumePlayer();
        mOrientationListener.enable();
        // With an initial delay of 0 and take(1), this emits once, straight away, on the main
        // thread; the 2000 ms period never comes into play.
        Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .take(1)//执行1次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The check uses mCurrentSize at emission time, so if the screen has
                        // already turned landscape, the landscape top bar stays visible.
                        if (mCurrentSize == 4) {
                            video_control_h_layout_top.setVisibility(View.GONE);
                        }
                    }
                });
        freshVideoStatus();
    }

    //暂停视频播放
    @Override
    protected void onPause() {
        mQCloudVideoView.pausePlayer();
        // Playback stops here, so both icons go back to "play" and the next tap resumes playback.
        iv_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
        iv_play_pause_h.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
        if (presenter != null) {
            presenter.unSubscribe();
        }
        // The player is torn down only when the activity is leaving for good; an ordinary pause is
        // undone by resumePlayer in onResume.
        if (isFinishing()) {
            mQCloudVideoView.cancelPlayer();
            mQCloudVideoView.stopPlayer();
            mQCloudVideoView.destroyPlayer();
            // sb_progress holds the position in milliseconds, so a position under 5000 at exit
            // logs an analytics event with the user id and current date.
            if (null != sb_progress && sb_progress.getProgress() < 5000) {
                Bundle bundle = new Bundle();
                bundle.putString("UserID", ServerApi.userId);
                bundle.putString("Date", TimeTools.getCurrentDate());
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_TimeUnlessFiveSecond", bundle);
            }
        }
        mOrientationListener.disable();
        MusicAudioControl.getInstance().isMusicStopToPlay(this);
        // super.onPause runs last, after the player and listeners have been stopped.
        super.onPause();
    }

    //停止播放并释放资源
    @Override
    protected void onDestroy() {
        // After a finishing onPause, this calls stopPlayer and destroyPlayer a second time on the
        // same view.
        super.onDestroy();
        if (mQCloudVideoView != null) {
            mQCloudVideoView.stopPlayer();
            mQCloudVideoView.destroyPlayer();
        }
        if (presenter != null) {
            presenter.release();
            // Nulling the presenter makes the presenter checks in onResume and onPause skip it
            // from now on.
            presenter = null;
        }
    }

    @OnClick({R.id.voice, R.id.voice_h})
    public void onBtnTakeSound() {
        // With no active session the tap does nothing. Otherwise the presenter reports the new
        // state back through changeMuteView.
        if (mQCloudVideoView.mSessionId != 0 && mQCloudVideoView.skyStreamPlayerUtil != null) {
            presenter.mute(mQCloudVideoView.skyStreamPlayerUtil, mQCloudVideoView.mSessionId);
        }
    }

    //改变接口监听声音变化
    @Override
    public void changeMuteView(boolean isMuted) {
        setSoundViewIsChecked(isMuted);
    }

    /**
     * Sets both icon sets together so portrait and landscape always agree.
     */
    private void setSoundViewIsChecked(boolean ismuted) {
        if (ismuted) {
            voice_h.setImageResource(R.mipmap.live_icon_mute);
            voice.setImageResource(R.mipmap.live_icon_mute);
        } else {
            voice_h.setImageResource(R.mipmap.live_icon_sound);
            voice.setImageResource(R.mipmap.live_icon_sound);
        }
        isMuted = ismuted;
    }

    //全屏点击响应方法
    @OnClick({R.id.btn_full_screen, R.id.btn_full_screen_h})
    public void onBtnTakeFullScreen() {
        // Only requests the new orientation; the layout switch happens in onConfigurationChanged
        // once the rotation arrives.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    //播放暂停点击响应方法
    @OnClick({R.id.iv_play_pause, R.id.iv_play_pause_h})
    public void onBtnPlayPause() {
        // The icon shows what the next tap will do: pause while playing, play while stopped.
        if (mQCloudVideoView.mIsNotPlaying) {
            mQCloudVideoView.play();
            iv_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_selector));
            iv_play_pause_h.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_selector));
        } else {
            mQCloudVideoView.pause(true);
            iv_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
            iv_play_pause_h.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
        }
    }

    //竖全屏改变事件
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the frame fills the screen. In portrait it takes the screen width, and its
        // height keeps the camera's aspect ratio.
        super.onConfigurationChanged(newConfig);
        int width_window_play = 0, height_window_play = 0;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            title_bar.setVisibility(View.GONE);
            ll_control_h.setVisibility(View.VISIBLE);
            ll_time2.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            mCurrentSize = 3;
            CameraType cameraType = DeviceHelpUtil.getCameraType(event.getDeviceModel());
            int video_height = cameraType.getVideoHeight();
            int video_width = cameraType.getVideoWidth();
            height_window_play = ScreenUtils.getScreenHeight(mContext);
            width_window_play = ScreenUtils.getScreenWidth(mContext);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
            params.width = width_window_play;
            params.height = height_window_play;
            frame.setLayoutParams(params);
            frame.invalidate();
        } else {
            fullScreen(false);

            controlContent.setVisibility(View.VISIBLE);
            video_control_layout.setVisibility(View.VISIBLE);
            title_bar.setVisibility(View.VISIBLE);
            ll_control_h.setVisibility(View.GONE);
            ll_time2.setVisibility(View.GONE);
            video_control_h_layout_top.setVisibility(View.GONE);
            mCurrentSize = 4;
            CameraType cameraType = DeviceHelpUtil.getCameraType(event.getDeviceModel());
            int video_height = cameraType.getVideoHeight();
            int video_width = cameraType.getVideoWidth();
            width_window_play = com.cynevan.toucan.Util.ScreenUtils.getScreenWidth(getApplicationContext());
            // Multiplying before dividing keeps precision. For example, a 1920x1080 camera on a
            // 1080-wide screen gives 1080*1080/1920 = 607. The camera's video width must be
            // non-zero.
            height_window_play = video_height * width_window_play / video_width;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
            params.width = width_window_play;
            params.height = height_window_play;
            frame.setLayoutParams(params);
            frame.invalidate();
        }
        // The surface is told the new mode (3 or 4) only after the frame has its new size.
        mQCloudVideoView.changeSurfaceSize(mCurrentSize);
    }

    /**
     * FLAG_FULLSCREEN is toggled on the window attributes; FLAG_LAYOUT_NO_LIMITS is added or
     * cleared so the window may extend past the screen decorations.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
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

    @Override
    public void onClick(View v) {
        // The result is set before branching, so the caller gets the event either way. In
        // landscape the first tap only returns to portrait, and a second tap finishes.
        if (v.getId() == R.id.iv_actionbar_left) {
            setResult(resulrtCode, getIntent().putExtra("event", event));
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mOrientationListener.enable();
                mQCloudVideoView.exitFullscreeen();
            } else {
                finish();
            }

        }


    }

    @Override
    public void onBackPressed() {
        // Same two-step exit as the left action-bar icon: landscape drops to portrait first, and
        // only a portrait back press reaches super.
        setResult(resulrtCode, getIntent().putExtra("event", event));
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mOrientationListener.enable();
            mQCloudVideoView.exitFullscreeen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // onProgress sets both bars, and Android reports a change only for a bar whose value
        // actually moves, so each player tick can run this once per bar.
        mQCloudVideoView.mVideoProgress = seekBar.getProgress();
        tv_time.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        // A position of 0 is treated as not playing. If the duration is still 0 the video is taken
        // as loading and the spinner shows; otherwise the big play button shows.
        if (progress == 0) {
            if (mQCloudVideoView.mVideoDuration == 0) {
                mQCloudVideoView.btPlay.setVisibility(View.GONE);
                mQCloudVideoView.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mQCloudVideoView.btPlay.setVisibility(View.VISIBLE);
            }
            iv_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
            iv_play_pause_h.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
        } else {
            mQCloudVideoView.mProgressBar.setVisibility(View.GONE);
            mQCloudVideoView.btPlay.setVisibility(View.GONE);
            iv_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_selector));
            iv_play_pause_h.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_selector));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // mIsSeeking stays set from the first touch until the seek started in onStopTrackingTouch
        // has finished.
        mQCloudVideoView.mIsSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        seekToOtherThread(progress);
    }

    /**
     * seekTo runs on RxJava's single shared worker thread, keeping it off the main thread and
     * running successive seeks one after another. mIsSeeking is cleared on the main thread only
     * after seekTo returns.
     */
    private void seekToOtherThread(int progress) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                mQCloudVideoView.seekTo(progress);
                observableEmitter.onNext(1);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) {
                        mQCloudVideoView.mIsSeeking = false;
                    }
                })
                .subscribe();
    }

    @Override
    public void onDutation(int duration) {
        sb_progress.setMax(mQCloudVideoView.mVideoDuration);
        sb_progress_h.setMax(mQCloudVideoView.mVideoDuration);
        tv_time.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
    }

    @Override
    public void onProgress(int progress) {
        // The true flag animates both bars to the new position.
        sb_progress.setProgress(progress, true);
        sb_progress_h.setProgress(progress, true);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Runs the same steps as the hardware back button.
     */
    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onFinishClick() {

    }

    /**
     * Shows the guide only while the event action row is visible and GuidUtils.firstOpenEventPlay
     * is empty. It then stores "1" in shared preferences and in GuidUtils.firstOpenEventPlay, so
     * later opens skip it.
     */
    private void firstLoadPage() {
        if (ll_event_action.getVisibility() == View.VISIBLE && TextUtils.isEmpty(GuidUtils.firstOpenEventPlay)) {
            CacheDataUtils.saveSharedPreference(mContext, "firstOpenEventPlay", "1");
            GuidUtils.firstOpenEventPlay = "1";
            guid_layout = findViewById(R.id.guid_layout);
            guid_layout.setVisibility(View.VISIBLE);
            guid_hollowOut = new HollowOutView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            guid_hollowOut.setLayoutParams(params);
            guid_layout.addView(guid_hollowOut);
            // The first tap replaces the overlay with a fresh HollowOutView and draws the pending
            // control-row guide; the next tap hides the layout. A tap before guidUI has stored
            // playEvent hides the overlay straight away.
            guid_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playEvent != null) {
                        guid_hollowOut.clearGuideDrawInfo();
                        guid_layout.removeAllViews();
                        guid_hollowOut = new HollowOutView(mContext);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        guid_hollowOut.setLayoutParams(params);
                        guid_layout.addView(guid_hollowOut);
                        guidLayout(playEvent);
                        playEvent = null;
                    } else {
                        guid_layout.setVisibility(View.GONE);
                    }
                }
            });
            guidUI();
        }
    }

    /**
     * Both fields are set only when firstLoadPage shows the guide, so guidLayout must not run
     * before that.
     */
    RelativeLayout guid_layout;
    HollowOutView guid_hollowOut;

    /**
     * Waits for lll_control's first layout to read its size and screen position, and removes the
     * listener so this runs only once. The control-row guide is kept in playEvent for the first
     * overlay tap; 200 ms later the bookmark and share guides are drawn straight away.
     */
    public void guidUI() {
        lll_control.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lll_control.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int lll_controlheight = lll_control.getMeasuredHeight();
                int lll_controlwidth = lll_control.getMeasuredWidth();
                int[] location = new int[2];
                lll_control.getLocationOnScreen(location);
                int lll_controlleft = location[0];
                int lll_controltop = location[1];
                playEvent = new GuidPositionEvent(GuidPosition.EventPlayEvent, lll_controlleft, lll_controltop, lll_controlwidth, lll_controlheight);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        iv_bookmark.getLocationOnScreen(location);
                        int iv_bookmarkleft = location[0];
                        int iv_bookmarktop = location[1];
                        GuidPositionEvent bookpositionEvent = new GuidPositionEvent(GuidPosition.EventBookEvent, iv_bookmarkleft, iv_bookmarktop, iv_bookmark.getWidth(), iv_bookmark.getHeight());
                        guidLayout(bookpositionEvent);
                        iv_share.getLocationOnScreen(location);
                        int iv_shareleft = location[0];
                        int iv_sharetop = location[1];
                        GuidPositionEvent sharepositionEvent = new GuidPositionEvent(GuidPosition.EventShareEvent, iv_shareleft, iv_sharetop, iv_share.getWidth(), iv_share.getHeight());
                        guidLayout(sharepositionEvent);
                    }
                }, 200);
            }
        });
    }

    /**
     * Cuts a rectangle around the target in the overlay, then adds an image and, for most guide
     * kinds, a label placed from the guide kind's image size.
     */
    public void guidLayout(GuidPositionEvent event) {
        int etleft = event.getLeft();
        int ettop = event.getTop();
        int etwidth = event.getWidth();
        int etheight = event.getHeight();
        GuidPosition guidPosition = event.getGuidPosition();
        ImageInfo imageInfo = GuidUtils.getImageInfo(guidPosition);
        // With no image info, the step is logged and skipped, and no hole is cut.
        if (imageInfo == null) {
            LogUtil.e(TAG + "奇怪imageInfo====================");
            return;
        }
        GuidImageInfo guidImageInfo = imageInfo.getImageInfo();
        if (guidImageInfo == null) {
            LogUtil.e(TAG + "奇怪guidImageInfo====================");
            return;
        }
        int imgres = imageInfo.getImageResId();
        int titlteres = imageInfo.getTextResId();
        // setWidth and setHeight receive the right and bottom edges. For example, a target with
        // left 40 and width 100 passes 140.
        HollowOutView.RectHollowedShapeInfo bookmarkShapeinfo = new HollowOutView.RectHollowedShapeInfo().
                setHeight(ettop + etheight).
                setWidth(etleft + etwidth).
                setLeft(etleft).
                setTop(ettop);
        guid_hollowOut.addGuideDrawInfo(bookmarkShapeinfo);
        guid_hollowOut.applyChanage();
        ImageView img = new ImageView(mContext);
        img.setImageResource(imgres);
        RelativeLayout.LayoutParams param = null;
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each image sits above its target, lifted by its own height and nudged down by a few dp.
        // For a bookmark at left 300 and width 60 with a 120-wide image, leftMargin = 300 + 30 -
        // 60 = 270, which centres the image over the icon.
        switch (guidPosition) {
            case EventPlayEvent:
                param.topMargin = ettop - guidImageInfo.getHeight() + DensityUtils.dip2px(mContext, 5);
                param.leftMargin = etleft + etwidth - guidImageInfo.getWidth();
                break;
            case EventBookEvent:
                param.topMargin = ettop - guidImageInfo.getHeight() + DensityUtils.dip2px(mContext, 2);
                param.leftMargin = etleft + etwidth / 2 - guidImageInfo.getWidth() / 2;
                break;
            case EventShareEvent:
                param.topMargin = ettop - guidImageInfo.getHeight() + etheight / 2 + DensityUtils.dip2px(mContext, 5);
                param.leftMargin = etleft + etwidth - guidImageInfo.getWidth() / 3;
                break;
        }
        img.setLayoutParams(param);
        guid_layout.addView(img);
        // VideoPosition gets no label. Neither switch has a case for it, so its image keeps zero
        // margins.
        if (guidPosition == GuidPosition.VideoPosition) {
            return;
        }
        TextView text = new TextView(mContext);
        String textName = getString(titlteres);
        text.setText(textName);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(getColor(R.color.white));
        FontsUtil.setStringStyleNormal(text, mContext);
        Rect bounds = new Rect();
        // Text size and font are set before measuring, so the bounds match the label as drawn; the
        // switch below uses them to place the label beside or above the image.
        Paint textPaint = text.getPaint();
        textPaint.getTextBounds(textName, 0, textName.length(), bounds);
        text.setGravity(Gravity.CENTER_VERTICAL);
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (guidPosition) {
            case EventPlayEvent:
                // Integer division happens before the multiply: an image height of 100 gives 40,
                // and 103 also gives 20*2 = 40.
                param.topMargin = ettop - guidImageInfo.getHeight() - bounds.height() + guidImageInfo.getHeight() / 5 * 2;
                param.leftMargin = etleft + etwidth - guidImageInfo.getWidth() - bounds.width() - DensityUtils.dip2px(mContext, 10);
                break;
            case EventBookEvent:
                param.topMargin = ettop - guidImageInfo.getHeight() - bounds.height() - DensityUtils.dip2px(mContext, 5);
                param.leftMargin = etleft + etwidth / 2 - guidImageInfo.getWidth() / 2 - DensityUtils.dip2px(mContext, 10);
                break;
            case EventShareEvent:
                param.topMargin = ettop - guidImageInfo.getHeight() - bounds.height() + etheight / 2;
                param.leftMargin = etleft + etwidth / 2 + guidImageInfo.getWidth() - bounds.width();
                break;
        }
        text.setLayoutParams(param);
        guid_layout.addView(text);
    }

    /**
     * The pending control-row guide: set by guidUI and drawn, then cleared, by the first overlay
     * tap.
     */
    GuidPositionEvent playEvent = null;
}
