/*
 * Loads the fallback linking page stored in AlexaAppUtils.lwaURL in a full-screen WebView and
 * watches its navigation for the redirectUri that FirstFragment stored. When a navigated URL
 * contains that redirect URI, its query is parsed: a code is posted as an AlexaLinkEvent,
 * otherwise an empty event is posted, and the activity then finishes. A VIEW intent delivered to a
 * running instance is handled the same way as in AlexaLinkActivity. getQueryParams turns a URL's
 * query string into a key-value map.
 */
package com.cynevan.toucan.alexa.accountlinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynevan.toucan.EventBus.AlexaLinkEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.SimpleTitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebViewAlexaLinkActivity extends Activity {
    WebView mWebview;
    SimpleTitleView title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebview = (WebView) findViewById(R.id.vb_show);
        title_bar = findViewById(R.id.title_bar);
        // Hides the layout's title bar so the page fills the screen.
        title_bar.setVisibility(View.GONE);

        initWebview();
    }

    private void initWebview() {
        // lwaURL is set only after FirstFragment's URL request succeeds; while it is still null,
        // nothing is loaded.
        if (AlexaAppUtils.getInstance().lwaURL != null) {
            mWebview.loadUrl(AlexaAppUtils.getInstance().lwaURL);
        }
        WebSettings localWebSettings = mWebview.getSettings();
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setSupportZoom(true);

        //支持JavaScript
        localWebSettings.setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                LogUtil.e("网页端的url:",s);
                // On a redirect, returning false lets the WebView go on with that URL itself, and
                // finish() ends the activity once the query has been read.
                if (s.contains(AlexaAppUtils.getInstance().redirectUri)) {
                    LogUtil.e("AlexaAppUtils.getInstance().redirectUri",AlexaAppUtils.getInstance().redirectUri);
                    Map maps = AlexaAppUtils.getQueryParams(s);
                    if (maps != null){
                        // For example, ".../cb?code=abc&state=xyz" posts "abc"; a redirect without
                        // a code posts an empty code, which FirstFragment ignores.
                        if (maps.containsKey(AlexaAppUtils.authCodeKey)) {
                            EventBus.getDefault().post(new AlexaLinkEvent((String) maps.get(AlexaAppUtils.authCodeKey)));
                        } else {
                            maps.containsKey("error_description");
                            EventBus.getDefault().post(new AlexaLinkEvent(""));
                        }
                        finish();
                    }
                    return false;
                }
                // Loads every other URL in this same WebView; returning true tells the WebView
                // that this code has handled it, so no outside browser opens.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                // Stops the page load only for a resource request to the redirect URI that carries
                // a code; this callback posts no event.
                if (s.contains(AlexaAppUtils.getInstance().redirectUri)) {
                    Map maps = AlexaAppUtils.getQueryParams(s);
                    if (maps != null && maps.containsKey(AlexaAppUtils.authCodeKey)) {
                        webView.stopLoading();
                    } else {
                        super.onLoadResource(webView, s);
                    }
                } else {
                    super.onLoadResource(webView, s);
                }
            }
        });
    }

    /**
     * Splits on '?' and keeps only the text after the first one, then splits on '&' and '=' and
     * URL-decodes each part as UTF-8. For example, "x?code=a%2Fb&flag" yields code="a/b" and
     * flag=""; a pair "k=v=w" keeps only "v"; a URL without '?' gives an empty map; a repeated key
     * keeps its last value.
     */
    public static Map getQueryParams(String url) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    String[] pair = param.split("=");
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
            // Every Java platform must support UTF-8, so this exception is not expected.
            throw new AssertionError(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        Log.d("tmorgan", "Handling LinkActivity Intent");
        final String action = intent.getAction();
        final Uri data = intent.getData();
        LogUtil.e("tmorgan", "Link data: " + data);
        // finish() only schedules the end of the activity, so the event below is still posted.
        finish();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            final String code = data.getQueryParameter("code");
            final String state = data.getQueryParameter("state");
            LogUtil.e("tmorgan", "Code: " + code + " State: " + state);
            EventBus.getDefault().post(new AlexaLinkEvent(code));
        } else {
            LogUtil.e("tmorgan", "App link action was not valid");
            EventBus.getDefault().post(new AlexaLinkEvent(""));
        }
    }
}
