/*
 * Wires ten views of WPTCSnoozeInitSetting from one root view into its fields and nulls them on
 * unbind: title, a custom surface view, a rect overlay, a loading spinner, a frame, a finish
 * button, an info text, focus and reversal icons, and a stream control view. Unbinding twice
 * throws, because the target is cleared first.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.RectView;
import com.cynevan.toucan.View.StreamView;
import com.cynevan.toucan.View.TitleView;

public class WPTCSnoozeInitSetting_ViewBinding implements Unbinder {
  private WPTCSnoozeInitSetting target;

  public WPTCSnoozeInitSetting_ViewBinding(WPTCSnoozeInitSetting target) {
    // Searches the window's decor view, which requires the activity's content to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public WPTCSnoozeInitSetting_ViewBinding(WPTCSnoozeInitSetting target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // Here the field qcloudSurfaceView comes from R.id.glsurfaceview, and on the next line
    // rectView comes from R.id.RectView, so field and ID names differ and must be changed
    // together.
    target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", CustomSurfaceView.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.RectView, "field 'rectView'", RectView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.iv_focus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
    target.iv_reversal = Utils.findRequiredViewAsType(source, R.id.iv_reversal, "field 'iv_reversal'", ImageView.class);
    target.control_view = Utils.findRequiredViewAsType(source, R.id.control_view, "field 'control_view'", StreamView.class);
  }

  @Override
  public void unbind() {
    WPTCSnoozeInitSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes this binding single-use.
    this.target = null;

    target.titleView = null;
    target.qcloudSurfaceView = null;
    target.rectView = null;
    target.loading = null;
    target.frame = null;
    target.bt_finish = null;
    target.info = null;
    target.iv_focus = null;
    target.iv_reversal = null;
    target.control_view = null;
  }
}
