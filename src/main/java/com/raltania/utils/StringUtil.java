package com.raltania.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class StringUtil {

    /**
     * MD5 of the UTF-8 bytes of inStr, 32 lower-case hex characters.
     */
    public static String string2MD5(String inStr) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(inStr.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                int v = b & 0xff;
                if (v < 16) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * MD5 in length 32 (all of it) or 16 (its middle part, characters 8 to 24).
     */
    public static String MD5(String inStr, int length) {
        String md5 = string2MD5(inStr);
        if (length == 16 && md5.length() == 32) {
            return md5.substring(8, 24);
        }
        return md5;
    }
}
