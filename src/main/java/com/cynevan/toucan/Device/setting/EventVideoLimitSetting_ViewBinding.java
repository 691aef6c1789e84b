/*
 * Looks up the three views that EventVideoLimitSetting marks with @BindView and assigns them to
 * its fields. unbind clears those fields again.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.SimpleTitleView;

public class EventVideoLimitSetting_ViewBinding implements Unbinder {
  private EventVideoLimitSetting target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public EventVideoLimitSetting_ViewBinding(EventVideoLimitSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventVideoLimitSetting_ViewBinding(EventVideoLimitSetting target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", SimpleTitleView.class);
    target.event_duration = Utils.findRequiredViewAsType(source, R.id.event_duration, "field 'event_duration'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventVideoLimitSetting target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.event_duration = null;
  }
}
