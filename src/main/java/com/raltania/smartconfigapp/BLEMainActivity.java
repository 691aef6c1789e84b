package com.raltania.smartconfigapp;

import android.app.Activity;
import android.widget.EditText;

/**
 * Sample screen of the SmartConfig library: the Wi-Fi name and password that a BLE configuration
 * run sends (BLEMainActivity$1 keeps them in step with the two fields, BLEMainActivity$2 logs the
 * run's status). Nothing in the app starts it.
 * It must not declare inner or anonymous classes: their class files would take the names of the
 * top-level BLEMainActivity$1 and BLEMainActivity$2.
 */
public class BLEMainActivity extends Activity {

    private static final String TAG = "BLEMainActivity";

    EditText edit_ssid;
    EditText edit_ssid_pwd;
    private String ssid = "";
    private String ssidPwd = "";

    static void setSsid(BLEMainActivity activity, String ssid) {
        activity.ssid = ssid;
    }

    static void setSsidPwd(BLEMainActivity activity, String ssidPwd) {
        activity.ssidPwd = ssidPwd;
    }

    static String getTag() {
        return TAG;
    }
}
