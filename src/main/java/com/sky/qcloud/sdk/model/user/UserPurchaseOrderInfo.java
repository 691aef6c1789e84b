/*
 * Mutable request holder extending ResultModel that groups the user id, the package id and an
 * order token as three strings, with plain accessors and no validation.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Reports a purchase of a package to the cloud.
 */
public class UserPurchaseOrderInfo extends ResultModel {
    private String userId;
    private String packageId;
    /**
     * Kept opaque; this class neither parses nor checks the token.
     */
    private String orderToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }
}
