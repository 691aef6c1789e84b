/*
 * Binds DeviceUpdate's view fields and clears them again. The two-argument constructor looks up
 * each id in the given root view through findRequiredViewAsType, which fails on a missing view or
 * a wrong type. The one-argument form uses the activity window's decor view as that root. unbind
 * nulls every field and can run only once.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class DeviceUpdate_ViewBinding implements Unbinder {
    private DeviceUpdate target;

    public DeviceUpdate_ViewBinding(DeviceUpdate target) {
        // The decor view is the root of the whole window, so views can be found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceUpdate_ViewBinding(DeviceUpdate target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", LinearLayout.class);
        target.rl_no_device = Utils.findRequiredViewAsType(source, R.id.rl_no_device, "field 'rl_no_device'", LinearLayout.class);
        target.ll_update_status = Utils.findRequiredViewAsType(source, R.id.ll_update_status, "field 'll_update_status'", LinearLayout.class);
        target.iv_update_success = Utils.findRequiredViewAsType(source, R.id.iv_update_success, "field 'iv_update_success'", ImageView.class);
        target.pb_updateing = Utils.findRequiredViewAsType(source, R.id.pb_updateing, "field 'pb_updateing'", ProgressBar.class);
        target.tv_update_firmware = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware, "field 'tv_update_firmware'", TextView.class);
        target.bt_firmware_update = Utils.findRequiredViewAsType(source, R.id.bt_firmware_update, "field 'bt_firmware_update'", Button.class);
    }

    @Override
    public void unbind() {
        DeviceUpdate target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv_list = null;
        target.rl_loading = null;
        target.rl_no_device = null;
        target.ll_update_status = null;
        target.iv_update_success = null;
        target.pb_updateing = null;
        target.tv_update_firmware = null;
        target.bt_firmware_update = null;
    }
}
