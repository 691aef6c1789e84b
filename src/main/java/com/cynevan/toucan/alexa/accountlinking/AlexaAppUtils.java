package com.cynevan.toucan.alexa.accountlinking;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The addresses of the current Alexa account linking, as the cloud gave them
 * (userRequestAlexeUrl): the Alexa app's link page, the Login with Amazon page used when the
 * Alexa app is absent, and the redirect address that brings the auth code back to the app.
 */
public class AlexaAppUtils {
    /** Query parameter of the redirect address that carries the Amazon auth code. */
    public static final String authCodeKey = "code";
    /** Query parameter of the Login with Amazon address that names the redirect address. */
    public static final String redirectUriKey = "redirect_uri";

    private static final AlexaAppUtils INSTANCE = new AlexaAppUtils();

    public String alexaURL;
    public String lwaURL;
    public String redirectUri;

    private AlexaAppUtils() {
    }

    public static AlexaAppUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The decoded query parameters of url ("a=1&b=2" after "?"); empty without a query, null
     * without a url.
     */
    public static Map getQueryParams(String url) {
        if (url == null) {
            return null;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            String[] urlParts = url.split("\\?", 2);
            if (urlParts.length > 1) {
                for (String param : urlParts[1].split("&")) {
                    String[] pair = param.split("=", 2);
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }
                    params.put(key, value);
                }
            }
            return params;
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
    }
}
