/*
 * Holds STUN and TURN server endpoints plus a coturn host and port. The STUN and TURN getters fill
 * gaps with fixed defaults: a null or blank address becomes a built-in address, and a port of 0
 * becomes 3478. coturnHost and coturnPort are returned exactly as stored.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

public class CorturnInfo extends ResultModel {

    private String turnIp;

    public String getTurnIp() {
        // The null test comes first, so trim is never called on null. A whitespace-only value such
        // as "  " trims to "" and also gets the default.
        if(turnIp==null||"".equals(turnIp.trim())){
            return "203.0.113.10";
        }
        return turnIp;
    }

    public void setTurnIp(String turnIp) {
        this.turnIp = turnIp;
    }

    private int turnPort;

    public int getTurnPort() {
        // An unset int is 0, so an unset port and an explicit 0 both yield 3478, while a negative
        // port is returned unchanged.
        if(turnPort==0){
            return 3478;
        }
        return turnPort;
    }

    public void setTurnPort(int turnPort) {
        this.turnPort = turnPort;
    }

    private String stunIp;
    public String getStunIp() {
        if(stunIp==null||"".equals(stunIp.trim())){
            return "203.0.113.10";
        }
        return stunIp;
    }

    public void setStunIp(String stunIp) {
        this.stunIp = stunIp;
    }

    private int stunPort;

    public int getStunPort() {
        if(stunPort==0){
            return 3478;
        }
        return stunPort;
    }

    public void setStunPort(int stunPort) {
        this.stunPort = stunPort;
    }

    private String coturnHost;

    public String getCoturnHost() {
        return coturnHost;
    }

    public void setCoturnHost(String coturnHost) {
        this.coturnHost = coturnHost;
    }

    private int coturnPort;

    public int getCoturnPort() {
        return coturnPort;
    }

    public void setCoturnPort(int coturnPort) {
        this.coturnPort = coturnPort;
    }
}
