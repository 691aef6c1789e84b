/*
 * Holds the values that describe one event type: three ints named for images and a name, plus the
 * eventType string.
 */
package com.cynevan.toucan.Beans;

public class EventTypeBean {
    int eventTypeImage;
    int eventTypeName;
    int eventTypeDefaultImage;
    String eventType;

    /**
     * Leaves all ints at 0 and eventType null.
     */
    public EventTypeBean() {
    }

    /**
     * The parameter order (default image, image, name, type) differs from the field order, so
     * callers must pass the default image first.
     */
    public EventTypeBean(int eventTypeDefaultImage,int eventTypeImage, int eventTypeName, String eventType) {
        this.eventTypeDefaultImage = eventTypeDefaultImage;
        this.eventTypeImage = eventTypeImage;
        this.eventTypeName = eventTypeName;
        this.eventType = eventType;
    }

    public int getEventTypeImage() {
        return eventTypeImage;
    }

    public void setEventTypeImage(int eventTypeImage) {
        this.eventTypeImage = eventTypeImage;
    }

    public int getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(int eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public int getEventTypeDefaultImage() {
        return eventTypeDefaultImage;
    }

    public void setEventTypeDefaultImage(int eventTypeDefaultImage) {
        this.eventTypeDefaultImage = eventTypeDefaultImage;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
