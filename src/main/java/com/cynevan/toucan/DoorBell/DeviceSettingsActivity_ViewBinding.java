/*
 * Connects DeviceSettingsActivity's titleView field to the R.id.titleView view, using
 * ButterKnife's Unbinder contract. unbind clears the field again and may run only once per
 * binding.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
  private DeviceSettingsActivity target;

  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target) {
    // Binding against the activity looks the view up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view is not a TitleView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    DeviceSettingsActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
