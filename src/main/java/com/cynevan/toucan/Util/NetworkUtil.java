/*
 * Classifies the active network. No ConnectivityManager, no active network, or one that is not
 * connected gives NETWORK_NO. Wi-Fi and mobile get their own values, and any other connected type,
 * such as Ethernet, falls to NETWORK_OTHER. NetStateChangeReceiver uses the result to choose which
 * observer callback to call.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the phone is on.
 */
public class NetworkUtil {

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_OTHER,
        NETWORK_NO
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        return NetworkType.NETWORK_OTHER;
    }
}
