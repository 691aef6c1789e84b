/*
 * Butter Knife binding that puts EmergencyCallSetting's six views from its layout into the
 * activity's fields and clears those fields again. The one-argument constructor looks the views up
 * under the activity window's decor view. unbind nulls each field and works only once.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class EmergencyCallSetting_ViewBinding implements Unbinder {
  private EmergencyCallSetting target;

  public EmergencyCallSetting_ViewBinding(EmergencyCallSetting target) {
    // The lookups search the whole window, so the activity's layout must already be set when this
    // runs; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public EmergencyCallSetting_ViewBinding(EmergencyCallSetting target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.emergency_services_layout = Utils.findRequiredViewAsType(source, R.id.emergency_services_layout, "field 'emergency_services_layout'", RelativeLayout.class);
    target.first_call = Utils.findRequiredViewAsType(source, R.id.first_call, "field 'first_call'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmergencyCallSetting target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listview = null;
    target.emergency_services_layout = null;
    target.first_call = null;
    target.name = null;
    target.iv_bg = null;
  }
}
