/*
 * Binds MotionDetectionActivity's annotated fields to views found in a layout and routes clicks on
 * three views to the activity's onClick. Every lookup is required, so the constructor must run
 * after the activity's content is set. A missing id or a view of the wrong type fails at that
 * point. unbind reverses the work: it nulls each field, detaches the three listeners and drops the
 * target, so a binding can be unbound only once.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class MotionDetectionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, which is how a second unbind is detected.
   */
  private MotionDetectionActivity target;

  /**
   * Kept only so unbind can remove the click listener set on fl_schedule. The next two fields
   * serve the same purpose for their views.
   */
  private View flScheduleView;

  private View tvMotionDetectHumanProView;

  private View flZoneDetectionView;

  public MotionDetectionActivity_ViewBinding(MotionDetectionActivity target) {
    // Looks views up in the window's decor view, so the lookups cover the whole activity layout,
    // including the content given to setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MotionDetectionActivity_ViewBinding(final MotionDetectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing or the view
    // is not of the given class. The quoted text names the field in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_ai_detection = Utils.findRequiredViewAsType(source, R.id.ll_ai_detection, "field 'll_ai_detection'", LinearLayout.class);
    target.fl_human_highlight = Utils.findRequiredViewAsType(source, R.id.fl_human_highlight, "field 'fl_human_highlight'", FrameLayout.class);
    target.human_highlight_separtor = Utils.findRequiredView(source, R.id.human_highlight_separtor, "field 'human_highlight_separtor'");
    target.human_highlight = Utils.findRequiredViewAsType(source, R.id.human_highlight, "field 'human_highlight'", Switch.class);
    target.sw_schedule = Utils.findRequiredViewAsType(source, R.id.sw_schedule, "field 'sw_schedule'", Switch.class);
    // fl_schedule is both stored as a plain View field and wired to onClick, so one lookup serves
    // both uses and the message names both.
    View view = Utils.findRequiredView(source, R.id.fl_schedule, "field 'fl_schedule' and method 'onClick'");
    target.fl_schedule = view;
    flScheduleView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one already being
    // handled, so a double tap calls onClick once. The activity tells the views apart by the id of
    // p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.ll_indicator_light = Utils.findRequiredView(source, R.id.ll_indicator_light, "field 'll_indicator_light'");
    target.tv_indicator_light = Utils.findRequiredViewAsType(source, R.id.tv_indicator_light, "field 'tv_indicator_light'", TextView.class);
    target.tv_light_desc = Utils.findRequiredViewAsType(source, R.id.tv_light_desc, "field 'tv_light_desc'", TextView.class);
    target.sw_light = Utils.findRequiredViewAsType(source, R.id.sw_light, "field 'sw_light'", Switch.class);
    target.human_detection = Utils.findRequiredViewAsType(source, R.id.human_detection, "field 'human_detection'", Switch.class);
    target.ll_snooze = Utils.findRequiredViewAsType(source, R.id.ll_snooze, "field 'll_snooze'", LinearLayout.class);
    target.rv_sensitivity = Utils.findRequiredViewAsType(source, R.id.rv_sensitivity, "field 'rv_sensitivity'", RecyclerView.class);
    target.ll_sensitivity = Utils.findRequiredViewAsType(source, R.id.ll_sensitivity, "field 'll_sensitivity'", LinearLayout.class);
    target.tv_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
    target.tv_sensitivity_desc = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity_desc, "field 'tv_sensitivity_desc'", TextView.class);
    target.tv_human_left = Utils.findRequiredViewAsType(source, R.id.tv_human_left, "field 'tv_human_left'", TextView.class);
    // Looked up as a plain View first, then cast to TextView for the field. The uncast reference
    // is kept so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.tv_motion_detect_human_pro, "field 'tv_motion_detect_human_pro' and method 'onClick'");
    target.tv_motion_detect_human_pro = Utils.castView(view, R.id.tv_motion_detect_human_pro, "field 'tv_motion_detect_human_pro'", TextView.class);
    tvMotionDetectHumanProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_zone_detection has no field in the activity. It is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.fl_zone_detection, "method 'onClick'");
    flZoneDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MotionDetectionActivity target = this.target;
    // target is read and then nulled before anything else, so a repeated unbind fails fast instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ll_ai_detection = null;
    target.fl_human_highlight = null;
    target.human_highlight_separtor = null;
    target.human_highlight = null;
    target.sw_schedule = null;
    target.fl_schedule = null;
    target.tv_time = null;
    target.tv_week = null;
    target.ll_indicator_light = null;
    target.tv_indicator_light = null;
    target.tv_light_desc = null;
    target.sw_light = null;
    target.human_detection = null;
    target.ll_snooze = null;
    target.rv_sensitivity = null;
    target.ll_sensitivity = null;
    target.tv_sensitivity = null;
    target.tv_sensitivity_desc = null;
    target.tv_human_left = null;
    target.tv_motion_detect_human_pro = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    flScheduleView.setOnClickListener(null);
    flScheduleView = null;
    tvMotionDetectHumanProView.setOnClickListener(null);
    tvMotionDetectHumanProView = null;
    flZoneDetectionView.setOnClickListener(null);
    flZoneDetectionView = null;
  }
}
