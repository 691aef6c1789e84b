/*
 * Connects DeviceScanActivity's view fields to the views in its layout. The constructor looks up
 * each id in the given root and assigns the view to the matching field. unbind clears those fields
 * and can run only once per binding.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class DeviceScanActivity_ViewBinding implements Unbinder {
  private DeviceScanActivity target;

  public DeviceScanActivity_ViewBinding(DeviceScanActivity target) {
    // The window's decor view is searched, so the activity's content must already be set, or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceScanActivity_ViewBinding(DeviceScanActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing or the
    // view is of another type.
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.myPoint = Utils.findRequiredViewAsType(source, R.id.myPoint, "field 'myPoint'", PageNumberPoint.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.iv_connect_type = Utils.findRequiredViewAsType(source, R.id.iv_connect_type, "field 'iv_connect_type'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceScanActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qr_code = null;
    target.info = null;
    target.myPoint = null;
    target.titleView = null;
    target.iv_connect_type = null;
    target.tv_info = null;
  }
}
