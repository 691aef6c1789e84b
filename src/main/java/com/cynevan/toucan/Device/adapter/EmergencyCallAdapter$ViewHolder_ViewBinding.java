/*
 * Binds the five views of one emergency-contact row into the fields of
 * EmergencyCallAdapter.ViewHolder, and clears them again on unbind. The constructor looks up each
 * ID in the row's view, and unbind sets every field back to null.
 */
package com.cynevan.toucan.Device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.cynevan.toucan.R;

public class EmergencyCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmergencyCallAdapter.ViewHolder target;

  public EmergencyCallAdapter$ViewHolder_ViewBinding(EmergencyCallAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // field name appears in that error.
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'tv_mobile'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.tv_firstCall = Utils.findRequiredViewAsType(source, R.id.first_call, "field 'tv_firstCall'", ImageView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmergencyCallAdapter.ViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mobile = null;
    target.tv_name = null;
    target.tv_firstCall = null;
    target.swipe_layout = null;
    target.delete = null;
  }
}
