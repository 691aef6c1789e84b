/*
 * Finds the fragment's view pager in the inflated view and stores it in the fragment; unbind()
 * clears it again and may run only once.
 */
package com.cynevan.toucan.lob.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class DevicesFragment_ViewBinding implements Unbinder {
  private DevicesFragment target;

  public DevicesFragment_ViewBinding(DevicesFragment target, View source) {
    this.target = target;

    // Throws if the layout has no viewpager view or if that view is not a ViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DevicesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
