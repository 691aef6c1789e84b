/*
 * Connects ClipImageActivity's frame, reset, refresh, action bar and title views to its fields by
 * resource id, and nulls those fields again on unbind; no click handler is attached here.
 */
package com.cynevan.toucan.Device.setting.zone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ClipImageActivity_ViewBinding(ClipImageActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TextView.class);
    target.action_layout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'action_layout'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    // A second unbind throws, since target is nulled at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.reset = null;
    target.refresh = null;
    target.action_layout = null;
    target.titleView = null;
  }
}
