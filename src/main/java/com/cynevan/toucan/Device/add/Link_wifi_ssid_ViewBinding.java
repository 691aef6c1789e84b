/*
 * Connects a Link_wifi_ssid screen to its layout for ButterKnife. It finds seven views under a
 * root view, including the title bar, both text fields, the password eye icon and the step
 * indicator, and writes them into the activity's fields. unbind() nulls the same seven fields.
 * Each field name is tied to its layout id here, so renaming a field or an id means changing this
 * mapping as well.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Link_wifi_ssid_ViewBinding implements Unbinder {
  private Link_wifi_ssid target;

  @UiThread
  public Link_wifi_ssid_ViewBinding(Link_wifi_ssid target) {
    // Uses the decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Link_wifi_ssid_ViewBinding(Link_wifi_ssid target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_ssid_title = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tv_ssid_title'", TextView.class);
    target.et_ssid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Link_wifi_ssid target = this.target;
    // A second unbind() throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.bt_next = null;
    target.tv_ssid_title = null;
    target.et_ssid = null;
    target.et_password = null;
    target.ivPasswordEye = null;
    target.iv_step = null;
  }
}
