/*
 * Binds the dialog's views to the fields of OneMonthFreeDialog with Butter Knife and routes taps
 * on tv_link, tv_go_try and tv_close to its onClick. Each tap passes through a
 * DebouncingOnClickListener. The Utils lookups fail, using the given description in their message,
 * when a required view id is missing from the layout. unbind clears the fields and click listeners
 * and can run only once.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class OneMonthFreeDialog_ViewBinding implements Unbinder {
  private OneMonthFreeDialog target;

  private View tv_linkView;

  private View tv_go_tryView;

  private View tv_closeView;

  public OneMonthFreeDialog_ViewBinding(OneMonthFreeDialog target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OneMonthFreeDialog_ViewBinding(final OneMonthFreeDialog target, View source) {
    this.target = target;

    target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
    target.tv_free_dialog_content = Utils.findRequiredViewAsType(source, R.id.tv_free_dialog_content, "field 'tv_free_dialog_content'", TextView.class);
    View view;
    // tv_link is both a bound field and a click target, so it is looked up once, cast to TextView,
    // and given its listener.
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'tv_link' and method 'onClick'");
    target.tv_link = Utils.castView(view, R.id.tv_link, "field 'tv_link'", TextView.class);
    tv_linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    target.tv_terms_conditions = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions, "field 'tv_terms_conditions'", TextView.class);
    // tv_go_try and tv_close only receive listeners. Their views are kept just so unbind can
    // detach them.
    view = Utils.findRequiredView(source, R.id.tv_go_try, "method 'onClick'");
    tv_go_tryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tv_closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneMonthFreeDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_dialog = null;
    target.tv_free_dialog_content = null;
    target.tv_link = null;
    target.tv_privacy_policy = null;
    target.tv_terms_conditions = null;

    // Removing the listeners ensures the views no longer call into the released activity.
    tv_linkView.setOnClickListener(null);
    tv_linkView = null;
    tv_go_tryView.setOnClickListener(null);
    tv_go_tryView = null;
    tv_closeView.setOnClickListener(null);
    tv_closeView = null;
  }
}
