/*
 * Screen for requesting a password-reset email. It pre-fills the address passed by the caller,
 * checks it locally, then asks QCloudUser to send the reset. On success it opens EmailConfirm as a
 * password flow and closes itself. A non-cancellable loading dialog covers the request; it is
 * thrown away after each use and rebuilt on the next show. Any validation or server error appears
 * in the warning line, which hides again as soon as the user edits the address.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.IQCloudUser;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;

public class ForgotPw extends baseActivity implements View.OnClickListener {

    private static final String TAG = "<" + ForgotPw.class.getSimpleName() + "> ";
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.ib_close)
    ImageButton ib_close;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.tv_warning_message)
    TextView tv_warning_message;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView4)
    TextView textView4;
    /**
     * Created in onCreate and set to null by stopProgressDialog, so showProgressDialog has to be
     * able to rebuild it.
     */
    private LoadingDialog mProgressDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forgot_pw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every Android version except 8.0 (O); on 8.0 the orientation from
        // the manifest or theme is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hiding the warning before each edit clears an earlier error as soon as the user
                // starts correcting the address.
                tv_warning_message.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e(TAG + "s: " + s.toString());
            }
        });
        // The caller passes the address typed on the login screen under login_email; an empty or
        // missing value leaves the field blank.
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("login_email"))) {
            et_email.setText(getIntent().getExtras().getString("login_email"));
        }
        mProgressDialog = new LoadingDialog(this, 0);
        ib_close.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        setStringStyle();
    }

    /**
     * Both branches make the dialog non-cancellable, so the back key and outside taps cannot
     * dismiss it while a reset request is pending.
     */
    private void showProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        } else {
            mProgressDialog = new LoadingDialog(this, 0);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing unless the dialog is on screen; afterwards the field is null, so the next
     * showProgressDialog creates a fresh dialog.
     */
    private void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    private void setStringStyle() {
        FontsUtil.setStringStyleNormal(textView2, this);
        FontsUtil.setStringStyleNormal(tv_warning_message, this);
        FontsUtil.setStringStyleNormal(textView4, this);
        FontsUtil.setStringStyleNormal(et_email, this);
        FontsUtil.setStringStyleBold(bt_send, this);
    }

    @Override
    public void onClick(View view) {
        // Close returns RESULT_CANCELED so the caller can tell that no reset was sent.
        if (view.getId() == R.id.ib_close) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (view.getId() == R.id.bt_send) {
            // The dialog is shown before validation, so the invalid-address branch below has to
            // stop it again.
            showProgressDialog();
            //Send
            if (et_email.getText().length() > 0 && StaticFunction.isEmailValid(et_email.getText().toString())) {
                // Only a non-empty address that passes isEmailValid reaches the server; the
                // listener decides between the confirmation screen and an inline error.
                QCloudUser.getInstance().resetPassword(et_email.getText().toString(), new IQCloudUser.ResetPasswordListener() {
                    @Override
                    public void resetSuccess() {
                        stopProgressDialog();
                        // EmailConfirm receives the address and ispasswd=true, and this screen
                        // finishes so the back key does not return to it.
                        Intent _intent = new Intent(ForgotPw.this, EmailConfirm.class);
                        _intent.putExtra("email", et_email.getText().toString());
                        _intent.putExtra("ispasswd", true);
                        startActivity(_intent);
                        finish();
                    }

                    @Override
                    public void resetFailed(int qcloudErrorCode, String errorInfo) {
                        runOnUiThread(() -> {
                            stopProgressDialog();
                            // Example: code -20001 shows the Account_unActivate text, while any
                            // other code, say -1, shows the server's own errorInfo string.
                            if (qcloudErrorCode == -20001) {//账号未激活
                                tv_warning_message.setText(getString(R.string.Account_unActivate));
                            } else {
                                tv_warning_message.setText(errorInfo);
                            }
                            tv_warning_message.setVisibility(View.VISIBLE);
                        });
                    }
                });
            } else {
                // An empty or malformed address never reaches the server; the dialog shown above
                // is closed and the format message is shown instead.
                stopProgressDialog();
                tv_warning_message.setText(R.string.wrong_email_format);
                tv_warning_message.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the dialog on pause keeps it from staying on screen after the user leaves or
        // the reset screen is replaced.
        stopProgressDialog();
    }
}
