/*
 * Binds the views of a LiveStreamBaseActivity layout to fields on that activity, and sends clicks
 * on its buttons to the activity's handler methods. The constructor looks up each view by resource
 * id under a root view and casts it to the field's type. For clickable views it also installs a
 * DebouncingOnClickListener that calls the matching handler, and keeps that view in a private
 * field here. unbind reverses this once: it nulls the activity's fields, detaches every listener
 * it installed and drops the kept references. Most controls come as a pair, a view and its "_h"
 * twin, and both views of a pair call the same handler.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.RectView;
import com.cynevan.toucan.View.TitleView;

/**
 * Implements Butter Knife's Unbinder, so the activity can release all of its bound views and click
 * listeners through a single unbind call.
 */
public class LiveStreamBaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity while the bindings are live. It is set to null by unbind, which is
   * how a second unbind is detected.
   */
  private LiveStreamBaseActivity target;

  /**
   * Each view7f0a… field keeps a view that got a click listener, so unbind can detach that
   * listener later. Each is set once in the constructor and nulled in unbind, and none is visible
   * to the activity.
   */
  private View view7f0a0476;

  private View view7f0a0199;

  private View view7f0a019a;

  private View view7f0a019b;

  private View view7f0a0719;

  private View view7f0a071a;

  private View view7f0a02ae;

  private View view7f0a02af;

  private View view7f0a02ad;

  private View view7f0a02bb;

  private View view7f0a02bc;

  private View view7f0a028c;

  private View view7f0a028d;

  private View view7f0a0207;

  private View view7f0a0208;

  private View view7f0a02ab;

  private View view7f0a02ac;

  private View view7f0a04e9;

  private View view7f0a04ea;

  private View view7f0a025e;

  private View view7f0a019c;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window. It must run after the activity's content view is set, otherwise the required lookups
   * below throw.
   */
  public LiveStreamBaseActivity_ViewBinding(LiveStreamBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of the wrong class, throws an exception
   * whose message uses the quoted description, such as "field 'titleView'". The layout must
   * therefore contain every id used below. The target is final so the anonymous listeners can
   * capture it.
   */
  public LiveStreamBaseActivity_ViewBinding(final LiveStreamBaseActivity target, View source) {
    this.target = target;

    // Shared scratch variable: each clickable view is first fetched untyped, so the same instance
    // can be cast into the activity field and also kept in a view7f0a… field.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleView'", TitleView.class);
    target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", CustomSurfaceView.class);
    target.rectView =Utils.findRequiredViewAsType(source, R.id.RectView, "field 'rectView'", RectView.class);
    target.videoInfo = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'videoInfo'", TextView.class);
    // btnRetry is stored as a plain View, so unlike the later controls it needs no castView step;
    // only its click listener is added.
    view = Utils.findRequiredView(source, R.id.retry, "field 'btnRetry' and method 'onBtnRetry'");
    target.btnRetry = view;
    view7f0a0476 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables on a later
    // main-thread message. A fast double tap on retry therefore calls onBtnRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRetry();
      }
    });
      target.count_down = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'count_down'", Chronometer.class);
      target.talk_layout = Utils.findRequiredViewAsType(source, R.id.talk_layout, "field 'talk_layout'", LinearLayout.class);
      // full_duplex and full_duplex_h (stored as talk_h) both call onBtnTakeAudio, and the clicked
      // view p0 is ignored. The handler has to work from the activity's own state rather than from
      // which button fired.
      view = Utils.findRequiredView(source, R.id.full_duplex, "field 'full_duplex' and method 'onBtnTakeAudio'");
      target.full_duplex = Utils.castView(view, R.id.full_duplex, "field 'full_duplex'", ImageView.class);
      view7f0a0199 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakeAudio();
          }
      });
      view =Utils.findRequiredView(source,R.id.full_duplex_h,"field 'talk_h' and method 'onBtnTakeAudio'");
      target.talk_h = Utils.castView(view,R.id.full_duplex_h,"field 'talk_h'",ImageView.class);
      view7f0a019a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakeAudio();
          }
      });
      // The views from here through video_control_h_layout_top are only looked up and stored. They
      // get no listener, so they have no view7f0a… field and unbind only nulls them in the
      // activity.
      target.disable_layout = Utils.findRequiredViewAsType(source, R.id.disable_layout, "field 'disable_layout'", LinearLayout.class);
      target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
      target.save_snapshot = Utils.findRequiredViewAsType(source, R.id.save_snapshot, "field 'save_snapshot'", ImageView.class);
      target.save_video = Utils.findRequiredViewAsType(source, R.id.save_video, "field 'save_video'", ImageView.class);
      target.save_video_layout = Utils.findRequiredViewAsType(source, R.id.save_video_layout, "field 'save_video_layout'", RelativeLayout.class);
      target.controlContent = Utils.findRequiredViewAsType(source, R.id.control_content, "field 'controlContent'",FrameLayout.class);
      target.fl_door_ring =Utils.findRequiredViewAsType(source,R.id.fl_door_ring,"field 'fl_door_ring'",FrameLayout.class);
      target.video_control_layout = Utils.findRequiredViewAsType(source, R.id.video_control_layout, "field 'video_control_layout'", LinearLayout.class);
      target.ll_tab_icon =Utils.findRequiredViewAsType(source, R.id.ll_tab_icon, "field 'll_tab_icon'", LinearLayout.class);
      target.ll_tab_icon_h =Utils.findRequiredViewAsType(source, R.id.ll_tab_icon_h, "field 'll_tab_icon_h'", LinearLayout.class);
      target.video_control_h_layout = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout, "field 'video_control_h_layout'", LinearLayout.class);
      target.video_control_h_layout_top = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout_top, "field 'video_control_h_layout_top'", RelativeLayout.class);
      // full_screen and full_screen_h, which is bound near the end without a field, both call
      // onBtnTakeFullScreen.
      view = Utils.findRequiredView(source, R.id.full_screen, "field 'full_screen' and method 'onBtnTakeFullScreen'");
      target.full_screen = Utils.castView(view, R.id.full_screen, "field 'full_screen'", ImageView.class);
      view7f0a019b = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakeFullScreen();
          }
      });
      // voice and voice_h share onBtnTakeSound, so one handler serves both views of the pair.
      view =Utils.findRequiredView(source,R.id.voice,"field 'voice' and method 'onBtnTakeSound'");
      target.voice = Utils.castView(view,R.id.voice,"field 'voice'",ImageView.class);
      view7f0a0719 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakeSound();
          }
      });
      view =Utils.findRequiredView(source,R.id.voice_h,"field 'voice_h' and method 'onBtnTakeSound'");
      target.voice_h = Utils.castView(view,R.id.voice_h,"field 'voice_h'",ImageView.class);
      view7f0a071a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakeSound();
          }
      });
      // Unlike the other pairs, the two "more" buttons go to separate handlers: iv_tab_icon_more
      // calls onShowTabIcon and iv_tab_icon_more_h calls onShowHTabIcon.
      view =Utils.findRequiredView(source,R.id.iv_tab_icon_more,"field 'iv_tab_icon_more' and method 'onShowTabIcon'");
      target.iv_tab_icon_more = Utils.castView(view,R.id.iv_tab_icon_more,"field 'iv_tab_icon_more'",ImageView.class);
      view7f0a02ae = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onShowTabIcon();
          }
      });
      view =Utils.findRequiredView(source,R.id.iv_tab_icon_more_h,"field 'iv_tab_icon_more_h' and method 'onShowHTabIcon'");
      target.iv_tab_icon_more_h = Utils.castView(view,R.id.iv_tab_icon_more_h,"field 'iv_tab_icon_more_h'",ImageView.class);
      view7f0a02af = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onShowHTabIcon();
          }
      });
      // iv_tab_icon_message and iv_message_h, bound further down with no field, both call
      // onSendSound.
      view =Utils.findRequiredView(source,R.id.iv_tab_icon_message,"field 'iv_tab_icon_message' and method 'onSendSound'");
      target.iv_tab_icon_message = Utils.castView(view,R.id.iv_tab_icon_message,"field 'iv_tab_icon_message'",ImageView.class);
      view7f0a02ad = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onSendSound();
          }
      });
      // The record, snapshot, call and alarm controls below each come as a pair whose two views
      // share one handler. Each pair has two fields in the activity and two kept view references
      // here.
      view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onBtnRecordClicked'");
      target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
      view7f0a02bb = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnRecordClicked();
          }
      });
      view = Utils.findRequiredView(source,R.id.iv_video_h,"field 'iv_video_h' and method 'onBtnRecordClicked'");
      target.iv_video_h = Utils.castView(view,R.id.iv_video_h, "field 'iv_video_h'", ImageView.class);
      view7f0a02bc = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnRecordClicked();
          }
      });
      view =Utils.findRequiredView(source,R.id.iv_screen,"field 'iv_screen' and method 'onBtnSnapshotClicked'");
      target.iv_screen = Utils.castView(view,R.id.iv_screen,"field 'iv_screen'",ImageView.class);
      view7f0a028c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnSnapshotClicked();
          }
      });
      view =Utils.findRequiredView(source,R.id.iv_screen_h,"field 'iv_screen_h' and method 'onBtnSnapshotClicked'");
      target.iv_screen_h = Utils.castView(view,R.id.iv_screen_h,"field 'iv_screen_h'",ImageView.class);
      view7f0a028d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnSnapshotClicked();
          }
      });
      view =Utils.findRequiredView(source,R.id.iv_call911,"field 'iv_call911' and method 'onBtnCall911'");
      target.iv_call911 = Utils.castView(view,R.id.iv_call911,"field 'iv_call911'",ImageView.class);
      view7f0a0207 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnCall911();
          }
      });
      view =Utils.findRequiredView(source,R.id.iv_call911_h,"field 'iv_call911_h' and method 'onBtnCall911'");
      target.iv_call911_h = Utils.castView(view, R.id.iv_call911_h,"field 'iv_call911_h'",ImageView.class);
      view7f0a0208 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnCall911();
          }
      });
      // The battery icons are display-only: they are stored in the activity but have no click
      // handler.
      target.iv_battery = Utils.findRequiredViewAsType(source,R.id.iv_battery,"field 'iv_battery'",ImageView.class);
      target.iv_battery_h = Utils.findRequiredViewAsType(source,R.id.iv_battery_h,"field 'iv_battery_h'",ImageView.class);
      view = Utils.findRequiredView(source, R.id.iv_tab_icon_alarm, "field 'iv_tab_icon_alarm' and method 'onBtnTakAlarm'");
      target.iv_tab_icon_alarm = Utils.castView(view, R.id.iv_tab_icon_alarm, "field 'iv_tab_icon_alarm'", ImageView.class);
      view7f0a02ab = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakAlarm();
          }
      });
      view =Utils.findRequiredView(source,R.id.iv_tab_icon_alarm_h,"field 'iv_tab_icon_alarm_h' and method 'onBtnTakAlarm'");
      target.iv_tab_icon_alarm_h = Utils.castView(view,R.id.iv_tab_icon_alarm_h,"field 'iv_tab_icon_alarm_h'",ImageView.class);
      view7f0a02ac = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakAlarm();
          }
      });
      // The two video-limit progress bars and the frame container are display-only bindings.
      target.pb_video_limit = Utils.findRequiredViewAsType(source,R.id.pb_video_limit,"field 'pb_video_limit'",ProgressBar.class);
      target.pb_video_limit_h = Utils.findRequiredViewAsType(source,R.id.pb_video_limit_h,"field 'pb_video_limit_h'",ProgressBar.class);
      target.frame = Utils.findRequiredViewAsType(source,R.id.frame,"field 'frame'",FrameLayout.class);
      // sound_1 and sound_2 are cast to Button rather than ImageView. If the layout gives either
      // id another class, castView throws.
      view =Utils.findRequiredView(source,R.id.sound_1,"field 'sound_1' and method 'soundTest1'");
      target.sound_1 = Utils.castView(view,R.id.sound_1,"field 'sound_1'",Button.class);
      view7f0a04e9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.soundTest1();
          }
      });
      view =Utils.findRequiredView(source,R.id.sound_2,"field 'sound_2' and method 'soundTest2'");
      target.sound_2 = Utils.castView(view,R.id.sound_2,"field 'sound_2'",Button.class);
      view7f0a04ea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.soundTest2();
          }
      });

      // These last two views are bound only for their click handlers and get no activity field.
      // unbind therefore detaches their listeners but has no activity field to null for them.
      view =Utils.findRequiredView(source,R.id.iv_message_h,"method 'onSendSound'");
      view7f0a025e = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onSendSound();
          }
      });
      view = Utils.findRequiredView(source, R.id.full_screen_h, "method 'onBtnTakeFullScreen'");
      view7f0a019c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onBtnTakeFullScreen();
          }
      });
  }

  /**
   * Clears the activity's fields first, then detaches each listener and drops the kept views. It
   * is valid only once per binding.
   */
  @Override
  public void unbind() {
    LiveStreamBaseActivity target = this.target;
    // A null target means unbind already ran. Throwing here makes a repeated call fail with a
    // clear message instead of a null-pointer exception on the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call throws even if a step below fails
    // partway.
    this.target = null;

    // After this block, any activity code that reads these fields gets null, so the activity must
    // not use its views after calling unbind.
    target.titleView = null;
    target.qcloudSurfaceView = null;
    target.rectView = null;
    target.videoInfo = null;
    target.btnRetry = null;
      target.count_down = null;
      target.talk_layout = null;
      target.full_duplex = null;
      target.talk_h = null;
      target.disable_layout = null;
      target.loading = null;
      target.save_snapshot = null;
      target.save_video = null;
      target.save_video_layout = null;
      target.controlContent = null;
      target.fl_door_ring=null;
      target.video_control_layout = null;
      target.ll_tab_icon= null;
      target.ll_tab_icon_h=null;
      target.video_control_h_layout = null;
      target.video_control_h_layout_top = null;
      target.full_screen = null;
      target.voice = null;
      target.voice_h = null;
      target.iv_tab_icon_more = null;
      target.iv_tab_icon_more_h = null;
      target.iv_tab_icon_message = null;
      target.iv_video = null;
      target.iv_video_h = null;
      target.iv_screen =null;
      target.iv_screen_h = null;
      target.iv_call911 = null;
      target.iv_call911_h = null;
      target.iv_battery = null;
      target.iv_battery_h = null;
      target.iv_tab_icon_alarm = null;
      target.iv_tab_icon_alarm_h = null;
      target.pb_video_limit = null;
      target.pb_video_limit_h = null;
      target.frame = null;
      target.sound_1 = null;
      target.sound_2 = null;

      // Each listener is an anonymous class that holds the activity. Setting it to null on its
      // view breaks that link, and the view references are then dropped. Each pair of lines is
      // independent, so their order does not matter.
      view7f0a0476.setOnClickListener(null);
    view7f0a0476 = null;
    view7f0a019a.setOnClickListener(null);
    view7f0a019a = null;
    view7f0a0199.setOnClickListener(null);
    view7f0a0199 = null;
    view7f0a019b.setOnClickListener(null);
    view7f0a019b = null;
    view7f0a0719.setOnClickListener(null);
    view7f0a0719 = null;
    view7f0a071a.setOnClickListener(null);
    view7f0a071a = null;
    view7f0a02ae.setOnClickListener(null);
    view7f0a02ae = null;
    view7f0a02af.setOnClickListener(null);
    view7f0a02af = null;
    view7f0a02ad.setOnClickListener(null);
    view7f0a02ad = null;
    view7f0a02bb.setOnClickListener(null);
    view7f0a02bb = null;
    view7f0a02bc.setOnClickListener(null);
    view7f0a02bc = null;
    view7f0a028c.setOnClickListener(null);
    view7f0a028c = null;
    view7f0a028d.setOnClickListener(null);
    view7f0a028d = null;
    view7f0a0207.setOnClickListener(null);
    view7f0a0207 = null;
    view7f0a0208.setOnClickListener(null);
    view7f0a0208 = null;
    view7f0a02ab.setOnClickListener(null);
    view7f0a02ab = null;
    view7f0a02ac.setOnClickListener(null);
    view7f0a02ac = null;
    view7f0a04e9.setOnClickListener(null);
    view7f0a04e9 = null;
    view7f0a04ea.setOnClickListener(null);
    view7f0a04ea = null;
    view7f0a025e.setOnClickListener(null);
    view7f0a025e =null;
    view7f0a019c.setOnClickListener(null);
    view7f0a019c =null;
  }
}
