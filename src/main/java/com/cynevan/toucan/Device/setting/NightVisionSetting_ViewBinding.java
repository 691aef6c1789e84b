/*
 * Implements Butter Knife's Unbinder for NightVisionSetting by hand. The constructor finds each
 * view by its id under a root view and stores it in the matching package-private field. unbind
 * nulls every one of those fields. Each view id and type must match the @BindView fields, or the
 * lookup fails when the activity is created.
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

public class NightVisionSetting_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared.
   */
  private NightVisionSetting target;

  public NightVisionSetting_ViewBinding(NightVisionSetting target) {
    // Uses the window's decor view as the root, so the content layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NightVisionSetting_ViewBinding(NightVisionSetting target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted name appears in that error.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_auto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'll_auto'", LinearLayout.class);
    target.ll_on = Utils.findRequiredViewAsType(source, R.id.ll_on, "field 'll_on'", LinearLayout.class);
    target.ll_off = Utils.findRequiredViewAsType(source, R.id.ll_off, "field 'll_off'", LinearLayout.class);
    target.ll_sec_off = Utils.findRequiredViewAsType(source, R.id.ll_sec_off, "field 'll_sec_off'", LinearLayout.class);
    target.ll_sec_motion_on = Utils.findRequiredViewAsType(source, R.id.ll_sec_motion_on, "field 'll_sec_motion_on'", LinearLayout.class);
    target.ll_sec_total = Utils.findRequiredViewAsType(source, R.id.ll_sec_total, "field 'll_sec_total'", LinearLayout.class);
    target.iv_sec_off = Utils.findRequiredViewAsType(source, R.id.iv_sec_off, "field 'iv_sec_off'", ImageView.class);
    target.iv_sec_motion_on = Utils.findRequiredViewAsType(source, R.id.iv_sec_motion_on, "field 'iv_sec_motion_on'", ImageView.class);
    target.iv_auto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'iv_auto'", ImageView.class);
    target.iv_on = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'iv_on'", ImageView.class);
    target.iv_off = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'iv_off'", ImageView.class);
    target.tv_auto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tv_auto'", TextView.class);
    target.tv_on = Utils.findRequiredViewAsType(source, R.id.tv_on, "field 'tv_on'", TextView.class);
    target.tv_off = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tv_off'", TextView.class);
    target.tv_primary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'tv_primary'", TextView.class);
    target.tv_sec_off = Utils.findRequiredViewAsType(source, R.id.tv_sec_off, "field 'tv_sec_off'", TextView.class);
    target.tv_sec_motion_on = Utils.findRequiredViewAsType(source, R.id.tv_sec_motion_on, "field 'tv_sec_motion_on'", TextView.class);
  }

  @Override
  public void unbind() {
    NightVisionSetting target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the views are not reached through the activity after
    // unbinding.
    target.iv_bg = null;
    target.titleView = null;
    target.ll_auto = null;
    target.ll_on = null;
    target.ll_off = null;
    target.ll_sec_off = null;
    target.ll_sec_motion_on = null;
    target.ll_sec_total = null;
    target.iv_sec_off = null;
    target.iv_sec_motion_on = null;
    target.iv_auto = null;
    target.iv_on = null;
    target.iv_off = null;
    target.tv_auto = null;
    target.tv_on = null;
    target.tv_off = null;
    target.tv_primary = null;
    target.tv_sec_off = null;
    target.tv_sec_motion_on = null;
  }
}
