/*
 * Looks up the tips layout and tips image by ID under the given root, assigns them to
 * TipsActivity's fields, and nulls both on unbind; the target is cleared first, so a repeat unbind
 * throws IllegalStateException.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class TipsActivity_ViewBinding implements Unbinder {
  private TipsActivity target;

  public TipsActivity_ViewBinding(TipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipsActivity_ViewBinding(TipsActivity target, View source) {
    this.target = target;

    target.clTips = Utils.findRequiredViewAsType(source, R.id.cl_tips, "field 'clTips'", PercentRelativeLayout.class);
    // findRequiredViewAsType throws if the ID is absent or the view is not an ImageView.
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

  @Override
  public void unbind() {
    TipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTips = null;
    target.ivTips = null;
  }
}
