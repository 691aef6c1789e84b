/*
 * Encrypts pwd as given, not hashed, with aesBase64. The key is the first 12 characters of
 * Digest.getInstance().getRandom() followed by the minutes and seconds of the time string. An
 * exception yields "".
 */
package com.raltania.utils.encrypt;

import com.raltania.digest.Digest;
import com.raltania.utils.Logger;

public class UPdatePwdEncryptStragety extends EncryptStragety {

    /**
     * 修改密码使用token加密
     * @param pwd 密码
     * @param eUIDGeneratetemp 请求返回字符串
     * @return  返回加密后的eCode
     */
    @Override
    public String encrypt(String pwd, String eUIDGeneratetemp){

        String eCode = "";
        try{
            String xTime = Digest.getInstance().getRandom().substring(0,12);
            StringBuilder keyStringBuilder = new StringBuilder();
            String eUIDsecond_1 = eUIDGeneratetemp.split("T")[1];
            eUIDsecond_1 = eUIDsecond_1.substring(0,8);
            // From "09:30:45" this takes "30" and "45", so the key is the 12 random characters +
            // "3045".
            keyStringBuilder.append(eUIDsecond_1.split(":")[1]);
            keyStringBuilder.append(eUIDsecond_1.split(":")[2]);
            String key = keyStringBuilder.toString();
            key = xTime + key;
            eCode = aesBase64(pwd,key,UPdatePwdEncryptStragety.IV_STRING);
        }catch(Exception e){
            e.printStackTrace();
            eCode = "";
        }
        Logger.d("encrypt eCode:"+eCode);
        return eCode;
    }
}
