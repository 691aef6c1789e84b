/*
 * Fills OkCancelDialog's tv_ok, tv_cancel and tv_dialog_message from the given root view and nulls
 * them on unbind. Each lookup throws when the id is missing or the view is not a TextView.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class OkCancelDialog_ViewBinding implements Unbinder {
  private OkCancelDialog target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public OkCancelDialog_ViewBinding(OkCancelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OkCancelDialog_ViewBinding(OkCancelDialog target, View source) {
    this.target = target;

    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_dialog_message = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tv_dialog_message'", TextView.class);
  }

  /**
   * A second call throws, because target is cleared before the fields.
   */
  @Override
  public void unbind() {
    OkCancelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ok = null;
    target.tv_cancel = null;
    target.tv_dialog_message = null;
  }
}
