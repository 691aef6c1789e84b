/*
 * Drives the device settings screen and the motion, activity zone and snooze screens it opens,
 * against a fake cloud holding one bound device under QID. Each helper signs in, binds a model and
 * seeds the cloud with FakeCloud.report before settings() opens the screen, so the screen's first
 * load carries the seeded values. Tests then tap, press or click list rows and read the written
 * value back from FakeCloud.setting by model class and field name. Where a child screen was
 * started, its result goes back through back or returnResult before the parent screen's summary
 * text is checked.
 */
package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Device.setting.zone.ClipImageActivity;
import com.cynevan.toucan.Device.setting.zone.RectViewLayout;
import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelActiveZoneModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelHumanModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRScheduleModel;
import com.sky.qcloud.sdk.model.motion.VWPModifyMotionModel;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Motion detection, its sensitivity, human detection, the motion schedule, zones and snooze. */
@RunWith(RobolectricTestRunner.class)
public class MotionSettingsTest extends SettingsTestBase {

    /**
     * Signs in, paid or free, binds the given model on firmware 1.02.60 and seeds the cloud's
     * motion sensitivity, in that order, then opens settings.
     */
    private DeviceSettingsActivity withSensitivity(String model, int sensitivity, boolean paid) {
        signIn(paid);
        bind(model, "1.02.60");
        VWPModifyMotionModel m = new VWPModifyMotionModel();
        m.setMotionSensitivity(sensitivity);
        // Reported before settings() opens the screen, so its first load already carries this
        // level.
        FakeCloud.report(QID, m);
        return settings();
    }

    @Test
    public void changesTheMotionSensitivity() {
        // Sensitivity 2 reads as Medium on the summary row.
        DeviceSettingsActivity s = withSensitivity("0465", 2, false);
        assertEquals("Medium", text(s, R.id.tv_motion_sensitivity));

        Intent started = click(s, R.id.fl_motion_detection);
        MotionDetectionActivity motion = start(started);
        picture(motion, "motion_detection");
        RecyclerView rows = motion.findViewById(R.id.rv_sensitivity);
        // Rows are zero-based while levels start at 1: seeded level 2 marks row 1, so a row's
        // index is its level minus one.
        assertEquals(1, markedRow(rows, R.id.iv_select));
        // Row 3 is therefore level 4, which the cloud then holds and the summary later shows as
        // Max.
        clickRow(rows, 3);

        assertEquals(4, FakeCloud.setting(QID, VWPModifyMotionModel.class, "MotionSensitivity"));
        // Leaves the motion screen and hands its result to the settings screen; the Max check on
        // the summary comes only after this step.
        back(s, started, motion);
        assertEquals("Max", text(s, R.id.tv_motion_sensitivity));
    }

    @Test
    public void humanDetectionIsOfferedToPaidAccountsOnly() {
        // A free account sees the Pro label, and the human detection control stays INVISIBLE
        // rather than GONE.
        MotionDetectionActivity free = start(click(withSensitivity("0465", 1, false), R.id.fl_motion_detection));
        assertTrue(shown(free, R.id.tv_motion_detect_human_pro));
        assertEquals(View.INVISIBLE, free.findViewById(R.id.human_detection).getVisibility());
    }

    @Test
    public void switchesHumanDetectionOnForAPaidAccount() {
        MotionDetectionActivity motion = start(click(withSensitivity("0465", 1, true), R.id.fl_motion_detection));
        assertFalse(shown(motion, R.id.tv_motion_detect_human_pro));
        picture(motion, "motion_detection_paid");

        // The base class's press sets the pressed state around performClick, since the screens act
        // only on a pressed switch; turning it on writes HumanDetection 1 and reveals the
        // highlight frame.
        press(motion, R.id.human_detection);
        assertEquals(1, FakeCloud.setting(QID, OpenModelHumanModel.class, "HumanDetection"));
        assertTrue(shown(motion, R.id.fl_human_highlight));
    }

    @Test
    public void setsTheMotionSchedule() {
        // On model 0461, turning the schedule switch on writes ScheduleEnable 1 and fills in a
        // default window of 08:00-18:00, as the next two assertions check.
        MotionDetectionActivity motion = start(click(withSensitivity("0461", 1, false), R.id.fl_motion_detection));
        tap(motion.findViewById(R.id.sw_schedule));
        assertEquals(1, FakeCloud.setting(QID, OpenModelPIRScheduleModel.class, "ScheduleEnable"));
        assertEquals("08:00-18:00", text(motion, R.id.tv_time));

        Intent started = click(motion, R.id.fl_schedule);
        SetMotionScheduleActivity edit = start(started);
        picture(edit, "motion_schedule_edit");
        tap(edit.findViewById(R.id.fl_start_time));
        // The start-time picker opens as a popup window, not an activity, so it is found as the
        // application's latest popup.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPickerView) picker.findViewById(R.id.np_start_h)).setValue(22);
        Shown.picture(picker, "time_picker");
        // Confirms the picker with hour 22 and the minutes left as they were, then saves the edit
        // screen; the cloud value is checked after both taps.
        tap(picker.findViewById(R.id.lay_actionbar_right));
        tap(edit.findViewById(R.id.lay_actionbar_right));

        assertEquals("22:00", FakeCloud.setting(QID, OpenModelPIRScheduleModel.class, "ScheduleStartime"));
        // The motion screen's summary takes the edit screen's result: the new start with the
        // unchanged end, 22:00-18:00.
        returnResult(motion, started, edit);
        assertEquals("22:00-18:00", text(motion, R.id.tv_time));
    }

    /** The zones screen of a model whose cloud holds zones 1 and 2 of a 10x10 grid. */
    private ClipImageActivity openZones(String model) {
        signIn();
        bind(model, "1.02.60");
        // the camera's latest picture, a real JPEG as the phone decodes it
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        // A 320x180 dark grey frame compressed to JPEG at quality 80 and raised as a motion event,
        // so the zones screen has a picture to show under its grid.
        frame.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        FakeCloud.raiseEvent(QID, "motion", System.currentTimeMillis(), 10, jpeg.toByteArray(), null);
        OpenModelActiveZoneModel zone = new OpenModelActiveZoneModel();
        zone.setHorizontalGrids(10);
        zone.setVerticalGrids(10);
        // The part after the semicolon lists the selected regions, here 1 and 2; the tests below
        // read the whole string back after saving.
        zone.setDisplayIndexs("3,7,3,7;1,2");
        FakeCloud.report(QID, zone);
        // Reached through the settings screen's zone row, as a user reaches it, and returned once
        // the screen has settled.
        return start(click(settings(), R.id.ll_zonedetection));
    }

    @Test
    public void addsARectangleZone() {
        ClipImageActivity zones = openZones("0451");
        // Paints the screen once, since Robolectric only lays views out; the zone view is painted
        // before its data is read and again after each change.
        draw(zones);
        picture(zones, "activity_zones");
        // The first child of the layout container is the zone grid view whose selected cells
        // getData returns.
        RectViewLayout rect = (RectViewLayout) ((ViewGroup) zones.findViewById(R.id.layout)).getChildAt(0);
        // The cloud's zones show: regions 1 and 2, as their grid cells.
        assertEquals(Arrays.asList(0, 1, 2, 10, 11, 12, 20, 21, 22, 3, 4, 5, 6, 13, 14, 15, 16, 23, 24, 25, 26), rect.getData());

        // A tap on the lower right region (9) adds it.
        long t = SystemClock.uptimeMillis();
        // A point 90% across and 40 px above the bottom falls in the lower right region, number 9.
        float x = rect.getWidth() * 0.9f;
        float y = rect.getHeight() - 40;
        // Down and up 50 ms apart at one point, dispatched straight to the grid view as a short
        // tap.
        rect.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rect.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        draw(zones);
        tap(zones.findViewById(R.id.lay_actionbar_right));
        // Saving appends region 9 to the list after the semicolon and leaves the part before it
        // unchanged.
        assertEquals("3,7,3,7;1,2,9", FakeCloud.setting(QID, OpenModelActiveZoneModel.class, "DisplayIndexs"));
    }

    @Test
    public void savesTheActivityZones() {
        ClipImageActivity zones = openZones("0461");

        // Reset selects every region: the saved list becomes 1 through 9, again with the part
        // before the semicolon untouched.
        tap(zones.findViewById(R.id.reset));
        draw(zones);
        tap(zones.findViewById(R.id.lay_actionbar_right));
        assertEquals("3,7,3,7;1,2,3,4,5,6,7,8,9", FakeCloud.setting(QID, OpenModelActiveZoneModel.class, "DisplayIndexs"));
    }

    /** The pan-and-tilt camera's snooze screen, with a snooze schedule of 22:00-06:00 on. */
    private SnoozeViewSetting openSnooze() {
        signIn();
        bind("0481", "1.02.60");
        // Seeds an enabled 22:00-06:00 schedule, so the snooze screen opens with that window in
        // its summary, as turnsTheSnoozeScheduleOff checks.
        OpenModelPIRScheduleModel plan = new OpenModelPIRScheduleModel();
        plan.setScheduleEnable(1);
        plan.setScheduleStartime("22:00");
        plan.setScheduleEndtime("06:00");
        plan.setScheduleRepeat("1,2,3,4,5");
        FakeCloud.report(QID, plan);
        // On model 0481 the snooze screen is started from the settings screen's fl_snooze row.
        return start(click(settings(), R.id.fl_snooze));
    }

    @Test
    public void editsTheSnoozeSchedule() {
        SnoozeViewSetting snooze = openSnooze();
        picture(snooze, "snooze");
        Intent started = click(snooze, R.id.fl_schedule);
        SetMotionScheduleActivity edit = start(started);
        // The edit screen starts from the seeded start time.
        assertEquals("22:00", text(edit, R.id.tv_start_time));
        tap(edit.findViewById(R.id.fl_start_time));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPickerView) picker.findViewById(R.id.np_start_h)).setValue(21);
        tap(picker.findViewById(R.id.lay_actionbar_right));
        // Hour 21 is picked and confirmed, then the edit screen saved; the start becomes 21:00
        // while the end stays 06:00, giving 21:00-06:00 once the result returns.
        tap(edit.findViewById(R.id.lay_actionbar_right));

        assertEquals("21:00", FakeCloud.setting(QID, OpenModelPIRScheduleModel.class, "ScheduleStartime"));
        returnResult(snooze, started, edit);
        assertEquals("21:00-06:00", text(snooze, R.id.tv_time));
    }

    @Test
    public void turnsTheSnoozeScheduleOff() {
        SnoozeViewSetting snooze = openSnooze();
        assertEquals("22:00-06:00", text(snooze, R.id.tv_time));

        // Pressing the switch off writes ScheduleEnable 0 and hides the schedule row.
        press(snooze, R.id.sw_schedule);
        assertEquals(0, FakeCloud.setting(QID, OpenModelPIRScheduleModel.class, "ScheduleEnable"));
        assertFalse(shown(snooze, R.id.fl_schedule));
    }
}
