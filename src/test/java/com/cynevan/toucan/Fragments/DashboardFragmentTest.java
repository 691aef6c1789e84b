package com.cynevan.toucan.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Device.add.ArrangeDevicesActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.DashboardShareDialog;
import com.cynevan.toucan.Dialog.FirstInstallFreeDialog;
import com.cynevan.toucan.Dialog.OneMonthFreeDialog;
import com.cynevan.toucan.Dialog.SnoozeMotionSensorDialog;
import com.cynevan.toucan.Dialog.SpotlightDurDialog;
import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.DoorBell.LiveStreamLBPActivity;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Services.OTAService;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.group.GroupBaseUtils;
import com.cynevan.toucan.activity.SelectRegionNewActivity;
import com.cynevan.language.MultiLanguages;
import com.cynevan.toucan.lob.DeviceSetting;
import com.cynevan.toucan.lob.Lights;
import com.cynevan.toucan.msgCenter.MessageCenterActivity;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.subscription.HowToGuideSingleActivity;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.fw.FwInfo;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.lights.LightsServer;

/** The Dashboard tab of the main screen: the account's devices, their tiles and the pop-ups on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class DashboardFragmentTest {

    static final String EMAIL = TestLogin.EMAIL, PASSWORD = TestLogin.PASSWORD, OWNER = "owner@example.com";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> screen;
    MainActivity main;
    LightsServer lights;
    /** The screens the app started, in order, as far as started() has looked. */
    final List<Intent> starts = new ArrayList<>();

    @Before
    public void setUp() {
        newProcess();
    }

    /**
     * What a new process holds, where earlier test classes left other values in this one: the
     * language StartTest picked, the place of the Settings tab once the Groups tab was on (the
     * firmware answer then fails on a tab that is not there), a share already offered (no offer
     * then), the camera groups of the last account, and the timed polling of main screens that
     * earlier tests left open (their answers would rewrite the shared device list).
     */
    public static void newProcess() {
        TestLogin.freshProcess();
        Schedulers.computation().shutdown();
        Schedulers.computation().start();
        MultiLanguages.clearAppLanguage(RuntimeEnvironment.getApplication());
        AppStatusUtils.getInstance().currectLanguage = Locale.ENGLISH.getLanguage();
        AppStatusUtils.getInstance().settingPosition = 2;
        AppStatusUtils.getInstance().shareMap.clear();
        ServerApi.shareDeviceStatus = false;
        renew(GroupBaseUtils.getInstance());
    }

    /** Gives each field of a singleton that only screens fill the value a new instance has. */
    static void renew(Object single) {
        try {
            Constructor<?> make = single.getClass().getDeclaredConstructor();
            make.setAccessible(true);
            Object fresh = make.newInstance();
            for (Field f : single.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(single, f.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop();
        }
        if (lights != null) {
            lights.stop();
        }
    }

    /** A camera made at the factory with firmware fw that binds itself to the test account. */
    public static void camera(String qid, String model, String name, String fw) {
        FakeCloud.addDevice("SN" + qid, qid, "K" + qid, model, fw);
        FakeCloud.bindDevice(EMAIL, qid, model, name);
    }

    /** The main screen, started with the Intent its caller sends (the login screen, or another). */
    MainActivity openMain(Intent start) {
        if (screen != null) {
            // the screen it covers stops, and with it its polling of the cloud
            screen.pause().stop();
        }
        screen = Robolectric.buildActivity(MainActivity.class, start).setup();
        return main = screen.get();
    }

    void openDashboard() {
        openMain(TestLogin.signIn(EMAIL, PASSWORD));
    }

    /** The row of list that shows text, once the list shows it. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestLogin.idleUntil(() -> (found[0] = find(list, text)) != null);
        return found[0];
    }

    /** The row of list that shows text now (after the next frame is drawn), or null. */
    public static View find(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    View tile(String name) {
        return row(main.findViewById(R.id.rv_devicegroup), name);
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A user's tap on a control shown on the screen at a finger's size, past the app's double-tap guard. */
    static void press(View v) {
        TestLogin.afterAPause();
        Shown.tap(v);
        TestLogin.idle();
    }

    /** Taps the view again, as a user does while nothing happens, until done. */
    static void tapUntil(View v, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("nothing happened", System.currentTimeMillis() < end);
            press(v);
            for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
                TestLogin.idle();
            }
        }
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean showing(Class<?> type) {
        Dialog d = dialog();
        return type.isInstance(d) && d.isShowing();
    }

    /** The screen the app started from this one, opened as Android opens it. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    public static Activity open(Intent intent) {
        // Android hands the next screen a copy of the extras, not the caller's objects
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        try {
            return Robolectric.buildActivity(Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class), copy).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last screen of type that the app started, from anywhere in the app (its pop-up queue too), or null. */
    Intent started(Class<?> type) {
        List<Intent> newer = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            newer.add(0, i);
        }
        starts.addAll(newer);
        for (int i = starts.size() - 1; i >= 0; i--) {
            if (starts.get(i).getComponent() != null && type.getName().equals(starts.get(i).getComponent().getClassName())) {
                return starts.get(i);
            }
        }
        return null;
    }

    Activity waitForScreen(Class<?> type) {
        return open(waitForStart(type));
    }

    Intent waitForStart(Class<?> type) {
        Intent[] shown = new Intent[1];
        TestLogin.idleUntil(() -> (shown[0] = started(type)) != null);
        return shown[0];
    }

    @Test
    public void listsDevicesAndRefreshes() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        camera("Q0451A01", "0451", "Porch", "V0.2.01.030");
        openDashboard();
        assertEquals(app.getString(R.string.Device_online1), text(tile("Porch"), R.id.tv_camera_online_status));

        FakeCloud.setOnline("Q0451A01", false);
        TestLogin.idleUntil(() -> app.getString(R.string.offline).equals(text(tile("Porch"), R.id.tv_camera_online_status)));
    }

    @Test
    public void tileOpensLiveViewAndSettings() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        camera("Q0451A01", "0451", "Porch", "V0.2.01.030");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openDashboard();

        press(tile("Porch").findViewById(R.id.itemGroup));
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveStreamLBPActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("Q0451A01", ((Device) live.getSerializableExtra("device")).getqId());

        press(tile("Porch").findViewById(R.id.iv_setting_device));
        assertEquals(DeviceSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesLightGroupAndOpensItsSettings() throws Exception {
        lights = Lights.signInAndStart();
        Lights.linkedBulb(lights, "QB0401A1", "KB0401A1KEY0", "Garden lights");
        openMain(new Intent(app, MainActivity.class));

        press(tile("Garden lights").findViewById(R.id.iv_switch));
        TestLogin.idleUntil(() -> lights.received().stream().anyMatch(r -> r.path.equals(ServerApi.light_operation)
                && ServerApi.turnOn.equals(r.fields.get("operation"))));

        press(tile("Garden lights").findViewById(R.id.ll_setting));
        assertEquals(DeviceSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void snoozesMotionAlertsFromTile() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        camera("Q0451A01", "0451", "Porch", "V0.2.01.030");
        openDashboard();

        // the first tap learns the camera's firmware; snoozing opens on the next one
        tapUntil(tile("Porch").findViewById(R.id.iv_setting_pir), () -> showing(SnoozeMotionSensorDialog.class));
        press(dialog().findViewById(R.id.tv_snooze_hr2));
        TestLogin.idleUntil(() -> !dialog().isShowing());
        // the tile shows the snooze once the list comes back from the cloud
        TestLogin.idleUntil(() -> app.getString(R.string.Device_resume).equals(text(tile("Porch"), R.id.tv_setting_pir_tip)));
        OpenModelSnoozeStatusModel asked = new OpenModelSnoozeStatusModel();
        asked.setkDstUid("Q0451A01");
        int[] remain = {-1};
        SkyQCloudSdk.Instance().getSnoozeStatus(asked, 10, (code, msg, m) -> remain[0] = m.getRemainTimeOfSnooze());
        TestLogin.idleUntil(() -> remain[0] >= 0);
        assertTrue("snoozed for " + remain[0] + " s", remain[0] > 7000 && remain[0] <= 7200);
    }

    @Test
    public void turnsSpotlightOnForMinutes() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        camera("Q0471A01", "0471", "Yard", "V0.2.01.030");
        openDashboard();

        tapUntil(tile("Yard").findViewById(R.id.iv_setting_light), () -> showing(SpotlightDurDialog.class));
        press(dialog().findViewById(R.id.tv_dur_min_30));
        TestLogin.idleUntil(() -> !dialog().isShowing());
        assertEquals(1, FakeCloud.setting("Q0471A01", OpenModelSpotlightModel.class, "SpotlightEnable"));
        assertEquals(30, FakeCloud.setting("Q0471A01", OpenModelSpotlightModel.class, "Spotlighduration"));
    }

    @Test
    public void reordersDevices() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        camera("Q0451A01", "0451", "Porch", "V0.2.01.030");
        camera("Q0451A02", "0451", "Garage", "V0.2.01.030");
        openDashboard();
        tile("Garage");

        // the title bar's right icon opens the menu of a list of more than one tile
        press(main.findViewById(R.id.title_bar_dashboard).findViewById(R.id.v_actionbar_right));
        press(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dashboard_arrange));
        ArrangeDevicesActivity arrange = (ArrangeDevicesActivity) next(main);
        RecyclerView list = arrange.findViewById(R.id.recyclerview);
        drag(list, row(list, "Porch"), row(list, "Garage"));
        press(arrange.findViewById(R.id.titleView).findViewById(R.id.lay_actionbar_right));
        assertTrue(arrange.isFinishing());

        RecyclerView dashboard = main.findViewById(R.id.rv_devicegroup);
        TestLogin.idleUntil(() -> row(dashboard, "Garage").getTop() < row(dashboard, "Porch").getTop());
    }

    /** Long-presses row from and drags it down past row to, as a finger does. */
    public static void drag(RecyclerView list, View from, View to) {
        long t = SystemClock.uptimeMillis();
        float x = from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f, dy = to.getBottom() - from.getBottom() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void acceptsDeviceSharedWithMe() {
        TestLogin.createAccount(OWNER, PASSWORD);
        TestLogin.createAccount(EMAIL, PASSWORD);
        // the owner, on their phone, shares their camera with this account
        TestLogin.signIn(OWNER, PASSWORD);
        FakeCloud.addDevice("SNQ0451B01", "Q0451B01", "KQ0451B01", "0451", "V0.2.01.030");
        FakeCloud.bindDevice(OWNER, "Q0451B01", "0451", "Shop");
        SkyCloudShareDeviceModel share = new SkyCloudShareDeviceModel();
        share.setQid("Q0451B01");
        share.setShareEmail(EMAIL);
        share.setShareType(1);
        SkyQCloudSdk.Instance().requestShareDevice(share, null, null);
        TestLogin.idle();

        openDashboard();
        Activity offer = waitForScreen(DashboardShareDialog.class);
        press(offer.findViewById(R.id.submit));
        Activity shared = next(offer);
        press(row(shared.findViewById(R.id.rv_list2), "Shop").findViewById(R.id.btn_accept));

        assertEquals(View.VISIBLE, tile("Shop").findViewById(R.id.iv_share_status).getVisibility());
    }

    @Test
    public void offersFreeTrialThenDiscountAndStaysUnpaid() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        camera("Q0451A01", "0451", "Porch", "V0.2.01.030");
        FakeCloud.offerDiscount(EMAIL);
        // the first-run guide was seen before (it queues with these pop-ups, in no fixed order)
        GuidUtils.firstOpenDashboard = "2";
        signInToMain();
        ActivityController<FirstInstallFreeDialog> free = Robolectric.buildActivity(FirstInstallFreeDialog.class, waitForStart(FirstInstallFreeDialog.class)).setup();
        press(free.get().findViewById(R.id.tv_cancel));
        assertTrue(free.get().isFinishing());
        // Android closes the finished pop-up, which lets the next one show
        free.pause().stop().destroy();

        // eight days later the dashboard offers the free month; the store answers unpaid
        ServerApi.discountTime -= 8 * 24 * 3600 * 1000L;
        openMain(new Intent(app, MainActivity.class));
        Activity month = waitForScreen(OneMonthFreeDialog.class);
        press(month.findViewById(R.id.tv_go_try));
        TestLogin.idleUntil(() -> showing(CommomDialog.class));
        assertEquals(app.getString(R.string.vip_failed), text(dialog().getWindow().getDecorView(), R.id.content));
        assertEquals(BuyProInfoUtils.FREE, ServerApi.userLevel);
    }

    /**
     * Signs in on the login screen and opens the main screen the moment the login starts it, as
     * Android does (the answers the login asked for arrive after that).
     */
    void signInToMain() {
        Robolectric.buildActivity(SelectRegionNewActivity.class).setup().get().findViewById(R.id.go_to_next).performClick();
        Orbit_Login login = Robolectric.buildActivity(Orbit_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_loginpw)).setText(PASSWORD);
        started(MainActivity.class);
        starts.clear();
        login.findViewById(R.id.bt_login).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (started(MainActivity.class) == null) {
            assertTrue("no main screen", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        openMain(started(MainActivity.class));
    }

    @Test
    public void opensHowToGuideAndMessageCenter() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        FakeCloud.postMessage(EMAIL, 1, "Welcome", "Hello");
        openDashboard();
        TitleView title = main.findViewById(R.id.title_bar_dashboard);
        TestLogin.idleUntil(() -> "1".contentEquals(title.tv_count_number.getText()));

        press(title.findViewById(R.id.v_actionbar_delete));
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        press(title.findViewById(R.id.lay_actionbar_left));
        Activity howTo = next(main);
        press(howTo.findViewById(R.id.ll_dashboard));
        assertEquals(app.getString(R.string.dashboard_guide_url), shadowOf(howTo).getNextStartedActivity().getStringExtra("KEY_URL"));
        press(howTo.findViewById(R.id.ll_toucan));
        Activity plans = next(howTo);
        assertEquals(HowToGuideSingleActivity.class, plans.getClass());
        assertEquals("-", text(plans, R.id.tv_free_bookmark));
    }

    /** An LBP camera of the first hardware with firmware 20 (too old to snooze), version 30 released. */
    static void oldCamera() {
        camera("Q0451A01", "0451", "Porch", "V0.2.01.020");
        VWPQueryDeviceBatteryModel battery = new VWPQueryDeviceBatteryModel();
        battery.setDeviceBatteryValue(90);
        FakeCloud.report("Q0451A01", battery);
        FwInfo hardware = new FwInfo();
        hardware.setHardwareVersion("M001");
        FakeCloud.report("Q0451A01", hardware);
        FakeCloud.releaseFirmware("0451", "V0.2.01.030");
    }

    @Test
    public void updatesOldFirmwareFromTheTile() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        oldCamera();
        openDashboard();

        // this firmware cannot snooze: the app offers the update instead
        tapUntil(tile("Porch").findViewById(R.id.iv_setting_pir), () -> showing(CommomDialog.class));
        press(dialog().findViewById(R.id.submit));
        Activity update = next(main);
        TestLogin.idleUntil(() -> update.findViewById(R.id.bt_firmware_update).isShown() && update.findViewById(R.id.bt_firmware_update).isEnabled());
        press(update.findViewById(R.id.bt_firmware_update));
        press(dialog().findViewById(R.id.submit));
        TestLogin.idleUntil(() -> started(MainActivity.class) != null);

        runOtaService();
    }

    /** Runs the firmware service the app started until it has seen the update done in the cloud. */
    void runOtaService() {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OTAService.class.getName(), service.getComponent().getClassName());
        ServiceController<OTAService> ota = Robolectric.buildService(OTAService.class, service).create().startCommand(0, 1);
        TestLogin.idleUntil(() -> StaticFunction.getUpdatingList().isEmpty());
        ota.destroy();
        assertEquals("V0.2.01.030", firmwareOf("Q0451A01"));
    }

    /** The firmware version the cloud reports for the camera now. */
    static String firmwareOf(String qid) {
        com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx info = new com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx();
        info.setQid(qid);
        String[] version = new String[1];
        SkyQCloudSdk.Instance().requestCameraFWInfoEx(info, null, (code, msg, m) -> version[0] = m.getFwList().get(0).getFwVersion());
        TestLogin.idleUntil(() -> version[0] != null);
        return version[0];
    }

    @Test
    public void showsTheAdvertisementAndOpensItsLink() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, picture);
        FakeCloud.publishAdvertisement(picture.toByteArray(), "https://offers.example/spring");
        openDashboard();

        Intent shown = waitForStart(com.cynevan.toucan.Dialog.AdvertisementDialog.class);
        // the app keeps the picture it fetched from the cloud's address on this machine
        TestLogin.idleUntil(() -> new java.io.File(shown.getStringExtra("localUrl")).length() == picture.size());
        Activity ad = open(shown);
        TestLogin.afterAPause();
        Shown.tap(ad.findViewById(R.id.adv_iv));
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://offers.example/spring", link.getDataString());
    }

    @Test
    public void turnsSpotlightOffFromTile() {
        TestLogin.createAccount(EMAIL, PASSWORD);
        camera("Q0471A01", "0471", "Yard", "V0.2.01.030");
        OpenModelSpotlightModel on = new OpenModelSpotlightModel();
        on.setSpotlightEnable(1);
        on.setSpotlightStatus(1);
        on.setRemainTimes(600);
        FakeCloud.report("Q0471A01", on);
        openDashboard();

        View light = Shown.check(tile("Yard").findViewById(R.id.iv_setting_light));
        tapUntil(light, () -> showing(CommomDialog.class));
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.content).contains("Yard"));
        Shown.tap(dialog().findViewById(R.id.submit));
        TestLogin.idleUntil(() -> Integer.valueOf(0).equals(FakeCloud.setting("Q0471A01", OpenModelSpotlightModel.class, "SpotlightStatus")));
    }
}
