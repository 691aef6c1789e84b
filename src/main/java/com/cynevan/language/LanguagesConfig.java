/*
 * Stores the in-app language choice as language and country strings in a private SharedPreferences
 * file, and caches the parsed Locale in a static field. getAppLanguage fills the cache from
 * storage on first use, and while nothing is saved it falls back to the system language from
 * LanguagesObserver. clearLanguage empties both the cache and storage, so the app follows the
 * system again.
 */
package com.cynevan.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 保存应用内选择的语种。没有保存时应用跟随系统语种。
 */
final class LanguagesConfig {

    private static final String SP_NAME = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    /**
     * Null means either not yet read or nothing saved. It is volatile, so a write on one thread is
     * seen by other threads.
     */
    private static volatile Locale sCurrentLanguage;

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 设置应用的语种
     */
    static void setAppLanguage(Context context, Locale locale) {
        sCurrentLanguage = locale;
        getSharedPreferences(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
    }

    /**
     * 获取应用的语种：保存的语种，没有时为系统语种
     */
    static Locale getAppLanguage(Context context) {
        if (sCurrentLanguage == null) {
            String language = getSharedPreferences(context).getString(KEY_LANGUAGE, null);
            String country = getSharedPreferences(context).getString(KEY_COUNTRY, null);
            if (!TextUtils.isEmpty(language)) {
                // A saved language "de" with country "AT" gives Locale("de", "AT"); a missing
                // country becomes the empty string.
                sCurrentLanguage = new Locale(language, country == null ? "" : country);
            } else {
                // The system fallback is not cached, so every call rereads storage until a
                // language is saved.
                return LanguagesObserver.getSystemLanguage();
            }
        }
        return sCurrentLanguage;
    }

    /**
     * 是否跟随系统语种
     */
    static boolean isSystemLanguage(Context context) {
        String language = getSharedPreferences(context).getString(KEY_LANGUAGE, null);
        return TextUtils.isEmpty(language);
    }

    /**
     * 清除保存的语种，改为跟随系统
     */
    static void clearLanguage(Context context) {
        sCurrentLanguage = null;
        getSharedPreferences(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
    }
}
