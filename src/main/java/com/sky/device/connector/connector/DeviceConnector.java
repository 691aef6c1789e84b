/*
 * Base for device connectors: it holds the Wi-Fi settings and a main-thread handler, and
 * subclasses implement the initialize, startSend, stopSend and release steps.
 */
package com.sky.device.connector.connector;

import android.os.Handler;
import android.os.Looper;

import com.sky.device.connector.model.WifiModel;

public abstract class DeviceConnector {

    protected WifiModel wifiModel;
    protected Handler handler; // UI更新的消息队列

    public DeviceConnector() {
        // Bound to the main looper, so posted callbacks run on the main thread whichever thread
        // builds the connector.
        handler = new Handler(Looper.getMainLooper());
    }

    public WifiModel getWifiModel() {
        return wifiModel;
    }

    public void setWifiModel(WifiModel wifiModel) {
        this.wifiModel = wifiModel;
    }

    /**
     * 初始化配网实例
     */
    public abstract void initialize(WifiModel model);

    /**
     * 开始发送配网信号
     */
    public abstract void startSend();

    /**
     * 停止发送配网信号
     */
    public abstract void stopSend();


    /**
     * 释放实例
     */
    public abstract void release();
}
