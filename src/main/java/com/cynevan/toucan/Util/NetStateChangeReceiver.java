/*
 * Singleton broadcast receiver that turns connectivity broadcasts into observer callbacks. A
 * screen attaches the one instance to a context with registerReceiver and detaches it with
 * unRegisterReceiver, while observers join and leave a shared list through the static methods. On
 * each connectivity broadcast, onReceive asks NetworkUtil for the current network type, and
 * notifyObservers hands NETWORK_NO to onNetDisconnected and any other type to onNetConnected.
 * Observers hear nothing until the receiver is registered with some context.
 */
package com.cynevan.toucan.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered observers when the phone loses or gets its network. One receiver serves
 * all observers; registerReceiver/unRegisterReceiver attach it to a context.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    /**
     * Guarded by synchronizing on the list itself; an observer that is added twice is kept once.
     */
    private final List<NetStateChangeObserver> mObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyObservers(NetworkUtil.getNetworkType(context));
        }
    }

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(INSTANCE, filter);
    }

    public static void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(INSTANCE);
        } catch (IllegalArgumentException e) {
            // not registered with this context
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (INSTANCE.mObservers) {
            if (!INSTANCE.mObservers.contains(observer)) {
                INSTANCE.mObservers.add(observer);
            }
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (INSTANCE.mObservers) {
            INSTANCE.mObservers.remove(observer);
        }
    }

    private void notifyObservers(NetworkUtil.NetworkType networkType) {
        List<NetStateChangeObserver> observers;
        synchronized (mObservers) {
            // Callbacks run on a copy taken under the lock, so an observer may register or
            // unregister from inside its callback without disturbing the loop.
            observers = new ArrayList<>(mObservers);
        }
        for (NetStateChangeObserver observer : observers) {
            if (networkType == NetworkUtil.NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(networkType);
            }
        }
    }
}
