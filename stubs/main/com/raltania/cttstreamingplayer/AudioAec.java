/*
 * Stand-in for the vendor's video stream player library (com.raltania.cttstreamingplayer), written
 * from its callers in the app: the acoustic echo canceller that the live views load before
 * SKYStreamPlayerUtil.SKYLiveStreamingPlayer_SetAec. There is no audio here, so it holds nothing.
 */
package com.raltania.cttstreamingplayer;

public class AudioAec {
    private static AudioAec instance;

    private AudioAec() {
    }

    public static synchronized AudioAec getInstance() {
        if (instance == null) {
            instance = new AudioAec();
        }
        return instance;
    }
}
