/*
 * Builds 300 ms slide animations that move a view by its parent's full height: one from below up
 * into place, one from place down out of view.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide-in and slide-out of a panel at the bottom of the screen.
 */
public class AnimationUtils {
    private static final long DURATION = 300;

    public static Animation inFromBottomAnimation(Context context) {
        // Y runs from 1.0 (one parent height below) to 0.0; X stays at 0, so the move is straight
        // up.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        in.setDuration(DURATION);
        return in;
    }

    public static Animation outToBottomAnimation(Context context) {
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        out.setDuration(DURATION);
        return out;
    }
}
