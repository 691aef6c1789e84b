package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.activity.LtcSettingAlertDuration;
import com.cynevan.toucan.activity.LtcSettingAlertPattern;
import com.cynevan.toucan.activity.LtcSettingMotionTimer;
import com.cynevan.toucan.activity.LtcSettingScheduleMode;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelLEDStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelRadarModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightSceneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The LightCam's status light, spotlight (motion and alert) and radar. */
@RunWith(RobolectricTestRunner.class)
public class LtcSettingsTest extends SettingsTestBase {

    /** Where the LightCam keeps its alert and schedule scenes. */
    private static final String ALERT = "OpenModelSpotlightSceneModel#Alert";
    private static final String SCHEDULE = "OpenModelSpotlightSceneModel#Schedule";

    @Test
    public void changesTheStatusLight() {
        signIn();
        bind("0471", "1.02.60");
        OpenModelLEDStatusModel led = new OpenModelLEDStatusModel();
        led.setLEDStatus(1);
        FakeCloud.report(QID, led);
        DeviceSettingsActivity s = settings();
        assertEquals("On", text(s, R.id.indicator_light));

        Intent started = click(s, R.id.fl_indicator_light);
        IndicatorLightActivity screen = start(started);
        assertTrue(shown(screen, R.id.iv_indicator_always_on));
        screen.findViewById(R.id.ll_indicator_always_off).performClick();
        back(s, started, screen);
        assertEquals(0, FakeCloud.setting(QID, OpenModelLEDStatusModel.class, "LEDStatus"));
        assertEquals("Off", text(s, R.id.indicator_light));
    }

    @Test
    public void setsHowLongTheSpotlightStaysOnAfterMotion() {
        LTCLightSetting light = open(openSettings("0471", "1.02.60"), R.id.fl_camera_setting_spotlight);
        Intent timer = click(light, R.id.fl_ltc_motion_duration);
        LtcSettingMotionTimer screen = start(timer);
        screen.findViewById(R.id.ll_manual_5min).performClick();
        screen.onBackPressed();
        settle();
        returnResult(light, timer, screen);
        assertEquals("5min", text(light, R.id.tv_ltc_motion_duration));

        // The cloud keeps it: the spotlight screen opened again shows it.
        LTCLightSetting again = start(new Intent(light.getIntent()));
        assertEquals("5min", text(again, R.id.tv_ltc_motion_duration));
    }

    @Test
    public void setsTheSpotlightAlertPatternAndDuration() {
        signIn();
        bind("0471", "1.02.60");
        OpenModelSpotlightSceneModel alert = new OpenModelSpotlightSceneModel();
        alert.setPattern(1);
        alert.setDuration(30);
        FakeCloud.report(QID, ALERT, alert);
        LTCLightSetting light = open(settings(), R.id.fl_camera_setting_spotlight);
        ((ViewPager) light.findViewById(R.id.view_pager)).setCurrentItem(3);
        settle();
        assertEquals(light.getString(R.string.Solid), text(light, R.id.tv_ltc_alert_pattern));
        assertEquals("30s", text(light, R.id.tv_ltc_alert_duration));

        Intent started = click(light, R.id.fl_ltc_alert_pattern);
        LtcSettingAlertPattern pattern = start(started);
        pattern.findViewById(R.id.ll_manual_pattern_flashing).performClick();
        back(light, started, pattern);
        assertEquals(3, FakeCloud.setting(QID, ALERT, "Pattern"));
        assertEquals(light.getString(R.string.Flashing), text(light, R.id.tv_ltc_alert_pattern));

        started = click(light, R.id.fl_ltc_alert_duration);
        LtcSettingAlertDuration duration = start(started);
        duration.findViewById(R.id.ll_manual_duration_60).performClick();
        back(light, started, duration);
        assertEquals(60, FakeCloud.setting(QID, ALERT, "Duration"));
        assertEquals("60s", text(light, R.id.tv_ltc_alert_duration));
    }

    @Test
    public void switchesTheLightScheduleOn() {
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
        LTCLightSetting light = open(settings(), R.id.fl_camera_setting_spotlight);
        ((ViewPager) light.findViewById(R.id.view_pager)).setCurrentItem(2);
        settle();
        assertEquals("Off", text(light, R.id.tv_ltc_schedule_mode));

        Intent started = click(light, R.id.fl_ltc_schedule_mode);
        LtcSettingScheduleMode mode = start(started);
        press(mode, R.id.light_status);
        back(light, started, mode);
        assertEquals(1, FakeCloud.setting(QID, SCHEDULE, "Schedule"));
        assertEquals("1,2", FakeCloud.setting(QID, SCHEDULE, "Repeat"));
        assertEquals("On", text(light, R.id.tv_ltc_schedule_mode));
    }

    @Test
    public void setsTheRadarParameters() {
        LTCRadarSettingActivity radar = open(openSettings("0471", "1.02.60"), R.id.fl_radar);
        ((EditText) radar.findViewById(R.id.et_low)).setText("5");
        ((EditText) radar.findViewById(R.id.et_low_start)).setText("2");
        ((EditText) radar.findViewById(R.id.et_low_end)).setText("9");
        radar.findViewById(R.id.tv_low_setting).performClick();
        settle();
        press(radar, R.id.sw_radar);

        assertEquals(0, FakeCloud.setting(QID, OpenModelRadarModel.class, "RadarEnable"));
        LTCRadarSettingActivity again = start(new Intent(radar.getIntent()));
        assertEquals("5", text(again, R.id.et_low));
        assertEquals("9", text(again, R.id.et_low_end));
    }
}
