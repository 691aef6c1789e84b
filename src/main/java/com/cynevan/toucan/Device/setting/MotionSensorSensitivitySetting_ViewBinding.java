/*
 * Binds MotionSensorSensitivitySetting's fourteen view fields: the background, the title, and for
 * each of the four levels a row, a check image and a label. No click handlers are attached here;
 * the activity sets its own listeners on the rows in onCreate. unbind nulls every field and the
 * target, and a second call throws.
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

public class MotionSensorSensitivitySetting_ViewBinding implements Unbinder {
  private MotionSensorSensitivitySetting target;

  public MotionSensorSensitivitySetting_ViewBinding(MotionSensorSensitivitySetting target) {
    // Uses the window's decor view as the root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public MotionSensorSensitivitySetting_ViewBinding(MotionSensorSensitivitySetting target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws at this point instead of leaving a null
    // field.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_low = Utils.findRequiredViewAsType(source, R.id.ll_low, "field 'll_low'", LinearLayout.class);
    target.ll_mid = Utils.findRequiredViewAsType(source, R.id.ll_mid, "field 'll_mid'", LinearLayout.class);
    target.ll_high = Utils.findRequiredViewAsType(source, R.id.ll_high, "field 'll_high'", LinearLayout.class);
    target.ll_max = Utils.findRequiredViewAsType(source, R.id.ll_max, "field 'll_max'", LinearLayout.class);
    target.iv_low = Utils.findRequiredViewAsType(source, R.id.iv_low, "field 'iv_low'", ImageView.class);
    target.iv_mid = Utils.findRequiredViewAsType(source, R.id.iv_mid, "field 'iv_mid'", ImageView.class);
    target.iv_high = Utils.findRequiredViewAsType(source, R.id.iv_high, "field 'iv_high'", ImageView.class);
    target.iv_max = Utils.findRequiredViewAsType(source, R.id.iv_max, "field 'iv_max'", ImageView.class);
    target.tv_low = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
    target.tv_mid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tv_mid'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
  }

  @Override
  public void unbind() {
    MotionSensorSensitivitySetting target = this.target;
    // The target is nulled first, so calling unbind again fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the view references, so the activity's fields no longer point at views
    // after unbind.
    target.iv_bg = null;
    target.titleView = null;
    target.ll_low = null;
    target.ll_mid = null;
    target.ll_high = null;
    target.ll_max = null;
    target.iv_low = null;
    target.iv_mid = null;
    target.iv_high = null;
    target.iv_max = null;
    target.tv_low = null;
    target.tv_mid = null;
    target.tv_high = null;
    target.tv_max = null;
  }
}
