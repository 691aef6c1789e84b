/*
 * Looks up the six views of an emergency-contact row by id inside the row's view and stores them
 * in the row holder's fields, and unbind sets those fields back to null.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type, and its message
 * names the field. The constructor fills the fields once, and unbind can run only once per
 * binding.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

/**
 * Holds the row holder whose fields the constructor filled, until unbind clears it.
 */
public class EmergencyCallRVAdapter$EmergencyCallViewHolder_ViewBinding implements Unbinder {
  private EmergencyCallRVAdapter.EmergencyCallViewHolder target;

  public EmergencyCallRVAdapter$EmergencyCallViewHolder_ViewBinding(
      EmergencyCallRVAdapter.EmergencyCallViewHolder target, View source) {
    this.target = target;

    target.ct_root = Utils.findRequiredViewAsType(source, R.id.ct_root, "field 'ct_root'", ConstraintLayout.class);
    target.tv_emergency_name = Utils.findRequiredViewAsType(source, R.id.tv_emergency_name, "field 'tv_emergency_name'", TextView.class);
    target.tv_emergency_phone = Utils.findRequiredViewAsType(source, R.id.tv_emergency_phone, "field 'tv_emergency_phone'", TextView.class);
    target.iv_emergency_edit = Utils.findRequiredViewAsType(source, R.id.iv_emergency_edit, "field 'iv_emergency_edit'", ImageView.class);
    target.iv_emergency_delete = Utils.findRequiredViewAsType(source, R.id.iv_emergency_delete, "field 'iv_emergency_delete'", ImageView.class);
    target.iv_emergency_select = Utils.findRequiredViewAsType(source, R.id.iv_emergency_select, "field 'iv_emergency_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmergencyCallRVAdapter.EmergencyCallViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind hits the guard
    // above.
    this.target = null;

    target.ct_root = null;
    target.tv_emergency_name = null;
    target.tv_emergency_phone = null;
    target.iv_emergency_edit = null;
    target.iv_emergency_delete = null;
    target.iv_emergency_select = null;
  }
}
