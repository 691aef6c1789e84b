/*
 * Carries a user's app details: user id, device model, app type, version string and an update
 * flag. Each has a plain getter and setter, and none is validated.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

public class UserAppVersion extends ResultModel {

    private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

    private String userModel;

    public String getUserModel() {
        return userModel;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    private int userAppType;

    public int getUserAppType() {
        return userAppType;
    }

    public void setUserAppType(int userAppType) {
        this.userAppType = userAppType;
    }

    private String userAppVersion;

    public String getUserAppVersion() {
        return userAppVersion;
    }

    /**
     * The version is kept as a String, so nothing here compares versions numerically, and "1.10"
     * and "1.9" are just different strings.
     */
    public void setUserAppVersion(String userAppVersion) {
        this.userAppVersion = userAppVersion;
    }

    private int userAppNeedUpdate;

    public int getUserAppNeedUpdate() {
        return userAppNeedUpdate;
    }

    /**
     * The update flag is an int, not a boolean; it starts at 0, and no other value is given a
     * meaning here.
     */
    public void setUserAppNeedUpdate(int userAppNeedUpdate) {
        this.userAppNeedUpdate = userAppNeedUpdate;
    }
}
