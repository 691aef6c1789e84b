/*
 * Carries no data; the event's type alone is the signal to subscribers.
 */
package com.cynevan.toucan.EventBus;

public class DeleteShareDeviceEvent {

    public DeleteShareDeviceEvent() {

    }
}
