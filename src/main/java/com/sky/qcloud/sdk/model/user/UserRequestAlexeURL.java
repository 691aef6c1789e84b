/*
 * Carries two URL strings and a system type string, each stored and returned unchanged with no
 * format check.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

public class UserRequestAlexeURL extends ResultModel {

    private String lexaAppUrl;
    /**
     * Returns null until setLexaAppUrl is called, and the same holds for the other two getters.
     */
    public String getLexaAppUrl() {
        return lexaAppUrl;
    }
    public void setLexaAppUrl(String lexaAppUrl) {
        this.lexaAppUrl = lexaAppUrl;
    }

    private String lwaFallbackUrl;
    public String getLwaFallbackUrl() {
        return lwaFallbackUrl;
    }
    public void setLwaFallbackUrl(String lwaFallbackUrl) {
        this.lwaFallbackUrl = lwaFallbackUrl;
    }

    private String systemType;
    public String getSystemType() {
        return systemType;
    }
    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
