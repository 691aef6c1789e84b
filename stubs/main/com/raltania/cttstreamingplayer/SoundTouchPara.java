/*
 * Stand-in for the vendor's video stream player library (com.raltania.cttstreamingplayer), written
 * from its callers in the app: the voice changer settings given to
 * SKYStreamPlayerUtil.SKYLiveStreamingPlayer_SetAudioRecordSoundTouch.
 */
package com.raltania.cttstreamingplayer;

public class SoundTouchPara {
    private int channels;
    private int sampleRate;
    private double tempoChange;
    private int pitchSemiTonesInt;
    private double rateChange;

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setTempoChange(double tempoChange) {
        this.tempoChange = tempoChange;
    }

    public void setPitchSemiTonesInt(int pitchSemiTonesInt) {
        this.pitchSemiTonesInt = pitchSemiTonesInt;
    }

    public void setRateChange(double rateChange) {
        this.rateChange = rateChange;
    }
}
