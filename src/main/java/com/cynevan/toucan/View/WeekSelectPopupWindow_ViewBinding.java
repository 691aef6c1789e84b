/*
 * Implements Butter Knife's Unbinder for WeekSelectPopupWindow. The constructor fills the popup's
 * fourteen annotated fields (seven day rows and seven marks) from a source view, and unbind clears
 * them again, at most once per instance.
 */
package com.cynevan.toucan.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class WeekSelectPopupWindow_ViewBinding implements Unbinder {
  private WeekSelectPopupWindow target;

  /**
   * Utils.findRequiredViewAsType fails with an exception if an id is missing from source or has
   * another type. The quoted field name goes into that error message.
   */
  public WeekSelectPopupWindow_ViewBinding(WeekSelectPopupWindow target, View source) {
    this.target = target;

    target.ll_sunday = Utils.findRequiredViewAsType(source, R.id.ll_sunday, "field 'll_sunday'", LinearLayout.class);
    target.ll_monday = Utils.findRequiredViewAsType(source, R.id.ll_monday, "field 'll_monday'", LinearLayout.class);
    target.ll_tuesday = Utils.findRequiredViewAsType(source, R.id.ll_tuesday, "field 'll_tuesday'", LinearLayout.class);
    target.ll_wednesday = Utils.findRequiredViewAsType(source, R.id.ll_wednesday, "field 'll_wednesday'", LinearLayout.class);
    target.ll_thursday = Utils.findRequiredViewAsType(source, R.id.ll_thursday, "field 'll_thursday'", LinearLayout.class);
    target.ll_friday = Utils.findRequiredViewAsType(source, R.id.ll_friday, "field 'll_friday'", LinearLayout.class);
    target.ll_saturday = Utils.findRequiredViewAsType(source, R.id.ll_saturday, "field 'll_saturday'", LinearLayout.class);

    target.iv_sun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'iv_sun'", ImageView.class);
    target.iv_mon = Utils.findRequiredViewAsType(source, R.id.iv_mon, "field 'iv_mon'", ImageView.class);
    target.iv_tue = Utils.findRequiredViewAsType(source, R.id.iv_tue, "field 'iv_tue'", ImageView.class);
    target.iv_wed = Utils.findRequiredViewAsType(source, R.id.iv_wed, "field 'iv_wed'", ImageView.class);
    target.iv_thur = Utils.findRequiredViewAsType(source, R.id.iv_thur, "field 'iv_thur'", ImageView.class);
    target.iv_fri = Utils.findRequiredViewAsType(source, R.id.iv_fri, "field 'iv_fri'", ImageView.class);
    target.iv_sat = Utils.findRequiredViewAsType(source, R.id.iv_sat, "field 'iv_sat'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeekSelectPopupWindow target = this.target;
    // A second unbind throws. The target is cleared before the fields so that any later call fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the popup's day fields are null, so onClick or get_repeat_date must not be used
    // on it anymore.
    target.ll_sunday = null;
    target.ll_monday = null;
    target.ll_tuesday = null;
    target.ll_wednesday = null;
    target.ll_thursday = null;
    target.ll_friday = null;
    target.ll_saturday = null;

    target.iv_sun = null;
    target.iv_mon = null;
    target.iv_tue = null;
    target.iv_wed = null;
    target.iv_thur = null;
    target.iv_fri = null;
    target.iv_sat = null;
  }
}
