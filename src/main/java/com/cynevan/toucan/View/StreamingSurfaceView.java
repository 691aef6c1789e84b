package com.cynevan.toucan.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Surface of the pan-tilt camera screens and the album player. These place it through layout
 * params (centred in a LinearLayout) instead of an explicit layout, so where the picture starts
 * is often only known once it is laid out: setStartTop(-1) says so.
 */
public class StreamingSurfaceView extends CustomSurfaceView {

    public StreamingSurfaceView(Context context) {
        super(context);
    }

    public StreamingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamingSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Top edge of the unzoomed picture in its frame. A negative value forgets the unzoomed
     * placement, which is then read from the layout when the next gesture starts.
     */
    public void setStartTop(int top) {
        if (top < 0) {
            initWidth = 0;
            initHeight = 0;
        } else {
            initTop = top;
        }
    }
}
