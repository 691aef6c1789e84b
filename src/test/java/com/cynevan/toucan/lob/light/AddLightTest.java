package com.cynevan.toucan.lob.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.List;

import standin.lights.LightsServer;
import standin.lights.ShadowTiServerSocket;

/** Adding a bulb: a group for it, the Wi-Fi it is to join, its code scanned, the settings handed to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTiServerSocket.class, instrumentedPackages = "com.cynevan.toucan.TiWifiConfig")
public class AddLightTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private LightsServer lights;

    @Before
    public void setUp() throws Exception {
        lights = Lights.signInAndStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the phone is on the home Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(connection);
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
    }

    @After
    public void tearDown() {
        lights.stop();
    }

    @Test
    public void addsABulbToANewGroup() {
        lights.addBulb("B0000001", "K0000001", "1.0.0", 80);
        ShadowTiServerSocket.bulbNearby(lights, "B0000001");

        Activity group = Robolectric.buildActivity(Create_New_Group.class, new Intent(app, Create_New_Group.class)).setup().get();
        ((EditText) group.findViewById(R.id.et_create_group_name)).setText("Kitchen");
        group.findViewById(R.id.bt_create).performClick();
        Activity wifi = Lights.next(group);
        wifi.findViewById(R.id.bt_next).performClick();
        Activity password = Lights.next(wifi);
        assertEquals("Home", ((EditText) password.findViewById(R.id.et_ssid)).getText().toString());
        ((EditText) password.findViewById(R.id.et_password)).setText("home-pass");
        password.findViewById(R.id.bt_next).performClick();
        Activity intro = Lights.next(password);
        intro.findViewById(R.id.bt_scan).performClick();
        Activity scanner = Lights.next(intro);
        ((QRCodeView) scanner.findViewById(R.id.qrdecoderview)).showQRCode("B0000001K0000001V0100");
        TestLogin.idleUntil(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        Activity connect = Lights.next(scanner);
        connect.findViewById(R.id.bt_next).performClick();
        TestLogin.idleUntil(() -> shadowOf(connect).peekNextStartedActivityForResult() != null);
        Activity success = Lights.next(connect);

        assertEquals(Add_Device_sucess.class, success.getClass());
        assertEquals(View.VISIBLE, success.findViewById(R.id.bt_addanother).getVisibility());
        List<LightsServer.Bulb> linked = lights.bulbsOf(ServerApi.userId);
        assertEquals(1, linked.size());
        assertEquals("Kitchen", linked.get(0).getGroupName());
        assertTrue(linked.get(0).isLive());
    }

    @Test
    public void choosesAGroupOfTheAccountOrANewOne() throws Exception {
        String groupId = Lights.linkedBulb(lights, "B0000001", "K0000001", "Kitchen");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        TestLogin.idleUntil(() -> Lights.withText(main.findViewById(R.id.rv_devicegroup), "Kitchen") != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }
        main.findViewById(R.id.ll_addnew_device).performClick();
        Intent addDevice = shadowOf(main).getNextStartedActivity();
        Intent choose = new Intent(app, Add_Device_To_Group.class).putExtras(addDevice);

        Activity groups = Robolectric.buildActivity(Add_Device_To_Group.class, choose).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        Lights.withText(list, "Kitchen").findViewById(R.id.bt_group_name).performClick();
        Intent wifi = shadowOf(groups).getNextStartedActivity();
        assertEquals(Turn_on_wifi.class.getName(), wifi.getComponent().getClassName());
        assertFalse(wifi.getBooleanExtra("create_new", true));
        assertEquals(groupId, wifi.getStringExtra("groupId"));

        groups.findViewById(R.id.ll_creategroup).performClick();
        assertEquals(Create_New_Group.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
    }
}
