/*
 * Reports trim results as start and last, and signals trim start, cancellation and errors.
 */
package com.cynevan.toucan.videoplayer.stream.component;

public interface OnTrimVideoListener {

    void getResult(final int start, final int last);

    void cancelAction();

    void onTrimStarted();

    void onError(final String message);
}
