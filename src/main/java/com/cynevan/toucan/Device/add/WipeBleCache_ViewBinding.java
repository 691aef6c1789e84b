/*
 * Finds the title view and the info RecyclerView of WipeBleCache under a root view, stores them in
 * the activity's fields, and nulls both on unbind; clearing the target first makes a second unbind
 * throw.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class WipeBleCache_ViewBinding implements Unbinder {
  private WipeBleCache target;

  public WipeBleCache_ViewBinding(WipeBleCache target) {
    // Defaults the root to the window's decor view, so binding must follow setting the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public WipeBleCache_ViewBinding(WipeBleCache target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.info_list = Utils.findRequiredViewAsType(source, R.id.info_list, "field 'info_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WipeBleCache target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.info_list = null;
  }
}
