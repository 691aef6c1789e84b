/*
 * Connects FirstInstallFreeDialog's views and clicks. The constructors look up the four TextViews
 * in the window's decor view or a given root and store them in the dialog's fields. Clicks on the
 * two buttons go through a DebouncingOnClickListener to its onClick. unbind clears those fields
 * and listeners, and it can be called only once.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class FirstInstallFreeDialog_ViewBinding implements Unbinder {
  private FirstInstallFreeDialog target;

  private View wantMoreView;
  private View cancelView;

  public FirstInstallFreeDialog_ViewBinding(FirstInstallFreeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstInstallFreeDialog_ViewBinding(final FirstInstallFreeDialog target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or the view is not a TextView.
    target.tv_msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, "field 'tv_msg1'", TextView.class);
    target.tv_msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, "field 'tv_msg2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_want_more, "field 'tv_want_more' and method 'onClick'");
    target.tv_want_more = Utils.castView(view, R.id.tv_want_more, "field 'tv_want_more'", TextView.class);
    wantMoreView = view;
    // ButterKnife's debouncing listener can drop rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // Kept so unbind can detach the listener after the dialog's fields are cleared.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstInstallFreeDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg1 = null;
    target.tv_msg2 = null;
    target.tv_want_more = null;
    target.tv_cancel = null;

    wantMoreView.setOnClickListener(null);
    wantMoreView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
