package com.cynevan.toucan.Device.blescan;

/**
 * Why a BLE scan of BleScanner could not run.
 */
public enum BleScanState {
    /** No Bluetooth adapter, or it is switched off. */
    BLUETOOTH_OFF,
    /** The system refused or aborted the scan. */
    SCAN_FAILED
}
