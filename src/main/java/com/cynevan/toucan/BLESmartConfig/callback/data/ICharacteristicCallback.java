package com.cynevan.toucan.BLESmartConfig.callback.data;

import android.bluetooth.BluetoothGattCharacteristic;

import com.cynevan.toucan.BLESmartConfig.exception.BleException;

/**
 * Result of one characteristic read or write, or, for a notification listener, each value the
 * device notifies (the characteristic then holds the new value).
 */
public interface ICharacteristicCallback {

    void onSuccess(BluetoothGattCharacteristic characteristic);

    void onFailure(BleException exception);
}
