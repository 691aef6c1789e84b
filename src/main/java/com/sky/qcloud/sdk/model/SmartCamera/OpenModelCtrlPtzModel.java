package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Turns a pan-tilt camera one step in the given direction.
 */
public class OpenModelCtrlPtzModel extends ResultModel {
    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
