/*
 * Binds views from a StreamingBaseActivity's layout into that activity's fields and wires their
 * taps to its handler methods, through ButterKnife's Unbinder contract. The constructor finds each
 * view by resource id, casts it where the field needs a specific type, stores it on the activity
 * and, for clickable views, keeps a private reference and installs a debounced listener that calls
 * the matching handler. Several handlers are reached from two views, a plain one and an "_h" one,
 * so both views of a pair behave the same. unbind() reverses all of this once: it nulls the
 * activity's fields, detaches every listener and makes any second call fail.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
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
import com.cynevan.toucan.View.RectView;
import com.cynevan.toucan.View.StreamingSurfaceView;
import com.cynevan.toucan.View.TitleView;

public class StreamingBaseActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null means unbind() has already run, and unbind() uses
     * that as its guard against a second call.
     */
    private StreamingBaseActivity target;

    /**
     * Views that carry click listeners, kept here only so unbind() can detach them later.
     * iv_message_h and full_screen_h have no activity field, so these two references are the only
     * handle on their listeners.
     */
    private View viewRetry;
    private View viewFullDuplex;
    private View viewFullDuplexH;
    private View viewFullScreen;
    private View viewVoice;
    private View viewVoiceH;
    private View viewTabIconMore;
    private View viewTabIconMoreH;
    private View viewTabIconMessage;
    private View viewVideo;
    private View viewVideoH;
    private View viewScreen;
    private View viewScreenH;
    private View viewCall911;
    private View viewCall911H;
    private View viewTabIconAlarm;
    private View viewTabIconAlarmH;
    private View viewMessageH;
    private View viewFullScreenH;

    public StreamingBaseActivity_ViewBinding(StreamingBaseActivity target) {
        // Searches the window's whole decor view, so the activity's content view must already be
        // set; otherwise the first required lookup below finds nothing and throws.
        this(target, target.getWindow().getDecorView());
    }

    public StreamingBaseActivity_ViewBinding(final StreamingBaseActivity target, View source) {
        this.target = target;

        // Reused for every clickable view. Each one is first taken as a plain View, so the same
        // object can be cast into the activity field and also kept uncast for its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has the wrong class; the quoted description is what appears in that message, so any
        // missing view stops the whole binding.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", StreamingSurfaceView.class);
        target.rectView = Utils.findRequiredViewAsType(source, R.id.RectView, "field 'rectView'", RectView.class);
        target.videoInfo = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'videoInfo'", TextView.class);
        // btnRetry receives the found view as a plain View with no castView step, unlike the other
        // clickable fields below, which are cast to ImageView.
        view = Utils.findRequiredView(source, R.id.retry, "field 'btnRetry' and method 'onBtnRetry'");
        target.btnRetry = view;
        viewRetry = view;
        // The anonymous listener captures the final target parameter, so it holds the activity
        // until unbind() removes it. DebouncingOnClickListener shares one enabled flag across all
        // its instances and re-enables it on the next main-loop pass, so a second tap on any bound
        // button in that window is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnRetry();
            }
        });
        target.count_down = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'count_down'", Chronometer.class);
        target.talk_layout = Utils.findRequiredViewAsType(source, R.id.talk_layout, "field 'talk_layout'", LinearLayout.class);
        // castView checks the found view against ImageView and throws with the field name if it
        // doesn't match. The description names both the field and the method because this one view
        // serves both bindings.
        view = Utils.findRequiredView(source, R.id.full_duplex, "field 'full_duplex' and method 'onBtnTakeAudio'");
        target.full_duplex = Utils.castView(view, R.id.full_duplex, "field 'full_duplex'", ImageView.class);
        viewFullDuplex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakeAudio();
            }
        });
        // The id full_duplex_h lands in a field named talk_h, not full_duplex_h. It calls the same
        // onBtnTakeAudio as full_duplex, so either view of the pair starts the same action.
        view = Utils.findRequiredView(source, R.id.full_duplex_h, "field 'talk_h' and method 'onBtnTakeAudio'");
        target.talk_h = Utils.castView(view, R.id.full_duplex_h, "field 'talk_h'", ImageView.class);
        viewFullDuplexH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakeAudio();
            }
        });
        // From here to video_control_h_layout_top the views are only stored on the activity; none
        // gets a listener, so none needs a private reference or any cleanup in unbind() beyond
        // nulling its field.
        target.disable_layout = Utils.findRequiredViewAsType(source, R.id.disable_layout, "field 'disable_layout'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.save_snapshot = Utils.findRequiredViewAsType(source, R.id.save_snapshot, "field 'save_snapshot'", ImageView.class);
        target.save_video = Utils.findRequiredViewAsType(source, R.id.save_video, "field 'save_video'", ImageView.class);
        target.save_video_layout = Utils.findRequiredViewAsType(source, R.id.save_video_layout, "field 'save_video_layout'", RelativeLayout.class);
        target.controlContent = Utils.findRequiredViewAsType(source, R.id.control_content, "field 'controlContent'", FrameLayout.class);
        target.fl_door_ring = Utils.findRequiredViewAsType(source, R.id.fl_door_ring, "field 'fl_door_ring'", FrameLayout.class);
        target.video_control_layout = Utils.findRequiredViewAsType(source, R.id.video_control_layout, "field 'video_control_layout'", LinearLayout.class);
        target.ll_tab_icon = Utils.findRequiredViewAsType(source, R.id.ll_tab_icon, "field 'll_tab_icon'", LinearLayout.class);
        target.ll_tab_icon_h = Utils.findRequiredViewAsType(source, R.id.ll_tab_icon_h, "field 'll_tab_icon_h'", LinearLayout.class);
        target.video_control_h_layout = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout, "field 'video_control_h_layout'", LinearLayout.class);
        target.video_control_h_layout_top = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout_top, "field 'video_control_h_layout_top'", RelativeLayout.class);
        // full_screen and full_screen_h further down both call onBtnTakeFullScreen. Only this one
        // is stored on the activity, so activity code can reach the other only through its own
        // lookups.
        view = Utils.findRequiredView(source, R.id.full_screen, "field 'full_screen' and method 'onBtnTakeFullScreen'");
        target.full_screen = Utils.castView(view, R.id.full_screen, "field 'full_screen'", ImageView.class);
        viewFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakeFullScreen();
            }
        });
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
        // The two "more" icons call different handlers, onShowTabIcon and onShowHTabIcon. They are
        // the only pair here that doesn't share a method.
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_more, "field 'iv_tab_icon_more' and method 'onShowTabIcon'");
        target.iv_tab_icon_more = Utils.castView(view, R.id.iv_tab_icon_more, "field 'iv_tab_icon_more'", ImageView.class);
        viewTabIconMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowTabIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_more_h, "field 'iv_tab_icon_more_h' and method 'onShowHTabIcon'");
        target.iv_tab_icon_more_h = Utils.castView(view, R.id.iv_tab_icon_more_h, "field 'iv_tab_icon_more_h'", ImageView.class);
        viewTabIconMoreH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowHTabIcon();
            }
        });
        // onSendSound is reached from this view and from iv_message_h. That second view is bound
        // near the end with no activity field.
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_message, "field 'iv_tab_icon_message' and method 'onSendSound'");
        target.iv_tab_icon_message = Utils.castView(view, R.id.iv_tab_icon_message, "field 'iv_tab_icon_message'", ImageView.class);
        viewTabIconMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendSound();
            }
        });
        // Both record icons, iv_video and iv_video_h, call onBtnRecordClicked. Any state that
        // handler toggles is therefore shared by the two views.
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onBtnRecordClicked'");
        target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
        viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnRecordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_h, "field 'iv_video_h' and method 'onBtnRecordClicked'");
        target.iv_video_h = Utils.castView(view, R.id.iv_video_h, "field 'iv_video_h'", ImageView.class);
        viewVideoH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnRecordClicked();
            }
        });
        // Both screen icons, iv_screen and iv_screen_h, call onBtnSnapshotClicked.
        view = Utils.findRequiredView(source, R.id.iv_screen, "field 'iv_screen' and method 'onBtnSnapshotClicked'");
        target.iv_screen = Utils.castView(view, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        viewScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSnapshotClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_h, "field 'iv_screen_h' and method 'onBtnSnapshotClicked'");
        target.iv_screen_h = Utils.castView(view, R.id.iv_screen_h, "field 'iv_screen_h'", ImageView.class);
        viewScreenH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSnapshotClicked();
            }
        });
        // Both views of this pair, iv_call911 and iv_call911_h, call onBtnCall911. Debouncing
        // drops a second tap only if it comes before the next main-loop pass, so later taps call
        // the handler again.
        view = Utils.findRequiredView(source, R.id.iv_call911, "field 'iv_call911' and method 'onBtnCall911'");
        target.iv_call911 = Utils.castView(view, R.id.iv_call911, "field 'iv_call911'", ImageView.class);
        viewCall911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCall911();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call911_h, "field 'iv_call911_h' and method 'onBtnCall911'");
        target.iv_call911_h = Utils.castView(view, R.id.iv_call911_h, "field 'iv_call911_h'", ImageView.class);
        viewCall911H = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCall911();
            }
        });
        // The battery icons are display-only: they are stored for the activity to update and have
        // no listeners.
        target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
        target.iv_battery_h = Utils.findRequiredViewAsType(source, R.id.iv_battery_h, "field 'iv_battery_h'", ImageView.class);
        // The handler name onBtnTakAlarm is used as it stands. Both alarm icons call it.
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_alarm, "field 'iv_tab_icon_alarm' and method 'onBtnTakAlarm'");
        target.iv_tab_icon_alarm = Utils.castView(view, R.id.iv_tab_icon_alarm, "field 'iv_tab_icon_alarm'", ImageView.class);
        viewTabIconAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_alarm_h, "field 'iv_tab_icon_alarm_h' and method 'onBtnTakAlarm'");
        target.iv_tab_icon_alarm_h = Utils.castView(view, R.id.iv_tab_icon_alarm_h, "field 'iv_tab_icon_alarm_h'", ImageView.class);
        viewTabIconAlarmH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakAlarm();
            }
        });
        // The two limit progress bars, along with frame and line_view, are display-only fields
        // with no listeners.
        target.pb_video_limit = Utils.findRequiredViewAsType(source, R.id.pb_video_limit, "field 'pb_video_limit'", ProgressBar.class);
        target.pb_video_limit_h = Utils.findRequiredViewAsType(source, R.id.pb_video_limit_h, "field 'pb_video_limit_h'", ProgressBar.class);
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
        target.line_view = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'line_view'", LinearLayout.class);
        // No activity field is set for this view. The description mentions only the method, and
        // viewMessageH is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.iv_message_h, "method 'onSendSound'");
        viewMessageH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendSound();
            }
        });
        // Like iv_message_h, this view gets a listener but no activity field. It is the second
        // route into onBtnTakeFullScreen.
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
        // The target is copied to a local and the field is nulled before any other cleanup, so a
        // repeated unbind() fails at the guard instead of clearing views twice.
        StreamingBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's hold on its views. Any activity code that
        // reads them after unbind() sees null and must check for it.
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
        target.fl_door_ring = null;
        target.video_control_layout = null;
        target.ll_tab_icon = null;
        target.ll_tab_icon_h = null;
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
        target.iv_screen = null;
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
        target.line_view = null;

        // Setting a null listener breaks the view-to-activity link formed by the captured target
        // in each listener. Every reference kept by the constructor is cleared in the same way, so
        // each of those fields must have been assigned, which a completed constructor guarantees.
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewFullDuplex.setOnClickListener(null);
        viewFullDuplex = null;
        viewFullDuplexH.setOnClickListener(null);
        viewFullDuplexH = null;
        viewFullScreen.setOnClickListener(null);
        viewFullScreen = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;
        viewVoiceH.setOnClickListener(null);
        viewVoiceH = null;
        viewTabIconMore.setOnClickListener(null);
        viewTabIconMore = null;
        viewTabIconMoreH.setOnClickListener(null);
        viewTabIconMoreH = null;
        viewTabIconMessage.setOnClickListener(null);
        viewTabIconMessage = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewVideoH.setOnClickListener(null);
        viewVideoH = null;
        viewScreen.setOnClickListener(null);
        viewScreen = null;
        viewScreenH.setOnClickListener(null);
        viewScreenH = null;
        viewCall911.setOnClickListener(null);
        viewCall911 = null;
        viewCall911H.setOnClickListener(null);
        viewCall911H = null;
        viewTabIconAlarm.setOnClickListener(null);
        viewTabIconAlarm = null;
        viewTabIconAlarmH.setOnClickListener(null);
        viewTabIconAlarmH = null;
        // These two references have no matching activity field, so detaching their listeners here
        // is the only cleanup they get.
        viewMessageH.setOnClickListener(null);
        viewMessageH = null;
        viewFullScreenH.setOnClickListener(null);
        viewFullScreenH = null;
    }
}
