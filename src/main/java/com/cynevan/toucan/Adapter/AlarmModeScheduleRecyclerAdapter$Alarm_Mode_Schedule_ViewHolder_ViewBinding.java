/*
 * Binds the four views of an alarm schedule row by id: the row container, the time and weekday
 * labels, and the on/off switch. unbind sets them back to null and drops the holder reference.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class AlarmModeScheduleRecyclerAdapter$Alarm_Mode_Schedule_ViewHolder_ViewBinding implements Unbinder {
  private AlarmModeScheduleRecyclerAdapter.Alarm_Mode_Schedule_ViewHolder target;

  public AlarmModeScheduleRecyclerAdapter$Alarm_Mode_Schedule_ViewHolder_ViewBinding(
      AlarmModeScheduleRecyclerAdapter.Alarm_Mode_Schedule_ViewHolder target, View source) {
    this.target = target;

    // Each view must be present in the row layout with the given class, or the lookup fails when
    // the holder is built.
    target.ll_alarm_mode_schedule = Utils.findRequiredViewAsType(source, R.id.ll_alarm_mode_schedule, "field 'll_alarm_mode_schedule'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.sw_on_or_off = Utils.findRequiredViewAsType(source, R.id.sw_on_or_off, "field 'sw_on_or_off'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmModeScheduleRecyclerAdapter.Alarm_Mode_Schedule_ViewHolder target = this.target;
    // A binding can be released only once; calling unbind again throws because the target was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_alarm_mode_schedule = null;
    target.tv_time = null;
    target.tv_week = null;
    target.sw_on_or_off = null;
  }
}
