/*
 * Binds WebViewCommon's title bar and web view by id from the window's decor view, and
 * construction fails if either is missing or has another type. unbind nulls both fields and this
 * binding's own target, so it can be called once; a second call throws.
 */
package com.cynevan.toucan.msgCenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class WebViewCommon_ViewBinding implements Unbinder {
  private WebViewCommon target;

  public WebViewCommon_ViewBinding(WebViewCommon target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewCommon_ViewBinding(WebViewCommon target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.qm_webview, "field 'webView'", QMUIWebView.class);
  }

  @Override
  public void unbind() {
    WebViewCommon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webView = null;
  }
}
