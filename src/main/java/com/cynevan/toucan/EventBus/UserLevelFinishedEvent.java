/*
 * Carries no data; the event type itself is the signal to subscribers.
 */
package com.cynevan.toucan.EventBus;

public class UserLevelFinishedEvent {
    public UserLevelFinishedEvent() {
    }
}
