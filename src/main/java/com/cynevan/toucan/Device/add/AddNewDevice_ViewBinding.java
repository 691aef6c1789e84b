/*
 * Looks up AddNewDevice's title bar and grid views and stores them in its fields, then clears them
 * on unbind. The one-argument constructor searches from the window's decor view; unbind clears its
 * own target first, so a second call throws.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class AddNewDevice_ViewBinding implements Unbinder {
  private AddNewDevice target;

  public AddNewDevice_ViewBinding(AddNewDevice target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewDevice_ViewBinding(AddNewDevice target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TitleView; the next lookup requires a
    // RecyclerView in the same way.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddNewDevice target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerview = null;
  }
}
