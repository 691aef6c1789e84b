/*
 * Looks up ten views of a firmware device row by resource id inside the row's view and stores
 * each, cast to its expected type, in the matching field of the row holder. unbind later nulls
 * those same fields. The constructor has to finish before the holder reads any field. unbind may
 * run only once: a second call finds the target already cleared and throws IllegalStateException.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class FwDeviceUpdateRecyclerAdapter$Fw_ViewHolder_ViewBinding implements Unbinder {
  private FwDeviceUpdateRecyclerAdapter.Fw_ViewHolder target;

  public FwDeviceUpdateRecyclerAdapter$Fw_ViewHolder_ViewBinding(
      FwDeviceUpdateRecyclerAdapter.Fw_ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another class, and the quoted text names the field in that error. A layout change must keep
    // every id and view class used below.
    target.ll_version = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'll_version'", LinearLayout.class);
    target.iv_device_type = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'iv_device_type'", ImageView.class);
    target.iv_update_status = Utils.findRequiredViewAsType(source, R.id.iv_update_status, "field 'iv_update_status'", ImageView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_online_status = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tv_online_status'", TextView.class);
    target.tv_device_skl = Utils.findRequiredViewAsType(source, R.id.tv_device_skl, "field 'tv_device_skl'", TextView.class);
    target.tv_version_offline = Utils.findRequiredViewAsType(source, R.id.tv_version_offline, "field 'tv_version_offline'", TextView.class);
    target.ll_version_online = Utils.findRequiredViewAsType(source, R.id.ll_version_online, "field 'll_version_online'", LinearLayout.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    target.tv_last_version = Utils.findRequiredViewAsType(source, R.id.tv_last_version, "field 'tv_last_version'", TextView.class);
  }

  @Override
  public void unbind() {
    FwDeviceUpdateRecyclerAdapter.Fw_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields is what makes any later unbind call fail the
    // null check above.
    this.target = null;

    target.ll_version = null;
    target.iv_device_type = null;
    target.iv_update_status = null;
    target.tv_device_name = null;
    target.tv_online_status = null;
    target.tv_device_skl = null;
    target.tv_version_offline = null;
    target.ll_version_online = null;
    target.tv_current_version = null;
    target.tv_last_version = null;
  }
}
