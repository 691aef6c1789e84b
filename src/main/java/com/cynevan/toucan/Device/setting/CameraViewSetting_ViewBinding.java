/*
 * Connects CameraViewSetting's four view fields to its layout with ButterKnife and clears them on
 * unbind. Each lookup is required and checked for its type, from the window's decor view by
 * default or from a given root. unbind can run once; a second call throws IllegalStateException.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class CameraViewSetting_ViewBinding implements Unbinder {
  private CameraViewSetting target;

  public CameraViewSetting_ViewBinding(CameraViewSetting target) {
    // Requires the activity's content view to be set already, since the lookup searches the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public CameraViewSetting_ViewBinding(CameraViewSetting target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_camera_view = Utils.findRequiredViewAsType(source, R.id.ll_camera_view, "field 'll_camera_view'", LinearLayout.class);
    target.tv_camer_view = Utils.findRequiredViewAsType(source, R.id.tv_camer_view, "field 'tv_camer_view'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraViewSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail fast rather than null the fields
    // twice.
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.ll_camera_view = null;
    target.tv_camer_view = null;
  }
}
