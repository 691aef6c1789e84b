/*
 * Binds the page image and the centered play icon onto an AlbumVPViewHolder. unbind nulls both,
 * and a second call throws because the target reference is cleared first.
 */
package com.cynevan.toucan.album;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class AlbumVPAdapter$AlbumVPViewHolder_ViewBinding implements Unbinder {
  private AlbumVPAdapter.AlbumVPViewHolder target;

  public AlbumVPAdapter$AlbumVPViewHolder_ViewBinding(AlbumVPAdapter.AlbumVPViewHolder target,
      View source) {
    this.target = target;

    target.iv_album_img = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'iv_album_img'", ImageView.class);
    // The play icon is bound for every page, including pages where the adapter hides it.
    target.iv_play_center = Utils.findRequiredViewAsType(source, R.id.iv_play_center, "field 'iv_play_center'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumVPAdapter.AlbumVPViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_album_img = null;
    target.iv_play_center = null;
  }
}
