/*
 * Finds ScheduleTimeZone's title bar, done button, search view and list by id in a view tree and
 * stores each in the matching activity field; unbind nulls all four and the target.
 */
package com.cynevan.toucan.lob.Schedule;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ScheduleTimeZone_ViewBinding implements Unbinder {
    private ScheduleTimeZone target;

    public ScheduleTimeZone_ViewBinding(ScheduleTimeZone target) {
        // Uses the activity window's decor view as the root, so the activity's layout must already
        // be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public ScheduleTimeZone_ViewBinding(ScheduleTimeZone target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the requested type, naming the quoted
        // field in the message; lookups run in order, so fields after a failing one stay
        // unassigned.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TitleView.class);
        target.btDone = Utils.findRequiredViewAsType(source, R.id.bt_done, "field 'btDone'", Button.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_timezone, "field 'mSearchView'", SearchView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_timezone, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        ScheduleTimeZone target = this.target;
        // A second unbind call fails here because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the activity from holding the old views after unbinding.
        target.titleView = null;
        target.btDone = null;
        target.mSearchView = null;
        target.mListView = null;
    }
}
