package com.cynevan.toucan.Util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folder (temporary files), run once at start-up. The device snapshots
 * and the saved events live elsewhere and are kept.
 */
public class AppCacheUtils {
    private static final AppCacheUtils INSTANCE = new AppCacheUtils();
    private Context mContext;

    private AppCacheUtils() {
    }

    public static AppCacheUtils getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Deletes what is inside the cache folder; does nothing before setContext.
     */
    public void clear() {
        if (mContext == null) {
            return;
        }
        File[] files = mContext.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            delete(f);
        }
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        file.delete();
    }
}
