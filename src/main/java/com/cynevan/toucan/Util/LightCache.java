/*
 * Keeps small string values in one app-private SharedPreferences file named by LIGHT_CACHE, with
 * the other constants serving as keys in it.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class LightCache {
    public static final String LIGHT_CACHE = "light_cache"; //普通缓存常量

    public static final String SERVERWAKEUP = "server_wakeup"; //普通缓存常量

    public static final String PLAYERLAYERSWITCH = "playerlayer_switch"; //普通缓存常量

    public static final String USER_NAME = "user_name"; //用户名
    public static final String PIP_FLAG = "pip_flag";
    public static final String PIP_POS = "pip_pos";

    //保存特定数据
    public static void saveCacheData(Context cext, String key, String data){
        SharedPreferences prefs = cext.getSharedPreferences(LIGHT_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, data);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getCacheData already sees the value.
        editor.apply();
    }

    //取出特定数据
    public static String getCacheData(Context cext, String key){
        SharedPreferences prefs = cext.getSharedPreferences(LIGHT_CACHE, Context.MODE_PRIVATE);
        // Returns null when the key was never saved or the cache has been cleared.
        return prefs.getString(key, null);
    }

    //清除缓存
    public static void clearCache(Context cext){
        SharedPreferences prefs = cext.getSharedPreferences(LIGHT_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in this one file, including those named by the constants; other
        // preference files are untouched.
        editor.clear();
        editor.apply();
    }
}
