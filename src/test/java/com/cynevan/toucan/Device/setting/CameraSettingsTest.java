/*
 * Covers a camera's settings under Robolectric. Each test binds a camera model to a free or paid
 * account and may have the fake cloud report one settings model. It then opens
 * DeviceSettingsActivity and reads the summary shown there, and opens a setting screen from the
 * Intent a tap started. There it changes one value, then checks both what the cloud stores under
 * QID and the summary after going back. Helpers such as click, start, back, clickRow and
 * returnResult come from SettingsTestBase.
 */
package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.subscription.SubscriptionForFreeActivity;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSecurityModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVolumeModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;
import com.sky.qcloud.sdk.model.night.VWPModifyNightModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Night vision, siren and event clip lengths (paid), power source, mic and speaker, alarm schedules,
 * anti-theft and clock stamp.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest extends SettingsTestBase {

    /**
     * Signs in before binding so the camera belongs to that account, and reports before settings()
     * so the screen reads the value as it opens; null skips reporting.
     */
    private DeviceSettingsActivity settingsOf(String model, Object reported, boolean paid) {
        signIn(paid);
        bind(model, "1.02.60");
        if (reported != null) {
            FakeCloud.report(QID, reported);
        }
        return settings();
    }

    @Test
    public void changesNightVision() {
        VWPModifyNightModel night = new VWPModifyNightModel();
        night.setNightMode(0);
        DeviceSettingsActivity s = settingsOf("0451", night, false);
        assertEquals("Off", text(s, R.id.night_vision));

        // click returns the Intent the tap started, or null when it started nothing, as checked in
        // aFreeAccountIsOfferedTheUpgradeForSirenAndClipLengths.
        Intent started = click(s, R.id.fl_night_vision);
        NightVisionSetting screen = start(started);
        assertTrue(shown(screen, R.id.iv_off));
        picture(screen, "night_vision");
        tap(screen.findViewById(R.id.ll_on));
        assertEquals(1, FakeCloud.setting(QID, VWPModifyNightModel.class, "NightMode"));
        assertTrue(shown(screen, R.id.iv_on));
        // After going back, the summary on s shows the value the setting screen stored.
        back(s, started, screen);
        assertEquals("On", text(s, R.id.night_vision));
    }

    @Test
    public void changesTheSirenDuration() {
        VWPQuerySirenStatusModel siren = new VWPQuerySirenStatusModel();
        siren.setSirenDurationTime(60);
        DeviceSettingsActivity s = settingsOf("0451", siren, true);
        assertEquals("60 seconds", text(s, R.id.tv_alarm_time));

        Intent started = click(s, R.id.fl_alarm_time);
        AlarmTimeSetting screen = start(started);
        RecyclerView rows = screen.findViewById(R.id.alarm_duration);
        // The list's rows follow durations: 60 seconds is row 2 here, and clicking row 3 stores
        // 180.
        assertEquals(2, markedRow(rows, R.id.iv_sound_select));
        picture(screen, "siren_duration");
        clickRow(rows, 3);
        assertEquals(180, FakeCloud.setting(QID, VWPQuerySirenStatusModel.class, "SirenDurationTime"));
        back(s, started, screen);
        assertEquals("180 seconds", text(s, R.id.tv_alarm_time));
    }

    @Test
    public void changesTheEventClipLength() {
        VWPDeviceEventModel clip = new VWPDeviceEventModel();
        clip.setDurationTime(30);
        DeviceSettingsActivity s = settingsOf("0465", clip, true);
        assertEquals("30 seconds", text(s, R.id.tv_event_video_limit));

        Intent started = click(s, R.id.fl_event_video_limit);
        EventVideoLimitSetting screen = start(started);
        picture(screen, "event_clip_length");
        // On model "0465" row 1 stores a 60-second clip.
        clickRow(screen.findViewById(R.id.event_duration), 1);
        assertEquals(60, FakeCloud.setting(QID, VWPDeviceEventModel.class, "DurationTime"));
        back(s, started, screen);
        assertEquals("60 seconds", text(s, R.id.tv_event_video_limit));
    }

    @Test
    public void changesThePowerSource() {
        com.sky.qcloud.sdk.model.device.Device power = new com.sky.qcloud.sdk.model.device.Device();
        power.setCameraPIRMode(1);
        DeviceSettingsActivity s = settingsOf("0455", power, false);
        assertEquals(s.getString(R.string.Camera_charge_model), text(s, R.id.tv_charge_mode));

        Intent started = click(s, R.id.fl_charge_mode);
        PowerSourceSetting screen = start(started);
        RecyclerView rows = screen.findViewById(R.id.ll_power);
        // On model "0455" PIR mode 1 is marked on row 0, and row 2 stores mode 3, shown as the
        // solar panel source.
        assertEquals(0, markedRow(rows, R.id.iv_sound_select));
        picture(screen, "power_source");
        clickRow(rows, 2);
        assertEquals(3, FakeCloud.setting(QID, com.sky.qcloud.sdk.model.device.Device.class, "CameraPIRMode"));
        back(s, started, screen);
        assertEquals(s.getString(R.string.Camera_solar_panel_model), text(s, R.id.tv_charge_mode));
    }

    @Test
    public void theFirstCameraChangesItsPowerSourceOnTheFirstScreen() {
        com.sky.qcloud.sdk.model.device.Device power = new com.sky.qcloud.sdk.model.device.Device();
        power.setCameraPIRMode(1);
        DeviceSettingsActivity s = settingsOf("0451", power, false);
        assertEquals(s.getString(R.string.Camera_charge_model), text(s, R.id.tv_charge_mode));

        Intent started = click(s, R.id.fl_charge_mode);
        // On model "0451" the tap opens PowerSourceSettingOld instead, where mode 1 is row 1 and
        // row 0 stores mode 0, shown as USB.
        PowerSourceSettingOld screen = start(started);
        RecyclerView rows = screen.findViewById(R.id.ll_power);
        assertEquals(1, markedRow(rows, R.id.iv_sound_select));
        clickRow(rows, 0);
        assertEquals(0, FakeCloud.setting(QID, com.sky.qcloud.sdk.model.device.Device.class, "CameraPIRMode"));
        back(s, started, screen);
        assertEquals(s.getString(R.string.Camera_usb_model), text(s, R.id.tv_charge_mode));
    }

    @Test
    public void aFreeAccountIsOfferedTheUpgradeForSirenAndClipLengths() {
        DeviceSettingsActivity s = settingsOf("0451", null, false);
        // A free account sees the purchase text instead of the siren duration, and the clip-length
        // row starts nothing.
        assertFalse(shown(s, R.id.tv_alarm_time));
        assertTrue(shown(s, R.id.tv_alarm_time_purchase));
        assertNull(click(s, R.id.fl_event_video_limit));

        Intent offer = click(s, R.id.tv_alarm_time_purchase);
        assertEquals(SubscriptionForFreeActivity.class.getName(), offer.getComponent().getClassName());
        // The offer screen stays open when started.
        assertFalse(start(offer).isFinishing());
    }

    @Test
    public void switchesAntiTheftAndTheClockStamp() {
        OpenModelSecurityModel security = new OpenModelSecurityModel();
        security.setSecurityEnable(1);
        DeviceSettingsActivity s = settingsOf("0455", security, false);
        assertTrue(shown(s, R.id.fl_theft_warning));
        assertTrue(((Switch) s.findViewById(R.id.sw_anti_theft)).isChecked());
        assertFalse(((Switch) s.findViewById(R.id.sw_clock_stamp)).isChecked());

        press(s, R.id.sw_anti_theft);
        assertEquals(0, FakeCloud.setting(QID, OpenModelSecurityModel.class, "SecurityEnable"));
        press(s, R.id.sw_clock_stamp);
        // The clock stamp is looked up by a model-and-part name rather than a class.
        assertEquals(1, FakeCloud.setting(QID, "VMQuerySettingInfoModel#watermark", "WatermarkMode"));
        // The cloud keeps both: the settings opened again, with nothing cached, show them.
        freshProcess();
        // A new settings screen reads both values back from the cloud.
        DeviceSettingsActivity again = settings();
        assertFalse(((Switch) again.findViewById(R.id.sw_anti_theft)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_clock_stamp)).isChecked());
    }

    @Test
    public void changesTheSpeakerVolume() {
        OpenModelVolumeModel volume = new OpenModelVolumeModel();
        volume.setMicVolumeValue(5);
        volume.setMicGain(2);
        volume.setSpeakerVolumeValue(7);
        volume.setSpeakerGain(3);
        // Mic 5 and speaker 7 are reported; only the speaker field is edited.
        MicSpeakerSettingActivity screen = open(settingsOf("0451", volume, false), R.id.fl_speaker);
        assertEquals("5", text(screen, R.id.et_mic_volume));
        assertEquals("7", text(screen, R.id.et_speaker_volume));

        ((EditText) screen.findViewById(R.id.et_speaker_volume)).setText("9");
        picture(screen, "mic_speaker");
        tap(screen.findViewById(R.id.lay_actionbar_right));
        assertEquals(9, FakeCloud.setting(QID, OpenModelVolumeModel.class, "SpeakerVolumeValue"));
        // Saving sends 9 for the speaker and keeps the mic at 5.
        assertEquals(5, FakeCloud.setting(QID, OpenModelVolumeModel.class, "MicVolumeValue"));
    }

    @Test
    public void addsSwitchesAndDeletesAnAlarmSchedule() {
        AlarmModeSetting alarms = open(settingsOf("0451", null, false), R.id.fl_alarm_mode);
        RecyclerView list = alarms.findViewById(R.id.rv_schedule_list);
        // A new account's camera has no schedules.
        assertEquals(0, list.getAdapter().getItemCount());

        Intent add = click(alarms, R.id.iv_add_schedule);
        AlarmModeCreateScheduleSetting create = start(add);
        picture(create, "alarm_schedule_new");
        // The default repeat text is kept to show that picking Monday changes it.
        String everyDay = text(create, R.id.tv_repeat_time);
        tap(create.findViewById(R.id.fl_repeat_time));
        // The day picker is a PopupWindow, so it is taken from the shadow application rather than
        // the screen.
        View days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(days.findViewById(R.id.ll_monday));
        Shown.picture(days, "week_picker");
        tap(days.findViewById(R.id.lay_actionbar_right));
        String repeat = text(create, R.id.tv_repeat_time);
        assertNotEquals(everyDay, repeat);
        tap(create.findViewById(R.id.lay_actionbar_right));
        // Delivers the create screen's result to the list, as Robolectric does not pass it on.
        returnResult(alarms, add, create);
        assertEquals(1, list.getAdapter().getItemCount());
        // A new schedule runs 07:00-08:00 unless changed.
        assertEquals("07:00-08:00", rowText(list, 0, R.id.tv_time));
        assertEquals(repeat, rowText(list, 0, R.id.tv_week));
        picture(alarms, "alarm_schedules");

        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_on_or_off));
        // A new instance from the same Intent shows the switch still on, so the change was kept
        // beyond the first screen.
        AlarmModeSetting again = start(new Intent(alarms.getIntent()));
        RecyclerView kept = again.findViewById(R.id.rv_schedule_list);
        assertTrue(((android.widget.Switch) kept.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_on_or_off)).isChecked());

        clickRow(kept, 0);
        // Clicking the row starts the edit screen, taken from the queue of again's started
        // Intents.
        Intent edit = org.robolectric.Shadows.shadowOf(again).getNextStartedActivity();
        AlarmModeCreateScheduleSetting modify = start(edit);
        tap(modify.findViewById(R.id.bt_delete_schedule));
        confirm();
        returnResult(again, edit, modify);
        // The delete, once confirmed and returned, empties the list shown.
        assertEquals(0, kept.getAdapter().getItemCount());
    }
}
