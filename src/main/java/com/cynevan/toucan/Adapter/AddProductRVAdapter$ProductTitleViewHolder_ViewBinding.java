/*
 * Binds the one title view of a product group header to its holder field by id, and clears that
 * field again when unbound.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class AddProductRVAdapter$ProductTitleViewHolder_ViewBinding implements Unbinder {
  private AddProductRVAdapter.ProductTitleViewHolder target;

  public AddProductRVAdapter$ProductTitleViewHolder_ViewBinding(
      AddProductRVAdapter.ProductTitleViewHolder target, View source) {
    this.target = target;

    target.tv_line_type = Utils.findRequiredViewAsType(source, R.id.tv_line_type, "field 'tv_line_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductRVAdapter.ProductTitleViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_line_type = null;
  }
}
