package com.raltania.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with zero padding to whole blocks, carried as Base64: the form the cloud uses for the
 * light keys.
 */
public class SkyBase64Utils {
    private static final String IV_STRING = "0000000000000000";

    /**
     * Encrypts content with the 16-character key sKey and the 16-character IV iv; null when the
     * key is not 16 characters.
     */
    public static String aesBase64(String content, String sKey, String iv) throws Exception {
        if (sKey == null || sKey.length() != 16) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        int blockSize = cipher.getBlockSize();
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        int length = data.length % blockSize == 0 ? data.length : data.length + (blockSize - data.length % blockSize);
        byte[] plain = new byte[length];
        System.arraycopy(data, 0, plain, 0, data.length);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    /**
     * Decrypts the Base64 text str. The key is the first 12 characters of incode followed by the
     * minutes and seconds of the time content ("yyyy-MM-ddTHH:mm:ss..."), e.g. "4530" for
     * 10:45:30; the IV is sixteen "0". The zero padding is removed. Null when it cannot be
     * decrypted.
     */
    public static String encodeDateDecrypt(String str, String incode, String content) throws Exception {
        try {
            String time = content.split("T")[1];
            String minuteSecond = time.substring(3, 5) + time.substring(6, 8);
            String key = incode.substring(0, 12) + minuteSecond;
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV_STRING.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) {
                end--;
            }
            return new String(plain, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.d("encodeDateDecrypt error: " + e.getMessage());
            return null;
        }
    }
}
