/*
 * Connects a VolumeAdapter.ImageViewViewHolder to its row views. It looks up image and
 * image_layout by id, failing if either is missing or has the wrong type, and routes clicks on
 * image_layout through a debouncing listener to the holder's onClickListener. unbind reverses this
 * and may run only once.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class VolumeAdapter$ImageViewViewHolder_ViewBinding implements Unbinder {
  private VolumeAdapter.ImageViewViewHolder target;

  private View imageLayoutView;

  @UiThread
  public VolumeAdapter$ImageViewViewHolder_ViewBinding(
      final VolumeAdapter.ImageViewViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the view is missing or of another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_layout, "field 'image_layout' and method 'onClickListener'");
    target.image_layout = Utils.castView(view, R.id.image_layout, "field 'image_layout'", LinearLayout.class);
    // Kept so that unbind can detach the click listener from the same view.
    imageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeAdapter.ImageViewViewHolder target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.image_layout = null;

    imageLayoutView.setOnClickListener(null);
    imageLayoutView = null;
  }
}
