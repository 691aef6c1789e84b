/*
 * Sets titleView, bt_next, tv_hint and iv_step of Link_change_wifi_ssid_ap to the views with those
 * ids under a root view, which by default is the window's decor view, and nulls them again in
 * unbind. Each lookup throws if its id is missing or its view is of another type, and a second
 * unbind throws IllegalStateException.
 */
package com.cynevan.toucan.lob.light;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Link_change_wifi_ssid_ap_ViewBinding implements Unbinder {
  private Link_change_wifi_ssid_ap target;

  @UiThread
  public Link_change_wifi_ssid_ap_ViewBinding(Link_change_wifi_ssid_ap target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Link_change_wifi_ssid_ap_ViewBinding(Link_change_wifi_ssid_ap target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Link_change_wifi_ssid_ap target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.bt_next = null;
    target.tv_hint = null;
    target.iv_step = null;
  }
}
