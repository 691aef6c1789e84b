/*
 * Connects each view field of ChangePw to the view with the matching id, and clears those fields
 * again on unbind.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ChangePw_ViewBinding implements Unbinder {
  private ChangePw target;

  public ChangePw_ViewBinding(ChangePw target) {
    // Without an explicit root, the lookup searches the activity window's decor view, so it has to
    // run after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under source by id and casts the view to the field's type. A view that is
   * absent or of another type makes findRequiredViewAsType throw, and the quoted field name goes
   * into that error, so every one of these ten views must exist in the layout.
   */
  public ChangePw_ViewBinding(ChangePw target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tv_changepw = Utils.findRequiredViewAsType(source, R.id.tv_changepw, "field 'tv_changepw'", TextView.class);
    target.et_pw_orignal = Utils.findRequiredViewAsType(source, R.id.et_pw_orignal, "field 'et_pw_orignal'", EditText.class);
    target.et_confirmpw = Utils.findRequiredViewAsType(source, R.id.et_confirmpw, "field 'et_confirmpw'", EditText.class);
    target.et_oldpw = Utils.findRequiredViewAsType(source, R.id.et_oldpw, "field 'et_oldpw'", EditText.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.tv_wrongmessage = Utils.findRequiredViewAsType(source, R.id.tv_wrongmessage, "field 'tv_wrongmessage'", TextView.class);
    target.iv_pweye2 = Utils.findRequiredViewAsType(source, R.id.iv_pweye2, "field 'iv_pweye2'", ImageView.class);
    target.iv_pweye3 = Utils.findRequiredViewAsType(source, R.id.iv_pweye3, "field 'iv_pweye3'", ImageView.class);
    target.iv_pweye = Utils.findRequiredViewAsType(source, R.id.iv_pweye, "field 'iv_pweye'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePw target = this.target;
    // target also marks whether views are bound: it is cleared first, so a second unbind throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tv_changepw = null;
    target.et_pw_orignal = null;
    target.et_confirmpw = null;
    target.et_oldpw = null;
    target.bt_send = null;
    target.tv_wrongmessage = null;
    target.iv_pweye2 = null;
    target.iv_pweye3 = null;
    target.iv_pweye = null;
  }
}
