package com.cynevan.toucan.lob.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.cynevan.toucan.Object.Api_Response.AppQuerySchedule;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.lob.DeviceSetting;
import com.cynevan.toucan.lob.Fragments.ScheduleFragment;
import com.cynevan.toucan.lob.Lights;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.lights.LightsServer;

/** A light group's schedule: made on the schedule tab, then switched off there. */
@RunWith(RobolectricTestRunner.class)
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
        Lights.sent(lights, ServerApi.queryScheduleSirius, 1);
        Lights.tab(group, 2, ScheduleFragment.class);
        group.findViewById(R.id.bt_edit).performClick();
        Activity schedule = Lights.next(group);

        pickTime(schedule, R.id.tv_turnonsetting, 18, 30);
        pickTime(schedule, R.id.tv_turnoffsetting, 22, 0);
        schedule.findViewById(R.id.tv_repeat).performClick();
        Activity repeat = Lights.next(schedule);
        repeat.findViewById(R.id.ll_monday).performClick();
        repeat.findViewById(R.id.ll_friday).performClick();
        repeat.findViewById(R.id.bt_done).performClick();
        Lights.finished(repeat);
        schedule.findViewById(R.id.tv_timezone).performClick();
        Activity country = Lights.next(schedule);
        pick(country, R.id.lv_country, 0);
        Activity zone = Lights.next(country);
        pick(zone, R.id.lv_timezone, 1);
        zone.findViewById(R.id.bt_done).performClick();
        Lights.finished(zone);
        Lights.finished(country);
        schedule.findViewById(R.id.bt_save).performClick();
        Lights.sent(lights, ServerApi.creatScheduleSirius, 1);

        TestLogin.idleUntil(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        Intent back = shadowOf(schedule).getNextStartedActivity();
        assertEquals(DeviceSetting.class.getName(), back.getComponent().getClassName());
        AppQuerySchedule held = Lights.schedule(groupId);
        assertEquals("18:30", held.getturnOnTime());
        assertEquals(210, held.getDuration());
        assertEquals("1,5", held.getDayOfWeek());
        assertEquals("Central Time", held.getTimeZone());
        assertEquals("Kitchen", held.getScheduleName());
        assertTrue(held.getScheduleEnable());

        DeviceSetting again = Robolectric.buildActivity(DeviceSetting.class, back).setup().get();
        TestLogin.idleUntil(() -> again.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof ScheduleFragment
                && again.findViewById(R.id.ib_onoff).isSelected());
        again.findViewById(R.id.ib_onoff).performClick();
        Lights.sent(lights, ServerApi.changeScheduleEnable, 1);
        assertFalse(Lights.schedule(groupId).getScheduleEnable());
    }

    private static void pickTime(Activity schedule, int field, int hour, int minute) {
        schedule.findViewById(field).performClick();
        Activity picker = Lights.next(schedule);
        ((NumberPicker) picker.findViewById(R.id.np_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.np_minute)).setValue(minute);
        picker.findViewById(R.id.bt_done).performClick();
        Lights.finished(picker);
    }

    private static void pick(Activity screen, int list, int row) {
        ListView view = screen.findViewById(list);
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
    }
}
