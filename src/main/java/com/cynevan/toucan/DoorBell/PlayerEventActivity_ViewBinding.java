/*
 * Connects both bookmark views to PlayerEventActivity.onBtnBookMark and both share views to
 * onBtnShare, after the base binding has run. Each view is kept in a field so that unbind can
 * detach its listener. DebouncingOnClickListener forwards to doClick only when a click is not too
 * close to the one before it. unbind clears the target first, then each listener, and then calls
 * the base unbind, so a second call throws IllegalStateException.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.PlayerBaseActivity_ViewBinding;
import com.cynevan.toucan.R;

public class PlayerEventActivity_ViewBinding extends PlayerBaseActivity_ViewBinding {
  private PlayerEventActivity target;

  private View view2131362307;

  private View view2131362308;

  private View view2131362455;

  private View view2131362457;

  /**
   * Uses the activity window's decor view as the root in which the views are looked up.
   */
  public PlayerEventActivity_ViewBinding(PlayerEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerEventActivity_ViewBinding(final PlayerEventActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the method description is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "method 'onBtnBookMark'");
    view2131362307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBookMark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bookmark_h, "method 'onBtnBookMark'");
    view2131362308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBookMark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onBtnShare'");
    view2131362455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_h, "method 'onBtnShare'");
    view2131362457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShare();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    view2131362307.setOnClickListener(null);
    view2131362307 = null;
    view2131362308.setOnClickListener(null);
    view2131362308 = null;
    view2131362455.setOnClickListener(null);
    view2131362455 = null;
    view2131362457.setOnClickListener(null);
    view2131362457 = null;

    super.unbind();
  }
}
