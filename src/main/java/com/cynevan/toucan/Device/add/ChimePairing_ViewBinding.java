/*
 * Fills ChimePairing's title and done button fields from a root view, or from the window decor
 * view by default, and nulls them on unbind. It attaches no click listeners, because ChimePairing
 * sets its own.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ChimePairing_ViewBinding implements Unbinder {
    private ChimePairing target;

    public ChimePairing_ViewBinding(ChimePairing target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChimePairing_ViewBinding(ChimePairing target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, 2131363162, "field 'titleView'", TitleView.class);
        target.bt_done = Utils.findRequiredViewAsType(source, R.id.bt_done, "field 'bt_done'", Button.class);
    }

    @Override
    public void unbind() {
        ChimePairing target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.bt_done = null;
    }
}
