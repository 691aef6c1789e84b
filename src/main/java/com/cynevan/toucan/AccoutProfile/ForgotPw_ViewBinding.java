/*
 * ButterKnife view binding for the ForgotPw screen. The constructor fills six of the screen's
 * fields with views found by id, among them the email input, the send and close buttons and a
 * warning text; unbind sets them back to null.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class ForgotPw_ViewBinding implements Unbinder {
  private ForgotPw target;

  public ForgotPw_ViewBinding(ForgotPw target) {
    // Binds against the window's decor view, the root of the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPw_ViewBinding(ForgotPw target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with an exception, so the layout must contain
    // every one of these ids.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.ib_close = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ib_close'", ImageButton.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.tv_warning_message = Utils.findRequiredViewAsType(source, R.id.tv_warning_message, "field 'tv_warning_message'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPw target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call hits the check above.
    this.target = null;

    target.et_email = null;
    target.ib_close = null;
    target.bt_send = null;
    target.tv_warning_message = null;
    target.textView2 = null;
    target.textView4 = null;
  }
}
