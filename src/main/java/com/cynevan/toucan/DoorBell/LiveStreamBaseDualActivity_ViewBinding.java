/*
 * Looks up the views of a LiveStreamBaseDualActivity by resource id, stores each one in a field of
 * that activity, and attaches click listeners that call the activity's handler methods. The
 * two-argument constructor does all of the binding in one pass. The one-argument constructor only
 * supplies the window's decor view as the root to search. Each view that gets a listener is also
 * kept in a private field of this binder, so that unbind can later detach the listener; unbind
 * clears the activity's fields and those listeners and works only once per binder. Several pairs
 * of views, such as voice and voice_h, call the same handler, so either control has the same
 * effect.
 */
package com.cynevan.toucan.DoorBell;

import android.view.SurfaceView;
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

public class LiveStreamBaseDualActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in and whose handlers are called. unbind sets it to
     * null, and that null is what makes a second unbind call throw.
     */
    private LiveStreamBaseDualActivity target;

    /**
     * Views that get a click listener are held in these fields only so that unbind can reach them
     * and remove the listener. Views bound without a listener are not kept here.
     */
    private View retryClickView;

    private View fullDuplexClickView;

    private View fullDuplexHClickView;

    private View fullScreenClickView;

    private View voiceClickView;

    private View voiceHClickView;

    private View tabIconMoreClickView;

    private View tabIconMoreHClickView;

    private View tabIconMessageClickView;

    private View videoClickView;

    private View videoHClickView;

    private View screenClickView;

    private View screenHClickView;

    private View call911ClickView;

    private View call911HClickView;

    private View tabIconAlarmClickView;

    private View tabIconAlarmHClickView;

    private View sound1ClickView;

    private View sound2ClickView;

    /**
     * This view and fullScreenHClickView get a listener but are not assigned to any field of the
     * activity, so this binder holds the only reference to them here.
     */
    private View messageHClickView;

    private View fullScreenHClickView;

    /**
     * Binds against the activity's whole window by using its decor view as the search root. The
     * layout must already be set on the activity when this runs, or the required lookups fail.
     */
    public LiveStreamBaseDualActivity_ViewBinding(LiveStreamBaseDualActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id, or a view of the wrong class, fails at once with a
     * message naming the field or method, instead of leaving a null field to show up later.
     */
    public LiveStreamBaseDualActivity_ViewBinding(final LiveStreamBaseDualActivity target, View source) {
        // Kept so that unbind can null out the fields of this same activity later.
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one step; the quoted string is
        // used only in the error message when the view is missing or of another class.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", CustomSurfaceView.class);
        target.glsurfaceviewOther = Utils.findRequiredViewAsType(source, R.id.glsurfaceviewOther, "field 'glsurfaceviewOther'", SurfaceView.class);
        target.rl_surf_other = Utils.findRequiredViewAsType(source, R.id.rl_surf_other, "field 'rl_surf_other'", RelativeLayout.class);
        target.rectView = Utils.findRequiredViewAsType(source, R.id.RectView, "field 'rectView'", RectView.class);
        target.videoInfo = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'videoInfo'", TextView.class);
        // btnRetry is given the raw View with no cast, so any view class at this id is accepted.
        // The same View is kept in retryClickView so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.retry, "field 'btnRetry' and method 'onBtnRetry'");
        target.btnRetry = view;
        retryClickView = view;
        // DebouncingOnClickListener drops a rapid repeat click that arrives before the previous
        // one has been handled, so a fast double tap runs onBtnRetry once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnRetry();
            }
        });
        target.count_down = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'count_down'", Chronometer.class);
        target.talk_layout = Utils.findRequiredViewAsType(source, R.id.talk_layout, "field 'talk_layout'", LinearLayout.class);
        // The lookup and the cast are done separately because the untyped View is needed for the
        // listener and for fullDuplexClickView, while the activity field wants an ImageView.
        view = Utils.findRequiredView(source, R.id.full_duplex, "field 'full_duplex' and method 'onBtnTakeAudio'");
        target.full_duplex = Utils.castView(view, R.id.full_duplex, "field 'full_duplex'", ImageView.class);
        fullDuplexClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakeAudio();
            }
        });
        // The description names the field talk_h although the id is full_duplex_h. This view and
        // full_duplex both call onBtnTakeAudio, so the activity cannot tell them apart.
        view = Utils.findRequiredView(source, R.id.full_duplex_h, "field 'talk_h' and method 'onBtnTakeAudio'");
        target.talk_h = Utils.castView(view, R.id.full_duplex_h, "field 'talk_h'", ImageView.class);
        fullDuplexHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakeAudio();
            }
        });
        // These layouts, progress bars and images are bound without a listener, so unbind only has
        // to null their fields.
        target.disable_layout = Utils.findRequiredViewAsType(source, R.id.disable_layout, "field 'disable_layout'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.save_snapshot = Utils.findRequiredViewAsType(source, R.id.save_snapshot, "field 'save_snapshot'", ImageView.class);
        target.save_video = Utils.findRequiredViewAsType(source, R.id.save_video, "field 'save_video'", ImageView.class);
        target.save_video_layout = Utils.findRequiredViewAsType(source, R.id.save_video_layout, "field 'save_video_layout'", RelativeLayout.class);
        target.controlContent = Utils.findRequiredViewAsType(source, R.id.control_content, "field 'controlContent'", RelativeLayout.class);
        target.fl_door_ring = Utils.findRequiredViewAsType(source, R.id.fl_door_ring, "field 'fl_door_ring'", FrameLayout.class);
        target.video_control_layout = Utils.findRequiredViewAsType(source, R.id.video_control_layout, "field 'video_control_layout'", LinearLayout.class);
        target.ll_tab_icon = Utils.findRequiredViewAsType(source, R.id.ll_tab_icon, "field 'll_tab_icon'", LinearLayout.class);
        target.ll_tab_icon_h = Utils.findRequiredViewAsType(source, R.id.ll_tab_icon_h, "field 'll_tab_icon_h'", LinearLayout.class);
        target.video_control_h_layout = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout, "field 'video_control_h_layout'", LinearLayout.class);
        target.video_control_h_layout_top = Utils.findRequiredViewAsType(source, R.id.video_control_h_layout_top, "field 'video_control_h_layout_top'", RelativeLayout.class);
        // full_screen and full_screen_h, which is bound at the end of this constructor, both call
        // onBtnTakeFullScreen.
        view = Utils.findRequiredView(source, R.id.full_screen, "field 'full_screen' and method 'onBtnTakeFullScreen'");
        target.full_screen = Utils.castView(view, R.id.full_screen, "field 'full_screen'", ImageView.class);
        fullScreenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakeFullScreen();
            }
        });
        // voice and voice_h both call onBtnTakeSound.
        view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onBtnTakeSound'");
        target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
        voiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakeSound();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_h, "field 'voice_h' and method 'onBtnTakeSound'");
        target.voice_h = Utils.castView(view, R.id.voice_h, "field 'voice_h'", ImageView.class);
        voiceHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakeSound();
            }
        });
        // Unlike the other pairs, the two "more" icons call different handlers: onShowTabIcon
        // here, and onShowHTabIcon for the _h view.
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_more, "field 'iv_tab_icon_more' and method 'onShowTabIcon'");
        target.iv_tab_icon_more = Utils.castView(view, R.id.iv_tab_icon_more, "field 'iv_tab_icon_more'", ImageView.class);
        tabIconMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowTabIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_more_h, "field 'iv_tab_icon_more_h' and method 'onShowHTabIcon'");
        target.iv_tab_icon_more_h = Utils.castView(view, R.id.iv_tab_icon_more_h, "field 'iv_tab_icon_more_h'", ImageView.class);
        tabIconMoreHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowHTabIcon();
            }
        });
        // iv_tab_icon_message shares onSendSound with iv_message_h, which is bound near the end of
        // this constructor.
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_message, "field 'iv_tab_icon_message' and method 'onSendSound'");
        target.iv_tab_icon_message = Utils.castView(view, R.id.iv_tab_icon_message, "field 'iv_tab_icon_message'", ImageView.class);
        tabIconMessageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendSound();
            }
        });
        // iv_video and iv_video_h both call onBtnRecordClicked.
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onBtnRecordClicked'");
        target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
        videoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnRecordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_h, "field 'iv_video_h' and method 'onBtnRecordClicked'");
        target.iv_video_h = Utils.castView(view, R.id.iv_video_h, "field 'iv_video_h'", ImageView.class);
        videoHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnRecordClicked();
            }
        });
        // iv_screen and iv_screen_h both call onBtnSnapshotClicked.
        view = Utils.findRequiredView(source, R.id.iv_screen, "field 'iv_screen' and method 'onBtnSnapshotClicked'");
        target.iv_screen = Utils.castView(view, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        screenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSnapshotClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_h, "field 'iv_screen_h' and method 'onBtnSnapshotClicked'");
        target.iv_screen_h = Utils.castView(view, R.id.iv_screen_h, "field 'iv_screen_h'", ImageView.class);
        screenHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSnapshotClicked();
            }
        });
        // iv_call911 and iv_call911_h both call onBtnCall911.
        view = Utils.findRequiredView(source, R.id.iv_call911, "field 'iv_call911' and method 'onBtnCall911'");
        target.iv_call911 = Utils.castView(view, R.id.iv_call911, "field 'iv_call911'", ImageView.class);
        call911ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCall911();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call911_h, "field 'iv_call911_h' and method 'onBtnCall911'");
        target.iv_call911_h = Utils.castView(view, R.id.iv_call911_h, "field 'iv_call911_h'", ImageView.class);
        call911HClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCall911();
            }
        });
        // The battery icons are bound without a listener.
        target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
        target.iv_battery_h = Utils.findRequiredViewAsType(source, R.id.iv_battery_h, "field 'iv_battery_h'", ImageView.class);
        // Both alarm icons call onBtnTakAlarm.
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_alarm, "field 'iv_tab_icon_alarm' and method 'onBtnTakAlarm'");
        target.iv_tab_icon_alarm = Utils.castView(view, R.id.iv_tab_icon_alarm, "field 'iv_tab_icon_alarm'", ImageView.class);
        tabIconAlarmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_icon_alarm_h, "field 'iv_tab_icon_alarm_h' and method 'onBtnTakAlarm'");
        target.iv_tab_icon_alarm_h = Utils.castView(view, R.id.iv_tab_icon_alarm_h, "field 'iv_tab_icon_alarm_h'", ImageView.class);
        tabIconAlarmHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakAlarm();
            }
        });
        target.pb_video_limit = Utils.findRequiredViewAsType(source, R.id.pb_video_limit, "field 'pb_video_limit'", ProgressBar.class);
        target.pb_video_limit_h = Utils.findRequiredViewAsType(source, R.id.pb_video_limit_h, "field 'pb_video_limit_h'", ProgressBar.class);
        // frame02 is a RelativeLayout, while frame and frame01 are FrameLayouts. If the layout
        // changes the class of any of these ids, the class argument here must change with it, or
        // binding fails.
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
        target.frame02 = Utils.findRequiredViewAsType(source, R.id.frame2, "field 'frame02'", RelativeLayout.class);
        target.frame01 = Utils.findRequiredViewAsType(source, R.id.frame1, "field 'frame01'", FrameLayout.class);
        // sound_1 and sound_2 are Buttons, each with its own handler: soundTest1 and soundTest2.
        view = Utils.findRequiredView(source, R.id.sound_1, "field 'sound_1' and method 'soundTest1'");
        target.sound_1 = Utils.castView(view, R.id.sound_1, "field 'sound_1'", Button.class);
        sound1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.soundTest1();
            }
        });
        view = Utils.findRequiredView(source, R.id.sound_2, "field 'sound_2' and method 'soundTest2'");
        target.sound_2 = Utils.castView(view, R.id.sound_2, "field 'sound_2'", Button.class);
        sound2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.soundTest2();
            }
        });
        // Bound only for its click. The description mentions just the method because no activity
        // field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_message_h, "method 'onSendSound'");
        messageHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendSound();
            }
        });
        // As with iv_message_h, full_screen_h gets a listener only; it calls the same
        // onBtnTakeFullScreen as full_screen.
        view = Utils.findRequiredView(source, R.id.full_screen_h, "method 'onBtnTakeFullScreen'");
        fullScreenHClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakeFullScreen();
            }
        });
    }

    /**
     * Copies the target into a local before clearing this.target. The method can then go on
     * nulling the activity's fields, while any later call sees null and throws
     * IllegalStateException instead of touching the views again.
     */
    @Override
    public void unbind() {
        LiveStreamBaseDualActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field drops the activity's references into the view tree. Activity
        // code that runs after unbind sees null in these fields.
        target.titleView = null;
        target.qcloudSurfaceView = null;
        target.glsurfaceviewOther = null;
        target.rl_surf_other = null;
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
        target.frame02 = null;
        target.frame01 = null;
        target.sound_1 = null;
        target.sound_2 = null;

        // Each listener is removed before the stored reference is dropped, because each anonymous
        // listener captures target and would otherwise keep the activity reachable from its view.
        // Any click view added in the constructor must also be cleared here, or its listener stays
        // attached.
        retryClickView.setOnClickListener(null);
        retryClickView = null;
        fullDuplexClickView.setOnClickListener(null);
        fullDuplexClickView = null;
        fullDuplexHClickView.setOnClickListener(null);
        fullDuplexHClickView = null;
        fullScreenClickView.setOnClickListener(null);
        fullScreenClickView = null;
        voiceClickView.setOnClickListener(null);
        voiceClickView = null;
        voiceHClickView.setOnClickListener(null);
        voiceHClickView = null;
        tabIconMoreClickView.setOnClickListener(null);
        tabIconMoreClickView = null;
        tabIconMoreHClickView.setOnClickListener(null);
        tabIconMoreHClickView = null;
        tabIconMessageClickView.setOnClickListener(null);
        tabIconMessageClickView = null;
        videoClickView.setOnClickListener(null);
        videoClickView = null;
        videoHClickView.setOnClickListener(null);
        videoHClickView = null;
        screenClickView.setOnClickListener(null);
        screenClickView = null;
        screenHClickView.setOnClickListener(null);
        screenHClickView = null;
        call911ClickView.setOnClickListener(null);
        call911ClickView = null;
        call911HClickView.setOnClickListener(null);
        call911HClickView = null;
        tabIconAlarmClickView.setOnClickListener(null);
        tabIconAlarmClickView = null;
        tabIconAlarmHClickView.setOnClickListener(null);
        tabIconAlarmHClickView = null;
        sound1ClickView.setOnClickListener(null);
        sound1ClickView = null;
        sound2ClickView.setOnClickListener(null);
        sound2ClickView = null;
        // messageHClickView and fullScreenHClickView have no activity field to null, so removing
        // their listeners here is the only cleanup they get.
        messageHClickView.setOnClickListener(null);
        messageHClickView = null;
        fullScreenHClickView.setOnClickListener(null);
        fullScreenHClickView = null;
    }
}
