/*
 * Stand-in for the native SmartConfig library (libSmartConfigSDK) behind the natives of
 * com.raltania.smartconfigapp.SmartConfigUtils, tests only (the class must be in Robolectric's
 * instrumentedPackages; this shadow stays outside that package): a session takes the call-up of Wi-Fi settings to the device at the
 * request's config host and port, and reports the device's answer through the session's callback
 * (meta type 2, status 200 when the device took the settings), on the main looper. Nothing goes
 * over a network: the device is a stand-in attached at that address (standin.devices.Camera on
 * its own access point); with none there the call-up times out (408).
 */
package standin.smartconfig;

import android.os.Handler;
import android.os.Looper;

import com.raltania.smartconfigapp.SmartConfigCallback;
import com.raltania.smartconfigapp.SmartConfigUtils;
import com.raltania.smartconfigapp.model.SLSmartConfigCallupRequestModel;
import com.raltania.smartconfigapp.model.SmartConfigCallBackModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(value = SmartConfigUtils.class, isInAndroidSdk = false)
public class ShadowSmartConfigUtils {

    /** A device that takes call-ups: answers the status code of the request. */
    public interface Device {
        int callup(SLSmartConfigCallupRequestModel request);
    }

    private static final Map<String, Device> devices = new HashMap<>();
    private static final Map<Long, SmartConfigCallback> sessions = new HashMap<>();
    private static long lastSession;

    /** The device answers call-ups sent to host:port. */
    public static synchronized void attach(String host, int port, Device device) {
        devices.put(host + ":" + port, device);
    }

    @Resetter
    public static synchronized void reset() {
        devices.clear();
        sessions.clear();
    }

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long SKYSmartConfigSDK_Create(Object objSDKContext, SmartConfigCallback callbackSDK, Object objCBData) {
        synchronized (ShadowSmartConfigUtils.class) {
            sessions.put(++lastSession, callbackSDK);
            return lastSession;
        }
    }

    @Implementation
    protected int SKYSmartConfigSDK_Callup(long lSession, Object objcbContext) {
        SmartConfigCallback callback;
        Device device;
        SLSmartConfigCallupRequestModel request = (SLSmartConfigCallupRequestModel) objcbContext;
        synchronized (ShadowSmartConfigUtils.class) {
            callback = sessions.get(lSession);
            device = devices.get(request.getConfigHost() + ":" + request.getConfigPort());
        }
        if (callback == null) {
            return -1;
        }
        SmartConfigCallBackModel answer = new SmartConfigCallBackModel();
        answer.setSkySmartConfigMetaType(2);
        answer.setSessionId(lSession);
        answer.setConfigName(request.getConfigName());
        answer.setStatusCode(device == null ? 408 : device.callup(request));
        answer.setStatusString(answer.getStatusCode() == 200 ? "OK" : "failed");
        new Handler(Looper.getMainLooper()).post(() -> callback.onStatus(answer));
        return 0;
    }

    @Implementation
    protected int SKYSmartConfigSDK_Hangup(long lSession, Object objCBUserData) {
        return 0;
    }

    @Implementation
    protected int SKYSmartConfigSDK_Destory(long lSession) {
        synchronized (ShadowSmartConfigUtils.class) {
            return sessions.remove(lSession) == null ? -1 : 0;
        }
    }
}
