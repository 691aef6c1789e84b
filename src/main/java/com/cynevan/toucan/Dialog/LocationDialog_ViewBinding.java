/*
 * Binds LocationDialog's three view fields by resource id and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType throws when
 * a view is missing or is not of the expected type.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class LocationDialog_ViewBinding implements Unbinder {
  private LocationDialog target;

  public LocationDialog_ViewBinding(LocationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationDialog_ViewBinding(LocationDialog target, View source) {
    this.target = target;

    target.tv_dialog_message = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tv_dialog_message'", TextView.class);
    target.tv_dialog_message2 = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message2, "field 'tv_dialog_message2'", TextView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
  }

  /**
   * target is nulled before the fields, so a second unbind throws IllegalStateException instead of
   * clearing twice.
   */
  @Override
  public void unbind() {
    LocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_message = null;
    target.tv_dialog_message2 = null;
    target.bt_next = null;
  }
}
