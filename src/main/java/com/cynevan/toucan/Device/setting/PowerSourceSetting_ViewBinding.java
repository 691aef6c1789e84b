/*
 * Fills the four view fields of the power-source list screen by finding each view by its resource
 * ID, and clears them on unbind. Each lookup must find a view of the stated type.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class PowerSourceSetting_ViewBinding implements Unbinder {
    private PowerSourceSetting target;

    public PowerSourceSetting_ViewBinding(PowerSourceSetting target) {
        // Without a root view, the window's decor view is searched, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PowerSourceSetting_ViewBinding(PowerSourceSetting target, View source) {
        this.target = target;

        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.ll_power = Utils.findRequiredViewAsType(source, R.id.ll_power, "field 'll_power'", RecyclerView.class);
        target.info_desc = Utils.findRequiredViewAsType(source, R.id.info_desc, "field 'info_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        PowerSourceSetting target = this.target;
        // The target is cleared on the first call, so calling unbind again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bg = null;
        target.titleView = null;
        target.ll_power = null;
        target.info_desc = null;
    }
}
