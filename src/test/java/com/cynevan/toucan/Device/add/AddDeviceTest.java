/*
 * Drives the app's add-device screens under Robolectric as a user would, from the Dashboard
 * through naming and Wi-Fi entry, then the BLE, QR-code or access-point step, to the success or
 * error screen, and checks the outcome in FakeCloud. setUp signs in and puts the phone's radios,
 * permissions and Wi-Fi in a ready state. Every screen is opened through start, which records its
 * controller so closeScreens can close it after the test. opened follows the app's own navigation
 * by polling the Intents it started while advancing the main looper. Tests that begin part-way
 * build the caller's Intent themselves with found or bleStep.
 */
package com.cynevan.toucan.Device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qrcodeview.QRCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import standin.devices.Camera;
import standin.smartconfig.ShadowSmartConfigUtils;

/** Adding a camera or doorbell from the Dashboard: over BLE, by a QR code, by the device's access point. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowSmartConfigUtils.class, instrumentedPackages = "com.raltania.smartconfigapp")
public class AddDeviceTest {

    /**
     * The SSID the shadow Wi-Fi reports as joined, and the password each test Camera is built
     * with; bleStep("wrong-pass") types another one to reach the failure screens.
     */
    static final String HOME = "HomeNet", HOME_PW = "wifi-pass-1";
    final Application app = RuntimeEnvironment.getApplication();
    Intent main;
    /**
     * Every controller built by start, in start order; the QR scanner test takes the last one to
     * drive its lifecycle.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    /** The phone: signed in, permissions given, Bluetooth and location on, joined to the home Wi-Fi. */
    @Before
    public void setUp() {
        // The account must exist before signIn, which returns the Intent that opens MainActivity
        // signed in; it is kept in main for nameAndWifi.
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        main = TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD);
        // Granted before any screen starts, so each screen's permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The joined network is HOME, which nameAndWifi expects the Wi-Fi screen to have filled
        // into its SSID field.
        shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder().setSsid(HOME.getBytes(StandardCharsets.UTF_8)).setRssi(-50).setNetworkId(1).build());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // ButterKnife takes the next tap only after a post that the end of an earlier test dropped
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The screens are closed, so their polling (RxJava timers) stops before the next test. */
    @After
    public void closeScreens() {
        // Each close is tried on its own, so one failing controller does not leave the later ones
        // open.
        for (ActivityController<?> screen : screens) {
            try {
                screen.close();
            } catch (RuntimeException e) {
                // a screen that is gone already
            }
        }
    }

    /**
     * Writes a static field by reflection (the null target means static); any reflection failure
     * becomes an AssertionError, so setUp fails instead of going on with the old value.
     */
    static void set(Class<?> cls, String field, Object value) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A user's tap on a control shown on the screen at a finger's size. Some screens drop a tap
     * within 2 s of the last one (ClickUtil, on the wall clock): a user comes to it after a while,
     * here the window of the last tap is passed.
     */
    static void tap(View button) {
        TestLogin.afterAPause();
        Shown.tap(button);
    }

    /** Starts screen cls by the Intent as its caller sends it. */
    <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Registered before setup(), so a screen whose creation throws is still closed by
        // closeScreens, which ignores the resulting RuntimeException.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /**
     * Lets the app run (its clock going on a tenth of a second at a time) until it starts screen
     * cls, and opens that screen as Android does; other screens started meanwhile are passed over.
     */
    <T extends Activity> T opened(Class<T> cls) {
        // A 10 s wall-clock deadline; the queue is checked before the clock is advanced, so an
        // Intent already started is taken without moving time on.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Drains every queued Intent, and those for other classes are dropped for good: a
            // later opened() for them would not see them.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    return start(cls, i);
                }
            }
            assertTrue(cls.getSimpleName() + " was not opened", System.currentTimeMillis() < end);
            // Advances the main looper's clock 100 ms per round so delayed posts fire; the 5 ms
            // real sleep gives work on other threads time to post back between rounds.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From the Dashboard's add button: picks product, names the device, gives the Wi-Fi password. */
    void nameAndWifi(String product, String name, String password) {
        Activity dashboard = start(MainActivity.class, main);
        View add = dashboard.findViewById(R.id.ll_addnew_device); // shown while the account has no device
        RecyclerView tiles = dashboard.findViewById(R.id.rv_devicegroup);
        // Either the empty-account add view or a first tile appears, depending on whether the
        // account already has a device, as in the second round of
        // addsTwoCamerasOverBleOneAfterTheOther.
        TestLogin.idleUntil(() -> add.isShown() || tiles.getChildCount() > 0);
        // with one tile, the title bar's right icon adds a device
        tap(add.isShown() ? add : dashboard.findViewById(R.id.title_bar_dashboard).findViewById(R.id.v_actionbar_right));
        Activity products = opened(AddNewDevice.class);
        // Only product names containing "Beta", such as the doorbell in
        // addsDoorbellByItsQrCodeAndAccessPoint, need the hidden list unlocked first.
        if (product.contains("Beta")) {
            for (int tap = 0; tap < 6; tap++) { // the camera header unlocks the products under development
                tap(row(products.findViewById(R.id.recyclerview), app.getString(R.string.camera)).findViewById(R.id.tv_line_type));
            }
        }
        tap(row(products.findViewById(R.id.recyclerview), product).findViewById(R.id.card_view_slc));
        Activity naming = opened(Name_this_Device.class);
        ((EditText) naming.findViewById(R.id.et_create_camera_name)).setText(name);
        tap(naming.findViewById(R.id.bt_create));
        Activity wifi = opened(Turn_on_BT_wifi.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screen looks at Bluetooth and Wi-Fi once a second
        // After that second the SSID field holds the joined network, so only the password is
        // typed.
        assertEquals(HOME, ((EditText) wifi.findViewById(R.id.et_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_password)).setText(password);
        tap(wifi.findViewById(R.id.bt_next));
    }

    /** The success screen's Finish leads to the Dashboard, which lists the new device by its name. */
    void finishesOnDashboardWith(Activity done, String name) {
        tap(done.findViewById(R.id.bt_finish));
        // opened passes over any screens started on the way back to the Dashboard.
        RecyclerView list = opened(MainActivity.class).findViewById(R.id.rv_devicegroup);
        assertTrue(name + " is not listed", row(list, name) != null);
    }

    /** The row of list that shows text, once the list shows it, scrolled to as a user scrolls (null if not within 10 s). */
    static View row(RecyclerView list, String text) {
        // Each round idles the main looper so the adapter binds rows, checks the laid-out
        // children, then scrolls down half the list's height or, at the bottom, back to the top,
        // so a row above the start is found on the next sweep.
        long end = System.currentTimeMillis() + 10_000;
        do {
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
        } while (System.currentTimeMillis() < end);
        // Returns null rather than failing, so each caller asserts with its own message.
        return null;
    }

    /**
     * Depth-first over the view tree with an exact match: a TextView (an EditText too) counts only
     * if its whole text equals text.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addsCameraOverBle() {
        // The second argument is the qid that FakeCloud.ownerOf is asked about; the Camera is
        // built with HOME_PW, so the password the app hands it can be compared.
        Camera camera = new Camera("SN0451A1", "Q0451A01", "K0451A01KEY0", "0451", HOME, HOME_PW);
        nameAndWifi(app.getString(R.string.Select_product_bpi), "Garden", HOME_PW);
        Activity intro = opened(Device_Operate_intro.class);
        // Advertising starts before Next, so the device is there when BleConnectingActivity opens.
        camera.advertise(app, "Toucan camera");
        tap(intro.findViewById(R.id.bt_next));
        opened(BleConnectingActivity.class);
        Activity done = opened(Add_Device_sucess.class);
        // The password sent to the camera is the one typed on the Wi-Fi screen.
        assertEquals(HOME_PW, camera.givenPassword);
        // The cloud bound the camera to the signed-in account.
        assertEquals(FakeCloud.ownerOf("Q0451A01"), ServerApi.userId);
        finishesOnDashboardWith(done, "Garden");
    }

    @Test
    public void addsCameraByShowingItAQrCode() {
        Camera camera = new Camera("SN0452B1", "Q0452B01", "K0452B01", "0452", HOME, HOME_PW);
        nameAndWifi(app.getString(R.string.Select_product_bc), "Driveway", HOME_PW);
        tap(opened(Device_Operate_intro.class).findViewById(R.id.bt_next));
        ImageView code = opened(DeviceScanActivity.class).findViewById(R.id.qr_code);
        // The camera reads the QR code the app draws on screen; look returns true when it accepted
        // it, after which the app goes on to success.
        assertTrue(camera.look(((BitmapDrawable) code.getDrawable()).getBitmap()));
        Activity done = opened(Add_Device_sucess.class);
        assertEquals(FakeCloud.ownerOf("Q0452B01"), ServerApi.userId);
        finishesOnDashboardWith(done, "Driveway");
    }

    @Test
    public void addsDoorbellByItsQrCodeAndAccessPoint() {
        Camera doorbell = new Camera("SN0467C1", "Q0467C01", "K0467C01", "0467", HOME, HOME_PW);
        nameAndWifi(app.getString(R.string.Select_product_doorbell07_beta), "Front door", HOME_PW);
        Scan_Device_Operate_intro intro = opened(Scan_Device_Operate_intro.class);
        tap(intro.findViewById(R.id.bt_next));
        QR_Scanner_Lvd scanner = opened(QR_Scanner_Lvd.class);
        ((QRCodeView) scanner.findViewById(R.id.qrdecoderview)).showQRCode("SN0467C1");
        TestLogin.idleUntil(scanner::isFinishing);
        // Robolectric does not pass a finished screen's result to its caller by itself, so the
        // scanner's result is delivered to intro here.
        shadowOf(intro).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The second Next, now with the scanned code, leads to the access-point step.
        tap(intro.findViewById(R.id.bt_next));
        opened(APConnectingActivity.class);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the app asks to join the doorbell's access point
        doorbell.openAccessPoint(app);
        Activity done = opened(Add_Device_sucess.class);
        assertEquals(HOME_PW, doorbell.givenPassword);
        assertEquals(FakeCloud.ownerOf("Q0467C01"), ServerApi.userId);
        finishesOnDashboardWith(done, "Front door");
    }

    /** A device is added as when BLE, AP or the QR code found it: qid and Wi-Fi as the connecting screens send them. */
    Intent found(Class<? extends Activity> screen, String mode, String qid) {
        return new Intent(app, screen).putExtra("ssid", HOME).putExtra("pw", HOME_PW).putExtra("mode", mode)
                .putExtra("qid", qid).putExtra("deviceName", "Hall").putExtra("point", 5);
    }

    @Test
    public void setsTheTimeZoneOfTheNewDevice() {
        // Binds the device to the account first, as after a completed bind, so the test can start
        // at the screen that follows it.
        FakeCloud.bindDevice(TestLogin.EMAIL, "Q0461D01", "0461", "Hall");
        Activity zones = start(BlebindTimeZoneActivity.class, found(BlebindTimeZoneActivity.class, "0461", "Q0461D01"));
        tap(row(zones.findViewById(R.id.rv_time_zone), app.getString(R.string.timezone_pacific)));
        tap(zones.findViewById(R.id.tv_bottom_done));
        opened(Add_Device_sucess.class);
        // Choosing the Pacific row stores the zone name "America/Los_Angeles" in the device's area
        // settings.
        assertEquals("America/Los_Angeles", FakeCloud.setting("Q0461D01", VWPDeviceAreaInfo.class, "ZoneName"));
    }

    @Test
    public void afterAddingADoorbellShowsHowToPairTheChime() {
        FakeCloud.bindDevice(TestLogin.EMAIL, "Q0461E01", "0461", "Hall");
        Activity done = start(Add_Device_sucess.class, found(Add_Device_sucess.class, "0461", "Q0461E01"));
        TextView link = Shown.check(done.findViewById(R.id.tv_click));
        ((ClickableSpan) ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0]).onClick(link);
        Activity pairing = opened(ChimePairing.class);
        tap(pairing.findViewById(R.id.bt_done));
        // Done closes the pairing screen.
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void afterAddingAPanTiltCameraSetsWhereItLooksWhileSnoozing() {
        FakeCloud.bindDevice(TestLogin.EMAIL, "Q0481K01", "0481", "Hall");
        Activity done = start(Add_Device_sucess.class, found(Add_Device_sucess.class, "0481", "Q0481K01"));
        // For model "0481" the test expects Add another to lead first to the snooze setting
        // screen, whose Finish ends on the Dashboard.
        tap(done.findViewById(R.id.bt_addanother));
        tap(opened(WPTCSnoozeInitSetting.class).findViewById(R.id.bt_finish));
        assertTrue(row(opened(MainActivity.class).findViewById(R.id.rv_devicegroup), "Hall") != null);
    }

    @Test
    public void changesTheWifiOfACamera() {
        Camera camera = new Camera("SN0451F1", "Q0451F01", "K0451F01KEY0", "0451", HOME, HOME_PW);
        FakeCloud.bindDevice(TestLogin.EMAIL, "Q0451F01", "0451", "Garden");
        FakeCloud.setOnline("Q0451F01", false); // it lost its old network
        // isChangeWifi makes Turn_on_BT_wifi run the change-of-network flow for an existing
        // device, which ends on the success screen with the change message naming it.
        Intent change = new Intent(app, Turn_on_BT_wifi.class).putExtra("deviceName", "Garden").putExtra("mode", "0451")
                .putExtra("point", 5).putExtra("isChangeWifi", true);
        Activity wifi = start(Turn_on_BT_wifi.class, change);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) wifi.findViewById(R.id.et_password)).setText(HOME_PW);
        tap(wifi.findViewById(R.id.bt_next));
        Activity intro = opened(Device_Operate_intro.class);
        camera.advertise(app, "Toucan camera");
        tap(intro.findViewById(R.id.bt_next));
        opened(BleConnectingActivity.class);
        Activity done = opened(Add_Device_sucess.class);
        assertEquals(app.getString(R.string.change_device_wifi_success, "Garden"), ((TextView) done.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals(HOME_PW, camera.givenPassword);
    }

    // ------------------------------------------------------------------ rules and errors

    @Test
    public void aNameMustBeLettersDigitsAndSpacesUpTo20() {
        // Started with the extras the product list passes, so no Dashboard is needed.
        Activity naming = start(Name_this_Device.class, new Intent(app, Name_this_Device.class)
                .putExtra("mode", "0451").putExtra("modeName", "Camera").putExtra("point", 5));
        // The last name is 21 characters and has a "!"; each input must put the same warning on
        // screen.
        for (String bad : new String[]{"_cam", "cam-1", "  ", "A name much too long!"}) {
            ((EditText) naming.findViewById(R.id.et_create_camera_name)).setText(bad);
            tap(naming.findViewById(R.id.bt_create));
            assertEquals(app.getString(R.string.group_name_error), ((TextView) naming.findViewById(R.id.tv_warnmessage)).getText().toString());
        }
        // None of the four taps started another screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The BLE step as Turn_on_BT_wifi opens it, with the password the user typed. */
    Activity bleStep(String password) {
        // The Camera is always built with HOME_PW, so a password other than that one makes the BLE
        // step fail; the qid "Q0451G01" is the one aDeviceOfAnotherAccountEndsOnTheErrorScreen
        // binds to another account first.
        Activity intro = start(Device_Operate_intro.class, new Intent(app, Device_Operate_intro.class)
                .putExtra("ssid", HOME).putExtra("pw", password).putExtra("mode", "0451").putExtra("deviceName", "Garden").putExtra("point", 5));
        new Camera("SN0451G1", "Q0451G01", "K0451G01KEY0", "0451", HOME, HOME_PW).advertise(app, "Toucan camera");
        tap(intro.findViewById(R.id.bt_next));
        opened(BleConnectingActivity.class);
        return opened(Add_Device_Error.class);
    }

    static String message(Activity error) {
        return ((TextView) error.findViewById(R.id.tv_errormessage)).getText().toString();
    }

    @Test
    public void aWrongWifiPasswordEndsOnTheErrorScreen() {
        assertEquals(app.getString(R.string.fail_ble_message), message(bleStep("wrong-pass")));
        // A failed step leaves the camera unbound.
        assertEquals(null, FakeCloud.ownerOf("Q0451G01"));

        Camera doorbell = new Camera("SN0467H1", "Q0467H01", "K0467H01", "0467", HOME, HOME_PW);
        // putExtra on an existing key replaces it, so only pw and qkey differ from found; qkey is
        // the Camera's third argument.
        Intent ap = found(APConnectingActivity.class, "0467", "Q0467H01").putExtra("pw", "wrong-pass").putExtra("qkey", "K0467H01");
        start(APConnectingActivity.class, ap);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        doorbell.openAccessPoint(app);
        assertEquals(app.getString(R.string.fail_ap_message), message(opened(Add_Device_Error_Ap.class)));
        assertEquals(null, FakeCloud.ownerOf("Q0467H01"));
    }

    @Test
    public void aDeviceOfAnotherAccountEndsOnTheErrorScreen() {
        TestLogin.createAccount("other@example.com", "secret456");
        // Another account owns the camera before the BLE step runs.
        FakeCloud.bindDevice("other@example.com", "Q0451G01", "0451", "Theirs");
        assertEquals(app.getString(R.string.bind_camera_error_bingbyother), message(bleStep(HOME_PW)));

        Camera camera = new Camera("SN0452I1", "Q0452I01", "K0452I01", "0452", HOME, HOME_PW);
        FakeCloud.bindDevice("other@example.com", "Q0452I01", "0452", "Theirs");
        Activity scan = start(DeviceScanActivity.class, found(DeviceScanActivity.class, "0452", null));
        // look's return value is not asserted: the app's error screen is the check.
        camera.look(((BitmapDrawable) ((ImageView) scan.findViewById(R.id.qr_code)).getDrawable()).getBitmap());
        assertEquals(app.getString(R.string.bind_camera_error_bingbyother), message(opened(Add_Device_Error.class)));

        new Camera("SN0467J1", "Q0467J01", "K0467J01", "0467", HOME, HOME_PW);
        FakeCloud.bindDevice("other@example.com", "Q0467J01", "0467", "Theirs");
        Scan_Device_Operate_intro intro = start(Scan_Device_Operate_intro.class, found(Scan_Device_Operate_intro.class, "0467", null));
        tap(intro.findViewById(R.id.bt_next));
        QR_Scanner_Lvd scanner = opened(QR_Scanner_Lvd.class);
        ((QRCodeView) scanner.findViewById(R.id.qrdecoderview)).showQRCode("SN0467J1");
        TestLogin.idleUntil(scanner::isFinishing);
        shadowOf(intro).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // For the doorbell the error appears on the intro screen itself rather than on a separate
        // error screen.
        assertEquals(app.getString(R.string.bind_camera_error_bingbyother), ((TextView) intro.findViewById(R.id.tv_exception_des)).getText().toString());
        // Both devices stay with the other account.
        assertEquals(FakeCloud.ownerOf("Q0467J01"), FakeCloud.ownerOf("Q0452I01"));
    }

    @Test
    public void theQrScannerScansAgainWhenTheUserComesBackToIt() {
        new Camera("SN0467L1", "Q0467L01", "K0467L01", "0467", HOME, HOME_PW);
        Scan_Device_Operate_intro intro = start(Scan_Device_Operate_intro.class, found(Scan_Device_Operate_intro.class, "0467", null));
        tap(intro.findViewById(R.id.bt_next));
        QR_Scanner_Lvd scanner = opened(QR_Scanner_Lvd.class);
        // The last controller is the scanner's, as opened has just started it.
        screens.get(screens.size() - 1).pause().stop().restart().start().resume(); // the user looks at another app and comes back
        ((QRCodeView) scanner.findViewById(R.id.qrdecoderview)).showQRCode("SN0467L1");
        TestLogin.idleUntil(scanner::isFinishing);
        // The scanner finishes with result code 200 once the code is shown after the return.
        assertEquals(200, shadowOf(scanner).getResultCode());
    }

    // ------------------------------------------------------------------ two cameras, and a new Wi-Fi read back

    /** A user's tap on a control shown at a finger's size, after a while (ClickUtil drops quick ones). */
    static void userTaps(View v) {
        TestLogin.afterAPause();
        Shown.tap(v);
    }

    @Test
    public void addsTwoCamerasOverBleOneAfterTheOther() {
        // Each row holds qid, the third Camera argument and the name; in the second round the
        // Dashboard already has a tile, so nameAndWifi takes the title bar's add icon.
        String[][] cameras = {{"Q0451N01", "K0451N01KEY0", "Garden"}, {"Q0451N02", "K0451N02KEY0", "Garage"}};
        for (String[] c : cameras) {
            Camera camera = new Camera("SN" + c[0], c[0], c[1], "0451", HOME, HOME_PW);
            nameAndWifi(app.getString(R.string.Select_product_bpi), c[2], HOME_PW);
            Activity intro = opened(Device_Operate_intro.class);
            camera.advertise(app, "Toucan camera");
            tap(intro.findViewById(R.id.bt_next));
            opened(BleConnectingActivity.class);
            finishesOnDashboardWith(opened(Add_Device_sucess.class), c[2]);
            assertEquals(ServerApi.userId, FakeCloud.ownerOf(c[0]));
        }
    }

    /** The network screen of a camera: its settings, opened as its Dashboard tile opens them, then Network. */
    Activity networkScreen(String qid, String name) {
        // Built as a Dashboard tile passes its device: model "0451", online.
        com.cynevan.toucan.Object.Api_Response.Device d = new com.cynevan.toucan.Object.Api_Response.Device();
        d.setqId(qid);
        d.setDeviceModel("0451");
        d.setDeviceName(name);
        d.setOnline(1);
        Activity settings = start(com.cynevan.toucan.DoorBell.DeviceSettingsActivity.class,
                new Intent(app, com.cynevan.toucan.DoorBell.DeviceSettingsActivity.class).putExtra("device", d));
        // Lets the settings screen load before Network is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        userTaps(settings.findViewById(R.id.fl_camera_setting_net));
        return opened(com.cynevan.toucan.activity.NetWorkActivity.class);
    }

    @Test
    public void theNetworkScreenShowsTheWifiTheCameraWasMovedTo() {
        Camera camera = new Camera("SN0451M1", "Q0451M01", "K0451M01KEY0", "0451", HOME, HOME_PW);
        FakeCloud.bindDevice(TestLogin.EMAIL, "Q0451M01", "0451", "Garden");
        FakeCloud.setOnline("Q0451M01", false); // it lost its old network
        Activity network = networkScreen("Q0451M01", "Garden");
        userTaps(network.findViewById(R.id.fl_change_network));
        // The latest dialog's submit confirms the change of network.
        userTaps(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Activity wifi = opened(Turn_on_BT_wifi.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) wifi.findViewById(R.id.et_password)).setText(HOME_PW);
        userTaps(wifi.findViewById(R.id.bt_next));
        Activity intro = opened(Device_Operate_intro.class);
        camera.advertise(app, "Toucan camera");
        tap(intro.findViewById(R.id.bt_next)); // as above
        opened(BleConnectingActivity.class);
        userTaps(opened(Add_Device_sucess.class).findViewById(R.id.bt_finish));
        opened(MainActivity.class);

        Activity again = networkScreen("Q0451M01", "Garden");
        // Passes once the Network screen shows HOME as the camera's SSID after the change.
        TestLogin.idleUntil(() -> HOME.contentEquals(((TextView) again.findViewById(R.id.tv_ssid)).getText()));
    }
}
