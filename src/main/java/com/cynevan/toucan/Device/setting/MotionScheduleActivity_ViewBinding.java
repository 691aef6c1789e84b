/*
 * Binds MotionScheduleActivity's four view fields and routes clicks on ll_on, ll_off and rl_edit
 * to the activity's onClick. The three clickable views have no fields in the activity, so the
 * binding keeps its own references to them for unbind. unbind clears the fields and the listeners,
 * and it may run only once.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class MotionScheduleActivity_ViewBinding implements Unbinder {
  private MotionScheduleActivity target;

  /**
   * Held only so unbind can detach the listener. llOffView and rlEditView serve the same purpose
   * for their views.
   */
  private View llOnView;

  private View llOffView;

  private View rlEditView;

  public MotionScheduleActivity_ViewBinding(MotionScheduleActivity target) {
    // Uses the window's decor view as the root, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MotionScheduleActivity_ViewBinding(final MotionScheduleActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView, and names iv_on in the message.
    target.iv_on = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'iv_on'", ImageView.class);
    target.iv_off = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'iv_off'", ImageView.class);
    target.iv_schedule = Utils.findRequiredViewAsType(source, R.id.iv_schedule, "field 'iv_schedule'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_on, "method 'onClick'");
    llOnView = view;
    // Debounced, so a quick repeat tap produces a single onClick. The activity switches on the id
    // of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_off, "method 'onClick'");
    llOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit, "method 'onClick'");
    rlEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MotionScheduleActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_on = null;
    target.iv_off = null;
    target.iv_schedule = null;
    target.titleView = null;

    llOnView.setOnClickListener(null);
    llOnView = null;
    llOffView.setOnClickListener(null);
    llOffView = null;
    rlEditView.setOnClickListener(null);
    rlEditView = null;
  }
}
