/*
 * Stand-in for the web server a bulb runs on its own access point ("Toucan-" + its qId, reached as
 * http://mysimplelink.net, a name that resolves only on that network), in place of the calls of
 * com.cynevan.toucan.TiWifiConfig.NetworkUtil that go there. It answers only while the phone is
 * joined to the access point of the bulb near it (ShadowTiServerSocket.bulbNearby): its address,
 * the Wi-Fi profile it is given; told to move on, it leaves its access point and joins that Wi-Fi,
 * and answers "success" to the app's listener as after SmartConfig. Anywhere else there is no
 * answer. Its version page is ShadowBulbVersionPage. For a test class, with ShadowTiServerSocket:
 * @Config(shadows = {ShadowTiServerSocket.class, ShadowBulbAccessPoint.class,
 * ShadowBulbVersionPage.class}, instrumentedPackages = "com.cynevan.toucan.TiWifiConfig").
 */
package standin.lights;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cynevan.toucan.TiWifiConfig.DeviceVersion;
import com.cynevan.toucan.TiWifiConfig.SecurityType;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.net.InetAddress;

@Implements(className = "com.cynevan.toucan.TiWifiConfig.NetworkUtil", isInAndroidSdk = false)
public class ShadowBulbAccessPoint {

    private static volatile String profileSsid;

    @Resetter
    public static void reset() {
        profileSsid = null;
    }

    /** The phone is on the access point of the bulb near it. */
    static boolean reachable() {
        String qId = ShadowTiServerSocket.bulbQId();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = wifi.getConnectionInfo();
        return qId != null && connection != null && connection.getSSID().contains("Toucan-" + qId);
    }

    @Implementation
    protected static String getDeviceIp(String baseUrl) {
        return reachable() ? InetAddress.getLoopbackAddress().getHostAddress() : "";
    }

    @Implementation
    protected static boolean addProfile(String baseUrl, SecurityType securityType, String ssid, String password,
                                        String priority, DeviceVersion version) {
        if (!reachable()) {
            return false;
        }
        profileSsid = ssid;
        return true;
    }

    @Implementation
    protected static boolean moveStateMachineAfterProfileAddition(String baseUrl, String ssid, DeviceVersion version) {
        if (!reachable() || profileSsid == null || !profileSsid.equals(ssid)) {
            return false;
        }
        ShadowTiServerSocket.settingsGiven();
        return true;
    }
}
