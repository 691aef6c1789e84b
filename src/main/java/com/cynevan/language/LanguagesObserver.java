/*
 * Tracks the system language. The system locale is cached when the class loads, and an instance
 * registered on the Application receives configuration changes. Each change is first passed to
 * LanguagesUtils.updateConfigurationChanged. Only when the locale differs from the cached one is
 * the cache replaced, any saved language cleared if the app follows the system, and the
 * OnLanguageListener told the old and new locales.
 */
package com.cynevan.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 监听Application配置的改变
 *
 */
final class LanguagesObserver implements ComponentCallbacks {

    /**
     * Volatile so that any thread reading it sees the value last written by
     * onConfigurationChanged.
     */
    private static volatile Locale sSystemLanguage;

    static {
        sSystemLanguage = LanguagesUtils.getLocale(Resources.getSystem().getConfiguration());
    }

    static Locale getSystemLanguage() {
        return sSystemLanguage;
    }

    static void register(Application application) {
        application.registerComponentCallbacks(new LanguagesObserver());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Locale currentSystemLanguage = LanguagesUtils.getLocale(configuration);
        // Captured before the cache is replaced so that the listener receives the previous locale.
        Locale oldSystemLanguage = sSystemLanguage;

        LanguagesUtils.updateConfigurationChanged(MultiLanguages.getApplication(), configuration);

        if (currentSystemLanguage.equals(oldSystemLanguage)) {
            return;
        }

        sSystemLanguage = currentSystemLanguage;

        if (LanguagesConfig.isSystemLanguage(MultiLanguages.getApplication())) {
            //跟随系统语言时清除已保存的语言设置
            LanguagesConfig.clearLanguage(MultiLanguages.getApplication());
        }

        OnLanguageListener listener = MultiLanguages.getOnLanguagesListener();
        if (listener != null) {
            listener.onSystemLocaleChange(oldSystemLanguage, currentSystemLanguage);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
