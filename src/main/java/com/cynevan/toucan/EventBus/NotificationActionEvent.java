/*
 * Pairs an int action with a qid in public fields; the constructor takes action first, then qid.
 */
package com.cynevan.toucan.EventBus;

public class NotificationActionEvent {
    public String qid;
    public int action;

    public NotificationActionEvent(){

    }

    public NotificationActionEvent(int action,String qid){
        this.action=action;
        this.qid=qid;
    }
}
