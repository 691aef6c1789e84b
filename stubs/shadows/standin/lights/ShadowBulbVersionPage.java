/*
 * Stand-in for the version page of a bulb's access point web server
 * (http://mysimplelink.net/param_product_version.txt), in place of
 * com.cynevan.toucan.TiWifiConfig.SmartConfigSDK.getVersion1 which fetches it: "R2.0" while the
 * phone is on the access point of the bulb near it (see ShadowBulbAccessPoint), otherwise no
 * answer (null) after a moment, as when the name does not resolve.
 */
package standin.lights;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.cynevan.toucan.TiWifiConfig.SmartConfigSDK", isInAndroidSdk = false)
public class ShadowBulbVersionPage {

    @Implementation
    protected String getVersion1(String url) {
        if (ShadowBulbAccessPoint.reachable()) {
            return "R2.0";
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
