/*
 * Binds the Support activity's title bar field and attaches a click listener to ten views. Each
 * listener forwards the clicked view to Support.onClick, which branches on its id. Every clicked
 * view is also kept in its own field, so unbind can remove the listener and drop the reference.
 * The constructor needs the layout to be in place already, and unbind may run only once.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class Support_ViewBinding implements Unbinder {
  private Support target;

  /**
   * Each field named view plus digits holds one clicked view. Which view lands in which field is
   * decided by the assignments in the constructor, not by field order.
   */
  private View view2131362583;

  private View view2131362573;

  private View view2131362598;

  private View view2131362599;

  private View view2131362723;

  private View view2131362724;

  private View view2131363576;

  private View view2131363577;

  private View view2131362799;

  private View view2131362800;

  public Support_ViewBinding(Support target) {
    // Searches from the window's decor view, so titleView and all ten clickable ids must exist in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public Support_ViewBinding(final Support target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // findRequiredView throws if the id is absent. The quoted text only names the target method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_help_registration, "method 'onClick'");
    view2131363576 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after another one, so rapid taps
    // do not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final so each anonymous listener can capture it. That capture keeps
        // the activity reachable from the view until unbind removes the listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_support, "method 'onClick'");
    view2131363577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_with_alexa, "method 'onClick'");
    view2131362799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_with_google_home, "method 'onClick'");
    view2131362800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    view2131362583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.na_email, "method 'onClick'");
    view2131362573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.na_mobile, "method 'onClick'");
    view2131362598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uk_email, "method 'onClick'");
    view2131362723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uk_mobile, "method 'onClick'");
    view2131362724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_account, "method 'onClick'");
    view2131362599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Support target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // Removing each listener breaks the chain from view to listener to activity before the field
    // itself is cleared.
    view2131363576.setOnClickListener(null);
    view2131363576 = null;
    view2131363577.setOnClickListener(null);
    view2131363577 = null;
    view2131362799.setOnClickListener(null);
    view2131362799 = null;
    view2131362800.setOnClickListener(null);
    view2131362800 = null;
    view2131362583.setOnClickListener(null);
    view2131362583 = null;
    view2131362573.setOnClickListener(null);
    view2131362573 = null;
    view2131362598.setOnClickListener(null);
    view2131362598 = null;
    view2131362723.setOnClickListener(null);
    view2131362723 = null;
    view2131362724.setOnClickListener(null);
    view2131362724 = null;
    view2131362599.setOnClickListener(null);
    view2131362599 = null;
  }
}
