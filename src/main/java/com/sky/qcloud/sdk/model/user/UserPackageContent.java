/*
 * Describes one subscription package: id, name, type, level, and start, expiry and remaining times
 * as long millisecond values. It also keeps a ResponseCallback passed to setSettingInfnBlock.
 * UserPackageInfo extends this class and holds a list of further instances of it, so this type
 * serves both as a single package and as the base of that list wrapper.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.ResultModel;

public class UserPackageContent extends ResultModel {
    private ResponseCallback responseCallback;

    public void setSettingInfnBlock(ResponseCallback callback){
        responseCallback = callback;
    }

    private String kPackageId;

    /**
     * The accessors keep the field's lowercase k prefix, giving getkPackageId rather than
     * getKPackageId, and the other fields follow the same pattern.
     */
    public String getkPackageId() {
        return kPackageId;
    }

    public void setkPackageId(String kPackageId) {
        this.kPackageId = kPackageId;
    }

    private String kPackageName;

    public String getkPackageName() {
        return kPackageName;
    }

    public void setkPackageName(String kPackageName) {
        this.kPackageName = kPackageName;
    }

    private int kPackageType;

    public int getkPackageType() {
        return kPackageType;
    }

    public void setkPackageType(int kPackageType) {
        this.kPackageType = kPackageType;
    }

    private int kPackageLevel;

    public int getkPackageLevel() {
        return kPackageLevel;
    }

    public void setkPackageLevel(int kPackageLevel) {
        this.kPackageLevel = kPackageLevel;
    }

    private long kStartTimeMillis;

    public long getkStartTimeMillis() {
        return kStartTimeMillis;
    }

    /**
     * The three time values are stored independently. Remaining time is not computed from expiry
     * and start or from the current clock here, so callers must keep them consistent.
     */
    public void setkStartTimeMillis(long kStartTimeMillis) {
        this.kStartTimeMillis = kStartTimeMillis;
    }

    private long kExpiryTimeMillis;

    public long getkExpiryTimeMillis() {
        return kExpiryTimeMillis;
    }

    public void setkExpiryTimeMillis(long kExpiryTimeMillis) {
        this.kExpiryTimeMillis = kExpiryTimeMillis;
    }

    private long kRemainTimeMillis;

    public long getkRemainTimeMillis() {
        return kRemainTimeMillis;
    }

    public void setkRemainTimeMillis(long kRemainTimeMillis) {
        this.kRemainTimeMillis = kRemainTimeMillis;
    }
}
