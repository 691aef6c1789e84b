/*
 * Looks up the eight views that the Link_wifi_ssid_ap screen works with and stores each one in the
 * matching field of that screen, then clears those fields again on unbind. The binder holds its
 * target until unbind, and unbind may run only once. Each lookup fails with an exception if the
 * layout lacks the id or the view has another type, and the quoted description names the field in
 * that error.
 */
package com.cynevan.toucan.lob.light;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Link_wifi_ssid_ap_ViewBinding implements Unbinder {
  private Link_wifi_ssid_ap target;

  public Link_wifi_ssid_ap_ViewBinding(Link_wifi_ssid_ap target) {
    // Uses the activity window's decor view as the root, so every id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public Link_wifi_ssid_ap_ViewBinding(Link_wifi_ssid_ap target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_ssid_title = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tv_ssid_title'", TextView.class);
    target.et_ssid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  public void unbind() {
    Link_wifi_ssid_ap target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.bt_next = null;
    target.tv_ssid_title = null;
    target.et_ssid = null;
    target.et_password = null;
    target.ivPasswordEye = null;
    target.tv_hint = null;
    target.iv_step = null;
  }
}
