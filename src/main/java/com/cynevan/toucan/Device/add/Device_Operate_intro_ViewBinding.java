/*
 * Connects the view fields of Device_Operate_intro to views found by id under a root view, and
 * clears them again on unbind. Each lookup is required: a missing id or a view of another type
 * fails with the quoted field description, so the layout must contain all sixteen views. unbind
 * may run only once; a second call throws IllegalStateException because the target reference is
 * already null.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Device_Operate_intro_ViewBinding implements Unbinder {
  private Device_Operate_intro target;

  @UiThread
  public Device_Operate_intro_ViewBinding(Device_Operate_intro target) {
    // Without an explicit root, the lookups search the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Device_Operate_intro_ViewBinding(Device_Operate_intro target, View source) {
    // The target is kept only so unbind can null the same fields later.
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.iv_intro_bg = Utils.findRequiredViewAsType(source, R.id.iv_intro_bg, "field 'iv_intro_bg'", ImageView.class);
    target.tv_exception_des = Utils.findRequiredViewAsType(source, R.id.tv_exception_des, "field 'tv_exception_des'", TextView.class);
    target.ll_scanqr_guide = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide, "field 'll_scanqr_guide'", LinearLayout.class);
    target.ll_scanqr_guide2 = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide2, "field 'll_scanqr_guide2'", LinearLayout.class);
    target.ll_scanqr_guide3 = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide3, "field 'll_scanqr_guide3'", LinearLayout.class);
    target.tv_operate_guide = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide, "field 'tv_operate_guide'", TextView.class);
    target.tv_operate_guide2 = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide2, "field 'tv_operate_guide2'", TextView.class);
    target.tv_operate_guide3 = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide3, "field 'tv_operate_guide3'", TextView.class);
    target.tv_operate_guide4 = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide4, "field 'tv_operate_guide4'", TextView.class);
    target.pb_checking = Utils.findRequiredViewAsType(source, R.id.pb_checking, "field 'pb_checking'", ProgressBar.class);
    target.bt_try_again = Utils.findRequiredViewAsType(source, R.id.bt_try_again, "field 'bt_try_again'", Button.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_how_ble_cache = Utils.findRequiredViewAsType(source, R.id.tv_how_ble_cache, "field 'tv_how_ble_cache'", TextView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device_Operate_intro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, so any later call fails at the
    // check above.
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.iv_intro_bg = null;
    target.tv_exception_des = null;
    target.ll_scanqr_guide = null;
    target.ll_scanqr_guide2 = null;
    target.ll_scanqr_guide3 = null;
    target.tv_operate_guide = null;
    target.tv_operate_guide2 = null;
    target.tv_operate_guide3 = null;
    target.tv_operate_guide4 = null;
    target.pb_checking = null;
    target.bt_try_again = null;
    target.bt_next = null;
    target.tv_how_ble_cache = null;
    target.iv_step = null;
  }
}
