/*
 * Callbacks for a RangeSeekBarView thumb, given by index with its value, when it is created and at
 * each stage of a drag.
 */
package com.cynevan.toucan.videoplayer.stream.component;

public interface OnRangeSeekBarListener {

    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
