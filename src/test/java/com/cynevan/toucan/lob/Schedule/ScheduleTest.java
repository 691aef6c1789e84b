/*
 * Drives a light group's schedule through the app against a local lights server. setUp signs in
 * and links one bulb to a group named "Kitchen", and each test opens the group from the dashboard,
 * switches to the schedule tab and opens the schedule editor. The editor's time, repeat and time
 * zone values come from child screens, each built with Lights.next and closed with Lights.finished
 * so its result reaches the screen that opened it, innermost first. After saving, the schedule is
 * read back through the same query the app uses and its stored fields are checked.
 */
package com.cynevan.toucan.lob.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.AppQuerySchedule;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.lob.DeviceSetting;
import com.cynevan.toucan.lob.Fragments.ScheduleFragment;
import com.cynevan.toucan.lob.Lights;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.lights.LightsServer;

/** A light group's schedule: made on the schedule tab, then switched off there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleTest {

    private LightsServer lights;
    private String groupId;

    @Before
    public void setUp() throws Exception {
        lights = Lights.signInAndStart();
        groupId = Lights.linkedBulb(lights, "B0000001", "K0000001", "Kitchen");
    }

    @After
    public void tearDown() {
        lights.stop();
    }

    @Test
    public void makesAScheduleAndSwitchesItOff() throws Exception {
        DeviceSetting group = Lights.openGroup("Kitchen");
        // The group screen queries the schedule as it opens; waiting for that request before
        // switching tabs lets the schedule page start from the server's answer.
        Lights.sent(lights, ServerApi.queryScheduleSirius, 1);
        Lights.tab(group, 2, ScheduleFragment.class);
        Shown.picture(group.findViewById(R.id.bt_edit), "lights_schedule_none");
        // The edit button opens the schedule editor as a child screen.
        Shown.tap(group.findViewById(R.id.bt_edit));
        Activity schedule = Lights.next(group);

        // On at 18:30 and off at 22:00; the server stores the off time as a duration from the on
        // time, 3 h 30 min, hence 210 below.
        pickTime(schedule, R.id.tv_turnonsetting, 18, 30);
        pickTime(schedule, R.id.tv_turnoffsetting, 22, 0);
        Shown.tap(schedule.findViewById(R.id.tv_repeat));
        Activity repeat = Lights.next(schedule);
        // Monday and Friday, which the server stores as the day list "1,5".
        Shown.tap(repeat.findViewById(R.id.ll_monday));
        Shown.tap(repeat.findViewById(R.id.ll_friday));
        Shown.picture(repeat.findViewById(R.id.bt_done), "lights_schedule_repeat");
        Shown.tap(repeat.findViewById(R.id.bt_done));
        // Handing the repeat screen's result back is what puts the chosen days into the editor.
        Lights.finished(repeat);
        Shown.tap(schedule.findViewById(R.id.tv_timezone));
        Activity country = Lights.next(schedule);
        // Choosing a country row opens that country's zone list as a further child screen.
        pick(country, R.id.lv_country, 0);
        Activity zone = Lights.next(country);
        pick(zone, R.id.lv_timezone, 1);
        Shown.picture(zone.findViewById(R.id.bt_done), "lights_schedule_time_zone");
        Shown.tap(zone.findViewById(R.id.bt_done));
        // The zone result goes to the country screen first, then the country screen's result to
        // the editor, so they are finished in that order.
        Lights.finished(zone);
        Lights.finished(country);
        Shown.check(schedule.findViewById(R.id.tv_timezone));
        Shown.picture(schedule.findViewById(R.id.bt_save), "lights_schedule_edit");
        Shown.tap(schedule.findViewById(R.id.bt_save));
        Lights.sent(lights, ServerApi.creatScheduleSirius, 1);

        // Saving starts the group screen again; peek waits for it without taking it off the list,
        // and the next line takes it.
        TestLogin.idleUntil(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        Intent back = shadowOf(schedule).getNextStartedActivity();
        assertEquals(DeviceSetting.class.getName(), back.getComponent().getClassName());
        AppQuerySchedule held = Lights.schedule(groupId);
        assertEquals("18:30", held.getturnOnTime());
        assertEquals(210, held.getDuration());
        assertEquals("1,5", held.getDayOfWeek());
        assertEquals("Central Time", held.getTimeZone());
        // The schedule is named after the group, though no name was typed.
        assertEquals("Kitchen", held.getScheduleName());
        assertTrue(held.getScheduleEnable());

        // Built from the Intent the editor sent; the wait needs both the schedule tab open and the
        // switch selected.
        DeviceSetting again = Robolectric.buildActivity(DeviceSetting.class, back).setup().get();
        TestLogin.idleUntil(() -> again.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof ScheduleFragment
                && again.findViewById(R.id.ib_onoff).isSelected());
        Shown.picture(again.findViewById(R.id.ib_onoff), "lights_schedule_on");
        // Tapping the selected switch sends the enable change, which the server then holds as
        // disabled.
        Shown.tap(again.findViewById(R.id.ib_onoff));
        Lights.sent(lights, ServerApi.changeScheduleEnable, 1);
        assertFalse(Lights.schedule(groupId).getScheduleEnable());
    }

    /** A schedule edited and saved with no new colour keeps its own colour, not the group's. */
    @Test
    public void aScheduleSavedWithoutANewColourKeepsItsColour() throws Exception {
        // A red colour for the schedule, set apart from whatever the group itself holds.
        JSONObject red = new JSONObject().put("red", 255).put("green", 0).put("blue", 0)
                .put("bright", LOBUtil.BRIGHT_MIDDLE).put("marker", 1).put("theme", 1).put("saturation", 0);
        // Created through the server before the group opens, so the app finds this schedule when
        // it queries.
        Lights.send(ServerApi.creatScheduleSirius, ServerApi.appCreatSchedule_header, new JSONObject()
                .put("groupId", groupId).put("scheduleName", "Kitchen").put("scheduleEnable", true)
                .put("turnOnTime", "18:30").put("duration", 210).put("timeZone", "Central Time")
                .put("repeat", true).put("dayOfWeek", "1,5").put("color", red));
        DeviceSetting group = Lights.openGroup("Kitchen");
        Lights.sent(lights, ServerApi.queryScheduleSirius, 1);
        Lights.tab(group, 2, ScheduleFragment.class);
        Shown.tap(group.findViewById(R.id.bt_edit));
        Activity schedule = Lights.next(group);
        // Saves without touching any field; since a schedule already exists, the app sends a
        // modify request.
        Shown.tap(schedule.findViewById(R.id.bt_save));
        Lights.sent(lights, ServerApi.modifyScheduleSirius, 1);

        // Red stays 255, so the save sent the schedule's own colour back.
        assertEquals(255, Lights.schedule(groupId).getdevicecolor().getRed());
    }

    /**
     * Opens the time picker from field, sets hour and minute straight on its pickers, confirms,
     * and returns the result to the editor.
     */
    private static void pickTime(Activity schedule, int field, int hour, int minute) {
        Shown.tap(schedule.findViewById(field));
        Activity picker = Lights.next(schedule);
        ((NumberPicker) Shown.check(picker.findViewById(R.id.np_hour))).setValue(hour);
        ((NumberPicker) Shown.check(picker.findViewById(R.id.np_minute))).setValue(minute);
        Shown.picture(picker.findViewById(R.id.bt_done), "lights_schedule_time");
        Shown.tap(picker.findViewById(R.id.bt_done));
        Lights.finished(picker);
    }

    private static void pick(Activity screen, int list, int row) {
        // The row is taken as a laid-out child view, so it must be on screen for row to be found.
        ListView view = screen.findViewById(list);
        // The picture is named after the screen's class, so each list screen gets its own.
        Shown.picture(view, "lights_" + screen.getClass().getSimpleName());
        // A list takes a row's tap as an item click.
        view.performItemClick(Shown.check(view.getChildAt(row)), row, row);
    }
}
