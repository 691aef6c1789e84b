/*
 * Plays back one recorded event in a dual video view and keeps two control sets, a portrait one
 * and a landscape one, showing the same state. It reads the event from the launching intent, sets
 * a two-line title, and listens to the seek bars and to the view's progress, duration and
 * play/pause callbacks. Rotation toggles the window's fullscreen flags, swaps which layouts are
 * visible and passes a size mode to the view: 5 for portrait, 3 for landscape. Mute goes through
 * the presenter, which answers via changeMuteView. On first open, a tap-through overlay highlights
 * the bookmark, share and play controls.
 */
package com.cynevan.toucan;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.cynevan.toucan.View.QCloudDualVideoView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.videoplayer.MyOrientationListener;
import com.cynevan.toucan.videoplayer.event.DownloadingDialog;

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
 * Subclasses reuse the layout and all controls, and may override freshVideoStatus. The activity is
 * the presenter's view, the listener for both seek bars and the receiver of the video view's
 * callbacks and title-bar clicks.
 */
public abstract class PlayerDualBaseActivity extends baseActivity implements PlayerPresenter.View, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        QCloudDualVideoView.ProgressListener, QCloudDualVideoView.PlayAndPauseListener, TitleView.FinishClickListener, ActionBarClickListener {
    /**日志打印TAG*/
    public static String TAG = "<PlayerDualBaseActivity>";
    @BindView(R.id.qCloudVideoView)
    protected QCloudDualVideoView mQCloudVideoView;
    @BindView(2131363162)
    protected TitleView title_bar;
    @BindView(R.id.control_content)
    FrameLayout controlContent;
    @BindView(R.id.video_control_layout)
    LinearLayout video_control_layout;
    @BindView(R.id.iv_play_pause_h)
    ImageView iv_play_pause_h;
    @BindView(R.id.ll_control_h)
    LinearLayout ll_control_h;
    @BindView(R.id.sb_progress_h)
    SeekBar sb_progress_h;
    @BindView(R.id.ll_time2)
    LinearLayout ll_time2;
    @BindView(R.id.voice_h)
    ImageView voice_h;
    @BindView(R.id.video_control_h_layout_top)
    RelativeLayout video_control_h_layout_top;
    @BindView(R.id.iv_play_pause)
    ImageView iv_play_pause;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(2131363522)
    TextView tv_time;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.tv_time_h)
    TextView tv_time_h;
    @BindView(R.id.ll_event_action)
    protected LinearLayout ll_event_action;
    @BindView(R.id.lll_control)
    protected LinearLayout lll_control;
    @BindView(R.id.iv_share_h)
    protected ImageView iv_share_h;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;
    @BindView(R.id.iv_bookmark_h)
    protected ImageView iv_bookmark_h;
    @BindView(R.id.iv_bookmark)
    protected ImageView iv_bookmark;
    @BindView(R.id.event_picinpic_h)
    protected ImageView event_picinpic_h;
    @BindView(R.id.event_picinpic)
    protected ImageView event_picinpic;
    /**默认屏幕显示模式*/
    protected int mCurrentSize = 5;
    /**
     * Enabled in onResume and after back forces portrait, and disabled in onPause.
     */
    private MyOrientationListener mOrientationListener;
    /**扬声器开关*/
    private boolean isMuted = true;
    /**UI播控层接口*/
    protected PlayerPresenter.Presenter presenter;
    /**事件model*/
    protected EventViewBean event;
    /**状态码*/
    protected int resulrtCode = 0;
    private DownloadingDialog mDownloadingDialog;
    /**是否来自书签*/
    protected  boolean frombookmark;
    /**是否需要分享*/
    protected boolean isShare;
    /**音频 相关*/
    AudioManager mAudioManager;
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    /**
     * Dimming overlay for the first-run guide. The guide replaces it with a new instance before
     * its second step, and guidLayout draws into whichever instance is current at the time.
     */
    HollowOutView guid_hollowOut;
    /**
     * Order matters. initView registers listeners and creates the orientation listener before init
     * reads the intent and sizes the seek bars, and firstLoadPage checks the bound action row
     * afterwards. In portrait only the window flags and size mode are reset; visibility stays as
     * the layout inflated it.
     */
    protected void initData() {
        super.initData();
        initView();
        init();
        firstLoadPage();
        StatusBarUtil.setColor(this, getColor(R.color.main_text_black), 0);
        // Starting in landscape gets the same view switch as onConfigurationChanged, because no
        // configuration-change callback arrives for the orientation the activity starts in.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            title_bar.setVisibility(View.GONE);
            ll_control_h.setVisibility(View.VISIBLE);
            ll_time2.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            mCurrentSize = 3;
            mQCloudVideoView.changeSurfaceSize(mCurrentSize);
        }else{
            fullScreen(false);
            mCurrentSize = 5;
        }
    }


    /**
     * 初始化操作
     */
    private void initView() {
        // Both bars share this listener, so dragging either one drives the same label update and
        // seek path.
        sb_progress.setOnSeekBarChangeListener(this);
        sb_progress_h.setOnSeekBarChangeListener(this);
        mQCloudVideoView.setProgressListener(this);
        mQCloudVideoView.setPlayAndPauseListener(this);
        mOrientationListener = new MyOrientationListener(this);
    }

    /**
     * Status 1 swaps the view's centre play button for its loading spinner; any other status is
     * ignored here.
     */
    @Override
    public void PlayAndPauseListener(int status) {
        if(status == 1){
            mQCloudVideoView.btPlay.setVisibility(View.GONE);
            mQCloudVideoView.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses only the leading "yyyy-MM-dd'T'HH:mm" part, since parse(String) stops once the
     * pattern is matched and ignores trailing text. The seconds field therefore always prints as
     * 00. On ParseException the input is returned unchanged.
     */
    private static String dealDateFormat(String oldDateStr) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date date = df.parse(oldDateStr);
            // The parser uses the default locale, while the output uses TimeTools's locale, so
            // month abbreviations follow that locale.
            SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyyy - HH:mm:ss", TimeTools.getLocale());
            oldDateStr = df2.format(date);
        } catch (ParseException e) {
        }
        return oldDateStr;
    }

    /**
     * 视频变化时，将需要更新的内容定义在这个方法中
     */
    protected  void freshVideoStatus(){}

    /**
     * Precondition: the intent carries an EventViewBean under "event", which is read at once for
     * the date, device id and model, and optionally a "title" string. The presenter is created
     * here, before onResume subscribes it.
     */
    protected void init() {
        event = (EventViewBean) getIntent().getSerializableExtra("event");
        title_bar.setData("", R.mipmap.album_icon_back, "", 0, "", this);
        title_bar.setTitleBackgroundColor(getColor(R.color.main_text_black));
        title_bar.setIconTextColor(getColor(R.color.color_white));
        title_bar.setDoubleLineTitle(getIntent().getStringExtra("title"), dealDateFormat(event.getIsoDateTime()));
        title_bar.tvDoubleLineTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        FontsUtil.setStringStyleMedium(title_bar.tvDoubleLineTop, mContext);
        presenter = new PlayerPresenterImpl(this);
        System.currentTimeMillis();
        mQCloudVideoView.setDeviceQid(event.getDeviceIqId());
        mQCloudVideoView.setDeviceModel(event.getDeviceModel());
        sb_progress.setMax(mQCloudVideoView.mVideoDuration);
        sb_progress_h.setMax(mQCloudVideoView.mVideoDuration);
        // Values are treated as milliseconds and rounded to the nearest second: 1499 becomes
        // (1499+500)/1000 = 1, while 1500 becomes 2.
        tv_time.setText(String.format("%s/%s", com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000),
                com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s",com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000),
                com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));

        // Mute state is only queried when the view already has a session and player utility;
        // otherwise the icons keep their inflated state until changeMuteView runs.
        if(mQCloudVideoView.mSessionId != 0 && mQCloudVideoView.skyStreamPlayerUtil != null) {
            presenter.getMuteStatus(mQCloudVideoView.skyStreamPlayerUtil, mQCloudVideoView.mSessionId);
        }
    }


    /**
     * Both voice buttons route here. The presenter toggles mute and reports the result through
     * changeMuteView, and nothing happens while there is no session.
     */
    @OnClick({2131363609, 2131363610})
    public void onBtnTakeSound() {
        if(mQCloudVideoView.mSessionId != 0 && mQCloudVideoView.skyStreamPlayerUtil != null) {
            presenter.mute(mQCloudVideoView.skyStreamPlayerUtil, mQCloudVideoView.mSessionId);
        }
    }

    @Override
    public void changeMuteView(boolean isMuted) {
        // Presenter callback; one call updates both icon sets and the isMuted field.
        setSoundViewIsChecked(isMuted);
    }

    private void setSoundViewIsChecked(boolean ismuted){
        if(ismuted){
            voice_h.setImageResource(R.mipmap.live_icon_mute);
            voice.setImageResource(R.mipmap.live_icon_mute);
        }else{
            voice_h.setImageResource(R.mipmap.live_icon_sound);
            voice.setImageResource(R.mipmap.live_icon_sound);
        }
        isMuted = ismuted;
    }

    @OnClick({2131362203, 2131362204})
    public void onBtnTakeFullScreen() {
        // Only requests the new orientation. The layout swap happens later, in
        // onConfigurationChanged, once the system applies it.
        if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @OnClick({2131362429, 2131362430})
    public void onBtnPlayPause() {
        // The view's own mIsNotPlaying flag decides the direction, and both icons change together
        // so portrait and landscape never disagree.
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
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换横屏
            fullScreen(true);
            controlContent.setVisibility(View.GONE);
            video_control_layout.setVisibility(View.GONE);
            title_bar.setVisibility(View.GONE);
            ll_control_h.setVisibility(View.VISIBLE);
            ll_time2.setVisibility(View.VISIBLE);
            video_control_h_layout_top.setVisibility(View.VISIBLE);
            mCurrentSize = 3;
        } else {
            //切换竖屏
            fullScreen(false);
            controlContent.setVisibility(View.VISIBLE);
            video_control_layout.setVisibility(View.VISIBLE);
            title_bar.setVisibility(View.VISIBLE);
            ll_control_h.setVisibility(View.GONE);
            ll_time2.setVisibility(View.GONE);
            video_control_h_layout_top.setVisibility(View.GONE);
            mCurrentSize = 5;
        }
        // Runs in both branches, after mCurrentSize is set, so the surface always gets the mode
        // for the new orientation.
        mQCloudVideoView.changeSurfaceSize(mCurrentSize);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.guid_play_event_video_dual;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Sets FLAG_FULLSCREEN through the window attributes and adds FLAG_LAYOUT_NO_LIMITS for
     * landscape; the portrait branch clears both the same way, so repeated calls leave no stale
     * flag.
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


    /**
     * Only the action-bar back icon is handled. The result returns the event with resulrtCode. In
     * landscape the first press only rotates back to portrait, and a later press in portrait
     * finishes.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.iv_actionbar_left) {
            setResult(resulrtCode,getIntent().putExtra("event",event));
            if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mOrientationListener.enable();
                mQCloudVideoView.exitFullscreeen();
            }else{
                finish();
            }
        }
    }

    public void onBackPressed() {
        // The result is set before the branch, so it is in place whichever way the activity
        // eventually closes.
        setResult(resulrtCode, getIntent().putExtra("event",event));
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mOrientationListener.enable();
            mQCloudVideoView.exitFullscreeen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fires for user drags and for setProgress calls from onProgress. It copies the bar's value
     * into the view's progress and refreshes both labels.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        mQCloudVideoView.mVideoProgress = seekBar.getProgress();
        tv_time.setText(String.format("%s/%s", com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000),
                com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s",com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000),
                com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        // Progress 0 counts as not playing: with zero duration nothing has loaded yet, so the
        // spinner shows; otherwise the play button shows. Any nonzero progress hides both overlays
        // and shows pause icons.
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


    public void onStartTrackingTouch(SeekBar seekBar) {
        // Raised on touch-down and cleared only after the seek finishes in seekToOtherThread.
        mQCloudVideoView.mIsSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.seekToOtherThread(seekBar.getProgress());
    }

    /**
     * seekTo runs on Schedulers.single(), off the main thread; seeks queued there run one at a
     * time in order. The emitted value only triggers clearing mIsSeeking back on the main thread.
     */
    private void seekToOtherThread(final int progress) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                mQCloudVideoView.seekTo(progress);
                observableEmitter.onNext(1);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            public void accept(Integer code) {
                mQCloudVideoView.mIsSeeking = false;

            }
        }).subscribe();
    }

    @Override
    public void onDutation(int mVideoDuration) {
        sb_progress.setMax(mQCloudVideoView.mVideoDuration);
        sb_progress_h.setMax(mQCloudVideoView.mVideoDuration);
        tv_time.setText(String.format("%s/%s", com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000),
                com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
        tv_time_h.setText(String.format("%s/%s",com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoProgress + 500) / 1000),
                com.cynevan.toucan.Util.Utils.s2hms((mQCloudVideoView.mVideoDuration + 500) / 1000)));
    }

    @Override
    public void onProgress(int mVideoProgress) {
        // The animated setProgress calls back into onProgressChanged with fromUser false, which
        // also writes the value back into the view and refreshes the labels.
        sb_progress.setProgress(mVideoProgress, true);
        sb_progress_h.setProgress(mVideoProgress, true);
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicAudioControl.getInstance().isMusicPlayToStop(this);
        if (presenter != null) presenter.subscribe();
        mQCloudVideoView.resumePlayer();
        mOrientationListener.enable();
        // interval with zero initial delay and take(1) emits a single tick right away on an io
        // thread, then hops to the main thread. There it hides the landscape top bar if the size
        // mode is still portrait.
        Observable.interval(0, 2000, TimeUnit.MILLISECONDS).take(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if(mCurrentSize == 5){
                    video_control_h_layout_top.setVisibility(View.GONE);
                }
            }
        });
        // Subclass hook, run last so the player and presenter are already active.
        freshVideoStatus();

    }


    @Override
    protected void onPause() {
        mQCloudVideoView.pausePlayer();
        iv_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
        iv_play_pause_h.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_selector));
        if (presenter != null) presenter.unSubscribe();
        // Full teardown only happens when the activity is really finishing, not on a plain pause.
        if(isFinishing()){
            mQCloudVideoView.cancelPlayer();
            mQCloudVideoView.stopPlayer();
            mQCloudVideoView.destroyPlayer();
            // Progress below 5000, about five seconds under the millisecond reading, logs a
            // short-playback analytics event with the user id and current date.
            if(sb_progress != null && sb_progress.getProgress() < 5000) {
                Bundle parames = new Bundle();
                parames.putString("UserID",ServerApi.userId);
                parames.putString("Date", TimeTools.getCurrentDate());
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_TimeUnlessFiveSecond",parames);
            }
        }
        mOrientationListener.disable();
        // Mirror of the isMusicPlayToStop call in onResume.
        MusicAudioControl.getInstance().isMusicStopToPlay(this);
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQCloudVideoView != null) {
            mQCloudVideoView.stopPlayer();
            mQCloudVideoView.destroyPlayer();
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }


    @Override
    public void onFinishClick() {
    }

    @Override
    public void onRightClick() {
    }

    /**
     * Runs only when the action row is visible and the first-open marker is empty. The marker is
     * saved to shared preferences and to the static field so the guide is not shown again.
     */
    private void firstLoadPage(){
        if(ll_event_action.getVisibility() == View.VISIBLE && TextUtils.isEmpty(GuidUtils.firstOpenEventPlay)){
            CacheDataUtils.saveSharedPreference(mContext, "firstOpenEventPlay","1");
            GuidUtils.firstOpenEventPlay = "1";
            guid_layout = findViewById(R.id.guid_layout);
            guid_layout.setVisibility(View.VISIBLE);
            guid_hollowOut = new HollowOutView(mContext);
            RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            guid_hollowOut.setLayoutParams(layoutParams);
            guid_layout.addView(guid_hollowOut);
            // Tap sequence: the guide first shows bookmark and share. The first tap redraws it
            // around the play controls stored in playEvent and clears playEvent, and the next tap
            // hides the layout.
            guid_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playEvent != null) {
                        guid_hollowOut.clearGuideDrawInfo();
                        guid_layout.removeAllViews();
                        // A fresh overlay is needed because removeAllViews detached the previous
                        // one along with the hint images and labels.
                        guid_hollowOut = new HollowOutView(mContext);
                        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                        guid_hollowOut.setLayoutParams(layoutParams);
                        guid_layout.addView(guid_hollowOut);
                        guidLayout(playEvent);
                        playEvent = null;
                    }else{
                        guid_layout.setVisibility(View.GONE);
                    }
                }
            });
            guidUI();
        }
    }
    /**
     * Waits for lll_control's first layout pass so its measured size and screen position are real.
     * It stores that rectangle as playEvent for the second guide step, then reads the bookmark and
     * share positions 200 ms later on the main thread.
     */
    public void guidUI(){
        lll_control.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layout passes do not rebuild playEvent.
                lll_control.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = lll_control.getMeasuredHeight();
                int width = lll_control.getMeasuredWidth();
                int[] location = new int[2];
                // Get the x, y location and store it in the location[] array
                // location[0] = x, location[1] = y.
                lll_control.getLocationOnScreen(location);
                final int x = location[0];
                final int y = location[1];
                playEvent = new GuidPositionEvent(GuidPosition.EventPlayEvent, x,y,width,height);
                final Handler handler =new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable(){
                    public void run(){
                        int[] location = new int[2];
                        // Get the x, y location and store it in the location[] array
                        // location[0] = x, location[1] = y.
                        iv_bookmark.getLocationOnScreen(location);
                        final int x1 = location[0];
                        final int y1 = location[1];
                        guidLayout(new GuidPositionEvent(GuidPosition.EventBookEvent, x1,y1,iv_bookmark.getWidth(),iv_bookmark.getHeight()));
                        // The location array is reused; each getLocationOnScreen call overwrites
                        // both entries before they are read.
                        iv_share.getLocationOnScreen(location);
                        final int x2 = location[0];
                        final int y2 = location[1];
                        guidLayout(new GuidPositionEvent(GuidPosition.EventShareEvent, x2,y2,iv_share.getWidth(),iv_share.getHeight()));
                    }}, 200);

            }
        });
    }
    RelativeLayout guid_layout;
    GuidPositionEvent playEvent=null;
    /**
     * Cuts a rectangular hole in the overlay around the target, then adds the hint image and,
     * except for VideoPosition, a text label beside it. It logs and returns early if GuidUtils has
     * no image info for the position.
     */
    public void guidLayout(GuidPositionEvent event){
        int x = event.getLeft();
        int y = event.getTop();
        int w = event.getWidth();
        int h = event.getHeight();
        GuidPosition position = event.getGuidPosition();
        ImageInfo info = GuidUtils.getImageInfo(position);
        if(info == null){
            LogUtil.e(TAG+"奇怪imageInfo====================");
            return;
        }
        GuidImageInfo imageInfo = info.getImageInfo();
        if(imageInfo == null){
            LogUtil.e(TAG+"奇怪guidImageInfo====================");
            return;
        }
        int res =info.getImageResId();
        int text = info.getTextResId();
        HollowOutView.RectHollowedShapeInfo rectHollowedShapeInfo;
        // The "height" and "width" setters get the bottom and right screen edges, not sizes. For
        // example, x=40, y=900, w=200, h=60 gives left 40, top 900, right 240, bottom 960.
        rectHollowedShapeInfo = new HollowOutView.RectHollowedShapeInfo()
                .setHeight(y + h)
                .setWidth(x + w)
                .setLeft(x)
                .setTop(y);
        guid_hollowOut.addGuideDrawInfo(rectHollowedShapeInfo);
        guid_hollowOut.applyChanage();
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(res);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins come straight from screen coordinates, so placement lines up only where
        // guid_layout's origin is the screen's. For EventBookEvent with x=40, w=200 and an image
        // 120 wide, leftMargin = 40+100-60 = 80, centring the image over the target. Its top sits
        // at y minus the image height plus 2dp, so it overlaps the target by 2dp. Other positions
        // keep zero margins.
        switch (position){
            case EventShareEvent:
                layoutParams.topMargin = y - imageInfo.getHeight() + (h/2)+ DensityUtils.dip2px(mContext, 5);
                layoutParams.leftMargin = (x + w) - imageInfo.getWidth()/3;
                break;
            case EventPlayEvent:
                layoutParams.topMargin = y - imageInfo.getHeight() + DensityUtils.dip2px(mContext, 5);
                layoutParams.leftMargin = (x + w) - imageInfo.getWidth();
                break;
            case EventBookEvent:
                layoutParams.topMargin = y - imageInfo.getHeight() + DensityUtils.dip2px(mContext, 2);
                layoutParams.leftMargin = x + (w/2) - imageInfo.getWidth()/2;
                break;
            default:
                break;
        }
        imageView.setLayoutParams(layoutParams);
        guid_layout.addView(imageView);
        // VideoPosition gets only the image, with no text label.
        if(position == GuidPosition.VideoPosition){
            return;
        }
        TextView textView  = new TextView(mContext);
        String str = getString(text);
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        textView.setTextColor(getColor(R.color.white));
        FontsUtil.setStringStyleNormal(textView,mContext);
        // Tight glyph bounds are measured after text, size and font are set, so the label offsets
        // below use the drawn text's size.
        Rect bounds = new Rect();
        TextPaint textPaint = textView.getPaint();
        textPaint.getTextBounds(str,0,str.length(),bounds);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (position){
            case EventShareEvent:
                layoutParams1.topMargin = y - imageInfo.getHeight() -  bounds.height() + h/2;
                layoutParams1.leftMargin = (x + w/2) + imageInfo.getWidth() - bounds.width();
                break;
            case EventPlayEvent:
                // The integer math runs left to right: an image 250 high gives 250/5*2 = 100.
                layoutParams1.topMargin = y - imageInfo.getHeight() - bounds.height() + (imageInfo.getHeight()/5 * 2);
                // Example with x=600, w=400, image 300 wide, text 150 wide and 10dp as 30 px: the
                // image starts at 700, and the label starts at 1000-300-150-30 = 520, ending 30 px
                // left of the image.
                layoutParams1.leftMargin = (x + w) - imageInfo.getWidth() - bounds.width() - DensityUtils.dip2px(mContext, 10);
                break;
            case EventBookEvent:
                layoutParams1.topMargin = y - imageInfo.getHeight() - bounds.height() - DensityUtils.dip2px(mContext, 5);
                layoutParams1.leftMargin = (x + w/2) - imageInfo.getWidth()/2 - DensityUtils.dip2px(mContext, 10);
                break;
            default:
                break;
        }
        textView.setLayoutParams(layoutParams1);
        guid_layout.addView(textView);
    }
}
