/*
 * Fills Scan_QR_intro's title, scan button, guide text and step indicator fields by view id, and
 * nulls them again on unbind. Each lookup is required, so construction fails if the layout lacks
 * one of these views or it has another type; it must therefore run after the layout is set.
 */
package com.cynevan.toucan.lob.light;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Scan_QR_intro_ViewBinding implements Unbinder {
  private Scan_QR_intro target;

  public Scan_QR_intro_ViewBinding(Scan_QR_intro target) {
    // Searches from the window's decor view, which covers the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public Scan_QR_intro_ViewBinding(Scan_QR_intro target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.bt_scan = Utils.findRequiredViewAsType(source, R.id.bt_scan, "field 'bt_scan'", Button.class);
    target.tv_scanqr_guide = Utils.findRequiredViewAsType(source, R.id.tv_scanqr_guide, "field 'tv_scanqr_guide'", TextView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  public void unbind() {
    Scan_QR_intro target = this.target;
    // Because this.target is cleared here, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.bt_scan = null;
    target.tv_scanqr_guide = null;
    target.iv_step = null;
  }
}
