/*
 * Carries a single int door-bell volume on top of ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelDoorBellVolumeModel extends ResultModel {
    private int doorBellVolume;
    /**
     * The volume starts at -1, so an unset volume is not mistaken for a volume of 0.
     */
    public OpenModelDoorBellVolumeModel(){
        super();
        doorBellVolume = -1;
    }

    public int getDoorBellVolume() {
        return doorBellVolume;
    }

    public void setDoorBellVolume(int doorBellVolume) {
        this.doorBellVolume = doorBellVolume;
    }
}
