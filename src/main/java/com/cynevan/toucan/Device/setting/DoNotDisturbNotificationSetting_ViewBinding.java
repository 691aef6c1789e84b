/*
 * Attaches the notification-setting screen's views (switches, time and weekday labels, two lists
 * and their containing layouts) to fields on that screen, and detaches them again. Construction
 * resolves every view by id under a root view and writes it into the screen's field. unbind clears
 * the same fields in the same order. The binding can be unbound only once; a second unbind throws.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class DoNotDisturbNotificationSetting_ViewBinding implements Unbinder {
  /**
   * Screen receiving the views; cleared by unbind, and its being null marks the binding as already
   * released.
   */
  private DoNotDisturbNotificationSetting target;

  public DoNotDisturbNotificationSetting_ViewBinding(DoNotDisturbNotificationSetting target) {
    // Uses the window's decor view as the search root, so the screen's layout must already be set
    // on its window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DoNotDisturbNotificationSetting_ViewBinding(DoNotDisturbNotificationSetting target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, and the error
    // names the field. Construction then stops part way, leaving the earlier fields set.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.sw_distrub = Utils.findRequiredViewAsType(source, R.id.sw_distrub, "field 'sw_distrub'", Switch.class);
    target.sw_schedule = Utils.findRequiredViewAsType(source, R.id.sw_schedule, "field 'sw_schedule'", Switch.class);
    target.sw_rich_notifications = Utils.findRequiredViewAsType(source, R.id.sw_rich_notifications, "field 'sw_rich_notifications'", Switch.class);
    target.fl_rich_notifications = Utils.findRequiredViewAsType(source, R.id.fl_rich_notifications, "field 'fl_rich_notifications'", FrameLayout.class);
    target.fl_schedule = Utils.findRequiredViewAsType(source, R.id.fl_schedule, "field 'fl_schedule'", FrameLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    // Only the list views themselves are bound here. Their adapters and layout managers are not
    // set by this binding.
    target.rv_notification_type = Utils.findRequiredViewAsType(source, R.id.rv_notification_type, "field 'rv_notification_type'", RecyclerView.class);
    target.rv_ringtone_type = Utils.findRequiredViewAsType(source, R.id.rv_ringtone_type, "field 'rv_ringtone_type'", RecyclerView.class);
    target.rv_notification_type_over_layout = Utils.findRequiredViewAsType(source, R.id.rv_notification_type_over_layout, "field 'rv_notification_type_over_layout'", LinearLayout.class);
    target.notification_layout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'notification_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing this.target, so the second-call check works
    // and the fields below can still be nulled.
    DoNotDisturbNotificationSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments one for one; a bound view added or removed there must
    // be changed here too.
    target.iv_bg = null;
    target.titleView = null;
    target.sw_distrub = null;
    target.sw_schedule = null;
    target.sw_rich_notifications = null;
    target.fl_rich_notifications = null;
    target.fl_schedule = null;
    target.tv_time = null;
    target.tv_week = null;
    target.rv_notification_type = null;
    target.rv_ringtone_type = null;
    target.rv_notification_type_over_layout = null;
    target.notification_layout = null;
  }
}
