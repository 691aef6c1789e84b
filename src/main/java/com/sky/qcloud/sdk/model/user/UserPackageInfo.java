/*
 * Extends the single-package fields of UserPackageContent with a user id, a purchased-before flag
 * and a list of UserPackageContent entries. One object can therefore carry its own package data as
 * well as that list.
 */
package com.sky.qcloud.sdk.model.user;

import java.util.ArrayList;

/**用户套餐列表信息*/
public class UserPackageInfo extends UserPackageContent {
    /**
     * 用户id
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 是否购买过套餐
     * 1：购买，0：没有购买
     */
    private int hasDiscount;

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    /**
     * 套餐列别数组
     */
    private ArrayList<UserPackageContent> currentPackageList;

    public ArrayList<UserPackageContent> getCurrentPackageList() {
        return currentPackageList;
    }

    /**
     * The list reference is stored as given, without copying, and null is accepted.
     */
    public void setCurrentPackageList(ArrayList<UserPackageContent> currentPackageList) {
        this.currentPackageList = currentPackageList;
    }
}
