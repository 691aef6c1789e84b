/*
 * Carries either a shareId or a set of device strings (description, model, DN, ET), depending on
 * which constructor built it.
 */
package com.cynevan.toucan.EventBus;

public class ShareDeviceEvent {

    String shareId;
    String description;
    String model;
    String DN;
    String ET;

    public ShareDeviceEvent() {
    }

    public ShareDeviceEvent(String shareId) {
        this.shareId = shareId;
    }

    public ShareDeviceEvent(String description, String model, String DN, String ET) {
        this.description = description;
        this.model = model;
        this.DN = DN;
        this.ET = ET;
    }

    /**
     * Only the one-string constructor sets shareId, so this returns null for events built by the
     * other two; the four device strings have no getters at all.
     */
    public String getShareId() {
        return shareId;
    }
}
