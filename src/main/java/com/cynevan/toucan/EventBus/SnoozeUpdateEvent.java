package com.cynevan.toucan.EventBus;

/**
 * The snooze setting of the device qid was changed.
 */
public class SnoozeUpdateEvent {
    private String qid;

    public SnoozeUpdateEvent(String qid) {
        this.qid = qid;
    }

    public String getQid() {
        return qid;
    }
}
