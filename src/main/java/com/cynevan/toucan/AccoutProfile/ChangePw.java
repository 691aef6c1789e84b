/*
 * Lets the signed-in user change the account password: et_oldpw holds the current password,
 * et_pw_orignal the new one and et_confirmpw its repeat, and each field has an eye icon that
 * toggles its visibility. One TextWatcher recolors the send button as the fields fill. A send
 * click runs local checks in changePw, then a XiAnRequestFace subclass sends the change through
 * SkyQCloudSdk. On a zero result code the new password replaces the cached one in shared
 * preferences and in ServerApi.login_passwd, QCloudUser logs out, and the activity finishes with
 * result StaticFunction.change_passwd.
 */
package com.cynevan.toucan.AccoutProfile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

public class ChangePw extends baseActivity implements View.OnClickListener, ActionBarClickListener, TextWatcher{

    @BindView(R.id.tv_changepw)
    TextView tv_changepw;
    @BindView(R.id.et_pw_orignal)
    EditText et_pw_orignal;
    @BindView(R.id.iv_pweye2)
    ImageView iv_pweye2;
    @BindView(R.id.iv_pweye3)
    ImageView iv_pweye3;
    @BindView(R.id.iv_pweye)
    ImageView iv_pweye;
    @BindView(R.id.et_confirmpw)
    EditText et_confirmpw;
    @BindView(R.id.et_oldpw)
    EditText et_oldpw;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.tv_wrongmessage)
    TextView tv_wrongmessage;

    @BindView(R.id.titleView)
    TitleView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this as the listener sends the title bar's back icon to onLeftClick.
        titleView.setData(this.getResources().getString(R.string.account_settings_profile_password), R.drawable.icon_back_selector, "", 0, "", this);
        bt_send.setOnClickListener(this);
        iv_pweye.setOnClickListener(this);
        iv_pweye2.setOnClickListener(this);
        iv_pweye3.setOnClickListener(this);
        // One watcher serves all three fields, and afterTextChanged rereads every field rather
        // than only the one that changed, so the order of registration does not matter.
        et_confirmpw.addTextChangedListener(this);
        et_oldpw.addTextChangedListener(this);
        et_pw_orignal.addTextChangedListener(this);
        setStringStyle();
    }

    /**
     * Gives the labels and fields the app's normal font and the send button the bold one.
     */
    private void setStringStyle() {
        FontsUtil.setStringStyleNormal(tv_changepw,this);
        FontsUtil.setStringStyleNormal(tv_wrongmessage,this);
        FontsUtil.setStringStyleBold(bt_send,this);
        FontsUtil.setStringStyleNormal(et_confirmpw,this);
        FontsUtil.setStringStyleNormal(et_oldpw,this);
        FontsUtil.setStringStyleNormal(et_pw_orignal,this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Send starts validation, and each eye icon toggles only its own field: iv_pweye the current
     * password, iv_pweye2 the new one, iv_pweye3 the confirmation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_send) {
            changePw();
        } else if (v.getId() == R.id.iv_pweye) {
            StaticFunction.pw_visible(et_oldpw, iv_pweye);
        } else if (v.getId() == R.id.iv_pweye2) {
            StaticFunction.pw_visible(et_pw_orignal, iv_pweye2);
        } else if (v.getId() == R.id.iv_pweye3) {
            StaticFunction.pw_visible(et_confirmpw, iv_pweye3);
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown in tv_wrongmessage: an
     * empty field, then a new or confirm length outside 6 to 20 characters inclusive, then a new
     * password equal to the current one, then a mismatch. The current password gets no length
     * check. Example: new "abc12" (5 characters) stops at the length rule, while new "abcdef" with
     * confirm "abcdeg" passes it and stops at the mismatch.
     */
    private void changePw() {
        try {
            if (et_oldpw.getText().length() > 0 && et_pw_orignal.getText().length() > 0 && et_confirmpw.getText().length() > 0) {
                if (et_pw_orignal.getText().length() >= 6 && et_confirmpw.getText().length() >= 6 &&
                        et_pw_orignal.getText().length() <= 20 && et_confirmpw.getText().length() <= 20) {
                    if (et_oldpw.getText().toString().equals(et_pw_orignal.getText().toString())) {
                        tv_wrongmessage.setText(R.string.same_password);
                        tv_wrongmessage.setVisibility(View.VISIBLE);
                    } else if (!(et_pw_orignal.getText().toString().equals(et_confirmpw.getText().toString()))) {
                        tv_wrongmessage.setText(R.string.pw_not_match);
                        tv_wrongmessage.setVisibility(View.VISIBLE);
                    } else if (et_pw_orignal.getText().toString().equals(et_confirmpw.getText().toString())) {
                        new XiAnRequestFace() {

                            @Override
                            protected void request(ObservableEmitter emitter) {
                                User user = new User();
                                user.setUserId(ServerApi.userId);
                                user.setPassword(et_oldpw.getText().toString());
                                user.setModeifyPassword(et_pw_orignal.getText().toString());
                                SkyQCloudSdk.Instance().userModifyPassword(user, new ResponseCallback<Void>() {
                                    @Override
                                    public void responseStatus(int code, String message, Void aVoid) {
                                        emitter.onNext(new ResponseMode(code, message));

                                    }
                                });
                            }

                            @Override
                            protected void onFinished(ResponseMode mode) {
                                // Code 0 is success. The new password is read from the field again
                                // here, so the stored value is the text present when the reply
                                // arrives.
                                if ( mode.code == 0) {

                                    ToastUtil.show(ChangePw.this, ChangePw.this.getString(R.string.Change_password_successful));
                                    CacheDataUtils.saveSharedPreference(ChangePw.this, "login_passwd", et_pw_orignal.getText().toString());
                                    ServerApi.login_passwd = (et_pw_orignal.getText().toString());
                                    QCloudUser.getInstance().logout(false);
                                    setResult(StaticFunction.change_passwd);
                                    finish();
                                } else {
                                    // Any other code shows the server message as it is, except
                                    // that ServerError.E50020004 is replaced by the localized
                                    // password_error string.
                                    String str = mode.msg;
                                    if (str.equals(ServerError.E50020004)) {
                                        tv_wrongmessage.setText(R.string.password_error);
                                        tv_wrongmessage.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_wrongmessage.setText(str);
                                        tv_wrongmessage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }


                        }.onAction();
                    }
                } else {
                    tv_wrongmessage.setText(R.string.pw_limit_error);
                    tv_wrongmessage.setVisibility(View.VISIBLE);
                }

            } else {
                tv_wrongmessage.setText(R.string.check_userpassword);
                tv_wrongmessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Back in the title bar reports RESULT_CANCELED, unlike a successful change, which reports
     * StaticFunction.change_passwd.
     */
    @Override
    public void onLeftClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRightClick() {

    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_password;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the background changes: orange once all three fields hold text, grey otherwise. The
     * button stays clickable either way, which is why changePw repeats the empty-field check.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(et_pw_orignal.getText().toString().length()>0&&
                et_confirmpw.getText().toString().length()>0&&
                et_oldpw.getText().toString().length()>0){
            bt_send.setBackground(getDrawable(R.drawable.bg_b_drawable_login_orange));
        }else{
            bt_send.setBackground(getDrawable(R.drawable.bg_b_drawable_270_97_grey));
        }
    }
}
