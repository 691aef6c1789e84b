/*
 * Holds the settings and status of one smart-config request as a mutable bean with no validation,
 * so unset ints and longs read 0 and strings read null. Its user host, port, SSID, auth, password,
 * request timeout, config host, config port and block mode mirror the parameters of
 * SmartConfigUtils.SKYSmartConfigSDK_Start. configName, configCaps, the status pair and the
 * timestamp have no matching argument there.
 */
package com.raltania.smartconfigapp.model;

public class SLSmartConfigCallupRequestModel {

    /**
     * statusCode and statusString are stored separately, and nothing here keeps them consistent
     * with each other.
     */
    private int statusCode;
    private String statusString;
    private int blockMode;                          //    阻塞模式
    private int requestTimeout;                     //    请求超时
    /**
     * Stored as given, with no unit or clock applied here.
     */
    private long requestTimeStamp;
    /**
     * A long, the same type that SKYSmartConfigSDK_Create and Start return and that the other
     * native calls take as lSession.
     */
    private long sessionId;

    private String userSsid;
    /**
     * Kept as plain text and returned unchanged by getUserPass.
     */
    private String userPass;
    /**
     * An int passed through as is, and no auth codes are defined here.
     */
    private int userAuth;

    private String userHost;
    private int userPort;

    private String configHost;
    /**
     * Ports are plain ints with no range check, so 0 or negative values are accepted.
     */
    private int configPort;
    private String configName;
    private String configCaps;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public int getBlockMode() {
        return blockMode;
    }

    public void setBlockMode(int blockMode) {
        this.blockMode = blockMode;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserSsid() {
        return userSsid;
    }

    public void setUserSsid(String userSsid) {
        this.userSsid = userSsid;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public int getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(int userAuth) {
        this.userAuth = userAuth;
    }

    public String getUserHost() {
        return userHost;
    }

    public void setUserHost(String userHost) {
        this.userHost = userHost;
    }

    public int getUserPort() {
        return userPort;
    }

    public void setUserPort(int userPort) {
        this.userPort = userPort;
    }

    public String getConfigHost() {
        return configHost;
    }

    public void setConfigHost(String configHost) {
        this.configHost = configHost;
    }

    public int getConfigPort() {
        return configPort;
    }

    public void setConfigPort(int configPort) {
        this.configPort = configPort;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigCaps() {
        return configCaps;
    }

    public void setConfigCaps(String configCaps) {
        this.configCaps = configCaps;
    }
}
