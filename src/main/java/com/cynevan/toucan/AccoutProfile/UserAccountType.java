/*
 * Lists six account tiers, each paired with a fixed lowercase string code that getMsg returns
 * unchanged.
 */
package com.cynevan.toucan.AccoutProfile;

public enum UserAccountType {
    ToucanFREE("free"),
    ToucanTEST("toucan_test"),
    ToucanPRO("toucan_pro"),
    ToucanELITE("toucan_elite"),
    QCARD_PRO("qcard_pro"),
    QCARD_ELITE("qcard_elite");
    private String msg;
    private UserAccountType(String msg){
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
