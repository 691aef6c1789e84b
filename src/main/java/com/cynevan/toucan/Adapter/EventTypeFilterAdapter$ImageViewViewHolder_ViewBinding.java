/*
 * Finds the image and its enclosing layout in an event-type row and stores them on the row holder.
 * Clicks on the image go through a DebouncingOnClickListener to the holder's onClickListener.
 * unbind nulls the fields, removes that click listener and throws if it is called a second time.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class EventTypeFilterAdapter$ImageViewViewHolder_ViewBinding implements Unbinder {
  private EventTypeFilterAdapter.ImageViewViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view after the holder's image field
   * is set to null.
   */
  private View imageClickView;

  public EventTypeFilterAdapter$ImageViewViewHolder_ViewBinding(
      final EventTypeFilterAdapter.ImageViewViewHolder target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click method, so the failure message names
    // both.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClickListener'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.image_layout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'image_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventTypeFilterAdapter.ImageViewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.image_layout = null;

    // Removing the listener stops later clicks from calling into the holder after unbind.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
