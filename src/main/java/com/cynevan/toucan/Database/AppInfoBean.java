/*
 * Holds the app's login session and user preferences as one LitePal record: credentials, tokens,
 * the logged-in user id, service strings, and filter settings for the event list. Every setter
 * except setLoginUserId only changes the in-memory field, so the caller must call the inherited
 * save() to persist those changes. setLoginUserId saves the whole record at once, which also
 * writes any fields changed before it. The event time window starts as a full day and set24Time
 * restores that default.
 */
package com.cynevan.toucan.Database;

import org.litepal.crud.LitePalSupport;

public class AppInfoBean extends LitePalSupport{

    /**
     * Column-name strings for building LitePal queries against this table; KEY_LOGIN_COUNT holds
     * the loginUserId column name.
     */
    public static String KEY_ID = "id";
    public static String TABLE_NAME = "AppInfoBean";
    public static String KEY_LOGIN_COUNT = "loginUserId";

    private int id; //主键

    private String fcmPushToken;
    private String loginName;
    private String loginPwd;
    private String loginUserId; //每次登录用户ID
    private String loginTime;
    private String loginRefreshToken;
    private String random;
    private String userToken;
    private String cloudService;
    private String purchaseToken;
    private String userType;
    /**
     * A fresh bean starts with the window covering the whole day, from midnight to the last second
     * before the next midnight, until a caller narrows it.
     */
    private String eventStartTime ="00:00:00";
    private String eventStopTime ="23:59:59";
    private String ipcService;
    private String eventTypeFilter;//事件过滤器
    private String eventQIdFilter;//事件设备qid过滤器

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFcmPushToken() {
        return fcmPushToken;
    }

    public void setFcmPushToken(String fcmPushToken) {
        this.fcmPushToken = fcmPushToken;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
        // save() writes every current field, not just this one. On a bean never stored it inserts
        // a new row. On a bean that is already persisted it updates that row.
        save();
    }

    public String getLoginRefreshToken() {
        return loginRefreshToken;
    }

    public void setLoginRefreshToken(String loginRefreshToken) {
        this.loginRefreshToken = loginRefreshToken;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCloudService() {
        return cloudService;
    }

    public void setCloudService(String cloudService) {
        this.cloudService = cloudService;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(String startTime) {
        this.eventStartTime = startTime;
    }

    /**
     * Resets both bounds together to the full-day default. Like the other setters here it does not
     * save, so the reset is lost unless save() follows.
     */
    public void set24Time() {
        this.eventStartTime = "00:00:00";
        this.eventStopTime = "23:59:59";
    }

    public String getEventStopTime() {
        return eventStopTime;
    }

    public void setEventStopTime(String stopTime) {
        this.eventStopTime = stopTime;
    }

    public String getIpcService() {
        return ipcService;
    }

    public void setIpcService(String ipcService) {
        this.ipcService = ipcService;
    }

    public String getEventTypeFilter() {
        return eventTypeFilter;
    }

    public void setEventTypeFilter(String eventTypeFilter) {
        this.eventTypeFilter = eventTypeFilter;
    }

    public String getEventQIdFilter() {
        return eventQIdFilter;
    }

    public void setEventQIdFilter(String eventQIdFilter) {
        this.eventQIdFilter = eventQIdFilter;
    }
}
