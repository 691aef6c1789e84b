/*
 * Finds the container, label and check mark of a time-choice row and stores them in the row
 * holder's fields; unbind nulls them and throws if it is called twice.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class EventVideoTimeRecyclerAdapter$Sound_ViewHolder_ViewBinding implements Unbinder {
  private EventVideoTimeRecyclerAdapter.Sound_ViewHolder target;

  public EventVideoTimeRecyclerAdapter$Sound_ViewHolder_ViewBinding(
      EventVideoTimeRecyclerAdapter.Sound_ViewHolder target, View source) {
    this.target = target;

    target.ll_sound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'll_sound'", LinearLayout.class);
    target.tv_sound_name = Utils.findRequiredViewAsType(source, R.id.tv_sound_name, "field 'tv_sound_name'", TextView.class);
    target.iv_sound_select = Utils.findRequiredViewAsType(source, R.id.iv_sound_select, "field 'iv_sound_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventVideoTimeRecyclerAdapter.Sound_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.ll_sound = null;
    target.tv_sound_name = null;
    target.iv_sound_select = null;
  }
}
