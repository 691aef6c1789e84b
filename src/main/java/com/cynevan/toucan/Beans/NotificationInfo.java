/*
 * A mutable pair of a Device and an event id, both null until their setters run, with no logic of
 * its own.
 */
package com.cynevan.toucan.Beans;

import com.cynevan.toucan.Object.Api_Response.Device;

/**
 * The device and event a tapped notification is about.
 */
public class NotificationInfo {
    private Device device;
    private String eventId;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
