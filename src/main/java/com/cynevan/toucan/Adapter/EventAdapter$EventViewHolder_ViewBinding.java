/*
 * Wires an EventAdapter.EventViewHolder to its row layout with ButterKnife. The constructor looks
 * up each required child view of source and stores it in the holder's field, then attaches
 * listeners that forward share-icon clicks, row clicks and delete-checkbox changes to the holder's
 * methods. The three views that received listeners are kept so that unbind can detach them and
 * clear every holder field; unbind may run only once.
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

public class EventAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.EventViewHolder target;

  /**
   * These three fields hold the share icon, the row group and the delete checkbox, in that order,
   * only so unbind can remove the listeners set on them.
   */
  private View view2131362342;

  private View view2131362283;

  private View view2131361959;

  public EventAdapter$EventViewHolder_ViewBinding(final EventAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.ll_first_day = Utils.findRequiredViewAsType(source, R.id.ll_first_day, "field 'll_first_day'", LinearLayout.class);
    target.tv_first_day = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'tv_first_day'", TextView.class);
    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDTime = Utils.findRequiredViewAsType(source, R.id.event_dTime, "field 'eventDTime'", TextView.class);
    target.event_length = Utils.findRequiredViewAsType(source, R.id.event_length, "field 'event_length'", TextView.class);
    target.iv_event_type = Utils.findRequiredViewAsType(source, R.id.iv_event_type, "field 'iv_event_type'", ImageView.class);
    // A view that needs both a field and a listener is found untyped first; the listener goes on
    // the plain View and the cast copy goes into the field.
    view = Utils.findRequiredView(source, R.id.iv_event_share, "field 'iv_event_share' and method 'onDownloadClick'");
    target.iv_event_share = Utils.castView(view, R.id.iv_event_share, "field 'iv_event_share'", ImageView.class);
    view2131362342 = view;
    // DebouncingOnClickListener passes a click on to doClick while filtering rapid repeats, so a
    // fast double tap does not start the share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    target.iv_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemGroup, "field 'itemGroup' and method 'onItemClick'");
    target.itemGroup = Utils.castView(view, R.id.itemGroup, "field 'itemGroup'", ViewGroup.class);
    view2131362283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_delete, "field 'cb_delete' and method 'onItemCheckChanged'");
    target.cb_delete = Utils.castView(view, R.id.cb_delete, "field 'cb_delete'", CheckBox.class);
    view2131361959 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state reaches the holder. This also fires when binding code calls
        // setChecked and the state actually changes, not just on taps.
        target.onItemCheckChanged(p1);
      }
    });
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    EventAdapter.EventViewHolder target = this.target;
    // A second unbind fails fast here instead of touching views already released.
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

    // Listeners are removed before the references are dropped, so the views can no longer call
    // back into the released holder.
    view2131362342.setOnClickListener(null);
    view2131362342 = null;
    view2131362283.setOnClickListener(null);
    view2131362283 = null;
    ((CompoundButton) view2131361959).setOnCheckedChangeListener(null);
    view2131361959 = null;
  }
}
