/*
 * Carries one signaling session control event as a mutable bean. The four-argument constructor
 * fills only streamSsid, streamName, streamData and streamSize, leaving session, streamType and
 * streamFlag at 0 and the other strings null. The ten-argument constructor sets every field, and
 * getters and setters pass values through without checks.
 */
package com.raltania.discoverylib.model;

/**
 * @Desc: Discover module broadcast event model
 */
public class SLSignalingSessionCtrlEvent {

    /**
     * 用户唯一标识
     */
    private long session;
    /**
     * Set only by the full constructor or its setter, so it is null after the short constructor.
     */
    private String sessionUuid;
    /**
     * 流唯一标识
     */
    private int streamSsid;

    /**
     * streamSUID and streamDUID are likewise left null by the short constructor.
     */
    private String streamSUID;

    private String streamDUID;
    /**
     * 流名称
     */
    private String streamName;
    /**
     * 流类型
     */
    private int streamType;
    /**
     * Like streamType, this is an int stored as is, and no values are defined or checked here.
     */
    private int streamFlag;
    /**
     * 回调的Json字符串
     */
    private String streamData;
    /**
     * Json字符串长度
     */
    private int streamSize;

    /**
     * Takes streamSize as given; it is not derived from streamData, so the two can disagree.
     */
    public SLSignalingSessionCtrlEvent(int streamSsid, String streamName, String streamData, int streamSize) {
        this.streamSsid = streamSsid;
        this.streamName = streamName;
        this.streamData = streamData;
        this.streamSize = streamSize;
    }

    /**
     * Arguments are assigned in declaration order, and the four int parameters can be swapped
     * without a compile error, so callers must match positions exactly.
     */
    public SLSignalingSessionCtrlEvent(long session, String sessionUuid, int streamSsid, String streamSUID, String streamDUID, String streamName, int streamType, int streamFlag, String streamData, int streamSize) {
        this.session = session;
        this.sessionUuid = sessionUuid;
        this.streamSsid = streamSsid;
        this.streamSUID = streamSUID;
        this.streamDUID = streamDUID;
        this.streamName = streamName;
        this.streamType = streamType;
        this.streamFlag = streamFlag;
        this.streamData = streamData;
        this.streamSize = streamSize;
    }

    public long getSession() {
        return session;
    }

    public void setSession(long session) {
        this.session = session;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public int getStreamSsid() {
        return streamSsid;
    }

    public void setStreamSsid(int streamSsid) {
        this.streamSsid = streamSsid;
    }

    public String getStreamSUID() {
        return streamSUID;
    }

    public void setStreamSUID(String streamSUID) {
        this.streamSUID = streamSUID;
    }

    public String getStreamDUID() {
        return streamDUID;
    }

    public void setStreamDUID(String streamDUID) {
        this.streamDUID = streamDUID;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamFlag() {
        return streamFlag;
    }

    public void setStreamFlag(int streamFlag) {
        this.streamFlag = streamFlag;
    }

    public String getStreamData() {
        return streamData;
    }

    public void setStreamData(String streamData) {
        this.streamData = streamData;
    }

    public int getStreamSize() {
        return streamSize;
    }

    /**
     * Nothing ties this value to the length of streamData.
     */
    public void setStreamSize(int streamSize) {
        this.streamSize = streamSize;
    }
}
