/*
 * Base screen that plays one recorded event clip in a QCloudVideoView and keeps two parallel
 * control sets, a portrait set and a landscape set, in step with the player. The event comes from
 * the launching intent. initData wires listeners, reads the event into the title and player, and
 * applies the layout for the current orientation. After that, the player's progress and duration
 * callbacks drive both seek bars and time labels. The seek bars, buttons and back navigation drive
 * the player, mute state and screen orientation. On the first visit, a one-time guide overlay
 * highlights the bookmark and share icons and then the control row.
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
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidImageInfo;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.ImageInfo;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.MusicAudioControl;
import com.cynevan.toucan.Util.StatusBarUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.HollowOutView;
import com.cynevan.toucan.View.QCloudVideoView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.videoplayer.MyOrientationListener;
import com.cynevan.toucan.videoplayer.event.DownloadingDialog;
import com.cynevan.toucan.Util.Utils;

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

public abstract class PlayerBaseActivity extends baseActivity implements PlayerPresenter.View, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, QCloudVideoView.ProgressListener, QCloudVideoView.PlayAndPauseListener,
        TitleView.FinishClickListener,ActionBarClickListener {
    /**
     * Prefix for the log messages written when guide image data is missing.
     */
    public static String TAG = "<PlayerActivity>";


    @BindView(R.id.qCloudVideoView)
    protected QCloudVideoView mQCloudVideoView;//播放组件
    @BindView(R.id.iv_play_pause)
    ImageView iv_play_pause;//播放暂停
    @BindView(R.id.iv_play_pause_h)
    ImageView iv_play_pause_h;//播放暂停
    @BindView(R.id.video_control_layout)
    LinearLayout video_control_layout;//控制面板

    @BindView(R.id.control_content)
    FrameLayout controlContent;
    @BindView(R.id.ll_control_h)
    LinearLayout ll_control_h;
    @BindView(R.id.lll_control)
    protected LinearLayout lll_control;
    @BindView(R.id.iv_bookmark)
    protected ImageView iv_bookmark;
    @BindView(R.id.ll_time2)
    LinearLayout ll_time2;
    @BindView(R.id.video_control_h_layout_top)
    RelativeLayout video_control_h_layout_top;
    @BindView(R.id.iv_bookmark_h)
    protected ImageView iv_bookmark_h;
    @BindView(R.id.sb_progress_h)
    SeekBar sb_progress_h;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;//进度条
    @BindView(R.id.voice)
    ImageView voice;//静音

    @BindView(R.id.tv_time)
    TextView tv_time;//进度文本
    @BindView(R.id.voice_h)
    ImageView voice_h;
    @BindView(R.id.tv_time_h)
    TextView tv_time_h;//进度文本

    /**
     * Set to 5 in portrait and 3 in landscape, and passed to changeSurfaceSize. onResume reads the
     * value 5 as meaning portrait.
     */
    protected int mCurrentSize = 5;//播放器大小
    /**
     * Starts true and is overwritten with each state applied by setSoundViewIsChecked.
     */
    private boolean isMuted=true;//是否静音
    protected boolean frombookmark;

    @BindView(R.id.title_bar)
    protected TitleView title_bar;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;
    @BindView(R.id.iv_share_h)
    protected ImageView iv_share_h;
    @BindView(R.id.ll_event_action)
    protected LinearLayout ll_event_action;




    /**
     * Event taken from the intent extra "event". Every back path returns it to the caller through
     * setResult.
     */
    protected EventViewBean event;

    protected boolean isShare;//是否分享进来
    /**
     * Result code passed to setResult on every back path. It is 0 unless a subclass changes it.
     */
    protected int resulrtCode=0;
    private DownloadingDialog mDownloadingDialog;
    AudioManager mAudioManager;
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    protected PlayerPresenter.Presenter presenter;
    private MyOrientationListener mOrientationListener;
    RelativeLayout guid_layout;
    HollowOutView guid_hollowOut;
    /**
     * Holds the control-row highlight for the guide's second step. guidUI sets it, and the
     * overlay's click handler uses it once and then clears it to null.
     */
    GuidPositionEvent playEvent = null;


    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.guid_play_event_video;
    }

    @Override
    protected void initData() {
        // initView must run before init, and init before firstLoadPage. init and the later steps
        // depend on the listeners and orientation listener that initView creates.
        super.initData();
        initView();
        init();
        firstLoadPage();
        StatusBarUtil.setColor(this,getColor(R.color.main_text_black),0);
        // This sets the same window mode and size as onConfigurationChanged would for a launch
        // that is already rotated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            title_bar.setVisibility(View.GONE);
            ll_control_h.setVisibility(View.VISIBLE);
            ll_time2.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            mCurrentSize = 3;
            mQCloudVideoView.changeSurfaceSize(mCurrentSize);
        } else {
            fullScreen(false);
            mCurrentSize = 5;
        }

    }


    @Override
    protected void onResume() {
        // Every call here has a counterpart in onPause: presenter subscribe/unSubscribe,
        // resume/pause of the player, and enable/disable of the orientation listener.
        super.onResume();
        MusicAudioControl.getInstance().isMusicPlayToStop(this);
        if(presenter!=null)
        presenter.subscribe();
        mQCloudVideoView.resumePlayer();
        mOrientationListener.enable();
        // An initial delay of 0 with take(1) emits exactly once, right after subscription, and
        // observeOn delivers it on the main thread. In portrait, the landscape top bar is then
        // hidden.
        Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        if (mCurrentSize == 5) {
                            video_control_h_layout_top.setVisibility(View.GONE);
                        }
                    }
                });
        // Hook for subclasses; here it does nothing.
        freshVideoStatus();

    }



    @Override
    protected void onPause() {
        // The player is paused and both play/pause icons reset to "play" on every pause, so the
        // icons match the player when the screen returns.
        mQCloudVideoView.pausePlayer();
        iv_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
        iv_play_pause_h.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
       if(presenter!=null) presenter.unSubscribe();
        // Full teardown happens only when the activity is really finishing. A plain pause leaves
        // the player in a state that onResume can resume.
        if (isFinishing()) {//退出
            mQCloudVideoView.cancelPlayer();
            mQCloudVideoView.stopPlayer();
            mQCloudVideoView.destroyPlayer();
            if (sb_progress != null) {
                // The seek bar progress mirrors mVideoProgress, so under 5000 counts as leaving
                // within the first five seconds by the existing comment. The analytics event
                // carries the user id and the current date.
                if (sb_progress.getProgress() < 5000) {
                    //record playback that ended within five seconds
                    Bundle bunde = new Bundle();
                    bunde.putString("UserID", ServerApi.userId);
                    bunde.putString("Date", TimeTools.getCurrentDate());
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_TimeUnlessFiveSecond", bunde);
                }
            }
        }
        mOrientationListener.disable();
        MusicAudioControl.getInstance().isMusicStopToPlay(this);
        // super.onPause runs last, so the player and listeners are already paused before the base
        // class pauses.
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the player if the view exists, then releases the presenter and nulls
        // it. The null makes the presenter != null guards elsewhere skip it from then on.
        if (mQCloudVideoView != null) {
            mQCloudVideoView.stopPlayer();
            mQCloudVideoView.destroyPlayer();
        }
        if(null!=presenter){
            presenter.release();
            presenter =null;
        }
    }


    /**
     * Both seek bars share this activity as listener, so a change on either one goes through the
     * same onProgressChanged.
     */
    private void initView() {
        sb_progress.setOnSeekBarChangeListener(this);
        sb_progress_h.setOnSeekBarChangeListener(this);
        mQCloudVideoView.setProgressListener(this);
        mQCloudVideoView.setPlayAndPauseListener(this);
        mOrientationListener = new MyOrientationListener(this);
    }

    @Override
    public void PlayAndPauseListener(int num) {
        // Only num 1 is handled: it swaps the play button for the loading spinner. Other values
        // change nothing.
        if(num==1){
            mQCloudVideoView.btPlay.setVisibility(View.GONE);
            mQCloudVideoView.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reformats the event time for the title's second line. SimpleDateFormat.parse reads only as
     * far as the pattern needs, so text after the minutes is ignored and the output's seconds
     * field shows 00. When parsing fails with a ParseException, the input string is returned
     * unchanged.
     */
    private static String dealDateFormat(String oldDateStr) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(oldDateStr);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy - HH:mm:ss", TimeTools.getLocale());
            oldDateStr = simpleDateFormat.format(date);
        } catch (ParseException e) {
        }
        return oldDateStr;
    }

    protected  void init(){
        // The event extra is dereferenced below for its time, device id and model, so this screen
        // needs it to be present.
        event = (EventViewBean) getIntent().getSerializableExtra("event");
        title_bar.setData("", R.mipmap.album_icon_back, "", 0, "", this);
        title_bar.setTitleBackgroundColor(getColor(R.color.main_text_black));
        title_bar.setIconTextColor(getColor(R.color.color_white));
        title_bar.setDoubleLineTitle(getIntent().getStringExtra("title"),dealDateFormat(event.getIsoDateTime()));
        title_bar.tvDoubleLineTop.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        FontsUtil.setStringStyleMedium(title_bar.tvDoubleLineTop, mContext);
        presenter = new PlayerPresenterImpl(this);
        System.currentTimeMillis();
        mQCloudVideoView.setDeviceQid(event.getDeviceIqId());
        mQCloudVideoView.setDeviceModel(event.getDeviceModel());
        sb_progress.setMax(mQCloudVideoView.mVideoDuration);
        sb_progress_h.setMax(mQCloudVideoView.mVideoDuration);
        // Adding 500 before dividing by 1000 rounds to the nearest whole unit instead of
        // truncating: 1499 gives 1, 1500 gives 2. The same formula is used wherever the time
        // labels are refreshed.
        tv_time.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        // Mute status is queried only when the player already has a non-zero session id and a
        // stream util. Otherwise the icons keep their layout defaults until the user taps them.
        if(mQCloudVideoView.mSessionId!=0&&mQCloudVideoView.skyStreamPlayerUtil!=null)
            presenter.getMuteStatus(mQCloudVideoView.skyStreamPlayerUtil,mQCloudVideoView.mSessionId);
    }


    @OnClick({R.id.voice_h, R.id.voice})
    public void onBtnTakeSound() {
        // Uses the same guard as init. Without a session, taps on either mute icon do nothing.
        // changeMuteView is the View callback that applies the mute state to both icons.
        if(mQCloudVideoView.mSessionId!=0&&mQCloudVideoView.skyStreamPlayerUtil!=null)
            presenter.mute(mQCloudVideoView.skyStreamPlayerUtil, mQCloudVideoView.mSessionId);
    }

    @Override
    public void changeMuteView(boolean ismuted) {
        setSoundViewIsChecked(ismuted);
    }

    /**
     * Updates the portrait and landscape icons together so both control sets always show the same
     * state.
     */
    private void setSoundViewIsChecked(boolean isMuted) {
        if (isMuted) {
            voice_h.setImageResource(R.mipmap.live_icon_mute);
            voice.setImageResource(R.mipmap.live_icon_mute);
        } else {
            voice_h.setImageResource(R.mipmap.live_icon_sound);
            voice.setImageResource(R.mipmap.live_icon_sound);
        }
        this.isMuted = isMuted;
    }
    @OnClick({R.id.full, R.id.full_screen})
    public void onBtnTakeFullScreen() {

        // Only requests the opposite orientation. The layout swap itself happens in
        // onConfigurationChanged once the new configuration arrives.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @OnClick({R.id.iv_play_pause, R.id.iv_play_pause_h})
    public void onBtnPlayPause() {
        // mIsNotPlaying picks the action, and both icon sets are updated with it so the hidden set
        // is correct after rotation.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the portrait panel, title bar and control content and shows the
        // landscape bars. Portrait reverses every one of these. The surface size is applied after
        // either branch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            title_bar.setVisibility(View.GONE);
            ll_control_h.setVisibility(View.VISIBLE);
            ll_time2.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            mCurrentSize = 3;
        }
        else{
            fullScreen(false);
            controlContent.setVisibility(View.VISIBLE);
            video_control_layout.setVisibility(View.VISIBLE);
            title_bar.setVisibility(View.VISIBLE);

            ll_control_h.setVisibility(View.GONE);
            ll_time2.setVisibility(View.GONE);
            video_control_h_layout_top.setVisibility(View.GONE);
            mCurrentSize = 5;
        }
        mQCloudVideoView.changeSurfaceSize(mCurrentSize);
    }

    /**
     * The two branches mirror each other: enabling ORs FLAG_FULLSCREEN into the window attributes
     * and adds FLAG_LAYOUT_NO_LIMITS, and disabling masks the first out and clears the second.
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
        int id = v.getId();
        // The title bar's back arrow behaves like onBackPressed. The result is set first, then a
        // landscape screen only turns to portrait, and only a portrait screen finishes.
        if (id == R.id.iv_actionbar_left) {
            // Puts the current event back into the intent so the caller receives it with the
            // result code.
            setResult(resulrtCode,getIntent().putExtra("event",event));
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
        setResult(resulrtCode,getIntent().putExtra("event",event));
        // In landscape, back only leaves full screen and re-enables the orientation listener. A
        // second back press in portrait then closes the screen through the normal path.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mOrientationListener.enable();
            mQCloudVideoView.exitFullscreeen();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Copies the bar position into the player's progress field, for user drags and for
        // programmatic updates from onProgress alike. Because onProgress sets both bars, both
        // labels are refreshed once for each bar.
        mQCloudVideoView.mVideoProgress = seekBar.getProgress();
        tv_time.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        // Progress 0 with duration 0 is treated as still loading, so the spinner is shown.
        // Progress 0 with a known duration shows the play button. Any non-zero progress hides both
        // and shows the pause icon.
        if (progress == 0) {
            if (mQCloudVideoView.mVideoDuration == 0) {//////////loading progress be loading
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
        // mIsSeeking stays true from touch down until the seek started in onStopTrackingTouch has
        // returned.
        mQCloudVideoView.mIsSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        seekToOtherThread(progress);

    }

    /**
     * seekTo runs on Schedulers.single(), so repeated seeks run one at a time in the order they
     * were made. The flag is cleared on the main thread only after seekTo has returned and the
     * item is emitted.
     */
    private void seekToOtherThread(final int progress) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            public void subscribe(ObservableEmitter<Integer> emitter) {
                mQCloudVideoView.seekTo(progress);
                emitter.onNext(1);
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
    public void onDutation(int dration) {
        // Uses the player's mVideoDuration field, not the argument, for both bars' maximum and the
        // label totals.
        sb_progress.setMax(mQCloudVideoView.mVideoDuration);
        sb_progress_h.setMax(mQCloudVideoView.mVideoDuration);
        tv_time.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s", Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000), Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
    }

    @Override
    public void onProgress(int mVideoProgress) {
        // The animated setProgress overload moves both bars together. Each move calls back into
        // onProgressChanged.
        sb_progress.setProgress(mVideoProgress, true);
        sb_progress_h.setProgress(mVideoProgress, true);
    }

    @Override
    public void onLeftClick() {
        // The title bar's left action goes through the same path as the system back key.
        onBackPressed();
    }
    protected  void freshVideoStatus(){

    }
    @Override
    public void onRightClick() {

    }

    @Override
    public void onFinishClick() {

    }


    private void firstLoadPage() {
        // Runs only when the action row is visible and the first-open marker is still empty. The
        // marker is saved to shared preferences and to GuidUtils at once, so the guide is not
        // shown again.
        if (ll_event_action.getVisibility() == View.VISIBLE && TextUtils.isEmpty(GuidUtils.firstOpenEventPlay)) {
            CacheDataUtils.saveSharedPreference(mContext, "firstOpenEventPlay", "1");
            GuidUtils.firstOpenEventPlay = "1";
            guid_layout = (RelativeLayout) findViewById(R.id.guid_layout);
            guid_layout.setVisibility(View.VISIBLE);
            //创建高亮显示的内容(也就是洞)
            guid_hollowOut = new HollowOutView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            guid_hollowOut.setLayoutParams(params);
            guid_layout.addView(guid_hollowOut);
            // The first tap after guidUI has stored playEvent clears the bookmark/share hole and
            // builds a fresh overlay for the control-row step, then nulls playEvent. The next tap,
            // or a tap made before playEvent was stored, hides the overlay.
            guid_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playEvent != null) {
                        guid_hollowOut.clearGuideDrawInfo();
                        guid_layout.removeAllViews();
                        //创建高亮显示的内容(也就是洞)
                        guid_hollowOut = new HollowOutView(mContext);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
     * Defers measuring until layout has produced real sizes. The listener removes itself on its
     * first call, so positions are captured only once.
     */
    public void guidUI() {
        //得到View的高度
        ViewTreeObserver vto = lll_control.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lll_control.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int height = lll_control.getMeasuredHeight();
                int width = lll_control.getMeasuredWidth();


                int[] location = new int[2];
                lll_control.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                // Screen position and measured size of the control row, kept for the second guide
                // step and not drawn yet.
                playEvent = new GuidPositionEvent(GuidPosition.EventPlayEvent, x, y,width,height);

                // About 200 ms later on the main looper, the bookmark and share icons are measured
                // and both are cut into the overlay as the first step. The null check on
                // iv_bookmark skips this step entirely.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        if(iv_bookmark!=null){
                            iv_bookmark.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            GuidPositionEvent bookEvent = new GuidPositionEvent(GuidPosition.EventBookEvent, x, y,iv_bookmark.getWidth(),iv_bookmark.getHeight());
                            guidLayout(bookEvent);
                            iv_share.getLocationOnScreen(location);
                            int x2 = location[0];
                            int y2 = location[1];
                            GuidPositionEvent sharEvent = new GuidPositionEvent(GuidPosition.EventShareEvent, x2, y2,iv_share.getWidth(),iv_share.getHeight());
                            guidLayout(sharEvent);
                        }
                    }
                }, 200);


            }
        });

    }

    /**
     * Cuts a rectangular hole for one target and adds its guide image and, for every position
     * except VideoPosition, a caption. If GuidUtils has no ImageInfo for the position, or that
     * ImageInfo has no GuidImageInfo, it only logs and adds nothing.
     */
    public void guidLayout(GuidPositionEvent event) {
        int left = event.getLeft();
        int top = event.getTop();
        int width = event.getWidth();
        int height = event.getHeight();
        GuidPosition guidPosition = event.getGuidPosition();
        ImageInfo info = GuidUtils.getImageInfo(guidPosition);
        if(info==null){
            LogUtil.e(TAG+"奇怪imageInfo====================");
            return ;
        }
        GuidImageInfo imageInfo = info.getImageInfo();
        if(imageInfo==null){
            LogUtil.e(TAG+"奇怪guidImageInfo====================");
            return ;
        }
        int imageRes = info.getImageResId();
        int textRes = info.getTextResId();


        // setWidth and setHeight receive the right and bottom edges, not sizes. For example, left
        // 100 with width 40 gives 140, and top 500 with height 60 gives 560.
        HollowOutView.RectHollowedShapeInfo rectHollowedShapeInfo = new HollowOutView.RectHollowedShapeInfo().setHeight(top + height).setWidth(left + width).setLeft(left).setTop(top);
        // applyChanage is called after each rectangle, so holes added one after another all show
        // on the same overlay.
        guid_hollowOut.addGuideDrawInfo(rectHollowedShapeInfo);
        guid_hollowOut.applyChanage();
        //添加引导图片
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(imageRes);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each case places the image above the target from the image's stored size. For a bookmark
        // at left 100, width 40, top 500 with a 60×120 image, leftMargin is 100+20-30 = 90,
        // centring it over x 120, and topMargin is 500-120 = 380 plus 2 dp. A position with no
        // case here keeps margins of 0.
        switch (guidPosition) {

            case EventBookEvent:
                lp.topMargin = top - imageInfo.getHeight() + DensityUtils.dip2px(mContext, 2);
                lp.leftMargin = left + width / 2 - imageInfo.getWidth() / 2;
                break;
            case EventShareEvent:
                lp.topMargin = top - imageInfo.getHeight() + height / 2 + DensityUtils.dip2px(mContext, 5);
                lp.leftMargin = left + width - imageInfo.getWidth() / 3;
                break;

            case EventPlayEvent:
                lp.topMargin = top - imageInfo.getHeight() + DensityUtils.dip2px(mContext, 5);
                lp.leftMargin = left + width - imageInfo.getWidth();
                break;
        }
        iv.setLayoutParams(lp);
        guid_layout.addView(iv);
        // VideoPosition gets the image only, with no caption.
        if(guidPosition==GuidPosition.VideoPosition) return;
        TextView tv = new TextView(mContext);
        String textStr = getString(textRes);

        tv.setText(textStr);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tv.setTextColor(getColor(R.color.white));
        FontsUtil.setStringStyleNormal(tv,mContext);
        //获取文本的宽高
        Rect rect = new Rect();
        Paint paint = tv.getPaint();
        // Uses the measured pixel bounds of the caption text to lift the caption above the image
        // and, for share and play, to shift it left by its width.
        paint.getTextBounds(textStr, 0, textStr.length(), rect);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (guidPosition) {

            case EventBookEvent:
                tvLayoutParams.topMargin = top - imageInfo.getHeight() - rect.height() - DensityUtils.dip2px(mContext, 5);
                tvLayoutParams.leftMargin = left + width / 2 - imageInfo.getWidth() / 2 - DensityUtils.dip2px(mContext, 10);
                break;
            case EventShareEvent:
                tvLayoutParams.topMargin = top - imageInfo.getHeight() - rect.height() + height / 2 ;
                tvLayoutParams.leftMargin = left + width / 2 + imageInfo.getWidth() - rect.width() ;
                break;

            case EventPlayEvent:
                // imageInfo.getHeight() / 5 * 2 uses integer division before multiplying: a height
                // of 120 gives 48, and 123 also gives 48. The caption therefore drops by about two
                // fifths of the image height.
                tvLayoutParams.topMargin = top - imageInfo.getHeight() - rect.height() + imageInfo.getHeight() / 5 * 2 ;
                tvLayoutParams.leftMargin = left + width - imageInfo.getWidth() - rect.width() -DensityUtils.dip2px(mContext, 10);;
                break;
        }
        tv.setLayoutParams(tvLayoutParams);
        guid_layout.addView(tv);

    }
}
