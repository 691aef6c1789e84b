/*
 * Stand-in for the push token service, tests only (shadow of the Play services link that
 * firebase-messaging asks for the phone's push token): on a phone, Google Play services and the
 * messaging servers behind it issue the token; here neither exists and no run contacts Google.
 * This service issues one token per install (the install id that Firebase Installations gave the
 * app, see ShadowInstallationsServer) and keeps it until the install deletes it or the service
 * replaces it (newToken). Firebase's own code around it stays: it keeps the token, asks again when
 * it is due, and hands a token it has not seen before to the app's messaging service (onNewToken).
 * Each test (a new application) is a new phone: the service starts it with no token.
 */
package standin.push;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Implements(Rpc.class)
public class ShadowTokenService {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Install id -> its token. */
    private static final Map<String, String> tokens = new HashMap<>();
    /** The install that last asked: the phone's. */
    private static String install;
    private static Object application;

    /** A request of firebase-messaging: the token of an install ("delete": give it up). */
    @Implementation
    protected Task<Bundle> send(Bundle request) {
        Bundle answer = new Bundle();
        synchronized (tokens) {
            newPhone();
            String id = request.getString("appid");
            install = id;
            if ("1".equals(request.getString("delete")) && request.getString("gcm.topic") == null) {
                tokens.remove(id);
                answer.putString("unregistered", id);
            } else {
                answer.putString("registration_id", tokens.computeIfAbsent(id, ShadowTokenService::issue));
            }
        }
        return Tasks.forResult(answer);
    }

    /**
     * Puts Google Play services on the phone, as firebase-messaging looks for it before it asks for
     * a token (the package, holding the permission that lets it deliver pushes). For a test, before
     * Firebase starts.
     */
    public static void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 221215000;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /** The token the service holds for the phone's install; null before the app asked for one. */
    public static String token() {
        synchronized (tokens) {
            newPhone();
            return install == null ? null : tokens.get(install);
        }
    }

    /**
     * The service replaces the token of the phone's install (it revoked the old one): Firebase gives
     * the old one up and gets a new one, which it hands to the app's messaging service as on a phone
     * (there at its next token check, here at once).
     */
    public static void newToken() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.deleteToken().addOnSuccessListener(gone -> messaging.getToken());
    }

    private static void newPhone() {
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            tokens.clear();
            install = null;
        }
    }

    /** A token of the form the messaging servers give: the install id and a secret part. */
    private static String issue(String installId) {
        return installId + ":APA91b" + secret();
    }

    static String secret() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.US, "%02x", x));
        }
        return sb.toString();
    }
}
