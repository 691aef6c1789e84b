package com.cynevan.toucan.EventBus;

/**
 * The dashboard found the device qid in snooze mode.
 */
public class SnoozeStreamingEvent {
    private String qid;

    public SnoozeStreamingEvent(String qid) {
        this.qid = qid;
    }

    public String getQid() {
        return qid;
    }
}
