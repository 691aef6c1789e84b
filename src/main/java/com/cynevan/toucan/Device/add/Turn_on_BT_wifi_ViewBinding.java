/*
 * Finds twenty views of the Turn_on_BT_wifi screen under one root view and stores each in the
 * matching field of the activity, then nulls the same twenty fields on unbind. The views cover a
 * background and Wi-Fi picture, the title, a checking progress bar, retry and next buttons, SSID
 * and password entry with an eye icon and a down arrow, several description and error texts, and a
 * page step indicator. Every lookup is required, so the layout must carry each ID with the stated
 * type.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class Turn_on_BT_wifi_ViewBinding implements Unbinder {
  private Turn_on_BT_wifi target;

  public Turn_on_BT_wifi_ViewBinding(Turn_on_BT_wifi target) {
    // With only the activity given, the root searched is the window's decor view, so the content
    // view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Turn_on_BT_wifi_ViewBinding(Turn_on_BT_wifi target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the ID is missing or the view
    // has another type, so a layout that drops one of these IDs fails here rather than later.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.pb_checking = Utils.findRequiredViewAsType(source, R.id.pb_checking, "field 'pb_checking'", ProgressBar.class);
    target.bt_try_again = Utils.findRequiredViewAsType(source, R.id.bt_try_again, "field 'bt_try_again'", Button.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.tv_wifi_des = Utils.findRequiredViewAsType(source, R.id.tv_wifi_des, "field 'tv_wifi_des'", TextView.class);
    target.tv_wifi_error = Utils.findRequiredViewAsType(source, R.id.tv_wifi_error, "field 'tv_wifi_error'", TextView.class);
    target.tv_ssid_title2 = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title2, "field 'tv_ssid_title2'", TextView.class);
    target.et_ssid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", EditText.class);
    target.fl_input_ssid = Utils.findRequiredViewAsType(source, R.id.fl_input_ssid, "field 'fl_input_ssid'", FrameLayout.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
    target.tv_connect_des = Utils.findRequiredViewAsType(source, R.id.tv_connect_des, "field 'tv_connect_des'", TextView.class);
    target.tv_connect_des2 = Utils.findRequiredViewAsType(source, R.id.tv_connect_des2, "field 'tv_connect_des2'", TextView.class);
    target.tv_wifi_des2 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_des2, "field 'tv_wifi_des2'", TextView.class);
    target.tv_wifi_des3 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_des3, "field 'tv_wifi_des3'", TextView.class);
    // The field iv_wifipic_layout is filled from R.id.rl_main, not from an ID of the same name;
    // renaming either side must keep this pairing.
    target.iv_wifipic_layout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'iv_wifipic_layout'", PercentRelativeLayout.class);
    target.iv_wifipic = Utils.findRequiredViewAsType(source, R.id.iv_wifipic, "field 'iv_wifipic'", ImageView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  public void unbind() {
    Turn_on_BT_wifi target = this.target;
    // The reference is read into a local and the field nulled before the views are cleared, so a
    // second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.pb_checking = null;
    target.bt_try_again = null;
    target.bt_next = null;
    target.tv_wifi_des = null;
    target.tv_wifi_error = null;
    target.tv_ssid_title2 = null;
    target.et_ssid = null;
    target.fl_input_ssid = null;
    target.iv_down = null;
    target.et_password = null;
    target.ivPasswordEye = null;
    target.tv_connect_des = null;
    target.tv_connect_des2 = null;
    target.tv_wifi_des2 = null;
    target.tv_wifi_des3 = null;
    target.iv_wifipic_layout = null;
    target.iv_wifipic = null;
    target.iv_step = null;
  }
}
