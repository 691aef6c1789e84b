/*
 * Connects AddbindTimeZoneActivity's annotated fields to views found under a root view and sends
 * clicks on the done text to its onClick method. Creating the object performs the binding. unbind
 * clears the fields and the listener, and may be called only once.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class AddbindTimeZoneActivity_ViewBinding implements Unbinder {
  private AddbindTimeZoneActivity target;

  private View view2131363211;

  public AddbindTimeZoneActivity_ViewBinding(AddbindTimeZoneActivity target) {
    // The window's decor view is the root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddbindTimeZoneActivity_ViewBinding(final AddbindTimeZoneActivity target, View source) {
    this.target = target;

    // Each lookup is required and throws if the id is missing or the view has a different type;
    // the quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_zone, "field 'recyclerView'", RecyclerView.class);
    target.tv_timezone_zone = Utils.findRequiredViewAsType(source, R.id.tv_timezone_zone, "field 'tv_timezone_zone'", TextView.class);
    target.rl_bottom_done = Utils.findRequiredViewAsType(source, R.id.rl_bottom_done, "field 'rl_bottom_done'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bottom_done, "field 'tv_bottom_done' and method 'onClick'");
    target.tv_bottom_done = Utils.castView(view, R.id.tv_bottom_done, "field 'tv_bottom_done'", TextView.class);
    // The done view is kept so unbind can later remove its click listener.
    view2131363211 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so
    // one quick double tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddbindTimeZoneActivity target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.tv_timezone_zone = null;
    target.rl_bottom_done = null;
    target.tv_bottom_done = null;

    // Detaching the listener stops the done view from calling onClick on the released activity.
    view2131363211.setOnClickListener(null);
    view2131363211 = null;
  }
}
