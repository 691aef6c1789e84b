/*
 * Registration screen where the user enters a first and last name, an email and a password twice,
 * and must tick the privacy box before register is enabled. A register click runs local checks in
 * onClick, shows a loading dialog and calls create_newaccount, which sends a new User through
 * QCloudUser. Success keeps the email and password in ServerApi's temporary login fields and moves
 * to EmailConfirm. Failure closes the dialog and shows an error in tv_wrongmessage. The agreement
 * text beside the checkbox holds two links that open WebActivity.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.IQCloudUser;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LanguageUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;

import java.util.Locale;

public class CreateAccount extends baseActivity implements View.OnClickListener{

    @BindView(R.id.cb_privacy)
    CheckBox cb_privacy;
    @BindView(R.id.ib_close)
    ImageButton ib_close;
    @BindView(R.id.iv_pweye)
    ImageView iv_pweye;
    @BindView(R.id.iv_pweye2)
    ImageView iv_pweye2;
    @BindView(R.id.et_confirmpw)
    EditText et_confirmpw;
    @BindView(R.id.et_pw)
    EditText et_pw;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_firstname)
    EditText et_firstname;
    @BindView(R.id.et_lastname)
    EditText et_lastname;
    @BindView(R.id.bt_register)
    Button bt_register;
    @BindView(R.id.tv_wrongmessage)
    TextView tv_wrongmessage;
    @BindView(R.id.tv_createnewac)
    TextView tv_createnewac;
    @BindView(R.id.tv_privacy_agreement)
    TextView tv_privacy_agreement;

    /**
     * showDialog creates this only when it is null, and stopDialog sets it back to null, which
     * lets the next showDialog build a fresh dialog.
     */
    private LoadingDialog mLoadingDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every release except API level 26 (Build.VERSION_CODES.O),
        // where the orientation is left as it is.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ib_close.setOnClickListener(this);
        iv_pweye.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        iv_pweye2.setOnClickListener(this);

        // Ticking the box enables register and shows the agreement text at full opacity. Unticking
        // greys and disables the button and fades the text to 0.65 alpha. Until the box is first
        // toggled, the button's state is whatever the layout defines.
        cb_privacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_privacy_agreement.setAlpha(1f);
                bt_register.setBackground(getResources().getDrawable(R.drawable.bg_b_drawable_create_ac_inner_1));
                bt_register.setTextColor(getResources().getColor(R.color.white_text));
                bt_register.setEnabled(true);
            }else {
                tv_privacy_agreement.setAlpha(0.65f);
                tv_privacy_agreement.setTextColor(getColor(R.color.main_text_black));
                bt_register.setBackground(getResources().getDrawable(R.drawable.bg_b_drawable_create_ac_inner_2));
                bt_register.setTextColor(getResources().getColor(R.color.promotion_color4));
                bt_register.setEnabled(false);
            }

        });

        // This starting alpha matches the unticked look.
        tv_privacy_agreement.setAlpha(0.65f);
        //privacy  agreement click on text
        StringUtil.setTextColor(new StringBuilder(getString(R.string.Account_Register1))
                        .append(" ")
                        .append(getString(R.string.privacy_policy))
                        .append(" ")
                        .append(getString(R.string.Account_register2))
                        .append(" ")
                        .append(getString(R.string.vip_terms)).toString(),
                new String[]{getString(R.string.privacy_policy), getString(R.string.vip_terms)},
                false,
                false,
                getResources().getColor(R.color.promotion_color1),
                tv_privacy_agreement,
                index -> {
                    // index is the position in the array of link words passed above: 0 for the
                    // privacy-policy span, and anything else for the terms span. Both open
                    // WebActivity with the URL and title as extras under request code
                    // StaticFunction.about_us.
                    if (index == 0) {
                        Intent intent = new Intent(getApplicationContext(),
                                WebActivity.class);
                        intent.putExtra("KEY_URL",getString(R.string.uri_privacy_policy));
                        intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.vip_Privacy));
                        startActivityForResult(intent, StaticFunction.about_us);
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                WebActivity.class);
                        intent.putExtra("KEY_URL",getString(R.string.uri_terms_conditions));
                        intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.terms_conditions));
                        startActivityForResult(intent, StaticFunction.about_us);
                    }

                });

        setStringStyle();
    }
    /**
     * A dialog is built and shown only when none exists, so repeated register taps do not stack
     * dialogs. After 30000 ms the timeout callback logs the message that was passed in and closes
     * the dialog through stopDialog.
     */
    private void showDialog(String message) {
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this,R.style.style_loading_dialog);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setTimeOut(30000L, (dialog, msg) -> {
                LogUtil.e("message: "+ msg);
                stopDialog();
            },message);
            mLoadingDialog.show();
        }
    }

    /**
     * Only a dialog that is showing is dismissed and cancelled, and the reference is cleared in
     * the same step.
     */
    private void stopDialog(){
        if (mLoadingDialog != null
                && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }


    private void setStringStyle() {
        FontsUtil.setStringStyleBold(tv_createnewac,this);
        FontsUtil.setStringStyleNormal(et_firstname,this);
        FontsUtil.setStringStyleNormal(et_lastname,this);
        FontsUtil.setStringStyleNormal(et_email,this);
        FontsUtil.setStringStyleNormal(et_pw,this);
        FontsUtil.setStringStyleNormal(et_confirmpw,this);
        FontsUtil.setStringStyleNormal(bt_register,this);
    }


    /**
     * The language comes from LanguageUtil.getCloudLanguage applied to the device locale's
     * language code, such as "en". The callbacks read the email and password fields again when
     * they run.
     */
    public void create_newaccount() {

        User user = new User();
        user.setFirstName(et_firstname.getText().toString());
        user.setLastName(et_lastname.getText().toString());
        user.setEmail(et_email.getText().toString());
        user.setPassword(et_pw.getText().toString());
        user.setLanguage(LanguageUtil.getCloudLanguage(Locale.getDefault().getLanguage()));

        QCloudUser.getInstance().registerByUser(user, new IQCloudUser.RegisterListener() {
            @Override
            public void registerSuccess() {
                ServerApi.temp_login_name = et_email.getText().toString();
                ServerApi.temp_login_passwd = et_pw.getText().toString();
                Intent intent = new Intent(CreateAccount.this,EmailConfirm.class);
                intent.putExtra("email", et_email.getText().toString());
                intent.putExtra("ispasswd",false);
                startActivity(intent);
                finish();
            }

            @Override
            public void registerFailed(int errorCode, String errorMsg) {
                LogUtil.e("code:  "+errorCode+" ,msg: "+errorMsg);
                stopDialog();
                if (errorCode == -20148){

                    runOnUiThread(() -> {
                        tv_wrongmessage.setText(mContext.getString(R.string.email_already_registered));
                        tv_wrongmessage.setVisibility(View.VISIBLE);
                    } );

                }else{
                    runOnUiThread(() -> {
                        tv_wrongmessage.setText(mContext.getString(R.string.network_timeout));
                        tv_wrongmessage.setVisibility(View.VISIBLE);
                    });
                }
            }
        });
    }



    /**
     * Validation stops at the first failed rule and shows its message. The order is: empty email,
     * an email rejected by StaticFunction.isEmailValid, empty password, a length outside 6 to 20,
     * a confirmation that differs, then an empty first or last name. Example: a 21-character
     * password fails the length test because 21 is not below 21.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ib_close) {
            setResult(RESULT_CANCELED);
            finish();
        }else if (v.getId() == R.id.bt_register) {

            if (et_email.getText().length() > 0) {
                if(StaticFunction.isEmailValid(et_email.getText().toString())){
                    if (et_pw.getText().length() > 0) {
                    if (et_pw.getText().length() > 5 && et_pw.getText().length() < 21) {
                        if(et_confirmpw.getText().toString().equals(et_pw.getText().toString())){
                            if(et_firstname.getText().length()>0&&et_lastname.getText().length()>0){

                                // The dialog opens before the request so it covers the whole round
                                // trip, and its text is passed on as the timeout message.
                                showDialog(getString(R.string.connect_out_time));

                                create_newaccount();
                            }else{
                                tv_wrongmessage.setText(R.string.name_error);
                                tv_wrongmessage.setVisibility(View.VISIBLE);
                            }

                        }else{
                            tv_wrongmessage.setText(R.string.pw_not_match);
                            tv_wrongmessage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_wrongmessage.setText(R.string.pw_limit_error);
                        tv_wrongmessage.setVisibility(View.VISIBLE);
                    }

                } else {
                    // This branch handles an empty password; the next else, despite its
                    // indentation, handles an invalid email.
                    tv_wrongmessage.setText(R.string.check_userpassword);
                    tv_wrongmessage.setVisibility(View.VISIBLE);
                }
                }else{
                    tv_wrongmessage.setText(R.string.email_error);
                    tv_wrongmessage.setVisibility(View.VISIBLE);
                }

            } else {
                tv_wrongmessage.setText(R.string.register_email);
                tv_wrongmessage.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.iv_pweye) {
            // The normal font is applied again after each toggle so the field keeps the screen's
            // style.
            StaticFunction.pw_visible(et_pw, iv_pweye);
            FontsUtil.setStringStyleNormal(et_pw,this);
        } else if (v.getId() == R.id.iv_pweye2) {
            StaticFunction.pw_visible(et_confirmpw, iv_pweye2);
            FontsUtil.setStringStyleNormal(et_confirmpw,this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open loading dialog is closed whenever the screen pauses, including when it leaves
        // for EmailConfirm or a web page.
        stopDialog();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_ac;
    }
}
