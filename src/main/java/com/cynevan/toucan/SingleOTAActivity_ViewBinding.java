/*
 * Connects SingleOTAActivity's annotated fields to views in its layout, sends submit and cancel
 * clicks to its onClick, and undoes all of it in unbind. The one-argument constructor binds
 * against the activity's decor view. The two-argument one looks up each view, failing when a
 * required view is missing or has the wrong type, and keeps the two clickable views so their
 * listeners can be removed later. Each binding can be unbound only once.
 */
package com.cynevan.toucan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleOTAActivity_ViewBinding implements Unbinder {
  private SingleOTAActivity target;

  /**
   * Kept only so unbind can detach the submit view's click listener.
   */
  private View view7f0a0502;

  /**
   * Kept only so unbind can detach the cancel view's click listener.
   */
  private View view7f0a00a0;

  @UiThread
  public SingleOTAActivity_ViewBinding(SingleOTAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleOTAActivity_ViewBinding(final SingleOTAActivity target, View source) {
    this.target = target;

    View view;
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTxt'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitTxt' and method 'onClick'");
    target.submitTxt = Utils.castView(view, R.id.submit, "field 'submitTxt'", TextView.class);
    view7f0a0502 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on submit reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTxt' and method 'onClick'");
    target.cancelTxt = Utils.castView(view, R.id.cancel, "field 'cancelTxt'", TextView.class);
    view7f0a00a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleOTAActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call hits this check and
    // throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTxt = null;
    target.titleTxt = null;
    target.submitTxt = null;
    target.cancelTxt = null;
    target.split_view = null;

    view7f0a0502.setOnClickListener(null);
    view7f0a0502 = null;
    view7f0a00a0.setOnClickListener(null);
    view7f0a00a0 = null;
  }
}
