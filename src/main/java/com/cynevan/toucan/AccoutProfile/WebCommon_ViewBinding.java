/*
 * Connects WebCommon's view fields and arrow clicks to the inflated layout and later disconnects
 * them. The constructor finds the title view, both arrows and the WebView under the given root,
 * keeps the arrows so their listeners can be removed, and routes arrow clicks to
 * WebCommon.Onclick. unbind nulls every field and listener and may run only once.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.SimpleTitleView;

public class WebCommon_ViewBinding implements Unbinder {
  private WebCommon target;

  private View goBackView;
  private View forwardView;

  /**
   * Searches from the window's decor view, so the activity's content must be set before this runs.
   */
  public WebCommon_ViewBinding(WebCommon target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebCommon_ViewBinding(final WebCommon target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an exception naming the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", SimpleTitleView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'iv_goback' and method 'Onclick'");
    target.iv_goback = Utils.castView(view, R.id.iv_goback, "field 'iv_goback'", ImageView.class);
    goBackView = view;
    // The debouncing listener filters rapid repeat taps before calling Onclick.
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
  }

  @Override
  public void unbind() {
    WebCommon target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.iv_goback = null;
    target.iv_forward = null;
    target.webView = null;

    // The kept view references are needed because the target's fields were nulled above.
    goBackView.setOnClickListener(null);
    goBackView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
  }
}
