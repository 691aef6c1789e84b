/*
 * Connects UpdateFWDialog's annotated fields to views found under a root view and sends submit and
 * cancel clicks to its onClick method. Creating the object performs the binding. unbind undoes it
 * and may be called only once.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class UpdateFWDialog_ViewBinding implements Unbinder {
  private UpdateFWDialog target;

  private View view2131363074;

  private View view2131361952;

  public UpdateFWDialog_ViewBinding(UpdateFWDialog target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateFWDialog_ViewBinding(final UpdateFWDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTxt'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitTxt' and method 'onClick'");
    target.submitTxt = Utils.castView(view, R.id.submit, "field 'submitTxt'", TextView.class);
    // The submit view is kept so that unbind can detach its click listener.
    view2131363074 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTxt' and method 'onClick'");
    target.cancelTxt = Utils.castView(view, R.id.cancel, "field 'cancelTxt'", TextView.class);
    view2131361952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateFWDialog target = this.target;
    // The target is cleared before the fields are, so a second unbind fails here instead of
    // touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTxt = null;
    target.titleTxt = null;
    target.submitTxt = null;
    target.cancelTxt = null;
    target.split_view = null;
    target.ll = null;

    // Removing the listeners stops the views from calling back into the activity once it is
    // unbound.
    view2131363074.setOnClickListener(null);
    view2131363074 = null;
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
  }
}
