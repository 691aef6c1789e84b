package com.cynevan.toucan.TiWifiConfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.integrity_project.smartconfiglib.SmartConfig;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.lob.light.Connect_Light_Device;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SmartConfigSDK {
    public static final String TAG = SmartConfigSDK.class.getSimpleName();
    /**
     * Handler() binds to the looper of the thread that creates the singleton, so getInstance must
     * first run on a looper thread such as the main thread. All outcome messages and delayed
     * runnables then run on that thread.
     */
    private Handler handlerForTransmit = new MainHandler(this);
    private ServerSocket  serverSocket;
    private byte[] freeData;
    private Device mDevice;
    private Context mContext = null;
    /**
     * Created lazily by getInstance, so the whole app shares one instance and all of its flow
     * state.
     */
    private static SmartConfigSDK tiConfigInterface;
    private String configSSID = "";
    private String configPasswd = "";
    /**
     * Cleared at the start of startSmartConfig and set by RECEIVE_COMMOND. smartConfigRunner reads
     * it 90 seconds later to choose between a plain stop and a timeout.
     */
    private boolean isReceived = false;
    private Runnable smartConfigRunner = null;
    private Thread sendThread = null;
    private SmartConfig smartConfig = null;
    private ScanResult chosenDevice = null;
    private DeviceVersion mDeviceVersion = null;
    /**
     * Ends the polling loop in GetDeviceVersion. startScanConnnectWifi clears it and the AP
     * timeout sets it.
     */
    boolean resolve = false;
    private final static  String url = "http://mysimplelink.net/param_product_version.txt";
    private SecurityType ssidToAddSecurityType;
    public static final int RECEIVE_COMMOND = 1;
    public static final int OUT_TIME = 2;
    public static final int AP_SCAN_OUT_TIME = 3;




    private SmartConfigSDK() {
    }

    private void todoHandleMsg(Message msg) {
        switch (msg.what) {

            // Success reported by the listener, in either flow.
            case RECEIVE_COMMOND:
                isReceived = true;
                // Stopping transmission runs off the handler thread. Any exception is swallowed,
                // including one from a null smartConfig when only the AP flow ran.
                new Thread(()->{
                    try {
                        if (sendThread != null) {
                            sendThread.interrupt();
                        }
                        smartConfig.stopTransmitting();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }).start();
                stopSocketListener();//停止接收监听的消息
                handlerForTransmit.removeCallbacks(countdownLogRunnable);
                // Resets the logging countdown so the next run starts from 90. smartConfigRunner
                // stays queued, but when it fires it finds isReceived true and only stops
                // transmission again.
                count = 90;
                if (handlerForTransmit.hasMessages(OUT_TIME)) {
                    handlerForTransmit.removeMessages(OUT_TIME);
                }
                //如果AP模式正在进行的话，则也停止
                if(handlerForTransmit.hasMessages(AP_SCAN_OUT_TIME)){
                    handlerForTransmit.removeMessages(AP_SCAN_OUT_TIME);
                }
                Log.d(TAG, "handler success");
                // showAlert runs on a fresh thread, not the handler thread. The cast throws there
                // if mContext is not a Connect_Light_Device.
                new Thread(()->((Connect_Light_Device)mContext).showAlert(CFG_Result_Enum.SUCCESS_STRING)).start();
                break;
            case OUT_TIME:
                //如果90秒后 没有收到广播，就提示超时
                Log.d(TAG, "SC not receive broadcast or out time");
                // Ends the broadcast flow without success. Unlike the success case, this leaves
                // any pending AP timeout queued.
                handlerForTransmit.removeCallbacks(countdownLogRunnable);
                count = 90;
                stopSocketListener();
                new Thread(() -> ((Connect_Light_Device) mContext).showAlert(CFG_Result_Enum.TIME_OUT_STRING)).start();
                break;
            case AP_SCAN_OUT_TIME:
                //如果60秒后 AP模式仍没有收到广播，就提示超时
                resolve = true;
                stopSocketListener();
                Log.d(TAG, "AP not receive broadcast or out time");
                new Thread(() -> ((Connect_Light_Device) mContext).showAlert(CFG_Result_Enum.CONFIG_AP_TIMEOUT)).start();
                break;
            default:
                break;
        }
    }

    /**
     * The double check under the class lock means concurrent first calls build a single instance.
     */
    public static SmartConfigSDK getInstance() {
        if (tiConfigInterface == null) {
            synchronized (SmartConfigSDK.class) {
                if (tiConfigInterface == null) {
                    tiConfigInterface = new SmartConfigSDK();
                }
            }
        }
        return tiConfigInterface;
    }

    /**
     * Must run before any other method that uses mContext. The security type comes from the most
     * recent scan results and is null when the SSID is not among them.
     */
    public void init(Context mContext, String wifi_ssid,
                     String wifi_passwd) {
        LogUtil.e("init wifi ssid: " + wifi_ssid);
        this.mContext = mContext;
        configSSID = wifi_ssid;
        configPasswd = wifi_passwd;
        SecurityType type = getSSIDSecurityType(configSSID);//获取当前ssid的加密类型
        ssidToAddSecurityType = type;
    }


    /**
     * Matches the SSID case-insensitively against every scan result, and the last match decides.
     * WPA2 is tested before WPA because "WPA2" also contains "WPA", and ESS counts as open only
     * when no cipher tag is present. For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" gives WPA2
     * and "[ESS]" gives OPEN. Returns null for a null SSID, for no match, or for a match with none
     * of these tags.
     */
    private SecurityType getSSIDSecurityType(String connectedSSID) {
        SecurityType type = null;
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> newworList = wifiManager.getScanResults();
        LogUtil.e("newworList size:"+newworList.size());
        if (null == connectedSSID) {
            Log.d(TAG, "connectedSSID is null");
            return null;
        }
        Log.e(TAG, "connected wifi name ---" + connectedSSID);
        List<ScanResult> scanResultList = newworList;
        if (scanResultList != null) {
            for (ScanResult result : scanResultList) {
                if (connectedSSID.equalsIgnoreCase(result.SSID)) {
                    String capabilities = result.capabilities;
                    Log.d(TAG, result.SSID + " capabilities : " + capabilities);
                    if (capabilities.contains("WPA2")) {
                        Log.v(TAG, "++++++++++WPA2+++++++++++");
                        type = SecurityType.WPA2;
                        continue;
                    } else if (capabilities.contains("WPA")) {
                        Log.v(TAG, "++++++++++WPA1+++++++++++");
                        type = SecurityType.WPA1;
                        continue;
                    } else if (capabilities.contains("WEP")) {
                        Log.v(TAG, "+++++++++++WEP+++++++++++");
                        type = SecurityType.WEP;
                        continue;
                    }else if(capabilities.contains("ESS")){
                        Log.v(TAG, "+++++++++++OPEN+++++++++++");
                        type = SecurityType.OPEN;
                        continue;
                    }

                }
            }
        }
        return type;
    }

    public void startSocketListener() {
        Log.e(TAG,"startSocketListener");
        if (!checkIsWifiOpened()) {
            Log.d(TAG, "wifi don't opened");
            return;
        }
        if (!checkIsWifiConnected()) {
            Log.d(TAG, "wifi don't connected");
            return;
        }


        if (serverSocket == null) {
            serverSocket = new ServerSocket(handlerForTransmit,"224.0.0.5",9898);
            serverSocket.start();//启动单独线程去接收
        }
    }

    public void stopSocketListener() {
        if (serverSocket != null) {
            // Only raises the flag and drops the reference. The socket stays open, and the thread
            // exits once its blocked receive returns.
            serverSocket.listenBroadcast=true;
            serverSocket = null;
        }
    }


    public void startSmartConfig(String wifi_ssid,
                                 String wifi_passwd) {
        Log.e(TAG, "startSmartConfig config wifi ssid: " + wifi_ssid);
        // Cleared first so that a success left over from an earlier run does not count for this
        // one.
        isReceived = false;
        if (wifi_ssid == null || wifi_ssid.equals("")) {//ssid空值判断
            Log.e(TAG, "ssid is null");
            return;
        }
        configSSID = wifi_ssid;
        configPasswd = wifi_passwd;
        // Cancels the 90-second check of an earlier run that is still pending, so only the newest
        // run can post OUT_TIME.
        handlerForTransmit.removeCallbacks(smartConfigRunner);
        Random random = new Random();
        int random_int = random.nextInt();
        // Negation makes the name digits positive, except for Integer.MIN_VALUE, which overflows
        // back to itself and keeps its minus sign.
        if (random_int < 0) {
            random_int = -1 * random_int;
        }
        String device_name_edit = String.format("Dev_%d", random_int);
        Log.e(TAG, "device_name_edit   ----" + device_name_edit);
        String dns = NetworkUtil.getGateway(mContext);
        int length = device_name_edit.length();
        byte[] userSpecifiedData = null;
        if (length > 0) {
            // The layout is tag 3, then the length, then one byte per character. For example,
            // "Dev_12345" gives 11 bytes: 3, 9, then the nine ASCII codes. The name is always
            // between 5 and 15 characters, so the length fits in one byte and this branch always
            // runs.
            userSpecifiedData = new byte[length + 2];//多2个字节 一个用作 标记用户特殊数据开始  一个是用作数据长度
            userSpecifiedData[0] = 3;//start the tag  of userdata
            userSpecifiedData[1] = (byte) length;//lenght of tag
            for (int i = 0; i < length; i++) {
                byte byte_data = (byte) device_name_edit.charAt(i);
                userSpecifiedData[i + 2] = byte_data;
            }
        }
        //将设备的名字当做是用户特殊数据发送过去
        freeData = userSpecifiedData;
        try {
            try {
                smartConfig = new SmartConfig((event, e) -> {
                }, freeData, configPasswd, null, dns, configSSID, (byte) 0, "",
                        "CC3000", 5353, 15000, 300000, 3, 10, "abc",
                        "abcdefghijklmnopqrstuvw");
                // Starts transmission. The countdown log begins one second later.
                smartConfig.transmitSettings();
                LogUtil.e("smartConfig start app waiting 90s");
                handlerForTransmit.postDelayed(countdownLogRunnable, 1000);

            } catch (SocketException e) {
                e.printStackTrace();
                // On a socket failure nothing new is scheduled, so this run reports no timeout.
                return;
            }
            // Runs on the handler thread 90 seconds after the start. If no success has arrived by
            // then, it stops transmission and posts OUT_TIME.
            smartConfigRunner = () -> {
                try {
                    LogUtil.e("90s later isReceived: " + isReceived);
                    if (isReceived) {
                        Log.d(TAG, "connected wifi success return");
                        if (sendThread != null) {
                            sendThread.interrupt();
                        }
                        smartConfig.stopTransmitting();
                    } else {
                        Log.e(TAG, "out time stopTranmitting  ------");
                        smartConfig.stopTransmitting();
                        //如果90秒后 没有收到广播，就发送超时消息
                        Message message = new Message();
                        message.what = OUT_TIME;
                        handlerForTransmit.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        handlerForTransmit.postDelayed(smartConfigRunner, 90000);
    }


    public boolean checkIsWifiOpened() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            return true;
        } else {
            return false;
        }

    }

    public boolean checkIsWifiConnected() {
        ConnectivityManager connectionMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network's state is checked, so a phone on mobile data alone counts as not
        // connected.
        NetworkInfo gprs = connectionMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (gprs.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    private static class MainHandler extends Handler {
        private final WeakReference<SmartConfigSDK> mMainActivity;

        public MainHandler(SmartConfigSDK dialog) {
            mMainActivity = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference keeps queued messages from holding the SDK, and messages that
            // arrive after it was collected are dropped.
            if (mMainActivity.get() == null) {
                return;
            }
            mMainActivity.get().todoHandleMsg(msg);
        }
    }


    public void onDestory() {
        try {
            if (serverSocket != null) {
                // The flag must be set before interrupt. interrupt closes the socket, the blocked
                // receive throws, and the loop exits only because the flag is already true. join
                // then blocks the caller until the listener has left the group.
                serverSocket.listenBroadcast = true;
                serverSocket.interrupt();
                serverSocket.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            if (sendThread != null) {
                sendThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            if (smartConfig != null) {
                smartConfig.stopTransmitting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "----------------");
        WifiManager wifiManager = ((WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
        // Removes the phone's saved network for the configured SSID and persists the change.
        WifiConfiguration tempConfig = this.IsExsits(configSSID, wifiManager);
        if (tempConfig != null) {
            Log.d(TAG, "找到相同的SSID  tempConfig.networkId---->" + tempConfig.networkId);
            boolean netStatus = wifiManager.removeNetwork(tempConfig.networkId);
            Log.d(TAG, "delete netWorkId ---" + netStatus);
            wifiManager.saveConfiguration();
        }

    }

    /**
     * A blocking GET with a 5-second read timeout. It returns the body text, or null when the
     * request throws IOException. Android forbids network calls on the main thread, so
     * GetDeviceVersion calls it from its background method.
     */
    public String getVersion1(String url) {
        String result = null;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)//请求的url
                .build();
        try {
            result = okHttpClient.newCall(request).execute().body().string();//将结果转化为字符串
            Log.d(TAG,"body----"+result);
        } catch (IOException e) {
        }
        return result;
    }


    /**
     * Only drives the countdown log. The 90-second timeout itself comes from smartConfigRunner.
     */
    private int count = 90;
    // 每秒打印一次倒计时和监听状态
    Runnable countdownLogRunnable = new Runnable() {
        @Override
        public void run() {
            handlerForTransmit.postDelayed(this, 1000);
            LogUtil.e("count: " + (count--)+
                    ",listenBroadcast: "+serverSocket.listenBroadcast);
        }
    };

    /**
     * AP模式配网：获取设备版本后向设备下发wifi配置
     *
     */
    public void startScanConnnectWifi(String wifi_ssid,
                                      String wifi_passwd) {
        LogUtil.e("startScanConnnectWifi config wifi ssid: " + wifi_ssid);
        configSSID = wifi_ssid;
        configPasswd = wifi_passwd;
        ssidToAddSecurityType = getSSIDSecurityType(wifi_ssid);
        // Reset so polling can run again after an earlier AP timeout. The 60-second timeout is
        // cancelled only by RECEIVE_COMMOND, so the AP flow ends in success only when the
        // multicast listener sees success.
        resolve = false;
        //AP模式超时
        handlerForTransmit.sendEmptyMessageDelayed(AP_SCAN_OUT_TIME,60000);
        new GetDeviceVersion().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "Sion");
    }

    class GetDeviceVersion extends AsyncTask<String, Void, DeviceVersion> {


        protected String device = null;

        @Override
        protected DeviceVersion doInBackground(String... arg) {
            Log.i(TAG, "GetDeviceVersion - doInBackground");
            DeviceVersion deviceVersion = DeviceVersion.UNKNOWN;

            try {
                // Tries about once per second, plus request time, until a body arrives or the AP
                // timeout sets resolve. A body with any text, even an empty one, ends the loop.
                while (!resolve) {
                    device = getVersion1(url);
                    if (device != null) {
                        Log.d(TAG,"device------------->"+device);
                        break;
                    }
                    SystemClock.sleep(1000);
                }
                if (device != null && !"".equals(device)) {
                    // A body containing "1.0" gives R1; otherwise one containing "2.0" gives R2;
                    // otherwise it stays UNKNOWN. So "R1.0" is R1, "R2.0" is R2, and an empty body
                    // stays UNKNOWN. The 1.0 test comes first, so a body with both is R1.
                    if ("R1.0".equals(device) || device.contains("1.0")) {
                        deviceVersion = DeviceVersion.R1;
                    } else if ("R2.0".equals(device) || "2.0".equals(device) || device.contains("2.0")) {
                        deviceVersion = DeviceVersion.R2;
                    }
                }
                Log.d(TAG,"deviceVersion-->"+deviceVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mDeviceVersion, which addProfile and the state move use, is set to R2 whatever was
            // classified. The returned value only decides whether GetDeviceIP runs.
            mDeviceVersion = DeviceVersion.R2;
            return deviceVersion;
        }

        @Override
        protected void onPostExecute(DeviceVersion result) {
            Log.i(TAG, "GetDeviceVersion - onPostExecute, result=" + result);

            // Proceeds only for a recognised version and when no device is pending. mDevice is
            // cleared after a successful state move, which lets a later run through.
            if (result != DeviceVersion.UNKNOWN && mDevice == null) {
                new GetDeviceIP().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }

            super.onPostExecute(result);
        }
    }


    class GetDeviceIP extends AsyncTask<String, Void, String> {



        @Override
        protected String doInBackground(String... params) {
            Log.i(TAG, "GetDeviceIP - DoInBackground");
            // doInBackground runs on the thread pool, and onPostExecute then runs on the main
            // thread with the result.
            String ip = NetworkUtil.getDeviceIp("://mysimplelink.net");
            Log.d(TAG,"deviceIp--->"+ip);
            return ip;
        }

        @Override
        protected void onPostExecute(String ip) {
            super.onPostExecute(ip);

            Log.i(TAG, "GetDeviceIP - OnPostExecute, ip: " + ip);

            // An empty address ends the AP flow here, leaving the AP timeout to report.
            if (!ip.equals("")) {
                if(chosenDevice!=null){
                    mDevice = new Device(chosenDevice.SSID, ip);
                }else{
                    mDevice = new Device("", ip);
                }

                if (mDeviceVersion != null) {
                    //那么就开始添加配置文件
                    Log.d(TAG,"add profile------");
                    // The upload, the state move, the one-second wait and the reconnection run on
                    // a new thread, off the main thread.
                    new Thread(()->{
                        Log.d(TAG, "tempSSID ----" +  configSSID.trim());
                        LogUtil.e("AP : "+"ssidToAddSecurityType: "+String.valueOf(ssidToAddSecurityType)+",ssid: " +
                                configSSID);
                        boolean addProfileSuccess = NetworkUtil.addProfile("://mysimplelink.net", ssidToAddSecurityType,
                                configSSID.trim(), configPasswd.trim(), "0", mDeviceVersion);
                        if (addProfileSuccess) {
                            Log.d(TAG, "addProfile  success-------");
                            try {
                                boolean movestateSuccess = NetworkUtil.moveStateMachineAfterProfileAddition("://mysimplelink.net",
                                        configSSID.trim(),mDeviceVersion);
                                if(movestateSuccess){
                                    Log.d(TAG, "move state success-------");
                                    // Clearing mDevice lets a later GetDeviceVersion pass its
                                    // check.
                                    mDevice= null;

                                    WifiManager wifi= (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                                    wifi.startScan();
                                    // startScan only requests a scan, so these are the results
                                    // from before it.
                                    List<ScanResult> scanResults = wifi.getScanResults();


                                    // Drops the phone's current network before reconnecting to the
                                    // target.
                                    wifi.disableNetwork(wifi.getConnectionInfo().getNetworkId());
                                    wifi.disconnect();
                                    for (ScanResult scanResult : scanResults) {
                                        // Each scan entry that matches the target SSID after
                                        // trimming triggers the lookup. Saved configs keep the
                                        // SSID in double quotes, so HomeNet matches "\"HomeNet\"".
                                        // enableNetwork with true connects to it and disables the
                                        // others.
                                        if(scanResult.SSID.trim().equals(configSSID.trim())){
                                            //如果是之前扫描到的wifi，直接enablenetwork就行了
                                            Log.d(TAG, "找到了之前的wifi----" + scanResult.SSID.trim());
                                            SystemClock.sleep(1000);
                                            List<WifiConfiguration> configurationList = wifi.getConfiguredNetworks();
                                            // A null list skips this scan entry.
                                            if (configurationList == null) {
                                                continue;
                                            }

                                            for (WifiConfiguration config : configurationList) {
                                                //必须要带双引号 ""aaa""
                                                Log.d(TAG, "config.SSID---" + config.SSID.trim());
                                                String str = "\"" + scanResult.SSID.trim() + "\"";
                                                if (config.SSID.trim().equals(str)) {
                                                    //如果是指定的wifi，则去连接
                                                    boolean status = wifi.enableNetwork(config.networkId, true);
                                                    Log.d(TAG, "找到了之前的wifi 并且enable---" + status);
                                                }

                                            }


                                        }
                                    }

                                }
                            } catch (CertificateException e) {
                                // Only a certificate failure in the state move is caught here. A
                                // failed addProfile simply ends the thread.
                                Log.d(TAG, "move  State failed");
                            }
                        }
                    }).start();
                }

            }
        }

    }
    /**
     * Returns the first saved network whose SSID equals the name wrapped in double quotes,
     * compared exactly and case-sensitively. Returns null when none match or the list is null.
     */
    private WifiConfiguration IsExsits(String SSID, WifiManager wifiManager) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

}
