package com.raltania.utils;

import android.util.Log;

/**
 * Log output of the raltania helpers, under one tag.
 */
public class Logger {
    private static final String TAG = "raltania";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
