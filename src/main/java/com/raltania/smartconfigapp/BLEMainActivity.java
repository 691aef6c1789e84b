package com.raltania.smartconfigapp;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.raltania.smartconfigapp.BLESmartConfig.SLBleConfigCallback;

/**
 * Sample screen of the SmartConfig library: the Wi-Fi name and password that a BLE configuration
 * run sends (ssidWatcher keeps them in step with the two fields, bleConfigCallback logs the run's
 * status). Nothing in the app starts it.
 */
public class BLEMainActivity extends Activity {

    private static final String TAG = "BLEMainActivity";

    EditText edit_ssid;
    EditText edit_ssid_pwd;
    private String ssid = "";
    private String ssidPwd = "";

    private final TextWatcher ssidWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            ssid = edit_ssid.getText().toString().trim();
            ssidPwd = edit_ssid_pwd.getText().toString().trim();
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    };

    private final SLBleConfigCallback bleConfigCallback = new SLBleConfigCallback() {
        public void onStatus(int code, String status, Object data) {
            Log.e(TAG, "code:" + code + " status:" + status);
        }
    };
}
