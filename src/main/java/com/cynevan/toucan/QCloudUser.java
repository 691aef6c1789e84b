/*
 * Runs the cloud SDK's account operations and keeps the app's login state in step with their
 * results. The operations are password login, stored-session login, logout, account close,
 * password reset, registration, verification codes, account linking and the two-factor query. Each
 * method starts the SDK call inside an RxJava observable on the io scheduler and handles the
 * emitted result code on the main thread, and every subscription is added to one
 * CompositeDisposable. A successful login writes the user id, random, token and refresh token to
 * shared preferences (through CacheDataUtils), to static ServerApi fields, to Digest and to the
 * shared user1 object. Logout and close blank those same keys and open the login screen. One
 * eagerly built instance holds the login flag and user1, so every caller reads and changes the
 * same state.
 */
package com.cynevan.toucan;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.User;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeAccountLinking;
import com.raltania.digest.Digest;
import com.cynevan.language.MultiLanguages;
import com.cynevan.toucan.Database.SubscriptionBean;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LanguageUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.WebsocketUtils;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

/**
 * Eager singleton reached through getInstance; the constructor is private, so sQCloudUser is the
 * only instance.
 */
public class QCloudUser implements IQCloudUser {
    private static final String TAG = "<QCloudUser> ";
    /**
     * Login flag: set true only by the success branches of the login methods, set false on login
     * failure and on successful logout or close. It is public, so callers also read it directly.
     */
    public boolean sIsLogin = false;
    /**
     * Foreground flag; within this class it is written only through setFronGround.
     */
    public boolean isfronGround = true;
    /**
     * Shared user object that is changed in place by userSessionAuthorize, by both session logins
     * and by userQueryAuthEnable. getUser1 and getCurrentUser both return this same reference.
     */
    User user1 = new User();
    private static QCloudUser sQCloudUser = new QCloudUser();
    /**
     * Read only on the failure branches of userClose and logout, where peek picks the most
     * recently pushed listener to show the SDK message.
     */
    private Stack<ReLoginListener> mReLoginListeners;
    /**
     * Collects every subscription created below, so that they can be disposed together.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the same value as the literal that userSessionAuthorize passes to setUserModel.
     */
    private static final String IPC_MODEL = "0400";

    private QCloudUser() {
        this.mReLoginListeners = new Stack();
        this.mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns the live shared object, the same one getCurrentUser returns, so any change a caller
     * makes is seen everywhere.
     */
    public User getUser1() {
        return this.user1;
    }

    public void setIsLogin(boolean isLogin) {
        this.sIsLogin = isLogin;
    }

    public void setFronGround(boolean isfronGround) {
        this.isfronGround = isfronGround;
    }

    /**
     * Because the instance is created when the class loads, this always returns a non-null
     * instance without locking.
     */
    public static QCloudUser getInstance() {
        return sQCloudUser;
    }

    public User getCurrentUser() {
        return this.user1;
    }

    /**
     * Logs in with an email or mobile number and a password, plus an optional authCode. Only code
     * 0 is emitted; the main-thread subscriber then sets the flag and calls loginSuccess. A
     * non-zero code calls loginFailed directly from the SDK callback, on whatever thread that
     * callback runs. The subscriber is never reached for such a code.
     */
    @Override
    public void userSessionAuthorize(Context context, final String email, final String password, final String authCode, final LoginListener listener) {
        // One-element array, because lambdas can only capture effectively final locals; the SDK
        // callback writes the message here so the failure path can report it.
        final String[] message = new String[1];
        this.mCompositeDisposable.add(Observable.<Integer>create((emitter) -> {
            if (email.contains("@")) {
                this.user1.setEmail(email);
                this.user1.setMobile(null);
            } else {
                this.user1.setMobile(email);
                this.user1.setEmail(null);
            }

            // user1 is filled with the wake-up switch 1, the password, model "0400" and the phone
            // language mapped to a cloud language code before the SDK call.
            this.user1.setWakeUpSwitch(1);
            this.user1.setPassword(password);
            this.user1.setUserModel("0400");
            // mobileLanguage is captured here, before the request, and reused on the auto-language
            // branch after the login succeeds.
            String mobileLanguage = LanguageUtil.getMobileLanguage();
            String cloudLanguage = LanguageUtil.getCloudLanguage(mobileLanguage);
            this.user1.setLanguage(cloudLanguage);
            String androidId = ServerApi.androidId;
            // The SDK receives the raw identifier string whether it is an email or a mobile
            // number, together with the device id currently held in ServerApi.androidId.
            SkyQCloudSdk.Instance().userSessionAuthorize(email, this.user1.getPassword(), this.user1.getUserModel(), androidId, authCode, "", (code1, msg1, user) -> {
                LogUtil.e(TAG + "==================>>>SKY_SDK.userSessionAuthorize recv msg code: " + code1 + ",msg: " + msg1);
                message[0] = msg1;
                // On success the returned credentials are stored three ways: in preferences, so a
                // later session login can restore them; in ServerApi, for the request code; and in
                // Digest and user1.
                if (code1 == 0) {
                    Digest.getInstance().setRandom(user.getRandom());
                    Digest.getInstance().setUserId(user.getUserId());
                    String userId = user.getUserId();
                    CacheDataUtils.saveSharedPreference(context, "userId", user.getUserId());
                    ServerApi.userId = user.getUserId();
                    CacheDataUtils.saveSharedPreference(context, "random", user.getRandom());
                    ServerApi.random = user.getRandom();
                    CacheDataUtils.saveSharedPreference(context, "usertoken", user.getToken());
                    ServerApi.usertoken = user.getToken();
                    CacheDataUtils.saveSharedPreference(context, "refreshtoken", user.getRefreshToken());
                    ServerApi.refreshtoken = user.getRefreshToken();
                    // Records the login moment in epoch milliseconds under "login_time", written
                    // through the application context rather than the passed context.
                    CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "login_time", System.currentTimeMillis());
                    this.user1.setUserId(user.getUserId());
                    this.user1.setRandom(user.getRandom());
                    this.user1.setToken(user.getToken());
                    this.user1.setRefreshToken(user.getRefreshToken());
                    String cloudLanguage1 = user.getLanguage();
                    String locale;
                    // The server's language is converted to a local locale string, becomes the
                    // current language and is saved under "language". When the server returns an
                    // empty value, the previous currectLanguage stays.
                    if (!TextUtils.isEmpty(cloudLanguage1)) {
                        locale = LanguageUtil.getCloudToLocal(cloudLanguage1);
                        AppStatusUtils.getInstance().currectLanguage = locale;
                        CacheDataUtils.saveSharedPreference(context, "language", locale);
                    }

                    // "1" turns automatic language on and any other non-empty value turns it off.
                    // An empty value leaves ServerApi.languageIsAuto as it was, so the check below
                    // can still see an older setting.
                    String isAutoLanguage = user.getAutoLanguage();
                    if (!TextUtils.isEmpty(isAutoLanguage)) {
                        ServerApi.languageIsAuto = isAutoLanguage.equals("1");
                        CacheDataUtils.saveSharedPreference(context, "autoLanguage", isAutoLanguage);
                    }

                    // In auto mode the current language follows the phone. Otherwise the stored
                    // currectLanguage, possibly just set from the server, is applied to the whole
                    // app through MultiLanguages.
                    if (ServerApi.languageIsAuto) {
                        AppStatusUtils.getInstance().currectLanguage = mobileLanguage;
                    } else {
                        Locale locale1 = LanguageUtil.getLocale(AppStatusUtils.getInstance().currectLanguage);
                        MultiLanguages.setAppLanguage(context, locale1, null);
                    }
                    // Only the success code is emitted; the failure path below ends without
                    // emitting.
                    emitter.onNext(code1);
                } else {
                    setIsLogin(false);
                    if (listener != null)
                        listener.loginFailed(code1, message[0]);
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            // Runs on the main thread once the success code arrives, so the flag and the listener
            // update happen there.
            if (integer == 0) {
                setIsLogin(true);
                if (listener != null) {
                    listener.loginSuccess();
                }
            } else {
                setIsLogin(false);
                if (listener != null) {
                    listener.loginFailed(integer, message[0]);
                }
            }
        }));
    }

    /**
     * Links the account using platform "Android", the current ServerApi.userId and the auth code
     * held in AppStatusUtils. ServerApi.userId must already be set, which is why userSessionLogin
     * calls this only after storing credentials. The response is emitted as a ResponseMode into
     * XiAnRequestFace; nothing here acts on it.
     */
    private void sendAlexeAccountLinking() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                UserRequestAlexeAccountLinking aUserRequestAlexeAccountLinking =new UserRequestAlexeAccountLinking();
                aUserRequestAlexeAccountLinking.setSystemType("Android");
                aUserRequestAlexeAccountLinking.setUserId(ServerApi.userId);
                aUserRequestAlexeAccountLinking.setAmazonAuthCode(AppStatusUtils.getInstance().alexaAuthCode);
                SkyQCloudSdk.Instance().userRequestAlexeAccountLinking(aUserRequestAlexeAccountLinking, 0, new ResponseCallback<UserRequestAlexeAccountLinking>() {
                    @Override
                    public void responseStatus(int code, String msg, UserRequestAlexeAccountLinking aUserRequestAlexeAccountLinking) {
                        emitter.onNext(new ResponseMode<>(code, msg, aUserRequestAlexeAccountLinking));
                    }
                });
            }
        }.onAction();

    }

    /**
     * Logs in with a User that already carries its credentials. Every result code is emitted, so
     * success and failure are both handled on the main thread. On success the credentials come
     * from the passed user, not from the SDK response. After that the method syncs the language,
     * reports purchases and, when an auth code is waiting, links the account.
     */
    @Override
    public void userSessionLogin(Context context, final User user, final LoginListener listener) {
        final String[] message = new String[1];
        // User policy 1 is set on the caller's own object before it is sent.
        user.setUserPolicy(1);
        this.mCompositeDisposable.add(Observable.<Integer>create((emitter) -> SkyQCloudSdk.Instance().userSessionLogin(user, (code1, msg1, response) -> {
            LogUtil.e(TAG + "==================>>>SKY_SDK.userSessionLogin recv msg code: " + code1 + ",msg: " + msg1);
            message[0] = msg1;
            emitter.onNext(code1);
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            if (integer == 0) {
                // The Handler is created on the main thread, so the posted block runs after this
                // subscriber returns. The login flag and loginSuccess therefore happen only after
                // the credential writes below. Websocket listening starts only when a listener was
                // given.
                new Handler().post(new Runnable() {
                    public void run() {
                        setIsLogin(true);
                        if(listener != null){
                            WebsocketUtils.getInstance().listenNetWork();
                            listener.loginSuccess();
                        }
                    }
                });
                ServerApi.userId =user.getUserId();
                ServerApi.random = user.getRandom();
                Digest.getInstance().setRandom(user.getRandom());
                Digest.getInstance().setUserId(user.getUserId());
                CacheDataUtils.saveSharedPreference(context, "userId", user.getUserId());
                ServerApi.userId = user.getUserId();
                // Unlike userSessionAuthorize, this path also stores the user's phone id as
                // androidId, in preferences and in ServerApi.
                CacheDataUtils.saveSharedPreference(context, "androidId", user.getPhoneId());
                ServerApi.androidId = user.getPhoneId();
                CacheDataUtils.saveSharedPreference(context, "random", user.getRandom());
                ServerApi.random = user.getRandom();
                CacheDataUtils.saveSharedPreference(context, "usertoken", user.getToken());
                ServerApi.usertoken = user.getToken();
                CacheDataUtils.saveSharedPreference(context, "refreshtoken", user.getRefreshToken());
                ServerApi.refreshtoken = user.getRefreshToken();
                this.user1.setUserId(user.getUserId());
                this.user1.setRandom(user.getRandom());
                this.user1.setToken(user.getToken());
                this.user1.setRefreshToken(user.getRefreshToken());
                // In auto mode the phone's current language is pushed to the cloud so the server
                // matches the device. Only a success result is logged; a failure is dropped.
                if (ServerApi.languageIsAuto) {
                    String cloudLanguage = LanguageUtil.getCloudLanguage(LanguageUtil.getMobileLanguage());
                    user.setLanguage(cloudLanguage);
                    SkyQCloudSdk.Instance().userChangeLanguage(user, null, new ResponseCallback<User>() {
                        @Override
                        public void responseStatus(int code, String msg, User aUser) {
                            if (code == 0) {
                                LogUtil.e("同步语言成功00================");
                            }
                        }
                    });
                }
                // Both calls run after ServerApi.userId is set, because getPackageInfo filters
                // unreported purchases by that id.
                userBuyLevel();
                getPackageInfo(context);
                if(!TextUtils.isEmpty(AppStatusUtils.getInstance().alexaAuthCode)){
                    sendAlexeAccountLinking();
                }
            } else {
                this.setIsLogin(false);
                if (listener != null)
                    listener.loginFailed(integer, message[0]);
            }
        }));
    }

    /**
     * A lighter form of userSessionLogin with the same SDK call and the same credential storage.
     * It always starts websocket listening, and it sets the flag and calls loginSuccess in the
     * subscriber itself. It skips the language sync, the purchase reporting and account linking.
     */
    public void userSessionLoginByNotification(Context context, final User user, final LoginListener listener) {
        final String[] message = new String[1];
        user.setUserPolicy(1);
        this.mCompositeDisposable.add(Observable.<Integer>create((emitter) -> SkyQCloudSdk.Instance().userSessionLogin(user, (code1, msg1, response) -> {
            LogUtil.e(TAG + "==================>>>SKY_SDK.userSessionLogin recv msg code: " + code1 + ",msg: " + msg1);
            message[0] = msg1;
            emitter.onNext(code1);
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            if (integer == 0) {
                // The posted block runs after this subscriber returns, so listening starts once
                // the credentials below are in place.
                new Handler().post(new Runnable() {
                    public void run() {
                        WebsocketUtils.getInstance().listenNetWork();
                    }
                });
                ServerApi.userId =user.getUserId();
                ServerApi.random = user.getRandom();
                Digest.getInstance().setRandom(user.getRandom());
                Digest.getInstance().setUserId(user.getUserId());
                CacheDataUtils.saveSharedPreference(context, "userId", user.getUserId());
                ServerApi.userId = user.getUserId();
                CacheDataUtils.saveSharedPreference(context, "androidId", user.getPhoneId());
                ServerApi.androidId = user.getPhoneId();
                CacheDataUtils.saveSharedPreference(context, "random", user.getRandom());
                ServerApi.random = user.getRandom();
                CacheDataUtils.saveSharedPreference(context, "usertoken", user.getToken());
                ServerApi.usertoken = user.getToken();
                CacheDataUtils.saveSharedPreference(context, "refreshtoken", user.getRefreshToken());
                ServerApi.refreshtoken = user.getRefreshToken();
                this.user1.setUserId(user.getUserId());
                this.user1.setRandom(user.getRandom());
                this.user1.setToken(user.getToken());
                this.user1.setRefreshToken(user.getRefreshToken());
                setIsLogin(true);
                if (listener != null)
                    listener.loginSuccess();
            } else {
                this.setIsLogin(false);
                if (listener != null)
                    listener.loginFailed(integer, message[0]);
            }
        }));
    }

    /**
     * Closes the account through the SDK with a null argument. On code 0 it blanks the stored
     * credentials in preferences and in ServerApi, then opens the login screen with the
     * "other_login" extra. On failure the newest ReLoginListener, if any, shows the message;
     * unlike logout, this does not depend on isBackResult.
     */
    @Override
    public void userClose(Boolean isBackResult) {
        final String[] message = new String[1];
        this.mCompositeDisposable.add(Observable.<Integer>create((emitter) -> SkyQCloudSdk.Instance().userClose(null, (code, msg, aUser) -> {
            message[0] = msg;
            emitter.onNext(code);
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            if (integer == 0) {
                this.setIsLogin(false);
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "userId", "");
                ServerApi.userId = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "random", "");
                ServerApi.random = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "usertoken", "");
                ServerApi.usertoken = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "refreshtoken", "");
                ServerApi.refreshtoken = "";
                Context context = ToucanApplication.getContext();
                // getRunningTasks(1) returns at most one task, and get(0) requires the list to be
                // non-empty.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // 获取栈顶的Activity，不在登录页时跳转到登录页
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                Log.d("测试", "pkg:" + cn.getPackageName());
                Log.d("测试", "pkg12:" + cn.getClassName());
                String className = cn.getClassName();
                // The check matches a substring of the class name, so any top activity whose name
                // contains "Orbit_Login" counts as the login screen and no new one is opened.
                if (!className.contains("Orbit_Login")) {
                    Intent intent = new Intent(context, Orbit_Login.class);
                    intent.putExtra("other_login", true);
                    // NEW_TASK is required because the activity is started from the application
                    // context. CLEAR_TASK drops the existing back stack, so Back cannot return to
                    // the logged-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            } else if (!this.mReLoginListeners.empty() ) {
                this.mReLoginListeners.peek().logoutFailedAndShowToast(message[0]);
            }

        }));
    }

    /**
     * Ends the session for ServerApi.userId. On code 0 it clears the same credential keys as
     * userClose, also resets the purchase state, and opens the login screen without the extra. On
     * failure a toast is shown only when a listener exists and isBackResult is true. Since &&
     * short-circuits, a null isBackResult is unboxed only when the stack is non-empty, and then it
     * would throw.
     */
    @Override
    public void logout(Boolean isBackResult) {
        final String[] message = new String[1];
        this.mCompositeDisposable.add(Observable.<Integer>create((emitter) -> {
            SkyQCloudSdk.Instance().userSessionLogout(ServerApi.userId, (code, msg, aUser) -> {
                message[0] = msg;
                emitter.onNext(code);
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            if (integer == 0) {
                this.setIsLogin(false);
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "userId", "");
                ServerApi.userId = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "random", "");
                ServerApi.random = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "usertoken", "");
                ServerApi.usertoken = "";
                CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "refreshtoken", "");
                ServerApi.refreshtoken = "";
                // Purchase state is reset too: the level and old token become empty strings and
                // the package type goes back to 1.
                ServerApi.userLevel = "";
                ServerApi.packageType = 1;
                ServerApi.oldPurchaseToken = "";
                Context context = ToucanApplication.getContext();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // 获取栈顶的Activity，不在登录页时跳转到登录页
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                Log.d("测试", "pkg:" + cn.getPackageName());
                Log.d("测试", "pkg12:" + cn.getClassName());
                String className = cn.getClassName();
                if (!className.contains("Orbit_Login")) {
                    Intent intent = new Intent(context, Orbit_Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            } else if(!this.mReLoginListeners.empty() && isBackResult) {
                this.mReLoginListeners.peek().logoutFailedAndShowToast(message[0]);
            }

        }));
    }

    @Override
    public void removeReLoginListener(ReLoginListener listener) {

    }

    /**
     * Asks the SDK to reset the password for an email. Success flows through the stream to
     * resetSuccess on the main thread. Failure calls resetFailed straight from the SDK callback
     * and emits nothing. The listener is used without a null check, so it must be non-null.
     */
    @Override
    public void resetPassword(final String email, final IQCloudUser.ResetPasswordListener listener) {
        this.mCompositeDisposable.add(Observable.create((emitter) -> {
            SkyQCloudSdk.Instance().userResetPassword(email, (code, msg, response) -> {
                LogUtil.e(TAG + "SKY_SDK.userResetPassword recv msg code: " + code + ",msg: " + msg);
                if (code == 0) {
                    emitter.onNext(code);
                } else {
                    listener.resetFailed(code, msg);
                }

            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((integer) -> {
            listener.resetSuccess();
        }).subscribe());
    }

    /**
     * Same flow as the email form above, but built on userForgetPassword with a full User,
     * reporting to the same two listener callbacks.
     */
    @Override
    public void resetPassword(final User user, final IQCloudUser.ResetPasswordListener listener) {
        this.mCompositeDisposable.add(Observable.create((emitter) -> {
            SkyQCloudSdk.Instance().userForgetPassword(user, (code, msg, response) -> {
                LogUtil.e(TAG + "SKY_SDK.userForgetPassword recv msg code: " + code + ",msg: " + msg);
                if (code == 0) {
                    emitter.onNext(code);
                } else {
                    listener.resetFailed(code, msg);
                }

            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((integer) -> {
            listener.resetSuccess();
        }).subscribe());
    }

    @Override
    public void setReLoginListener(final ReLoginListener listener) {
    }

    /**
     * Registers by email and password. Code 0 reaches registerSuccess on the main thread. Any
     * other code calls registerFailed directly from the SDK callback without emitting. The
     * listener must be non-null.
     */
    @Override
    public void registerByEmail(final String email, final String password, final IQCloudUser.RegisterListener listener) {
        this.mCompositeDisposable.add(Observable.create((emitter) -> {
            SkyQCloudSdk.Instance().userRegisterByEmail(email, password, new ResponseCallback<Void>() {
                @Override
                public void responseStatus(int code, String msg, Void aVoid) {
                    LogUtil.e(TAG + "SKY_SDK.userRegisterByEmail recv msg code: " + code + ",msg: " + msg);
                    if (code == 0) {
                        emitter.onNext(code);
                    } else {
                        listener.registerFailed(code, msg);
                    }
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((integer) -> {
            listener.registerSuccess();
        }).subscribe());
    }

    /**
     * Registers from a prepared User. On failure it calls registerFailed and also ends the stream
     * with an error carrying the SDK message, so doOnNext cannot run afterwards.
     */
    @Override
    public void registerByUser(final User user, final IQCloudUser.RegisterListener listener) {
        this.mCompositeDisposable.add(Observable.create((emitter) -> {
            SkyQCloudSdk.Instance().userRegist(user, (code, msg, response) -> {
                LogUtil.e(TAG + "SKY_SDK.userRegist recv msg code: " + code + ",msg: " + msg);
                if (code == 0) {
                    emitter.onNext(code);
                } else {
                    listener.registerFailed(code, msg);
                    emitter.onError(new Exception(msg));
                }

            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((integer) -> {
            listener.registerSuccess();
        }).subscribe());
    }

    /**
     * Requests a verification code for a mobile number and country code. Both outcomes go through
     * the stream: code 0 calls getSuccess, and any other code becomes an error whose message is
     * the SDK text, handed to getFailed on the main thread.
     */
    @Override
    public void getVerifiCode(final String mobile, final String country_code, final IQCloudUser.GetVerifyCodeListener listener) {
        this.mCompositeDisposable.add(Observable.create((emitter) -> {
            SkyQCloudSdk.Instance().getVerifyCode(mobile, country_code, (code, msg, response) -> {
                LogUtil.e(TAG + "SKY_SDK.getVerifyCode recv msg code: " + code + ",msg: " + msg);
                if(code == 0) {
                    emitter.onNext(code);
                } else {
                    emitter.onError(new Exception(msg));
                }

            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((integer) -> {
            listener.getSuccess();
        }).doOnError((e) -> {
            listener.getFailed(e.getMessage());
        }).subscribe());
    }

    /**
     * Finds the current user's locally stored purchases whose report flag is 0 and keeps the first
     * one's sku and token in ServerApi; with no match it clears the token. For example, with rows
     * A(s1, t1) and B, it reports s1/t1. If that report and the following package query both
     * return 0, t1 becomes oldPurchaseToken.
     */
    public void getPackageInfo(Context context) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                try {
                    List<SubscriptionBean> requestDataBeen = LitePal.where(SubscriptionBean.KEY_USER_ID + " = ? and " +
                            SubscriptionBean.KEY_ISREPORT + " = 0", ServerApi.userId)
                            .find(SubscriptionBean.class);
                    // A null or empty result clears purchasetoken, and onFinished then skips
                    // reporting.
                    if (requestDataBeen == null || requestDataBeen.size() == 0) {
                        ServerApi.purchasetoken = "";
                    } else {
                        LogUtil.e("需上报的套餐数据：" + requestDataBeen.size());
                        ServerApi.purchasesku = requestDataBeen.get(0).getPackage_id();
                        ServerApi.purchasetoken = requestDataBeen.get(0).getToken();
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } catch (LitePalSupportException e) {
                    e.printStackTrace();
                }
                // Emitted even after a caught exception, so onFinished always gets its chance to
                // report.
                emitter.onNext(new ResponseMode<>(0, ""));
            }

        @Override
        protected void onFinished(ResponseMode mode) {
            // Reporting happens only when a token was found. The package query runs only after the
            // report returns code 0.
            if (!TextUtils.isEmpty(ServerApi.purchasetoken)) {
                LogUtil.e("上报前purchasetoken：" + ServerApi.purchasetoken);
                BuyProInfoUtils.getInstance().userReportOrderInfo(context, ServerApi.purchasesku, ServerApi.purchasetoken, new XinAnRequestCallBack() {
                    @Override
                    public void reqestFinish(ResponseMode responseMode) {
                        super.reqestFinish(responseMode);
                        if (responseMode.code == 0) {
                            LogUtil.e("执行===========");
                            BuyProInfoUtils.getInstance().getPackageInfo(new XinAnRequestCallBack() {
                                @Override
                                public void reqestFinish(ResponseMode responseMode) {
                                    super.reqestFinish(responseMode);
                                    if (responseMode.code == 0) {
                                        // Copies ServerApi.purchasetoken as it stands when this
                                        // callback fires, not as it was when the report started.
                                        ServerApi.oldPurchaseToken = ServerApi.purchasetoken;
                                        LogUtil.e("上报后purchasetoken：" + ServerApi.purchasetoken);
                                    }
                                }
                            });
                        }

                    }
                });
            }
        }
        }.

            onAction();
        }

        /**
         * Refreshes the purchase level from the server. Apart from reading the code, only the base
         * reqestFinish acts on the result.
         */
        public void userBuyLevel() {
            LogUtil.e("执行===========");
            BuyProInfoUtils.getInstance().getPackageInfo(new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode responseMode) {
                    super.reqestFinish(responseMode);
                    int code = responseMode.code;
                }
            });
        }
    /**
     * Sets the email and password on the shared user1, overwriting any earlier values, then asks
     * whether two-factor auth is enabled. On code 0 the listener gets user1's flag and user1
     * itself. On any other code the flag is first set to 0, then the SDK message is reported.
     */
    public void userQueryAuthEnable(String email,String pwd,AuthenticationListener listener) {
        final String[] message = new String[1];
        user1.setEmail(email);
        user1.setPassword(pwd);
        this.mCompositeDisposable.add(Observable.<Integer>create((emitter) -> {
            SkyQCloudSdk.Instance().userQueryAuthEnable(user1, null, (code, msg, aUser) -> {
                LogUtil.e("code:"+code+" msg:"+msg);
                message[0] = msg;
                // aUser is read for every code, so the SDK must return a non-null user even when
                // the query fails. The flag is copied before emitting, so the subscriber sees the
                // server value, for example 1 for authenticationSuccess(1, user1).
                user1.setAuthEnable(aUser.getAuthEnable());
                emitter.onNext(code);
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            if (integer == 0) {
                if (listener != null)
                    listener.authenticationSuccess(user1.getAuthEnable(), user1);
            } else if (listener != null) {
                    user1.setAuthEnable(0);
                    listener.authenticationFailed(integer, message[0]);
            }
        }));
    }
}
