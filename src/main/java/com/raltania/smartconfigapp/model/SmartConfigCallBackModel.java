package com.raltania.smartconfigapp.model;

/**
 * What the SmartConfig library reports through SmartConfigCallback.onStatus. The meta type says
 * which fields hold news: 1 the channel to the device changed (channelState), 2 a call-up got its
 * answer (sessionId, statusCode 200 when the device took the Wi-Fi settings, statusString,
 * configName).
 */
public class SmartConfigCallBackModel {

    private int skySmartConfigMetaType;
    private int channelState;
    private long sessionId;
    private int statusCode;
    private String statusString;
    private String configName;

    public int getSkySmartConfigMetaType() {
        return skySmartConfigMetaType;
    }

    public void setSkySmartConfigMetaType(int skySmartConfigMetaType) {
        this.skySmartConfigMetaType = skySmartConfigMetaType;
    }

    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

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

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }
}
