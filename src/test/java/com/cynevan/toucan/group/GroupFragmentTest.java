/*
 * Robolectric tests of the Groups tab of the main screen and the group screens it opens: creating,
 * renaming and deleting groups, editing their cameras and widget order, snooze and do-not-disturb,
 * and the shop for an account with no cameras. setUp resets process state, creates an account with
 * two cameras, and turns the Groups tab on through the service settings screen. openGroups signs
 * in, optionally creates a group in the cloud first, then launches MainActivity and switches to
 * tab 1. Screens are chained with follow, which opens the started intent, and back, which feeds
 * the child's result to its parent. Taps go through tap, which waits out the double-tap guard and
 * idles; the fields screen and main hold the running main screen that tearDown pauses and stops.
 */
package com.cynevan.toucan.group;

import static com.cynevan.toucan.Fragments.DashboardFragmentTest.camera;
import static com.cynevan.toucan.Fragments.DashboardFragmentTest.dialog;
import static com.cynevan.toucan.Fragments.DashboardFragmentTest.drag;
import static com.cynevan.toucan.Fragments.DashboardFragmentTest.find;
import static com.cynevan.toucan.Fragments.DashboardFragmentTest.open;
import static com.cynevan.toucan.Fragments.DashboardFragmentTest.row;
import static com.cynevan.toucan.Fragments.DashboardFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.AccoutProfile.WebShop;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Fragments.DashboardFragmentTest;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ServiceConfigActivity;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The Groups tab of the main screen (camera groups) and the group screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class GroupFragmentTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that never open the main screen; tearDown checks for that.
     */
    ActivityController<MainActivity> screen;
    MainActivity main;

    @Before
    public void setUp() {
        // Resets the state that newProcess clears between tests, before the account and cameras
        // are made.
        DashboardFragmentTest.newProcess();
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        // Both cameras go on the same account; the third, Shed, is added only by the tests that
        // need it.
        camera("Q0451A01", "0451", "Porch", "V0.2.01.030");
        camera("Q0451A02", "0451", "Garage", "V0.2.01.030");
        // the hidden service settings of the login screen turn the Groups tab on
        ServiceConfigActivity config = Robolectric.buildActivity(ServiceConfigActivity.class).setup().get();
        ((CheckBox) config.findViewById(R.id.openGroupStatus)).setChecked(true);
        ((EditText) config.findViewById(R.id.et_timeout)).setText("10");
        // The right action-bar button saves the service settings, including the Groups switch.
        Shown.tap(config.findViewById(R.id.lay_actionbar_right));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // Pauses and stops the main screen, so its lifecycle work ends within this test.
            screen.pause().stop();
        }
    }

    /** Signs in and opens the Groups tab; with a group name, the account made that group earlier. */
    void openGroups(String earlierGroup) {
        Intent start = TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD);
        // A group made directly through the SDK, holding both cameras, before the main screen
        // loads; the idle lets it reach the cloud first.
        if (earlierGroup != null) {
            CloudCameraGroupDetails group = new CloudCameraGroupDetails();
            group.setUserId(ServerApi.userId);
            group.setCameraGroupName(earlierGroup);
            group.setCameraQidList(new ArrayList<>(Arrays.asList("Q0451A01", "Q0451A02")));
            SkyQCloudSdk.Instance().addCameraToGroup(group, null, null);
            TestLogin.idle();
        }
        // Uses the intent returned by signIn, so the main screen starts signed in.
        screen = Robolectric.buildActivity(MainActivity.class, start).setup();
        main = screen.get();
        // Index 1 of the tab bar is the Groups tab.
        tap(((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(1));
        TestLogin.idle();
    }

    /** Opens the screen that from started, then hands its result back to from, as Android does. */
    static Activity follow(Activity from) {
        // Peeks rather than takes, so the intent stays queued and back can later take it and pair
        // it with the child's result.
        return open(shadowOf(from).peekNextStartedActivity());
    }

    static void back(Activity from, Activity child) {
        // Hands the child's result code and data back against the request intent, as the platform
        // does when a screen started for a result finishes.
        Intent request = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestLogin.idle();
    }

    /** A user's tap on a control shown at a finger's size, after the app's double-tap guard. */
    static void tap(View v) {
        // Waits out the double-tap guard first, so taps made in quick succession are not dropped.
        TestLogin.afterAPause();
        Shown.tap(v);
        TestLogin.idle();
    }

    /** The group tile (do-not-disturb or snooze) named name. */
    View tile(String name) {
        return row(main.findViewById(R.id.action_recycler), name);
    }

    /** Adds the Shed camera to the Home group and returns to the group settings screen. */
    Activity addShedToHome() {
        // Shed is not in the Home group, so it is listed among the cameras outside the group.
        camera("Q0451A03", "0451", "Shed", "V0.2.01.030");
        openGroups("Home");
        row(main.findViewById(R.id.group_recycler), "Porch");
        tap(main.findViewById(R.id.titleview).findViewById(R.id.lay_actionbar_right));
        Activity settings = follow(main);
        // device_layout on a group's settings row opens the list of that group's cameras.
        tap(row(settings.findViewById(R.id.group_setting_recycler), "Home").findViewById(R.id.device_layout));
        Activity cameras = follow(settings);
        // Shed is in other_group_setting_recycler, the cameras outside the group; tapping it adds
        // it to Home.
        tap(row(cameras.findViewById(R.id.other_group_setting_recycler), "Shed").findViewById(R.id.item_layout));
        tap(cameras.findViewById(R.id.lay_actionbar_left));
        // The camera screen saves as it leaves; back runs only after it is finishing, so the
        // settings screen receives its final result.
        TestLogin.idleUntil(cameras::isFinishing);
        back(settings, cameras);
        return settings;
    }

    @Test
    public void createsGroupAndSeesItsCameras() {
        openGroups(null);
        View add = main.findViewById(R.id.iv_add);
        // The add button is awaited here, before any group exists; renamesAndDeletesGroup waits
        // for the same button after deleting the only group.
        TestLogin.idleUntil(add::isShown);
        tap(add);
        Activity create = follow(main);
        RecyclerView cameras = create.findViewById(R.id.rv_group);
        tap(row(cameras, "Porch").findViewById(R.id.item_layout));
        tap(row(cameras, "Garage").findViewById(R.id.item_layout));
        ((EditText) create.findViewById(R.id.create_group_name)).setText("Home");
        tap(create.findViewById(R.id.next));
        TestLogin.idleUntil(create::isFinishing);
        back(main, create);

        RecyclerView group = main.findViewById(R.id.group_recycler);
        row(group, "Porch");
        row(group, "Garage");
        // Two cameras were chosen, so the size text is device_group_size_msg formatted with 2.
        assertEquals(app.getString(R.string.device_group_size_msg, 2), text(main, R.id.tv_item_size));
    }

    @Test
    public void renamesAndDeletesGroup() {
        openGroups("Home");
        row(main.findViewById(R.id.group_recycler), "Porch");
        tap(main.findViewById(R.id.titleview).findViewById(R.id.lay_actionbar_right));
        Activity settings = follow(main);
        RecyclerView groups = settings.findViewById(R.id.group_setting_recycler);

        tap(row(groups, "Home").findViewById(R.id.iv_group_name));
        // The rename field is a PopupWindow, found as the application's latest popup rather than
        // through the activity.
        PopupWindow rename = shadowOf(app).getLatestPopupWindow();
        ((EditText) rename.getContentView().findViewById(R.id.et_name)).setText("Yard");
        tap(rename.getContentView().findViewById(R.id.tv_save));
        row(groups, "Yard");

        tap(row(groups, "Yard").findViewById(R.id.iv_delete));
        // The dialog button is tapped with Shown.tap directly, without the pause and idle of tap.
        Shown.tap(dialog().findViewById(R.id.submit));
        // Deleting the group closes the settings screen, and its result is handed back to the main
        // screen.
        TestLogin.idleUntil(settings::isFinishing);
        back(main, settings);
        TestLogin.idleUntil(main.findViewById(R.id.iv_add)::isShown);
    }

    @Test
    public void editsGroupCameras() {
        Activity settings = addShedToHome();

        // 3 counts Porch, Garage and the added Shed.
        assertEquals("3", text(row(settings.findViewById(R.id.group_setting_recycler), "Home"), R.id.tv_device_size));
    }

    @Test
    public void reordersWidgetsAndSwitchesGroup() {
        camera("Q0451A03", "0451", "Shed", "V0.2.01.030");
        openGroups("Home");
        String snooze = app.getString(R.string.Group_widgt_snooze), disturb = app.getString(R.string.CameraSetting_disturb);
        // In the default order, the do-not-disturb tile lies to the left of the snooze tile.
        TestLogin.idleUntil(() -> tile(disturb).getLeft() < tile(snooze).getLeft());
        // a second group, made meanwhile on another phone of the account
        CloudCameraGroupDetails yard = new CloudCameraGroupDetails();
        yard.setUserId(ServerApi.userId);
        yard.setCameraGroupName("Yard");
        yard.setCameraQidList(new ArrayList<>(Arrays.asList("Q0451A03")));
        // No idle here; the main screen picks up Yard later, when it reloads the groups.
        SkyQCloudSdk.Instance().addCameraToGroup(yard, null, null);

        tap(main.findViewById(R.id.titleview).findViewById(R.id.lay_actionbar_right));
        Activity settings = follow(main);
        tap(row(settings.findViewById(R.id.group_setting_recycler), "Home").findViewById(R.id.widget_layout));
        Activity widgets = follow(settings);
        RecyclerView list = widgets.findViewById(R.id.recyclerview);
        // Drags the row labelled "Do Not Dusturb" onto the snooze row, swapping their order for
        // Home.
        drag(list, row(list, "Do Not Dusturb"), row(list, app.getString(R.string.Group_widgt_snooze_list)));
        tap(widgets.findViewById(R.id.title_bar).findViewById(R.id.lay_actionbar_left));
        assertTrue(widgets.isFinishing());
        back(settings, widgets);
        tap(settings.findViewById(R.id.lay_actionbar_left));
        back(main, settings);
        // the tab reloads the groups: snooze now comes first
        TestLogin.idleUntil(() -> tile(snooze).getLeft() < tile(disturb).getLeft());

        View title = main.findViewById(R.id.titleview);
        // Tapping the title opens the list of groups as a popup.
        tap(title);
        PopupWindow groups = shadowOf(app).getLatestPopupWindow();
        tap(row(groups.getContentView().findViewById(R.id.group_list_recycler), "Yard").findViewById(R.id.itme_layout));
        // Picking Yard closes the popup; the main screen then shows Yard's one camera, Shed, and a
        // size of 1.
        assertFalse(groups.isShowing());
        row(main.findViewById(R.id.group_recycler), "Shed");
        assertEquals("Yard", text(title, R.id.tv_actionbar_title));
        assertEquals(app.getString(R.string.device_group_size_msg, 1), text(main, R.id.tv_item_size));
    }

    @Test
    public void snoozesGroup() {
        openGroups("Home");
        String snooze = app.getString(R.string.Group_widgt_snooze);
        tap(tile(snooze).findViewById(R.id.iv_group_sub));
        Activity settings = follow(main);
        View on = Shown.check(settings.findViewById(R.id.snooze_status));
        // the switch reads a press as a user's tap
        on.setPressed(true);
        Shown.tap(on);
        PopupWindow hours = shadowOf(app).getLatestPopupWindow();
        // Picks the two-hour option from the popup list of durations.
        tap(row(hours.getContentView().findViewById(R.id.time_recycler), "2 hours").findViewById(R.id.itme_layout));
        tap(settings.findViewById(R.id.lay_actionbar_left));
        // the screen sends the snooze as it closes; main is in front again (and reads the answer)
        // a moment later
        GroupBaseUtils groups = GroupBaseUtils.getInstance();
        // Waits until the cached details of the current group report snooze time left.
        TestLogin.idleUntil(() -> groups.cameraGroupDetailsHashMap.get(groups.currectGroupId).getSnoozeRemainTime() > 0);
        back(main, settings);
        // The snooze tile shows its time_layout once the remaining time is known.
        TestLogin.idleUntil(() -> tile(snooze).findViewById(R.id.time_layout).isShown());

        // the group's cameras are snoozed: the Dashboard shows it on their tiles
        tap(((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(0));
        TestLogin.idleUntil(() -> app.getString(R.string.Device_resume).equals(
                text(row(main.findViewById(R.id.rv_devicegroup), "Garage"), R.id.tv_setting_pir_tip)));
    }

    @Test
    public void setsDoNotDisturbSchedule() {
        openGroups("Home");
        tap(tile(app.getString(R.string.CameraSetting_disturb)).findViewById(R.id.iv_group_sub));
        Activity disturb = follow(main);
        // Turns the schedule on; fl_schedule then opens the schedule screen.
        tap(disturb.findViewById(R.id.snooze_schedule_status));
        tap(disturb.findViewById(R.id.fl_schedule));
        Activity schedule = follow(disturb);
        tap(schedule.findViewById(R.id.fl_repeat_time));
        PopupWindow days = shadowOf(app).getLatestPopupWindow();
        tap(days.getContentView().findViewById(R.id.ll_sunday));
        tap(days.getContentView().findViewById(R.id.lay_actionbar_right));
        tap(schedule.findViewById(R.id.title_bar).findViewById(R.id.lay_actionbar_right));
        TestLogin.idleUntil(schedule::isFinishing);

        // After saving, the cloud holds Home's Repeat as "1,2,3,4,5,6" and ScheduleEnable as 1.
        assertEquals("1,2,3,4,5,6", FakeCloud.groupDisturb("Home", "Repeat"));
        assertEquals(1, FakeCloud.groupDisturb("Home", "ScheduleEnable"));
        back(disturb, schedule);
        tap(disturb.findViewById(R.id.lay_actionbar_left));
        assertTrue(disturb.isFinishing());
    }

    @Test
    public void opensGroupCamerasAfterOneLeftTheAccount() {
        Activity settings = addShedToHome();
        // the shed camera leaves the account, and the groups are loaded again
        SkyQCloudSdk.Instance().deviceDelete("Q0451A03", (code, message, data) -> { });
        tap(settings.findViewById(R.id.lay_actionbar_left));
        back(main, settings);
        // Waits until the cached camera list of the groups no longer holds Q0451A03.
        TestLogin.idleUntil(() -> GroupBaseUtils.getInstance().cameraGroup.stream().noneMatch(c -> "Q0451A03".equals(c.getQid())));

        tap(main.findViewById(R.id.titleview).findViewById(R.id.lay_actionbar_right));
        settings = follow(main);
        tap(row(settings.findViewById(R.id.group_setting_recycler), "Home").findViewById(R.id.device_layout));
        Activity cameras = follow(settings);
        RecyclerView members = cameras.findViewById(R.id.group_setting_recycler);
        row(members, "Porch");
        row(members, "Garage");
        // find returns null for a name that is not in the list.
        assertNull(find(members, "Shed"));
    }

    @Test
    public void arrangesWidgetsOfAnotherGroup() {
        camera("Q0451A03", "0451", "Shed", "V0.2.01.030");
        openGroups("Home");
        row(main.findViewById(R.id.group_recycler), "Porch");
        // a second group, made meanwhile on another phone of the account
        CloudCameraGroupDetails yard = new CloudCameraGroupDetails();
        yard.setUserId(ServerApi.userId);
        yard.setCameraGroupName("Yard");
        yard.setCameraQidList(new ArrayList<>(Arrays.asList("Q0451A03")));
        SkyQCloudSdk.Instance().addCameraToGroup(yard, null, null);
        // Idles here so that Yard is already in the cloud when settings opens.
        TestLogin.idle();
        tap(main.findViewById(R.id.titleview).findViewById(R.id.lay_actionbar_right));
        Activity settings = follow(main);
        // Settings is opened and left once after Yard was added; the second opening lists Yard.
        tap(settings.findViewById(R.id.lay_actionbar_left));
        back(main, settings);

        tap(main.findViewById(R.id.titleview).findViewById(R.id.lay_actionbar_right));
        settings = follow(main);
        tap(row(settings.findViewById(R.id.group_setting_recycler), "Yard").findViewById(R.id.widget_layout));
        Activity widgets = follow(settings);
        TestLogin.idle();
        RecyclerView list = widgets.findViewById(R.id.recyclerview);
        drag(list, row(list, "Do Not Dusturb"), row(list, app.getString(R.string.Group_widgt_snooze_list)));
        tap(widgets.findViewById(R.id.title_bar).findViewById(R.id.lay_actionbar_left));
        assertTrue(widgets.isFinishing());
        // The widget order of a group is kept in shared preferences under its group ID followed by
        // "widget", and reads "2,1" after the drag.
        assertEquals("2,1", CacheDataUtils.getStringFromSP(app, yard.getCameraGroupId() + "widget"));
    }

    @Test
    public void anAccountWithoutCamerasIsShownTheShop() {
        // A new account with no cameras, signed in on its own.
        TestLogin.createAccount("new@example.com", TestLogin.PASSWORD);
        screen = Robolectric.buildActivity(MainActivity.class, TestLogin.signIn("new@example.com", TestLogin.PASSWORD)).setup();
        main = screen.get();
        tap(((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(1));
        View shop = main.findViewById(R.id.btn_view_product);
        TestLogin.idleUntil(shop::isShown);
        tap(shop);
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !WebShop.class.getName().equals(next.getComponent().getClassName())));
        assertTrue("the shop was not opened", next != null);
    }
}
