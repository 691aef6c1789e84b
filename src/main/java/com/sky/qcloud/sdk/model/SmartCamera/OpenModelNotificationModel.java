/*
 * Holds six int notification switches on top of ResultModel: motion, person, vehicle, doorbell
 * ring, camera status and rich notifications.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelNotificationModel extends ResultModel {
    private int motionDetection;
    private int personDetection;
    private int vehicleDetection;
    private int doorbellRing;
    private int caremaStatus;
    /**
     * This field's name is spelled richNotiofications, and its getter and setter use the same
     * spelling, so code that refers to it by name must match it exactly.
     */
    private int richNotiofications;

    /**
     * Five of the switches start at 0, which matches the int default. richNotiofications is the
     * only switch that starts at 1, so a new object differs from a zeroed one only in that field.
     */
    public OpenModelNotificationModel(){
        super();
        motionDetection = 0;
        personDetection = 0;
        vehicleDetection = 0;
        doorbellRing = 0;
        caremaStatus = 0;
        richNotiofications = 1;
    }

    public int getMotionDetection() {
        return motionDetection;
    }

    public void setMotionDetection(int motionDetection) {
        this.motionDetection = motionDetection;
    }

    public int getPersonDetection() {
        return personDetection;
    }

    public void setPersonDetection(int personDetection) {
        this.personDetection = personDetection;
    }

    public int getVehicleDetection() {
        return vehicleDetection;
    }

    public void setVehicleDetection(int vehicleDetection) {
        this.vehicleDetection = vehicleDetection;
    }

    public int getDoorbellRing() {
        return doorbellRing;
    }

    public void setDoorbellRing(int doorbellRing) {
        this.doorbellRing = doorbellRing;
    }

    public int getCaremaStatus() {
        return caremaStatus;
    }

    public void setCaremaStatus(int caremaStatus) {
        this.caremaStatus = caremaStatus;
    }

    public int getRichNotiofications() {
        return richNotiofications;
    }

    public void setRichNotiofications(int richNotiofications) {
        this.richNotiofications = richNotiofications;
    }
}
