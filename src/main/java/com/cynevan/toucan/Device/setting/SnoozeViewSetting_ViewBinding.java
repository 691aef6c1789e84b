/*
 * Binds a SnoozeViewSetting screen's seven view fields to views found under a source view, which
 * is the window's decor view unless one is given. Each lookup is required and checked against the
 * field's type, so the layout must contain every id. No listeners are attached here, because the
 * screen registers its own in onCreate. unbind nulls all seven fields, and a second unbind call
 * throws.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class SnoozeViewSetting_ViewBinding implements Unbinder {
  private SnoozeViewSetting target;

  public SnoozeViewSetting_ViewBinding(SnoozeViewSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public SnoozeViewSetting_ViewBinding(SnoozeViewSetting target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_snooze_view = Utils.findRequiredViewAsType(source, R.id.ll_snooze_view, "field 'll_snooze_view'", LinearLayout.class);
    target.sw_schedule = Utils.findRequiredViewAsType(source, R.id.sw_schedule, "field 'sw_schedule'", Switch.class);
    target.fl_schedule = Utils.findRequiredViewAsType(source, R.id.fl_schedule, "field 'fl_schedule'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
  }

  @Override
  public void unbind() {
    SnoozeViewSetting target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of nulling
    // fields on a released screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.ll_snooze_view = null;
    target.sw_schedule = null;
    target.fl_schedule = null;
    target.tv_time = null;
    target.tv_week = null;
  }
}
