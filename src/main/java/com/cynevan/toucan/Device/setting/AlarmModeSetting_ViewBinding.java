/*
 * Looks up AlarmModeSetting's four views by id inside a root view and stores them in its
 * package-visible fields, then nulls them all on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup passes the id, a field description for
 * its error message and the expected view class.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class AlarmModeSetting_ViewBinding implements Unbinder {
  private AlarmModeSetting target;

  public AlarmModeSetting_ViewBinding(AlarmModeSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmModeSetting_ViewBinding(AlarmModeSetting target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv_schedule_list = Utils.findRequiredViewAsType(source, R.id.rv_schedule_list, "field 'rv_schedule_list'", RecyclerView.class);
    target.iv_add_schedule = Utils.findRequiredViewAsType(source, R.id.iv_add_schedule, "field 'iv_add_schedule'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmModeSetting target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.rv_schedule_list = null;
    target.iv_add_schedule = null;
  }
}
