package com.cynevan.toucan.BLESmartConfig;

/**
 * Checksum of the BLE configuration payloads (see NewBleSmartUtil): CRC-16/MODBUS, that is
 * polynomial 0x8005 processed bit-reversed (0xA001), initial value 0xFFFF, no final XOR.
 * For the ASCII bytes "123456789" it gives 0x4B37 (19255).
 */
public class CRC16Util {

    /** The CRC of all bytes of data, 0 to 65535; NewBleSmartUtil sends it as decimal text. */
    public static int getCrc16Int(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >>> 1) ^ 0xA001;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}
