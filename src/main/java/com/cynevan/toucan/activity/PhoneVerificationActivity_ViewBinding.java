/*
 * Connects PhoneVerificationActivity to its layout. Each bound field is looked up by id under a
 * root view and assigned. The four clickable views (close, area, resend, next) get listeners that
 * forward to the activity's single onClick, which switches on the view id. unbind() reverses this
 * by nulling the fields and detaching those listeners, and may be called only once.
 */
package com.cynevan.toucan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class PhoneVerificationActivity_ViewBinding implements Unbinder {
  private PhoneVerificationActivity target;

  /**
   * The four click views are kept so unbind can detach their listeners.
   */
  private View ivCloseView;

  private View tvAreaView;

  private View resendView;

  private View btnNextView;

  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerificationActivity_ViewBinding(final PhoneVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    // castView fails with a message naming the field if the view is not an ImageView.
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops a click that arrives while another is still pending, which
    // limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.tv_warning_message = Utils.findRequiredViewAsType(source, R.id.tv_warning_message, "field 'tv_warning_message'", TextView.class);
    target.code_0 = Utils.findRequiredViewAsType(source, R.id.code_0, "field 'code_0'", EditText.class);
    target.code_1 = Utils.findRequiredViewAsType(source, R.id.code_1, "field 'code_1'", EditText.class);
    target.code_2 = Utils.findRequiredViewAsType(source, R.id.code_2, "field 'code_2'", EditText.class);
    target.code_3 = Utils.findRequiredViewAsType(source, R.id.code_3, "field 'code_3'", EditText.class);
    target.code_4 = Utils.findRequiredViewAsType(source, R.id.code_4, "field 'code_4'", EditText.class);
    target.code_5 = Utils.findRequiredViewAsType(source, R.id.code_5, "field 'code_5'", EditText.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'onClick'");
    target.resend = Utils.castView(view, R.id.resend, "field 'resend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.constraint_bottom = Utils.findRequiredView(source, R.id.constraint_bottom, "field 'constraint_bottom'");
    target.tv_verification_desc = Utils.findRequiredViewAsType(source, R.id.tv_verification_desc, "field 'tv_verification_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneVerificationActivity target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the check above catches any later call.
    this.target = null;

    target.iv_close = null;
    target.tv_area = null;
    target.et_phone_number = null;
    target.tv_warning_message = null;
    target.code_0 = null;
    target.code_1 = null;
    target.code_2 = null;
    target.code_3 = null;
    target.code_4 = null;
    target.code_5 = null;
    target.timer = null;
    target.resend = null;
    target.btn_next = null;
    target.constraint_bottom = null;
    target.tv_verification_desc = null;

    // Detaching the listeners drops the views' references to the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
