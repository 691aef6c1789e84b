/*
 * Reports the active network type as an int code and can fetch a public page on a background
 * thread. It also declares listener types for connection-quality events.
 */
package com.cynevan.toucan.videoplayer.stream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

/**
 * describe：判断连接网络状况
 */
public class ConnectionUtil {

    private static CountDownTimer mCountDownConnection;
    static boolean isCheckingConneciton = false, isStoppedRunning = false;
    private static WeakReference<Context> sWeakContext;
    private static final Object objectlock = new Object();

    /**
     * Returns 1 for Wi-Fi and 0 for mobile. It returns -1 when there is no active network, when
     * that network is not connected, or when it is of any other type, such as Ethernet.
     */
    public static int checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.i("connection", "wifi connected");
                return 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.i("connection", "mobile connected");
                return 0;
            }
        }
        return -1;
    }

    /**
     * Because any type other than Wi-Fi or mobile maps to -1, a connected Ethernet link reports
     * false here.
     */
    public static boolean isConnectedInternet(Context context) {
        return checkConnection(context) != -1;
    }

    /**
     * Starts a new thread on each call and reports no result. Errors are only printed. The 5000 ms
     * timeout covers reads, while connecting uses the URLConnection default.
     */
    public static void pingToGoogle(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    URL url = new URL("https://www.google.com");
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.setUseCaches(false);
                    urlConnection.setReadTimeout(5000);
                    urlConnection.connect();
                    is = urlConnection.getInputStream();

                    // Test read input stream
                    byte[] buffer = new byte[1024];
                    // Drains and discards the response body so the whole download is exercised.
                    while (is.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }


    public enum BandwidthType {
        UPLOAD, DOWNLOAD
    }

    public interface IOnQualityConnectionListener {
        void onPoorConnection();
    }

    /**
     * Implementers receive both the poor-connection and the normal-connection callbacks.
     */
    public interface IOnQualityConnectionNormalListener extends IOnQualityConnectionListener {
        void onNormalConnection();
    }
}
