/*
 * Encrypts the MD5 text of inputStr with aesBase64. The key is built exactly as in
 * PasswardEncryptStragety: the day, then hour, minute and second from the time string, then KEY_L.
 * Any failure, such as a string without 'T' or with fewer than 8 time characters, returns "".
 */
package com.raltania.utils.encrypt;

import com.raltania.utils.Logger;
import com.raltania.utils.StringUtil;

public class ResetPwdEncryptStragety extends EncryptStragety {


    /**
     * 请求密码加密
     */
    @Override
    public String encrypt(String inputStr,String eUIDGenerate){
        String eCode = "";
        try{
            String pwdMD5 = StringUtil.string2MD5(inputStr);
            StringBuilder set = new StringBuilder();
            String eUIDhour_1 = eUIDGenerate.split("T")[0];
            String eUIDhour_2 = eUIDhour_1.split("-")[2];
            set.append(eUIDhour_2);

            String eUIDsecond_1 = eUIDGenerate.split("T")[1];
            // The first 8 characters must be HH:mm:ss, so "09:30:45" contributes "093045".
            eUIDsecond_1 = eUIDsecond_1.substring(0,8);
            set.append(eUIDsecond_1.split(":")[0]);
            set.append(eUIDsecond_1.split(":")[1]);
            set.append(eUIDsecond_1.split(":")[2]);
            set.append(KEY_L);
            String key = set.toString();
            eCode = aesBase64(pwdMD5,key,PasswardEncryptStragety.IV_STRING);
        }catch(Exception e){
            e.printStackTrace();
            eCode = "";
        }
        Logger.d("encrypt eCode:"+eCode);
        return eCode;
    }
}
