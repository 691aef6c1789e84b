/*
 * Binds the seven views of BleConnectingActivity, namely the background, progress bar, status
 * text, three connection images and the step indicator, and sets them back to null on unbind.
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

public class BleConnectingActivity_ViewBinding implements Unbinder {
  private BleConnectingActivity target;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set.
   */
  public BleConnectingActivity_ViewBinding(BleConnectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when its id is missing or holds another view type, so the layout
   * must contain all seven views.
   */
  public BleConnectingActivity_ViewBinding(BleConnectingActivity target, View source) {
    this.target = target;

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
    BleConnectingActivity target = this.target;
    // unbind works only once; a second call throws IllegalStateException.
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
