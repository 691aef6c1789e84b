/*
 * Base class of the encryption strategies. Each subclass derives a 16-character key from a time
 * string of the form date'T'time and passes it to aesBase64. That method zero-pads the content
 * bytes to the block size, encrypts with AES/CBC/NoPadding and returns Base64 text.
 */
package com.raltania.utils.encrypt;

import Decoder.BASE64Encoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class EncryptStragety {

    public static final String IV_STRING = "0000000000000000";//AES CBC 加密模式偏移量
    /**
     * Appended by the password strategies; its 8 characters bring their key to 16.
     */
    public static final String KEY_L =  "KEY_PART";

    public abstract String encrypt(String pwd, String date);

    /**
     * AES加密为base 64 code
     * @param content 待加密的内容
     * @param encryptKey 加密密钥，须为16位
     * @param iv 偏移量
     * @return 加密后的base 64 code，密钥为空或不是16位时返回null
     */
    public String aesBase64(String content,String encryptKey, String iv) throws Exception {
        if (encryptKey == null)
        {
            return null;
        }

        if (encryptKey.length() != 16)
        {
            return null;
        }

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

        //判断inputStr的长度是否是块大小的倍数，不足则补0
        int blockSize = cipher.getBlockSize();//获取加密块的大小
        byte[] contentBytes = content.getBytes();
        int content_len = contentBytes.length;
        // Example: 20 bytes with block size 16 leave a remainder of 4, so the array grows to 32
        // with 12 trailing zeros, while 16 bytes stay 16. NoPadding needs this multiple.
        int remainder = content_len % blockSize;
        int new_len = remainder != 0 ? content_len + (blockSize - remainder) : content_len;//得到新长度
        byte[] new_input = new byte[new_len];
        System.arraycopy(contentBytes, 0, new_input, 0, contentBytes.length);//得到补齐后的字节数组

        SecretKeySpec keyspec = new SecretKeySpec(encryptKey.getBytes(), "AES");
        // iv must give 16 bytes, the AES block size, or init throws.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivSpec);

        byte[] encrypted = cipher.doFinal(new_input);

        return new BASE64Encoder().encode(encrypted);
    }
}
