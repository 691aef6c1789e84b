package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Unlinks the Alexa skill of the user.
 */
public class UserRequestAlexeUnlinkSkill extends ResultModel {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
