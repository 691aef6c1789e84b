/*
 * Binds DeleteLightDialog's three annotated text views from its layout. No click listeners are set
 * here, because DeleteLightDialog registers itself in onCreate. unbind nulls the fields and throws
 * IllegalStateException when called a second time.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class DeleteLightDialog_ViewBinding implements Unbinder {
    private DeleteLightDialog target;

    public DeleteLightDialog_ViewBinding(DeleteLightDialog target) {
        // Looks views up from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeleteLightDialog_ViewBinding(DeleteLightDialog target, View source) {
        this.target = target;

        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_dialog_message = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tv_dialog_message'", TextView.class);
    }

    @Override
    public void unbind() {
        DeleteLightDialog target = this.target;
        // this.target is cleared before the fields, so a repeated call fails at this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ok = null;
        target.tv_cancel = null;
        target.tv_dialog_message = null;
    }
}
