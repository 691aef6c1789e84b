/*
 * Butter Knife binding that puts nine views of WPTCVideoViewSetting's layout into the activity's
 * fields: the video surface, the overlay rectangle, the focus and reversal images, the spinner,
 * the control view and the title view. unbind clears those fields again. Each required lookup
 * throws on a missing id or a view of another type, so the layout must be set before the
 * constructor runs.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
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

public class WPTCVideoViewSetting_ViewBinding implements Unbinder {
  private WPTCVideoViewSetting target;

  public WPTCVideoViewSetting_ViewBinding(WPTCVideoViewSetting target) {
    // The lookups search the activity window's decor view, so all nine views must be in the
    // activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  public WPTCVideoViewSetting_ViewBinding(WPTCVideoViewSetting target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // The field qcloudSurfaceView is bound to the layout id glsurfaceview; because the names
    // differ, renaming either one must keep this pairing.
    target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", CustomSurfaceView.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.RectView, "field 'rectView'", RectView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.iv_focus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.control_view = Utils.findRequiredViewAsType(source, R.id.control_view, "field 'control_view'", StreamView.class);
    target.iv_reversal = Utils.findRequiredViewAsType(source, R.id.iv_reversal, "field 'iv_reversal'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    WPTCVideoViewSetting target = this.target;
    // Only the first unbind succeeds, because the target reference is dropped before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.qcloudSurfaceView = null;
    target.rectView = null;
    target.frame = null;
    target.iv_focus = null;
    target.loading = null;
    target.control_view = null;
    target.iv_reversal = null;
    target.titleView = null;
  }
}
