/*
 * Holds language and languageCode in package-private fields with no getters, so only code in the
 * same package can read them.
 */
package com.cynevan.toucan.EventBus;

public class LanguageEvent {
    String language;
    String languageCode;

    public LanguageEvent(String language, String languageCode) {
        this.language = language;
        this.languageCode = languageCode;
    }

    public LanguageEvent() {

    }
}
