/*
 * Mutable holder extending ResultModel for one package entry: a string id, integer type and level,
 * and an expiry time, all set and read through plain accessors.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One cloud package of the user; expiryTimeMillis is when it ends.
 */
public class CloudUserPackageItemModel extends ResultModel {
    private String packageId;
    private int packageType;
    private int packageLevel;
    /**
     * Stored as a long, which is wide enough for millisecond timestamps. This class never compares
     * the value with the clock, so the caller must decide whether a package has lapsed.
     */
    private long expiryTimeMillis;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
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

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public void setExpiryTimeMillis(long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }
}
