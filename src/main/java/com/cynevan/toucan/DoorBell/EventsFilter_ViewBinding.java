/*
 * Binds EventsFilter's four @BindView fields to their views and clears them again on unbind,
 * through ButterKnife's Unbinder. Each lookup is required, so a layout missing one of these ids
 * fails when binding starts.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class EventsFilter_ViewBinding implements Unbinder {
  private EventsFilter target;

  public EventsFilter_ViewBinding(EventsFilter target) {
    // With no view given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public EventsFilter_ViewBinding(EventsFilter target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rv_event_qid_filter = Utils.findRequiredViewAsType(source, R.id.rv_event_qid_filter, "field 'rv_event_qid_filter'", RecyclerView.class);
    target.rv_event_type_filter = Utils.findRequiredViewAsType(source, R.id.rv_event_type_filter, "field 'rv_event_type_filter'", RecyclerView.class);
    target.device_layout = Utils.findRequiredViewAsType(source, R.id.device_layout, "field 'device_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventsFilter target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleView = null;
    target.rv_event_qid_filter = null;
    target.rv_event_type_filter = null;
    target.device_layout = null;
  }
}
