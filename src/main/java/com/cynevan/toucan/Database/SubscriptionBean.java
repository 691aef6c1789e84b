package com.cynevan.toucan.Database;

import org.litepal.crud.LitePalSupport;

/**
 * A Play purchase of the user. isReport stays false until the purchase has been reported to the
 * cloud, so QCloudUser.getPackageInfo can report it again on a later login.
 */
public class SubscriptionBean extends LitePalSupport{
    public static String KEY_USER_ID = "user_id";
    public static String KEY_TOKEN = "token";
    public static String KEY_ISREPORT = "isReport";

    private int id; //主键 自增长

    private String user_id;
    private String package_id; // 套餐 product id
    private String token; // purchase token
    private boolean isReport; // 是否已上报

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsReport(boolean isReport) {
        this.isReport = isReport;
    }
}
