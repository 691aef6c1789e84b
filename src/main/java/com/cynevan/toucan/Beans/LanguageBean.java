/*
 * Holds three string values for one language: languageValue, languageServiceValue and
 * languageAppValue. The two-argument constructor leaves languageAppValue null and the empty one
 * leaves all three null, so a caller that needs the app value must use the three-argument form or
 * the setter.
 */
package com.cynevan.toucan.Beans;

public class LanguageBean {
    String languageValue;
    String languageServiceValue;
    String languageAppValue;

    public LanguageBean() {
    }

    public LanguageBean(String languageValue, String languageServiceValue) {
        this.languageValue = languageValue;
        this.languageServiceValue = languageServiceValue;
    }

    public LanguageBean(String languageValue, String languageServiceValue, String languageAppValue) {
        this.languageValue = languageValue;
        this.languageServiceValue = languageServiceValue;
        this.languageAppValue = languageAppValue;
    }

    public String getLanguageValue() {
        return languageValue;
    }

    public void setLanguageValue(String languageValue) {
        this.languageValue = languageValue;
    }

    public String getLanguageServiceValue() {
        return languageServiceValue;
    }

    public void setLanguageServiceValue(String languageServiceValue) {
        this.languageServiceValue = languageServiceValue;
    }

    public String getLanguageAppValue() {
        return languageAppValue;
    }

    public void setLanguageAppValue(String languageAppValue) {
        this.languageAppValue = languageAppValue;
    }
}
