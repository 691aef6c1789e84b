/*
 * Binds the single title view of a SelectYourChimeSound screen into its field when constructed and
 * nulls it on unbind; the target reference is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.SimpleTitleView;

public class SelectYourChimeSound_ViewBinding implements Unbinder {
  private SelectYourChimeSound target;

  public SelectYourChimeSound_ViewBinding(SelectYourChimeSound target) {
    // With only the activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  public SelectYourChimeSound_ViewBinding(SelectYourChimeSound target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", SimpleTitleView.class);
  }

  @Override
  public void unbind() {
    SelectYourChimeSound target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
