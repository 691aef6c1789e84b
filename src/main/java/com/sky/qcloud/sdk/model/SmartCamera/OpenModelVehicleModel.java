/*
 * Holds two int vehicle flags, one for detection and one for detection alarm, on top of
 * ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelVehicleModel extends ResultModel {
    private int vehicleDetection;
    private int vehicleDetectionAlarm;

    /**
     * Setting both fields to 0 gives the same result as the int default, so a new object starts
     * with both flags at 0.
     */
    public OpenModelVehicleModel(){
        super();
        vehicleDetection = 0;
        vehicleDetectionAlarm = 0;
    }

    public int getVehicleDetection() {
        return vehicleDetection;
    }

    public void setVehicleDetection(int vehicleDetection) {
        this.vehicleDetection = vehicleDetection;
    }

    public int getVehicleDetectionAlarm() {
        return vehicleDetectionAlarm;
    }

    public void setVehicleDetectionAlarm(int vehicleDetectionAlarm) {
        this.vehicleDetectionAlarm = vehicleDetectionAlarm;
    }
}
