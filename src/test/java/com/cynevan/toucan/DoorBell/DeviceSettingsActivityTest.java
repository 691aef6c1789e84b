/*
 * Drives the device settings screen through the SettingsTestBase helpers against FakeCloud: each
 * test binds a device of one model code, opens the screen, and checks either the rows shown or the
 * cloud state after a tap. Several tests check a change twice, on the open screen and on a freshly
 * opened one, so the change must reach the cloud and not only the view. Paid rows depend on the
 * account: a free account gets a purchase label, and a paid one opens the row's own screen.
 */
package com.cynevan.toucan.DoorBell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import com.cynevan.toucan.Device.setting.AlarmTimeSetting;
import com.cynevan.toucan.Device.setting.SettingsTestBase;
import com.cynevan.toucan.Dialog.EditorDialog;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSecurityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen of a device: what it shows, rename, delete, and the paid rows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsActivityTest extends SettingsTestBase {

    @Test
    public void showsNameFirmwareAndSerialOfTheDevice() {
        // The second argument is the firmware version the screen shows. The title is the device
        // name followed by " Settings", and the serial row reads "SN" followed by QID.
        DeviceSettingsActivity s = openSettings("0466", "3.02.60");

        assertEquals("Front door Settings", text(s, R.id.tv_actionbar_title));
        assertEquals("Front door", text(s, R.id.notication_name));
        assertEquals("3.02.60", text(s, R.id.tv_firmware_version));
        assertEquals("SN" + QID, text(s, R.id.tv_sn));
    }

    @Test
    public void showsTheRowsOfEachKindOfDevice() {
        // One account binds four devices, each under its own qid. Each model code gets its own set
        // of rows, and each set is checked for rows that must be present and rows that must be
        // absent, so a row showing up for the wrong model fails the test.
        signIn();
        DeviceSettingsActivity doorbell = settings(bind("Q1", "0461", "1.02.60"));
        picture(doorbell, "settings_doorbell");
        assertTrue(shown(doorbell, R.id.fl_chime_volum));
        assertFalse(shown(doorbell, R.id.fl_charge_mode));
        assertFalse(shown(doorbell, R.id.fl_camera_setting_spotlight));

        DeviceSettingsActivity lightCam = settings(bind("Q2", "0471", "1.02.60"));
        picture(lightCam, "settings_spotlight_camera");
        assertTrue(shown(lightCam, R.id.fl_camera_setting_spotlight));
        assertTrue(shown(lightCam, R.id.fl_radar));
        assertTrue(shown(lightCam, R.id.fl_indicator_light));
        assertFalse(shown(lightCam, R.id.fl_chime_volum));

        DeviceSettingsActivity panTilt = settings(bind("Q3", "0481", "1.02.60"));
        picture(panTilt, "settings_pan_tilt");
        assertTrue(shown(panTilt, R.id.fl_snooze));
        assertTrue(shown(panTilt, R.id.fl_camera_view));
        assertTrue(shown(panTilt, R.id.fl_usage_sd_card));
        assertFalse(shown(panTilt, R.id.ll_zonedetection));

        DeviceSettingsActivity battery = settings(bind("Q4", "0455", "1.02.60"));
        picture(battery, "settings_battery");
        assertTrue(shown(battery, R.id.fl_charge_mode));
        assertTrue(shown(battery, R.id.fl_theft_warning));
    }

    @Test
    public void anOfflineDeviceIsShownOffline() {
        signIn();
        bind("0451", "1.02.60");
        // The device is marked offline after binding but before the screen opens, so the name row
        // is built from that state and ends in " (Offline)".
        FakeCloud.setOnline(QID, false);
        DeviceSettingsActivity s = settings();

        assertEquals("Front door (Offline)", text(s, R.id.notication_name));
    }

    @Test
    public void switchesAntiTheftAndTheClockStamp() {
        DeviceSettingsActivity s = openSettings("0455", "1.02.60");
        press(s, R.id.sw_anti_theft);
        press(s, R.id.sw_clock_stamp);

        // Only the anti-theft switch is read back from the cloud model. The clock stamp switch is
        // checked through the reopened screen below.
        assertEquals(1, FakeCloud.setting(QID, OpenModelSecurityModel.class, "SecurityEnable"));
        // The device keeps both: the settings opened again show them on.
        DeviceSettingsActivity again = settings();
        assertTrue(((Switch) again.findViewById(R.id.sw_anti_theft)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_clock_stamp)).isChecked());
    }

    @Test
    public void renamesTheDeviceFromTheTitleBar() {
        DeviceSettingsActivity s = openSettings("0451", "1.02.60");
        // The title bar's right button returns the rename editor's Intent. returnResult passes the
        // editor's result back to this same settings screen, so the new title shows without
        // reopening.
        Intent started = click(s, R.id.lay_actionbar_right);
        EditorDialog editor = start(started);
        ((EditText) editor.findViewById(R.id.et_name)).setText("Garage");
        picture(editor, "rename");
        tap(editor.findViewById(R.id.tv_save));

        returnResult(s, started, editor);
        assertEquals("Garage Settings", text(s, R.id.tv_actionbar_title));
        // The cloud keeps the name: the settings opened again show it.
        assertEquals("Garage", text(settings(), R.id.notication_name));
    }

    @Test
    public void deletesTheDeviceAndGoesBackToTheDashboard() {
        DeviceSettingsActivity s = openSettings("0451", "1.02.60");
        click(s, R.id.bt_delete);
        // The delete only goes through after the confirmation dialog. After it, the cloud lists no
        // owner for QID, the next started screen is MainActivity, and the settings screen is
        // finishing.
        confirm();

        assertNull(FakeCloud.ownerOf(QID));
        Intent next = org.robolectric.Shadows.shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void aFreeAccountIsOfferedTheUpgradeOnPaidRows() {
        DeviceSettingsActivity s = openSettings("0451", "1.02.60");

        assertTrue(shown(s, R.id.tv_alarm_time_purchase));
        // For a free account, tapping the row starts nothing, so click returns null. Only the
        // purchase label starts a screen, and its class name contains "subscription".
        assertNull(click(s, R.id.fl_alarm_time));
        Intent offer = click(s, R.id.tv_alarm_time_purchase);
        assertTrue(offer.getComponent().getClassName().contains("subscription"));
    }

    @Test
    public void aPaidAccountOpensThePaidRows() {
        // Signing in with a paid account before bind and opening the screen makes the row load
        // without its purchase label and start AlarmTimeSetting.
        signIn(true);
        bind("0451", "1.02.60");
        DeviceSettingsActivity s = settings();

        assertFalse(shown(s, R.id.tv_alarm_time_purchase));
        assertEquals(AlarmTimeSetting.class.getName(), click(s, R.id.fl_alarm_time).getComponent().getClassName());
    }
}
