/*
 * Finds the product label, the "coming soon" view and the clickable card in a product cell by id
 * and stores them in the holder's fields. unbind releases all three and drops the holder
 * reference, so the fields are null afterwards.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.ALineTextView;
import com.cynevan.toucan.View.ComingsoonView;

public class AddProductRVAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private AddProductRVAdapter.ProductViewHolder target;

  public AddProductRVAdapter$ProductViewHolder_ViewBinding(AddProductRVAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the id to exist in the item layout and the view to have the given class,
    // so a mismatched layout fails at bind time rather than later.
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", ALineTextView.class);
    target.coming_info = Utils.findRequiredViewAsType(source, R.id.coming_info, "field 'coming_info'", ComingsoonView.class);
    target.card_view_slc = Utils.findRequiredViewAsType(source, R.id.card_view_slc, "field 'card_view_slc'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductRVAdapter.ProductViewHolder target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.coming_info = null;
    target.card_view_slc = null;
  }
}
