/*
 * Looks up the views of an APConnectingActivity layout, stores them in that activity's fields and
 * clears them again on unbind. The one-argument constructor searches from the window's decor view.
 * unbind drops the target reference before nulling the fields, so a second call throws instead of
 * running twice.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;

public class APConnectingActivity_ViewBinding implements Unbinder {
  private APConnectingActivity target;

  public APConnectingActivity_ViewBinding(APConnectingActivity target) {
    // The decor view is the search root, so the activity's content layout must already be set
    // before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public APConnectingActivity_ViewBinding(APConnectingActivity target, View source) {
    this.target = target;

    // Each Butter Knife required lookup throws, naming the field, if the id is absent or the view
    // is not of the given class; iv_step must be a PageNumberPoint.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.pb_connecting_device = Utils.findRequiredViewAsType(source, R.id.pb_connecting_device, "field 'pb_connecting_device'", ProgressBar.class);
    target.tv_connect_status = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tv_connect_status'", TextView.class);
    target.iv_connecting_from = Utils.findRequiredViewAsType(source, R.id.iv_connecting_from, "field 'iv_connecting_from'", ImageView.class);
    target.iv_connecting_status = Utils.findRequiredViewAsType(source, R.id.iv_connecting_status, "field 'iv_connecting_status'", ImageView.class);
    target.iv_connecting_to = Utils.findRequiredViewAsType(source, R.id.iv_connecting_to, "field 'iv_connecting_to'", ImageView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  public void unbind() {
    APConnectingActivity target = this.target;
    // A null target means unbind already ran, so this guard turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.pb_connecting_device = null;
    target.tv_connect_status = null;
    target.iv_connecting_from = null;
    target.iv_connecting_status = null;
    target.iv_connecting_to = null;
    target.iv_step = null;
  }
}
