/*
 * Connects EmailVerificationActivity to its layout. The constructor finds the backup email field
 * and the next button and sends taps on the next and close views to target.onClick. unbind()
 * releases all of it. The lookups throw if a view is missing, so the activity's content must
 * already be set, and unbind may run only once.
 */
package com.cynevan.toucan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class EmailVerificationActivity_ViewBinding implements Unbinder {
  private EmailVerificationActivity target;

  private View btnNextView;

  private View ivCloseView;

  public EmailVerificationActivity_ViewBinding(EmailVerificationActivity target) {
    // Searches the whole window, so it can only find the views once the activity's layout is
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public EmailVerificationActivity_ViewBinding(final EmailVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_backup_email = Utils.findRequiredViewAsType(source, R.id.et_backup_email, "field 'et_backup_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    btnNextView = view;
    // The debouncing listener ignores further taps until a reset it posted has run on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close has no field. Only its listener is bound, and the view is kept in ivCloseView so
    // unbind can take the listener off.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmailVerificationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_backup_email = null;
    target.btn_next = null;

    // Removing the listeners stops the views from holding the activity through them.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
