/*
 * Stand-in for the Firebase Installations server, tests only (shadow of the served library's client
 * of that server): the library would register the phone's install and fetch its auth tokens over the
 * network from Google, which no run contacts. This server registers each install id it is given and
 * hands out made-up auth tokens; the push token itself comes from ShadowTokenService.
 */
package standin.push;

import com.google.firebase.installations.remote.FirebaseInstallationServiceClient;
import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseInstallationServiceClient.class)
public class ShadowInstallationsServer {

    /** An auth token lives a week, as the real server's do. */
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;

    @Implementation
    protected InstallationResponse createFirebaseInstallation(String apiKey, String fid, String projectID,
            String appId, String iidToken) {
        return InstallationResponse.builder()
                .setUri("projects/" + projectID + "/installations/" + fid)
                .setFid(fid)
                .setRefreshToken(ShadowTokenService.secret())
                .setAuthToken(authToken())
                .setResponseCode(InstallationResponse.ResponseCode.OK)
                .build();
    }

    @Implementation
    protected TokenResult generateAuthToken(String apiKey, String fid, String projectID, String refreshToken) {
        return authToken();
    }

    @Implementation
    protected void deleteFirebaseInstallation(String apiKey, String fid, String projectID, String refreshToken) {
    }

    private static TokenResult authToken() {
        return TokenResult.builder()
                .setToken(ShadowTokenService.secret())
                .setTokenExpirationTimestamp(TOKEN_SECONDS)
                .setResponseCode(TokenResult.ResponseCode.OK)
                .build();
    }
}
