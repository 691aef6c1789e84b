/*
 * Binds the six views of Add_Light_Error, including the background image and next button that only
 * some error branches show, and clears them in unbind. Construction and unbind must cover the same
 * fields.
 */
package com.cynevan.toucan.lob.light;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;

public class Add_Light_Error_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws IllegalStateException instead of clearing
   * twice.
   */
  private Add_Light_Error target;

  @UiThread
  public Add_Light_Error_ViewBinding(Add_Light_Error target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Add_Light_Error_ViewBinding(Add_Light_Error target, View source) {
    this.target = target;

    // Every id must exist in the layout with the stated type, even when the activity later hides
    // the view, or the lookup throws.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_errortitle = Utils.findRequiredViewAsType(source, R.id.tv_errortitle, "field 'tv_errortitle'", TextView.class);
    target.tv_errormessage = Utils.findRequiredViewAsType(source, R.id.tv_errormessage, "field 'tv_errormessage'", TextView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because of CallSuper, an overriding subclass must still call this to release the views.
    Add_Light_Error target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_bg = null;
    target.tv_errortitle = null;
    target.tv_errormessage = null;
    target.bt_next = null;
    target.bt_back = null;
    target.iv_step = null;
  }
}
