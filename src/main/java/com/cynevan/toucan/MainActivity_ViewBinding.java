/*
 * Binds five of MainActivity's view fields to views in its layout and clears them again on unbind.
 * Each lookup throws if the id is missing or the view is not the expected type.
 */
package com.cynevan.toucan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.View.CustomTabView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentLinearLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mCustomTabView = Utils.findRequiredViewAsType(source, R.id.custom_tab_container, "field 'mCustomTabView'", CustomTabView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", PercentLinearLayout.class);
    target.titleBarDashboard = Utils.findRequiredViewAsType(source, R.id.title_bar_dashboard, "field 'titleBarDashboard'", TitleView.class);
    target.titleBarEvent = Utils.findRequiredViewAsType(source, R.id.title_bar_event, "field 'titleBarEvent'", TitleView.class);
    target.titleBarSetting = Utils.findRequiredViewAsType(source, R.id.title_bar_setting, "field 'titleBarSetting'", TitleView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomTabView = null;
    target.ll_main = null;
    target.titleBarDashboard = null;
    target.titleBarEvent = null;
    target.titleBarSetting = null;
  }
}
