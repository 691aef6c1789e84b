/*
 * Binds an EventAdapter.OtherEventViewHolder to its row layout with ButterKnife, filling each
 * holder field from source. It forwards delete-checkbox changes and row clicks to the holder. The
 * checkbox and row-group views are kept so unbind, allowed once, can detach their listeners and
 * clear the holder fields.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class EventAdapter$OtherEventViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.OtherEventViewHolder target;

  private View view2131361959;

  /**
   * The row group has no holder field here, so this reference is the only handle unbind has for
   * clearing its click listener.
   */
  private View view2131362283;

  public EventAdapter$OtherEventViewHolder_ViewBinding(
      final EventAdapter.OtherEventViewHolder target, View source) {
    this.target = target;

    View view;
    target.ll_first_day = Utils.findRequiredViewAsType(source, R.id.ll_first_day, "field 'll_first_day'", LinearLayout.class);
    target.tv_first_day = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'tv_first_day'", TextView.class);
    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDTime = Utils.findRequiredViewAsType(source, R.id.event_dTime, "field 'eventDTime'", TextView.class);
    // Found untyped because the checked-change listener needs the view cast to CompoundButton,
    // while the field takes a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_delete, "field 'cb_delete' and method 'onItemCheckChanged'");
    target.cb_delete = Utils.castView(view, R.id.cb_delete, "field 'cb_delete'", CheckBox.class);
    view2131361959 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onItemCheckChanged(p1);
      }
    });
    target.iv_event_share = Utils.findRequiredViewAsType(source, R.id.iv_event_share, "field 'iv_event_share'", ImageView.class);
    // The description mentions only the method because the row group is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.itemGroup, "method 'onItemClick'");
    view2131362283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventAdapter.OtherEventViewHolder target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_first_day = null;
    target.tv_first_day = null;
    target.eventIv = null;
    target.eventName = null;
    target.eventDTime = null;
    target.cb_delete = null;
    target.iv_event_share = null;

    ((CompoundButton) view2131361959).setOnCheckedChangeListener(null);
    view2131361959 = null;
    view2131362283.setOnClickListener(null);
    view2131362283 = null;
  }
}
