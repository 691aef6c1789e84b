/*
 * Carries an optional callback that a receiver can invoke with a boolean result, so whoever posted
 * the event learns the outcome.
 */
package com.cynevan.toucan.EventBus;

public class DialogFinishedEvent {
    StartDialogServiceResultCallback callback;
    public interface StartDialogServiceResultCallback {
        void result(boolean status);
    }

    /**
     * Leaves callback null until setCallback is called, so receivers get null from getCallback for
     * events built this way.
     */
    public DialogFinishedEvent() {

    }
    public DialogFinishedEvent(StartDialogServiceResultCallback callback) {
        this.callback = callback;
    }

    public StartDialogServiceResultCallback getCallback() {
        return callback;
    }

    public void setCallback(StartDialogServiceResultCallback callback) {
        this.callback = callback;
    }
}
