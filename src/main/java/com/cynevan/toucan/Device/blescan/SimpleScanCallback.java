/*
 * Receives each Bluetooth LE scan hit with its RSSI and raw record, or a scan failure state.
 */
package com.cynevan.toucan.Device.blescan;

import android.bluetooth.BluetoothDevice;

	public interface SimpleScanCallback {
		public void onBleScan(BluetoothDevice device, int rssi, byte[] scanRecord);

		public void onBleScanFailed(BleScanState pScanStatus);
	}
