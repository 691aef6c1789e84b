/*
 * Carries one public boolean status; the no-argument constructor leaves it false.
 */
package com.cynevan.toucan.EventBus;

public class DeviceOnlineStatusEvent {
    public boolean status;

    public DeviceOnlineStatusEvent(){}

    public DeviceOnlineStatusEvent(boolean status){
        this.status=status;
    }
}
