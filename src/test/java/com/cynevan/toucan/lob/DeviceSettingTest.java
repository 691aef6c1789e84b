/*
 * Drives a light group's screens end to end against a local lights server. Each test signs in,
 * links one bulb "B0000001" into a group named "Kitchen", opens that group from the dashboard,
 * then taps through tabs, dialogs and child screens. After each action the test waits on
 * Lights.sent until the server has received the expected request. It then reads the result back
 * through the server, either as the group query the app uses or from the server's bulb list. Child
 * screens are built with Lights.next and their results returned with Lights.finished, so each
 * screen is finished before its starter is checked.
 */
package com.cynevan.toucan.lob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;


import com.cynevan.toucan.Dialog.UpdatingDialog;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.DeviceColor;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.Services.OTAService;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.lob.Fragments.DevicesFragment;
import com.cynevan.toucan.lob.Fragments.ThemeFragment;
import com.cynevan.toucan.lob.Fragments.TimerFragment;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.lights.LightsServer;

/** A light group's screen: colour, brightness, white and themes, timer, its bulbs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingTest {

    /**
     * The server for the current test, started in setUp and stopped in tearDown; every test starts
     * one on the same fixed port, so it must be stopped before the next test begins.
     */
    private LightsServer lights;
    /**
     * The group id taken from the server's create-group reply; tests compare it with what the
     * server holds and with extras the app sends.
     */
    private String groupId;

    @Before
    public void setUp() throws Exception {
        // Signs in, discards the screens the sign-in started, starts the server and gives it the
        // signed-in account, so the linking below is sent as that user.
        lights = Lights.signInAndStart();
        // Creates bulb "B0000001" online with firmware "1.0.0" and a new group "Kitchen", and
        // links them with the same requests the app sends.
        groupId = Lights.linkedBulb(lights, "B0000001", "K0000001", "Kitchen");
    }

    @After
    public void tearDown() {
        lights.stop();
    }

    @Test
    public void setsAColourAndTheBrightness() throws Exception {
        DeviceSetting group = Lights.openGroup("Kitchen");
        ColorSeekBar bar = Shown.check(group.findViewById(R.id.mColorSeekBar));
        // The touch lands on the bar's vertical centre; half the height is also taken as the
        // rounded end's radius, so the usable track runs from radius to width minus radius.
        float radius = bar.getHeight() / 2f;
        // Puts x 120/359 of the way along that track; a bar 300 wide and 40 high gives radius 20
        // and x = 20 + 260 * 120 / 359, about 106.9, and the test expects that point to come out
        // as pure green.
        float x = radius + (bar.getWidth() - 2 * radius) * 120 / 359f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same instant and place, so the bar sees a tap rather than a
        // drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, radius, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, radius, 0));
        // Waits for the colour request before tapping the brightness option, so the server
        // receives the two changes in this order.
        Lights.sent(lights, ServerApi.changeColorPageColor, 1);
        Shown.tap(group.findViewById(R.id.ll_powersaving));
        Lights.sent(lights, ServerApi.changeColorPageBright, 1);
        Shown.picture(bar, "lights_colour");

        // Read back through the same group query the app uses, so the assertions check what the
        // server stored, not what the screen shows.
        DeviceColor held = Lights.group(groupId).getDevicecolor();
        assertEquals(Color.GREEN, Color.rgb(held.getRed(), held.getGreen(), held.getBlue()));
        assertEquals(LOBUtil.BRIGHT_LOW, held.getBright());
    }

    @Test
    public void setsWhiteAndATheme() throws Exception {
        DeviceSetting group = Lights.openGroup("Kitchen");
        // Tab 1 is the theme page; tab waits until its fragment is in the container before
        // anything on it is tapped.
        Lights.tab(group, 1, ThemeFragment.class);
        Shown.tap(group.findViewById(R.id.rl_warmlight));
        Lights.sent(lights, ServerApi.changeTempPageWhite, 1);
        assertEquals(2, Lights.group(groupId).getDevicecolor().getMarker());

        Shown.tap(group.findViewById(R.id.rl_party));
        // The theme tap sends colour and brightness in one request, and the marker and theme
        // checked below both come from it.
        Lights.sent(lights, ServerApi.changeColorPageColorBright, 1);
        DeviceColor held = Lights.group(groupId).getDevicecolor();
        assertEquals(3, held.getMarker());
        Shown.picture(group.findViewById(R.id.rl_party), "lights_theme");
        assertEquals(2, held.getTheme());
    }

    @Test
    public void makesACustomThemeAndChoosesIt() throws Exception {
        DeviceSetting group = Lights.openGroup("Kitchen");
        Lights.tab(group, 1, ThemeFragment.class);
        GridView custom = group.findViewById(R.id.gv_customize);
        // The grid's first cell holds the add button; after the dialog is confirmed the same first
        // cell holds the new theme, tapped below.
        Shown.tap(custom.getChildAt(0).findViewById(R.id.iv_add));
        // The add button opens a dialog; the latest one shown holds the brightness option and
        // confirm button tapped next.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Shown.tap(dialog.findViewById(R.id.ll_superbright));
        Lights.sent(lights, ServerApi.changeColorPageBright, 1);
        TestLogin.idle(); // the reply sets the new theme's brightness
        Shown.picture(dialog.findViewById(R.id.tv_share_ok), "lights_theme_dialog");
        Shown.tap(dialog.findViewById(R.id.tv_share_ok));
        Shown.tap(custom.getChildAt(0).findViewById(R.id.tv_customize));
        Lights.sent(lights, ServerApi.changeColorPageColorBright, 1);

        DeviceColor held = Lights.group(groupId).getDevicecolor();
        assertEquals(8, held.getTheme());
        // The custom theme keeps the high brightness picked in its dialog, sent again when the
        // theme is chosen.
        assertEquals(LOBUtil.BRIGHT_HIGHT, held.getBright());
    }

    @Test
    public void setsTheTimer() throws Exception {
        DeviceSetting group = Lights.openGroup("Kitchen");
        // Tab 3 is the timer page.
        Lights.tab(group, 3, TimerFragment.class);
        Shown.tap(group.findViewById(R.id.ll_two));
        Lights.sent(lights, ServerApi.modifyTimer, 1);
        // The server keeps the timer as a string, so the expected value is "2" rather than a
        // number.
        assertEquals("2", Lights.group(groupId).getTimer());
        Shown.check(group.findViewById(R.id.iv_two));
        Shown.picture(group.findViewById(R.id.ll_two), "lights_timer");
    }

    @Test
    public void renamesABulbAndSetsItsIndicatorAndLightSensor() {
        DeviceSettingLightInfo bulb = openBulb(Lights.openGroup("Kitchen"));
        Shown.tap(bulb.findViewById(R.id.sw_led_indicator));
        // Before each of the five taps on the ll_sn row the light-sensor row must still be hidden,
        // so it stays hidden from zero through four taps; its switch is tapped only after the
        // fifth.
        for (int i = 0; i < 5; i++) {
            assertFalse(bulb.findViewById(R.id.ll_light_sensor).isShown());
            Shown.tap(bulb.findViewById(R.id.ll_sn));
        }
        Shown.tap(bulb.findViewById(R.id.sw_light_sensor));
        Shown.picture(bulb.findViewById(R.id.ll_sn), "lights_bulb_info");
        // The title bar's right button opens the name editor, a child screen built by Lights.next.
        Shown.tap(bulb.findViewById(R.id.titleView).findViewById(R.id.lay_actionbar_right));
        Activity editor = Lights.next(bulb);
        ((EditText) Shown.check(editor.findViewById(R.id.et_name))).setText("Ceiling");
        Shown.tap(editor.findViewById(R.id.tv_save));
        // Waits until the editor finishes after saving, before the server is read.
        TestLogin.idleUntil(editor::isFinishing);

        // The account's only bulb, the one linked in setUp, as the server holds it.
        LightsServer.Bulb held = lights.bulbsOf(ServerApi.userId).get(0);
        assertEquals("Ceiling", held.getName());
        assertTrue(held.isIndicator());
        assertTrue(held.isLightSensor());
    }

    /** A bulb removed from the account elsewhere: its refused indicator change is undone once. */
    @Test
    public void aRefusedIndicatorChangeIsUndoneOnce() throws Exception {
        DeviceSettingLightInfo bulb = openBulb(Lights.openGroup("Kitchen"));
        // Removes the bulb's link through the server directly, as another phone would; the bulb
        // screen already open still shows the bulb.
        Lights.send(ServerApi.deleteLinkSirius, ServerApi.appDeleteLink_header,
                new JSONObject().put("qId", "B0000001").put("userId", ServerApi.userId));
        Switch indicator = bulb.findViewById(R.id.sw_led_indicator);
        Shown.tap(indicator);
        // One indicator request reaches the server and is refused, since the bulb no longer
        // belongs to the account.
        Lights.sent(lights, ServerApi.modifyIndicator, 1);
        // The refusal turns the switch back off; the extra idle after it gives any second flip or
        // second request time to happen before the checks.
        TestLogin.idleUntil(() -> !indicator.isChecked());
        TestLogin.idle();

        assertFalse(indicator.isChecked());
        // Exactly one request: undoing the switch must not send the change again.
        assertEquals(1, lights.received().stream().filter(r -> r.path.equals(ServerApi.modifyIndicator)).count());
    }

    @Test
    public void removingTheLastBulbDeletesTheGroup() throws Exception {
        DeviceSetting group = Lights.openGroup("Kitchen");
        DeviceSettingLightInfo bulb = openBulb(group);
        Shown.tap(bulb.findViewById(R.id.bt_delete));
        Activity confirm = Lights.next(bulb);
        Shown.picture(confirm.findViewById(R.id.tv_ok), "lights_remove_bulb");
        Shown.tap(confirm.findViewById(R.id.tv_ok));
        // The confirmation's result goes to the bulb screen, which then finishes and hands its
        // result to the group screen; the wait for the group-delete request comes after both.
        Lights.finished(confirm);
        Lights.finished(bulb);
        // Removing the group's last bulb makes the app delete the group as well.
        Lights.sent(lights, ServerApi.deleteGroupSirius, 1);

        assertTrue(group.isFinishing());
        assertTrue(lights.bulbsOf(ServerApi.userId).isEmpty());
        assertEquals("1", Lights.group(groupId).getResponseStatus().getStatusCode());
    }

    /** A bulb removed from the account elsewhere: the refused removal keeps the confirmation open. */
    @Test
    public void aRefusedRemovalKeepsTheConfirmationOpen() throws Exception {
        DeviceSettingLightInfo bulb = openBulb(Lights.openGroup("Kitchen"));
        Lights.send(ServerApi.deleteLinkSirius, ServerApi.appDeleteLink_header,
                new JSONObject().put("qId", "B0000001").put("userId", ServerApi.userId));
        Shown.tap(bulb.findViewById(R.id.bt_delete));
        Activity confirm = Lights.next(bulb);
        Shown.tap(confirm.findViewById(R.id.tv_ok));
        // Count 2: the first deleteLinkSirius is the test's own removal above, the second the
        // app's, which the server refuses.
        Lights.sent(lights, ServerApi.deleteLinkSirius, 2);
        // Idles so any finish the refused reply could cause has happened before the check.
        TestLogin.idle();

        assertFalse(confirm.isFinishing());
    }

    @Test
    public void renamesTheGroupAndUpdatesItsFirmware() throws Exception {
        // The server offers "1.1.0", newer than the "1.0.0" the bulb was made with in setUp, so
        // the group has an update.
        lights.publishFirmware("1.1.0");
        DeviceSetting group = Lights.openGroup("Kitchen");
        // The group screen asks for the group's firmware as it opens.
        Lights.sent(lights, ServerApi.queryGroupFw, 1);
        Shown.tap(group.findViewById(R.id.titleView).findViewById(R.id.lay_actionbar_right));
        Activity settings = Lights.next(group);
        // The update dot appears once the settings screen knows of the newer firmware.
        TestLogin.idleUntil(() -> settings.findViewById(R.id.iv_update_dot).getVisibility() == View.VISIBLE);

        Shown.picture(settings.findViewById(R.id.ll_name), "lights_settings");
        Shown.tap(settings.findViewById(R.id.ll_name));
        Activity editor = Lights.next(settings);
        ((EditText) Shown.check(editor.findViewById(R.id.et_name))).setText("Pantry");
        Shown.tap(editor.findViewById(R.id.tv_save));
        // Hands the editor's result to settings before the name shown there is read.
        Lights.finished(editor);
        assertEquals("Pantry", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());

        Shown.tap(settings.findViewById(R.id.ll_firmware_update));
        Activity update = Lights.next(settings);
        Shown.picture(update.findViewById(R.id.bt_update), "lights_update");
        Shown.tap(update.findViewById(R.id.bt_update));
        TestLogin.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdatingDialog);
        Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Drains every service the update screen started and keeps the last one carrying a groupId
        // extra; if none does, ota stays null and the assertions below fail.
        Intent ota = null;
        for (Intent i = shadowOf(update).getNextStartedService(); i != null; i = shadowOf(update).getNextStartedService()) {
            // the dashboard's own firmware check, a second after it opens, may come later
            if (i.hasExtra("groupId")) {
                ota = i;
            }
        }
        assertEquals(OTAService.class.getName(), ota.getComponent().getClassName());
        assertEquals(groupId, ota.getStringExtra("groupId"));

        LightsServer.Bulb held = lights.bulbsOf(ServerApi.userId).get(0);
        assertEquals("Pantry", held.getGroupName());
        // The server reports the published version once the update has run, and the group name
        // from the rename.
        assertEquals("1.1.0", held.getFwVersion());
    }

    /** The group opened again while its server cannot be reached: back from its settings, it shows its name. */
    @Test
    public void aGroupOpenedOfflineTakesBackItsSettings() {
        DeviceSetting online = Lights.openGroup("Kitchen");
        lights.stop();
        // A second group screen built from the same Intent the dashboard sent, now with the server
        // stopped.
        DeviceSetting group = Robolectric.buildActivity(DeviceSetting.class, online.getIntent()).setup().get();
        View title = group.findViewById(R.id.titleView);
        Shown.tap(title.findViewById(R.id.lay_actionbar_right));
        Activity settings = Lights.next(group);
        // The left title button leaves settings; finished hands its result back to this offline
        // screen.
        Shown.tap(settings.findViewById(R.id.titleView).findViewById(R.id.lay_actionbar_left));
        Lights.finished(settings);
        // The title keeps the group name even though nothing could be fetched.
        assertEquals("Kitchen", ((TextView) title.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }

    @Test
    public void addsABulbToTheGroupFromItsDevicesTab() {
        DeviceSetting group = Lights.openGroup("Kitchen");
        Lights.tab(group, 4, DevicesFragment.class);
        TestLogin.idleUntil(() -> group.findViewById(R.id.iv_add) != null);
        Shown.tap(group.findViewById(R.id.iv_add));
        // The add button starts its screen for a result.
        Intent next = shadowOf(group).getNextStartedActivityForResult().intent;
        assertEquals(Turn_on_wifi.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("create_new", true));
        assertEquals(groupId, next.getStringExtra("groupId"));
    }

    /** The devices tab, the group's bulb tapped: its screen as the tab opens it. */
    private static DeviceSettingLightInfo openBulb(DeviceSetting group) {
        Lights.tab(group, 4, DevicesFragment.class);
        // Waits until the devices page has listed the group's bulb row.
        TestLogin.idleUntil(() -> group.findViewById(R.id.rl_lightgroup) != null);
        Shown.picture(group.findViewById(R.id.rl_lightgroup), "lights_devices");
        Shown.tap(group.findViewById(R.id.rl_lightgroup));
        // The cast holds because next builds whatever class the Intent names, here the bulb info
        // screen.
        return (DeviceSettingLightInfo) Lights.next(group);
    }

    @Test
    public void aRenamedGroupShowsItsNameAndAsksForItsFirmwareOnReturn() throws Exception {
        DeviceSetting group = Lights.openGroup("Kitchen");
        View title = group.findViewById(R.id.titleView);
        Shown.tap(title.findViewById(R.id.lay_actionbar_right));
        Activity settings = Lights.next(group);
        Shown.tap(settings.findViewById(R.id.ll_name));
        Activity editor = Lights.next(settings);
        ((EditText) editor.findViewById(R.id.et_name)).setText("Pantry");
        Shown.tap(editor.findViewById(R.id.tv_save));
        Lights.finished(editor);
        TestLogin.idle();
        // Counts the firmware queries sent so far, once the rename has settled.
        long asked = lights.received().stream().filter(r -> r.path.equals(ServerApi.queryGroupFw)).count();

        Shown.tap(settings.findViewById(R.id.titleView).findViewById(R.id.lay_actionbar_left));
        Lights.finished(settings);
        // Going back from settings must send another firmware query: for example, 1 counted before
        // the return means waiting for 2.
        Lights.sent(lights, ServerApi.queryGroupFw, (int) asked + 1);
        assertEquals("Pantry", ((TextView) title.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }
}
