/*
 * Connects the device to a given Wi-Fi access point through two Android APIs. On Android Q and
 * later, connectWifiForQ sends a WifiNetworkSpecifier request through ConnectivityManager, and the
 * outcome arrives on the caller's NetworkCallback. Older paths use WifiManager's saved-network
 * API. getWiFiConfigure finds a stored profile by quoted SSID; the connect methods remove or reuse
 * it, build a WifiConfiguration, add it, drop the current network when its SSID differs, then
 * enable and reconnect. Their boolean results combine the return values of those WifiManager
 * calls, so true means the system accepted the requests rather than that association finished.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {

    /**
     * Does nothing below API 29, so on older devices this call never reaches networkCallback. An
     * empty or null password leaves the specifier without a passphrase, which asks for an open
     * network.
     */
    public static void connectWifiForQ(String ssid, String password, ConnectivityManager connectivity, ConnectivityManager.NetworkCallback networkCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            WifiNetworkSpecifier.Builder mBuilder = new WifiNetworkSpecifier.Builder();
            mBuilder.setSsid(ssid);
            if ( !TextUtils.isEmpty(password) )
            {
                mBuilder.setWpa2Passphrase(password);
            }
            WifiNetworkSpecifier specifier = mBuilder.build();
            NetworkRequest.Builder mBuilderReq = new NetworkRequest.Builder();
            mBuilderReq.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            mBuilderReq.setNetworkSpecifier(specifier);
            NetworkRequest request = mBuilderReq.build();
            // The request stays registered with ConnectivityManager until the caller unregisters
            // networkCallback.
            connectivity.requestNetwork(request, networkCallback);

        }
    }

    /**
     * Reuses a saved profile for apSSID if one exists, enabling it with disableOthers set.
     * Otherwise it builds a hidden-SSID WPA profile with createWifiInfo and adds it through
     * connectWifi. A saved profile keeps its stored key, so apPassword matters only in the second
     * case.
     */
    public static boolean connectWifiForP(String apSSID, String apPassword, WifiManager wifiManager) {
        WifiConfiguration wifiConfig = getWiFiConfigure(apSSID,wifiManager);
        if(wifiConfig == null){
            return connectWifi(wifiManager,createWifiInfo(apSSID, apPassword, true));
        }else {
            boolean isSuccess=wifiManager.enableNetwork(wifiConfig.networkId,true);
            Log.e("WifiHelper","networkId="+wifiConfig.networkId);
            Log.e("WifiHelper","enableNetwork="+isSuccess);
            return isSuccess;
        }
    }

    /**
     * Both calls always run because their results are stored before the &&; the result is true
     * only if disabling netWorkId and disconnecting both succeeded.
     */
    public static boolean disconnectWifiForPNew(int netWorkId,WifiManager wifiManager){

        boolean isDisable = wifiManager.disableNetwork(netWorkId);
        boolean isDisconnect = wifiManager.disconnect();

        Log.e("WifiHelper","getConnectionInfo wifiInfo isDisable isDisconnect ="+isDisable+" "+isDisconnect);
        return isDisable && isDisconnect;
    }


    public static boolean connectWifiForPNew(String ssid,String apPassword,WifiManager wifiManager){
        // Any stored profile for this SSID is disabled, removed and saved away first, so the new
        // password below replaces it instead of an old key being reused.
        WifiConfiguration configuration = getWiFiConfigure(ssid,wifiManager);
        if (configuration != null) {
            Log.e("WifiHelper", "WifiHelper has configuration");
            boolean isDisableOld = wifiManager.disableNetwork(configuration.networkId);
            boolean isRemoveOld = wifiManager.removeNetwork(configuration.networkId);
            boolean isSaveOld = wifiManager.saveConfiguration();
            Log.e("WifiHelper","has configuration isDisableOld="+isDisableOld);
            Log.e("WifiHelper","has configuration isRemoveOld="+isRemoveOld);
            Log.e("WifiHelper","has configuration isSaveOld="+isSaveOld);
        }else {
            Log.e("WifiHelper","WifiHelper no configuration");
        }


        // Builds a WPA/WPA2 personal profile, and the quoted password is read as an ASCII
        // passphrase. Setting a bit that is already set changes nothing, so the final masks are
        // RSN and WPA protocols, WPA_PSK key management, and TKIP plus CCMP for both group and
        // pairwise ciphers.
        configuration = new WifiConfiguration();
        configuration.SSID = addDoubleQuotation(ssid);
        configuration.preSharedKey = "\""+apPassword+"\"";
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);//1
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);//1
        configuration.status = WifiConfiguration.Status.ENABLED;
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);//2
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);//3
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);//1
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);//2
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);//1
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);//0
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);//3
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);//2

        int networkId = wifiManager.addNetwork(configuration);
        // addNetwork returns -1 on rejection, in which case nothing else is attempted and false is
        // returned.
        if (-1 != networkId ) {
            boolean isSave = wifiManager.saveConfiguration();
            Log.e("WifiHelper","isSave="+isSave);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if ( null != wifiInfo )
            {
                Log.e("WifiHelper","getConnectionInfo wifiInfo getSSID="+wifiInfo.getSSID());
                // The current SSID is compared with the quoted form stored in configuration.SSID.
                // If the device is on some other network, that network is disabled and
                // disconnected so enableNetwork below can take over.
                if(!wifiInfo.getSSID().equals(configuration.SSID)){
                    boolean isDisable = wifiManager.disableNetwork(wifiInfo.getNetworkId());
                    boolean isDisconnect = wifiManager.disconnect();
                    Log.e("WifiHelper","getConnectionInfo wifiInfo isDisable isDisconnect ="+isDisable+" "+isDisconnect);
                }
            }
            boolean isEnable = wifiManager.enableNetwork(networkId, true);
            boolean isSaveNew = wifiManager.saveConfiguration();
            boolean isReconnect = wifiManager.reconnect();

            Log.e("WifiHelper","getConnectionInfo wifiInfo isEnableNetwork="+isEnable);
            Log.e("WifiHelper","getConnectionInfo wifiInfo isSaveNew="+isSaveNew);
            Log.e("WifiHelper","getConnectionInfo wifiInfo isReconnect="+isReconnect);

            // Success needs the first save, the enable and the reconnect to succeed; isSaveNew and
            // the disconnect results are only logged.
            if ( isEnable && isSave && isReconnect)
            {
                return  true;
            }
        }
        return false;
    }

    /**
     * 打开的wifi连接
     */
    public static boolean connectOpenWifiForP(String ssid,String apPassword,WifiManager wifiManager){
        // Any stored profile for this SSID is removed and saved away first, but the object is kept
        // so it can be added back if the new profile is rejected.
        WifiConfiguration oldConfiguration = getWiFiConfigure(ssid,wifiManager);
        if (oldConfiguration != null) {
            Log.e("WifiHelper", "WifiHelper has configuration");
            boolean isDisableOld = wifiManager.disableNetwork(oldConfiguration.networkId);
            boolean isRemoveOld = wifiManager.removeNetwork(oldConfiguration.networkId);
            boolean isSaveOld = wifiManager.saveConfiguration();
            Log.e("WifiHelper","has configuration isDisableOld="+isDisableOld);
            Log.e("WifiHelper","has configuration isRemoveOld="+isRemoveOld);
            Log.e("WifiHelper","has configuration isSaveOld="+isSaveOld);
        }else {
            Log.e("WifiHelper","WifiHelper no configuration");
        }


        // Key management NONE makes this an open network with no key; the protocol and cipher bits
        // are set alongside it, and allowedAuthAlgorithms is cleared.
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = addDoubleQuotation(ssid);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);//0
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);//1
        configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);//0
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);//2
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);//1
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);//0
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);//1
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);//3
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);//2


        int networkId = wifiManager.addNetwork(configuration);
        if (-1 != networkId ) {
            boolean isSave = wifiManager.saveConfiguration();
            Log.e("WifiHelper","isSave="+isSave);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if ( null != wifiInfo )
            {
                Log.e("WifiHelper","getConnectionInfo wifiInfo getSSID="+wifiInfo.getSSID());
                if(!wifiInfo.getSSID().equals(configuration.SSID)){
                    boolean isDisable = wifiManager.disableNetwork(wifiInfo.getNetworkId());
                    boolean isDisconnect = wifiManager.disconnect();
                    Log.e("WifiHelper","getConnectionInfo wifiInfo isDisable isDisconnect ="+isDisable+" "+isDisconnect);
                }
            }
            boolean isEnable = wifiManager.enableNetwork(networkId, true);
            boolean isSaveNew = wifiManager.saveConfiguration();
            boolean isReconnect = wifiManager.reconnect();

            Log.e("WifiHelper","getConnectionInfo wifiInfo isEnableNetwork="+isEnable);
            Log.e("WifiHelper","getConnectionInfo wifiInfo isSaveNew="+isSaveNew);
            Log.e("WifiHelper","getConnectionInfo wifiInfo isReconnect="+isReconnect);

            if ( isEnable && isSave && isReconnect)
            {
                return  true;
            }
        }else {
            Log.e("WifiHelper","WifiHelper addNetwork fail="+networkId);
            // When adding fails, the previously saved entry is added back and the result depends
            // only on enabling it.
            int restoredId = oldConfiguration != null ? wifiManager.addNetwork(oldConfiguration) : -1;
            // restoredId is -1 when no earlier profile existed, so the short-circuit skips
            // enableNetwork and the method falls through to return false.
            boolean isEnableOld = restoredId != -1 && wifiManager.enableNetwork(restoredId,true);
            Log.e("WifiHelper","has configuration isEnableOld="+isEnableOld);
            if(isEnableOld){
                return true;
            }
        }
        return false;
    }


    /**
     * Wraps a value in double quotes as WifiConfiguration stores SSIDs, for example Cam becomes
     * "Cam"; null or empty input returns an empty string with no quotes.
     */
    public static String addDoubleQuotation(String string)
    {
        if ( TextUtils.isEmpty(string) )
        {
            return "";
        }
        return "\""+string+"\"";
    }

    /**
     * Adds configuration, then disables whatever network getConnectionInfo reports before enabling
     * the new id with disableOthers. The list is saved only when enabling succeeds. If addNetwork
     * rejects the profile it returns false at once and leaves the current connection untouched.
     */
    public static boolean connectWifi(WifiManager wifiManager,WifiConfiguration configuration){
        int networkId = wifiManager.addNetwork(configuration);
        if (networkId == -1) {
            return false;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiManager.disableNetwork(wifiInfo.getNetworkId());
        boolean success = wifiManager.enableNetwork(networkId, true);
        if(success) {
            wifiManager.saveConfiguration();
        }
        return success;
    }

    // 创建一个wifi配置信息类WifiConfiguration
    public static WifiConfiguration createWifiInfo(String SSID, String password, boolean hidden) {

        WifiConfiguration config = new WifiConfiguration();
        // Quoted directly rather than through addDoubleQuotation, so a null SSID becomes the text
        // null in quotes instead of an empty string.
        config.SSID = "\"" + SSID + "\"";
        config.hiddenSSID = hidden;  //是否隐藏SSID
        setWPA(config,password);

        return config;
    }

    /**
     * Each mask is cleared before its bit is set, so earlier values on config are replaced:
     * WPA_PSK over RSN, OPEN authentication, a TKIP group cipher, and CCMP plus TKIP pairwise
     * ciphers. The quoted password is taken as an ASCII passphrase.
     */
    public static void setWPA(WifiConfiguration config, String password){
        config.preSharedKey = "\"" + password + "\"";
        config.allowedAuthAlgorithms.clear();
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN); // WifiConfiguration.AuthAlgorithm.OPEN
        config.allowedGroupCiphers.clear();
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedKeyManagement.clear();
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK); // WifiConfiguration.KeyMgmt.WPA_PSK
        config.allowedPairwiseCiphers.clear();
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP); // WifiConfiguration.PairwiseCipher.CCMP
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP); // WifiConfiguration.PairwiseCipher.TKIP
        config.allowedProtocols.clear();
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN); // WifiConfiguration.Protocol.RSN
    }


    /**
     * Returns the first saved profile whose SSID exactly equals the quoted input, case-sensitive.
     * Returns null when wifiManager is null, when the system returns no list, or when nothing
     * matches.
     */
    public static WifiConfiguration getWiFiConfigure(String SSID,WifiManager wifiManager) {
        if (wifiManager != null) {
            List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
            if (existingConfigs == null) {
                return null;
            }
            for (WifiConfiguration existingConfig : existingConfigs) {
                Log.e("WifiHelper","ssid="+existingConfig.SSID);
                if(existingConfig.SSID.equals("\"" + SSID + "\"")){
                    return existingConfig;
                }
            }
        }
        return null;
    }


    public static void switch2Wifi(String connectedSsid, int networkId, WifiManager wifiManager) {
        // After a successful enableNetwork, polls isWifiEnabled every 200 ms on the calling thread
        // and returns only once Wi-Fi reports enabled. An interrupt is printed and the loop goes
        // on, so the wait has no time limit.
        if (wifiManager.enableNetwork(networkId, true)) {
            while (!wifiManager.isWifiEnabled()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Callback shape that hands over a Network together with a ConnectivityManager.
     */
    public interface APConnectCallback
    {
        void action(Network network,ConnectivityManager connectivity);
    }

    /**
     * On API 29 and later, submits a one-item suggestion list carrying only the SSID, so it
     * describes an open network and asks for no user interaction; the status code from
     * addNetworkSuggestions is not examined. Below Q nothing happens.
     */
    private static void addSuggesstionWiFi(String apSSID, String apPassword, Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // api  Q
            WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder()
                    .setSsid(apSSID)
                    .setIsAppInteractionRequired(false)
                    .build();
            List<WifiNetworkSuggestion> suggestionList = new ArrayList<>();
            suggestionList.add(suggestion);
            WifiManager wifiManager =  (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiManager.addNetworkSuggestions(suggestionList);

        }
    }

}
