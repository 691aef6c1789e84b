/*
 * ButterKnife view binding for the EmailConfirm screen. The constructor looks up five views by id
 * and stores them in the screen's fields, and unbind clears them again.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class EmailConfirm_ViewBinding implements Unbinder {
  private EmailConfirm target;

  public EmailConfirm_ViewBinding(EmailConfirm target) {
    // Without an explicit root, the activity window's decor view is searched, and it holds the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public EmailConfirm_ViewBinding(EmailConfirm target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the layout or the view has a
    // different type.
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.tv_confirmemail = Utils.findRequiredViewAsType(source, R.id.tv_confirmemail, "field 'tv_confirmemail'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.bt_continue = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field 'bt_continue'", Button.class);
  }

  @Override
  public void unbind() {
    EmailConfirm target = this.target;
    // A second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView5 = null;
    target.tv_confirmemail = null;
    target.textView7 = null;
    target.textView = null;
    target.bt_continue = null;
  }
}
