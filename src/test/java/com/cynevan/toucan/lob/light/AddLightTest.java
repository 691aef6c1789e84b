/*
 * Robolectric tests that walk the app's bulb-adding screens one at a time. Each test builds a
 * screen, taps it through Shown.tap, and takes the screen it started with Lights.next, because
 * Robolectric records started activities but does not launch them. setUp signs in, starts a
 * LightsServer, grants camera and location, and puts the phone on a Wi-Fi named "Home"; tearDown
 * stops that server. Each test sets with ShadowTiServerSocket.bulbNearby whether the shadowed bulb
 * reaches the server, and the failure tests stop the server mid-flow to reach the error screens.
 * Two helpers advance the main looper while the connect screen waits.
 */
package com.cynevan.toucan.lob.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Device.add.Add_Device_To_Group;
import com.cynevan.toucan.Device.add.Add_Device_sucess;
import com.cynevan.toucan.Device.add.Create_New_Group;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.lob.Lights;
import com.cynevan.toucan.lob.Turn_on_wifi;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.lights.LightsServer;
import standin.lights.ShadowBulbAccessPoint;
import standin.lights.ShadowBulbVersionPage;
import standin.lights.ShadowTiServerSocket;

/** Adding a bulb: a group for it, the Wi-Fi it is to join, its code scanned, the settings handed to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {ShadowTiServerSocket.class, ShadowBulbAccessPoint.class, ShadowBulbVersionPage.class},
        instrumentedPackages = "com.cynevan.toucan.TiWifiConfig")
public class AddLightTest {

    // Application context used by every test for system services, intents and string lookups.
    private final Context app = RuntimeEnvironment.getApplication();
    // Server the app talks to during a test; setUp takes a new one and tearDown stops it.
    private LightsServer lights;

    @Before
    public void setUp() throws Exception {
        // Runs first: later assertions read this account's bulbs from the server through
        // ServerApi.userId.
        lights = Lights.signInAndStart();
        // Granting the camera and both location permissions up front keeps the scanner and Wi-Fi
        // screens from stopping on a permission request; the camera test takes the camera grant
        // back to check that path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the phone is on the home Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ConnectivityManager now reports an active Wi-Fi network in the CONNECTED state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        // "Home" is the SSID the password screen is expected to prefill, as the two full-flow
        // tests assert.
        shadowOf(connection).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(connection);
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        // A WPA2-PSK capability marks the scanned "Home" network as protected, in line with the
        // password typed later.
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // This is the only network in the scan results.
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
    }

    @After
    public void tearDown() {
        // Stops the server from setUp; tests that stopped it themselves also end here.
        lights.stop();
    }

    @Test
    public void addsABulbToANewGroup() {
        // The bulb is registered on the server but not yet linked to the account; the refusal test
        // checks that the account's list stays empty. Version "1.0.0" and 80 are passed as given.
        lights.addBulb("B0000001", "K0000001", "1.0.0", 80);
        // With the server passed in, the shadowed bulb reaches it after SmartConfig; tests that
        // pass null leave the bulb unable to reach the server.
        ShadowTiServerSocket.bulbNearby(lights, "B0000001");

        Activity group = Robolectric.buildActivity(Create_New_Group.class, new Intent(app, Create_New_Group.class)).setup().get();
        ((EditText) group.findViewById(R.id.et_create_group_name)).setText("Kitchen");
        // No group exists on the server yet: the name "Kitchen" goes on to the next screens and is
        // checked on the linked bulb at the end.
        Shown.tap(group.findViewById(R.id.bt_create));
        Activity wifi = Lights.next(group);
        Shown.tap(wifi.findViewById(R.id.bt_next));
        Activity password = Lights.next(wifi);
        // Prefilled from the connection info set in setUp.
        assertEquals("Home", ((EditText) password.findViewById(R.id.et_ssid)).getText().toString());
        ((EditText) password.findViewById(R.id.et_password)).setText("home-pass");
        Shown.tap(password.findViewById(R.id.bt_next));
        Activity intro = Lights.next(password);
        Shown.tap(intro.findViewById(R.id.bt_scan));
        Activity scanner = Lights.next(intro);
        ((QRCodeView) scanner.findViewById(R.id.qrdecoderview)).showQRCode("B0000001K0000001V0100");
        // The scanner checks the code before it moves on, so the test idles until it has started
        // the connect screen for a result.
        TestLogin.idleUntil(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        Activity connect = Lights.next(scanner);
        Shown.tap(connect.findViewById(R.id.bt_next));
        // Tapping next starts SmartConfig; the wait ends once the connect screen has started the
        // success screen.
        TestLogin.idleUntil(() -> shadowOf(connect).peekNextStartedActivityForResult() != null);
        Activity success = Lights.next(connect);

        assertEquals(Add_Device_sucess.class, success.getClass());
        Shown.check(success.findViewById(R.id.bt_addanother));
        // Exactly one bulb is now linked to the account, it sits in the group named on the first
        // screen, and the server reports it live.
        List<LightsServer.Bulb> linked = lights.bulbsOf(ServerApi.userId);
        assertEquals(1, linked.size());
        assertEquals("Kitchen", linked.get(0).getGroupName());
        assertTrue(linked.get(0).isLive());
    }

    @Test
    public void choosesAGroupOfTheAccountOrANewOne() throws Exception {
        // Links a bulb in a group "Kitchen" so the main screen shows one group tile; the returned
        // id is the one the group list must pass on.
        String groupId = Lights.linkedBulb(lights, "B0000001", "K0000001", "Kitchen");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        TestLogin.idleUntil(() -> Lights.withText(main.findViewById(R.id.rv_devicegroup), "Kitchen") != null);
        // Drains the intents the main screen started by itself, so the getNextStartedActivity
        // below returns the one the tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }
        // with one tile, the title bar's right icon adds a device
        Shown.tap(main.findViewById(R.id.title_bar_dashboard).findViewById(R.id.v_actionbar_right));
        Intent addDevice = shadowOf(main).getNextStartedActivity();
        // The recorded intent is not launched, so its extras are copied onto an explicit intent
        // for Add_Device_To_Group.
        Intent choose = new Intent(app, Add_Device_To_Group.class).putExtras(addDevice);

        Activity groups = Robolectric.buildActivity(Add_Device_To_Group.class, choose).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        Shown.tap(Lights.withText(list, "Kitchen").findViewById(R.id.bt_group_name));
        Intent wifi = shadowOf(groups).getNextStartedActivity();
        assertEquals(Turn_on_wifi.class.getName(), wifi.getComponent().getClassName());
        // The default true makes the assertion fail both when the extra is missing and when it is
        // true.
        assertFalse(wifi.getBooleanExtra("create_new", true));
        assertEquals(groupId, wifi.getStringExtra("groupId"));

        // The create-group row leads to Create_New_Group instead of to the Wi-Fi step.
        Shown.tap(groups.findViewById(R.id.ll_creategroup));
        assertEquals(Create_New_Group.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesACodeThatIsNoBulbOfTheAccount() {
        // This bulb exists, so the first code names a real bulb and only its key is wrong.
        lights.addBulb("B0000001", "K0000001", "1.0.0", 80);
        Intent fromIntro = new Intent(app, QR_Scanner.class).putExtra("create_new", true)
                .putExtra("groupName", "Kitchen").putExtra("ssid", "Home").putExtra("pw", "home-pass");
        // One code with a known id and a wrong key, and one that is not a bulb code at all; both
        // must end on the scan-error screen.
        for (String code : new String[] {"B0000001WRONGKEYV0100", "not a bulb"}) {
            // A new scanner for each code, built from the intent the intro screen would send.
            Activity scanner = Robolectric.buildActivity(QR_Scanner.class, fromIntro).setup().get();
            ((QRCodeView) scanner.findViewById(R.id.qrdecoderview)).showQRCode(code);
            TestLogin.idleUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
            Activity error = Lights.next(scanner);
            assertEquals(Add_Light_Error.class, error.getClass());
            assertEquals(app.getString(R.string.scan_error), ((TextView) error.findViewById(R.id.tv_errortitle)).getText().toString());
        }
        // Neither code linked a bulb to the account.
        assertTrue(lights.bulbsOf(ServerApi.userId).isEmpty());
    }

    @Test
    public void asksNoMoreForTheCameraOnceItIsRefusedForGood() {
        // Overrides the grant from setUp, so the scanner must ask for the camera when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Intent fromIntro = new Intent(app, QR_Scanner.class).putExtra("create_new", true)
                .putExtra("groupName", "Kitchen").putExtra("ssid", "Home").putExtra("pw", "home-pass");
        QR_Scanner scanner = Robolectric.buildActivity(QR_Scanner.class, fromIntro).setup().get();
        // The request made during setup; its code and permissions are sent back below with a
        // denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertNotNull(asked);
        // "don't ask again": the phone answers every further request at once with a refusal
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The same request object means the screen made no new request after the refusal.
        assertSame(asked, shadowOf(scanner).getLastRequestedPermission());
    }

    /** The bulb took the settings, but the phone reaches no server: the wait ends on the error screen. */
    @Test
    public void showsTheErrorWhenNoServerAnswersAfterSmartConfig() {
        // The bulb takes the Wi-Fi settings but reaches no server.
        ShadowTiServerSocket.bulbNearby(null, "B0000001");
        // With the server stopped, the app's own checks for the bulb also go unanswered.
        lights.stop(); // no network
        // These are the extras the scanner passes on: the group to create, the bulb's id and key,
        // and the Wi-Fi name and password.
        Intent fromScanner = new Intent(app, Connect_Light_Device.class).putExtra("create_new", true)
                .putExtra("groupName", "Kitchen").putExtra("qId", "B0000001").putExtra("qkey", "K0000001")
                .putExtra("ssid", "Home").putExtra("pw", "home-pass");
        Activity connect = Robolectric.buildActivity(Connect_Light_Device.class, fromScanner).setup().get();
        Shown.tap(connect.findViewById(R.id.bt_next));
        // Runs the connect screen's waiting until it starts the error screen.
        pollUntilTheNextScreen(connect);

        Activity error = Lights.next(connect);
        assertEquals(app.getString(R.string.connection_error), ((TextView) error.findViewById(R.id.tv_errortitle)).getText().toString());
    }

    /** The connect screen over the bulb's access point came back, the phone still on that access point. */
    @Test
    public void leavesTheAccessPointStepWhenTheConnectScreenComesBack() {
        WifiInfo bulbAccessPoint = ShadowWifiInfo.newInstance();
        // The phone is now joined to the bulb's own access point instead of "Home".
        shadowOf(bulbAccessPoint).setSSID("Toucan-B0000001");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(bulbAccessPoint);
        Intent fromGuide = new Intent(app, Link_change_wifi_ssid_ap.class).putExtra("create_new", true)
                .putExtra("groupName", "Kitchen").putExtra("qId", "B0000001").putExtra("qkey", "K0000001")
                .putExtra("ssid", "Home").putExtra("pw", "home-pass");
        ActivityController<Link_change_wifi_ssid_ap> join = Robolectric.buildActivity(Link_change_wifi_ssid_ap.class, fromGuide).setup();
        // The phone is already on the access point, so setup at once starts the connect screen for
        // a result.
        Intent connect = shadowOf(join.get()).getNextStartedActivityForResult().intent;
        assertEquals(Connect_Light_Device.class.getName(), connect.getComponent().getClassName());
        // Paused as when the connect screen covers it; the cancelled result then comes back.
        join.pause();
        shadowOf(join.get()).receiveResult(connect, Activity.RESULT_CANCELED, null);

        // A cancelled connect screen ends the access-point step instead of starting the connect
        // screen again.
        assertTrue(join.get().isFinishing());
    }

    @Test
    public void addsABulbOverItsAccessPointWhenTheServerDoesNotSeeItAfterSmartConfig() throws Exception {
        // An existing group holding bulb B0000009 gives the group id the new bulb must join.
        String groupId = Lights.linkedBulb(lights, "B0000009", "K0000009", "Kitchen");
        lights.addBulb("B0000001", "K0000001", "1.0.0", 80);
        // Only the phone's SmartConfig reaches the bulb; the bulb does not reach the server.
        ShadowTiServerSocket.bulbNearby(null, "B0000001");
        Intent fromScanner = new Intent(app, Connect_Light_Device.class).putExtra("create_new", false)
                .putExtra("groupId", groupId).putExtra("qId", "B0000001").putExtra("qkey", "K0000001")
                .putExtra("ssid", "Home").putExtra("pw", "home-pass");
        Activity connect = Robolectric.buildActivity(Connect_Light_Device.class, fromScanner).setup().get();
        Shown.tap(connect.findViewById(R.id.bt_next));
        pollUntilTheNextScreen(connect);
        Activity error = Lights.next(connect);
        assertEquals(app.getString(R.string.connection_error), ((TextView) error.findViewById(R.id.tv_errortitle)).getText().toString());

        // From the connection error, next leads back through the password screen and on to the
        // access-point route.
        Shown.tap(error.findViewById(R.id.bt_next));
        Activity password = Lights.next(error);
        assertEquals("Home", ((EditText) password.findViewById(R.id.et_ssid)).getText().toString());
        Shown.tap(password.findViewById(R.id.bt_next));
        Activity guide = Lights.next(password);
        Shown.tap(guide.findViewById(R.id.bt_next));
        ActivityController<Link_change_wifi_ssid_ap> join = Robolectric.buildActivity(Link_change_wifi_ssid_ap.class,
                shadowOf(guide).getNextStartedActivityForResult().intent).setup();
        Shown.tap(join.get().findViewById(R.id.bt_next));
        // The join screen sends the user to the system Wi-Fi settings to pick the bulb's access
        // point.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(join.get()).getNextStartedActivity().getAction());
        WifiInfo bulbAccessPoint = ShadowWifiInfo.newInstance();
        shadowOf(bulbAccessPoint).setSSID("Toucan-B0000001");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(bulbAccessPoint);
        // Switching the connection to the access point, then pausing and resuming, mimics coming
        // back from Wi-Fi settings; on resume the screen finds the access point and starts
        // connecting.
        join.pause().resume();

        Intent viaAccessPoint = shadowOf(join.get()).getNextStartedActivity();
        // Robolectric records these starts in two lists; draining the for-result list keeps later
        // peeks from seeing them again.
        while (shadowOf(join.get()).getNextStartedActivityForResult() != null) {
            // the same starts, as the list of screens started for a result has them
        }
        assertEquals(Connect_Light_Device.class.getName(), viaAccessPoint.getComponent().getClassName());
        // The default false makes the assertion fail when the extra is missing.
        assertTrue(viaAccessPoint.getBooleanExtra("isap", false));
        // Only B0000009 is linked so far; the failed attempt linked nothing.
        assertEquals(1, lights.bulbsOf(ServerApi.userId).size());

        ShadowTiServerSocket.bulbNearby(lights, "B0000001"); // this time it reaches the server
        Activity connectAgain = Robolectric.buildActivity(Connect_Light_Device.class, viaAccessPoint).setup().get();
        // Built with isap set, the connect screen goes ahead with no tap.
        TestLogin.idleUntil(() -> shadowOf(connectAgain).peekNextStartedActivityForResult() != null);
        Activity success = Lights.next(connectAgain);
        assertEquals(Add_Device_sucess.class, success.getClass());
        List<LightsServer.Bulb> linked = lights.bulbsOf(ServerApi.userId);
        assertEquals(2, linked.size());
        // The new bulb is the second entry, and it joined the existing group instead of a new one.
        assertEquals(groupId, linked.get(1).getGroupId());
    }

    /** The server saw the bulb come online, then went out of reach before the bulb was linked to its group. */
    @Test
    public void showsTheErrorWhenTheServerIsLostBeforeTheBulbIsLinked() throws Exception {
        // The group already exists, so after the bulb is seen the app links it to this group
        // instead of making a new one.
        String groupId = Lights.linkedBulb(lights, "B0000009", "K0000009", "Kitchen");
        Activity error = loseTheServerOnceItSeesTheBulb(new Intent(app, Connect_Light_Device.class)
                .putExtra("create_new", false).putExtra("groupId", groupId));
        assertEquals(Add_Light_Error.class, error.getClass());
        // The title this test expects; the new-group path expects "Connect error4".
        assertEquals("Connect error3", ((TextView) error.findViewById(R.id.tv_errortitle)).getText().toString());
    }

    /** The server saw the bulb come online, then went out of reach before the new group was made. */
    @Test
    public void showsTheErrorWhenTheServerIsLostBeforeTheNewGroupIsMade() throws Exception {
        Activity error = loseTheServerOnceItSeesTheBulb(new Intent(app, Connect_Light_Device.class)
                .putExtra("create_new", true).putExtra("groupName", "Kitchen"));
        assertEquals(Add_Light_Error.class, error.getClass());
        assertEquals("Connect error4", ((TextView) error.findViewById(R.id.tv_errortitle)).getText().toString());
    }

    /**
     * SmartConfig on the connect screen that toConnect opens; the lights server stops once the app
     * holds its answer that the bulb is live, before the app handles it. The screen started next.
     */
    private Activity loseTheServerOnceItSeesTheBulb(Intent toConnect) throws InterruptedException {
        // The bulb is registered and reaches the server, so the liveness check gets an answer.
        lights.addBulb("B0000001", "K0000001", "1.0.0", 80);
        ShadowTiServerSocket.bulbNearby(lights, "B0000001");
        Activity connect = Robolectric.buildActivity(Connect_Light_Device.class, toConnect.putExtra("qId", "B0000001")
                .putExtra("qkey", "K0000001").putExtra("ssid", "Home").putExtra("pw", "home-pass")).setup().get();
        Shown.tap(connect.findViewById(R.id.bt_next));
        // the bulb's "success" handled: the screen turned to the server step and asked whether the bulb is live
        TestLogin.idleUntil(() -> connect.findViewById(R.id.iv_barcode).getVisibility() == View.GONE);
        // The server path of the liveness request for this bulb.
        String isLive = String.format(ServerApi.isLiveDevice, "B0000001");
        // Up to 2000 rounds of 5 ms, about 10 s of real time. The loop ends once the server has
        // received that request and the main looper has pending work, so the answer is queued but
        // not yet handled; stopping the server at that point makes the app's next server call
        // fail.
        for (int i = 0; i < 2000 && (lights.received().stream().noneMatch(r -> r.path.equals(isLive))
                || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(5); // the main looper is not run here: the answer waits on it
        }
        lights.stop();
        // The failed call ends on the next screen, which is returned.
        TestLogin.idleUntil(() -> shadowOf(connect).peekNextStartedActivity() != null);
        return Lights.next(connect);
    }

    /** Lets the connect screen's 3-second liveness polls run until it starts its next screen. */
    private static void pollUntilTheNextScreen(Activity connect) {
        // At most 200 rounds, each advancing the main looper clock 3 s, so the connect screen gets
        // up to 600 s of its own time to start its next screen.
        for (int i = 0; i < 200 && shadowOf(connect).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Runs TestLogin.idle after each step so the work that step set off can finish before
            // the next check.
            TestLogin.idle();
        }
    }
}
