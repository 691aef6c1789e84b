/*
 * Attaches CreateAccount's thirteen view fields to the views with matching ids, and detaches them
 * on unbind.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class CreateAccount_ViewBinding implements Unbinder {
  private CreateAccount target;

  public CreateAccount_ViewBinding(CreateAccount target) {
    // Without an explicit root, the lookup searches the activity window's decor view, so it has to
    // run after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under source by id and casts the view to the field's type. A view that is
   * absent or of another type makes findRequiredViewAsType throw an error that names the quoted
   * field, so the layout must contain all thirteen views.
   */
  public CreateAccount_ViewBinding(CreateAccount target, View source) {
    this.target = target;

    target.cb_privacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cb_privacy'", CheckBox.class);
    target.ib_close = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ib_close'", ImageButton.class);
    target.iv_pweye = Utils.findRequiredViewAsType(source, R.id.iv_pweye, "field 'iv_pweye'", ImageView.class);
    target.iv_pweye2 = Utils.findRequiredViewAsType(source, R.id.iv_pweye2, "field 'iv_pweye2'", ImageView.class);
    target.et_confirmpw = Utils.findRequiredViewAsType(source, R.id.et_confirmpw, "field 'et_confirmpw'", EditText.class);
    target.et_pw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'et_pw'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_firstname = Utils.findRequiredViewAsType(source, R.id.et_firstname, "field 'et_firstname'", EditText.class);
    target.et_lastname = Utils.findRequiredViewAsType(source, R.id.et_lastname, "field 'et_lastname'", EditText.class);
    target.bt_register = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'bt_register'", Button.class);
    target.tv_wrongmessage = Utils.findRequiredViewAsType(source, R.id.tv_wrongmessage, "field 'tv_wrongmessage'", TextView.class);
    target.tv_createnewac = Utils.findRequiredViewAsType(source, R.id.tv_createnewac, "field 'tv_createnewac'", TextView.class);
    target.tv_privacy_agreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tv_privacy_agreement'", TextView.class);
  }

  /**
   * unbind can succeed only once: target is cleared first, and a second call throws
   * IllegalStateException. After it returns, every view field of the activity is null, so any
   * later use of those views in CreateAccount would throw a NullPointerException.
   */
  @Override
  public void unbind() {
    CreateAccount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_privacy = null;
    target.ib_close = null;
    target.iv_pweye = null;
    target.iv_pweye2 = null;
    target.et_confirmpw = null;
    target.et_pw = null;
    target.et_email = null;
    target.et_firstname = null;
    target.et_lastname = null;
    target.bt_register = null;
    target.tv_wrongmessage = null;
    target.tv_createnewac = null;
    target.tv_privacy_agreement = null;
  }
}
