/*
 * Screen where a newly registered user enters a backup email and asks the cloud SDK to send an
 * account-activation mail. The registration email comes in through the intent, and the screen
 * listens to its own input box to switch the Next button's background between orange and gray.
 * Tapping Next builds a User from both addresses and hands the SDK call to an XiAnRequestFace,
 * whose onFinished either opens the EmailConfirm screen or shows the returned message.
 */
package com.cynevan.toucan.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.AccoutProfile.EmailConfirm;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

public class EmailVerificationActivity extends baseActivity implements TextWatcher {
    private static final String TAG = "<EmailVerificationActivi>";

    //输入备份邮箱输入框
    @BindView(R.id.et_backup_email)
    EditText et_backup_email;

    //下一步按钮
    @BindView(R.id.btn_next)
    TextView btn_next;

    //注册获取的邮箱账号
    private String email;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_email_verification;
    }

    @Override
    protected void initData() {
        super.initData();

        // getStringExtra returns null when the starting intent carries no "email" extra, and that
        // null is then what setEmail receives in requestVerifyCode.
        email = getIntent().getStringExtra("email");
        // Registering the activity itself as watcher routes every edit through onTextChanged,
        // which recolours the Next button.
        et_backup_email.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_next, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;

            case R.id.btn_next:
                requestVerifyCode();
                break;
        }
    }

    //请求校验码
    //requestActiveAccountEmail
    private void requestVerifyCode(){
        // The request carries both addresses: the account email from the intent and the backup
        // email as typed at the moment of the tap.
        User user = new User();
        user.setEmail(email);
        user.setBackupEmail(et_backup_email.getText().toString());

        LogUtil.e(TAG +"request: "+email+et_backup_email.getText().toString());

        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                // The SDK callback wraps its code and action in a ResponseMode and pushes it to
                // the emitter that XiAnRequestFace supplies.
                SkyQCloudSdk.Instance().requestActiveAccountEmail(user, null, (code, action, model) -> {
                    LogUtil.e(TAG +" code: "+code+" user:"+model.toString());
                    emitter.onNext(new ResponseMode(code, action));
                });
            }

            @Override
            protected void onFinished(ResponseMode model) {
                super.onFinished(model);

                // Code 0 takes the success path: the backup address, not the registration one, is
                // passed on as "email" with ispasswd false, and this screen closes. Any other code
                // keeps the screen open and shows model.msg.
                if (model.code == 0){
                    Intent intent = new Intent(EmailVerificationActivity.this, EmailConfirm.class);
                    intent.putExtra("email",et_backup_email.getText().toString());
                    intent.putExtra("ispasswd",false);
                    EmailVerificationActivity.this.startActivity(intent);
                    EmailVerificationActivity.this.finish();
                }else {
                    ToastUtil.show(EmailVerificationActivity.this, model.msg);
                    LogUtil.e(TAG +"getPackageInfo error msg:" + model.msg);
                }
            }
        }.onAction();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the background changes here; the button stays clickable, so Next still sends a
        // request when the box is empty.
        if (charSequence.length() > 0){
            btn_next.setBackgroundResource(R.mipmap.btn_orange);
        }else {
            btn_next.setBackgroundResource(R.mipmap.btn_gray);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
