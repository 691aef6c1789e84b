/*
 * Carries a single int motion-detect enable value on top of ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class MotionDetectEnableModel extends ResultModel {
    private int motionDetectEnable;
    public MotionDetectEnableModel(){
        super();
        // The value starts at -1 instead of the int default of 0, so an object whose setter was
        // never called reports -1.
        motionDetectEnable = -1;
    }
    public int getMotionDetectEnable() {
        return motionDetectEnable;
    }

    public void setMotionDetectEnable(int motionDetectEnable) {
        this.motionDetectEnable = motionDetectEnable;
    }
}
