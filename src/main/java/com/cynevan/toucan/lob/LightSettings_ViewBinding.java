/*
 * Connects LightSettings' title bar, name and firmware rows, name text and update dot to the views
 * with matching ids, found under the window's decor view or a given root. unbind sets them to
 * null. Binding throws if no view has one of the ids or a view has the wrong type.
 */
package com.cynevan.toucan.lob;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class LightSettings_ViewBinding implements Unbinder {
    private LightSettings target;

    public LightSettings_ViewBinding(LightSettings target) {
        this(target, target.getWindow().getDecorView());
    }

    public LightSettings_ViewBinding(LightSettings target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
        target.ll_firmware_update = Utils.findRequiredViewAsType(source, R.id.ll_firmware_update, "field 'll_firmware_update'", LinearLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_update_dot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'iv_update_dot'", ImageView.class);
    }

    @Override
    public void unbind() {
        LightSettings target = this.target;
        // A null target marks the bindings as cleared, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.ll_name = null;
        target.ll_firmware_update = null;
        target.tv_name = null;
        target.iv_update_dot = null;
    }
}
