/*
 * Looks up the player screen's views in a layout tree and stores them in the given
 * PlayerDualBaseActivity's fields, then wires click handlers for play/pause, sound and full
 * screen. Each of those three actions has two buttons, a plain one and an "_h" one, and both call
 * the same activity method. The constructor must run before the activity touches any bound field,
 * and unbind reverses it by clearing every field and listener. The binding is single-use: after
 * unbind it holds no activity and a second unbind throws.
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

import com.cynevan.toucan.View.QCloudDualVideoView;
import com.cynevan.toucan.View.TitleView;

public class PlayerDualBaseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which also marks the binding as cleared.
   */
  private PlayerDualBaseActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the two full-screen views have no field on
   * the activity, so this is the only reference to them.
   */
  private View playPauseView;
  private View playPauseHView;
  private View voiceView;
  private View voiceHView;
  private View fullScreenView;
  private View fullScreenHView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public PlayerDualBaseActivity_ViewBinding(PlayerDualBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws, and the
   * quoted description is what appears in that error.
   */
  public PlayerDualBaseActivity_ViewBinding(final PlayerDualBaseActivity target, View source) {
    this.target = target;

    View view;
    target.controlContent = Utils.findRequiredViewAsType(source, R.id.control_content, "field 'controlContent'", FrameLayout.class);
    target.video_control_layout = Utils.findRequiredViewAsType(source, R.id.video_control_layout, "field 'video_control_layout'", LinearLayout.class);
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.ll_control_h = Utils.findRequiredViewAsType(source, R.id.ll_control_h, "field 'll_control_h'", LinearLayout.class);
    target.video_control_h_layout_top = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout_top, "field 'video_control_h_layout_top'", RelativeLayout.class);
    target.ll_event_action = Utils.findRequiredViewAsType(source, R.id.ll_event_action, "field 'll_event_action'", LinearLayout.class);
    // Views that are both a field and a click target are found untyped first, so the same View can
    // be cast for the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'onBtnPlayPause'");
    target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    playPauseView = view;
    // The debouncing listener drops a click that arrives before its re-enable has run on the main
    // thread, so a quick double tap triggers onBtnPlayPause once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayPause();
      }
    });
    // The "_h" button is a second control for the same action and calls the same handler, so the
    // activity cannot tell which of the two was pressed.
    view = Utils.findRequiredView(source, R.id.iv_play_pause_h, "field 'iv_play_pause_h' and method 'onBtnPlayPause'");
    target.iv_play_pause_h = Utils.castView(view, R.id.iv_play_pause_h, "field 'iv_play_pause_h'", ImageView.class);
    playPauseHView = view;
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
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onBtnTakeSound'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeSound();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_h, "field 'voice_h' and method 'onBtnTakeSound'");
    target.voice_h = Utils.castView(view, R.id.voice_h, "field 'voice_h'", ImageView.class);
    voiceHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeSound();
      }
    });
    target.event_picinpic = Utils.findRequiredViewAsType(source, R.id.event_picinpic, "field 'event_picinpic'", ImageView.class);
    target.event_picinpic_h = Utils.findRequiredViewAsType(source, R.id.event_picinpic_h, "field 'event_picinpic_h'", ImageView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.sb_progress_h = Utils.findRequiredViewAsType(source, R.id.sb_progress_h, "field 'sb_progress_h'", SeekBar.class);
    // The video view must be a QCloudDualVideoView in the layout; a plainer view under this id
    // fails the type check here.
    target.mQCloudVideoView = Utils.findRequiredViewAsType(source, R.id.qCloudVideoView, "field 'mQCloudVideoView'", QCloudDualVideoView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time_h = Utils.findRequiredViewAsType(source, R.id.tv_time_h, "field 'tv_time_h'", TextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleView.class);
    target.lll_control = Utils.findRequiredViewAsType(source, R.id.lll_control, "field 'lll_control'", LinearLayout.class);
    // Bound for its click only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.full_screen, "method 'onBtnTakeFullScreen'");
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen_h, "method 'onBtnTakeFullScreen'");
    fullScreenHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeFullScreen();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerDualBaseActivity target = this.target;
    // Reading and clearing target first makes a second call fail here before any field is touched.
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
    target.event_picinpic = null;
    target.event_picinpic_h = null;
    target.sb_progress = null;
    target.sb_progress_h = null;
    target.mQCloudVideoView = null;
    target.tv_time = null;
    target.tv_time_h = null;
    target.title_bar = null;
    target.lll_control = null;

    // The anonymous listeners capture the activity, so detaching them from views that might
    // outlive it stops those views from holding the activity.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    playPauseHView.setOnClickListener(null);
    playPauseHView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    voiceHView.setOnClickListener(null);
    voiceHView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    fullScreenHView.setOnClickListener(null);
    fullScreenHView = null;
  }
}
