/*
 * Fills WebActivity's four view fields by id from the window's decor view, or from a given root,
 * and sets them back to null on unbind. unbind may run only once.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.SimpleTitleView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // The WebView is found under the id vb_show, whose name does not match wbShow. Each lookup
    // throws if the view is missing or is of a different type.
    target.wbShow = Utils.findRequiredViewAsType(source, R.id.vb_show, "field 'wbShow'", WebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", SimpleTitleView.class);
    target.action_name = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'action_name'", TextView.class);
    target.fl_skip = Utils.findRequiredViewAsType(source, R.id.fl_skip, "field 'fl_skip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbShow = null;
    target.titleView = null;
    target.action_name = null;
    target.fl_skip = null;
  }
}
