/*
 * Shows a choice dialog with two options and a cancel button; touching outside it does not close
 * it. Each option dismisses the dialog, then reports a fixed code through GoListener: 1 for
 * tv_tongxunlu and 2 for tv_fill. Cancel only dismisses.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

public class ContactChanaleDialog extends Dialog implements View.OnClickListener{

    private Context mContext;

    private GoListener listener;
    private TextView cancel, tv_tongxunlu, tv_fill;

    /**
     * Receives the dialog and the choice code, 1 or 2, from onClick.
     */
    public interface GoListener{
        void onClick(Dialog dialog, int i);
    }


    public ContactChanaleDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ContactChanaleDialog(Context context, int themeResId) {
        super(context,themeResId);
        this.mContext = context;
    }

    /**
     * Only this constructor sets the listener that onClick calls for the two option buttons.
     */
    public ContactChanaleDialog(Context context, int themeResId, GoListener listener) {
        super(context,themeResId);
        this.mContext = context;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_chanale_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_tongxunlu = findViewById(R.id.tv_tongxunlu);
        tv_fill = findViewById(R.id.tv_fill);
        cancel = findViewById(R.id.cancel);
        FontsUtil.setStringStyleNormal(tv_tongxunlu, mContext);
        FontsUtil.setStringStyleNormal(tv_fill, mContext);
        FontsUtil.setStringStyleNormal(cancel, mContext);
        tv_tongxunlu.setOnClickListener(this);
        tv_fill.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        }else if (id==R.id.tv_fill){
            // dismiss runs before the callback, so the dialog is already closing when the listener
            // acts on the choice.
            dismiss();
            listener.onClick(ContactChanaleDialog.this, 2);
        } else if (id == R.id.tv_tongxunlu) {
            dismiss();
            listener.onClick(ContactChanaleDialog.this, 1);
        }
    }
}
