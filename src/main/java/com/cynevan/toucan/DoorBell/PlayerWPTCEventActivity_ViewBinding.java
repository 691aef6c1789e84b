/*
 * Wires the two bookmark views and the two share views of PlayerWPTCEventActivity to onBtnBookMark
 * and onBtnShare through ButterKnife's debouncing click listeners, on top of the base activity's
 * bindings. The one-argument constructor binds against the window's decor view. unbind detaches
 * the four listeners, drops the view references and then lets the base binding clean up.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.PlayerWPTCBaseActivity_ViewBinding;
import com.cynevan.toucan.R;

public class PlayerWPTCEventActivity_ViewBinding extends PlayerWPTCBaseActivity_ViewBinding {
  private PlayerWPTCEventActivity target;

  private View view7f0a0203;

  private View view7f0a0204;

  private View view7f0a0297;

  private View view7f0a0299;

  public PlayerWPTCEventActivity_ViewBinding(PlayerWPTCEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerWPTCEventActivity_ViewBinding(final PlayerWPTCEventActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so all four ids must be
    // present. Each view is kept in a field only so unbind can detach its listener.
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
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // touching cleared views.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
