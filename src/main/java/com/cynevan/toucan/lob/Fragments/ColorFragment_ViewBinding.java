/*
 * Binds the view fields of a ColorFragment to the views in an inflated layout and later releases
 * them. The constructor looks up each required view by its resource id, casts it to the field's
 * type and stores it on the target. unbind nulls the same fields and drops the target reference.
 * Binding is expected to happen once and unbinding once after it.
 */
package com.cynevan.toucan.lob.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.cynevan.toucan.R;

public class ColorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, and that null is how a repeated unbind
   * is detected.
   */
  private ColorFragment target;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type; the quoted
   * field name is used only in that error message.
   */
  public ColorFragment_ViewBinding(ColorFragment target, View source) {
    this.target = target;

    // Fields are filled in declaration order; a failure part way through leaves the earlier fields
    // already set on the target.
    target.ll_powersaving = Utils.findRequiredViewAsType(source, R.id.ll_powersaving, "field 'll_powersaving'", LinearLayout.class);
    target.iv_powersaving1 = Utils.findRequiredViewAsType(source, R.id.iv_powersaving1, "field 'iv_powersaving1'", ImageView.class);
    target.iv_powersaving2 = Utils.findRequiredViewAsType(source, R.id.iv_powersaving2, "field 'iv_powersaving2'", ImageView.class);
    target.tv_powersaving = Utils.findRequiredViewAsType(source, R.id.tv_powersaving, "field 'tv_powersaving'", TextView.class);
    target.ll_normal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.iv_normal1 = Utils.findRequiredViewAsType(source, R.id.iv_normal1, "field 'iv_normal1'", ImageView.class);
    target.iv_normal2 = Utils.findRequiredViewAsType(source, R.id.iv_normal2, "field 'iv_normal2'", ImageView.class);
    target.tv_normal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    target.ll_superbright = Utils.findRequiredViewAsType(source, R.id.ll_superbright, "field 'll_superbright'", LinearLayout.class);
    target.iv_superbright1 = Utils.findRequiredViewAsType(source, R.id.iv_superbright1, "field 'iv_superbright1'", ImageView.class);
    target.iv_superbright2 = Utils.findRequiredViewAsType(source, R.id.iv_superbright2, "field 'iv_superbright2'", ImageView.class);
    target.tv_superbright = Utils.findRequiredViewAsType(source, R.id.tv_superbright, "field 'tv_superbright'", TextView.class);
    target.mColorSeekBar = Utils.findRequiredViewAsType(source, R.id.mColorSeekBar, "field 'mColorSeekBar'", ColorSeekBar.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so the field can be cleared before the views are released.
    ColorFragment target = this.target;
    // A second unbind call has no target left and fails here, not with a null pointer further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the fragment from holding on to views after its layout is
    // gone.
    target.ll_powersaving = null;
    target.iv_powersaving1 = null;
    target.iv_powersaving2 = null;
    target.tv_powersaving = null;
    target.ll_normal = null;
    target.iv_normal1 = null;
    target.iv_normal2 = null;
    target.tv_normal = null;
    target.ll_superbright = null;
    target.iv_superbright1 = null;
    target.iv_superbright2 = null;
    target.tv_superbright = null;
    target.mColorSeekBar = null;
  }
}
