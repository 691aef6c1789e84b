/*
 * Wraps the platform BLE scanner so that a caller receives each advertisement through its
 * SimpleScanCallback until it stops the scan. startBleScan and stopBleScan both check the scanning
 * flag, and the scan callback reads that flag and clears it on failure. Because of this, a
 * repeated start or stop does nothing, and results that arrive after a stop are dropped. When
 * Bluetooth is unavailable, the caller gets onBleScanFailed with BLUETOOTH_OFF rather than an
 * exception.
 */
package com.cynevan.toucan.Device.blescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.cynevan.toucan.Util.LogUtil;

/**
 * Scans for BLE advertisements (android.bluetooth.le, no filter) and hands every one to the
 * SimpleScanCallback on the main thread; the caller picks its device by name and stops the scan.
 */
public class BleScanner {

    private static final String TAG = "<BleScanner> ";

    private final BluetoothAdapter bluetoothAdapter;
    private final SimpleScanCallback scanCallback;
    private boolean scanning = false;

    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that were queued before stopBleScan cleared the flag can still arrive; this
            // check drops them.
            if (!scanning) {
                return;
            }
            ScanRecord record = result.getScanRecord();
            // A result with no parsed record is passed on as an empty byte array, so the callback
            // never receives null for the raw advertisement.
            scanCallback.onBleScan(result.getDevice(), result.getRssi(), record == null ? new byte[0] : record.getBytes());
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtil.e(TAG + "scan failed, error " + errorCode);
            // Clearing the flag lets a later startBleScan try again; otherwise the guard at the
            // top of startBleScan would block every retry after a failure.
            scanning = false;
            scanCallback.onBleScanFailed(BleScanState.SCAN_FAILED);
        }
    };

    public BleScanner(Context context, SimpleScanCallback scanCallback) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager leaves the adapter null. Start and stop both check for that,
        // so such a device reports BLUETOOTH_OFF instead of throwing.
        this.bluetoothAdapter = manager == null ? null : manager.getAdapter();
        this.scanCallback = scanCallback;
    }

    /**
     * Starts scanning until stopBleScan; does nothing while a scan runs. With Bluetooth off it
     * reports BLUETOOTH_OFF instead.
     */
    public void startBleScan() {
        if (scanning) {
            return;
        }
        // The scanner is requested only from an enabled adapter; a null scanner from either case
        // is reported as Bluetooth off.
        BluetoothLeScanner scanner = (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            scanCallback.onBleScanFailed(BleScanState.BLUETOOTH_OFF);
            return;
        }
        // The flag is set before startScan, so the first results passed to leScanCallback get past
        // the check in onScanResult.
        scanning = true;
        // A null filter list means every nearby advertisement is reported; low-latency mode scans
        // most often.
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), leScanCallback);
    }

    public void stopBleScan() {
        if (!scanning) {
            return;
        }
        // The flag is cleared before the adapter checks, so the object is ready for a new start
        // even when Bluetooth has been switched off in the meantime.
        scanning = false;
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                // stopScan must receive the same callback instance that startScan got, which is
                // why that callback is a single final field.
                scanner.stopScan(leScanCallback);
            }
        }
    }
}
