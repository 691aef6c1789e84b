/*
 * Copies four views of a SelectRegionNewActivity screen into its fields and sets them back to null
 * on unbind. Every lookup is required and typed, so a missing id or a view of another class throws
 * while binding.
 */
package com.cynevan.toucan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class SelectRegionNewActivity_ViewBinding implements Unbinder {
    private SelectRegionNewActivity target;

    /**
     * Uses the window's decor view as the root, so setContentView must run before this
     * constructor.
     */
    public SelectRegionNewActivity_ViewBinding(SelectRegionNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectRegionNewActivity_ViewBinding(SelectRegionNewActivity target, View source) {
        this.target = target;

        target.change_language = Utils.findRequiredViewAsType(source, R.id.change_language, "field 'change_language'", TextView.class);
        target.goToNext = Utils.findRequiredViewAsType(source, R.id.go_to_next, "field 'goToNext'", Button.class);
        target.regionLayout = Utils.findRequiredViewAsType(source, R.id.et_region_layout, "field 'regionLayout'", RelativeLayout.class);
        // The list is found by a plain numeric id, the same one the activity's @BindView names.
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131362927, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectRegionNewActivity target = this.target;
        // A cleared target marks the binding as spent, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.change_language = null;
        target.goToNext = null;
        target.regionLayout = null;
        target.recyclerView = null;
    }
}
