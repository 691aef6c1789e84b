package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Dialog around a view the caller has inflated. The caller wires the view's buttons itself and
 * closes the dialog from them.
 */
public class CustomDialog extends Dialog {

    private View view;

    public CustomDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Only the view's own buttons close it.
        setCanceledOnTouchOutside(false);
    }
}
