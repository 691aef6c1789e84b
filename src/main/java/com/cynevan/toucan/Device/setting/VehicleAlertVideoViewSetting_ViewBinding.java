/*
 * Connects VehicleAlertVideoViewSetting to its layout by finding fifteen views by id and assigning
 * them to its fields. They cover the title bar, a video surface with its loading spinner and
 * frame, an info label, and layouts and frames for the vehicle and alarm options. The rest are the
 * vehicle switch, the option value labels and a delete label. The one-argument constructor
 * searches the window's decor view, and unbind reverses every assignment.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.TitleView;

public class VehicleAlertVideoViewSetting_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so null marks bindings already released.
   */
  private VehicleAlertVideoViewSetting target;

  @UiThread
  public VehicleAlertVideoViewSetting_ViewBinding(VehicleAlertVideoViewSetting target) {
    // The activity's content must already be set, since the lookups search its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleAlertVideoViewSetting_ViewBinding(VehicleAlertVideoViewSetting target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so the layout
    // must define all fifteen ids.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", CustomSurfaceView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.rl_select_vehicle = Utils.findRequiredViewAsType(source, R.id.rl_select_vehicle, "field 'rl_select_vehicle'", RelativeLayout.class);
    target.rl_vehicle_para_setting = Utils.findRequiredViewAsType(source, R.id.rl_vehicle_para_setting, "field 'rl_vehicle_para_setting'", RelativeLayout.class);
    target.fl_alert_trigger_duration = Utils.findRequiredViewAsType(source, R.id.fl_alert_trigger_duration, "field 'fl_alert_trigger_duration'", FrameLayout.class);
    target.fl_alarm_type = Utils.findRequiredViewAsType(source, R.id.fl_alarm_type, "field 'fl_alarm_type'", FrameLayout.class);
    target.fl_alarm_duration = Utils.findRequiredViewAsType(source, R.id.fl_alarm_duration, "field 'fl_alarm_duration'", FrameLayout.class);
    target.sw_vehicle = Utils.findRequiredViewAsType(source, R.id.sw_vehicle, "field 'sw_vehicle'", Switch.class);
    target.tv_alert_trigger_duration = Utils.findRequiredViewAsType(source, R.id.tv_alert_trigger_duration, "field 'tv_alert_trigger_duration'", TextView.class);
    target.tv_alarm_type = Utils.findRequiredViewAsType(source, R.id.tv_alarm_type, "field 'tv_alarm_type'", TextView.class);
    target.tv_alarm_duration = Utils.findRequiredViewAsType(source, R.id.tv_alarm_duration, "field 'tv_alarm_duration'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleAlertVideoViewSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above instead of running
    // again.
    this.target = null;

    // Dropping every reference lets the views be freed while the activity object may live on.
    target.titleView = null;
    target.qcloudSurfaceView = null;
    target.loading = null;
    target.frame = null;
    target.info = null;
    target.rl_select_vehicle = null;
    target.rl_vehicle_para_setting = null;
    target.fl_alert_trigger_duration = null;
    target.fl_alarm_type = null;
    target.fl_alarm_duration = null;
    target.sw_vehicle = null;
    target.tv_alert_trigger_duration = null;
    target.tv_alarm_type = null;
    target.tv_alarm_duration = null;
    target.tv_delete = null;
  }
}
