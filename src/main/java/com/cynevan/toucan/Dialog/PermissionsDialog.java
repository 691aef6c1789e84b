/*
 * A dialog that explains a permission request with an icon, an optional title, content text and
 * one submit button. The chained setters only store values. initView applies them when onCreate
 * runs on the first show(), so calls made after that do not update the views. Pressing submit
 * dismisses the dialog and then reports confirm = true to the optional OnCloseListener.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

/**
 * 授权提示dialog
 */
public class PermissionsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView permissionImage;
    private TextView contentTxt, titleTxt, submitTxt;
    private OnCloseListener listener;
    private String content;

    private String positiveName;
    private String title;
    private int iconResId;

    /**
     * Leaves content null; TextView.setText(null) then shows empty text.
     */
    public PermissionsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PermissionsDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public PermissionsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public PermissionsDialog setContent(String content) {
        this.content = content;

        return this;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) with a String parameter. A String argument
     * selects this version, which only stores the title for initView.
     */
    public PermissionsDialog setTitle(String title) {
        this.title = title;

        return this;
    }

    public PermissionsDialog setPermissionIcon(int resId) {
        this.iconResId = resId;

        return this;
    }

    public PermissionsDialog setPositiveButton(String name) {
        this.positiveName = name;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ly_dialog_permission);
        // A touch outside cancels the dialog without calling the listener; only the submit button
        // reports to it.
        this.setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {

        permissionImage = (ImageView) this.findViewById(R.id.permission_iv);
        contentTxt = (TextView) this.findViewById(R.id.content);
        titleTxt = (TextView) this.findViewById(R.id.title);
        submitTxt = (TextView) this.findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);

        FontsUtil.setStringStyleNormal(contentTxt, mContext);
        FontsUtil.setStringStyleBold(titleTxt, mContext);
        FontsUtil.setStringStyleNormal(submitTxt, mContext);

        contentTxt.setText(content);
        permissionImage.setImageResource(iconResId);

        // An empty or null name keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        // With no title, the title view is removed from the layout (GONE) instead of being shown
        // empty.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            // The dialog is dismissed before the callback, and confirm is always true because
            // submit is the only button.
            dismiss();
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


}
