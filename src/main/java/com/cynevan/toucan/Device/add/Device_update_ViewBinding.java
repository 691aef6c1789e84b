package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

/**
 * Binds six Device_update fields by layout id: title gives titleView, imageView4 gives iv_icon and
 * textView6 gives tv_list_title, while the other three share their names with their ids. unbind()
 * clears them again. Device_update's ct_main and tv_test fields are not bound here, so this
 * binding never sets them.
 */
public class Device_update_ViewBinding implements Unbinder {
  private Device_update target;

  @UiThread
  public Device_update_ViewBinding(Device_update target) {
    // The single-argument form searches the window's decor view, so it works only once the content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Device_update_ViewBinding(Device_update target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'iv_icon'", ImageView.class);
    target.tv_latestversion = Utils.findRequiredViewAsType(source, R.id.tv_latestversion, "field 'tv_latestversion'", TextView.class);
    target.tv_list_title = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'tv_list_title'", TextView.class);
    target.rv_devicefw = Utils.findRequiredViewAsType(source, R.id.rv_devicefw, "field 'rv_devicefw'", RecyclerView.class);
    target.bt_update = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'bt_update'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device_update target = this.target;
    // Clearing target before the fields are nulled makes any later unbind() throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.iv_icon = null;
    target.tv_latestversion = null;
    target.tv_list_title = null;
    target.rv_devicefw = null;
    target.bt_update = null;
  }
}
