/*
 * Binds the title bar, the hour and minute number pickers and the done button of
 * Schedule_timepicker to its fields, and clears them in unbind. The constructor and unbind must
 * name the same four fields.
 */
package com.cynevan.toucan.lob.Schedule;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class Schedule_timepicker_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private Schedule_timepicker target;

  @UiThread
  public Schedule_timepicker_ViewBinding(Schedule_timepicker target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Schedule_timepicker_ViewBinding(Schedule_timepicker target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field named in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.np_hour = Utils.findRequiredViewAsType(source, R.id.np_hour, "field 'np_hour'", NumberPickerView.class);
    target.np_minute = Utils.findRequiredViewAsType(source, R.id.np_minute, "field 'np_minute'", NumberPickerView.class);
    target.bt_done = Utils.findRequiredViewAsType(source, R.id.bt_done, "field 'bt_done'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Schedule_timepicker target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.np_hour = null;
    target.np_minute = null;
    target.bt_done = null;
  }
}
