/*
 * Callback interface with one int countdown notification and two notifications that take no
 * arguments.
 */
package com.sky.device.connector.listener;

public interface ConnectorListener {
    public void sendCountdownTime(int countdownTime);
    public void sendSuccess();
    public void sendOutTime();
}
