/*
 * Binds the title view, recycler list and privacy check box of ChangeRegionActivity to their views
 * by id. The one-argument constructor looks them up in the activity window's decor view, and any
 * missing or mistyped view makes the lookup throw. unbind nulls the fields and the stored target.
 */
package com.cynevan.toucan.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ChangeRegionActivity_ViewBinding implements Unbinder {
  private ChangeRegionActivity target;

  public ChangeRegionActivity_ViewBinding(ChangeRegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeRegionActivity_ViewBinding(ChangeRegionActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cb_privacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cb_privacy'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChangeRegionActivity target = this.target;
    // The target reference is cleared on the first unbind, so a second call lands here and throws
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.cb_privacy = null;
  }
}
