/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.cynevan.toucan.EventBus;

public class DialogTeachEvent {

    public DialogTeachEvent() {

    }
}
