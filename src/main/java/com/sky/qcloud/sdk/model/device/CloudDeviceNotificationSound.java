/*
 * Holds a device's notification sound choices: sounds for doorbell, general, motion and person
 * events, alongside user, qid, ring name and system type strings and an int notification type. It
 * is a plain bean over ResultModel whose String fields stay null until set.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

public class CloudDeviceNotificationSound extends ResultModel {
    private String userId;
    private String qid;
    private String ringName;
    private String systemType;
    private String doorbellRing;
    private String generalRing;
    /**
     * motionDetected and personDetected are Strings, not flags, like the other sound fields; they
     * store whatever text is set without checking it against any list of sounds.
     */
    private String motionDetected;
    private String personDetected;
    /**
     * Unlike the other fields this is an int, so it reads 0, not null, before any setter runs.
     */
    private int notificationType;

    public String getPersonDetected() {
        return personDetected;
    }

    public void setPersonDetected(String personDetected) {
        this.personDetected = personDetected;
    }

    public String getMotionDetected() {
        return motionDetected;
    }

    public void setMotionDetected(String motionDetected) {
        this.motionDetected = motionDetected;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getDoorbellRing() {
        return doorbellRing;
    }

    public void setDoorbellRing(String doorbellRing) {
        this.doorbellRing = doorbellRing;
    }

    public String getGeneralRing() {
        return generalRing;
    }

    public void setGeneralRing(String generalRing) {
        this.generalRing = generalRing;
    }
}
