/*
 * Looks up the three row views of a WifiListRecyclerAdapter.Wifi_ViewHolder by id and stores them
 * in its fields, failing with the quoted field description when a view is missing or has the wrong
 * type. unbind nulls those fields and may run only once; a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class WifiListRecyclerAdapter$Wifi_ViewHolder_ViewBinding implements Unbinder {
  private WifiListRecyclerAdapter.Wifi_ViewHolder target;

  @UiThread
  public WifiListRecyclerAdapter$Wifi_ViewHolder_ViewBinding(
      WifiListRecyclerAdapter.Wifi_ViewHolder target, View source) {
    this.target = target;

    target.ll_wifi_info = Utils.findRequiredViewAsType(source, R.id.ll_wifi_info, "field 'll_wifi_info'", LinearLayout.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListRecyclerAdapter.Wifi_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wifi_info = null;
    target.tv_wifi_name = null;
    target.iv_select = null;
  }
}
