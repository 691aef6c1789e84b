/*
 * Binds the title view, pull-to-refresh frame and event list of EventBookMarkActivity to their
 * views by id. The one-argument constructor searches the activity window's decor view, and each
 * lookup throws if the view is missing or of another type. unbind nulls these fields and the
 * stored target.
 */
package com.cynevan.toucan.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class EventBookMarkActivity_ViewBinding implements Unbinder {
  private EventBookMarkActivity target;

  public EventBookMarkActivity_ViewBinding(EventBookMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventBookMarkActivity_ViewBinding(EventBookMarkActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_class, "field 'mFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventBookMarkActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mFrameLayout = null;
    target.recyclerList = null;
  }
}
