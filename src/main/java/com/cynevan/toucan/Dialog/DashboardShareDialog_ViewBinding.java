/*
 * Binds DashboardShareDialog's four annotated views from its decor view and routes submit clicks
 * into its onClick through a debouncing listener. unbind releases the fields and the listener, and
 * it throws IllegalStateException if called twice.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class DashboardShareDialog_ViewBinding implements Unbinder {
    private DashboardShareDialog target;

    private View viewSubmit;

    public DashboardShareDialog_ViewBinding(DashboardShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public DashboardShareDialog_ViewBinding(final DashboardShareDialog target, View source) {
        this.target = target;

        View view;
        target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTxt'", TextView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
        // The submit view is both a field and the click target. It is looked up once, cast for the
        // field, and kept in viewSubmit so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submitTxt' and method 'onClick'");
        target.submitTxt = Utils.castView(view, R.id.submit, "field 'submitTxt'", TextView.class);
        viewSubmit = view;
        // The debouncing listener collapses rapid repeated taps, so a double tap does not start
        // SharedDevices twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DashboardShareDialog target = this.target;
        // Clearing target first makes a second unbind fail at this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTxt = null;
        target.titleTxt = null;
        target.submitTxt = null;
        target.ll = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
