/*
 * Binds the views of the MyAccount screen to its fields and releases them again. The constructor
 * looks up each view by resource id under a root view and stores it on the target. `unbind` sets
 * every one of those fields back to null, and it can succeed only once per binding.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class MyAccount_ViewBinding implements Unbinder {
  private MyAccount target;

  /**
   * Uses the activity window's decor view as the search root, so every id below must be somewhere
   * in the activity's inflated layout.
   */
  public MyAccount_ViewBinding(MyAccount target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed, so an id missing from `source` or a view of another class
   * fails here at bind time. The quoted field name goes into that error message.
   */
  public MyAccount_ViewBinding(MyAccount target, View source) {
    this.target = target;

    // The title view is found under the `actionBar` id, not under an id named after the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'titleView'", TitleView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.ll_namepanel = Utils.findRequiredViewAsType(source, R.id.ll_namepanel, "field 'll_namepanel'", LinearLayout.class);
    target.ll_editnamepanel = Utils.findRequiredViewAsType(source, R.id.ll_editnamepanel, "field 'll_editnamepanel'", LinearLayout.class);
    target.iv_save = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'iv_save'", ImageView.class);
    target.et_firstname = Utils.findRequiredViewAsType(source, R.id.et_firstname, "field 'et_firstname'", EditText.class);
    target.et_lastname = Utils.findRequiredViewAsType(source, R.id.et_lastname, "field 'et_lastname'", EditText.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_vip_status = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tv_vip_status'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.ll_changepw = Utils.findRequiredViewAsType(source, R.id.ll_changepw, "field 'll_changepw'", LinearLayout.class);
    target.ll_authentication = Utils.findRequiredViewAsType(source, R.id.ll_authentication, "field 'll_authentication'", LinearLayout.class);
    target.tv_authentication_status = Utils.findRequiredViewAsType(source, R.id.tv_authentication_status, "field 'tv_authentication_status'", TextView.class);
    target.ll_subscription = Utils.findRequiredViewAsType(source, R.id.ll_subscription, "field 'll_subscription'", LinearLayout.class);
    target.ll_promotion_code = Utils.findRequiredViewAsType(source, R.id.ll_promotion_code, "field 'll_promotion_code'", LinearLayout.class);
    // This field is bound as a `PercentRelativeLayout`, not a `LinearLayout`, despite its `ll_`
    // prefix, so the layout must use that class for this id.
    target.ll_qrcode_click = Utils.findRequiredViewAsType(source, R.id.ll_qrcode_click, "field 'll_qrcode_click'", PercentRelativeLayout.class);
    target.bt_logout = Utils.findRequiredViewAsType(source, R.id.bt_logout, "field 'bt_logout'", Button.class);
  }

  /**
   * Clears the stored target before nulling the fields, so a second call finds null and throws
   * instead of running twice.
   */
  @Override
  public void unbind() {
    MyAccount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.iv_edit = null;
    target.ll_namepanel = null;
    target.ll_editnamepanel = null;
    target.iv_save = null;
    target.et_firstname = null;
    target.et_lastname = null;
    target.tv_error = null;
    target.tv_name = null;
    target.tv_vip_status = null;
    target.tv_remain_time = null;
    target.tv_email = null;
    target.ll_changepw = null;
    target.ll_authentication = null;
    target.tv_authentication_status = null;
    target.ll_subscription = null;
    target.ll_promotion_code = null;
    target.ll_qrcode_click = null;
    target.bt_logout = null;
  }
}
