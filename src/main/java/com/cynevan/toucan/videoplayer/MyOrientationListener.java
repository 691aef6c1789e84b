package com.cynevan.toucan.videoplayer;

import android.content.Context;

/**
 * The sensor-driven rotation of the player and live-view screens, under the name they use; the
 * behaviour is LiveStreamOrientationListener's. The context must be an Activity.
 */
public class MyOrientationListener extends LiveStreamOrientationListener {

    public MyOrientationListener(Context context) {
        super(context);
    }
}
