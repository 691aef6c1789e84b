/*
 * Encrypts the uppercase 16-length MD5 of pwd from StringUtil.MD5 with aesBase64. The key is the
 * first 12 characters of that digest followed by the minutes and seconds of the time string. Any
 * exception yields "".
 */
package com.raltania.utils.encrypt;

import com.raltania.utils.Logger;
import com.raltania.utils.StringUtil;

public class QkeyEncryptStragety extends EncryptStragety {
    /**
     * QkeyMd5 加密
     * @param pwd  密码
     * @param date  时间戳
     */

    @Override
    public String encrypt(String pwd,String date){
        String eCode = "";
        try{
            String pwdMD5 = StringUtil.MD5(pwd,16).toUpperCase();
            StringBuilder key = new StringBuilder();
            String eUIDhour_1 = date.split("T")[0];
            String eUIDhour_2 = eUIDhour_1.split("-")[2];

            String eUIDsecond_1 = date.split("T")[1];
            // Characters 3 to 8 of "09:30:45" are "30:45", giving "3045", so the key is 12 digest
            // characters + "3045", which is 16 in total.
            eUIDsecond_1 = eUIDsecond_1.substring(3,8);
            key.append(eUIDsecond_1.split(":")[0]);
            key.append(eUIDsecond_1.split(":")[1]);
            String keys = key.toString();

            String code = pwdMD5.substring(0,12) + keys;
            eCode = aesBase64(pwdMD5,code,PasswardEncryptStragety.IV_STRING);
        }catch(Exception e){
            e.printStackTrace();
            eCode = "";
        }
        Logger.d("Encrypt eCode:"+eCode);
        return eCode;
    }
}
