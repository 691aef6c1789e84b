/*
 * Binds each view field of TwoFactorAuthentication to its layout view by id, and nulls those
 * fields on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the content layout is set; a missing id or a view of the wrong type makes
 * findRequiredViewAsType throw.
 */
package com.cynevan.toucan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.View.verification.VerificationCodeView;

public class TwoFactorAuthentication_ViewBinding implements Unbinder {
  private TwoFactorAuthentication target;

  public TwoFactorAuthentication_ViewBinding(TwoFactorAuthentication target) {
    this(target, target.getWindow().getDecorView());
  }

  public TwoFactorAuthentication_ViewBinding(TwoFactorAuthentication target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.resend = Utils.findRequiredViewAsType(source, R.id.resend, "field 'resend'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", ImageButton.class);
    target.tv_warning_message = Utils.findRequiredViewAsType(source, R.id.tv_warning_message, "field 'tv_warning_message'", TextView.class);
    target.verification = Utils.findRequiredViewAsType(source, R.id.verification, "field 'verification'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    TwoFactorAuthentication target = this.target;
    // A binding can be cleared only once: target is nulled on the first call, so a second call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tv_email = null;
    target.timer = null;
    target.resend = null;
    target.login = null;
    target.tv_warning_message = null;
    target.verification = null;
  }
}
