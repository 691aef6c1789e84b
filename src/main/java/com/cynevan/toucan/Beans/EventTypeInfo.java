package com.cynevan.toucan.Beans;

/**
 * An event type in the events filter: the name shown and the event id it stands for ("" for all).
 */
public class EventTypeInfo {
    private String name;
    private String eventId;

    public EventTypeInfo(String name, String eventId) {
        this.name = name;
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public String getEventId() {
        return eventId;
    }
}
