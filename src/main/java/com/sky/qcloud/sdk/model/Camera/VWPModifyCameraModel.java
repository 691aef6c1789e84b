/*
 * Carries one camera change to a device. Every field travels together, but only the one named by
 * cameraModifyOfType is meant. Ints left unset keep their default, 0.
 */
package com.sky.qcloud.sdk.model.Camera;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Camera settings changed one at a time; cameraModifyOfType names the one sent (1 is rotation).
 */
public class VWPModifyCameraModel extends ResultModel {
    private String qid;
    /**
     * Selects which of the value fields below is meaningful; the others are sent too.
     */
    private int cameraModifyOfType;
    /**
     * Meaningful when cameraModifyOfType is 1.
     */
    private int cameraRotation;
    /**
     * A plain int; nothing here limits its range.
     */
    private int chimeVolume;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getCameraModifyOfType() {
        return cameraModifyOfType;
    }

    public void setCameraModifyOfType(int cameraModifyOfType) {
        this.cameraModifyOfType = cameraModifyOfType;
    }

    public int getCameraRotation() {
        return cameraRotation;
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }

    public int getChimeVolume() {
        return chimeVolume;
    }

    public void setChimeVolume(int chimeVolume) {
        this.chimeVolume = chimeVolume;
    }
}
