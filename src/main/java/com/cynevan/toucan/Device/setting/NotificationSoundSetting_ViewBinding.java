/*
 * Butter Knife binding for NotificationSoundSetting. The constructor looks up three views by id
 * under the given root (the window's decor view by default) and stores them on the activity;
 * unbind drops them again.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class NotificationSoundSetting_ViewBinding implements Unbinder {
  private NotificationSoundSetting target;

  public NotificationSoundSetting_ViewBinding(NotificationSoundSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationSoundSetting_ViewBinding(NotificationSoundSetting target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, so the
    // layout must contain all three views.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv_notification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rv_notification'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationSoundSetting target = this.target;
    // The target reference is cleared before the fields, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.rv_notification = null;
  }
}
