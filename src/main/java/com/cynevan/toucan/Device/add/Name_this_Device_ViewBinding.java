/*
 * Binds the annotated view fields of Name_this_Device by looking up each id under a source view
 * and assigning the view found to the matching field. Unbind clears those fields again.
 * Utils.findRequiredViewAsType fails with the quoted field name in its message if a view is
 * missing or has the wrong type. One binder serves one bind and one unbind.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Name_this_Device_ViewBinding implements Unbinder {
  private Name_this_Device target;

  public Name_this_Device_ViewBinding(Name_this_Device target) {
    // The decor view is used as the search root, so this constructor only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public Name_this_Device_ViewBinding(Name_this_Device target, View source) {
    this.target = target;

    // Binding fails on the first missing id, so every id listed here must exist in the layout
    // being searched.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'iv_bg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.bt_create = Utils.findRequiredViewAsType(source, R.id.bt_create, "field 'bt_create'", Button.class);
    target.et_create_camera_name = Utils.findRequiredViewAsType(source, R.id.et_create_camera_name, "field 'et_create_camera_name'", EditText.class);
    target.tv_warnmessage = Utils.findRequiredViewAsType(source, R.id.tv_warnmessage, "field 'tv_warnmessage'", TextView.class);
    target.tv_adddeviceon = Utils.findRequiredViewAsType(source, R.id.tv_adddeviceon, "field 'tv_adddeviceon'", TextView.class);
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", PageNumberPoint.class);
    target.rv_name_bt = Utils.findRequiredViewAsType(source, R.id.rv_name_bt, "field 'rv_name_bt'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Name_this_Device target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binder keeps no hold on the
    // activity or its views once unbind starts.
    this.target = null;

    target.iv_bg = null;
    target.titleView = null;
    target.bt_create = null;
    target.et_create_camera_name = null;
    target.tv_warnmessage = null;
    target.tv_adddeviceon = null;
    target.tv_or = null;
    target.iv_step = null;
    target.rv_name_bt = null;
  }
}
