/*
 * Holds one elite package's id, name, type, level and remaining time in milliseconds. These are
 * the same five values CloudUserPackageInfoModel keeps in its elite-prefixed fields, with plain
 * accessors and no validation.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

public class UserQCardEliteContent extends ResultModel {

    private String elitePackageId;

    public String getElitePackageId() {
        return elitePackageId;
    }

    public void setElitePackageId(String elitePackageId) {
        this.elitePackageId = elitePackageId;
    }

    private String elitePackageName;

    public String getElitePackageName() {
        return elitePackageName;
    }

    public void setElitePackageName(String elitePackageName) {
        this.elitePackageName = elitePackageName;
    }

    private int elitePackageType;

    public int getElitePackageType() {
        return elitePackageType;
    }

    public void setElitePackageType(int elitePackageType) {
        this.elitePackageType = elitePackageType;
    }

    private int elitePackageLevel;

    public int getElitePackageLevel() {
        return elitePackageLevel;
    }

    public void setElitePackageLevel(int elitePackageLevel) {
        this.elitePackageLevel = elitePackageLevel;
    }

    /**
     * A long is needed here: one year is 31,536,000,000 ms, far above the int limit of about 2.1
     * billion.
     */
    private long eliteRemainTimeMillis;

    public long getEliteRemainTimeMillis() {
        return eliteRemainTimeMillis;
    }

    public void setEliteRemainTimeMillis(long eliteRemainTimeMillis) {
        this.eliteRemainTimeMillis = eliteRemainTimeMillis;
    }
}
