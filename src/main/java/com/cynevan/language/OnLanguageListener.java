package com.cynevan.language;

import java.util.Locale;

public interface OnLanguageListener {

    /**
     * 监听系统语言变化
     * @param oldSystemLocale  变更前的语种
     * @param newSystemLocale  变更后的语种
     */
    void onSystemLocaleChange(Locale oldSystemLocale, Locale newSystemLocale);

    /**
     * 监听应用内语言变化
     * @param oldLocale  变更前的语种
     * @param newLocale  变更后的语种
     */
    void onAppLocaleChange(Locale oldLocale, Locale newLocale);
}
