/*
 * Drives the second login step: the screen shows the address a code was sent to, takes a six-digit
 * code from the verification view, and signs in with the name and password that came in the
 * launching Intent. A 60-second countdown keeps the resend link disabled; resending restarts the
 * countdown and queries the account again, and a failed query stops it early. Submitting runs two
 * QCloudUser calls in order, first authorizing with the code and then opening a session with a
 * User built from ServerApi values; on success it stores the credentials, logs an analytics event
 * and opens MainActivity. A single loading dialog, held in mLoadingDialog, covers each submit and
 * is torn down on pause, destroy, timeout or authorization failure.
 */
package com.cynevan.toucan;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.View.verification.VerificationCodeView;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

public class TwoFactorAuthentication extends baseActivity implements ActionBarClickListener, View.OnClickListener, VerificationCodeView.InputCompleteListener {
    /**
     * Null whenever no loading dialog is up; showDialog builds one only when this is null and
     * stopDialog resets it, so at most one dialog exists at a time.
     */
    private LoadingDialog mLoadingDialog = null;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.resend)
    TextView resend;
    @BindView(R.id.login)
    ImageButton login;
    @BindView(R.id.tv_warning_message)
    TextView tv_warning_message;
    @BindView(R.id.verification)
    VerificationCodeView verification;





    private String login_name;
    private String login_passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.Account_authcode1), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        setStringStyle();
        Intent intent = getIntent();
        // Without the Intent, login_name and login_passwd stay null and are handed on as null to
        // both the submit and the resend query.
        if (intent != null) {
            login_name = intent.getStringExtra("name");
            String address =intent.getStringExtra("address");
            tv_email.setText(address);
            login_passwd = intent.getStringExtra("passwd");
        }
        login.setOnClickListener(this);
        resend.setOnClickListener(this);
        // Resend stays disabled until countDownTimer finishes or the account query fails.
        resend.setClickable(false);
        verification.setFocusable(true);
        verification.setInputCompleteListener(this);
        countDownTimer.start();
    }


    private void setStringStyle() {

    }

    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the dialog here nulls mLoadingDialog, so the next submit builds a fresh one.
        stopDialog();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resend) {
            // Resend disables itself and greys the login button before restarting the countdown,
            // so a second resend can't run until the timer ends or the query fails.
            resend.setClickable(false);
            login.setBackgroundResource(R.mipmap.btn_gray);
            tv_warning_message.setVisibility(View.GONE);
            countDownTimer.start();
            checkAuthentication();
        } else if (v.getId() == R.id.login) {
            showDialog(getString(R.string.time_out_conncet));
            // Disabled before the request starts so a double tap can't send two authorizations;
            // the failure handler and the dialog timeout re-enable it.
            login.setClickable(false);
            login();
        }
    }





    private void stopDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Nulled after dismissing so showDialog's null check lets the next call build a new
            // dialog.
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.two_factor_authentication;
    }

    private void showDialog(String message) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(TwoFactorAuthentication.this, R.style.style_loading_dialog);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // After 30 000 ms the dialog toasts the text it hands back, re-enables login and tears
            // itself down, so a hung request doesn't lock the screen.
            mLoadingDialog.setTimeOut(30 * 1000, (dialog, text) -> {
                ToastUtil.toucanToast(getApplicationContext(), text);
                login.setClickable(true);
                stopDialog();
            }, message);
            mLoadingDialog.show();
        }
    }


    public void login() {
        // Stage one sends name, password and the typed code; only its success starts stage two,
        // userSessionLogin.
        QCloudUser.getInstance().userSessionAuthorize(TwoFactorAuthentication.this, login_name, login_passwd, verification.getInputContent(), new IQCloudUser.LoginListener() {
            @Override
            public void loginSuccess() {
                CacheDataUtils.saveSharedPreference(mContext, "login_name", login_name);
                // Credentials go both to shared preferences and to the ServerApi statics that
                // other code reads.
                ServerApi.login_name = login_name;
                CacheDataUtils.saveSharedPreference(mContext, "login_passwd", login_passwd);
                ServerApi.login_passwd = login_passwd;
                Bundle bundle = new Bundle();
                // Device type joins brand, model and OS version, e.g. "brand_model_Android13".
                bundle.putString("DeviceType", AppUtils.getDeviceBrand() + "_" + AppUtils.getSystemModel() + "_Android" + AppUtils.getSystemVersion());
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Login_Manual_DeviceTpye", bundle);
                User user = new User();
                user.setEmail(login_name);
                user.setPassword(login_passwd);
                // The session values are read from the ServerApi statics at this point, after
                // stage one has succeeded.
                String userId = ServerApi.userId;
                String refreshToken = ServerApi.refreshtoken;
                String ran = ServerApi.random;
                String token = ServerApi.usertoken;
                String phoneId = ServerApi.androidId;
                user.setUserId(userId);
                user.setRandom(ran);
                user.setToken(token);
                user.setRefreshToken(refreshToken);
                user.setWakeUpSwitch(1);
                user.setPhoneId(phoneId);
                user.setWebSocketUrl("");
                QCloudUser.getInstance().userSessionLogin(mContext, user, new IQCloudUser.LoginListener() {

                    @Override
                    public void loginSuccess() {
                        AppStatusUtils.getInstance().sendToken(mContext);
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // CLEAR_TOP clears any activities above an existing MainActivity in the
                        // task; isAuto is passed as true to MainActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isAuto", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void loginFailed(int code, String msg) {
                        // LoginUtil picks the screen for this failure; this activity then finishes
                        // either way.
                        Intent intent = LoginUtil.getInstance().loginFailed(code, msg, mContext);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void loginFailed(int code, String msg) {
                // Posted to the main looper so the dialog and view updates run on the UI thread
                // whatever thread the listener is called on.
                new Handler(Looper.getMainLooper()).post(() -> {
                    stopDialog();
                    login.setClickable(true);
                    LogUtil.e( " loginFailed: code = " + code + " msg = " + msg);
                    // -20001 and -100 both show user_no_existed; -20132 shows login_error; -20155
                    // shows Account_error02; every other code shows network_timeout.
                    if (code == -20001 || code == -100) {
                        tv_warning_message.setText(R.string.user_no_existed);
                        tv_warning_message.setVisibility(View.VISIBLE);
                    } else if (code == -20132){
                        tv_warning_message.setText(R.string.login_error);
                        tv_warning_message.setVisibility(View.VISIBLE);
                    }else if (code == -20155){
                        tv_warning_message.setText(getString(R.string.Account_error02));
                        tv_warning_message.setVisibility(View.VISIBLE);
                    } else {
                        tv_warning_message.setText(R.string.network_timeout);
                        tv_warning_message.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }


    private void sendToken1() {
        // An empty push token ends the screen at once without contacting the server.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        LogUtil.e( " FireBaseSendToken pushtoken: " + token );
        if (TextUtils.isEmpty(token)) {
            finish();
            return;
        }
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter e) {
                //向服务器发送token，用于定向推送
                String versionIdStr = AppUtils.getVersionName(mContext).substring(0, AppUtils.getVersionName(mContext).indexOf("("));
                SkyQCloudSdk.Instance().pushNotificationToken(token,  versionIdStr, new ResponseCallback<Void>() {
                    @Override
                    public void responseStatus(int httpStatus, String data, Void entity) {
                        LogUtil.e( " MainSendToken code " + httpStatus + " msg " + data );
                        // Emitting hands the HTTP status and body to onFinished on the main
                        // thread, which finishes this activity whatever the status.
                        e.onNext(new ResponseMode(httpStatus, data));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                super.onFinished(responseMode);
                finish();
            }
        }.onAction();
    }

    @Override
    public void inputComplete() {
        // A full six-digit code submits at once; the button turns orange, then is disabled while
        // the request runs, just as a manual tap does.
        if (verification.getInputContent().length() == 6) {
            login.setClickable(true);
            login.setBackgroundResource(R.mipmap.btn_orange);
            showDialog(getString(R.string.time_out_conncet));
            login.setClickable(false);
            login();
        } else {
            login.setClickable(false);
            login.setBackgroundResource(R.mipmap.btn_gray);
        }
    }

    @Override
    public void deleteContent() {
        // Unlike inputComplete, deleting only updates the button state and never submits.
        if (verification.getInputContent().length() == 6) {
            login.setClickable(true);
            login.setBackgroundResource(R.mipmap.btn_orange);
        } else {
            login.setClickable(false);
            login.setBackgroundResource(R.mipmap.btn_gray);
        }
    }

    /**
     * On delete in an empty box, moves focus back to the previous box and resets the current box's
     * background.
     */
    class MyKeyListener implements View.OnKeyListener {
        EditText currectEditText;
        EditText beforEditText;

        public MyKeyListener(EditText currectEditText, EditText beforEditText) {
            this.currectEditText = currectEditText;
            this.beforEditText = beforEditText;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(currectEditText.getText().toString().trim())) {
                beforEditText.setFocusable(true);
                beforEditText.setFocusableInTouchMode(true);
                beforEditText.requestFocus();
                currectEditText.setBackgroundResource(R.drawable.authentication_code_bg);
            }
            // Returning false leaves the key event to the default handling as well.
            return false;
        }
    }

    public void checkAuthentication() {
        // Queries the account with the stored name and password; success changes nothing on
        // screen, failure ends the countdown early.
        QCloudUser.getInstance().userQueryAuthEnable(login_name, login_passwd, new IQCloudUser.AuthenticationListener() {
            @Override
            public void authenticationSuccess(int multiFactorAuthEnable, User user) {

            }

            @Override
            public void authenticationFailed(int code, String reason) {
                // Cancelling skips onFinish, so the lines below repeat its resets and enable
                // resend straight away.
                countDownTimer.cancel();
                resend.setClickable(true);
                // -20155 shows Account_error02, -20157 the daily-limit text, and any other code
                // network_timeout.
                if (code == -20155) {
                    tv_warning_message.setText(getString(R.string.Account_error02));
                    tv_warning_message.setVisibility(View.VISIBLE);
                } else if (code == -20157) {
                    tv_warning_message.setText("You've reached your daily limit. Please try again tomorrow.");
                    tv_warning_message.setVisibility(View.VISIBLE);
                } else {
                    tv_warning_message.setText(R.string.network_timeout);
                    tv_warning_message.setVisibility(View.VISIBLE);
                }
                timer.setText(getString(R.string.Account_authcode6));
                timer.setTextColor(getColor(R.color.main_text_black));
                resend.setTextColor( getColor(R.color.promotion_color1));
            }
        });
    }

    /**
     * Counts down 60 000 ms in 1 000 ms ticks; the field is built with the activity, and onCreate
     * and each resend restart it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59 400 ms left shows "59".
            int time = (int) (millisUntilFinished / 1000);
            String secondsLeft = String.valueOf(time);
            timer.setTextColor(getColor(R.color.promotion_color2));
            resend.setTextColor(getColor(R.color.promotion_color2));
            timer.setText(secondsLeft);
        }

        @Override
        public void onFinish() {
            // Only here or after a failed query does resend become clickable again.
            resend.setClickable(true);
            timer.setText(getString(R.string.Account_authcode6));
            timer.setTextColor(getColor(R.color.main_text_black));
            resend.setTextColor(getColor(R.color.promotion_color1));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy so no later tick or onFinish touches views of a dead activity.
        countDownTimer.cancel();
        stopDialog();
    }
}
