/*
 * A dialog that shows a message, an optional title and a single OK button, and does not close on
 * an outside touch. The message and the listener come from the constructors. The title and button
 * text come from chained setters that take effect only if called before the dialog is first shown,
 * because onCreate reads them just once. Pressing OK calls the listener, posts a
 * DialogFinishedEvent and then dismisses.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdatingDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String okName;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView okTxt;
    private Context mContext;

    private OnOKListener listener;
    private String content;


    /**
     * With this constructor, content stays null and the message view is given null text.
     */
    public UpdatingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public UpdatingDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public UpdatingDialog(Context context, int themeResId, String content, UpdatingDialog.OnOKListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this so calls can be chained; a value set after the dialog is created is never
     * shown.
     */
    public UpdatingDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdatingDialog setOkButtonText(String name) {
        this.okName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ly_dialog_updating);
        // A touch outside does not close the dialog; only OK is handled here to close it.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        contentTxt = findViewById(R.id.content);
        okTxt = findViewById(R.id.tv_ok);
        okTxt.setOnClickListener(this);


        FontsUtil.setStringStyleNormal(contentTxt, mContext);
        FontsUtil.setStringStyleNormal(titleTxt, mContext);
        FontsUtil.setStringStyleNormal(okTxt, mContext);

        contentTxt.setText(content);
        // A null or empty okName keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(okName)) {
            okTxt.setText(okName);
        }

        // The title view is made visible only for a non-empty title; otherwise its visibility from
        // the layout is left as it is.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                // The listener runs before the event is posted and before dismiss, so the dialog
                // is still showing when it is called.
                listener.onClick(this);
            }
            EventBus.getDefault().post(new DialogFinishedEvent());
            dismiss();
        }
    }


    /**
     * Receives the dialog whose OK button was pressed.
     */
    public interface OnOKListener {
        void onClick(Dialog dialog);
    }
}
