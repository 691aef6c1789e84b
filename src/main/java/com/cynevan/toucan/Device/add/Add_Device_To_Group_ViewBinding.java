/*
 * Assigns Add_Device_To_Group's six view fields from a view hierarchy and later clears them. The
 * constructor looks up the title view, the group RecyclerView, the create-group row and three text
 * views by id and casts each one to its field's type. unbind sets the same fields to null and
 * throws if it is called again.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class Add_Device_To_Group_ViewBinding implements Unbinder {
    private Add_Device_To_Group target;

    public Add_Device_To_Group_ViewBinding(Add_Device_To_Group target) {
        // Uses the decor view of the activity's window as the root, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public Add_Device_To_Group_ViewBinding(Add_Device_To_Group target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or a view has the wrong class; the
        // quoted text names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rv_group_list = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rv_group_list'", RecyclerView.class);
        target.ll_creategroup = Utils.findRequiredViewAsType(source, R.id.ll_creategroup, "field 'll_creategroup'", LinearLayout.class);
        target.tv_selectgroup = Utils.findRequiredViewAsType(source, R.id.tv_selectgroup, "field 'tv_selectgroup'", TextView.class);
        target.tv_createnewgp = Utils.findRequiredViewAsType(source, R.id.tv_createnewgp, "field 'tv_createnewgp'", TextView.class);
        target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields, so a repeated unbind finds null and throws
        // IllegalStateException.
        Add_Device_To_Group target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.rv_group_list = null;
        target.ll_creategroup = null;
        target.tv_selectgroup = null;
        target.tv_createnewgp = null;
        target.tv_or = null;
    }
}
