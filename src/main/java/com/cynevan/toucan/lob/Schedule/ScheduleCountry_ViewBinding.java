/*
 * Assigns ScheduleCountry's title bar and country list fields by finding their ids in a view tree,
 * and clears both fields again on unbind.
 */
package com.cynevan.toucan.lob.Schedule;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ScheduleCountry_ViewBinding implements Unbinder {
    private ScheduleCountry target;

    public ScheduleCountry_ViewBinding(ScheduleCountry target) {
        // Uses the activity window's decor view as the root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ScheduleCountry_ViewBinding(ScheduleCountry target, View source) {
        this.target = target;

        // Throws if the id is missing from the tree or the view is not of the requested type; the
        // quoted field name goes into that message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TitleView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_country, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        ScheduleCountry target = this.target;
        // Target is cleared first, so a second unbind call fails here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.mListView = null;
    }
}
