/*
 * Most tests seed the fake cloud with a spotlight scene under one of the string keys, sign in, and
 * open the spotlight screen from the device settings. They then switch to a page with `tab`, act
 * through the `Shown` helpers, `drag` and `press`, and check the value `FakeCloud.setting`
 * recorded under the same key along with the label the screen shows. Sub-screens such as the
 * timer, pattern and schedule mode are started from the intent a tap records, and their result is
 * handed back with `back` or `returnResult`. The fixed 360dp-by-640dp xhdpi screen and native
 * graphics give views real pixel sizes, which the drags and the pager's scroll position depend on.
 * A few tests reopen a screen from a copy of its intent to show that a value was kept in the
 * cloud.
 */
package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.Fragments.LtcSettingManualFragment;
import com.cynevan.toucan.Fragments.LtcSettingMotionFragment;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.activity.LtcSettingAlertDuration;
import com.cynevan.toucan.activity.LtcSettingAlertPattern;
import com.cynevan.toucan.activity.LtcSettingMotionTimer;
import com.cynevan.toucan.activity.LtcSettingScheduleMode;
import com.flyco.tablayout.SlidingTabLayout;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelLEDStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelRadarModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightSceneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The LightCam's status light, spotlight (motion, manual, schedule and alert) and radar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LtcSettingsTest extends SettingsTestBase {

    /** Where the LightCam keeps its alert, schedule, manual and motion scenes. */
    private static final String ALERT = "OpenModelSpotlightSceneModel#Alert";
    /**
     * All four keys share the model class name, so tests pass the key rather than the class to
     * `FakeCloud.report` and `FakeCloud.setting`, which keeps the four scenes apart.
     */
    private static final String SCHEDULE = "OpenModelSpotlightSceneModel#Schedule";
    private static final String MANUAL = "OpenModelSpotlightSceneModel#Manual";
    private static final String MOTION = "OpenModelSpotlightSceneModel#Motion";

    @Test
    public void changesTheStatusLight() {
        signIn();
        bind("0471", "1.02.60");
        OpenModelLEDStatusModel led = new OpenModelLEDStatusModel();
        // `LEDStatus` 1 is expected to read "On" on the settings screen.
        led.setLEDStatus(1);
        FakeCloud.report(QID, led);
        DeviceSettingsActivity s = settings();
        assertEquals("On", text(s, R.id.indicator_light));

        Intent started = tap(s, R.id.fl_indicator_light);
        IndicatorLightActivity screen = start(started);
        assertTrue(shown(screen, R.id.iv_indicator_always_on));
        Shown.tap(screen.findViewById(R.id.ll_indicator_always_off));
        back(s, started, screen);
        // Choosing always off sends `LEDStatus` 0, and the settings label changes to "Off" without
        // a new report.
        assertEquals(0, FakeCloud.setting(QID, OpenModelLEDStatusModel.class, "LEDStatus"));
        assertEquals("Off", text(s, R.id.indicator_light));
    }

    @Test
    public void setsHowLongTheSpotlightStaysOnAfterMotion() {
        // There is no `tab` call here: the test relies on the motion page being shown first.
        LTCLightSetting light = start(tap(openSettings("0471", "1.02.60"), R.id.fl_camera_setting_spotlight));
        Shown.picture(light.findViewById(R.id.view_pager), "ltc_light_motion");
        Intent timer = tap(light, R.id.fl_ltc_motion_duration);
        LtcSettingMotionTimer screen = start(timer);
        Shown.tap(screen.findViewById(R.id.ll_manual_5min));
        Shown.picture(screen.findViewById(R.id.ll_manual_5min), "ltc_motion_timer");
        // Back lets the timer screen finish with its choice; after settling, `returnResult` gives
        // that result to the spotlight screen.
        screen.onBackPressed();
        settle();
        returnResult(light, timer, screen);
        assertEquals("5min", text(light, R.id.tv_ltc_motion_duration));

        // The cloud keeps it: the spotlight screen opened again shows it.
        LTCLightSetting again = start(new Intent(light.getIntent()));
        assertEquals("5min", text(again, R.id.tv_ltc_motion_duration));
    }

    /** The motion brightness bar moved while the scene could not be read leaves the motion schedule as it was. */
    @Test
    public void motionBrightnessBeforeTheSceneIsReadKeepsTheSchedule() {
        signIn();
        bind("0471", "1.02.60");
        OpenModelSpotlightSceneModel motion = new OpenModelSpotlightSceneModel();
        motion.setSchedule(1);
        motion.setStartTime("18:00");
        motion.setEndTime("7:00");
        motion.setRepeat("1,2");
        motion.setDuration(5);
        FakeCloud.report(QID, MOTION, motion);
        DeviceSettingsActivity s = settings();
        // The device is offline only while the spotlight screen opens, so its read of the scene
        // gets no answer. It is back online before the drag, so the write does reach the cloud.
        FakeCloud.setOnline(QID, false);
        LTCLightSetting light = start(tap(s, R.id.fl_camera_setting_spotlight));
        FakeCloud.setOnline(QID, true);

        SeekBar bar = Shown.check(page(light, LtcSettingMotionFragment.class).findViewById(R.id.seekbar_bright));
        // A full-width drag changes only the brightness; the seeded `Schedule` 1 and `Duration` 5
        // must still be in the cloud afterwards.
        drag(bar, 0, bar.getWidth());
        assertEquals(1, FakeCloud.setting(QID, MOTION, "Schedule"));
        assertEquals(5, FakeCloud.setting(QID, MOTION, "Duration"));
    }

    /** The manual brightness bar dragged from end to end: each step the cloud gets follows it. */
    @Test
    public void dragsTheManualBrightnessEndToEnd() {
        LTCLightSetting light = start(tap(openSettings("0471", "1.02.60"), R.id.fl_camera_setting_spotlight));
        // Tab 1 is the manual page.
        tab(light, 1);
        SeekBar bar = Shown.check(page(light, LtcSettingManualFragment.class).findViewById(R.id.seekbar_bright));
        Shown.picture(bar, "ltc_light_manual");

        // Dragging to the right end puts the bar at its maximum and the cloud at 75; dragging back
        // to 0 leaves the cloud at 12. The cloud's value therefore is not the bar's progress.
        drag(bar, 0, bar.getWidth());
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals(75, FakeCloud.setting(QID, MANUAL, "Brightness"));
        drag(bar, bar.getWidth(), 0);
        assertEquals(0, bar.getProgress());
        assertEquals(12, FakeCloud.setting(QID, MANUAL, "Brightness"));
    }

    @Test
    public void setsTheSpotlightAlertPatternAndDuration() {
        signIn();
        bind("0471", "1.02.60");
        OpenModelSpotlightSceneModel alert = new OpenModelSpotlightSceneModel();
        // `Pattern` 1 is expected to read as `Solid`, and `Duration` 30 as "30s", on the alert
        // page (tab 3).
        alert.setPattern(1);
        alert.setDuration(30);
        FakeCloud.report(QID, ALERT, alert);
        LTCLightSetting light = start(tap(settings(), R.id.fl_camera_setting_spotlight));
        tab(light, 3);
        Shown.picture(light.findViewById(R.id.view_pager), "ltc_light_alert");
        assertEquals(light.getString(R.string.Solid), text(light, R.id.tv_ltc_alert_pattern));
        assertEquals("30s", text(light, R.id.tv_ltc_alert_duration));

        Intent started = tap(light, R.id.fl_ltc_alert_pattern);
        LtcSettingAlertPattern pattern = start(started);
        Shown.tap(pattern.findViewById(R.id.ll_manual_pattern_flashing));
        Shown.picture(pattern.findViewById(R.id.ll_manual_pattern_flashing), "ltc_alert_pattern");
        back(light, started, pattern);
        // Choosing flashing is expected to store `Pattern` 3.
        assertEquals(3, FakeCloud.setting(QID, ALERT, "Pattern"));
        assertEquals(light.getString(R.string.Flashing), text(light, R.id.tv_ltc_alert_pattern));

        started = tap(light, R.id.fl_ltc_alert_duration);
        LtcSettingAlertDuration duration = start(started);
        Shown.tap(duration.findViewById(R.id.ll_manual_duration_60));
        Shown.picture(duration.findViewById(R.id.ll_manual_duration_60), "ltc_alert_duration");
        back(light, started, duration);
        // The 60 row stores `Duration` 60, and the label follows as "60s".
        assertEquals(60, FakeCloud.setting(QID, ALERT, "Duration"));
        assertEquals("60s", text(light, R.id.tv_ltc_alert_duration));
    }

    @Test
    public void switchesTheLightScheduleOn() {
        LTCLightSetting light = openScheduleTab();
        Shown.picture(light.findViewById(R.id.view_pager), "ltc_light_schedule");
        // The seeded `Schedule` 0 reads "Off".
        assertEquals("Off", text(light, R.id.tv_ltc_schedule_mode));

        Intent started = tap(light, R.id.fl_ltc_schedule_mode);
        LtcSettingScheduleMode mode = start(started);
        // Off: the times are covered until the schedule is switched on.
        assertTrue(shown(mode, R.id.top_layout));
        Shown.picture(mode.findViewById(R.id.light_status), "ltc_schedule_mode_off");
        // `Shown.check` is used to assert that the switch is visible before it is pressed.
        press(mode, Shown.check(mode.findViewById(R.id.light_status)).getId());
        assertFalse(shown(mode, R.id.top_layout));
        // Once the schedule is on, the start time must be shown, and `check` asserts it.
        Shown.check(mode.findViewById(R.id.tv_start_time));
        Shown.picture(mode.findViewById(R.id.light_status), "ltc_schedule_mode_on");
        back(light, started, mode);
        assertEquals(1, FakeCloud.setting(QID, SCHEDULE, "Schedule"));
        // Turning the schedule on keeps the seeded days "1,2".
        assertEquals("1,2", FakeCloud.setting(QID, SCHEDULE, "Repeat"));
        assertEquals("On", text(light, R.id.tv_ltc_schedule_mode));
    }

    /** A dusk-to-dawn schedule given fixed times and one day less: the cloud keeps the days chosen. */
    @Test
    public void aDuskToDawnScheduleKeepsTheDaysChosenForIt() {
        signIn();
        bind("0471", "1.02.60");
        OpenModelSpotlightSceneModel schedule = new OpenModelSpotlightSceneModel();
        schedule.setSchedule(1);
        schedule.setStartTime("18:00");
        schedule.setEndTime("7:00");
        schedule.setSunset("18:30");
        schedule.setSunrise("6:30");
        schedule.setRepeat("0,1,2,3,4,5,6");
        FakeCloud.report(QID, SCHEDULE, schedule);
        LTCLightSetting light = start(tap(settings(), R.id.fl_camera_setting_spotlight));
        // Tab 2 is the schedule page.
        tab(light, 2);
        Intent started = tap(light, R.id.fl_ltc_schedule_mode);
        LtcSettingScheduleMode mode = start(started);
        // Each time picker is opened and confirmed with its title bar button unchanged, which
        // gives the schedule fixed times instead of dusk to dawn.
        for (int time : new int[] {R.id.tv_start_time, R.id.tv_end_time}) {
            Shown.tap(mode.findViewById(time));
            Shown.tap(popup().findViewById(R.id.lay_actionbar_right));
        }
        Shown.tap(mode.findViewById(R.id.tv_repeat_time));
        View days = popup();
        // Toggling Monday off turns "0,1,2,3,4,5,6" into "0,2,3,4,5,6", so Monday is day 1 in the
        // repeat list.
        Shown.tap(days.findViewById(R.id.ll_monday));
        Shown.tap(days.findViewById(R.id.lay_actionbar_right));
        back(light, started, mode);
        assertEquals("0,2,3,4,5,6", FakeCloud.setting(QID, SCHEDULE, "Repeat"));
    }

    /** Sunset chosen while no place is known yet: leaving the screen asks for the location. */
    @Test
    public void sunsetWithNoPlaceKnownAsksForTheLocation() {
        LTCLightSetting light = openScheduleTab();
        LtcSettingScheduleMode mode = start(tap(light, R.id.fl_ltc_schedule_mode));
        // The schedule is switched on first, then sunset is chosen as the start.
        press(mode, R.id.light_status);
        press(mode, R.id.tv_sunset_time);
        mode.onBackPressed();
        settle();

        // Leaving the screen must have requested a permission, which is the location request this
        // test expects.
        assertNotNull(shadowOf(mode).getLastRequestedPermission());
    }

    @Test
    public void setsTheRadarParameters() {
        LTCRadarSettingActivity radar = start(tap(openSettings("0471", "1.02.60"), R.id.fl_radar));
        ((EditText) Shown.check(radar.findViewById(R.id.et_low))).setText("5");
        ((EditText) Shown.check(radar.findViewById(R.id.et_low_start))).setText("2");
        ((EditText) Shown.check(radar.findViewById(R.id.et_low_end))).setText("9");
        // Tapping the low setting sends the three typed levels; `settle` lets the send finish
        // before the picture is taken.
        Shown.tap(radar.findViewById(R.id.tv_low_setting));
        settle();
        Shown.picture(radar.findViewById(R.id.sw_radar), "ltc_radar");
        press(radar, Shown.check(radar.findViewById(R.id.sw_radar)).getId());

        assertEquals(0, FakeCloud.setting(QID, OpenModelRadarModel.class, "RadarEnable"));
        // The reopened screen must read the low level 5 and end 9 back from the cloud.
        LTCRadarSettingActivity again = start(new Intent(radar.getIntent()));
        assertEquals("5", text(again, R.id.et_low));
        assertEquals("9", text(again, R.id.et_low_end));
    }

    /** Radar mode switched on: the screen opened again shows it on, with the levels hidden. */
    @Test
    public void theRadarScreenShowsTheModeTheLightCamKeeps() {
        LTCRadarSettingActivity radar = start(tap(openSettings("0471", "1.02.60"), R.id.fl_radar));
        press(radar, R.id.sw_radar);

        LTCRadarSettingActivity again = start(new Intent(radar.getIntent()));
        assertTrue(((Switch) again.findViewById(R.id.sw_radar)).isChecked());
        // With the radar mode on, the layout holding the levels is hidden.
        assertFalse(shown(again, R.id.setting_layout));
    }

    /**
     * Signs in with a light camera whose schedule is off (18:00 to 7:00, days 1 and 2) and opens
     * the schedule tab of its light screen.
     */
    private LTCLightSetting openScheduleTab() {
        signIn();
        bind("0471", "1.02.60");
        OpenModelSpotlightSceneModel schedule = new OpenModelSpotlightSceneModel();
        schedule.setSchedule(0);
        schedule.setStartTime("18:00");
        schedule.setEndTime("7:00");
        schedule.setSunset("");
        schedule.setSunrise("");
        schedule.setRepeat("1,2");
        FakeCloud.report(QID, SCHEDULE, schedule);
        LTCLightSetting light = start(tap(settings(), R.id.fl_camera_setting_spotlight));
        // The schedule page is tab 2.
        tab(light, 2);
        return light;
    }

    /** What the popup last shown holds. */
    private static View popup() {
        // This is the content of the most recent popup window Robolectric saw; it throws
        // `NullPointerException` when no popup was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the view with id as a user does; returns the screen it starts (null when none). */
    private static Intent tap(Activity a, int id) {
        // This overload takes an activity and an id, alongside the inherited `tap` that takes a
        // view. Settling lets the tap's work run, so a started screen is recorded before it is
        // read.
        Shown.tap(a.findViewById(id));
        settle();
        // Each started intent is handed out once, so a later call returns the next one or null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the spotlight screen's tab at position and waits for its page. */
    private static void tab(LTCLightSetting light, int position) {
        SlidingTabLayout tabs = light.findViewById(R.id.slide_tab_layout);
        // The tap goes to the title's parent, the whole tab cell, rather than to the title text.
        Shown.tap((View) tabs.getTitleView(position).getParent());
        // The pager scrolls to the page as it is drawn, a frame at a time.
        ViewPager pager = light.findViewById(R.id.view_pager);
        // The loop draws and advances the main looper one 16 ms frame at a time until `scrollX`
        // reaches `position` × pager width. For example, position 2 on a 720 px pager waits for
        // `scrollX` 1440. It gives up after 100 frames, 1.6 s of simulated time, and continues.
        for (int i = 0; i < 100 && pager.getScrollX() != position * pager.getWidth(); i++) {
            draw(light);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        settle();
    }

    /** The view of the spotlight screen's page of class type (each page has a brightness bar). */
    private static View page(LTCLightSetting light, Class<? extends Fragment> type) {
        // The first fragment of `type` attached to the activity is used, so the pager must already
        // have created that page.
        for (Fragment f : light.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // `requireView` throws `IllegalStateException` if the page's view has not been
                // created yet.
                return f.requireView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** A finger put down at x from, moved to x to and lifted, along the middle of bar. */
    private static void drag(SeekBar bar, float from, float to) {
        // The finger moves along the bar's vertical middle.
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // There are ten moves, 10 ms apart, each a tenth of the way. Dragging from 0 to 300 passes
        // x = 30, 60, …, 300.
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        // The lift comes 20 ms after the last move, at `to`; `settle` then lets the bar's
        // listeners and the cloud write run.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }
}
