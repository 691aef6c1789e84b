/*
 * Copies five views of a SelectRegionActivity screen into the activity's fields and sets them back
 * to null on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws when the
 * id is absent or the view is not of the named class, so the layout must hold all five views.
 */
package com.cynevan.toucan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class SelectRegionActivity_ViewBinding implements Unbinder {
    private SelectRegionActivity target;

    /**
     * Looks the views up under the activity window's decor view, so the content view must already
     * be set when this runs.
     */
    public SelectRegionActivity_ViewBinding(SelectRegionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectRegionActivity_ViewBinding(SelectRegionActivity target, View source) {
        this.target = target;

        target.change_language = Utils.findRequiredViewAsType(source, R.id.change_language, "field 'change_language'", TextView.class);
        target.changeRegion = Utils.findRequiredViewAsType(source, R.id.changeRegion, "field 'changeRegion'", ImageView.class);
        target.regionValue = Utils.findRequiredViewAsType(source, R.id.et_region, "field 'regionValue'", EditText.class);
        target.goToNext = Utils.findRequiredViewAsType(source, R.id.go_to_next, "field 'goToNext'", Button.class);
        target.regionLayout = Utils.findRequiredViewAsType(source, R.id.et_region_layout, "field 'regionLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SelectRegionActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.change_language = null;
        target.changeRegion = null;
        target.regionValue = null;
        target.goToNext = null;
        target.regionLayout = null;
    }
}
