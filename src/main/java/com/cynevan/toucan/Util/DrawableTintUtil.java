/*
 * Tints drawables through DrawableCompat, either with one color or with a state-dependent color
 * list. Both helpers wrap the drawable first and set the tint on the wrapper. Callers should use
 * the returned drawable instead of the one they passed in.
 */
package com.cynevan.toucan.Util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/*
***Drawable统一着色工具***
 */

public class DrawableTintUtil {

    /**
     * 对Drawable设置统一的着色，返回一个着色后的Drawable，不用重新设置颜色
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * 对Drawable设置统一的着色，返回一个着色后的Drawable，不用重新设置颜色
     */
    public static Drawable tintListDrawable(Drawable drawable, ColorStateList color) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, color);
        return drawable;
    }
}
