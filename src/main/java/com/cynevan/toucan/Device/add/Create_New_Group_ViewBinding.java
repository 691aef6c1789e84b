/*
 * Looks up each of Create_New_Group's annotated views under a root view and assigns it to the
 * matching field; unbind nulls them all again. It registers no listeners, since the activity
 * attaches its own in onCreate.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Create_New_Group_ViewBinding implements Unbinder {
    private Create_New_Group target;

    /**
     * Without an explicit root, views are searched under the window's decor view.
     */
    public Create_New_Group_ViewBinding(Create_New_Group target) {
        this(target, target.getWindow().getDecorView());
    }

    public Create_New_Group_ViewBinding(Create_New_Group target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the ID is absent or the
        // view has another type. A layout that drops any of these IDs therefore fails at bind
        // time, not on first use.
        target.titleView = Utils.findRequiredViewAsType(source, 2131363162, "field 'titleView'", TitleView.class);
        target.bt_create = Utils.findRequiredViewAsType(source, R.id.bt_create, "field 'bt_create'", Button.class);
        target.et_create_group_name = Utils.findRequiredViewAsType(source, R.id.et_create_group_name, "field 'et_create_group_name'", EditText.class);
        target.tv_warnmessage= Utils.findRequiredViewAsType(source,R.id.tv_warnmessage,"field 'tv_warnmessage'",TextView.class);
        target.tv_adddeviceon=Utils.findRequiredViewAsType(source,R.id.tv_adddeviceon,"field 'tv_adddeviceon'",TextView.class);
        target.bt_corridor=Utils.findRequiredViewAsType(source,R.id.bt_corridor,"field 'bt_corridor'",Button.class);
        target.bt_livingroom=Utils.findRequiredViewAsType(source,R.id.bt_livingroom,"field 'bt_livingroom'",Button.class);
        target.bt_kitchen=Utils.findRequiredViewAsType(source,R.id.bt_kitchen,"field 'bt_kitchen'",Button.class);
        target.bt_bedroom=Utils.findRequiredViewAsType(source,R.id.bt_bedroom,"field 'bt_bedroom'",Button.class);
        target.iv_step=Utils.findRequiredViewAsType(source,R.id.iv_step,"field 'iv_step'",PageNumberPoint.class);
    }

    @Override
    public void unbind() {
        Create_New_Group target = this.target;
        // Guards against unbinding twice: the first call clears target, so a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.bt_create = null;
        target.et_create_group_name = null;
        target.tv_warnmessage=null;
        target.tv_adddeviceon=null;
        target.bt_corridor=null;
        target.bt_livingroom=null;
        target.bt_kitchen=null;
        target.bt_bedroom=null;
        target.iv_step=null;
    }
}
