/*
 * Fills each @BindView field of Connect_Light_Device with the view that has the matching id under
 * a source view, and sets them all back to null on unbind. Utils.findRequiredViewAsType fails if
 * an id is missing or the view has another type, so the layout must contain all fifteen views with
 * these types.
 */
package com.cynevan.toucan.lob.light;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Connect_Light_Device_ViewBinding implements Unbinder {
  private Connect_Light_Device target;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be set
   * or none of the ids will be found.
   */
  public Connect_Light_Device_ViewBinding(Connect_Light_Device target) {
    this(target, target.getWindow().getDecorView());
  }

  public Connect_Light_Device_ViewBinding(Connect_Light_Device target, View source) {
    // The target is kept only so unbind can clear the same fields later.
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.iv_connecting_from = Utils.findRequiredViewAsType(source, R.id.iv_connecting_from, "field 'iv_connecting_from'", ImageView.class);
    target.iv_connecting_to = Utils.findRequiredViewAsType(source, R.id.iv_connecting_to, "field 'iv_connecting_to'", ImageView.class);
    target.iv_connecting_status = Utils.findRequiredViewAsType(source, R.id.iv_connecting_status, "field 'iv_connecting_status'", ImageView.class);
    target.tv_scanqr_guide = Utils.findRequiredViewAsType(source, R.id.tv_scanqr_guide, "field 'tv_scanqr_guide'", TextView.class);
    target.tv_scanqr_guide2 = Utils.findRequiredViewAsType(source, R.id.tv_scanqr_guide2, "field 'tv_scanqr_guide2'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.llConnectCloud = Utils.findRequiredViewAsType(source, R.id.ll_connect_cloud, "field 'llConnectCloud'", LinearLayout.class);
    target.ll_scanqr_guide = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide, "field 'll_scanqr_guide'", LinearLayout.class);
    target.ll_scanqr_guide2 = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide2, "field 'll_scanqr_guide2'", LinearLayout.class);
    target.pbConnectCloud = Utils.findRequiredViewAsType(source, R.id.pb_connect_cloud, "field 'pbConnectCloud'", ProgressBar.class);
    target.givBarCode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'givBarCode'", ImageView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  public void unbind() {
    Connect_Light_Device target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is reset here, so the activity no longer holds its view hierarchy
    // through them; code that reads a bound field after unbind gets null.
    target.titleView = null;
    target.bt_next = null;
    target.ll_status = null;
    target.iv_connecting_from = null;
    target.iv_connecting_to = null;
    target.iv_connecting_status = null;
    target.tv_scanqr_guide = null;
    target.tv_scanqr_guide2 = null;
    target.tvShow = null;
    target.llConnectCloud = null;
    target.ll_scanqr_guide = null;
    target.ll_scanqr_guide2 = null;
    target.pbConnectCloud = null;
    target.givBarCode = null;
    target.iv_step = null;
  }
}
