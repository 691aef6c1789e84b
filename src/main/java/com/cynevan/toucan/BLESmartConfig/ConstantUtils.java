package com.cynevan.toucan.BLESmartConfig;

/**
 * Values of the BLE configuration protocol spoken with the camera (see NewBleSmartUtil).
 *
 * Every frame is at most 20 bytes: byte 0 the header 0x55, byte 1 the channel (0xAA Wi-Fi info,
 * 0xAB model), byte 2 the number of payload bytes plus one, byte 3 the type, then up to
 * MaxPacketCount payload bytes. Frames the phone writes carry a packet type (first, middle, last,
 * only one); frames the device notifies carry a reply type (ack, error, qid/qkey, Wi-Fi result).
 */
public class ConstantUtils {

    /** Payload bytes in one frame: 20 bytes minus the 4-byte head. */
    public static final int MaxPacketCount = 16;

    public static final byte BLE_COOL_TYPE_PKT_Header = (byte) 0x55;
    public static final byte BLE_COOL_TYPE_PKT_Header_WIFI_INFO = (byte) 0xAA;
    public static final byte BLE_COOL_TYPE_PKT_Header_MODEL = (byte) 0xAB;

    // Packet types written by the phone
    public static final byte BLE_COOL_TYPE_SEND_FIRST_PKT = 0x01;
    public static final byte BLE_COOL_TYPE_SEND_MIDDLE_PKT = 0x02;
    public static final byte BLE_COOL_TYPE_SEND_LAST_PKT = 0x03;
    public static final byte BLE_COOL_TYPE_SEND_ONLY_ONE_PKT = 0x04;

    // Reply types notified by the device
    /** One frame received; the phone sends the next Wi-Fi frame. */
    public static final byte BLE_COOL_TYPE_SEND_ACK = 0x10;
    public static final byte BLE_COOL_TYPE_SEND_CRC_FAIL = 0x11;
    public static final byte BLE_COOL_TYPE_SEND_FORMAT_ERR = 0x12;
    /** Payload: the 8-character qid followed by the qkey, UTF-8. */
    public static final byte BLE_COOL_TYPE_SEND_QIDQKEY = 0x13;
    /** The model the phone sent does not match the device. */
    public static final byte BLE_COOL_TYPE_SEND_MISMATCH_QID_MODEL = 0x14;
    public static final byte BLE_COOL_TYPE_SEND_CONNECT_SUCCESS = 0x20;
    public static final byte BLE_COOL_TYPE_SEND_CONNECT_TIME_OUT = 0x21;
    public static final byte BLE_COOL_TYPE_SEND_CONNECT_AUTH_ERR = 0x22;
    /** The device did not find the Wi-Fi network. */
    public static final byte BLE_COOL_TYPE_SEND_SCAN_NO_FOUND = 0x23;
}
