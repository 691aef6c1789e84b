/*
 * Opens the shop page in an in-app WebView, choosing between two shop URLs by the location held in
 * ServerApi. onCreate applies the same WebView settings and user-agent suffix as WebCommon,
 * installs the clients, then loads the chosen URL. Every page start calls freshBackForward to set
 * the arrows' icons and clickability, arrow taps step through history, and the iv_back view closes
 * the screen. No intent extras are read, and the arrows' visibility is never changed here.
 */
package com.cynevan.toucan.AccoutProfile;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cynevan.toucan.ServerApi;

import java.util.Arrays;
import java.util.List;

public class WebShop extends baseActivity {


    private static final String TAG = "<WebShop> ";

    @BindView(R.id.iv_forward)
    ImageView iv_forward;

    @BindView(R.id.iv_goback)
    ImageView iv_goback;


    @BindView(R.id.qm_webview)
    QMUIWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        String screenSize = QMUIDisplayHelper.getScreenWidth(this) + "x" + QMUIDisplayHelper.getScreenHeight(this);
        // Same formula as WebCommon; for example a 720x1280 screen on SDK 26 at density 2.0 gives
        // "... (Android; 26; Screen/720x1280; Scale/2.0)".
        String appUA = "QMUIDemo/" + QMUIPackageHelper.getAppVersion(this) + " (Android; " + Build.VERSION.SDK_INT + "; Screen/" + screenSize + "; Scale/" + QMUIDisplayHelper.getDensity(this) + ")";
        String currentUA = webView.getSettings().getUserAgentString();
        // Appends the suffix only when it is not already present, so repeated setup does not
        // duplicate it.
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
                // Arrows are refreshed on each page start; the other client callbacks only defer
                // to their superclasses.
                freshBackForward();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);

            }
        });


        // The list is built from a string-array resource. location must be non-null, non-empty and
        // equal to one entry exactly, since contains compares with equals. Example: if the array
        // holds "FR" and location is "FR", the UK shop URL loads. A null, empty or unlisted
        // location loads the default shop URL.
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.EUCountryCode));
        if (!TextUtils.isEmpty(ServerApi.location) && strings.contains(ServerApi.location)) {
            webView.loadUrl(getString(R.string.URI_SHOP_NEW_UK));
        } else {
            webView.loadUrl(getString(R.string.URI_SHOP_NEW));
        }

    }


    /**
     * Same icon and clickability rules as in WebCommon but with no visibility step, so the arrows
     * keep whatever visibility the layout gives them.
     */
    private void freshBackForward() {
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


    }

    /**
     * iv_back has no field; it is bound only for clicks and finishes the activity without touching
     * the WebView's history.
     */
    @OnClick({R.id.iv_goback, R.id.iv_forward, R.id.iv_back})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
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
        return R.layout.activity_web_shop;
    }


}
