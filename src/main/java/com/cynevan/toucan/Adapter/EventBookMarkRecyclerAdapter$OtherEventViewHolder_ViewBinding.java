/*
 * Binds the views of a non-thumbnail event row to its holder. The constructor looks up the
 * first-day header, icon, name, time and delete checkbox by id and stores them on the holder. It
 * forwards checkbox changes and row clicks to the holder's handlers. unbind nulls those fields,
 * detaches both listeners and may run only once.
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

public class EventBookMarkRecyclerAdapter$OtherEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind call sees null and throws instead of clearing twice.
   */
  private EventBookMarkRecyclerAdapter.OtherEventViewHolder target;

  private View itemGroupView;

  private View cbDeleteView;

  public EventBookMarkRecyclerAdapter$OtherEventViewHolder_ViewBinding(final EventBookMarkRecyclerAdapter.OtherEventViewHolder target,
      View source) {
    this.target = target;

    target.ll_first_day = Utils.findRequiredViewAsType(source, R.id.ll_first_day, "field 'll_first_day'", LinearLayout.class);
    target.tv_first_day = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'tv_first_day'", TextView.class);
    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDTime = Utils.findRequiredViewAsType(source, R.id.event_dTime, "field 'eventDTime'", TextView.class);
    // The checkbox lookup both fills the holder field and gets a checked-change listener, so the
    // view is also kept in cbDeleteView for unbind.
    View view = Utils.findRequiredView(source, R.id.cb_delete, "field 'cb_delete' and method 'onItemCheckChanged'");
    target.cb_delete = Utils.castView(view, R.id.cb_delete, "field 'cb_delete'", CheckBox.class);
    cbDeleteView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onItemCheckChanged(p1);
      }
    });
    // This holder has no itemGroup field, so the row container is looked up only to attach the
    // click listener. Its only reference is itemGroupView.
    view = Utils.findRequiredView(source, R.id.itemGroup, "method 'onItemClick'");
    itemGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventBookMarkRecyclerAdapter.OtherEventViewHolder target = this.target;
    // Guard against a repeated unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_first_day = null;
    target.tv_first_day = null;
    target.eventIv = null;
    target.eventName = null;
    target.eventDTime = null;
    target.cb_delete = null;

    ((CompoundButton) cbDeleteView).setOnCheckedChangeListener(null);
    cbDeleteView = null;
    // The cast on the checkbox listener removal is needed because only CompoundButton carries a
    // checked-change listener. The row container needs no cast for setOnClickListener.
    itemGroupView.setOnClickListener(null);
    itemGroupView = null;
  }
}
