package com.cynevan.toucan.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The phone's identifiers.
 */
public class PhoneInfoUtils {

    /**
     * The IMEI of each SIM slot joined by ";", "" when there is none. Throws SecurityException when
     * the app may not read them (READ_PHONE_STATE missing, or Android 10 and later).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StringBuilder sb = new StringBuilder();
            int count = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getPhoneCount() : 1;
            for (int slot = 0; slot < count; slot++) {
                String imei = tm.getImei(slot);
                if (!TextUtils.isEmpty(imei)) {
                    if (sb.length() > 0) {
                        sb.append(";");
                    }
                    sb.append(imei);
                }
            }
            return sb.toString();
        }
        String id = tm.getDeviceId();
        return id == null ? "" : id;
    }
}
