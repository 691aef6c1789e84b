/*
 * Fills TimeZoneActivity's three view fields by id from a root view, which defaults to the
 * window's decor view. unbind nulls those fields again, so the activity holds no views after
 * release.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class TimeZoneActivity_ViewBinding implements Unbinder {
  private TimeZoneActivity target;

  @UiThread
  public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeZoneActivity_ViewBinding(TimeZoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_zone, "field 'recyclerView'", RecyclerView.class);
    target.tv_timezone_zone = Utils.findRequiredViewAsType(source, R.id.tv_timezone_zone, "field 'tv_timezone_zone'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeZoneActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.tv_timezone_zone = null;
  }
}
