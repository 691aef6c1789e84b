/*
 * Assigns Add_Device_Error_Ap's six view fields from a view hierarchy and releases them again. The
 * constructor looks up iv_bg, tv_errortitle, tv_errormessage, bt_next, bt_back and iv_step by id
 * and casts each one to its field's type. unbind sets those fields back to null, so the activity
 * no longer holds its views.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.PageNumberPoint;

public class Add_Device_Error_Ap_ViewBinding implements Unbinder {
    private Add_Device_Error_Ap target;

    public Add_Device_Error_Ap_ViewBinding(Add_Device_Error_Ap target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public Add_Device_Error_Ap_ViewBinding(Add_Device_Error_Ap target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.tv_errortitle = Utils.findRequiredViewAsType(source, R.id.tv_errortitle, "field 'tv_errortitle'", TextView.class);
        target.tv_errormessage = Utils.findRequiredViewAsType(source, R.id.tv_errormessage, "field 'tv_errormessage'", TextView.class);
        target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
        // The field ivStep is bound to the id iv_step, not to an id matching its name.
        target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", PageNumberPoint.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local so the field can be cleared first; a second call then finds
        // null and throws.
        Add_Device_Error_Ap target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_bg = null;
        target.tv_errortitle = null;
        target.tv_errormessage = null;
        target.bt_next = null;
        target.bt_back = null;
        target.ivStep = null;
    }
}
