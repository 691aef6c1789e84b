/*
 * Attaches the activity's @BindView fields to views from its layout and detaches them again. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. Each lookup fetches the view by id and casts it to the field's type, naming the field in
 * the error if the view is absent or of another type. unbind nulls every field once and throws if
 * called again.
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

public class Scan_Device_Operate_intro_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind is detected.
   */
  private Scan_Device_Operate_intro target;

  @UiThread
  public Scan_Device_Operate_intro_ViewBinding(Scan_Device_Operate_intro target) {
    // The decor view spans the whole window, so ids anywhere in the inflated layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Scan_Device_Operate_intro_ViewBinding(Scan_Device_Operate_intro target, View source) {
    this.target = target;

    // Every id in this list must exist in the activity's layout, or construction fails at the
    // first one missing.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.iv_intro_bg = Utils.findRequiredViewAsType(source, R.id.iv_intro_bg, "field 'iv_intro_bg'", ImageView.class);
    target.tv_exception_des = Utils.findRequiredViewAsType(source, R.id.tv_exception_des, "field 'tv_exception_des'", TextView.class);
    target.ll_scanqr_guide = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide, "field 'll_scanqr_guide'", LinearLayout.class);
    target.ll_scanqr_guide2 = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide2, "field 'll_scanqr_guide2'", LinearLayout.class);
    target.ll_scanqr_guide3 = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide3, "field 'll_scanqr_guide3'", LinearLayout.class);
    target.ll_scanqr_guide4 = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide4, "field 'll_scanqr_guide4'", LinearLayout.class);
    target.tv_operate_guide = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide, "field 'tv_operate_guide'", TextView.class);
    target.tv_operate_guide2 = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide2, "field 'tv_operate_guide2'", TextView.class);
    target.tv_operate_guide3 = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide3, "field 'tv_operate_guide3'", TextView.class);
    target.tv_operate_guide4 = Utils.findRequiredViewAsType(source, R.id.tv_operate_guide4, "field 'tv_operate_guide4'", TextView.class);
    target.pb_checking = Utils.findRequiredViewAsType(source, R.id.pb_checking, "field 'pb_checking'", ProgressBar.class);
    target.bt_try_again = Utils.findRequiredViewAsType(source, R.id.bt_try_again, "field 'bt_try_again'", Button.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_how_ble_cache = Utils.findRequiredViewAsType(source, R.id.tv_how_ble_cache, "field 'tv_how_ble_cache'", TextView.class);
    // The layout must declare the PageNumberPoint class for this id, or the cast fails.
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Scan_Device_Operate_intro target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are released so the binding no longer refers to them; any later use of the activity's
    // view fields meets null.
    target.iv_bg = null;
    target.titleView = null;
    target.iv_intro_bg = null;
    target.tv_exception_des = null;
    target.ll_scanqr_guide = null;
    target.ll_scanqr_guide2 = null;
    target.ll_scanqr_guide3 = null;
    target.ll_scanqr_guide4 = null;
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
