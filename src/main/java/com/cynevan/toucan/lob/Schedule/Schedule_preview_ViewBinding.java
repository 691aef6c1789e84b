/*
 * Connects each view field of Schedule_preview to its view in the layout and later clears those
 * references. The constructor looks up every id under the given root view and assigns it into the
 * activity's package-private fields, so it must run after the activity's content view is set.
 * unbind drops the target and nulls the same fields, and it can succeed only once per binder.
 */
package com.cynevan.toucan.lob.Schedule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class Schedule_preview_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private Schedule_preview target;

    public Schedule_preview_ViewBinding(Schedule_preview target) {
        // Uses the window's decor view as the search root, which contains the content layout once
        // the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public Schedule_preview_ViewBinding(Schedule_preview target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if an id is missing from the layout or its view is
        // not of the stated class, and the quoted field name appears in that exception message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rl_schedule_top = Utils.findRequiredViewAsType(source, R.id.rl_schedule_top, "field 'rl_schedule_top'", RelativeLayout.class);
        target.tv_on_time = Utils.findRequiredViewAsType(source, R.id.tv_on_time, "field 'tv_on_time'", TextView.class);
        target.tv_off_time = Utils.findRequiredViewAsType(source, R.id.tv_off_time, "field 'tv_off_time'", TextView.class);
        target.ll_dayofweek1 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek1, "field 'll_dayofweek1'", LinearLayout.class);
        target.ll_dayofweek2 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek2, "field 'll_dayofweek2'", LinearLayout.class);
        target.ll_dayofweek3 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek3, "field 'll_dayofweek3'", LinearLayout.class);
        target.ll_dayofweek4 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek4, "field 'll_dayofweek4'", LinearLayout.class);
        target.ll_dayofweek5 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek5, "field 'll_dayofweek5'", LinearLayout.class);
        target.ll_dayofweek6 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek6, "field 'll_dayofweek6'", LinearLayout.class);
        target.ll_dayofweek7 = Utils.findRequiredViewAsType(source, R.id.ll_dayofweek7, "field 'll_dayofweek7'", LinearLayout.class);
        target.tv_dayofweek1 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek1, "field 'tv_dayofweek1'", TextView.class);
        target.tv_dayofweek2 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek2, "field 'tv_dayofweek2'", TextView.class);
        target.tv_dayofweek3 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek3, "field 'tv_dayofweek3'", TextView.class);
        target.tv_dayofweek4 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek4, "field 'tv_dayofweek4'", TextView.class);
        target.tv_dayofweek5 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek5, "field 'tv_dayofweek5'", TextView.class);
        target.tv_dayofweek6 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek6, "field 'tv_dayofweek6'", TextView.class);
        target.tv_dayofweek7 = Utils.findRequiredViewAsType(source, R.id.tv_dayofweek7, "field 'tv_dayofweek7'", TextView.class);
        target.ib_onoff = Utils.findRequiredViewAsType(source, R.id.ib_onoff, "field 'ib_onoff'", ImageButton.class);
        target.tv_schedule_title = Utils.findRequiredViewAsType(source, R.id.tv_schedule_title, "field 'tv_schedule_title'", TextView.class);
        target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
        target.bt_edit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'bt_edit'", Button.class);
    }

    @Override
    public void unbind() {
        Schedule_preview target = this.target;
        // A second unbind finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binder keeps no link to the activity.
        this.target = null;

        // Nulling each field releases the views from the activity, and any later use of these
        // fields gets a NullPointerException.
        target.titleView = null;
        target.rl_schedule_top = null;
        target.tv_on_time = null;
        target.tv_off_time = null;
        target.ll_dayofweek1 = null;
        target.ll_dayofweek2 = null;
        target.ll_dayofweek3 = null;
        target.ll_dayofweek4 = null;
        target.ll_dayofweek5 = null;
        target.ll_dayofweek6 = null;
        target.ll_dayofweek7 = null;
        target.tv_dayofweek1 = null;
        target.tv_dayofweek2 = null;
        target.tv_dayofweek3 = null;
        target.tv_dayofweek4 = null;
        target.tv_dayofweek5 = null;
        target.tv_dayofweek6 = null;
        target.tv_dayofweek7 = null;
        target.ib_onoff = null;
        target.tv_schedule_title = null;
        target.tv_total_time = null;
        target.bt_edit = null;
    }
}
