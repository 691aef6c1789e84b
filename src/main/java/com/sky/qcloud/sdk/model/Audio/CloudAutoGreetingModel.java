/*
 * Plain holder of a device's auto-greeting state with getters and setters only. The request target
 * and timeout come from ResultModel.
 */
package com.sky.qcloud.sdk.model.Audio;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Auto-greeting switch of one device: on or off, and the audio played when on.
 */
public class CloudAutoGreetingModel extends ResultModel {
    private String qid;
    /**
     * The setter accepts any int; nothing here checks the value.
     */
    private int autoGreetingSwitch;
    /**
     * Only the audio's name is held, not the audio.
     */
    private String audioName;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getAutoGreetingSwitch() {
        return autoGreetingSwitch;
    }

    public void setAutoGreetingSwitch(int autoGreetingSwitch) {
        this.autoGreetingSwitch = autoGreetingSwitch;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }
}
