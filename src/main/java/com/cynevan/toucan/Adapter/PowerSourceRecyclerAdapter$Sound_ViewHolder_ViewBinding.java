/*
 * Fills PowerSourceRecyclerAdapter's Sound_ViewHolder fields from the shared sound row layout,
 * throwing an exception that names the field if a view id is absent. It sets no click listener,
 * because the holder attaches its own to ll_sound. unbind clears the three fields once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class PowerSourceRecyclerAdapter$Sound_ViewHolder_ViewBinding implements Unbinder {
  private PowerSourceRecyclerAdapter.Sound_ViewHolder target;

  @UiThread
  public PowerSourceRecyclerAdapter$Sound_ViewHolder_ViewBinding(PowerSourceRecyclerAdapter.Sound_ViewHolder target,
      View source) {
    this.target = target;

    target.ll_sound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'll_sound'", LinearLayout.class);
    target.tv_sound_name = Utils.findRequiredViewAsType(source, R.id.tv_sound_name, "field 'tv_sound_name'", TextView.class);
    target.iv_sound_select = Utils.findRequiredViewAsType(source, R.id.iv_sound_select, "field 'iv_sound_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerSourceRecyclerAdapter.Sound_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_sound = null;
    target.tv_sound_name = null;
    target.iv_sound_select = null;
  }
}
