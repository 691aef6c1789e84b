package com.cynevan.toucan.BLESmartConfig;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cynevan.toucan.BLESmartConfig.callback.IConnectCallback;
import com.cynevan.toucan.BLESmartConfig.callback.data.ICharacteristicCallback;
import com.cynevan.toucan.BLESmartConfig.exception.BleException;
import com.cynevan.toucan.Util.LogUtil;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE central of the camera Wi-Fi configuration (NewBleSmartUtil): finds a device by its
 * advertised name, keeps one GATT link to it, and runs characteristic reads, writes and
 * notification switches one after another, because a GATT link takes one request at a time; a
 * request waits until the one before it is answered.
 */
public class ViseBluetooth {

    private static final String TAG = "<ViseBluetooth> ";
    /** Client characteristic configuration descriptor, written to switch notifications on. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int DEFAULT_SCAN_TIMEOUT = 20000;

    private static volatile ViseBluetooth instance;

    /**
     * Set once the device has reported that it joined the Wi-Fi. From then on the device dropping
     * the link ends the session and is not reported through onDisconnect. Each pairing run resets it.
     */
    public volatile boolean bleCommandFinished = false;

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int scanTimeout = DEFAULT_SCAN_TIMEOUT;
    private volatile ScanCallback nameScanCallback;
    private Runnable scanTimeoutRunnable;
    private volatile GattConnection connection;
    private volatile BluetoothGattService service;
    private volatile BluetoothGattCharacteristic characteristic;

    public static ViseBluetooth getInstance() {
        if (instance == null) {
            synchronized (ViseBluetooth.class) {
                if (instance == null) {
                    instance = new ViseBluetooth();
                }
            }
        }
        return instance;
    }

    private ViseBluetooth() {
    }

    /**
     * Takes the phone's Bluetooth adapter. Call it before connecting.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * How long connectByNameNew looks for the device, in milliseconds. Zero or less means it looks
     * until the device is found or stopBleScan/clear is called.
     */
    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    /**
     * Scans for the device advertising exactly this name, then connects to it and discovers its
     * services. Any earlier link is closed first. The outcome comes through connectCallback.
     */
    public void connectByNameNew(final String name, final boolean autoConnect, final IConnectCallback connectCallback) {
        stopBleScan();
        closeConnection();
        BluetoothLeScanner scanner = (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            connectCallback.onConnectFailure(new BleException("Bluetooth is off"));
            return;
        }
        LogUtil.e(TAG + "scan for " + name);
        nameScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (nameScanCallback != this || name == null || !name.equals(nameOf(result))) {
                    return;
                }
                stopBleScan();
                connect(result.getDevice(), autoConnect, connectCallback);
            }

            @Override
            public void onScanFailed(int errorCode) {
                if (nameScanCallback != this) {
                    return;
                }
                stopBleScan();
                connectCallback.onConnectFailure(new BleException("BLE scan failed, error " + errorCode));
            }
        };
        if (scanTimeout > 0) {
            scanTimeoutRunnable = () -> {
                stopBleScan();
                connectCallback.onConnectFailure(new BleException("device " + name + " not found"));
            };
            mainHandler.postDelayed(scanTimeoutRunnable, scanTimeout);
        }
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), nameScanCallback);
    }

    private static String nameOf(ScanResult result) {
        String name = result.getDevice().getName();
        if (name == null && result.getScanRecord() != null) {
            name = result.getScanRecord().getDeviceName();
        }
        return name;
    }

    private void connect(BluetoothDevice device, boolean autoConnect, IConnectCallback connectCallback) {
        GattConnection newConnection = new GattConnection(connectCallback);
        connection = newConnection;
        BluetoothGatt gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? device.connectGatt(context, autoConnect, newConnection, BluetoothDevice.TRANSPORT_LE)
                : device.connectGatt(context, autoConnect, newConnection);
        if (gatt == null) {
            newConnection.release();
            connectCallback.onConnectFailure(new BleException("connect to " + device.getAddress() + " could not start"));
        } else if (newConnection.gatt == null) {
            newConnection.gatt = gatt;
        }
    }

    /**
     * Selects the service and, in it, the characteristic that getService/getCharacteristic return,
     * from the services discovered on the current link; either is null when not found.
     * descriptorUUID is not used: notifications are switched on by enableCharacteristicNotification.
     */
    public ViseBluetooth withUUIDString(String serviceUUID, String characteristicUUID, String descriptorUUID) {
        GattConnection current = connection;
        BluetoothGatt gatt = current == null ? null : current.gatt;
        service = (gatt == null || serviceUUID == null) ? null : gatt.getService(UUID.fromString(serviceUUID));
        characteristic = (service == null || characteristicUUID == null) ? null : service.getCharacteristic(UUID.fromString(characteristicUUID));
        return this;
    }

    public BluetoothGattService getService() {
        return service;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    /**
     * Reads the characteristic; callback.onSuccess gets it holding the value read.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic, ICharacteristicCallback callback) {
        enqueue(new GattOperation(characteristic, null, null, callback));
    }

    /**
     * Writes data to the characteristic (one packet, at most 20 bytes without a larger MTU);
     * callback.onSuccess follows the device's write response.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data, ICharacteristicCallback callback) {
        enqueue(new GattOperation(characteristic, null, data, callback));
    }

    /**
     * Switches notifications (or indications) of the characteristic on. Every value the device
     * then sends reaches callback.onSuccess; callback.onFailure hears when switching on fails.
     */
    public void enableCharacteristicNotification(BluetoothGattCharacteristic characteristic, ICharacteristicCallback callback, boolean isIndication) {
        GattConnection current = connection;
        if (current == null || !current.linked || characteristic == null) {
            callback.onFailure(new BleException("not connected"));
            return;
        }
        if (!current.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onFailure(new BleException("notification refused for " + characteristic.getUuid()));
            return;
        }
        current.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (config != null) {
            current.enqueue(new GattOperation(characteristic, config, isIndication
                    ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, callback));
        }
    }

    private void enqueue(GattOperation operation) {
        GattConnection current = connection;
        if (current == null || !current.linked || operation.characteristic == null) {
            if (operation.callback != null) {
                operation.callback.onFailure(new BleException(operation.characteristic == null ? "no characteristic" : "not connected"));
            }
            return;
        }
        current.enqueue(operation);
    }

    public void stopBleScan() {
        if (scanTimeoutRunnable != null) {
            mainHandler.removeCallbacks(scanTimeoutRunnable);
            scanTimeoutRunnable = null;
        }
        ScanCallback callback = nameScanCallback;
        nameScanCallback = null;
        if (callback != null && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(callback);
            }
        }
    }

    /**
     * Asks the device to drop the link. The drop then arrives as onDisconnect (or as
     * onConnectFailure while still connecting).
     */
    public void disconnect() {
        GattConnection current = connection;
        if (current != null && current.gatt != null) {
            current.gatt.disconnect();
        }
    }

    /**
     * Stops the scan and closes the link without reporting anything; requests not yet answered are
     * dropped.
     */
    public void clear() {
        stopBleScan();
        closeConnection();
    }

    private void closeConnection() {
        GattConnection current = connection;
        if (current != null) {
            current.release();
        }
    }

    /**
     * One GATT request: a descriptor write when descriptor is set, otherwise a read when value is
     * null, otherwise a write. The value is put into the characteristic only when the request runs,
     * so queued writes to the same characteristic keep their own data.
     */
    private static class GattOperation {
        final BluetoothGattCharacteristic characteristic;
        final BluetoothGattDescriptor descriptor;
        final byte[] value;
        final ICharacteristicCallback callback;

        GattOperation(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] value, ICharacteristicCallback callback) {
            this.characteristic = characteristic;
            this.descriptor = descriptor;
            this.value = value;
            this.callback = callback;
        }

        boolean start(BluetoothGatt gatt) {
            if (descriptor != null) {
                descriptor.setValue(value);
                return gatt.writeDescriptor(descriptor);
            }
            if (value == null) {
                return gatt.readCharacteristic(characteristic);
            }
            characteristic.setValue(value);
            return gatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * One link: the GATT callback of one connectGatt call, with its request queue and notification
     * listeners. Once released it ignores whatever the stack still reports for it.
     */
    private class GattConnection extends BluetoothGattCallback {
        final IConnectCallback connectCallback;
        final Queue<GattOperation> operations = new LinkedList<>();
        final Map<UUID, ICharacteristicCallback> notifyCallbacks = new ConcurrentHashMap<>();
        volatile BluetoothGatt gatt;
        volatile boolean active = true;
        /** Services discovered: from here a drop is a disconnect, not a connect failure. */
        volatile boolean linked = false;
        private GattOperation pending;

        GattConnection(IConnectCallback connectCallback) {
            this.connectCallback = connectCallback;
        }

        void enqueue(GattOperation operation) {
            synchronized (operations) {
                operations.offer(operation);
            }
            runNext();
        }

        private void runNext() {
            GattOperation operation;
            synchronized (operations) {
                if (!active || pending != null || operations.isEmpty()) {
                    return;
                }
                operation = operations.poll();
                pending = operation;
            }
            if (!operation.start(gatt)) {
                finish(operation, new BleException("request for " + operation.characteristic.getUuid() + " could not be sent"));
            }
        }

        private void complete(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, int status) {
            GattOperation operation = pending;
            if (!active || operation == null || operation.characteristic != characteristic || operation.descriptor != descriptor) {
                return;
            }
            finish(operation, status == BluetoothGatt.GATT_SUCCESS ? null
                    : new BleException("request for " + characteristic.getUuid() + " failed, gatt status " + status));
        }

        private void finish(GattOperation operation, BleException error) {
            synchronized (operations) {
                if (pending != operation) {
                    return;
                }
                pending = null;
            }
            if (operation.callback != null) {
                if (error != null) {
                    operation.callback.onFailure(error);
                } else if (operation.descriptor == null) {
                    operation.callback.onSuccess(operation.characteristic);
                }
            }
            runNext();
        }

        void release() {
            active = false;
            synchronized (operations) {
                operations.clear();
                pending = null;
            }
            if (connection == this) {
                connection = null;
                service = null;
                characteristic = null;
            }
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (!active) {
                return;
            }
            this.gatt = gatt;
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.discoverServices()) {
                    release();
                    connectCallback.onConnectFailure(new BleException("service discovery did not start"));
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasLinked = linked;
                release();
                if (!wasLinked) {
                    connectCallback.onConnectFailure(new BleException("connect failed, gatt status " + status));
                } else if (!bleCommandFinished) {
                    connectCallback.onDisconnect();
                } else {
                    LogUtil.e(TAG + "link closed after the command finished");
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!active) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                linked = true;
                connectCallback.onConnectSuccess(gatt, status);
            } else {
                release();
                connectCallback.onConnectFailure(new BleException("service discovery failed, gatt status " + status));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            complete(characteristic, null, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            characteristic.setValue(value);
            complete(characteristic, null, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            complete(characteristic, null, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            complete(descriptor.getCharacteristic(), descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            notifyValue(characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            characteristic.setValue(value);
            notifyValue(characteristic);
        }

        private void notifyValue(BluetoothGattCharacteristic characteristic) {
            ICharacteristicCallback callback = active ? notifyCallbacks.get(characteristic.getUuid()) : null;
            if (callback != null) {
                callback.onSuccess(characteristic);
            }
        }
    }
}
