/*
 * Sets the @BindView fields of Connect_Light_Device_ap to views found by id under a root view, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root, so it only works once the content view is set; the two-argument constructor does the
 * lookups. unbind nulls every bound field and drops the activity reference, and a second call
 * throws.
 */
package com.cynevan.toucan.lob.light;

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

public class Connect_Light_Device_ap_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark the bindings as already
   * cleared.
   */
  private Connect_Light_Device_ap target;

  @UiThread
  public Connect_Light_Device_ap_ViewBinding(Connect_Light_Device_ap target) {
    // The decor view spans the whole window, so ids from the content layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Connect_Light_Device_ap_ViewBinding(Connect_Light_Device_ap target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and it puts the quoted field name into the message. All fourteen ids must
    // therefore be in the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.iv_connecting_from = Utils.findRequiredViewAsType(source, R.id.iv_connecting_from, "field 'iv_connecting_from'", ImageView.class);
    target.iv_connecting_status = Utils.findRequiredViewAsType(source, R.id.iv_connecting_status, "field 'iv_connecting_status'", ImageView.class);
    target.iv_connecting_to = Utils.findRequiredViewAsType(source, R.id.iv_connecting_to, "field 'iv_connecting_to'", ImageView.class);
    target.tv_scanqr_guide = Utils.findRequiredViewAsType(source, R.id.tv_scanqr_guide, "field 'tv_scanqr_guide'", TextView.class);
    target.tv_scanqr_guide2 = Utils.findRequiredViewAsType(source, R.id.tv_scanqr_guide2, "field 'tv_scanqr_guide2'", TextView.class);
    target.tv_scanqr_guide3 = Utils.findRequiredViewAsType(source, R.id.tv_scanqr_guide3, "field 'tv_scanqr_guide3'", TextView.class);
    target.llConnectCloud = Utils.findRequiredViewAsType(source, R.id.ll_connect_cloud, "field 'llConnectCloud'", LinearLayout.class);
    target.ll_scanqr_guide = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide, "field 'll_scanqr_guide'", LinearLayout.class);
    target.ll_scanqr_guide2 = Utils.findRequiredViewAsType(source, R.id.ll_scanqr_guide2, "field 'll_scanqr_guide2'", LinearLayout.class);
    target.pbConnectCloud = Utils.findRequiredViewAsType(source, R.id.pb_connect_cloud, "field 'pbConnectCloud'", ProgressBar.class);
    target.givBarCode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'givBarCode'", ImageView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local first lets the field be cleared before the views are released
    // while the method still has the activity to work on.
    Connect_Light_Device_ap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds these views, and using any of them gives a
    // NullPointerException.
    target.titleView = null;
    target.bt_next = null;
    target.iv_connecting_from = null;
    target.iv_connecting_status = null;
    target.iv_connecting_to = null;
    target.tv_scanqr_guide = null;
    target.tv_scanqr_guide2 = null;
    target.tv_scanqr_guide3 = null;
    target.llConnectCloud = null;
    target.ll_scanqr_guide = null;
    target.ll_scanqr_guide2 = null;
    target.pbConnectCloud = null;
    target.givBarCode = null;
    target.iv_step = null;
  }
}
