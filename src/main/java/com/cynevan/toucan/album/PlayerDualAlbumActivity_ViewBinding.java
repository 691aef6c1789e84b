/*
 * Wires the two picture-in-picture buttons to onBtnPicInPic, on top of the bindings made by
 * PlayerDualBaseActivity_ViewBinding. The listeners are DebouncingOnClickListener instances, and
 * both buttons must exist in the layout. unbind clears this class's listeners and references
 * before the superclass unbind, and throws if called a second time.
 */
package com.cynevan.toucan.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.PlayerDualBaseActivity_ViewBinding;
import com.cynevan.toucan.R;

public class PlayerDualAlbumActivity_ViewBinding extends PlayerDualBaseActivity_ViewBinding {
  private PlayerDualAlbumActivity target;

  private View eventPicinpicView;

  private View eventPicinpicHView;

  public PlayerDualAlbumActivity_ViewBinding(PlayerDualAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerDualAlbumActivity_ViewBinding(final PlayerDualAlbumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.event_picinpic, "method 'onBtnPicInPic'");
    eventPicinpicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPicInPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_picinpic_h, "method 'onBtnPicInPic'");
    eventPicinpicHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPicInPic();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    eventPicinpicView.setOnClickListener(null);
    eventPicinpicView = null;
    eventPicinpicHView.setOnClickListener(null);
    eventPicinpicHView = null;

    super.unbind();
  }
}
