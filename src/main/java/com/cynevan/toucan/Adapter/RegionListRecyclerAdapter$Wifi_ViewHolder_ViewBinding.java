/*
 * Connects the fields of a RegionListRecyclerAdapter.Wifi_ViewHolder to the views in its row, and
 * releases them again. The constructor looks up each view by id and assigns it, and unbind sets
 * every field back to null.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class RegionListRecyclerAdapter$Wifi_ViewHolder_ViewBinding implements Unbinder {
  private RegionListRecyclerAdapter.Wifi_ViewHolder target;

  public RegionListRecyclerAdapter$Wifi_ViewHolder_ViewBinding(RegionListRecyclerAdapter.Wifi_ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not in the row or the view is of another class.
    // The quoted text names the field in that error.
    target.ll_wifi_info = Utils.findRequiredViewAsType(source, R.id.ll_wifi_info, "field 'll_wifi_info'", LinearLayout.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegionListRecyclerAdapter.Wifi_ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wifi_info = null;
    target.tv_wifi_name = null;
    target.iv_select = null;
  }
}
