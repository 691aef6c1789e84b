/*
 * Binds the views of one thumbnail event row to its holder and wires their listeners. The
 * constructor looks up each required child of the inflated row by id, casts it to the holder
 * field's type and stores it. It then forwards share-icon clicks, row clicks and delete-checkbox
 * changes to the holder's own handler methods. unbind reverses all of this by nulling every holder
 * field and detaching the three listeners, and it may run only once per binding.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.cynevan.toucan.R;

public class EventBookMarkRecyclerAdapter$EventViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind call is detected
   * and rejected.
   */
  private EventBookMarkRecyclerAdapter.EventViewHolder target;

  /**
   * Views that received listeners are kept here too, so unbind can still detach those listeners
   * after the holder's own fields have been nulled.
   */
  private View ivEventShareView;

  private View itemGroupView;

  private View cbDeleteView;

  public EventBookMarkRecyclerAdapter$EventViewHolder_ViewBinding(final EventBookMarkRecyclerAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    target.ll_first_day = Utils.findRequiredViewAsType(source, R.id.ll_first_day, "field 'll_first_day'", LinearLayout.class);
    target.tv_first_day = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'tv_first_day'", TextView.class);
    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDTime = Utils.findRequiredViewAsType(source, R.id.event_dTime, "field 'eventDTime'", TextView.class);
    target.event_length = Utils.findRequiredViewAsType(source, R.id.event_length, "field 'event_length'", TextView.class);
    target.iv_event_type = Utils.findRequiredViewAsType(source, R.id.iv_event_type, "field 'iv_event_type'", ImageView.class);
    // findRequiredView throws when the id is missing from the row layout, and the text names the
    // field and handler for that error. The found view is stored on the holder, remembered for
    // unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.iv_event_share, "field 'iv_event_share' and method 'onDownloadClick'");
    target.iv_event_share = Utils.castView(view, R.id.iv_event_share, "field 'iv_event_share'", ImageView.class);
    ivEventShareView = view;
    // Debounced listener, so a burst of rapid taps on the share icon reaches onDownloadClick once
    // rather than many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    target.iv_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemGroup, "field 'itemGroup' and method 'onItemClick'");
    target.itemGroup = Utils.castView(view, R.id.itemGroup, "field 'itemGroup'", ViewGroup.class);
    itemGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_delete, "field 'cb_delete' and method 'onItemCheckChanged'");
    target.cb_delete = Utils.castView(view, R.id.cb_delete, "field 'cb_delete'", CheckBox.class);
    cbDeleteView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onItemCheckChanged(p1);
      }
    });
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeLayout.class);
    // Kept as a plain View without a cast, because the adapter sets this view's click listener
    // again on every bind.
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind() {
    EventBookMarkRecyclerAdapter.EventViewHolder target = this.target;
    // A second unbind fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_first_day = null;
    target.tv_first_day = null;
    target.eventIv = null;
    target.eventName = null;
    target.eventDTime = null;
    target.event_length = null;
    target.iv_event_type = null;
    target.iv_event_share = null;
    target.iv_bookmark = null;
    target.itemGroup = null;
    target.cb_delete = null;
    target.swipe_layout = null;
    target.delete = null;

    // Listeners are removed through the stored view references rather than the holder fields,
    // which were nulled above.
    ivEventShareView.setOnClickListener(null);
    ivEventShareView = null;
    itemGroupView.setOnClickListener(null);
    itemGroupView = null;
    ((CompoundButton) cbDeleteView).setOnCheckedChangeListener(null);
    cbDeleteView = null;
  }
}
