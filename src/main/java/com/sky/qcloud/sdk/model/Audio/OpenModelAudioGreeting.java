package com.sky.qcloud.sdk.model.Audio;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Request for the audio greeting of one device.
 */
public class OpenModelAudioGreeting extends ResultModel {
    private String qid;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
