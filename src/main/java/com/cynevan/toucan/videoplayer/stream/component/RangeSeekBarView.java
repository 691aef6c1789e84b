package com.cynevan.toucan.videoplayer.stream.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The range bar of the video trimmer, named by OnRangeSeekBarListener, whose events pass the bar
 * they come from. Nothing in the app places one or listens to one, so it holds no more than a
 * view.
 */
public class RangeSeekBarView extends View {

    public RangeSeekBarView(Context context) {
        super(context);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
