/*
 * Binds each annotated view of the vehicle settings screen by looking it up by resource ID under a
 * root view and storing it in the screen's field. Every lookup uses the required form, so a layout
 * without one of these IDs, or with a view of another type, fails here rather than with a null
 * later on. unbind sets every field back to null and can only run once.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class VehicleVisionParasSetting_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; it being null marks the bindings as cleared.
   */
  private VehicleVisionParasSetting target;

  public VehicleVisionParasSetting_ViewBinding(VehicleVisionParasSetting target) {
    // Uses the window's decor view as the root, so the lookups cover the whole content set by the
    // activity, and the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleVisionParasSetting_ViewBinding(VehicleVisionParasSetting target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when a view is missing or has the wrong
    // type.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_para0 = Utils.findRequiredViewAsType(source, R.id.ll_para0, "field 'll_para0'", LinearLayout.class);
    target.ll_para1 = Utils.findRequiredViewAsType(source, R.id.ll_para1, "field 'll_para1'", LinearLayout.class);
    target.ll_para2 = Utils.findRequiredViewAsType(source, R.id.ll_para2, "field 'll_para2'", LinearLayout.class);
    target.ll_para3 = Utils.findRequiredViewAsType(source, R.id.ll_para3, "field 'll_para3'", LinearLayout.class);
    target.ll_sec_off = Utils.findRequiredViewAsType(source, R.id.ll_sec_off, "field 'll_sec_off'", LinearLayout.class);
    target.ll_sec_motion_on = Utils.findRequiredViewAsType(source, R.id.ll_sec_motion_on, "field 'll_sec_motion_on'", LinearLayout.class);
    target.ll_sec_total = Utils.findRequiredViewAsType(source, R.id.ll_sec_total, "field 'll_sec_total'", LinearLayout.class);
    target.iv_sec_off = Utils.findRequiredViewAsType(source, R.id.iv_sec_off, "field 'iv_sec_off'", ImageView.class);
    target.iv_sec_motion_on = Utils.findRequiredViewAsType(source, R.id.iv_sec_motion_on, "field 'iv_sec_motion_on'", ImageView.class);
    target.iv_para0 = Utils.findRequiredViewAsType(source, R.id.iv_para0, "field 'iv_para0'", ImageView.class);
    target.iv_para1 = Utils.findRequiredViewAsType(source, R.id.iv_para1, "field 'iv_para1'", ImageView.class);
    target.iv_para2 = Utils.findRequiredViewAsType(source, R.id.iv_para2, "field 'iv_para2'", ImageView.class);
    target.iv_para3 = Utils.findRequiredViewAsType(source, R.id.iv_para3, "field 'iv_para3'", ImageView.class);
    target.tv_para0 = Utils.findRequiredViewAsType(source, R.id.tv_para0, "field 'tv_para0'", TextView.class);
    target.tv_para1 = Utils.findRequiredViewAsType(source, R.id.tv_para1, "field 'tv_para1'", TextView.class);
    target.tv_para2 = Utils.findRequiredViewAsType(source, R.id.tv_para2, "field 'tv_para2'", TextView.class);
    target.tv_para3 = Utils.findRequiredViewAsType(source, R.id.tv_para3, "field 'tv_para3'", TextView.class);
    target.tv_vehicle_desc = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_desc, "field 'tv_vehicle_desc'", TextView.class);
    target.tv_primary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'tv_primary'", TextView.class);
    target.tv_sec_off = Utils.findRequiredViewAsType(source, R.id.tv_sec_off, "field 'tv_sec_off'", TextView.class);
    target.tv_sec_motion_on = Utils.findRequiredViewAsType(source, R.id.tv_sec_motion_on, "field 'tv_sec_motion_on'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleVisionParasSetting target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so after this point the binding no longer refers to the activity.
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.ll_para0 = null;
    target.ll_para1 = null;
    target.ll_para2 = null;
    target.ll_para3 = null;
    target.ll_sec_off = null;
    target.ll_sec_motion_on = null;
    target.ll_sec_total = null;
    target.iv_sec_off = null;
    target.iv_sec_motion_on = null;
    target.iv_para0 = null;
    target.iv_para1 = null;
    target.iv_para2 = null;
    target.iv_para3 = null;
    target.tv_para0 = null;
    target.tv_para1 = null;
    target.tv_para2 = null;
    target.tv_para3 = null;
    target.tv_vehicle_desc = null;
    target.tv_primary = null;
    target.tv_sec_off = null;
    target.tv_sec_motion_on = null;
  }
}
