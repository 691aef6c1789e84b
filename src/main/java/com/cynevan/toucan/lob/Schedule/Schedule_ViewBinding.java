/*
 * Looks up the views of the Schedule screen by id and stores each in the matching Schedule field:
 * a title bar, an edit field, text views for the on time, off time, hour difference, time zone and
 * repeat values, a colour-picker row with two images, a save button, and five label text views.
 * The two-argument constructor does all sixteen lookups in a fixed order. unbind clears every one
 * of those fields along with the stored target, so the binding can be released only once.
 */
package com.cynevan.toucan.lob.Schedule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class Schedule_ViewBinding implements Unbinder {
    private Schedule target;

    public Schedule_ViewBinding(Schedule target) {
        // Uses the activity window's decor view as the search root, so the activity's content view
        // must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id below must exist in source with a matching type; the first missing or mistyped view
     * throws, leaving the fields after it unassigned.
     */
    public Schedule_ViewBinding(Schedule target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TitleView.class);
        // The quoted field name in each call is only used to build the exception message when that
        // lookup fails.
        target.et_scheduletitleedit = Utils.findRequiredViewAsType(source, R.id.et_scheduletitleedit, "field 'et_scheduletitleedit'", EditText.class);
        target.tv_turnonsetting = Utils.findRequiredViewAsType(source, R.id.tv_turnonsetting, "field 'tv_turnonsetting'", TextView.class);
        target.tv_turnoffsetting = Utils.findRequiredViewAsType(source, R.id.tv_turnoffsetting, "field 'tv_turnoffsetting'", TextView.class);
        target.tv_hourdifferent = Utils.findRequiredViewAsType(source, R.id.tv_hourdifferent, "field 'tv_hourdifferent'", TextView.class);
        target.tv_timezone = Utils.findRequiredViewAsType(source, R.id.tv_timezone, "field 'tv_timezone'", TextView.class);
        target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
        // The layout must declare this id as a RelativeLayout or a subclass, or the typed lookup
        // throws.
        target.rl_pickcolor = Utils.findRequiredViewAsType(source, R.id.rl_pickcolor, "field 'rl_pickcolor'", RelativeLayout.class);
        // Two separate images share the colour row: a stroke image and a circle image.
        target.iv_color_stroke = Utils.findRequiredViewAsType(source, R.id.iv_color_stroke, "field 'iv_color_stroke'", ImageView.class);
        target.iv_colorcircle = Utils.findRequiredViewAsType(source, R.id.iv_colorcircle, "field 'iv_colorcircle'", ImageView.class);
        target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
        // The remaining five lookups are label text views placed beside the value fields above.
        target.tv_turnontime_title = Utils.findRequiredViewAsType(source, R.id.tv_turnontime_title, "field 'tv_turnontime_title'", TextView.class);
        target.tv_turnofftime_title = Utils.findRequiredViewAsType(source, R.id.tv_turnofftime_title, "field 'tv_turnofftime_title'", TextView.class);
        target.tv_timezonetitle = Utils.findRequiredViewAsType(source, R.id.tv_timezonetitle, "field 'tv_timezonetitle'", TextView.class);
        target.tv_repeattitle = Utils.findRequiredViewAsType(source, R.id.tv_repeattitle, "field 'tv_repeattitle'", TextView.class);
        target.tv_color_title = Utils.findRequiredViewAsType(source, R.id.tv_color_title, "field 'tv_color_title'", TextView.class);
    }

    @Override
    public void unbind() {
        Schedule target = this.target;
        // Guards against a second unbind call, since target is nulled right after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so any field added there needs a
        // matching line in this method.
        target.titleView = null;
        target.et_scheduletitleedit = null;
        target.tv_turnonsetting = null;
        target.tv_turnoffsetting = null;
        target.tv_hourdifferent = null;
        target.tv_timezone = null;
        target.tv_repeat = null;
        target.rl_pickcolor = null;
        target.iv_color_stroke = null;
        target.iv_colorcircle = null;
        target.bt_save = null;
        target.tv_turnontime_title = null;
        target.tv_turnofftime_title = null;
        target.tv_timezonetitle = null;
        target.tv_repeattitle = null;
        target.tv_color_title = null;
    }
}
