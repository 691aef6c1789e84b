/*
 * Carries an authorization code string as an event payload, read back through getAuthCode.
 */
package com.cynevan.toucan.EventBus;

public class AlexaLinkEvent {
    String authCode;
    /**
     * Leaves authCode null, so getAuthCode returns null for events built this way.
     */
    public AlexaLinkEvent() {}
    public AlexaLinkEvent(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
