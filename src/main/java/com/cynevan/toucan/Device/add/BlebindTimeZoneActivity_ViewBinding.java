/*
 * Wires BlebindTimeZoneActivity's annotated fields to views found under a root view and routes
 * clicks on the done text to the activity's onClick. unbind reverses both steps. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class BlebindTimeZoneActivity_ViewBinding implements Unbinder {
    private BlebindTimeZoneActivity target;
    /**
     * Kept so unbind can remove the click listener installed on this view.
     */
    private View view7f0a058b;

    public BlebindTimeZoneActivity_ViewBinding(BlebindTimeZoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlebindTimeZoneActivity_ViewBinding(final BlebindTimeZoneActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is missing or has the wrong type; the quoted string names
        // the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, 2131363162, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_zone, "field 'recyclerView'", RecyclerView.class);
        target.tv_timezone_zone=Utils.findRequiredViewAsType(source,R.id.tv_timezone_zone,"field 'tv_timezone_zone'",TextView.class);
        target.rl_bottom_done=Utils.findRequiredViewAsType(source,R.id.rl_bottom_done,"field 'rl_bottom_done'",RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_bottom_done,"field 'tv_bottom_done' and method 'onClick'");
        target.tv_bottom_done = Utils.castView(view, R.id.tv_bottom_done, "field 'tv_bottom_done'", TextView.class);
        view7f0a058b = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap starts only one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        BlebindTimeZoneActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.tv_timezone_zone=null;
        target.rl_bottom_done=null;
        target.tv_bottom_done = null;

        view7f0a058b.setOnClickListener(null);
        view7f0a058b = null;

    }
}
