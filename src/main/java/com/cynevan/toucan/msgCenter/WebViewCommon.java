/*
 * Shows a URL in an in-app web view under a title bar. Callers launch it through startActivity,
 * which packs the URL, the title and a back/forward flag as intent extras. onCreate reads them,
 * configures the web view and its user agent, and loads the URL. Every link the page tries to
 * follow goes to H5IntoAppUtil first; if it does not claim the link, the link opens in an external
 * app instead of the web view.
 */
package com.cynevan.toucan.msgCenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.H5IntoAppUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

public class WebViewCommon extends baseActivity implements ActionBarClickListener {
    private static final String TAG = "<WebCommon> ";
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.qm_webview)
    QMUIWebView webView;

    /**
     * onCreate reads these extras back under the same key names, so any change to a key must be
     * made in both places.
     */
    public static void startActivity(Context context, String url, boolean hasBackForWard, String title) {
        Intent intent = new Intent(context, WebViewCommon.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_ACTIVITY_TITLE", title);
        intent.putExtra("KEY_HAS_BACK_FORWARD", hasBackForWard);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.msgcenter_web_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("KEY_URL");
        String activity_title = getIntent().getStringExtra("KEY_ACTIVITY_TITLE");
        // A missing title becomes an empty string instead of reaching the title bar as null.
        if (activity_title == null) activity_title = "";
        titleView.setData(activity_title, R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        //WebView 设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // Caching is off and text zoom is fixed at 100 percent, so every load fetches fresh
        // content and page text ignores the system font scale.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
        // instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 拼接 User-Agent
        String screenSize = QMUIDisplayHelper.getScreenWidth(this) + "x" + QMUIDisplayHelper.getScreenHeight(this);
        // Example: with SDK_INT 30, a 1080x2400 screen and density 3.0, the suffix ends with
        // "(Android; 30; Screen/1080x2400; Scale/3.0)".
        String ua = "QMUIDemo" + "/" + QMUIPackageHelper.getAppVersion(this) +
                " (Android; " + Build.VERSION.SDK_INT +
                "; Screen/" + screenSize + "; Scale/" + QMUIDisplayHelper.getDensity(this) + ")";
        String oldUA = webView.getSettings().getUserAgentString();
        // The suffix is added only if it is not already there, which keeps the platform's default
        // agent string in front and avoids a repeated suffix.
        if (oldUA == null || !oldUA.contains(ua)) {
            webView.getSettings().setUserAgentString(oldUA + " " + ua);
        }
        //WebViewClient
        webView.setWebViewClient(new QMUIWebViewClient(true, true) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
               String url1 =  request.getUrl().toString();
                LogUtil.e("h5 url:"+url1);
                // A false result from jumpApp means the app did not take the link, so the link is
                // offered to any installed app that handles ACTION_VIEW; when no such app exists,
                // the failure is only logged.
                if(!(H5IntoAppUtil.getInstance().jumpApp(url1,mContext))){
                    Uri content_url = Uri.parse(url1);
                    Intent intent = new Intent(Intent.ACTION_VIEW,content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e(TAG + " no app for url: " + url1);
                    }
                }
                // Returning true for every link keeps the web view itself from navigating; links
                // leave only through in-app routing or an external app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                freshBackForward();
            }
        });
        //WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        LogUtil.e(TAG + " url: " + url);
        webView.loadUrl(url);
    }


    private void freshBackForward() {
        if (isFinishing()) return;
    }

    @Override
    public void onLeftClick() {
        // The back arrow closes the page outright rather than stepping back through web history.
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
