/*
 * Looks up the player screen's views in a layout tree and stores them in the given
 * PlayerWPTCBaseActivity's fields, wiring paired plain and "_h" buttons for play/pause, sound and
 * full screen to shared activity methods. The field set matches the dual player's binding except
 * that it binds an extra frame container, has no picture-in-picture icons, and expects an
 * AlbumVideoView as the video view. The constructor must run before any bound field is read, and
 * unbind clears fields and listeners and may be called only once.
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

import com.cynevan.toucan.View.AlbumVideoView;
import com.cynevan.toucan.View.TitleView;

public class PlayerWPTCBaseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  private PlayerWPTCBaseActivity target;

  /**
   * Held only so unbind can detach listeners; the full-screen views exist nowhere else in this
   * binding.
   */
  private View playPauseView;
  private View playPauseHView;
  private View voiceView;
  private View voiceHView;
  private View fullScreenView;
  private View fullScreenHView;

  /**
   * The decor view is the root searched, so the layout must be in place before this runs.
   */
  public PlayerWPTCBaseActivity_ViewBinding(PlayerWPTCBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view class stops construction with an error naming the quoted field or
   * method.
   */
  public PlayerWPTCBaseActivity_ViewBinding(final PlayerWPTCBaseActivity target, View source) {
    this.target = target;

    View view;
    target.controlContent = Utils.findRequiredViewAsType(source, R.id.control_content, "field 'controlContent'", FrameLayout.class);
    target.video_control_layout = Utils.findRequiredViewAsType(source, R.id.video_control_layout, "field 'video_control_layout'", LinearLayout.class);
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.ll_control_h = Utils.findRequiredViewAsType(source, R.id.ll_control_h, "field 'll_control_h'", LinearLayout.class);
    target.video_control_h_layout_top = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout_top, "field 'video_control_h_layout_top'", RelativeLayout.class);
    target.ll_event_action = Utils.findRequiredViewAsType(source, R.id.ll_event_action, "field 'll_event_action'", LinearLayout.class);
    // Found as a plain View, then cast, so one reference serves both the typed field and listener
    // cleanup.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'onBtnPlayPause'");
    target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    playPauseView = view;
    // Debouncing drops a click that arrives before the previous one's re-enable has run on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayPause();
      }
    });
    // The landscape-style "_h" control shares onBtnPlayPause with the plain button.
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
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.sb_progress_h = Utils.findRequiredViewAsType(source, R.id.sb_progress_h, "field 'sb_progress_h'", SeekBar.class);
    // Although the field name mentions QCloud, the layout view under this id must be an
    // AlbumVideoView to pass the type check.
    target.mQCloudVideoView = Utils.findRequiredViewAsType(source, R.id.qCloudVideoView, "field 'mQCloudVideoView'", AlbumVideoView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time_h = Utils.findRequiredViewAsType(source, R.id.tv_time_h, "field 'tv_time_h'", TextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleView.class);
    target.lll_control = Utils.findRequiredViewAsType(source, R.id.lll_control, "field 'lll_control'", LinearLayout.class);
    // Bound only in this binding; the dual player's binding has no frame field.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    // Click-only binding with no activity field.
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
    PlayerWPTCBaseActivity target = this.target;
    // A repeated unbind throws before any field is touched, because target was already nulled.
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
    target.frame = null;

    // Detaching listeners drops the anonymous classes that capture the activity, so the views no
    // longer reference it.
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
