/*
 * Reads the screen width and height from the resources' display metrics, and the status bar height
 * from the platform's status_bar_height dimension.
 */
package com.cynevan.toucan.Util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Height of the status bar, 0 when the system does not tell it.
     */
    public static int getStatusHeight(Activity activity) {
        // getIdentifier returns 0 when the name is not found, which is why only a positive id is
        // read.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
