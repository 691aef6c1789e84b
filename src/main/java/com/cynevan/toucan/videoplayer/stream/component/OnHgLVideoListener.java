/*
 * Callback signalling that a video is ready to play.
 */
package com.cynevan.toucan.videoplayer.stream.component;

public interface OnHgLVideoListener {

    void onVideoPrepared();
}
