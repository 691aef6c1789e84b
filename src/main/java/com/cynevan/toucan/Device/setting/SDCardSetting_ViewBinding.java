/*
 * Attaches the SD card settings screen's views to the matching fields of an SDCardSetting, and
 * detaches them again. The constructor looks up nine views under a root by resource id and stores
 * each one in the target's field. unbind sets the same fields back to null and drops the target,
 * so it can succeed only once per binding.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class SDCardSetting_ViewBinding implements Unbinder {
  private SDCardSetting target;

  /**
   * The lookup root is the window's decor view, so this must run after the activity's content view
   * is set, or the required lookups fail.
   */
  public SDCardSetting_ViewBinding(SDCardSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public SDCardSetting_ViewBinding(SDCardSetting target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted field name is used only in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.total_space = Utils.findRequiredViewAsType(source, R.id.tv_total_space, "field 'total_space'", TextView.class);
    target.available_space = Utils.findRequiredViewAsType(source, R.id.tv_available_space, "field 'available_space'", TextView.class);
    target.tv_available_space_title = Utils.findRequiredViewAsType(source, R.id.tv_available_space_title, "field 'tv_available_space_title'", TextView.class);
    target.tv_total_space_title = Utils.findRequiredViewAsType(source, R.id.tv_total_space_title, "field 'tv_total_space_title'", TextView.class);
    target.bt_format_card = Utils.findRequiredViewAsType(source, R.id.bt_format_card, "field 'bt_format_card'", Button.class);
    target.tv_format_card_status = Utils.findRequiredViewAsType(source, R.id.tv_format_card_status, "field 'tv_format_card_status'", TextView.class);
    target.ll_format_card_status = Utils.findRequiredViewAsType(source, R.id.ll_format_card_status, "field 'll_format_card_status'", LinearLayout.class);
    target.pb_formating = Utils.findRequiredViewAsType(source, R.id.pb_formating, "field 'pb_formating'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SDCardSetting target = this.target;
    // A second unbind finds the target already null and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.total_space = null;
    target.available_space = null;
    target.tv_available_space_title = null;
    target.tv_total_space_title = null;
    target.bt_format_card = null;
    target.tv_format_card_status = null;
    target.ll_format_card_status = null;
    target.pb_formating = null;
  }
}
