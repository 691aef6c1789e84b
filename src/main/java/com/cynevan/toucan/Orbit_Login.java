/*
 * Runs the email-and-password sign-in screen: it checks the input locally, asks the cloud user
 * service whether extra authentication is on, and then either runs a two-step session login or
 * hands off to a second-factor screen. Account creation, password reset, region and server screens
 * are opened for a result, and onActivityResult undoes the fade and blur applied before opening
 * them. Credentials, tokens and the phone id pass between methods through static ServerApi fields
 * and shared preferences, so login() reads whatever those fields hold when its callback runs.
 * RxJava work is held in one CompositeDisposable that onPause clears, and the authorization and
 * two-factor failure callbacks post their view changes to the main looper.
 */
package com.cynevan.toucan;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.user.User;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.AccoutProfile.CreateAccount;
import com.cynevan.toucan.AccoutProfile.ForgotPw;
import com.cynevan.toucan.BaseClass.baseLoginActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.CustomDialog;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.PhoneInfoUtils;
import com.cynevan.toucan.Util.ServiceHelpUtil;
import com.cynevan.toucan.Util.SnoozeCache;
import com.cynevan.toucan.activity.ChangeLanguageActivity;
import com.cynevan.toucan.activity.ChangeRegionActivity;
import com.cynevan.toucan.activity.EmailVerificationActivity;
import com.cynevan.toucan.activity.PhoneVerificationActivity;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import jp.wasabeef.blurry.Blurry;

/**
 * The five buttons and labels bound below share the onClick switch, while the logo animation and
 * the region label get their own listeners.
 */
public class Orbit_Login extends baseLoginActivity implements View.OnClickListener {

    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    @BindView(R.id.ct_parent)
    ConstraintLayout ct_parent;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_loginpw)
    EditText et_loginpw;
    @BindView(R.id.iv_login_pweye)
    ImageView iv_login_pweye;
    @BindView(R.id.ct_loginpanel)
    ConstraintLayout ct_loginpanel;
    @BindView(R.id.bt_createac)
    Button bt_createac;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_warning_message)
    TextView tv_warning_message;
    @BindView(R.id.change_language)
    TextView change_language;
    @BindView(R.id.tv_forgetpw)
    TextView tv_forgetpw;
    @BindView(R.id.test_change_tv)
    TextView tv_test_change;
    @BindView(R.id.address_change_tv)
    TextView tv_address_change;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Taps left on the animation before the hidden server options appear; onResume puts it back to
     * 8, so the eighth tap in one visible session reveals them.
     */
    private int count = 8;
    private static final String TAG = "<Orbit_Login> ";
    /**
     * Set from the boolean "other_login" extra, false by default; true makes onCreate show the
     * signed-in-elsewhere dialog.
     */
    private boolean other_login = false;
    /**
     * Kept so onCreate builds that dialog at most once per instance.
     */
    private CommomDialog commomDialog;
    /**
     * Holds the greeting cleanup and activation-mail subscriptions; onPause calls clear(), which
     * disposes them but leaves the container usable for later additions.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Deletes, on an IO thread, each file in the auto-greeting folder whose name contains
     * "custom_voice". The source never emits or completes, so the empty consumer is never called
     * and the work matters only for its side effect.
     */
    private void deleteCustomeVoiceByOtherLogin() {
        mCompositeDisposable.add(
                Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                            File greetingDir = new File(AssetsTools.AUTO_GREETING_FILE_PATH);
                            // listFiles returns null when the path is missing or is not a
                            // directory, and that case deletes nothing.
                            File[] files = greetingDir.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file.getName().contains("custom_voice")) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                        })
        );
    }

    /**
     * The bound views are used only after super.onCreate. The cleanup starts first, and
     * base_ser_name is loaded from preferences before addressUI draws the region label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InputManager im = (InputManager) getSystemService(INPUT_SERVICE);
        super.onCreate(savedInstanceState);
        deleteCustomeVoiceByOtherLogin();
        // Guide info is loaded once, when guidPicSize is still empty.
        if (TextUtils.isEmpty(GuidUtils.guidPicSize))
            GuidUtils.initGuidInfo(this);
        // Every extra is logged, but only the boolean "other_login" changes behaviour.
        if (getIntent().getExtras()!=null){
            for (String key : getIntent().getExtras().keySet()){
                LogUtil.e(TAG + "Orbit_Login_Activity",key + "--" +getIntent().getExtras().get(key));
            }
            other_login = getIntent().getBooleanExtra("other_login", false);
            LogUtil.e(TAG + "Orbit_Login_Activity00: " + other_login);
            if (other_login && commomDialog == null) {
                // The positive (reset) button fades the panel, blurs the background and opens
                // password reset with the typed email. The negative (ok) button only closes the
                // dialog.
                commomDialog = new CommomDialog(mContext, R.style.dialog, getString(R.string.login_by_other), (dialog, confirm) -> {
                    if (confirm) {
                        dialog.dismiss();
                        tv_forgetpw.animate().alpha(0.0f).setDuration(300);

                        iv_logo.animate().alpha(0.0f).setDuration(300);

                        ct_loginpanel.animate().alpha(0.0f).setDuration(300);
                        blurry(ct_parent, mContext);
                        Intent intent1 = new Intent(this, ForgotPw.class);
                        intent1.putExtra("login_email", et_email.getText().toString());
                        startActivityForResult(intent1, StaticFunction.ForgotPw_act);
                    } else {
                        dialog.dismiss();
                    }
                }).setTitle("").setNegativeButton(getString(R.string.ok)).setPositiveButton(getString(R.string.reset));
                if (!commomDialog.isShowing())
                    commomDialog.show();
            }
        }

        // Any edit to the email field hides the last warning, so an old error does not stay while
        // the user corrects it; only beforeTextChanged does any work.
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                tv_warning_message.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prefills both fields from the credentials stored by the last successful login(). An
        // empty login_name leaves the fields as the layout defines them.
        if (!ServerApi.login_name.equals("")) {
            et_email.setText(ServerApi.login_name);
            et_loginpw.setText(ServerApi.login_passwd);
        }


        bt_createac.setOnClickListener(this);
        tv_forgetpw.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        iv_login_pweye.setOnClickListener(this);
        change_language.setOnClickListener(this);

        setStringStyle();
        // Runs only on Android 7.0 and 7.1. The stored flag and the static flag are both set
        // before the dialog shows, so in this process the tip appears once.
        if ((android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) && !ServerApi.androidOsSevenTipDone) {
            CacheDataUtils.saveSharedPreference(this, "androidOsSevenTipDone", true);
            ServerApi.androidOsSevenTipDone = true;
            new CommomDialog(mContext, R.style.dialog, getString(R.string.android_os_seven_tip), (dialog, confirm) -> {
                dialog.dismiss();
            }).setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.ok)).show();
        }
        // Sets ServerApi.androidId before any login attempt, because login() copies it into the
        // User as its phone id.
        initPhoneId();
        ServerApi.base_ser_name = CacheDataUtils.getStringFromSP(mContext, "base_ser_name");
        addressUI();
        // The change_base_ser request code makes onActivityResult redraw the region label when the
        // picker returns.
        tv_address_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangeRegionActivity.class);
                startActivityForResult(intent, StaticFunction.change_base_ser);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means the hidden options need eight fresh taps each time the screen comes
        // back to the front.
        count = 8;
    }

    /**
     * The password field gets its normal font again after each visibility toggle in onClick.
     */
    private void setStringStyle() {
        FontsUtil.setStringStyleNormal(et_email, this);
        FontsUtil.setStringStyleNormal(et_loginpw, this);
        FontsUtil.setStringStyleBold(bt_createac, this);
        FontsUtil.setStringStyleBold(bt_login, this);
        FontsUtil.setStringStyleBold(tv_forgetpw, this);
        FontsUtil.setStringStyleNormal(tv_warning_message, this);

    }

    /**
     * Taps above the threshold only decrement: from 8 the taps give 7, 6 and so on down to 1, and
     * the eighth tap reaches the else branch. From then on, every tap that ClickUtil does not
     * report as a fast double click shows the region and server labels and binds the server
     * label's listener again.
     */
    @OnClick(R.id.lottie_view)
    public void onBtnChangeUri() {
        if (1 < count) {
            count--;
        } else {
            if (ClickUtil.isFastDoubleClick()) return;
            tv_address_change.setVisibility(View.VISIBLE);
            tv_test_change.setVisibility(View.VISIBLE);
            tv_test_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ServiceConfigActivity reuses the change_base_ser request code, so returning
                    // from it also refreshes the region label.
                    Intent intent = new Intent(mContext, ServiceConfigActivity.class);
                    startActivityForResult(intent, StaticFunction.change_base_ser);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

        // Account creation and password reset both fade the panel over 300 ms and blur the
        // background. onActivityResult reverses this only when the result code is 0.
        if (view.getId() == R.id.bt_createac) {
            tv_forgetpw.animate().alpha(0.0f).setDuration(300);

            iv_logo.animate().alpha(0.0f).setDuration(300);

            ct_loginpanel.animate().alpha(0.0f).setDuration(300);
            this.blurry(ct_parent, mContext);
            startActivityForResult(new Intent(this, CreateAccount.class), StaticFunction.CreateAccount_act);
        } else if (view.getId() == R.id.tv_forgetpw) {
            tv_forgetpw.animate().alpha(0.0f).setDuration(300);

            iv_logo.animate().alpha(0.0f).setDuration(300);

            ct_loginpanel.animate().alpha(0.0f).setDuration(300);
            this.blurry(ct_parent, mContext);
            Intent intent = new Intent(this, ForgotPw.class);
            intent.putExtra("login_email", et_email.getText().toString());
            startActivityForResult(intent, StaticFunction.ForgotPw_act);
        } else if (view.getId() == R.id.bt_login) {
            // Cleared before validation, so it is reset even when the input is rejected.
            StaticFunction.isUserLogout = false;

            String username = et_email.getText().toString();
            // Checks run in order: email not empty, email format, password not empty. The first
            // check that fails sets the warning text, and no request is sent.
            if (username.length() > 0) {
                if (StaticFunction.isEmailValid(username)) {
                    if (et_loginpw.getText().length() > 0) {
                        // The progress bar shows before the authentication query. The failure
                        // paths dismiss it, and onPause dismisses it when another screen opens.
                        showDialog(getString(R.string.time_out_conncet));
                        checkAuthentication();
                    } else {
                        tv_warning_message.setText(R.string.check_userpassword);
                        tv_warning_message.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_warning_message.setText(R.string.wrong_email_format);
                    tv_warning_message.setVisibility(View.VISIBLE);
                }
            } else {
                tv_warning_message.setText(R.string.pls_fill_in_email);
                tv_warning_message.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.change_language) {
            Intent intent2 = new Intent(mContext, ChangeLanguageActivity.class);
            intent2.putExtra("form","login");
            startActivity(intent2);
        } else if (view.getId() == R.id.iv_login_pweye) {

            // After pw_visible changes the field, the normal font is set on it again.
            StaticFunction.pw_visible(et_loginpw, iv_login_pweye);
            FontsUtil.setStringStyleNormal(et_loginpw, this);


        }

    }

    /**
     * Set when the progress bar is shown and used only in the log.
     */
    private long starttime = 0;

    /**
     * Records the start time, then shows the base class progress bar.
     */
    private void showDialog(String message) {
        starttime = System.currentTimeMillis();
        LogUtil.e(TAG + "showDialog starttime: " + starttime + ",mLoadingDialog: " + mLoadingDialog);

        showProgressBar("");

    }

    private void stopDialog() {
        dismissProgressBar();
    }

    /**
     * Second step of sign-in, called by checkAuthentication when the status is 0.
     * userSessionAuthorize has to succeed before userSessionLogin runs, because the User built
     * between them takes its id, tokens and random value from the ServerApi fields as they stand
     * when the first callback runs.
     */
    public void login() {

        final String login_name = et_email.getText().toString();
        final String login_passwd = et_loginpw.getText().toString();
        TimeUtil.getISO8601(this);

        QCloudUser.getInstance().userSessionAuthorize(Orbit_Login.this, login_name, login_passwd, null, new IQCloudUser.LoginListener() {

            @Override
            public void loginSuccess() {
                // If the activity is finishing, nothing is saved and no session is opened.
                if (isFinishing()) {
                    LogUtil.e("ui已关闭了==============");
                    return;
                }
                // Credentials are saved only after the server accepts them, both in preferences
                // and in the static fields onCreate uses for prefilling.
                CacheDataUtils.saveSharedPreference(mContext, "login_name", login_name);
                ServerApi.login_name = login_name;
                CacheDataUtils.saveSharedPreference(mContext, "login_passwd", login_passwd);
                ServerApi.login_passwd = login_passwd;
                // Exceptions from analytics are caught so they cannot stop the login. The device
                // type has the form brand_model_Android followed by the system version.
                try {
                    Bundle bundle = new Bundle();
                    String deviceType = AppUtils.getDeviceBrand() + "_" + AppUtils.getSystemModel() + "_Android" + AppUtils.getSystemVersion();
                    bundle.putString("DeviceType", deviceType);
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("Login_Manual_DeviceTpye", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                User user = new User();
                user.setEmail(login_name);
                user.setPassword(login_passwd);
                String userId = ServerApi.userId;
                String refreshtoken = ServerApi.refreshtoken;
                String random = ServerApi.random;
                String usertoken = ServerApi.usertoken;
                String phoneId = ServerApi.androidId;
                user.setUserId(userId);
                user.setRandom(random);
                user.setToken(usertoken);
                user.setRefreshToken(refreshtoken);
                user.setWakeUpSwitch(1);
                user.setPhoneId(phoneId);
                user.setWebSocketUrl("");
                QCloudUser.getInstance().userSessionLogin(mContext, user, new IQCloudUser.LoginListener() {
                    @Override
                    public void loginSuccess() {

                        // When the session opens, the token is sent, all snooze cache entries are
                        // deleted, and MainActivity starts with isAuto set to true.
                        AppStatusUtils.getInstance().sendToken(mContext);
                        SnoozeCache.getInstance().deleteAllSnoozeCache(mContext);
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("isAuto", true);
                        startActivity(intent);

                    }

                    @Override
                    public void loginFailed(int code, String msg) {
                        // LoginUtil builds the intent to open from the code and message, and this
                        // activity then finishes.
                        Intent intent = LoginUtil.getInstance().loginFailed(code, msg, mContext);
                        startActivity(intent);
                        finish();
                    }
                });

            }


            @Override
            public void loginFailed(final int code, final String msg) {

                // Ignored while finishing. Otherwise the handling is posted to the main looper,
                // because it changes views and dismisses the progress bar.
                if (isFinishing()) {
                    LogUtil.e("ui已关闭了==============");
                    return;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    stopDialog();
                    LogUtil.e(TAG + " loginFailed: code = " + code + " msg = " + msg);
                    // -20001 and -100 both show the unknown-user text, and -20132 shows the login
                    // error. -20143 opens the verification choices, and every other code shows the
                    // network timeout text.
                    switch (code) {
                        case -20001:
                        case -100:
                            tv_warning_message.setText(R.string.user_no_existed);
                            tv_warning_message.setVisibility(View.VISIBLE);
                            break;
                        case -20132:
                            tv_warning_message.setText(R.string.login_error);
                            tv_warning_message.setVisibility(View.VISIBLE);
                            break;
                        case -20143:
                            // The layout is inflated without a parent, and its four actions are
                            // wired below. Each action closes the dialog after it runs.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.ly_custom_verified, null, false);
                            CustomDialog customDialog = new CustomDialog(Orbit_Login.this, R.style.dialog, view);
                            customDialog.show();
                            view.findViewById(R.id.tv_resend).setOnClickListener(view1 -> {
                                User user1 = new User();
                                user1.setEmail(et_email.getText().toString());
                                mCompositeDisposable.add(
                                        Observable.create((ObservableOnSubscribe<User>) emitter -> SkyQCloudSdk.Instance().requestActiveAccountEmail(user1, null, (i, s, user) -> {
                                                    LogUtil.e(TAG + "SKY_SDK.requestActiveAccountEmail recv msg code: " + i + ",msg: " + s);
                                                    if (i == 0 || "".equals(s.trim())) {
                                                        emitter.onNext(user);
                                                    } else {
                                                        emitter.onError(new Throwable(msg));
                                                    }
                                                })
                                        )
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnNext(user -> {
                                                    // Runs on the main thread and shows the address from
                                                    // user1, which is the typed email, not the user the
                                                    // SDK returned.
                                                    new CommomDialog(mContext, R.style.dialog, String.format(getResources().getString(R.string.toast_resend_email), user1.getEmail()), (dialog, confirm) -> {
                                                        if (confirm) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.ok)).show();

                                                })
                                                .doOnError(throwable -> LogUtil.e(TAG + "requestActiveAccountEmail error msg:" + throwable.getMessage()))
                                                .subscribe()
                                );
                                // The dialog closes right after the request is queued, without
                                // waiting for the result.
                                customDialog.dismiss();
                            });
                            view.findViewById(R.id.tv_email_verification).setOnClickListener(view1 -> {
                                Intent intent3 = new Intent(Orbit_Login.this, EmailVerificationActivity.class);
                                intent3.putExtra("email", et_email.getText().toString());
                                // Both verification screens are started for a result, and
                                // onActivityResult handles them only through the shared
                                // result-code-0 restore.
                                startActivityForResult(intent3, StaticFunction.email_verification);
                                customDialog.dismiss();
                            });
                            view.findViewById(R.id.tv_phone_verification).setOnClickListener(view1 -> {
                                Intent intent3 = new Intent(Orbit_Login.this, PhoneVerificationActivity.class);
                                intent3.putExtra("email", et_email.getText().toString());
                                startActivityForResult(intent3, StaticFunction.phone_verification);
                                customDialog.dismiss();
                            });
                            view.findViewById(R.id.tv_cancel).setOnClickListener(view12 -> {
                                customDialog.dismiss();
                            });
                            break;
                        default:
                            tv_warning_message.setText(R.string.network_timeout);
                            tv_warning_message.setVisibility(View.VISIBLE);
                            break;
                    }
                });

            }
        });


    }

    /**
     * First step of sign-in. It asks whether the account has extra authentication on and stores
     * the returned status as a string in preferences and in ServerApi. Status 0 goes straight to
     * login(), and any other status opens TwoFactorAuthentication with the typed name and
     * password.
     */
    public void checkAuthentication() {
        final String login_name = et_email.getText().toString();
        final String login_passwd = et_loginpw.getText().toString();
        QCloudUser.getInstance().userQueryAuthEnable(login_name, login_passwd, new IQCloudUser.AuthenticationListener() {
            @Override
            public void authenticationSuccess(int status, User info) {
                if (isFinishing()) {
                    LogUtil.e("ui已关闭了==============");
                    return;
                }
                CacheDataUtils.saveSharedPreference(mContext, "login_auth_status", status + "");
                ServerApi.login_auth_status = status + "";
                if (status == 0) {
                    login();
                } else {
                    Intent intent = new Intent(Orbit_Login.this, TwoFactorAuthentication.class);
                    // The code goes to the auth email when getAuthType() is 1. Otherwise the
                    // address is built from the area code and the mobile number.
                    intent.putExtra("address", info.getAuthType() == 1 ? info.getAuthCodeSendingEmail() : (info.getAreaCode() + info.getMobile()));
                    intent.putExtra("name", login_name);
                    intent.putExtra("passwd", login_passwd);
                    startActivity(intent);
                }

            }

            @Override
            public void authenticationFailed(int code, String msg) {
                // Failures are logged before the finishing check, so they are recorded even when
                // the screen is closing.
                LogUtil.e("code:" + code + " msg:" + msg);
                if (isFinishing()) {
                    LogUtil.e("ui已关闭了==============");
                    return;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    stopDialog();
                    // Same mapping as loginFailed, plus -20157, which shows a fixed daily-limit
                    // text. Here -20143 offers only a resend confirmation instead of the
                    // verification choices.
                    switch (code) {
                        case -20001:
                        case -100:
                            tv_warning_message.setText(R.string.user_no_existed);
                            tv_warning_message.setVisibility(View.VISIBLE);
                            break;
                        case -20157:
                            tv_warning_message.setText("You've reached your daily limit. Please try again tomorrow.");
                            tv_warning_message.setVisibility(View.VISIBLE);
                            break;
                        case -20132:
                            tv_warning_message.setText(R.string.login_error);
                            tv_warning_message.setVisibility(View.VISIBLE);
                            break;
                        case -20143:
                            // The Account_Resend button sends the activation mail and then
                            // confirms the typed address.
                            new CommomDialog(Orbit_Login.this, R.style.dialog, getString(R.string.user_unactivated), (dialog, confirm) -> {
                                if (confirm) {
                                    dialog.dismiss();
                                    User user1 = new User();
                                    user1.setEmail(et_email.getText().toString());
                                    mCompositeDisposable.add(
                                            Observable.create((ObservableOnSubscribe<User>) emitter -> SkyQCloudSdk.Instance().requestActiveAccountEmail(user1, null, (i, s, user) -> {
                                                        LogUtil.e(TAG + "SKY_SDK.requestActiveAccountEmail recv msg code: " + i + ",msg: " + s);
                                                        // Same success rule as the resend in loginFailed:
                                                        // code 0 or a blank SDK message emits the user, and
                                                        // anything else errors with the outer msg.
                                                        if (i == 0 || "".equals(s.trim())) {
                                                            emitter.onNext(user);
                                                        } else {
                                                            emitter.onError(new Throwable(msg));
                                                        }
                                                    })
                                            )
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .doOnNext(user -> {
                                                        new CommomDialog(mContext, R.style.dialog, String.format(getResources().getString(R.string.toast_resend_email), user1.getEmail()), (dialog1, confirm1) -> {
                                                            if (confirm1) {
                                                                dialog1.dismiss();
                                                            }
                                                        }).setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.ok)).show();

                                                    })
                                                    .doOnError(throwable -> LogUtil.e(TAG + "requestActiveAccountEmail error msg:" + throwable.getMessage()))
                                                    .subscribe()
                                    );
                                }
                            }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.Account_Resend)).show();
                            break;
                        default:
                            tv_warning_message.setText(R.string.network_timeout);
                            tv_warning_message.setVisibility(View.VISIBLE);
                            break;
                    }
                });

            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        // The base activity uses this layout id for the screen's content.
        return R.layout.activity_orbit_login;
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // onPause runs whenever a screen opened from here comes to the front, so the progress bar
        // is hidden then. Any cleanup or resend subscription still pending is disposed, and its
        // later result is not delivered.
        super.onPause();
        stopDialog();
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        // Activity.RESULT_CANCELED is 0, so a canceled or backed-out child screen brings the logo,
        // reset link and panel back to full opacity over 300 ms. Blurry.delete then removes the
        // overlay.
        if (0 == resultCode) {

            tv_forgetpw.animate().alpha(1.0f).setDuration(300);

            iv_logo.animate().alpha(1.0f).setDuration(300);

            ct_loginpanel.animate().alpha(1.0f).setDuration(300);
            Blurry.delete(ct_parent);

        }

        // Credentials handed back by account creation are copied into the fields and then cleared,
        // so they are applied once. This check runs whatever the result code is.
        if (requestCode == StaticFunction.CreateAccount_act && !ServerApi.temp_login_name.equals("")) {
            et_email.setText(ServerApi.temp_login_name);
            et_loginpw.setText(ServerApi.temp_login_passwd);
            ServerApi.temp_login_name = "";
            ServerApi.temp_login_passwd = "";
        }

        // The region picker and the server config screen both use this request code.
        if (requestCode == StaticFunction.change_base_ser) {
            addressUI();
        }


    }

    public void addressUI() {
        // The label text comes from ServiceHelpUtil. It is set in onCreate and again after a
        // region or server change.
        tv_address_change.setText(ServiceHelpUtil.getRegionName(mContext));
    }

    /**
     * 写一个普通的方法，以供动态权限申请成功后执行
     */
    void requestPhoneState() {
        // ServerApi.androidId comes from the IMEI. If reading the IMEI throws SecurityException,
        // ANDROID_ID is used instead.
        String deviceId = "";
        try {
            deviceId = PhoneInfoUtils.getIMEI(ToucanApplication.INSTANCE);
        } catch (SecurityException e) {
            deviceId = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        LogUtil.e(TAG + "==================>>>IMEI: " + deviceId);
        LogUtil.e(TAG + "==================>>>IMEI.split(\";\")[0]: " + deviceId.split(";")[0]);
        // A value with several ids separated by ';' keeps only the first, so "a;b" gives "a". A
        // single value is used as it is, and an empty one gets the fixed fallback string.
        if (!TextUtils.isEmpty(deviceId) && deviceId.split(";").length > 1) {
            ServerApi.androidId = deviceId.split(";")[0];
        } else {
            if (!TextUtils.isEmpty(deviceId)) {
                ServerApi.androidId = deviceId;
            } else {
                ServerApi.androidId = "12324123133";
            }
        }
    }

    void onPhoneStateDenied() {
        // When the phone-state permission is denied, ANDROID_ID is used instead of the IMEI.
        ServerApi.androidId = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtil.e(TAG + " Denied " + ServerApi.androidId);
    }


    void onPhoneStateNever() {
        // Same fallback as onPhoneStateDenied: ANDROID_ID becomes the phone id.
        ServerApi.androidId = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtil.e(TAG + " Never " + ServerApi.androidId);
    }

    //授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Orbit_LoginPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Reads ANDROID_ID by passing the Secure key to Settings.System.getString. Any exception is
     * printed, and ServerApi.androidId keeps its earlier value.
     */
    private void initPhoneId() {
        try {
            ServerApi.androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null view. The blur is posted 1000 - 600 = 400 ms later, after the 300 ms
     * fades the callers start have ended. Radius 25 with sampling 2 blurs a half-size copy off the
     * main thread and fades it in over 300 ms. target must be a ViewGroup, as ct_parent is, or the
     * cast fails when the delayed task runs.
     */
    private void blurry(View target, Context context) {
        if (target != null) {
            new Handler().postDelayed(() -> Blurry.with(context).radius(25)
                    .sampling(2).async().animate(300).onto((ViewGroup) target), 1000 - 600);
        }
    }

}
