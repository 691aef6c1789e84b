/*
 * Connects PlayerBaseActivity's video-player view fields to the layout and sets click handling for
 * the play/pause, sound and full-screen controls, then reverses all of it on unbind. Each of those
 * three actions has two views, with ids with and without the _h suffix, and both views call the
 * same activity method. The six clickable views are kept in private fields so that unbind can
 * remove their listeners. Every lookup is required, so a missing or mistyped id fails
 * construction, and a second unbind throws.
 */
package com.cynevan.toucan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.View.QCloudVideoView;
import com.cynevan.toucan.View.TitleView;

public class PlayerBaseActivity_ViewBinding implements Unbinder {
  private PlayerBaseActivity target;

  /**
   * Each of these six fields holds a click-source view only so that unbind can clear its listener.
   */
  private View viewPlayPause;

  private View viewPlayPauseH;

  private View viewVoice;

  private View viewVoiceH;

  private View viewFullScreen;

  private View viewFullScreenH;

  public PlayerBaseActivity_ViewBinding(PlayerBaseActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerBaseActivity_ViewBinding(final PlayerBaseActivity target, View source) {
    this.target = target;

    View view;
    target.controlContent = Utils.findRequiredViewAsType(source, R.id.control_content, "field 'controlContent'", FrameLayout.class);
    target.video_control_layout = Utils.findRequiredViewAsType(source, R.id.video_control_layout, "field 'video_control_layout'", LinearLayout.class);
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.ll_control_h = Utils.findRequiredViewAsType(source, R.id.ll_control_h, "field 'll_control_h'", LinearLayout.class);
    target.video_control_h_layout_top = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout_top, "field 'video_control_h_layout_top'", RelativeLayout.class);
    target.ll_event_action = Utils.findRequiredViewAsType(source, R.id.ll_event_action, "field 'll_event_action'", LinearLayout.class);
    // Found as a plain View and then cast into the field, so one lookup supplies both the field
    // and the listener target.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'onBtnPlayPause'");
    target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    viewPlayPause = view;
    // The debouncing listener drops further taps until it re-enables itself on the main thread, so
    // a double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayPause();
      }
    });
    // The _h play/pause view also calls onBtnPlayPause, so either view toggles through one code
    // path.
    view = Utils.findRequiredView(source, R.id.iv_play_pause_h, "field 'iv_play_pause_h' and method 'onBtnPlayPause'");
    target.iv_play_pause_h = Utils.castView(view, R.id.iv_play_pause_h, "field 'iv_play_pause_h'", ImageView.class);
    viewPlayPauseH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayPause();
      }
    });
    target.iv_bookmark_h = Utils.findRequiredViewAsType(source, R.id.iv_bookmark_h, "field 'iv_bookmark_h'", ImageView.class);
    target.iv_share_h = Utils.findRequiredViewAsType(source, R.id.iv_share_h, "field 'iv_share_h'", ImageView.class);
    target.iv_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // Both sound views route to onBtnTakeSound.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onBtnTakeSound'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeSound();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_h, "field 'voice_h' and method 'onBtnTakeSound'");
    target.voice_h = Utils.castView(view, R.id.voice_h, "field 'voice_h'", ImageView.class);
    viewVoiceH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeSound();
      }
    });
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.sb_progress_h = Utils.findRequiredViewAsType(source, R.id.sb_progress_h, "field 'sb_progress_h'", SeekBar.class);
    target.mQCloudVideoView = Utils.findRequiredViewAsType(source, R.id.qCloudVideoView, "field 'mQCloudVideoView'", QCloudVideoView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time_h = Utils.findRequiredViewAsType(source, R.id.tv_time_h, "field 'tv_time_h'", TextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleView.class);
    target.lll_control = Utils.findRequiredViewAsType(source, R.id.lll_control, "field 'lll_control'", LinearLayout.class);
    // The full-screen views have no matching field on the activity. Only the listener is attached,
    // and the view reference is kept in viewFullScreen or viewFullScreenH for unbind.
    view = Utils.findRequiredView(source, R.id.full_screen, "method 'onBtnTakeFullScreen'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen_h, "method 'onBtnTakeFullScreen'");
    viewFullScreenH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeFullScreen();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerBaseActivity target = this.target;
    // Clearing target first makes a repeat unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlContent = null;
    target.video_control_layout = null;
    target.ll_time2 = null;
    target.ll_control_h = null;
    target.video_control_h_layout_top = null;
    target.ll_event_action = null;
    target.iv_play_pause = null;
    target.iv_play_pause_h = null;
    target.iv_bookmark_h = null;
    target.iv_share_h = null;
    target.iv_bookmark = null;
    target.iv_share = null;
    target.voice = null;
    target.voice_h = null;
    target.sb_progress = null;
    target.sb_progress_h = null;
    target.mQCloudVideoView = null;
    target.tv_time = null;
    target.tv_time_h = null;
    target.title_bar = null;
    target.lll_control = null;

    // Removing each listener releases the anonymous listener's captured reference to the activity.
    // The click-only full-screen views are cleared here as well, since they have no activity field
    // to null.
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewPlayPauseH.setOnClickListener(null);
    viewPlayPauseH = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewVoiceH.setOnClickListener(null);
    viewVoiceH = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewFullScreenH.setOnClickListener(null);
    viewFullScreenH = null;
  }
}
