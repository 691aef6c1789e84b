package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Whether the Alexa skill is linked (enable 1) for the user.
 */
public class UserRequestAlexeSkillStatus extends ResultModel {
    private String userId;
    private int enable;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
