/*
 * Holds four int audio settings, mic volume and gain and speaker volume and gain, as a plain bean
 * on top of ResultModel; each getter returns what its setter last stored, or 0 if nothing was
 * stored.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelVolumeModel extends ResultModel {
    /**
     * None of the setters check a range, so any int, negative ones included, is stored exactly as
     * given.
     */
    private int micVolumeValue;
    private int micGain;
    private int speakerVolumeValue;
    private int speakerGain;

    public int getMicVolumeValue() {
        return micVolumeValue;
    }

    public void setMicVolumeValue(int micVolumeValue) {
        this.micVolumeValue = micVolumeValue;
    }

    public int getMicGain() {
        return micGain;
    }

    public void setMicGain(int micGain) {
        this.micGain = micGain;
    }

    public int getSpeakerVolumeValue() {
        return speakerVolumeValue;
    }

    public void setSpeakerVolumeValue(int speakerVolumeValue) {
        this.speakerVolumeValue = speakerVolumeValue;
    }

    public int getSpeakerGain() {
        return speakerGain;
    }

    public void setSpeakerGain(int speakerGain) {
        this.speakerGain = speakerGain;
    }
}
