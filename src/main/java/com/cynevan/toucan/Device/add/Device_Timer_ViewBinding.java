/*
 * Connects a Device_Timer screen to its layout for ButterKnife. The constructor looks up the title
 * bar, the repeat-timer number picker and the save button under a root view and stores them in the
 * activity's fields. unbind() clears those same three fields.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class Device_Timer_ViewBinding implements Unbinder {
  private Device_Timer target;

  @UiThread
  public Device_Timer_ViewBinding(Device_Timer target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Device_Timer_ViewBinding(Device_Timer target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.np_repeat_timer = Utils.findRequiredViewAsType(source, R.id.np_repeat_timer, "field 'np_repeat_timer'", NumberPickerView.class);
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device_Timer target = this.target;
    // Clearing target first makes a second unbind() fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.np_repeat_timer = null;
    target.bt_save = null;
  }
}
