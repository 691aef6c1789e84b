/*
 * Wires Orbit_Login's login-screen view fields to layout views, routes taps on the logo to
 * onBtnChangeUri, and undoes both on unbind. The constructor assigns every field and also keeps
 * the logo view in viewIvLogo so that unbind can detach its listener. unbind nulls the fields and
 * the listener, and it throws if called a second time. Every lookup is required, so a missing id
 * or a wrong view type fails construction.
 */
package com.cynevan.toucan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class Orbit_Login_ViewBinding implements Unbinder {
  private Orbit_Login target;

  /**
   * Held only so unbind can remove the click listener; the activity's own iv_logo field is nulled
   * separately.
   */
  private View viewIvLogo;

  public Orbit_Login_ViewBinding(Orbit_Login target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public Orbit_Login_ViewBinding(final Orbit_Login target, View source) {
    this.target = target;

    View view;
    target.change_language = Utils.findRequiredViewAsType(source, R.id.change_language, "field 'change_language'", TextView.class);
    target.bt_createac = Utils.findRequiredViewAsType(source, R.id.bt_createac, "field 'bt_createac'", Button.class);
    target.ct_loginpanel = Utils.findRequiredViewAsType(source, R.id.ct_loginpanel, "field 'ct_loginpanel'", ConstraintLayout.class);
    // Looked up as a plain View first, so one reference serves both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onBtnChangeUri'");
    target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    viewIvLogo = view;
    // The debouncing listener drops extra taps that arrive before it re-enables itself on the main
    // thread, so a burst of taps calls onBtnChangeUri once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnChangeUri();
      }
    });
    target.tv_address_change = Utils.findRequiredViewAsType(source, R.id.address_change_tv, "field 'tv_address_change'", TextView.class);
    target.tv_test_change = Utils.findRequiredViewAsType(source, R.id.test_change_tv, "field 'tv_test_change'", TextView.class);
    target.tv_forgetpw = Utils.findRequiredViewAsType(source, R.id.tv_forgetpw, "field 'tv_forgetpw'", TextView.class);
    target.ct_parent = Utils.findRequiredViewAsType(source, R.id.ct_parent, "field 'ct_parent'", ConstraintLayout.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
    target.et_loginpw = Utils.findRequiredViewAsType(source, R.id.et_loginpw, "field 'et_loginpw'", EditText.class);
    target.tv_warning_message = Utils.findRequiredViewAsType(source, R.id.tv_warning_message, "field 'tv_warning_message'", TextView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.iv_login_pweye = Utils.findRequiredViewAsType(source, R.id.iv_login_pweye, "field 'iv_login_pweye'", ImageView.class);
  }

  @Override
  public void unbind() {
    Orbit_Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_language = null;
    target.bt_createac = null;
    target.ct_loginpanel = null;
    target.iv_logo = null;
    target.tv_address_change = null;
    target.tv_test_change = null;
    target.tv_forgetpw = null;
    target.ct_parent = null;
    target.et_email = null;
    target.bt_login = null;
    target.et_loginpw = null;
    target.tv_warning_message = null;
    target.lottieView = null;
    target.iv_login_pweye = null;

    // Detaching the listener drops the reference to the activity that the anonymous class holds
    // through the captured final target.
    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
  }
}
