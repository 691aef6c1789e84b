/*
 * Stand-in for a camera or doorbell that is being added to an account (tests only), written from
 * the app's add flows: it answers the BLE configuration protocol (BLESmartConfig/NewBleSmartUtil:
 * 20-byte frames 0x55, channel 0xAA Wi-Fi or 0xAB model, length + 1, type, payload; payload fields
 * end in "\n" and a CRC-16/MODBUS in decimal digits closes them), reads the QR code that
 * Device/add/DeviceScanActivity shows it ("ssid::password::userId::countryCode"), and answers the
 * SmartConfig call-up of APConnectingActivity on its own access point (through
 * ShadowSmartConfigUtils; nothing goes over a network). It is made at the factory with its serial
 * number, qid, key and model (FakeCloud.addDevice) and stands where one Wi-Fi network reaches.
 * Each camera has its own radio address (its BLE and Wi-Fi MAC). Given Wi-Fi settings it joins
 * that network only with the right name and password, and then comes online in the cloud stand-in,
 * reports the network it is on (OpenModelWifiConfig: name, MAC and signal) and stops advertising
 * over BLE; the camera that read the phone's QR code also binds itself to the account the code
 * names (FakeCloud.bindDevice). Its replies come on the main looper.
 */
package standin.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import standin.smartconfig.ShadowSmartConfigUtils;
import com.raltania.smartconfigapp.model.SLSmartConfigCallupRequestModel;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.wifi.OpenModelWifiConfig;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowNetwork;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class Camera {

    private static final UUID SERVICE = UUID.fromString("83443868-d0cc-d599-1d9d-e23a1911a98b");
    private static final UUID WRITE = UUID.fromString("e29e08f6-5c0d-1e0d-90e8-0262f9f9c613");
    private static final UUID NOTIFY = UUID.fromString("92eeb32f-470c-0074-fd63-39171798c304");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte WIFI = (byte) 0xAA, MODEL = (byte) 0xAB;
    private static final int ACK = 0x10, CRC_FAIL = 0x11, QIDQKEY = 0x13, MISMATCH = 0x14, JOINED = 0x20, AUTH_ERR = 0x22;
    /** SmartConfig status of a call-up: settings taken, or the device could not join with them. */
    private static final int TAKEN = 200, REFUSED = 401;
    /** The strength (dBm) of the radio signals where the camera stands: its BLE as heard, its Wi-Fi. */
    private static final int SIGNAL = -45;

    /** The cameras made so far in this run, which numbers their radio addresses. */
    private static final AtomicInteger MADE = new AtomicInteger();

    private final String qid, qkey, model, wifiSsid, wifiPassword, mac;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The Wi-Fi name and password the device was given last. */
    public String givenSsid, givenPassword;

    private BluetoothDevice advertised;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notify;
    private final ByteArrayOutputStream wifiData = new ByteArrayOutputStream(), modelData = new ByteArrayOutputStream();

    public Camera(String sn, String qid, String qkey, String model, String wifiSsid, String wifiPassword) {
        this.qid = qid;
        this.qkey = qkey;
        this.model = model;
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
        int n = MADE.incrementAndGet();
        this.mac = String.format(Locale.US, "0C:8C:24:00:%02X:%02X", (n >> 8) & 0xFF, n & 0xFF);
        FakeCloud.addDevice(sn, qid, qkey, model, "1");
    }

    /**
     * Tries the Wi-Fi settings; with the right ones the device is on the Internet and online, tells
     * the cloud which network it is on and stops advertising (it leaves its set-up mode).
     */
    private boolean join(String ssid, String password) {
        givenSsid = ssid;
        givenPassword = password;
        boolean joined = wifiSsid.equals(ssid) && wifiPassword.equals(password);
        if (joined) {
            FakeCloud.setOnline(qid, true);
            OpenModelWifiConfig wifi = new OpenModelWifiConfig();
            wifi.setWifiSsid(ssid);
            wifi.setMac(mac);
            wifi.setWifiStrength(SIGNAL);
            FakeCloud.report(qid, wifi);
            if (advertised != null) {
                // a scan still lists the device, but no longer under the name the app looks for
                shadowOf(advertised).setName(null);
            }
        }
        return joined;
    }

    // ------------------------------------------------------------------ BLE

    /** The device's button was pressed: it advertises bleName, and a phone that scans finds it. */
    public void advertise(Context context, String bleName) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(bleName);
        shadowOf(device).setGattConnectionInterceptor(this::linked);
        advertised = device;
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, SIGNAL, 0));
    }

    /** The phone opened a GATT link: the device offers its service and accepts the link. */
    private void linked(BluetoothGatt link) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifier.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifier);
        ShadowBluetoothGatt shadow = shadowOf(link);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifier);
        gatt = link;
        notify = notifier;
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Radio());
        main.post(() -> shadowOf(link.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** What the phone's stack reports to the app, with the frames the phone writes going to the device. */
    private final class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            received(characteristic.getValue().clone());
            phone.onCharacteristicWrite(g, characteristic, status);
        }
    }

    private void received(byte[] frame) {
        if (frame.length < 4 || frame[0] != 0x55 || (frame[1] != WIFI && frame[1] != MODEL)) {
            return;
        }
        byte channel = frame[1];
        ByteArrayOutputStream data = channel == WIFI ? wifiData : modelData;
        int type = frame[3];
        if (type == 1 || type == 4) {
            data.reset();
        }
        data.write(frame, 4, Math.min(frame[2] - 1, frame.length - 4));
        if (channel == WIFI) {
            send(WIFI, ACK, null);
        }
        if (type != 3 && type != 4) {
            return;
        }
        String payload = new String(data.toByteArray(), StandardCharsets.UTF_8);
        int end = payload.lastIndexOf('\n') + 1;
        if (end == 0 || !payload.substring(end).equals(String.valueOf(crc(payload.substring(0, end).getBytes(StandardCharsets.UTF_8))))) {
            send(channel, CRC_FAIL, null);
            return;
        }
        String[] fields = payload.substring(0, end).split("\n", -1);
        if (channel == MODEL) {
            if (fields[0].equals(model)) {
                send(MODEL, QIDQKEY, qid + qkey);
            } else {
                send(MODEL, MISMATCH, null);
            }
        } else {
            send(WIFI, join(fields[0], fields[1]) ? JOINED : AUTH_ERR, null);
        }
    }

    /** Notifies the phone one reply frame. */
    private void send(byte channel, int type, String text) {
        byte[] body = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[4 + body.length];
        frame[0] = 0x55;
        frame[1] = channel;
        frame[2] = (byte) (body.length + 1);
        frame[3] = (byte) type;
        System.arraycopy(body, 0, frame, 4, body.length);
        main.post(() -> phone.onCharacteristicChanged(gatt, notify, frame));
    }

    /** CRC-16/MODBUS, as the device firmware checks it. */
    private static int crc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    // ------------------------------------------------------------------ QR code

    /**
     * The camera's lens sees the phone's screen showing qrCode: it reads the Wi-Fi settings and
     * the account, joins the Wi-Fi and binds itself to that account; returns false when it could
     * not read the code.
     */
    public boolean look(Bitmap qrCode) {
        int w = qrCode.getWidth(), h = qrCode.getHeight();
        int[] pixels = new int[w * h];
        qrCode.getPixels(pixels, 0, w, 0, 0, w, h);
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return false;
        }
        String[] parts = text.split("::", -1);
        if (parts.length < 3) {
            return false;
        }
        if (join(parts[0], parts[1])) {
            FakeCloud.bindDevice(parts[2], qid, model, null);
        }
        return true;
    }

    // ------------------------------------------------------------------ access point

    /**
     * The device opens its own access point (it takes call-ups at 192.168.1.1:2018 there) and
     * the phone's Wi-Fi joins it for the app that asked for it.
     */
    public void openAccessPoint(Context context) {
        ShadowSmartConfigUtils.attach("192.168.1.1", 2018, this::callup);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(2018));
        }
    }

    private int callup(SLSmartConfigCallupRequestModel request) {
        if (!(qid + "@" + model).equals(request.getConfigName())) {
            return REFUSED;
        }
        return join(request.getUserSsid(), request.getUserPass()) ? TAKEN : REFUSED;
    }
}
