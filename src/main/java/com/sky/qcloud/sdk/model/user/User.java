/*
 * Mutable account record extending ResultModel. It holds, as independent fields, credentials
 * (email, password, modeifyPassword, verifyCode), session values (random, token, refreshToken,
 * webSocketUrl) and profile data (names, mobile, areaCode, backupEmail, language settings,
 * phoneId, userModel). It also holds integer switches for wake-up, policy and two-factor sign-in,
 * plus that sign-in's code. Every member is a plain getter or setter; nothing is hashed, trimmed
 * or validated here, and no field is derived from another.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * The account: sign-in data, the session the cloud hands out (random, token, refreshToken),
 * profile and two-factor settings (authType 1 is email, 2 mobile).
 */
public class User extends ResultModel {
    private String userId;
    private String email;
    /**
     * password and modeifyPassword are separate plain strings kept exactly as given, and setting
     * one never changes the other.
     */
    private String password;
    private String modeifyPassword;
    private String firstName;
    private String lastName;
    private String mobile;
    private String areaCode;
    private String backupEmail;
    private String verifyCode;
    /**
     * random, token and refreshToken are stored independently. Replacing the session means calling
     * each setter in turn, since no method updates them together.
     */
    private String random;
    private String token;
    private String refreshToken;
    private String phoneId;
    private String userModel;
    private String language;
    /**
     * language and autoLanguage are both Strings rather than flags, and this class does not choose
     * between them.
     */
    private String autoLanguage;
    /**
     * Null until set. This class opens no connection and checks no URL format.
     */
    private String webSocketUrl;
    /**
     * wakeUpSwitch, userPolicy, authEnable and authType are ints that read 0 until set and accept
     * any value, so an unset switch cannot be told apart from an explicit 0.
     */
    private int wakeUpSwitch;
    private int userPolicy;
    private int authEnable;
    /**
     * Reads 0 until set, which is outside the 1 and 2 the class comment lists, so a User never
     * given a type matches neither case.
     */
    private int authType;
    private String authCode;
    /**
     * authCode and authCodeSendingEmail are separate strings, and nothing here ties the code to
     * the address.
     */
    private String authCodeSendingEmail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getModeifyPassword() {
        return modeifyPassword;
    }

    public void setModeifyPassword(String modeifyPassword) {
        this.modeifyPassword = modeifyPassword;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBackupEmail() {
        return backupEmail;
    }

    public void setBackupEmail(String backupEmail) {
        this.backupEmail = backupEmail;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getUserModel() {
        return userModel;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAutoLanguage() {
        return autoLanguage;
    }

    public void setAutoLanguage(String autoLanguage) {
        this.autoLanguage = autoLanguage;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }

    public int getWakeUpSwitch() {
        return wakeUpSwitch;
    }

    public void setWakeUpSwitch(int wakeUpSwitch) {
        this.wakeUpSwitch = wakeUpSwitch;
    }

    public int getUserPolicy() {
        return userPolicy;
    }

    public void setUserPolicy(int userPolicy) {
        this.userPolicy = userPolicy;
    }

    public int getAuthEnable() {
        return authEnable;
    }

    public void setAuthEnable(int authEnable) {
        this.authEnable = authEnable;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCodeSendingEmail() {
        return authCodeSendingEmail;
    }

    public void setAuthCodeSendingEmail(String authCodeSendingEmail) {
        this.authCodeSendingEmail = authCodeSendingEmail;
    }
}
