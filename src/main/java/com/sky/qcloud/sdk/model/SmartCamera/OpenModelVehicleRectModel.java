/*
 * Holds vehicle-detection rectangle and info strings along with four int alert settings, on top of
 * ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelVehicleRectModel extends ResultModel {
    /**
     * Both strings are stored as given with no parsing, and they are null until they are set.
     */
    private String vehicleDetectRect;
    private String vehicleInfo;
    private int alertEnable;
    private int alertDetectDuration;
    private int alertSirenType;
    private int alertSirenDuration;

    /**
     * The constructor sets alertEnable to 0 and sets the detect duration, siren type and siren
     * duration to -1. A freshly built object therefore reports alerts off and marks the other
     * three alert settings as unset, which keeps them apart from a real value of 0.
     */
    public OpenModelVehicleRectModel(){
        super();
        alertEnable = 0;
        alertDetectDuration = -1;
        alertSirenType = -1;
        alertSirenDuration = -1;
    }

    public String getVehicleDetectRect() {
        return vehicleDetectRect;
    }

    public void setVehicleDetectRect(String vehicleDetectRect) {
        this.vehicleDetectRect = vehicleDetectRect;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public int getAlertEnable() {
        return alertEnable;
    }

    public void setAlertEnable(int alertEnable) {
        this.alertEnable = alertEnable;
    }

    public int getAlertDetectDuration() {
        return alertDetectDuration;
    }

    public void setAlertDetectDuration(int alertDetectDuration) {
        this.alertDetectDuration = alertDetectDuration;
    }

    public int getAlertSirenType() {
        return alertSirenType;
    }

    public void setAlertSirenType(int alertSirenType) {
        this.alertSirenType = alertSirenType;
    }

    public int getAlertSirenDuration() {
        return alertSirenDuration;
    }

    public void setAlertSirenDuration(int alertSirenDuration) {
        this.alertSirenDuration = alertSirenDuration;
    }

}
