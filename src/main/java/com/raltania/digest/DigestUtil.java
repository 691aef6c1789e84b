/*
 * Builds a three-stage digest response with StringUtil.string2MD5. HA1 hashes the username, the
 * nonce and a secret, HA2 hashes the method and uri, and the result hashes HA1, the email argument
 * and HA2 joined by colons.
 */
package com.raltania.digest;

import com.raltania.digest.Digest.DigestMode;
import com.raltania.utils.StringUtil;

public class DigestUtil {

    public static String heartBeatResponse(DigestMode digestMode, String password, String username,
                                           String nonce, String email, String method, String uri) {
        //MD5
        String md5PasswordOrRandom;
        // In TOB mode the nonce stands in for the secret and password is ignored; otherwise the
        // password is hashed first.
        if (digestMode == DigestMode.TOB) {
            md5PasswordOrRandom = nonce;
        } else {
            md5PasswordOrRandom = StringUtil.string2MD5(password);
        }
        StringBuffer StringAddMd5Password = new StringBuffer();
        StringAddMd5Password.append(username).append(":").append(nonce).append(":")
                .append(md5PasswordOrRandom);

        String HA1 = StringUtil.string2MD5(StringAddMd5Password.toString());

        StringBuffer HttpMethodAndUri = new StringBuffer();
        HttpMethodAndUri.append(method).append(":").append(uri);
        String HA2 = StringUtil.string2MD5(HttpMethodAndUri.toString());

        StringBuffer HA1AddHA2 = new StringBuffer();
        HA1AddHA2.append(HA1).append(":").append(email).append(":").append(HA2);

        String response = StringUtil.string2MD5(HA1AddHA2.toString());
        return response;
    }
}
