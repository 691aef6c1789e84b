/*
 * Connects the six view fields of a ShareDeviceOwnerRecyclerAdapter.Fw_ViewHolder to the views in
 * its row, and clears them again. The constructor resolves each id against source. unbind nulls
 * every field and the stored target, so it can run only once per binding.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class ShareDeviceOwnerRecyclerAdapter$Fw_ViewHolder_ViewBinding implements Unbinder {
  private ShareDeviceOwnerRecyclerAdapter.Fw_ViewHolder target;

  public ShareDeviceOwnerRecyclerAdapter$Fw_ViewHolder_ViewBinding(ShareDeviceOwnerRecyclerAdapter.Fw_ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is of another class. The quoted text
    // names the field in the error message.
    target.ll_version = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'll_version'", LinearLayout.class);
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    target.iv_device_type = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'iv_device_type'", ImageView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // This view must be a RecyclerView, because the adapter later sets a nested adapter and a
    // layout manager on it.
    target.id_rv_orders = Utils.findRequiredViewAsType(source, R.id.id_rv_orders, "field 'id_rv_orders'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareDeviceOwnerRecyclerAdapter.Fw_ViewHolder target = this.target;
    // Calling unbind again throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_version = null;
    target.ll_line = null;
    target.iv_device_type = null;
    target.tv_device_name = null;
    target.iv_share = null;
    target.id_rv_orders = null;
  }
}
