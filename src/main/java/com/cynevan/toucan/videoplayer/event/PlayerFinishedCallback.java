/*
 * One-method callback interface; finished() takes no arguments and returns nothing.
 */
package com.cynevan.toucan.videoplayer.event;

public interface PlayerFinishedCallback {
    void finished();
}
