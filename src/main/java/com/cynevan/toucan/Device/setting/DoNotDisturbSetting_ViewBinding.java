/*
 * Connects the activity's seven annotated view fields to the views in its layout, and clears them
 * again on unbind. Each field is looked up by id and type-checked through ButterKnife's Utils
 * helper, so a missing or wrongly typed view fails at bind time rather than at first use.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class DoNotDisturbSetting_ViewBinding implements Unbinder {
  private DoNotDisturbSetting target;

  public DoNotDisturbSetting_ViewBinding(DoNotDisturbSetting target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoNotDisturbSetting_ViewBinding(DoNotDisturbSetting target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.sw_distrub = Utils.findRequiredViewAsType(source, R.id.sw_distrub, "field 'sw_distrub'", Switch.class);
    target.sw_schedule = Utils.findRequiredViewAsType(source, R.id.sw_schedule, "field 'sw_schedule'", Switch.class);
    target.fl_schedule = Utils.findRequiredViewAsType(source, R.id.fl_schedule, "field 'fl_schedule'", FrameLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
  }

  @Override
  public void unbind() {
    DoNotDisturbSetting target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.sw_distrub = null;
    target.sw_schedule = null;
    target.fl_schedule = null;
    target.tv_time = null;
    target.tv_week = null;
  }
}
