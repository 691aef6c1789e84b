package com.cynevan.toucan.videoplayer.stream;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion by the screen's density and the user's font scale.
 */
public class DisplayUtils {

    /**
     * Text size in sp to pixels.
     */
    public static float sp2px(float spValue, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }
}
