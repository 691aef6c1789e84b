/*
 * Holds an SSID, a password and an outTime value. The no-argument and two-argument constructors
 * default outTime to 90, and the three-argument constructor takes it exactly as passed.
 */
package com.sky.device.connector.model;

public class WifiModel {
    private String SSid;
    private String password;
    /**
     * This value is 90 unless the three-argument constructor or setOutTime supplies another one.
     */
    private int outTime;

    public WifiModel(){
        outTime = 90;
    }

    public WifiModel(String ssid,String password){
        outTime = 90;
        this.SSid = ssid;
        this.password = password;
    }

    /**
     * This constructor does no range check, so a zero or negative outTime is stored unchanged.
     */
    public WifiModel(String ssid,String password, int outTime){
        this.SSid = ssid;
        this.password = password;
        this.outTime = outTime;
    }

    public String getSSid() {
        return SSid;
    }

    public void setSSid(String SSid) {
        this.SSid = SSid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getOutTime() {
        return outTime;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }
}
