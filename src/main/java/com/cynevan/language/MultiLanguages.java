/*
 * Public entry point for in-app language switching, built on LanguagesConfig for storage and
 * LanguagesUtils for applying locales. init keeps the Application, registers LanguagesObserver and
 * applies the saved language to the application's resources. The getters without parameters read
 * through that stored Application, so they expect init to have run. setAppLanguage and
 * clearAppLanguage update storage first, then the resources of the given context and of the
 * Application, and only then tell the listener if the language really changed.
 */
package com.cynevan.language;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * 应用内的语种切换：Activity 和 Application 在 attachBaseContext 中用 attach() 换成应用的语种，
 * setAppLanguage() 保存新的语种，clearAppLanguage() 改回跟随系统。
 */
public final class MultiLanguages {

    private static Application sApplication;

    private static OnLanguageListener sLanguageListener;

    /**
     * 设置语种的结果
     */
    public interface ResultCallback {
        void callback(boolean isSuccess);
    }

    /**
     * 初始化，在 Application.onCreate 中调用
     */
    public static void init(Application application) {
        sApplication = application;
        LanguagesObserver.register(application);
        LanguagesUtils.updateLanguages(application.getResources(), LanguagesConfig.getAppLanguage(application));
    }

    /**
     * 在上下文的 attachBaseContext 中调用：返回使用应用语种的 Context
     */
    public static Context attach(Context context) {
        Locale appLanguage = LanguagesConfig.getAppLanguage(context);
        // When the context already uses the app language, the same context is returned and no
        // extra configuration context is created.
        if (appLanguage == null || appLanguage.equals(LanguagesUtils.getLocale(context.getResources().getConfiguration()))) {
            return context;
        }
        return LanguagesUtils.attachLanguages(context, appLanguage);
    }

    /**
     * 获取应用的语种
     */
    public static Locale getAppLanguage() {
        return LanguagesConfig.getAppLanguage(sApplication);
    }

    /**
     * 设置应用的语种，并更新 context 和 Application 的资源。已经打开的界面要重新创建才显示新语种。
     */
    public static void setAppLanguage(Context context, Locale locale, ResultCallback callback) {
        // Read before saving, so the listener gets the previous value.
        Locale oldLanguage = LanguagesConfig.getAppLanguage(context);
        LanguagesConfig.setAppLanguage(context, locale);
        LanguagesUtils.updateLanguages(context.getResources(), locale);
        // The Application's resources are updated separately only when the context is not the
        // Application itself.
        if (sApplication != null && context != sApplication) {
            LanguagesUtils.updateLanguages(sApplication.getResources(), locale);
        }
        // The listener fires only on a real change; setting the same locale again reports nothing.
        if (sLanguageListener != null && oldLanguage != null && !oldLanguage.equals(locale)) {
            sLanguageListener.onAppLocaleChange(oldLanguage, locale);
        }
        if (callback != null) {
            // The callback always reports success.
            callback.callback(true);
        }
    }

    /**
     * 清除应用的语种，改为跟随系统语种
     */
    public static void clearAppLanguage(Context context) {
        Locale oldLanguage = LanguagesConfig.getAppLanguage(context);
        LanguagesConfig.clearLanguage(context);
        // The system language is read after the choice is cleared, and both sets of resources get
        // it even though nothing is saved.
        Locale systemLanguage = getSystemLanguage();
        LanguagesUtils.updateLanguages(context.getResources(), systemLanguage);
        if (sApplication != null && context != sApplication) {
            LanguagesUtils.updateLanguages(sApplication.getResources(), systemLanguage);
        }
        if (sLanguageListener != null && oldLanguage != null && !oldLanguage.equals(systemLanguage)) {
            sLanguageListener.onAppLocaleChange(oldLanguage, systemLanguage);
        }
    }

    /**
     * 获取系统的语种
     */
    public static Locale getSystemLanguage() {
        return LanguagesObserver.getSystemLanguage();
    }

    /**
     * 是否跟随系统语种
     */
    public static boolean isSystemLanguage() {
        return LanguagesConfig.isSystemLanguage(sApplication);
    }

    /**
     * 设置语种变化监听器
     */
    public static void setOnLanguageListener(OnLanguageListener listener) {
        sLanguageListener = listener;
    }

    public static OnLanguageListener getOnLanguagesListener() {
        return sLanguageListener;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
