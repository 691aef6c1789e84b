package com.cynevan.toucan.BLESmartConfig.callback;

import android.bluetooth.BluetoothGatt;

import com.cynevan.toucan.BLESmartConfig.exception.BleException;

/**
 * Result of ViseBluetooth.connectByNameNew. GATT results arrive on the thread that reports the GATT
 * event (a binder thread on a phone), so not necessarily on the main thread.
 */
public interface IConnectCallback {

    /** Connected and services discovered, so getService/getCharacteristic can be selected. */
    void onConnectSuccess(BluetoothGatt gatt, int status);

    /** No link came up: Bluetooth off, device not found before the scan timeout, or connect failed. */
    void onConnectFailure(BleException exception);

    /** An established link dropped. */
    void onDisconnect();
}
