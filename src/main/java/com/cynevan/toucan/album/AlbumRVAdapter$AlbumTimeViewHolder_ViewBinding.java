/*
 * Binds the date-header row's time label and select checkbox onto an AlbumTimeViewHolder and nulls
 * them on unbind. A second unbind throws, because the stored target reference is cleared before
 * the fields.
 */
package com.cynevan.toucan.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class AlbumRVAdapter$AlbumTimeViewHolder_ViewBinding implements Unbinder {
  private AlbumRVAdapter.AlbumTimeViewHolder target;

  public AlbumRVAdapter$AlbumTimeViewHolder_ViewBinding(AlbumRVAdapter.AlbumTimeViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the header layout, or the required lookup fails while the holder is
    // being constructed.
    target.tv_album_time = Utils.findRequiredViewAsType(source, R.id.tv_album_time, "field 'tv_album_time'", TextView.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumRVAdapter.AlbumTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_album_time = null;
    target.cb_select = null;
  }
}
