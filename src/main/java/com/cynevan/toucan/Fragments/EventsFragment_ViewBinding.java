/*
 * Links the events screen's fields to the views of its inflated layout and later releases them,
 * following the Butter Knife binding pattern. The constructor looks each view up by id and assigns
 * it to the fragment's field, and unbind sets the same seven fields back to null.
 */
package com.cynevan.toucan.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.DataView;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  /**
   * Each lookup fails at once, naming the quoted field, if the id is missing from the layout or
   * the view has a different type. The layout must therefore contain all seven views.
   */
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_class, "field 'mFrameLayout'", PtrClassicFrameLayout.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.week_ss, "field 'dataView'", DataView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'recyclerList'", RecyclerView.class);
    target.tv_first_day = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'tv_first_day'", TextView.class);
    target.ll_first_day = Utils.findRequiredViewAsType(source, R.id.ll_first_day, "field 'll_first_day'", LinearLayout.class);
    target.iv_event_none = Utils.findRequiredViewAsType(source, R.id.iv_event_none, "field 'iv_event_none'", ImageView.class);
    target.iv_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
  }

  /**
   * Can run only once. The target is cleared first, so a second call throws IllegalStateException
   * instead of touching the fragment again.
   */
  @Override
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.dataView = null;
    target.recyclerList = null;
    target.tv_first_day = null;
    target.ll_first_day = null;
    target.iv_event_none = null;
    target.iv_bookmark = null;
  }
}
