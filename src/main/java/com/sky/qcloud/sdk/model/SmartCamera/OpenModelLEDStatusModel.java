/*
 * Carries a single int LED status on top of ResultModel; the status reads 0 until it is set.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelLEDStatusModel extends ResultModel {

    private int LEDStatus;

    public int getLEDStatus() {
        return LEDStatus;
    }

    public void setLEDStatus(int LEDStatus) {
        this.LEDStatus = LEDStatus;
    }
}
