/*
 * Looks up each of DashboardFragment's view fields by id in a source view and assigns them, then
 * clears them again in unbind. The constructor must get a view that contains every id, and unbind
 * may run only once after it.
 */
package com.cynevan.toucan.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from source; the typed form also throws when the view is not of the given class.
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    target.iv_addnewgroup = Utils.findRequiredViewAsType(source, R.id.iv_addnewgroup, "field 'iv_addnewgroup'", ImageView.class);
    target.rl_addpanel = Utils.findRequiredViewAsType(source, R.id.rl_addpanel, "field 'rl_addpanel'", RelativeLayout.class);
    target.ll_addnew_device = Utils.findRequiredViewAsType(source, R.id.ll_addnew_device, "field 'll_addnew_device'", LinearLayout.class);
    target.tv_net_error = Utils.findRequiredViewAsType(source, R.id.tv_net_error, "field 'tv_net_error'", TextView.class);
    target.rl_network_error = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rl_network_error'", PercentRelativeLayout.class);
    target.tv_add_new_device = Utils.findRequiredViewAsType(source, R.id.tv_add_new_device, "field 'tv_add_new_device'", TextView.class);
    target.rv_devicegroup = Utils.findRequiredViewAsType(source, R.id.rv_devicegroup, "field 'rv_devicegroup'", RecyclerView.class);
    target.ll_dashboard_top = Utils.findRequiredViewAsType(source, R.id.ll_dashboard_top, "field 'll_dashboard_top'", LinearLayout.class);
    // parent, tv_dashboard_add and tv_dashboard_arrange use the untyped lookup, so they get a
    // plain View with no class check.
    target.tv_dashboard_add = Utils.findRequiredView(source, R.id.tv_dashboard_add, "field 'tv_dashboard_add'");
    target.tv_dashboard_arrange = Utils.findRequiredView(source, R.id.tv_dashboard_arrange, "field 'tv_dashboard_arrange'");
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail here rather than touch the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the old hierarchy.
    target.parent = null;
    target.iv_addnewgroup = null;
    target.rl_addpanel = null;
    target.ll_addnew_device = null;
    target.tv_net_error = null;
    target.rl_network_error = null;
    target.tv_add_new_device = null;
    target.rv_devicegroup = null;
    target.ll_dashboard_top = null;
    target.tv_dashboard_add = null;
    target.tv_dashboard_arrange = null;
  }
}
