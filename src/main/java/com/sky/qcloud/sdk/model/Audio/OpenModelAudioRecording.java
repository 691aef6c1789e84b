package com.sky.qcloud.sdk.model.Audio;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Asks one device to play a recorded audio message; name is the path of the audio.
 */
public class OpenModelAudioRecording extends ResultModel {
    private String qid;
    private String name;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
