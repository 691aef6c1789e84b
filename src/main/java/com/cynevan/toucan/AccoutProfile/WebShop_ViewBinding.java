/*
 * Connects WebShop's arrow and WebView fields to the inflated layout, and routes clicks on both
 * arrows and the iv_back view to WebShop.Onclick. The clickable views are kept so unbind can
 * detach their listeners after nulling the target's fields. unbind may run only once; a second
 * call throws.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.cynevan.toucan.R;

public class WebShop_ViewBinding implements Unbinder {
  private WebShop target;

  private View goBackView;
  private View forwardView;
  private View backView;

  /**
   * Searches from the window's decor view, so the activity's content must be set before this runs.
   */
  public WebShop_ViewBinding(WebShop target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebShop_ViewBinding(final WebShop target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type raises an exception that names the field or method.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'iv_goback' and method 'Onclick'");
    target.iv_goback = Utils.castView(view, R.id.iv_goback, "field 'iv_goback'", ImageView.class);
    goBackView = view;
    // Each debouncing listener filters rapid repeat taps before calling Onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'iv_forward' and method 'Onclick'");
    target.iv_forward = Utils.castView(view, R.id.iv_forward, "field 'iv_forward'", ImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.qm_webview, "field 'webView'", QMUIWebView.class);
    // No field receives this view, so backView is the only reference kept for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Onclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebShop target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goback = null;
    target.iv_forward = null;
    target.webView = null;

    // All three clickable views lose their listeners, including iv_back, which has no field on the
    // target.
    goBackView.setOnClickListener(null);
    goBackView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
