/*
 * Confirmation dialog that shows content with partly colored text, an optional title and an
 * optional OK label, then reports which button was pressed. setTitle and setOkButtonText return
 * this so calls can be chained. They must be called before the first show, because initView reads
 * those fields only once, during onCreate. Both buttons pass their view id to the listener and
 * then dismiss the dialog.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.StringUtil;

public class ShareAcceptDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private TextView okTxt;
    private String okName;
    private String title;
    private TextView contentTxt, cancelTxt;

    private OnOKListener listener;
    private String content;
    private Context mContext;

    public ShareAcceptDialog(Context context){
        super(context);
        mContext=context;
    }

    public ShareAcceptDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext=context;
        this.content = content;
    }

    public ShareAcceptDialog(Context context, int themeResId, String content, OnOKListener listener) {
        super(context, themeResId);
        mContext=context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * This overload takes a String, so a call with a String argument resolves here instead of
     * Dialog's CharSequence setTitle. Called after the dialog has been created, it has no visible
     * effect.
     */
    public ShareAcceptDialog setTitle(String title){
        this.title=title;
        return this;
    }
    public ShareAcceptDialog setOkButtonText(String name){
        okName=name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_share_accept);
        // Blocks outside touches only; the back key can still cancel the dialog without calling
        // the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        titleTxt=(TextView) findViewById(R.id.title);
        contentTxt = (TextView) findViewById(R.id.content);
        okTxt = (TextView) findViewById(R.id.tv_share_ok);
        okTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.tv_share_cancel);
        cancelTxt.setOnClickListener(this);

        FontsUtil.setStringStyleNormal(contentTxt, mContext);
        FontsUtil.setStringStyleNormal(titleTxt, mContext);
        FontsUtil.setStringStyleNormal(okTxt, mContext);
        FontsUtil.setStringStyleNormal(cancelTxt, mContext);

        StringUtil.setTextColor(content,",", "had",
                mContext.getResources().getColor(R.color.promotion_color1), contentTxt);

        // A null or empty okName keeps the label from the layout. A title is shown only when it is
        // non-empty; otherwise the title view keeps its layout visibility.
        if(!TextUtils.isEmpty(okName)){
            okTxt.setText(okName);
        }
        if(!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_ok:
                if (listener != null) {
                    // The listener receives the button's resource id rather than the View, and the
                    // dialog dismisses even when no listener was set.
                    listener.onClick(ShareAcceptDialog.this, R.id.tv_share_ok);
                }
                dismiss();
                break;
            case R.id.tv_share_cancel:
                if (listener != null) {
                    listener.onClick(ShareAcceptDialog.this, R.id.tv_share_cancel);
                }
                dismiss();
                break;
        }
    }

    public interface OnOKListener {
        public void onClick(Dialog dialog, int id);
    }
}
