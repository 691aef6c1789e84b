/*
 * Plain data holder for a cloud subscription's limits: sharing, how long and how many recordings
 * are kept, bookmarks per clip and downloads. Each limit has a getter and setter that perform no
 * checks.
 */
package com.cynevan.toucan.subscription;

/**
 * 此类 是用作云暂时的订阅功能
 */

public class CloudSubscriptionAbility {
    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * setters. Unset numbers stay 0, the boolean false, and strings and the array null.
     */
    String subscriptionId ;
    int shareUserCount; // 共享人数
    int recordKeepTime; // 云端保存的最长音频时间,结合 recordKeepUnit 一起使用
    String recordKeepUnit; //h 表示小时, d 表示天, m 表示月, y 表示年
    int recordBookMarkCount; // 每条音频片段下最多的标记个数
    /**
     * The array is stored and returned by reference, so a caller changing it through
     * getRecordLimitList alters this object. Nothing enforces the length of six.
     */
    int recordLimitList[]; // 长度为6，每条数字标识每种场景片段的最大存储数目,[0,0,0,0,0,0]表示不需要限制
    int downloadCount;	// 下载云用户数目最多设备数目
    String downloadPeriod; //时间周期, h 表示小时, d 表示天, m 表示月, y 表示年
	boolean vivAble;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public int getShareUserCount() {
        return shareUserCount;
    }

    public void setShareUserCount(int shareUserCount) {
        this.shareUserCount = shareUserCount;
    }

    public int getRecordKeepTime() {
        return recordKeepTime;
    }

    public void setRecordKeepTime(int recordKeepTime) {
        this.recordKeepTime = recordKeepTime;
    }

    public String getRecordKeepUnit() {
        return recordKeepUnit;
    }

    public void setRecordKeepUnit(String recordKeepUnit) {
        this.recordKeepUnit = recordKeepUnit;
    }

    public int getRecordBookMarkCount() {
        return recordBookMarkCount;
    }

    public void setRecordBookMarkCount(int recordBookMarkCount) {
        this.recordBookMarkCount = recordBookMarkCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getDownloadPeriod() {
        return downloadPeriod;
    }

    public void setDownloadPeriod(String downloadPeriod) {
        this.downloadPeriod = downloadPeriod;
    }

    public int[] getRecordLimitList() {
        return recordLimitList;
    }

    public void setRecordLimitList(int[] recordLimitList) {
        this.recordLimitList = recordLimitList;
    }

	public boolean isVivAble() {
		return vivAble;
	}

	public void setVivAble(boolean vivAble) {
		this.vivAble = vivAble;
	}
}
