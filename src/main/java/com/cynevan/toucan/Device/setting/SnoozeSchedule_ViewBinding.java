/*
 * Binds a SnoozeSchedule screen's titleView, sw_schedule, fl_schedule, tv_time and tv_week fields
 * to views found under a source view, which is the window's decor view unless one is given. Clicks
 * on fl_schedule go through a debouncing listener to the screen's onClick. The constructor needs
 * the layout in place first, because each lookup is required. unbind nulls the fields and removes
 * the click listener, and a second unbind call throws.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class SnoozeSchedule_ViewBinding implements Unbinder {
  private SnoozeSchedule target;

  /**
   * Holds the fl_schedule view so that unbind can remove the listener from the same view it was
   * set on.
   */
  private View view2131362174;

  public SnoozeSchedule_ViewBinding(SnoozeSchedule target) {
    this(target, target.getWindow().getDecorView());
  }

  public SnoozeSchedule_ViewBinding(final SnoozeSchedule target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.sw_schedule = Utils.findRequiredViewAsType(source, R.id.sw_schedule, "field 'sw_schedule'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_schedule, "field 'fl_schedule' and method 'onClick'");
    target.fl_schedule = view;
    view2131362174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
  }

  @Override
  public void unbind() {
    SnoozeSchedule target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of touching
    // a released screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.sw_schedule = null;
    target.fl_schedule = null;
    target.tv_time = null;
    target.tv_week = null;

    view2131362174.setOnClickListener(null);
    view2131362174 = null;
  }
}
