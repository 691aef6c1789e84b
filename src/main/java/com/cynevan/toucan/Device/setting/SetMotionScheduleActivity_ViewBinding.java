/*
 * Attaches SetMotionScheduleActivity's views to its fields, routes taps on the three schedule rows
 * to its onClick, and undoes both in unbind. Each row is looked up once and cast to FrameLayout
 * for the field. It is also kept here so that unbind can remove the listener set on it.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class SetMotionScheduleActivity_ViewBinding implements Unbinder {
  private SetMotionScheduleActivity target;

  private View fieldStartTimeView;

  private View fieldEndTimeView;

  private View fieldRepeatTimeView;

  public SetMotionScheduleActivity_ViewBinding(SetMotionScheduleActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetMotionScheduleActivity_ViewBinding(final SetMotionScheduleActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    View view;
    // The error description names both the field and the method, so a missing row is reported
    // against both uses.
    view = Utils.findRequiredView(source, R.id.fl_start_time, "field 'fl_start_time' and method 'onClick'");
    target.fl_start_time = Utils.castView(view, R.id.fl_start_time, "field 'fl_start_time'", FrameLayout.class);
    fieldStartTimeView = view;
    // ButterKnife's debouncing listener drops clicks on any debounced view until the main thread
    // runs the re-enable step it posts after a click. A quick double tap therefore calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_end_time, "field 'fl_end_time' and method 'onClick'");
    target.fl_end_time = Utils.castView(view, R.id.fl_end_time, "field 'fl_end_time'", FrameLayout.class);
    fieldEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_repeat_time, "field 'fl_repeat_time' and method 'onClick'");
    target.fl_repeat_time = Utils.castView(view, R.id.fl_repeat_time, "field 'fl_repeat_time'", FrameLayout.class);
    fieldRepeatTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_repeat_time = Utils.findRequiredViewAsType(source, R.id.tv_repeat_time, "field 'tv_repeat_time'", TextView.class);
  }

  @Override
  public void unbind() {
    SetMotionScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.fl_start_time = null;
    target.fl_end_time = null;
    target.fl_repeat_time = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_repeat_time = null;

    // The listeners are removed from the kept row views as well, so the rows no longer hold a
    // listener that refers to the activity.
    fieldStartTimeView.setOnClickListener(null);
    fieldStartTimeView = null;
    fieldEndTimeView.setOnClickListener(null);
    fieldEndTimeView = null;
    fieldRepeatTimeView.setOnClickListener(null);
    fieldRepeatTimeView = null;
  }
}
