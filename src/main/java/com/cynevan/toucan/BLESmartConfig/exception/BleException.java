package com.cynevan.toucan.BLESmartConfig.exception;

/**
 * A failed BLE step (no adapter, device not found, GATT request refused or answered with an error
 * status); the description says which.
 */
public class BleException extends Exception {

    public BleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
