/*
 * Binds OkDialog's tv_ok and tv_dialog_message from the decor view or a given root, and nulls both
 * on unbind. Binding throws if either view is missing or is not a TextView.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class OkDialog_ViewBinding implements Unbinder {
  private OkDialog target;

  public OkDialog_ViewBinding(OkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OkDialog_ViewBinding(OkDialog target, View source) {
    this.target = target;

    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_dialog_message = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tv_dialog_message'", TextView.class);
  }

  /**
   * Clearing target first makes a repeated unbind throw IllegalStateException.
   */
  @Override
  public void unbind() {
    OkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ok = null;
    target.tv_dialog_message = null;
  }
}
