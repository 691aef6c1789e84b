/*
 * Binds four views of the rating screen to RatingActivity's fields and clears them again in
 * unbind.
 */
package com.cynevan.toucan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RatingActivity_ViewBinding implements Unbinder {
  private RatingActivity target;

  /**
   * For an activity, views are looked up in the window's decor view, so the content view must be
   * set before this runs.
   */
  public RatingActivity_ViewBinding(RatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RatingActivity_ViewBinding(RatingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent or the view is of another
    // class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.titleMsgView = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'titleMsgView'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rv_action = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'rv_action'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RatingActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.titleMsgView = null;
    target.ll = null;
    target.rv_action = null;
  }
}
