/*
 * Adds click handling for this activity on top of the base binding. Both edit image views,
 * portrait and horizontal, call onBtnVIVEdit through debounced listeners. The one-argument
 * constructor binds against the window's decor view.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class LiveStreamWSC02Activity_ViewBinding extends LiveStreamBaseActivity_ViewBinding {
  private LiveStreamWSC02Activity target;

  private View ivVivEdit;

  private View ivVivEditH;

  public LiveStreamWSC02Activity_ViewBinding(LiveStreamWSC02Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveStreamWSC02Activity_ViewBinding(final LiveStreamWSC02Activity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView expects both edit views to exist in whichever layout the source holds.
    view = Utils.findRequiredView(source, R.id.iv_viv_edit, "method 'onBtnVIVEdit'");
    ivVivEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_viv_edit_h, "method 'onBtnVIVEdit'");
    ivVivEditH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivVivEdit.setOnClickListener(null);
    ivVivEdit = null;
    ivVivEditH.setOnClickListener(null);
    ivVivEditH = null;

    // The listeners are removed before the base binding's own unbind runs.
    super.unbind();
  }
}
