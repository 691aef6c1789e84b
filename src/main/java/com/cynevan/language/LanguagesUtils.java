/*
 * Reads and writes the locale of a Configuration, using the locale-list API from Android N and the
 * single locale field before it. It applies a locale either to a new Context or in place to
 * existing Resources. updateConfigurationChanged puts the saved app language back after a system
 * configuration change, so resources keep it.
 */
package com.cynevan.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 读取和设置 Configuration 中的语种
 */
final class LanguagesUtils {

    /**
     * 获取 Configuration 的语种
     */
    static Locale getLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the first entry of the list, the one with the highest priority, is returned.
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /**
     * 设置 Configuration 的语种
     */
    static void setLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
    }

    /**
     * 生成使用该语种资源的 Context
     */
    static Context attachLanguages(Context context, Locale locale) {
        // The configuration is copied so the source context's own configuration stays unchanged;
        // only the returned context uses the locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        setLocale(config, locale);
        return context.createConfigurationContext(config);
    }

    /**
     * 更新 Resources 的语种
     */
    @SuppressWarnings("deprecation")
    static void updateLanguages(Resources resources, Locale locale) {
        // Edits the resources' own Configuration object, then pushes it back with the current
        // display metrics.
        Configuration config = resources.getConfiguration();
        setLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 系统配置改变后，应用的 Resources 仍使用应用的语种
     */
    static void updateConfigurationChanged(Context context, Configuration newConfig) {
        if (context == null) {
            return;
        }
        Configuration config = new Configuration(newConfig);
        setLocale(config, LanguagesConfig.getAppLanguage(context));
        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
