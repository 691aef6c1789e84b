/*
 * Shows a dialog in one of two modes, chosen by which constructor filled its fields: a
 * confirmation message, or an email-address input. setTitle and setOkButtonText must be called
 * before the dialog is first shown, because initView reads title and okName only once, from
 * onCreate. An OK click reports to OnOKListener: it passes an empty string in message mode, or the
 * trimmed, validated email in input mode. Cancel hides the keyboard and dismisses without a
 * callback.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.KeyboardUtils;
import com.cynevan.toucan.Util.LogUtil;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView contentTxt;

    private String content;
    private String title;
    private String okName;

    private TextView okTxt;
    private TextView cancelTxt;

    private CommonDialog.OnOKListener listener;
    private EditText et_name;
    private TextView tv_error;
    private SkyCloudShareDeviceModel cloudShareDeviceModel;
    private Context mContext;
    /**
     * Receives the dialog and either "" (message mode) or the trimmed email the user entered
     * (input mode).
     */
    public interface OnOKListener {
        void onClick(Dialog dialog, String name);
    }

    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommonDialog(Context context, int themeResId, String content, OnOKListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Share constructor: content stays null, so the email field stays visible. A non-null model
     * makes initView show the keyboard, hide contentTxt and attach the error-clearing watcher.
     */
    public CommonDialog(Context context, int themeResId, SkyCloudShareDeviceModel cloudShareDeviceModel, OnOKListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.cloudShareDeviceModel = cloudShareDeviceModel;
    }

    /**
     * Returns this for chaining; it only takes effect if called before onCreate runs initView.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setOkButtonText(String name) {
        this.okName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_share_delete);

        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        contentTxt = findViewById(R.id.content);
        okTxt = findViewById(R.id.tv_ok);
        okTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.tv_cancel);
        cancelTxt.setOnClickListener(this);
        et_name = findViewById(R.id.et_name);
        // Prefills the field from the static ServerApi.share_email, so an address stored there
        // reappears each time the dialog opens.
        if (!TextUtils.isEmpty(ServerApi.share_email)){
            et_name.setText(ServerApi.share_email);
        }
        tv_error = findViewById(R.id.tv_error);

        FontsUtil.setStringStyleNormal(contentTxt,mContext);
        FontsUtil.setStringStyleMedium(titleTxt,mContext);
        FontsUtil.setStringStyleNormal(okTxt,mContext);
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }
        // In input mode, each edit hides tv_error, so a stale validation message disappears as
        // soon as the user changes the text.
        if (cloudShareDeviceModel!=null){
            KeyboardUtils.showKeyboard(et_name);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
              et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    LogUtil.e("s: " + s + ",start: " + start + ",count: " + count + ",after: " + after);
                    tv_error.setVisibility(View.GONE);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtil.e("s: " + s + ",start: " + start + ",count: " + count + ",before: " + before);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtil.e("s: " + s.toString());
                }
            });
            contentTxt.setVisibility(View.GONE);
        }

        // This check runs after the model block. A non-empty content always hides the email field,
        // so OK then takes the message-mode path.
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
            et_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(okName)) {
            okTxt.setText(okName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            KeyboardUtils.hideKeyboard(et_name);
            dismiss();

        } else if (id == R.id.tv_ok) {
            // With no listener, OK does nothing and the dialog stays open.
            if (listener != null) {
                // In message mode the field is ignored; the listener gets "" and the dialog
                // closes.
                if (!TextUtils.isEmpty(content)) {
                    listener.onClick(CommonDialog.this, "");
                    dismiss();
                    return;
                }
                if (et_name.getText().length()>0){
                    if (StaticFunction.isEmailValid(et_name.getText().toString().trim())) {
                        listener.onClick(CommonDialog.this, et_name.getText().toString().trim());
                        KeyboardUtils.hideKeyboard(et_name);
                        dismiss();
                    }else {
                        tv_error.setText(mContext.getString(R.string.email_error));
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }else {
                    tv_error.setText(mContext.getString(R.string.wrong_email_format));
                    tv_error.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
