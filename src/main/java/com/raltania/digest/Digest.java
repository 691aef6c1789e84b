/*
 * Keeps one shared set of digest credentials in a single eagerly built instance: the mode, user
 * id, nonce, password and the b_ values. Each getAuthorization call passes the stored mode,
 * password, user id and nonce to DigestUtil.heartBeatResponse, logs the hash and formats it with
 * the uri into an Authorization header value. The setters must run first, and any unset header
 * field appears as the text null.
 */
package com.raltania.digest;

import com.raltania.utils.Logger;

public class Digest {

    /**
     * NORMAL makes heartBeatResponse hash the password, while TOB uses the nonce in its place.
     */
    private DigestMode digestMode = DigestMode.NORMAL;
    private String userId;
    private String random;
    private String passward;
    private String b_userId;
    private String b_random;

    public enum DigestMode {
        NORMAL, TOB
    }

    private static final Digest mDigest = new Digest();

    public static Digest getInstance() {
        return mDigest;
    }

    public DigestMode getDigestMode() {
        return digestMode;
    }

    public void setDigestMode(DigestMode digestMode) {
        this.digestMode = digestMode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getPassward() {
        return passward;
    }

    public void setPassward(String passward) {
        this.passward = passward;
    }

    public String getB_userId() {
        return b_userId;
    }

    public void setB_userId(String b_userId) {
        this.b_userId = b_userId;
    }

    public String getB_random() {
        return b_random;
    }

    public void setB_random(String b_random) {
        this.b_random = b_random;
    }

    public String getAuthorization(String uri, String method) {
        // random fills both the nonce slot and the slot that heartBeatResponse joins between HA1
        // and HA2.
        String resp = DigestUtil.heartBeatResponse(digestMode, passward, userId, random, random, method, uri);

        Logger.i("Digest response //->" + resp);

        return "Digest userId=" + userId + ",nonce=\"" + random + "\",uri=\"" + uri + "\",response=\"" + resp + "\"";
    }

    /**
     * @param qId 次模式下QID参数
     */
    public String getAuthorization(String uri, String method, String qId) {
        String resp = DigestUtil.heartBeatResponse(digestMode, passward, userId, random, random, method, uri);

        Logger.i("Digest response //->" + resp);

        // Builds the same header as the two-argument form with a trailing qId field, but qId is
        // not part of the hash.
        return "Digest userId=" + userId + ",nonce=\"" + random + "\",uri=\"" + uri + "\",response=\"" + resp + "\",qId" +
                "=\"" + qId + "\"";
    }

    /**
     * random and digestMode survive this reset, so a later call still uses the old nonce and mode.
     */
    public void releaseSource() {
        userId = null;
        passward = null;
        b_userId = null;
        b_random = null;
    }
}
