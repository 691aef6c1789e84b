/*
 * Binds Add_Device_sucess's view fields by id from a view tree and sets them back to null on
 * unbind.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;

public class Add_Device_sucess_ViewBinding implements Unbinder {
  private Add_Device_sucess target;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set.
   */
  public Add_Device_sucess_ViewBinding(Add_Device_sucess target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires a view with that id and type and throws, naming the field, when it is
   * missing, so the layout must hold all eight views.
   */
  public Add_Device_sucess_ViewBinding(Add_Device_sucess target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.tv_describe_2 = Utils.findRequiredViewAsType(source, R.id.tv_describe_2, "field 'tv_describe_2'", TextView.class);
    target.ll_chime_tips = Utils.findRequiredViewAsType(source, R.id.ll_chime_tips, "field 'll_chime_tips'", LinearLayout.class);
    target.tv_click = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'tv_click'", TextView.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
    target.bt_addanother = Utils.findRequiredViewAsType(source, R.id.bt_addanother, "field 'bt_addanother'", Button.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
  }

  @Override
  public void unbind() {
    Add_Device_sucess target = this.target;
    // unbind works only once: it drops the target first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_describe = null;
    target.tv_describe_2 = null;
    target.ll_chime_tips = null;
    target.tv_click = null;
    target.bt_finish = null;
    target.bt_addanother = null;
    target.iv_step = null;
  }
}
