/*
 * Looks up AlarmTimeSetting's three views by id inside a root view, by default the window's decor
 * view, stores them in its fields and clears them all on unbind.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class AlarmTimeSetting_ViewBinding implements Unbinder {
  private AlarmTimeSetting target;

  public AlarmTimeSetting_ViewBinding(AlarmTimeSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmTimeSetting_ViewBinding(AlarmTimeSetting target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.alarm_duration = Utils.findRequiredViewAsType(source, R.id.alarm_duration, "field 'alarm_duration'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmTimeSetting target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.alarm_duration = null;
  }
}
