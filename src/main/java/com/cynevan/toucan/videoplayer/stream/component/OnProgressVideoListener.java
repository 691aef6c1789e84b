/*
 * Callback that receives playback progress as a time, a maximum and a scale.
 */
package com.cynevan.toucan.videoplayer.stream.component;

public interface OnProgressVideoListener {
    void updateProgress(int time, int max, float scale);
}
