/*
 * A small replacement of the library ScreenAdaptation (com.yatoooon.screenadaptation), written
 * from its callers (ToucanApplication, Device/add/Device_update, Device/add/DeviceScanActivity):
 * scales a laid-out view tree from the design width to the width of this screen. As in the
 * library, the design comes from the application's manifest meta-data "designwidth" (pixels at
 * "designdpi", default 160 dpi); with no design width given the views keep their sizes.
 * loadView multiplies the sizes, margins, paddings and text sizes of each view in the tree by
 * (screen width in dp) / (design width in dp).
 */
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenAdapterTools {

    private static ScreenAdapterTools sInstance;

    private float mDesignWidthDp;
    private float mScale = 1f;

    private ScreenAdapterTools(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getInt("designwidth") > 0) {
                int designDpi = metaData.getInt("designdpi", DisplayMetrics.DENSITY_DEFAULT);
                mDesignWidthDp = metaData.getInt("designwidth") * (float) DisplayMetrics.DENSITY_DEFAULT / designDpi;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        reset(context);
    }

    public static void init(Context context) {
        sInstance = new ScreenAdapterTools(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static ScreenAdapterTools getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("ScreenAdapterTools.init(Context) has not been called");
        }
        return sInstance;
    }

    /** Takes the screen width of the context (e.g. after a configuration change). */
    public void reset(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScale = mDesignWidthDp > 0 ? (metrics.widthPixels / metrics.density) / mDesignWidthDp : 1f;
    }

    public void loadView(View view) {
        if (mScale == 1f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scale(params.width);
            }
            if (params.height > 0) {
                params.height = scale(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scale(margins.leftMargin), scale(margins.topMargin),
                        scale(margins.rightMargin), scale(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * mScale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    private int scale(int size) {
        return Math.round(size * mScale);
    }
}
