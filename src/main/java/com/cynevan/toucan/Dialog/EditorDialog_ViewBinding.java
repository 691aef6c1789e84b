/*
 * Connects EditorDialog's title, container, name field, save, cancel and error views to its fields
 * by resource id, and nulls those same six fields on unbind; it sets no listeners.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class EditorDialog_ViewBinding implements Unbinder {
  private EditorDialog target;

  public EditorDialog_ViewBinding(EditorDialog target) {
    // The dialog's window decor view is the lookup root, so the dialog's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditorDialog_ViewBinding(EditorDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent from the layout
    // or the view is not of the given class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    EditorDialog target = this.target;
    // Repeated unbind is refused because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_dialog = null;
    target.et_name = null;
    target.tv_save = null;
    target.tv_cancel = null;
    target.tv_error = null;
  }
}
