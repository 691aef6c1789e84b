/*
 * Binds the activity's title bar and pager fields to views found under a root view, which defaults
 * to the window's decor view. findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind nulls both fields once and throws if called again.
 */
package com.cynevan.toucan.album;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class AlbumViewActivity_ViewBinding implements Unbinder {
  private AlbumViewActivity target;

  public AlbumViewActivity_ViewBinding(AlbumViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumViewActivity_ViewBinding(AlbumViewActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, 2131363162, "field 'titleView'", TitleView.class);
    target.vp_album = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'vp_album'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    AlbumViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vp_album = null;
  }
}
