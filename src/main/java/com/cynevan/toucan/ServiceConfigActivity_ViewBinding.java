/*
 * Wires the activity's annotated view fields to views found by id, and clears them again on
 * unbind.
 */
package com.cynevan.toucan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.View.TitleView;

public class ServiceConfigActivity_ViewBinding implements Unbinder {
  private ServiceConfigActivity target;

  public ServiceConfigActivity_ViewBinding(ServiceConfigActivity target) {
    // The one-argument form looks views up under the window's decor view, so the content view must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceConfigActivity_ViewBinding(ServiceConfigActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or the view has
    // another type, so a layout change fails at bind time rather than later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.et_timeout = Utils.findRequiredViewAsType(source, R.id.et_timeout, "field 'et_timeout'", EditText.class);
    target.openGroupStatus = Utils.findRequiredViewAsType(source, R.id.openGroupStatus, "field 'openGroupStatus'", CheckBox.class);
    target.openLVDStatus = Utils.findRequiredViewAsType(source, R.id.openLVDStatus, "field 'openLVDStatus'", CheckBox.class);
    target.openBindStatus = Utils.findRequiredViewAsType(source, R.id.openBindStatus, "field 'openBindStatus'", CheckBox.class);
    target.openLTCHumanDetectionStatus = Utils.findRequiredViewAsType(source, R.id.openLTCHumanDetectionStatus, "field 'openLTCHumanDetectionStatus'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ServiceConfigActivity target = this.target;
    // Because target is cleared before the fields, a second unbind call throws instead of nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field of the activity is null, so no view access may follow unbind.
    target.titleView = null;
    target.recyclerview = null;
    target.et_timeout = null;
    target.openGroupStatus = null;
    target.openLVDStatus = null;
    target.openBindStatus = null;
    target.openLTCHumanDetectionStatus = null;
  }
}
