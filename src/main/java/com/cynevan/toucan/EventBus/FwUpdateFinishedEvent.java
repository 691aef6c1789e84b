/*
 * Carries two strings, qid and mode, with getters and setters so a receiver can read or change
 * them after construction.
 */
package com.cynevan.toucan.EventBus;

public class FwUpdateFinishedEvent {
    String qid;
    String mode;

    public FwUpdateFinishedEvent() {

    }
    /**
     * Parameters come as qid then mode, while the assignments run mode first; the assignment order
     * has no effect.
     */
    public FwUpdateFinishedEvent(String qid, String mode) {
        this.mode = mode;
        this.qid = qid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
