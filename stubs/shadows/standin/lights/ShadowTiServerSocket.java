/*
 * Stand-in for a bulb waiting for its Wi-Fi settings, in place of the multicast listener
 * com.cynevan.toucan.TiWifiConfig.ServerSocket (224.0.0.5:9898, never opened here). A test
 * powers a bulb on near the phone (bulbNearby); once the app transmits the settings by TI
 * SmartConfig (SmartConfig.getTransmitting(), the stand-in in stubs/main), the bulb joins the
 * network, reaches the lights server (LightsServer.setBulbLive) and answers "success" as the real
 * bulb does to that listener; the same once it got them over its own access point
 * (ShadowBulbAccessPoint). With no bulb near, the listener hears nothing.
 * For a test class: @Config(shadows = ShadowTiServerSocket.class,
 * instrumentedPackages = "com.cynevan.toucan.TiWifiConfig").
 */
package standin.lights;

import android.os.Handler;
import android.os.Message;

import com.cynevan.toucan.TiWifiConfig.SmartConfigSDK;
import com.integrity_project.smartconfiglib.SmartConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.cynevan.toucan.TiWifiConfig.ServerSocket", isInAndroidSdk = false)
public class ShadowTiServerSocket {

    private static volatile LightsServer server;
    private static volatile String bulbQId;
    private static volatile boolean settingsGiven;

    @RealObject
    private Object realSocket;
    private Handler handler;

    /**
     * A bulb (made with server.addBulb) is powered on near the phone, waiting for Wi-Fi settings.
     * With lightsServer null it joins the Wi-Fi but never reaches the lights server.
     */
    public static void bulbNearby(LightsServer lightsServer, String qId) {
        server = lightsServer;
        bulbQId = qId;
    }

    /** The qId of the bulb near the phone, or null. */
    static String bulbQId() {
        return bulbQId;
    }

    /** The bulb near the phone got its Wi-Fi settings over its own access point. */
    static void settingsGiven() {
        settingsGiven = true;
    }

    @Resetter
    public static void reset() {
        server = null;
        bulbQId = null;
        settingsGiven = false;
    }

    @Implementation
    protected void __constructor__(Handler handler, String broadCast, int broadPort) {
        this.handler = handler;
    }

    /**
     * Listens until the app stops listening (listenBroadcast), the bulb has answered, or the two
     * minutes after which the app has long given up.
     */
    @Implementation
    protected void run() {
        long end = System.currentTimeMillis() + 120_000;
        while (!stopped() && System.currentTimeMillis() < end) {
            LightsServer lights = server;
            String qId = bulbQId;
            if (qId != null && (SmartConfig.getTransmitting() != null || settingsGiven)) {
                if (lights != null) {
                    lights.setBulbLive(qId, true);
                }
                ReflectionHelpers.setField(realSocket, "listenBroadcast", true);
                Message message = new Message();
                message.what = SmartConfigSDK.RECEIVE_COMMOND;
                message.obj = "success";
                handler.sendMessage(message);
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean stopped() {
        return ReflectionHelpers.<Boolean>getField(realSocket, "listenBroadcast");
    }
}
