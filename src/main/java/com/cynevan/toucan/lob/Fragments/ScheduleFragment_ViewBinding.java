/*
 * Binds the schedule screen's views into the fields of a ScheduleFragment and later clears them.
 * The constructor looks up each view by its resource id in the given root view and casts it to the
 * field's type, so it must run after a layout holding all these ids is in place. unbind reverses
 * that by nulling each field and dropping the fragment reference, and it may be called only once
 * per binding.
 */
package com.cynevan.toucan.lob.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private ScheduleFragment target;

  /**
   * Every lookup is required: if an id is not found in source, or the view is not of the stated
   * class, the library throws an IllegalStateException naming the field from the quoted
   * description, so no field is left null after this constructor returns.
   */
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    target.ll_have_schedule = Utils.findRequiredViewAsType(source, R.id.ll_have_schedule, "field 'll_have_schedule'", LinearLayout.class);
    target.ll_no_schedule = Utils.findRequiredViewAsType(source, R.id.ll_no_schedule, "field 'll_no_schedule'", LinearLayout.class);
    target.tv_on_time = Utils.findRequiredViewAsType(source, R.id.tv_on_time, "field 'tv_on_time'", TextView.class);
    target.tv_off_time = Utils.findRequiredViewAsType(source, R.id.tv_off_time, "field 'tv_off_time'", TextView.class);
    // Seven per-day layouts and then one combined layout, each under its own id; the text views
    // below follow the same pattern.
    target.ll_dayofweek1 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek1, "field 'll_dayofweek1'", LinearLayout.class);
    target.ll_dayofweek2 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek2, "field 'll_dayofweek2'", LinearLayout.class);
    target.ll_dayofweek3 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek3, "field 'll_dayofweek3'", LinearLayout.class);
    target.ll_dayofweek4 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek4, "field 'll_dayofweek4'", LinearLayout.class);
    target.ll_dayofweek5 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek5, "field 'll_dayofweek5'", LinearLayout.class);
    target.ll_dayofweek6 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek6, "field 'll_dayofweek6'", LinearLayout.class);
    target.ll_dayofweek7 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek7, "field 'll_dayofweek7'", LinearLayout.class);
    target.ll_dayofweeks = Utils.findRequiredViewAsType(source, R.id.ll_dayofweeks, "field 'll_dayofweeks'", LinearLayout.class);
    target.tv_dayofweek1 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek1, "field 'tv_dayofweek1'", TextView.class);
    target.tv_dayofweek2 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek2, "field 'tv_dayofweek2'", TextView.class);
    target.tv_dayofweek3 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek3, "field 'tv_dayofweek3'", TextView.class);
    target.tv_dayofweek4 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek4, "field 'tv_dayofweek4'", TextView.class);
    target.tv_dayofweek5 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek5, "field 'tv_dayofweek5'", TextView.class);
    target.tv_dayofweek6 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek6, "field 'tv_dayofweek6'", TextView.class);
    target.tv_dayofweek7 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek7, "field 'tv_dayofweek7'", TextView.class);
    target.tv_dayofweeks = Utils.findRequiredViewAsType(source, R.id.tv_dayofweeks, "field 'tv_dayofweeks'", TextView.class);
    // Bound as ImageButton and the edit control as Button, so a layout that uses another widget
    // class for these ids fails here rather than on first use.
    target.ib_onoff = Utils.findRequiredViewAsType(source, R.id.ib_onoff, "field 'ib_onoff'", ImageButton.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.bt_edit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'bt_edit'", Button.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is nulled; a
    // null here means unbind already ran, and the second call throws.
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these fields sees null instead of a view.
    target.ll_have_schedule = null;
    target.ll_no_schedule = null;
    target.tv_on_time = null;
    target.tv_off_time = null;
    target.ll_dayofweek1 = null;
    target.ll_dayofweek2 = null;
    target.ll_dayofweek3 = null;
    target.ll_dayofweek4 = null;
    target.ll_dayofweek5 = null;
    target.ll_dayofweek6 = null;
    target.ll_dayofweek7 = null;
    target.ll_dayofweeks = null;
    target.tv_dayofweek1 = null;
    target.tv_dayofweek2 = null;
    target.tv_dayofweek3 = null;
    target.tv_dayofweek4 = null;
    target.tv_dayofweek5 = null;
    target.tv_dayofweek6 = null;
    target.tv_dayofweek7 = null;
    target.tv_dayofweeks = null;
    target.ib_onoff = null;
    target.tv_total_time = null;
    target.bt_edit = null;
  }
}
