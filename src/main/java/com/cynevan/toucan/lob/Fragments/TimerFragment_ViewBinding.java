/*
 * Binds TimerFragment's three row lists from the fragment's root view and clears them on unbind.
 * Each list is built from seven required lookups in a fixed order, so the constructor fails at
 * once if any id is missing or of the wrong class, and unbind may run only once.
 */
package com.cynevan.toucan.lob.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class TimerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding is already released.
   */
  private TimerFragment target;

  public TimerFragment_ViewBinding(TimerFragment target, View source) {
    this.target = target;

    // Argument order sets the list indexes, never at 0 through six at 6; set_previewui relies on
    // index q here matching index q in the other two lists and the timer value q.
    target.layoutList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_never, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_fiver, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_six, "field 'layoutList'", LinearLayout.class));
    // Same seven-row order as layoutList, so label q belongs to layout q.
    target.textViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_never, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_fiver, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'textViewList'", TextView.class));
    target.imageViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_never, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_fiver, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'imageViewList'", ImageView.class));
  }

  @Override
  public void unbind() {
    // The local copy lets the lists be nulled after this.target is cleared; a second unbind finds
    // null and throws IllegalStateException.
    TimerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, set_previewui or anything else that reads these lists in TimerFragment fails
    // with a NullPointerException.
    target.layoutList = null;
    target.textViewList = null;
    target.imageViewList = null;
  }
}
