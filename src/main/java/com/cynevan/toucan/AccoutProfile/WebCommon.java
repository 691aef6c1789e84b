/*
 * Shows one URL in an in-app WebView under a title bar, with optional back and forward arrows that
 * follow the WebView's history. Callers launch it through startActivity, which packs the URL,
 * title and arrow flag into the intent. onCreate reads them back, configures WebView settings and
 * the user agent, installs the clients and loads the URL. Each page start calls freshBackForward,
 * which sets the arrows' icons, clickability and visibility from canGoBack and canGoForward. Arrow
 * taps step through history, and the title bar's left action closes the screen.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.SimpleTitleView;

public class WebCommon extends baseActivity implements ActionBarClickListener {


    private static final String TAG = "<WebCommon> ";

    /**
     * Set once in onCreate from the intent, false when the extra is absent; freshBackForward shows
     * the arrows only while this is true.
     */
    private boolean hasBackForward;

    /**
     * The three extra keys must match the ones onCreate reads; a null title is later shown as an
     * empty string.
     */
    public static void startActivity(Context context, String url, boolean hasBackForWard, String title) {
        Intent intent = new Intent(context, WebCommon.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_ACTIVITY_TITLE", title);
        intent.putExtra("KEY_HAS_BACK_FORWARD", hasBackForWard);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_forward)
    ImageView iv_forward;

    @BindView(R.id.iv_goback)
    ImageView iv_goback;

    @BindView(R.id.qm_webview)
     QMUIWebView webView;

    @BindView(R.id.title_view)
    SimpleTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound view fields are used right after super.onCreate, so they must already be
        // assigned by the time it returns.
        String webUrl = getIntent().getStringExtra("KEY_URL");
        String title = getIntent().getStringExtra("KEY_ACTIVITY_TITLE");
        hasBackForward = getIntent().getBooleanExtra("KEY_HAS_BACK_FORWARD", false);

        // Both arrows start hidden; if the caller asked for them, freshBackForward reveals them once
        // the WebView has history in either direction.
        iv_goback.setVisibility(View.GONE);
        iv_forward.setVisibility(View.GONE);

        titleView.setData((title == null ? "" : title),R.drawable.icon_back_selector,this);

        final WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);// 使用宽视口
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 文字缩放固定为100%
        webSettings.setTextZoom(100);
        // 混合内容使用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Example: a 1080x1920 screen on SDK 29 at density 3.0 gives "QMUIDemo/<app version>
        // (Android; 29; Screen/1080x1920; Scale/3.0)".
        String screenSize = QMUIDisplayHelper.getScreenWidth(this) + "x" + QMUIDisplayHelper.getScreenHeight(this);
        String appUA = "QMUIDemo/" + QMUIPackageHelper.getAppVersion(this) + " (Android; " + Build.VERSION.SDK_INT + "; Screen/" + screenSize + "; Scale/" + QMUIDisplayHelper.getDensity(this) + ")";
        String currentUA = webView.getSettings().getUserAgentString();
        // The suffix is appended only when the current string lacks it, so repeated setup does not
        // stack copies.
        if (currentUA == null || !currentUA.contains(appUA)) {
            webView.getSettings().setUserAgentString(currentUA + " " + appUA);
        }

        //点击超链接，在当前WebView打开
        webView.setWebViewClient(new QMUIWebViewClient(true, true) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

                super.onPageStarted(webView, s, bitmap);
                // The arrows are refreshed on every page start; onPageFinished and
                // onProgressChanged only defer to their superclasses.
                freshBackForward();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);

            }
        });
        LogUtil.e(TAG+" url: "+webUrl);
        webView.loadUrl(webUrl);

    }


    /**
     * Icon and clickability are set for each arrow independently, then both arrows share one
     * visibility. Example: after the first page with hasBackForward true, neither direction is
     * available, so both stay GONE. Once canGoBack reports true, both show, back active and
     * forward grey and unclickable. With hasBackForward false, both stay GONE whatever the
     * history.
     */
    private void freshBackForward() {
        // Returns early while the activity is finishing, so no icon or visibility changes are made
        // as it closes.
        if (isFinishing()) {
            return;
        }

        if (webView.canGoBack()) {
            iv_goback.setClickable(true);
            iv_goback.setImageResource(R.mipmap.web_icon_back);
        } else {
            iv_goback.setClickable(false);
            iv_goback.setImageResource(R.mipmap.web_icon_back_gray);

        }

        if (webView.canGoForward()) {
            iv_forward.setClickable(true);
            iv_forward.setImageResource(R.mipmap.web_icon_next);
        } else {
            iv_forward.setClickable(false);
            iv_forward.setImageResource(R.mipmap.web_icon_next_gray);

        }


        if (hasBackForward && (webView.canGoBack() || webView.canGoForward())) {
            iv_goback.setVisibility(View.VISIBLE);
            iv_forward.setVisibility(View.VISIBLE);
        } else {
            iv_goback.setVisibility(View.GONE);
            iv_forward.setVisibility(View.GONE);
        }

    }

    /**
     * Each branch re-checks history first, so a tap in a direction with no history does nothing.
     */
    @OnClick({R.id.iv_goback, R.id.iv_forward})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;

            case R.id.iv_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
        }
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_common;
    }

    /**
     * The right title-bar action has no effect on this screen.
     */
    @Override
    public void onRightClick() {

    }

    /**
     * Closes the screen at once rather than stepping back through the WebView's history.
     */
    @Override
    public void onLeftClick() {
        finish();
    }
}
