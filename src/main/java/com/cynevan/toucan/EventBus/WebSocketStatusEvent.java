/*
 * Carries one public boolean status, false when built with the no-argument constructor.
 */
package com.cynevan.toucan.EventBus;

public class WebSocketStatusEvent {
    public boolean status;

    public WebSocketStatusEvent(){}
    public WebSocketStatusEvent(boolean status){
        this.status=status;
    }
}
