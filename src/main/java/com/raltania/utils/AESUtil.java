/*
 * Encrypts and decrypts Base64 text with AES in CBC mode without padding, using 16-character keys
 * and a fixed IV. Encrypt fills plaintext with zero bytes up to the block size, and each decrypt
 * method strips trailing zero bytes. randomEncrypt turns a seed into both key and message, and
 * encodeDateDecrypt builds its key from the nonce held by Digest plus digits cut from a timestamp.
 */
package com.raltania.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import com.raltania.digest.Digest;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * Its 16 characters give the 16 bytes that IvParameterSpec needs for AES CBC.
     */
    public final static String IV_STRING = "0000000000000000";

    public static String randomEncrypt(String seed){
        String content = "";
        try {
            // A seed shorter than 16 characters is padded with '1' and then serves as its own key.
            // For seed abc, 13 ones are appended, and abc1111111111111 is both message and key. A
            // longer seed keeps its full length as the message, and only its first 16 characters
            // form the key.
            String key = "";
            // 秘钥
            if (seed.length() >= 16) {
                key = seed.substring(0, 16);
            } else {
                int len = 16 - seed.length();
                for (int i = 0; i < len; i++) {
                    seed += "1";
                }
                key = seed;
            }
            content = Encrypt(seed, key, IV_STRING);
        } catch (Exception e) {
            // Any failure, including a null seed, is printed and leaves the result as the empty
            // string.
            e.printStackTrace();
        }
        return content;
    }

    public static String Encrypt(String sSrc, String sKey, String ivs) throws Exception {
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        // getBytes uses the platform default charset, so a non-ASCII key can yield more than 16
        // bytes and fail at cipher.init.
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivs.getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");//"算法/模式/补码方式"

        int blockSize = cipher.getBlockSize();

        byte[] dataBytes = sSrc.getBytes();
        int plaintextLength = dataBytes.length;
        // NoPadding needs whole blocks. For 20 bytes and block size 16, 20 + (16 - 4) = 32, and
        // the new array leaves the extra 12 bytes at zero.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        byte[] encrypted = cipher.doFinal(plaintext);
        return new BASE64Encoder().encode(encrypted);//此处使用BASE64做转码功能
    }

    /**
     * Unlike Decrypt, this method does not check the key. A bad key, bad Base64 or a length that
     * is not a block multiple all end in the catch and return null.
     */
    public static String desEncrypt(String encrypted, String key, String ivs) throws Exception {

        try {
            //先用base64解密
            byte[] encrypted1 = new BASE64Decoder().decodeBuffer(encrypted);
            Logger.d("encrypted //=" + encrypted1);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(ivs.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, iv);
            byte[] original = cipher.doFinal(encrypted1);

            // Dropping zero bytes from the end undoes Encrypt's fill, but a plaintext that really
            // ended in 0 bytes loses them too. For 32 decrypted bytes with 12 trailing zeros, end
            // stops at 20.
            int end = original.length;
            while (end > 0 && original[end - 1] == 0) {
                end--;
            }
            String originalString = new String(original, 0, end);
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String Decrypt(String sSrc, String sKey, String ivs) throws Exception {
        try {
            // 判断Key是否正确
            if (sKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            // The key bytes come from UTF-8 here, while Encrypt uses the platform default charset.
            byte[] raw = sKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec iv = new IvParameterSpec(ivs.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            //先用base64解密
            byte[] encrypted1 = new BASE64Decoder().decodeBuffer(sSrc);

            try {
                byte[] original = cipher.doFinal(encrypted1);
                int end = original.length;
                while (end > 0 && original[end - 1] == 0) {
                    end--;
                }
                String originalString = new String(original, 0, end);
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }


    /**
     * 解密数据
     *
     * @param sSrc server返回的加密数据
     * @return String 解密后的数据
     * @throws Exception 解密异常
     */
    public static String encodeDateDecrypt(String sSrc, String encodeDate) throws Exception {
        try {
            //分割时间
            String strDate = encodeDate.split("T")[1].substring(3, 8);
            // For an encodeDate ending in T12:34:56, the text after T is 12:34:56, substring(3, 8)
            // gives 34:56, and this line yields 3456.
            String realEncodeDate = strDate.split(":")[0] + strDate.split(":")[1];

            // 取Digest的随机数 并添加加密参数
            String userRandom = Digest.getInstance().getRandom();
            // Needs a Digest random of at least 12 characters, so that 12 characters plus the 4
            // digits give a 16-character key. A shorter or null random, or a date without T,
            // throws, and the outer catch returns null.
            String encrypttionkey = userRandom.substring(0, 12) + realEncodeDate;

            byte[] raw = encrypttionkey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            //iv向量固定为16个0
            String iv = "0000000000000000";

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

            //先用base64解密
            byte[] encrypted1 = new BASE64Decoder().decodeBuffer(sSrc);

            try {
                byte[] original = cipher.doFinal(encrypted1);
                int end = original.length;
                while (end > 0 && original[end - 1] == 0) {
                    end--;
                }
                String originalString = new String(original, 0, end);
                Logger.d("server content:" + originalString);
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    public static String getRandom() {
        SecureRandom random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        // Masking with Integer.MAX_VALUE clears the sign bit, so each piece is 1 to 6 lowercase
        // base-36 characters. The loop appends pieces until there are at least 32 characters, and
        // the substring trims the excess.
        while (stringBuffer.length() < 32) {
            stringBuffer.append(Integer.toString(random.nextInt() & Integer.MAX_VALUE, 36));
        }
        String response = stringBuffer.substring(0, 32);
        return response;
    }
}
