/*
 * Fills DeviceSetting's title bar, custom tab container and main percent layout from the activity
 * window or a given root view, and nulls them on unbind. Binding throws if a view's id is not
 * found or its type does not match, and a second unbind throws IllegalStateException.
 */
package com.cynevan.toucan.lob;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.CustomTabView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentLinearLayout;

public class DeviceSetting_ViewBinding implements Unbinder {
    private DeviceSetting target;

    public DeviceSetting_ViewBinding(DeviceSetting target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSetting_ViewBinding(DeviceSetting target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.mCustomTabView = Utils.findRequiredViewAsType(source, R.id.custom_tab_container, "field 'mCustomTabView'", CustomTabView.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", PercentLinearLayout.class);
    }

    @Override
    public void unbind() {
        DeviceSetting target = this.target;
        // target doubles as the bound flag, where null means the fields were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.mCustomTabView = null;
        target.ll_main = null;
    }
}
