/*
 * Connects the event player's picture-in-picture, bookmark and share buttons to the activity's
 * handlers and detaches them on unbind. Each button exists as a portrait view and a horizontal _h
 * view. After super binds the parent's views, the constructor looks up six views from source,
 * stores each in a field and installs a DebouncingOnClickListener that calls the target. unbind
 * reverses this before handing off to the parent.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.PlayerDualBaseActivity_ViewBinding;
import com.cynevan.toucan.R;

public class PlayerEventDualActivity_ViewBinding extends PlayerDualBaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value means the bindings are gone, so a second unbind throws.
   */
  private PlayerEventDualActivity target;

  /**
   * Each view field is kept only so unbind can remove its click listener.
   */
  private View view7f0a0146;

  private View view7f0a0147;

  private View view7f0a0203;

  private View view7f0a0204;

  private View view7f0a0297;

  private View view7f0a0299;

  public PlayerEventDualActivity_ViewBinding(PlayerEventDualActivity target) {
    // Binding straight to the activity uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerEventDualActivity_ViewBinding(final PlayerEventDualActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with a message naming the handler. Both orientation
    // views of a button call the same method.
    view = Utils.findRequiredView(source, R.id.event_picinpic, "method 'onBtnPicInPic'");
    view7f0a0146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPicInPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_picinpic_h, "method 'onBtnPicInPic'");
    view7f0a0147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPicInPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "method 'onBtnBookMark'");
    view7f0a0203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBookMark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bookmark_h, "method 'onBtnBookMark'");
    view7f0a0204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBookMark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onBtnShare'");
    view7f0a0297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_h, "method 'onBtnShare'");
    view7f0a0299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShare();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Nulling each listener and field releases the views' hold on the activity; the parent's
    // bindings are released afterwards by super.unbind.
    view7f0a0146.setOnClickListener(null);
    view7f0a0146 = null;
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;
    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
    view7f0a0204.setOnClickListener(null);
    view7f0a0204 = null;
    view7f0a0297.setOnClickListener(null);
    view7f0a0297 = null;
    view7f0a0299.setOnClickListener(null);
    view7f0a0299 = null;

    super.unbind();
  }
}
