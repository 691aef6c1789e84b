/*
 * Binds five views of Turn_on_wifi into its package-visible fields by id and clears them again in
 * unbind.
 */
package com.cynevan.toucan.lob;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class Turn_on_wifi_ViewBinding implements Unbinder {
  private Turn_on_wifi target;

  public Turn_on_wifi_ViewBinding(Turn_on_wifi target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public Turn_on_wifi_ViewBinding(Turn_on_wifi target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or has another view type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_wifi_des = Utils.findRequiredViewAsType(source, R.id.tv_wifi_des, "field 'tv_wifi_des'", TextView.class);
    target.iv_wifipic = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'iv_wifipic'", PercentRelativeLayout.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  public void unbind() {
    Turn_on_wifi target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.bt_next = null;
    target.tv_wifi_des = null;
    target.iv_wifipic = null;
    target.iv_step = null;
  }
}
