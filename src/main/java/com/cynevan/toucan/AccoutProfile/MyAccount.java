/*
 * Account profile screen: shows the signed-in email and name, lets the user edit first and last
 * name, and opens the change-password, two-factor, subscription and QR-scanner screens. It also
 * logs the user out. Most values come from static fields on ServerApi, which this class both reads
 * and writes, copying names and credentials into shared preferences too. Server calls go through
 * XiAnRequestFace: request feeds a ResponseMode into the emitter and onFinished acts on it, with
 * code 0 taken as success. Logout sets StaticFunction.isUserLogout first, so
 * logoutSuccessAndDoReLogin can tell a chosen logout from a forced one.
 */
package com.cynevan.toucan.AccoutProfile;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.KeyboardUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.lob.light.QR_Scanner;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.support.PercentRelativeLayout;

import io.reactivex.ObservableEmitter;

public class MyAccount extends baseActivity implements ActionBarClickListener, OnClickListener {


    private static final String TAG = "<" + MyAccount.class.getSimpleName() + "> ";
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.et_firstname)
    EditText et_firstname;
    @BindView(R.id.et_lastname)
    EditText et_lastname;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.ll_namepanel)
    LinearLayout ll_namepanel;
    @BindView(R.id.ll_editnamepanel)
    LinearLayout ll_editnamepanel;
    @BindView(R.id.ll_changepw)
    LinearLayout ll_changepw;
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.ll_subscription)
    LinearLayout ll_subscription;
    @BindView(R.id.ll_promotion_code)
    LinearLayout ll_promotion_code;
    @BindView(R.id.tv_vip_status)
    TextView tv_vip_status;
    @BindView(R.id.tv_authentication_status)
    TextView tv_authentication_status;
    @BindView(R.id.tv_remain_time)
    TextView tv_remain_time;
    @BindView(R.id.bt_logout)
    Button bt_logout;
    @BindView(R.id.ll_qrcode_click)
    PercentRelativeLayout ll_qrcode_click;

    /**
     * Taps still needed on the hidden QR area before the promotion-code row toggles; set back to 5
     * after each toggle and in onResume.
     */
    private int count = 5;

    /**
     * True only when ServerApi.login_auth_status parses to 1; any parse failure leaves it false.
     */
    boolean authenticationStatus;

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The title bar is given no right-hand text or icon, so there is nothing to handle here.
     */
    @Override
    public void onRightClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setData(getString(R.string.account_settings_profile), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        ll_changepw.setOnClickListener(this);
        ll_authentication.setOnClickListener(this);
        ll_subscription.setOnClickListener(this);
        ll_promotion_code.setOnClickListener(this);

        // qrCodeSupport lives in the AppStatusUtils singleton, so a toggle made here carries over
        // to later visits and other screens until it changes again.
        if (AppStatusUtils.getInstance().qrCodeSupport) {
            ll_promotion_code.setVisibility(View.VISIBLE);
        }

        ll_qrcode_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: count starts at 5, and taps one to four lower it to 1. The fifth tap
                // takes the else branch, flips qrCodeSupport and the row's visibility, and
                // restores 5. If that tap is rejected as a fast double click, count stays at 1 and
                // the next tap tries the toggle again.
                if (count > 1) {
                    count--;
                } else {
                    if (ClickUtil.isFastDoubleClick())
                        return;

                    if (AppStatusUtils.getInstance().qrCodeSupport) {
                        // Hiding uses INVISIBLE, so the row keeps its space in the layout.
                        ll_promotion_code.setVisibility(View.INVISIBLE);
                        AppStatusUtils.getInstance().qrCodeSupport = false;
                    } else {
                        ll_promotion_code.setVisibility(View.VISIBLE);
                        AppStatusUtils.getInstance().qrCodeSupport = true;
                    }
                    count = 5;
                }
            }
        });

        bt_logout.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        setStringStyle();

        tv_email.setText(ServerApi.login_name);
        // A cached first name means the names are already known. Otherwise they are fetched from
        // the cloud and, on success, stored in ServerApi and shared preferences so later visits
        // skip the request.
        if (!TextUtils.isEmpty(ServerApi.first_name)) {
            tv_name.setText(ServerApi.first_name + " " + ServerApi.last_name);
        } else {
            new XiAnRequestFace() {

                @Override
                protected void request(ObservableEmitter emitter) {
                    User _user = new User();
                    _user.setUserId(ServerApi.userId);
                    SkyQCloudSdk.Instance().userGetUserInfo(_user, new ResponseCallback<User>() {
                        @Override
                        public void responseStatus(int i, String s, User user) {
                            emitter.onNext(new ResponseMode<>(i, s, user));
                        }
                    });
                }

                @Override
                protected void onFinished(ResponseMode mode) {
                    if (mode.code == 0) {
                        User mode1 = (User) mode.mode;
                        ServerApi.first_name = mode1.getFirstName();
                        ServerApi.last_name = mode1.getLastName();
                        CacheDataUtils.saveSharedPreference(mContext, "last_name", mode1.getLastName());
                        CacheDataUtils.saveSharedPreference(mContext, "first_name", mode1.getFirstName());
                        tv_name.setText(mode1.getFirstName() + " " + mode1.getLastName());
                    }
                }
            }.onAction();
        }
        try {
            // login_auth_status is a string; a null or non-numeric value throws, the exception is
            // swallowed, and the status is shown as off.
            authenticationStatus = Integer.parseInt(ServerApi.login_auth_status) == 1;
        } catch (Exception ex) {

        }
        if (authenticationStatus) {
            tv_authentication_status.setText(R.string.on);
        } else {
            tv_authentication_status.setText(R.string.off);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen resets the hidden tap counter, so a half-finished tap sequence
        // does not carry over.
        count = 5;
        // PRO is checked first, so an account reported as both shows PRO; if neither holds, the
        // badge keeps whatever it already shows.
        if (BuyProInfoUtils.getInstance().isPRO()) {
            tv_vip_status.setText(R.string.Device_PRO);
            tv_vip_status.setTextColor(getColor(R.color.main_orange));
            tv_vip_status.setBackgroundResource(R.drawable.account_status_orange);
        } else if (BuyProInfoUtils.getInstance().isELITE()) {
            tv_vip_status.setText(R.string.vip_elite);
            tv_vip_status.setTextColor(getColor(R.color.main_orange));
            tv_vip_status.setBackgroundResource(R.drawable.account_status_orange);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Sends the edited names for ServerApi.userId, leaving an empty field unset on the request,
     * though onClick only calls this when both are filled. On success the in-memory names are
     * copied again from the edit fields, the read-only panel replaces the edit panel and the soft
     * keyboard closes. On failure the edit panel stays open with its text.
     */
    public void modify_userinfo() {

        User _user = new User();
        _user.setUserId(ServerApi.userId);

        if (et_firstname.getText().toString().length() > 0) {
            _user.setFirstName(et_firstname.getText().toString());
        }
        if (et_lastname.getText().toString().length() > 0) {
            _user.setLastName(et_lastname.getText().toString());
        }
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                SkyQCloudSdk.Instance().userChangeUserInfo(_user, new ResponseCallback<Void>() {
                    @Override
                    public void responseStatus(int i, String s, Void aVoid) {
                        emitter.onNext(new ResponseMode<>(i, s));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                if (mode.code == 0) {
                    ServerApi.first_name = et_firstname.getText().toString();
                    ServerApi.last_name = et_lastname.getText().toString();
                    tv_name.setText(ServerApi.first_name + " " + ServerApi.last_name);
                    ll_editnamepanel.setVisibility(View.GONE);
                    ll_namepanel.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) ToucanApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 得到InputMethodManager的实例
                    if (imm.isActive()) {
                        // 如果开启
                        imm.hideSoftInputFromWindow(ll_editnamepanel.getApplicationWindowToken(), 0);
                        // 关闭软键盘
                    }
                }
            }
        }.onAction();

    }

    private void setStringStyle() {
        FontsUtil.setStringStyleBold(tv_name, mContext);
        FontsUtil.setStringStyleLight(tv_email, mContext);
        FontsUtil.setStringStyleLight(tv_vip_status, mContext);
    }

    @Override
    public void onClick(View view) {
        // The fast-click guard covers every control handled here, so a double tap on save, for
        // example, sends only one request.
        if (ClickUtil.isFastDoubleClick())
            return;
        if (view.getId() == R.id.iv_edit) {
            ll_namepanel.setVisibility(View.GONE);
            ll_editnamepanel.setVisibility(View.VISIBLE);
            // The edit fields are filled from ServerApi and the cursor is put at the end of each
            // text before the keyboard opens on the first name.
            et_firstname.setText(ServerApi.first_name);
            et_lastname.setText(ServerApi.last_name);
            et_firstname.setSelection(et_firstname.getText().length());
            et_lastname.setSelection(et_lastname.getText().length());
            KeyboardUtils.showKeyboard(et_firstname);
        } else if (view.getId() == R.id.iv_save) {
            tv_error.setText("");
            tv_error.setVisibility(View.GONE);

            // Checks run in this order: both empty gives name_error, then a missing last name,
            // then a missing first name; only two non-empty names reach the server.
            if (et_lastname.getText().toString().length() == 0 && et_firstname.getText().toString().length() == 0) {
                tv_error.setText(getString(R.string.name_error));
                tv_error.setVisibility(View.VISIBLE);
            } else if (et_lastname.getText().toString().length() == 0) {
                tv_error.setText(getString(R.string.lastname_null));
                tv_error.setVisibility(View.VISIBLE);
            } else if (et_firstname.getText().toString().length() == 0) {
                tv_error.setText(getString(R.string.firstname_null));
                tv_error.setVisibility(View.VISIBLE);
            } else {
                modify_userinfo();
            }
        } else if (view.getId() == R.id.ll_changepw) {
            Intent _intent = new Intent(this, ChangePw.class);
            startActivityForResult(_intent, StaticFunction.change_passwd);
        } else if (view.getId() == R.id.ll_authentication) {
            Intent _intent = new Intent(this, TwoFactorAuthenticationSetting.class);
            startActivityForResult(_intent, StaticFunction.two_factor_authentication);
        } else if (view.getId() == R.id.ll_subscription) {
            getPackageInfoAndJump();
        } else if (view.getId() == R.id.ll_promotion_code) {//扫二维码
            // Goes through the dispatcher, which opens the scanner at once when camera permission
            // is held and otherwise asks for it first.
            MyAccountPermissionsDispatcher.requestCameraWithPermissionCheck(this);
        } else if (view.getId() == R.id.bt_logout) {
            new CommomDialog(MyAccount.this, R.style.dialog, getString(R.string.confirm_logout), (dialog, confirm) -> {
                if (confirm) {
                    // The flag is set before logout so that logoutSuccessAndDoReLogin treats the
                    // coming sign-out as user-chosen.
                    StaticFunction.isUserLogout = true;
                    dialog.dismiss();
                    logout();
                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel)).show();


        }
    }

    private void getPackageInfoAndJump() {
        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        // A null intent from jumpToActivity starts nothing.
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));

        // A password change reported by ChangePw is passed up to this screen's caller with the
        // same code, and this screen closes.
        if (requestCode == StaticFunction.change_passwd && resultCode == StaticFunction.change_passwd) {
            Intent _intent = new Intent();
            setResult(StaticFunction.change_passwd, _intent);
            finish();
        }

        // After the two-factor screen reports a change, the label is rebuilt from the updated
        // login_auth_status; a null or empty value leaves it unchanged.
        if (requestCode == StaticFunction.two_factor_authentication && resultCode == StaticFunction.two_factor_authentication) {
            String authStr = ServerApi.login_auth_status;
            if (authStr != null && !TextUtils.isEmpty(authStr)) {
                int authenticationStatus = Integer.parseInt(authStr);
                tv_authentication_status.setText(authenticationStatus == 1 ? R.string.on : R.string.off);
            }
        }

        int start_scan_qr_code = StaticFunction.start_scan_qr_code;
    }

    /**
     * Runs the cleanup in the AppStatusUtils logout callback without checking the response. Stored
     * and in-memory userId, random, user token and refresh token are blanked, and the subscription
     * fields are reset, with packageType back to 1. The login screen then opens unless it is
     * already the top activity.
     */
    private void logout() {
        AppStatusUtils.getInstance().logout(new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode responseMode) {
                super.reqestFinish(responseMode);
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "userId", "");
                ServerApi.userId = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "random", "");
                ServerApi.random = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "usertoken", "");
                ServerApi.usertoken = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "refreshtoken", "");
                ServerApi.refreshtoken = "";


                ServerApi.userLevel = "";
                ServerApi.packageType = 1;
                ServerApi.oldPurchaseToken = "";

                Context context = ToucanApplication.getContext();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                // Only the top activity of the current task is read, so the class-name check sees
                // whichever screen is in front when the callback runs.
                ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
                Log.d("测试", "pkg:" + cn.getPackageName());
                Log.d("测试", "pkg12:" + cn.getClassName());
                if (!cn.getClassName().contains("Orbit_Login")) {
                    Intent i = new Intent(context, Orbit_Login.class);
                    // NEW_TASK is needed because the application context is not an activity, and
                    // CLEAR_TASK drops the existing screens so the back key cannot return to the
                    // account.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public void logoutSuccessAndDoReLogin() {//登录被打开 踢下线处理
        LogUtil.e("test login=================2");
        LogUtil.e(TAG + "isUserLogout = " + StaticFunction.isUserLogout);
        if (StaticFunction.isUserLogout) {//在用户操作成功退出登录的过程中，无需显示错误弹窗
            // Opens login and sets result account_logout for this screen's caller, then finishes;
            // a forced sign-out falls through to the base class handling instead.
            Intent i = new Intent(mContext, Orbit_Login.class);
            setResult(StaticFunction.account_logout, i);
            startActivity(i);
            finish();
            return;
        }
        super.logoutSuccessAndDoReLogin();
    }

    /**
     * Package-private so MyAccountPermissionsDispatcher can call it once camera permission is
     * held; the scanner's result comes back to onActivityResult under start_scan_qr_code.
     */
    void requestCamera() {
        Intent _intent = new Intent(this, QR_Scanner.class);
        startActivityForResult(_intent, StaticFunction.start_scan_qr_code);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher open the scanner when the camera request it made is
        // granted.
        MyAccountPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_account;
    }
}
