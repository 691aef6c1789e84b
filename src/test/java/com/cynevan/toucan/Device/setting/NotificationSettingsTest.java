/*
 * Exercises the do-not-disturb screen reached from the settings row fl_do_not_disturb: its main
 * switch, its schedule and edit screen, the per-event-type switches and the notification sound
 * picker, against a fake cloud with a bound 0466 device. openNotifications signs in, opens
 * settings and starts the screen, keeping both the settings activity and the starting intent in
 * fields. Tests use these fields later to hand results back or to reopen the screen from the same
 * settings. Written values are read from the cloud as fields of CloudDisturbScheduleInfo.
 */
package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.group.GroupBaseUtils;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudEventType;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Do-not-disturb, its schedule, the notified event types and the notification sounds. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends SettingsTestBase {

    /**
     * Assigned by openNotifications or by the test itself, and reused to return results to or to
     * start the screen again from; a test must assign it before relying on it.
     */
    private DeviceSettingsActivity settings;
    /**
     * The intent that started the notification screen, which back and returnResult pass on so the
     * result matches its request.
     */
    private Intent started;

    private DoNotDisturbNotificationSetting openNotifications() {
        settings = openSettings("0466", "1.02.60");
        started = click(settings, R.id.fl_do_not_disturb);
        return start(started);
    }

    @Test
    public void switchesDoNotDisturbOn() {
        DoNotDisturbNotificationSetting screen = openNotifications();
        // A fresh device reads Off before the switch is pressed.
        assertEquals("Off", text(settings, R.id.tv_do_not_disturb));

        press(screen, R.id.sw_distrub);
        assertEquals(1, FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "DisturbEnable"));
        picture(screen, "notifications");
        // The settings summary is checked for On only after the screen's result is handed back.
        back(settings, started, screen);
        assertEquals("On", text(settings, R.id.tv_do_not_disturb));
    }

    @Test
    public void editsTheDoNotDisturbSchedule() {
        signIn();
        bind("0466", "1.02.60");
        // Seeds start, end and repeat but no ScheduleEnable; the press below then writes
        // ScheduleEnable 1.
        CloudDisturbScheduleInfo plan = new CloudDisturbScheduleInfo();
        plan.setScheduleStartTime("22:00");
        plan.setScheduleEndTime("06:00");
        plan.setScheduleRepeat("1,2,3,4,5");
        FakeCloud.report(QID, plan);
        settings = settings();
        DoNotDisturbNotificationSetting screen = start(click(settings, R.id.fl_do_not_disturb));
        assertEquals("22:00-06:00", text(screen, R.id.tv_time));
        press(screen, R.id.sw_schedule);
        assertEquals(1, FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "ScheduleEnable"));
        picture(screen, "notifications_schedule");

        Intent edit = click(screen, R.id.fl_schedule);
        DoNotDisturbModifyScheduleSetting schedule = start(edit);
        picture(schedule, "do_not_disturb_schedule");
        tap(schedule.findViewById(R.id.fl_start_time));
        // The time picker is a popup; hour and minute are both set, to 23 and 0, so the saved
        // start is 23:00 whatever the picker showed before.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPickerView) picker.findViewById(R.id.np_start_h)).setValue(23);
        ((NumberPickerView) picker.findViewById(R.id.np_start_m)).setValue(0);
        tap(picker.findViewById(R.id.lay_actionbar_right));
        tap(schedule.findViewById(R.id.lay_actionbar_right));

        assertEquals("23:00", FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "ScheduleStartTime"));
        // Returning the edit screen's result gives the new start with the seeded end: 23:00-06:00.
        returnResult(screen, edit, schedule);
        assertEquals("23:00-06:00", text(screen, R.id.tv_time));
    }

    @Test
    public void stopsNotifyingOneEventType() {
        DoNotDisturbNotificationSetting screen = openNotifications();
        RecyclerView types = screen.findViewById(R.id.rv_notification_type);
        // Row 0 is the motion type, which the cloud stores with event id PirDetection; switching
        // it off stores enable 0 on that first list entry.
        assertEquals(screen.getString(R.string.EventFilter_eventType_motion), rowText(types, 0, R.id.tv_name));
        tap((Switch) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_on_or_off));

        @SuppressWarnings("unchecked")
        List<CloudEventType> kept = (List<CloudEventType>) FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "EventTypeList");
        assertEquals("PirDetection", kept.get(0).getEventId());
        assertEquals(0, kept.get(0).getEnable());
    }

    @Test
    public void choosesTheNotificationSound() {
        DoNotDisturbNotificationSetting screen = openNotifications();
        RecyclerView ringtones = screen.findViewById(R.id.rv_ringtone_type);
        // Row 0 of the ringtone list starts the sound picker, whose intent is taken from the
        // notification screen's started activities.
        clickRow(ringtones, 0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        NotificationSoundSetting sounds = start(pick);
        picture(sounds, "notification_sound");
        // Picks row 2 and leaves with back; the result is settled and handed back before the
        // ringtone row is read.
        clickRow(sounds.findViewById(R.id.rv_notification), 2);
        sounds.onBackPressed();
        settle();
        returnResult(screen, pick, sounds);

        // The picked sound's name ends in 2, and the same name is expected on a screen started
        // again from the same settings.
        String name = rowText(ringtones, 0, R.id.ringtone_name);
        assertTrue(name, name.endsWith(" 2"));
        // The cloud keeps it: the screen opened again shows it.
        DoNotDisturbNotificationSetting again = start(click(settings, R.id.fl_do_not_disturb));
        assertEquals(name, rowText(again.findViewById(R.id.rv_ringtone_type), 0, R.id.ringtone_name));
    }

    @Test
    public void aDeviceInAGroupWidgetIsUnlinkedBeforeDoNotDisturb() {
        settings = openSettings("0466", "1.02.60");
        // A one-element array lets the lambda record the code the link call answers with; -1 means
        // no answer yet, and settle() lets the answer arrive.
        int[] linked = {-1};
        // Links QID to a group widget before the notification screen opens; the test expects code
        // 0 back.
        GroupBaseUtils.getInstance().setCameraGroupWidgetLink(QID, 1, 1, 0, code -> linked[0] = code);
        settle();
        assertEquals(0, linked[0]);
        DoNotDisturbNotificationSetting screen = start(click(settings, R.id.fl_do_not_disturb));

        press(screen, R.id.sw_distrub);
        // While linked, pressing the switch writes nothing and shows a dialog instead; only
        // confirming it writes DisturbEnable 1.
        assertEquals(null, FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "DisturbEnable"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertEquals(1, FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "DisturbEnable"));
    }

    @Test
    public void setsAScheduleOnADeviceWithNoTimesYet() {
        DoNotDisturbNotificationSetting screen = openNotifications();
        // Shown.check first asserts the switch is shown at a usable size; with no times on the
        // device yet, the window shown after turning it on is whatever the screen supplies.
        com.cynevan.toucan.Shown.check(screen.findViewById(R.id.sw_schedule));
        press(screen, R.id.sw_schedule);
        // Keeps the end of the shown window, for 22:00-06:00 the 06:00, to check that editing only
        // the start leaves the saved end as it was.
        String end = text(screen, R.id.tv_time).split("-")[1];
        com.cynevan.toucan.Shown.tap(screen.findViewById(R.id.fl_schedule));
        // Taps here go through Shown.tap directly, so the started screen is taken from the next
        // started activity rather than from click's return value.
        DoNotDisturbModifyScheduleSetting schedule = start(shadowOf(screen).getNextStartedActivity());
        com.cynevan.toucan.Shown.tap(schedule.findViewById(R.id.fl_start_time));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPickerView) picker.findViewById(R.id.np_start_h)).setValue(23);
        ((NumberPickerView) picker.findViewById(R.id.np_start_m)).setValue(0);
        com.cynevan.toucan.Shown.tap(picker.findViewById(R.id.lay_actionbar_right));
        com.cynevan.toucan.Shown.tap(schedule.findViewById(R.id.lay_actionbar_right));
        // Runs the looper so the save reaches the cloud before it is read.
        settle();
        assertEquals("23:00", FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "ScheduleStartTime"));
        assertEquals(end, FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "ScheduleEndTime"));
    }

    /** A free user's camera: person (paid) and vehicle rows are hidden, so status is the second row. */
    @Test
    public void switchingOffStatusSwitchesOffOnlyStatus() {
        DoNotDisturbNotificationSetting screen = openNotifications();
        RecyclerView types = screen.findViewById(R.id.rv_notification_type);
        // With the person and vehicle rows hidden for a free account, status sits at row 1.
        assertEquals(screen.getString(R.string.EventFilter_eventType_status), rowText(types, 1, R.id.tv_name));
        com.cynevan.toucan.Shown.tap(types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sw_on_or_off));
        settle();

        @SuppressWarnings("unchecked")
        List<CloudEventType> kept = (List<CloudEventType>) FakeCloud.setting(QID, CloudDisturbScheduleInfo.class, "EventTypeList");
        // Every stored type must stay enabled (1) except CameraStatus, which must be 0; the event
        // id is the failure message, naming the type that differs.
        for (CloudEventType type : kept) {
            assertEquals(type.getEventId(), type.getEventId().equals("CameraStatus") ? 0 : 1, type.getEnable());
        }
    }
}
