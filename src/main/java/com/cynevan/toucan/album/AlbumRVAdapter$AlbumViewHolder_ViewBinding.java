/*
 * Binds the thumbnail image and duration label of a media row onto an AlbumViewHolder and nulls
 * them on unbind. A repeated unbind throws, since the target reference is cleared before the
 * fields.
 */
package com.cynevan.toucan.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class AlbumRVAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  private AlbumRVAdapter.AlbumViewHolder target;

  public AlbumRVAdapter$AlbumViewHolder_ViewBinding(AlbumRVAdapter.AlbumViewHolder target,
      View source) {
    this.target = target;

    // The one layout used for both type 1 and type 2 rows must contain both ids, because each
    // lookup is required.
    target.iv_album_img = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'iv_album_img'", ImageView.class);
    target.tv_album_duration = Utils.findRequiredViewAsType(source, R.id.tv_album_duration, "field 'tv_album_duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumRVAdapter.AlbumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_album_img = null;
    target.tv_album_duration = null;
  }
}
