package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.activity.LtcSettingMotionTimer;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelLEDStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelRadarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The LightCam's status light, spotlight and radar. */
@RunWith(RobolectricTestRunner.class)
public class LtcSettingsTest extends SettingsTestBase {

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
