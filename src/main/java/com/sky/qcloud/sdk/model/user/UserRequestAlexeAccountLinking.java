/*
 * Mutable request holder extending ResultModel with three strings: the user id, the system type
 * and the auth code, each set and read through plain accessors.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Links the account to Alexa with the code Amazon returned.
 */
public class UserRequestAlexeAccountLinking extends ResultModel {
    private String userId;
    private String systemType;
    /**
     * Stored as given. Nothing here checks the code's format or whether it has already been used.
     */
    private String amazonAuthCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getAmazonAuthCode() {
        return amazonAuthCode;
    }

    public void setAmazonAuthCode(String amazonAuthCode) {
        this.amazonAuthCode = amazonAuthCode;
    }
}
