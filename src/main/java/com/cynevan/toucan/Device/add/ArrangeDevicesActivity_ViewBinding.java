/*
 * Binds ArrangeDevicesActivity's title view and device list from a view tree and sets them back to
 * null on unbind.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ArrangeDevicesActivity_ViewBinding implements Unbinder {
  private ArrangeDevicesActivity target;

  /**
   * Uses the decor view, so the content layout must be set first.
   */
  public ArrangeDevicesActivity_ViewBinding(ArrangeDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrangeDevicesActivity_ViewBinding(ArrangeDevicesActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArrangeDevicesActivity target = this.target;
    // A second unbind throws, because the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
  }
}
