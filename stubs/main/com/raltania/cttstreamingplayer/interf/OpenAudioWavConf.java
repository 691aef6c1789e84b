/*
 * Stand-in for the vendor's video stream player library (com.raltania.cttstreamingplayer), written
 * from its callers in the app: the settings of a PCM to WAV conversion
 * (SKYStreamPlayerUtil.SKYLiveStreamingPlayer_OpenAudioFile_WavCreate). The sample format takes the
 * values of android.media.AudioFormat (2 = 16-bit PCM, 3 = 8-bit PCM).
 */
package com.raltania.cttstreamingplayer.interf;

public class OpenAudioWavConf {
    private int audioSampleChannel;
    private int audioSampleRate;
    private int audioSampleFrameSize;
    private int audioSampleFormat;
    private int audioSinkerFormat;
    private String audioSinkerPath;
    private String audioPCMFilePath;

    public int getAudioSampleChannel() {
        return audioSampleChannel;
    }

    public void setAudioSampleChannel(int audioSampleChannel) {
        this.audioSampleChannel = audioSampleChannel;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioSampleFrameSize(int audioSampleFrameSize) {
        this.audioSampleFrameSize = audioSampleFrameSize;
    }

    public int getAudioSampleFormat() {
        return audioSampleFormat;
    }

    public void setAudioSampleFormat(int audioSampleFormat) {
        this.audioSampleFormat = audioSampleFormat;
    }

    public void setAudioSinkerFormat(int audioSinkerFormat) {
        this.audioSinkerFormat = audioSinkerFormat;
    }

    public String getAudioSinkerPath() {
        return audioSinkerPath;
    }

    public void setAudioSinkerPath(String audioSinkerPath) {
        this.audioSinkerPath = audioSinkerPath;
    }

    public void setAudioPCMFilePath(String audioPCMFilePath) {
        this.audioPCMFilePath = audioPCMFilePath;
    }
}
