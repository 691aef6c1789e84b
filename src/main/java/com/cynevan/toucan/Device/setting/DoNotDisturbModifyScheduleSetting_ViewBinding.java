/*
 * Connects the schedule-editing screen's view fields to its layout and later releases them. The
 * constructor looks up each view by id under a root view and assigns it to the matching field on
 * the screen. unbind nulls those same fields, and a second call throws.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class DoNotDisturbModifyScheduleSetting_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled; unbind sets it to null so that a repeated call can be
   * detected.
   */
  private DoNotDisturbModifyScheduleSetting target;

  /**
   * Searches the window's decor view, so the screen's layout must already be set on its window or
   * the lookups fail.
   */
  public DoNotDisturbModifyScheduleSetting_ViewBinding(DoNotDisturbModifyScheduleSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoNotDisturbModifyScheduleSetting_ViewBinding(DoNotDisturbModifyScheduleSetting target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name appears in that error.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.fl_start_time = Utils.findRequiredViewAsType(source, R.id.fl_start_time, "field 'fl_start_time'", FrameLayout.class);
    target.fl_end_time = Utils.findRequiredViewAsType(source, R.id.fl_end_time, "field 'fl_end_time'", FrameLayout.class);
    target.fl_repeat_time = Utils.findRequiredViewAsType(source, R.id.fl_repeat_time, "field 'fl_repeat_time'", FrameLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_repeat_time = Utils.findRequiredViewAsType(source, R.id.tv_repeat_time, "field 'tv_repeat_time'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the view fields below can still
    // be reached after this.target is null.
    DoNotDisturbModifyScheduleSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned; a view field added there needs a matching
    // line here.
    target.iv_bg = null;
    target.titleView = null;
    target.fl_start_time = null;
    target.fl_end_time = null;
    target.fl_repeat_time = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_repeat_time = null;
  }
}
