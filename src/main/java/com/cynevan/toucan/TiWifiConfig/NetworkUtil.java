package com.cynevan.toucan.TiWifiConfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's network state and its Wi-Fi: the connected network, its signal, the networks in
 * range, the gateway.
 */
public class NetworkUtil {

    /** getConnectionStatus values; 0 means not connected. */
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * WIFI or MOBILE for the active connection, 0 when there is none or it is of another kind.
     */
    public static int getConnectionStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return MOBILE;
        }
        return 0;
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The Wi-Fi connection, or null when the phone is on no Wi-Fi network or the system hides its
     * name ("&lt;unknown ssid&gt;", e.g. without location permission).
     */
    public static WifiInfo getConnectedWifiInfo(Context context) {
        WifiManager wifiManager = wifiManager(context);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || TextUtils.isEmpty(info.getSSID()) || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        return info;
    }

    /**
     * Name of the connected Wi-Fi network without the double quotes Android puts around it, or null
     * as for getConnectedWifiInfo.
     */
    public static String getConnectedSSID(Context context) {
        WifiInfo info = getConnectedWifiInfo(context);
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Signal of the current Wi-Fi connection in dBm (negative; nearer 0 is stronger). */
    public static int getWifiRSSI(Context context) {
        WifiManager wifiManager = wifiManager(context);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? WifiInfo.INVALID_RSSI : info.getRssi();
    }

    /**
     * Networks of the last Wi-Fi scan, hidden ones (no name) left out. With strongestFirst each
     * name appears once, with its strongest access point, ordered by signal, strongest first.
     */
    public static List<ScanResult> getWifiScanResults(boolean strongestFirst, Context context) {
        WifiManager wifiManager = wifiManager(context);
        List<ScanResult> scanned = wifiManager == null ? null : wifiManager.getScanResults();
        List<ScanResult> results = new ArrayList<>();
        if (scanned == null) {
            return results;
        }
        for (ScanResult result : scanned) {
            if (!TextUtils.isEmpty(result.SSID)) {
                results.add(result);
            }
        }
        if (strongestFirst) {
            Map<String, ScanResult> strongest = new LinkedHashMap<>();
            for (ScanResult result : results) {
                ScanResult known = strongest.get(result.SSID);
                if (known == null || result.level > known.level) {
                    strongest.put(result.SSID, result);
                }
            }
            results = new ArrayList<>(strongest.values());
            Collections.sort(results, (a, b) -> b.level - a.level);
        }
        return results;
    }

    /** Gateway of the Wi-Fi network as dotted text, "0.0.0.0" when unknown. */
    public static String getGateway(Context context) {
        WifiManager wifiManager = wifiManager(context);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        int gateway = dhcp == null ? 0 : dhcp.gateway;
        return (gateway & 0xFF) + "." + ((gateway >> 8) & 0xFF) + "." + ((gateway >> 16) & 0xFF) + "." + ((gateway >>> 24) & 0xFF);
    }

    /** Address of the bulb's own web server (AP mode), "" when the name does not resolve. */
    public static String getDeviceIp(String baseUrl) {
        try {
            return InetAddress.getByName(baseUrl.substring(baseUrl.indexOf("://") + 3)).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** Hands the bulb, over its access point, the Wi-Fi network it is to join. */
    public static boolean addProfile(String baseUrl, SecurityType securityType, String ssid, String password,
                                     String priority, DeviceVersion version) {
        return post("http" + baseUrl + "/profiles_add.html", "ssid=" + encode(ssid) + "&security="
                + securityType.ordinal() + "&password=" + encode(password) + "&priority=" + encode(priority));
    }

    /** Tells the bulb to leave AP mode and connect to the network it was given. */
    public static boolean moveStateMachineAfterProfileAddition(String baseUrl, String ssid, DeviceVersion version)
            throws CertificateException {
        return post("http" + baseUrl + "/add_profile.html", "ssid=" + encode(ssid));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static boolean post(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            return false;
        }
    }
}
