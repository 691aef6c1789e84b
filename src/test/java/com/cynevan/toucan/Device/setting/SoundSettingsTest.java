/*
 * Covers the greeting screens and the chime and doorbell volume screens a doorbell's settings
 * open, which differ by model, firmware and reported hardware version. The doorbell helper signs
 * in, binds model 0461 and reports hardware M002. It then seeds two normal greetings and one
 * holiday greeting with the greeting off, all before settings() loads them. Tests press or tap
 * controls, read values back from the fake cloud by model and field name, and hand results back
 * with back before checking the settings summary. Some steps wait in real time so that work on
 * other threads, such as recording and upload, can run.
 */
package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Device.add.SelectYourChimeSound;
import com.cynevan.toucan.DoorBell.ChimeVolumeSetting;
import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.Services.AudioService;
import com.cynevan.toucan.View.WaveCanvas;
import com.cynevan.toucan.View.WaveSurfaceView;
import com.cynevan.toucan.videoplayer.VoiceHelper;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.Audio.CloudAutoGreetingModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDoorBellModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDoorBellVolumeModel;
import com.sky.qcloud.sdk.model.device.CloudAutoGreeting;
import com.sky.qcloud.sdk.model.device.CloudGreetingInfo;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingItemModel;
import com.sky.qcloud.sdk.model.fw.FwInfo;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Greetings (automatic, holiday, a custom recording) and the chime and doorbell volumes. */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingsTest extends SettingsTestBase {

    /** The device is of the first hardware, whose firmware version decides its features. */
    private static void firstHardware() {
        // Reports hardware version M002 as the device's firmware info; the tests that need it call
        // it after bind and before opening settings.
        FwInfo hardware = new FwInfo();
        hardware.setHardwareVersion("M002");
        FakeCloud.report(QID, hardware);
    }

    /** A doorbell whose cloud lists two greetings and a Christmas greeting, greeting off. */
    private DeviceSettingsActivity doorbell(boolean paid, String fw) {
        signIn(paid);
        bind("0461", fw);
        firstHardware();
        // Greeting disabled, so the settings summary starts at Off and pressing the switch turns
        // it on.
        CloudAutoGreeting greetings = new CloudAutoGreeting();
        greetings.setAutoGreetingEnable(0);
        ArrayList<CloudGreetingInfo> normal = new ArrayList<>();
        // Two normal greetings with ids 11 and 12 become rows 0 and 1 of the greeting list; each
        // file name is the greeting name plus .wav.
        for (String[] g : new String[][]{{"11", "Hello"}, {"12", "Welcome"}}) {
            CloudGreetingInfo info = new CloudGreetingInfo();
            info.setGreetingId(g[0]);
            info.setGreetingName(g[1]);
            info.setFileName(g[1] + ".wav");
            normal.add(info);
        }
        // The holiday greeting, id 21, follows the normal ones as row 2.
        CloudHolidayGreetingItemModel christmas = new CloudHolidayGreetingItemModel();
        christmas.setGreetingId("21");
        christmas.setGreetingName("Merry Christmas");
        christmas.setFileName("christmas.wav");
        christmas.setStartTime("12-20");
        greetings.setNormalGreetingList(normal);
        greetings.setHolidayGreetingList(new ArrayList<>(Arrays.asList(christmas)));
        FakeCloud.report(QID, greetings);
        return settings();
    }

    @Test
    public void switchesTheGreetingOnAndChoosesOne() {
        DeviceSettingsActivity s = doorbell(false, "1.02.60");
        assertEquals("Off", text(s, R.id.tv_camera_setting_greet));
        Intent started = click(s, R.id.fl_camera_setting_greet);
        NewAutoGreetingSetting screen = start(started);

        press(screen, R.id.sw_greeting_on_or_off);
        picture(screen, "greeting");
        assertEquals(1, FakeCloud.setting(QID, CloudAutoGreeting.class, "AutoGreetingEnable"));
        // Turning the greeting on selects the first normal greeting, 11; row 1 then switches it to
        // 12.
        assertEquals("11", FakeCloud.setting(QID, CloudAutoGreeting.class, "AutoGreetingId"));
        clickRow(screen.findViewById(R.id.rc_greeting), 1);
        assertEquals("12", FakeCloud.setting(QID, CloudAutoGreeting.class, "AutoGreetingId"));

        back(s, started, screen);
        assertEquals("On", text(s, R.id.tv_camera_setting_greet));
    }

    @Test
    public void holidayGreetingsArePaid() {
        NewAutoGreetingSetting free = start(click(doorbell(false, "1.02.60"), R.id.fl_camera_setting_greet));
        press(free, R.id.sw_greeting_on_or_off);
        RecyclerView rows = free.findViewById(R.id.rc_greeting);
        // For a free account the holiday row shows its Pro label, and a click on it leaves
        // HolidayGreetingId unset.
        assertTrue(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_greeting_holiday_pro).isShown());
        clickRow(rows, 2);
        assertNull(FakeCloud.setting(QID, CloudAutoGreeting.class, "HolidayGreetingId"));
    }

    @Test
    public void aPaidAccountChoosesTheHolidayGreeting() {
        NewAutoGreetingSetting screen = start(click(doorbell(true, "1.02.60"), R.id.fl_camera_setting_greet));
        press(screen, R.id.sw_greeting_on_or_off);
        clickRow(screen.findViewById(R.id.rc_greeting), 2);
        // The same row on a paid account stores the holiday greeting's id, 21.
        assertEquals("21", FakeCloud.setting(QID, CloudAutoGreeting.class, "HolidayGreetingId"));
    }

    @Test
    public void recordsAndUploadsACustomGreeting() {
        // the phone's microphone: a steady tone, delivered as fast as 8 kHz audio comes in
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each read fills the whole request with 1000 and sleeps size/8 ms, the time that
                // many samples take at 8 kHz: a 1,600-sample read takes 200 ms.
                Arrays.fill(data, offset, offset + size, (short) 1000);
                try {
                    Thread.sleep(Math.max(1, size / 8));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        NewAutoGreetingSetting screen = start(click(doorbell(true, "1.02.60"), R.id.fl_camera_setting_greet));
        press(screen, R.id.sw_greeting_on_or_off);
        RecyclerView rows = screen.findViewById(R.id.rc_greeting);
        // Drains the services started so far, so the next started service after the tap is the one
        // the tap starts.
        while (org.robolectric.Shadows.shadowOf(screen).getNextStartedService() != null) {
            // the services the app started on its own before the tap
        }
        // Row 3, after the two normal greetings and the holiday one, is the custom recording row;
        // its play icon opens the recorder dialog.
        tap(rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_voice_play));

        Dialog recorder = ShadowDialog.getLatestDialog();
        Shown.picture(recorder.findViewById(R.id.record_pause), "greeting_recorder");
        assertEquals(AudioService.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedService().getComponent().getClassName());
        // The same button starts recording and, after about 700 ms of real time for the source to
        // deliver sound, stops it.
        Shown.tap(recorder.findViewById(R.id.record_pause));
        sleepReal(700);
        Shown.tap(recorder.findViewById(R.id.record_pause));
        // Polls for up to 100 rounds of 50 ms plus a settle, because the upload arrives in real
        // time rather than within one settle; the stored recording must then exceed 44 bytes.
        for (int i = 0; i < 100 && FakeCloud.customGreeting(QID) == null; i++) {
            sleepReal(50);
            settle();
        }
        assertNotNull("no recording reached the cloud", FakeCloud.customGreeting(QID));
        assertTrue(FakeCloud.customGreeting(QID).length > 44);
    }

    @Test
    public void theRecorderTakesSoundBeforeItsWaveIsLaidOut() {
        // the wave the recorder adds is not laid out yet when the first sound comes in
        WaveCanvas wave = new WaveCanvas();
        // Passes only if neither addDrawData call throws while the wave view has no size yet.
        wave.init(new WaveSurfaceView(RuntimeEnvironment.getApplication()), 0xffff8000);
        wave.addDrawData(new short[]{1000, 1000, 1000, 1000});
        wave.addDrawData(new short[]{1000, 1000, 1000, 1000});
    }

    @Test
    public void olderDoorbellsUseTheFirstGreetingScreen() {
        // Firmware 1.02.40 opens the older AutoGreetingSetting screen, which writes
        // CloudAutoGreetingModel fields instead of CloudAutoGreeting ones.
        DeviceSettingsActivity s = doorbell(false, "1.02.40");
        Intent started = click(s, R.id.fl_camera_setting_greet);
        AutoGreetingSetting screen = start(started);

        press(screen, R.id.sw_greeting_on_or_off);
        picture(screen, "greeting_older");
        assertEquals(1, FakeCloud.setting(QID, CloudAutoGreetingModel.class, "AutoGreetingSwitch"));
        clickRow(screen.findViewById(R.id.rc_greeting), 1);
        // Row 1 on that screen stores the VoiceHelper path for 002, not a greeting id.
        assertEquals(VoiceHelper.getInstance().getVoicePath("002"), FakeCloud.setting(QID, CloudAutoGreetingModel.class, "AudioName"));
        back(s, started, screen);
        assertEquals("On", text(s, R.id.tv_camera_setting_greet));
    }

    @Test
    public void playsTheGreetingAtSetHours() {
        NewAutoGreetingSetting screen = start(click(doorbell(false, "1.02.60"), R.id.fl_camera_setting_greet));
        press(screen, R.id.sw_greeting_on_or_off);
        // Choosing set hours writes AutoGreetingAlwaysOn 0 before any hours are picked.
        tap(screen.findViewById(R.id.ll_greeting_schedule_set_time));
        assertEquals(0, FakeCloud.setting(QID, CloudAutoGreeting.class, "AutoGreetingAlwaysOn"));

        tap(screen.findViewById(R.id.iv_greeting_schedule_set));
        View hours = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPickerView) hours.findViewById(R.id.np_start_h)).setValue(8);
        Shown.picture(hours, "greeting_hours");
        // Hour 8 confirmed in the popup is saved as 08:00, and the schedule summary then starts
        // with it.
        tap(hours.findViewById(R.id.lay_actionbar_right));
        assertEquals("08:00", FakeCloud.setting(QID, CloudAutoGreeting.class, "AutoGreetingStartTime"));
        assertTrue(text(screen, R.id.tv_greeting_schedule_time).startsWith("08:00-"));
    }

    @Test
    public void changesTheChimeAndDoorbellVolumes() {
        signIn();
        // Model 0466 without the M002 report opens the newer NewChimeVolumeSetting screen.
        bind("0466", "1.02.60");
        DeviceSettingsActivity s = settings();
        Intent started = click(s, R.id.fl_chime_volum);
        NewChimeVolumeSetting screen = start(started);
        picture(screen, "chime_volumes");

        // Chime row 1 is what the summary shows as Min; a 600 ms real pause sits between it and
        // the doorbell click, and doorbell row 2 stores volume 60.
        clickRow(screen.findViewById(R.id.chime_volume_recycler), 1);
        sleepReal(600);
        clickRow(screen.findViewById(R.id.doorbell_volume_recycler), 2);
        assertEquals(60, FakeCloud.setting(QID, OpenModelDoorBellVolumeModel.class, "DoorBellVolume"));
        back(s, started, screen);
        assertEquals("Min", text(s, R.id.tv_chime_volum));
        // The cloud keeps the chime volume: the settings opened again show it.
        assertEquals("Min", text(settings(), R.id.tv_chime_volum));

        // The description's first clickable span opens the chime kinds screen; onClick is called
        // on the span directly rather than through a touch on the text.
        TextView which = screen.findViewById(R.id.tv_description);
        ((Spanned) Shown.check(which).getText()).getSpans(0, which.length(), ClickableSpan.class)[0].onClick(which);
        Intent chimes = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectYourChimeSound.class.getName(), chimes.getComponent().getClassName());
        picture(start(chimes), "chime_kinds");
    }

    @Test
    public void olderDoorbellsUseTheFirstChimeScreen() {
        signIn();
        bind("0461", "1.02.60");
        // Model 0461 with the M002 report opens the older ChimeVolumeSetting screen, whose Min
        // option and sound switch are separate views.
        firstHardware();
        DeviceSettingsActivity s = settings();
        Intent started = click(s, R.id.fl_chime_volum);
        ChimeVolumeSetting screen = start(started);
        picture(screen, "chime_older");

        tap(screen.findViewById(R.id.ll_min));
        sleepReal(600);
        tap(screen.findViewById(R.id.sw_sounds));
        // On firmware 1.02.60 a tap on the sound switch writes DoorBellEnable 1.
        assertEquals(1, FakeCloud.setting(QID, OpenModelDoorBellModel.class, "DoorBellEnable"));
        back(s, started, screen);
        assertEquals("Min", text(s, R.id.tv_chime_volum));
    }

    @Test
    public void theDoorbellSoundSwitchStaysAsItWasOnFirmwareTooOld() {
        signIn();
        // On firmware 1.02.50, older than the 1.02.60 where the switch writes, a tap leaves its
        // checked state as it was.
        bind("0461", "1.02.50");
        firstHardware();
        ChimeVolumeSetting screen = start(click(settings(), R.id.fl_chime_volum));
        android.widget.Switch sounds = screen.findViewById(R.id.sw_sounds);
        boolean before = sounds.isChecked();
        tap(sounds);
        assertEquals(before, sounds.isChecked());
    }

    /**
     * Blocks the test thread for one fixed stretch of real time, unlike settle's 10 ms steps, and
     * restores the interrupt flag if interrupted.
     */
    private static void sleepReal(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
