/*
 * Binds ContactDialog's annotated fields to views in its layout and routes clicks on tv_save and
 * tv_cancel into ContactDialog.onClick. Creating the object performs the binding. unbind clears
 * the fields and listeners, and a second unbind throws IllegalStateException.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class ContactDialog_ViewBinding implements Unbinder {
    private ContactDialog target;

    /**
     * Looks views up from the activity's decor view, so the content view must already be set.
     */
    public ContactDialog_ViewBinding(ContactDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactDialog_ViewBinding(final ContactDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or has the wrong type; the string
        // names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        target.et_country_code = Utils.findRequiredViewAsType(source, R.id.et_country_code, "field 'et_country_code'", EditText.class);
        target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
        
        viewSave = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap on
        // save delivers one onClick.
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields, so a repeated unbind hits the guard instead of
        // touching released views.
        ContactDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.et_name = null;
        target.ll_dialog = null;
        target.tv_error = null;
        target.et_country_code = null;
        target.et_phone_number = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }

    /**
     * Both views are kept only so unbind can detach their listeners.
     */
    private View viewSave;
    private View viewCancel;
}
