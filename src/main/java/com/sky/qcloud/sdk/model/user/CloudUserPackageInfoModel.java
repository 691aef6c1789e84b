/*
 * Bundles a user's cloud subscription data: a list of package items and two matching groups of
 * fields for an elite package and a regular package. Each group has an id, name, type, level and
 * remaining time in milliseconds. It adds user id, receipt data, password, email and two token
 * strings, and stores a ResponseCallback passed to setSettingInfnBlock. Every field is plain
 * storage. The getters return the stored references, so getPackageList hands back the same list
 * object the caller set, and changes made through either side show up in both.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

public class CloudUserPackageInfoModel extends ResultModel {

    private ResponseCallback responseCallback;
    //套餐列表
    private ArrayList<CloudUserPackageItemModel> packageList;

    public void setSettingInfnBlock(ResponseCallback callback){
        responseCallback = callback;
    }

    /**
     * The elite-prefixed fields and the unprefixed package fields mirror each other one for one,
     * and UserQCardEliteContent holds the same five elite values. A change to one group has to be
     * matched in the others to keep them aligned.
     */
    private String elitePackageId;
    private String elitePackageName;
    private int elitePackageType;
    private int elitePackageLevel;
    /**
     * Remaining time is a long in milliseconds; an int would overflow after about 24.8 days, since
     * its maximum of 2,147,483,647 ms is only that long.
     */
    private long eliteRemainTimeMillis;
    private String packageId;
    private String packageName;
    private int packageType;
    private int packageLevel;
    private long remainTimeMillis;

    public String getElitePackageId() {
        return elitePackageId;
    }

    public void setElitePackageId(String elitePackageId) {
        this.elitePackageId = elitePackageId;
    }

    public String getElitePackageName() {
        return elitePackageName;
    }

    public void setElitePackageName(String elitePackageName) {
        this.elitePackageName = elitePackageName;
    }

    public int getElitePackageType() {
        return elitePackageType;
    }

    public void setElitePackageType(int elitePackageType) {
        this.elitePackageType = elitePackageType;
    }

    public int getElitePackageLevel() {
        return elitePackageLevel;
    }

    public void setElitePackageLevel(int elitePackageLevel) {
        this.elitePackageLevel = elitePackageLevel;
    }

    public long getEliteRemainTimeMillis() {
        return eliteRemainTimeMillis;
    }

    public void setEliteRemainTimeMillis(long eliteRemainTimeMillis) {
        this.eliteRemainTimeMillis = eliteRemainTimeMillis;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public int getPackageLevel() {
        return packageLevel;
    }

    public void setPackageLevel(int packageLevel) {
        this.packageLevel = packageLevel;
    }

    public long getRemainTimeMillis() {
        return remainTimeMillis;
    }

    public void setRemainTimeMillis(long remainTimeMillis) {
        this.remainTimeMillis = remainTimeMillis;
    }

    public ArrayList<CloudUserPackageItemModel> getPackageList() {
        return packageList;
    }

    /**
     * The reference is stored as given, without copying; null is accepted, and getPackageList then
     * returns null.
     */
    public void setPackageList(ArrayList<CloudUserPackageItemModel> packageList) {
        this.packageList = packageList;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String receiptData;

    public String getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 上层不用赋值
     */
    private String mQCardToken;

    public String getmQCardToken() {
        return mQCardToken;
    }

    public void setmQCardToken(String mQCardToken) {
        this.mQCardToken = mQCardToken;
    }

    /**
     * 上层不用赋值
     */
    private String orderToken;

    public String getOrderToken() {
        return orderToken;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    /**
     * Like the other String fields, userEmail stays null until its setter is called.
     */
    private String userEmail;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
