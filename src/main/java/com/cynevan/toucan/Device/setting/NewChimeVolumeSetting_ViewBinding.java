/*
 * Connects a NewChimeVolumeSetting screen to its layout by finding four views by id and storing
 * them in the screen's fields. unbind nulls those fields and can run only once per binding.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class NewChimeVolumeSetting_ViewBinding implements Unbinder {
  private NewChimeVolumeSetting target;

  public NewChimeVolumeSetting_ViewBinding(NewChimeVolumeSetting target) {
    // Searches from the window's decor view, so that all of the activity's views are reachable.
    this(target, target.getWindow().getDecorView());
  }

  public NewChimeVolumeSetting_ViewBinding(NewChimeVolumeSetting target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.chime_volume_recycler = Utils.findRequiredViewAsType(source, R.id.chime_volume_recycler, "field 'chime_volume_recycler'", RecyclerView.class);
    target.doorbell_volume_recycler = Utils.findRequiredViewAsType(source, R.id.doorbell_volume_recycler, "field 'doorbell_volume_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewChimeVolumeSetting target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tv_description = null;
    target.chime_volume_recycler = null;
    target.doorbell_volume_recycler = null;
  }
}
