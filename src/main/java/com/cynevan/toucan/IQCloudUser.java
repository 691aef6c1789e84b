/*
 * Contract for user account operations, such as authorizing or logging in a session, requesting
 * verification codes, resetting passwords, registering, closing and logging out. Each operation
 * reports its result through a small listener interface declared here.
 */
package com.cynevan.toucan;

import android.content.Context;

import com.sky.qcloud.sdk.model.user.User;

public interface IQCloudUser {

    void userSessionAuthorize(Context context, String email, String password, String deviceId, LoginListener loginListener);

    void userSessionLogin(Context context, User user, LoginListener loginListener);
    void getVerifiCode(String s, String verifyCode, GetVerifyCodeListener getVerifyCodeListener);
    void resetPassword(User user, ResetPasswordListener resetPasswordListener);
    void resetPassword(String s, ResetPasswordListener resetPasswordListener);
    void registerByEmail(String account, String password, RegisterListener registerListener);
    void registerByUser(User user, RegisterListener registerListener);
    /**
     * logout takes a relogin flag, and the ReLoginListener set or removed below has callbacks for
     * a logout followed by a relogin or for a failed logout.
     */
    void userClose(Boolean clearNotification);
    void logout(Boolean relogin);
    void setReLoginListener(ReLoginListener reLoginListener);
    void removeReLoginListener(ReLoginListener reLoginListener);
    /**
     * 用于重新登录监听
     */
    interface ReLoginListener {
        /**
         * 退出成功，重新登录
         */
        void logoutSuccessAndDoReLogin();

        /**
         * 退出失败，toast提示
         */
        void logoutFailedAndShowToast(String msg);
    }

    interface GetVerifyCodeListener {
        void getSuccess();
        /**
         * Failures come in two forms: a numeric code with a message, or an error message alone.
         */
        void getFailed(int code,String msg);
        void getFailed(String errormsg);
    }

    interface ResetPasswordListener {
        void resetSuccess();
        void resetFailed(int code,String msg);
    }

    interface RegisterListener {
        void registerSuccess();
        void registerFailed(int code,String msg);
    }

    /**
     * On success, this listener hands back the resulting User together with a code.
     */
    interface AuthenticationListener {
        void authenticationSuccess(int code, User userresult);
        void authenticationFailed(int code, String msg);


    }

    interface LoginListener {
        void loginSuccess();
        void loginFailed(int code, String msg);
    }
}
