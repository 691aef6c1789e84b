/*
 * Carries a single int door-bell enable value on top of ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelDoorBellModel extends ResultModel {
    private int doorBellEnable;

    /**
     * The value starts at -1 instead of 0, so a field that was never set can be told apart from
     * one set to 0.
     */
    public OpenModelDoorBellModel(){
        super();
        doorBellEnable = -1;
    }

    public int getDoorBellEnable() {
        return doorBellEnable;
    }

    public void setDoorBellEnable(int doorBellEnable) {
        this.doorBellEnable = doorBellEnable;
    }
}
