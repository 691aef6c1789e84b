/*
 * Sends Wi-Fi credentials to a device by encoding the SSID and password into a list of multicast
 * group addresses and sending to each of them over and over, while it waits for a UDP reply and
 * counts down a timeout. initialize binds the reply socket, builds the address list and prepares
 * three tasks. startSend runs those tasks on a three-thread pool, and they share the volatile
 * isSending flag. The sender sends to every address each 100 ms, the monitor waits for a reply
 * containing "SKY", and the timer ticks once a second. Whichever task ends the run calls stopSend,
 * and listener callbacks are posted to the main-thread handler.
 */
package com.sky.device.connector.connector;

import android.text.TextUtils;
import android.util.Log;

import com.sky.device.connector.listener.ConnectorListener;
import com.sky.device.connector.model.WifiModel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CoolConnector extends DeviceConnector {

    private final static String TAG = "CoolConnector";
    /**
     * First octet of every generated address, which puts each one in the 239.x.x.x multicast
     * range.
     */
    private final static String IP_PREFIX = "239";
    private final static String UDP_BROADCAST_STR = "SKY"; //udp广播首字符串

    private final static int MULTICAST_PORT = 8888; //组播端口
    private final static int UDP_PORT = 6000; //广播端口

    /**
     * Parsed as hex into 4 and 255 and appended after the last encoded character to end the data;
     * see createIpList.
     */
    private final static String ODD_END = "04";
    private final static String EVEN_END = "FF";

    /**
     * Rebuilt by createIpList and read by the sender thread on every pass.
     */
    private ArrayList<String> ipCache = new ArrayList<>(); //ip缓存
    /**
     * Second octet of the address being built. It is reset to 16 on each createIpList and raised
     * by one per address, so it numbers the addresses in order.
     */
    private int START_IP = 16; //从16网段开始  +1为下一网段

    private Future SendFuture;
    private Future monitorFuture;
    private Future timerFuture;
    /**
     * Seconds left. It is set from the model on initialize, lowered by the timer thread and read
     * by the monitor thread.
     */
    private volatile int connectTimeOut = 90; // 默认超时90s

    private MsgSendRunnable sendRunnable;
    private MonitorRunnable monitorRunnable;
    private TimerRunnable timerRunnable;

    private ExecutorService executor;
    private ConnectorListener connectorListener;

    private MulticastSocket multicastSocket;
    private DatagramSocket udpSocket;
    private byte[] receive = new byte[256]; // 接收数据大小256

    /**
     * Set by initialize and cleared by stopSend, so initialize must run again before each
     * startSend that follows a stop.
     */
    private boolean isInitialized = false;
    /**
     * Stop signal read by all three tasks; it is cleared by stopSend or by an interrupt in the
     * sender or timer.
     */
    private volatile boolean isSending = false;

    public void setConnectorListener(ConnectorListener listener) {
        this.connectorListener = listener;
    }

    @Override
    public void initialize(WifiModel wifiModel) {
        this.wifiModel = wifiModel;
        this.connectTimeOut = wifiModel.getOutTime();

        // Closes any previous socket first, so repeated initialize calls bind port 6000 again.
        createUdpSocket();

        // The pool survives repeated initialize calls and is only recreated after release has set
        // it to null.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
        sendRunnable = new MsgSendRunnable();
        monitorRunnable = new MonitorRunnable();
        timerRunnable = new TimerRunnable();

        createIpList();
        isInitialized = true;
    }

    private void createUdpSocket() {
        if (udpSocket != null) {
            udpSocket.close();
        }
        try {
            //要想指定不绑定本地任何IP地址或端口进行实例化，请查阅DatagramSocket了解信息
            udpSocket = new DatagramSocket(null);
            // Must be set before bind to take effect; it lets port 6000 be bound again soon after
            // an earlier socket on it was closed.
            udpSocket.setReuseAddress(true);
            udpSocket.bind(new InetSocketAddress(UDP_PORT));
        } catch (SocketException e) {
            e.printStackTrace();
            if (udpSocket != null) {
                udpSocket.close();
            }
            // A failed bind escapes initialize as an unchecked exception, and isInitialized stays
            // false.
            throw new RuntimeException("CoolConnector initialization failed. udp socket bind failed", e);
        }
    }

    private void createIpList() {
        START_IP = 16;
        ArrayList<String> cacheTemp = new ArrayList<>();
        String ssid = this.wifiModel.getSSid();
        String password = this.wifiModel.getPassword();
        // The check runs before ipCache is touched, so on this failure the old list is kept.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            throw new RuntimeException("CoolConnector initialization failed. ssid or password is null");
        }
        StringBuilder stringBuilder = new StringBuilder(ssid);
        stringBuilder.append("\n").append(password);
        String str = stringBuilder.toString();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (i % 2 == 0) {
                if (i > 0) {
                    // 结束上个IP
                    cacheTemp.add(stringBuilder.toString());
                    ++START_IP;
                    stringBuilder = new StringBuilder(IP_PREFIX).append(".").append(START_IP).append(".").append((int) str.charAt(i));
                } else {
                    stringBuilder = new StringBuilder(IP_PREFIX).append(".").append(START_IP).append(".").append((int) str.charAt(i));
                }
            } else {
                stringBuilder.append(".").append((int) str.charAt(i));
            }
        }
        if (len % 2 == 0) {
            cacheTemp.add(stringBuilder.toString());
            ++START_IP;
            stringBuilder = new StringBuilder(IP_PREFIX).append(".").append(START_IP).
                    append(".").append(Integer.parseInt(ODD_END, 16))
                    .append(".").append(Integer.parseInt(EVEN_END, 16));
        } else {
            stringBuilder.append(".").append(Integer.parseInt(ODD_END, 16));
        }
        cacheTemp.add(stringBuilder.toString());
        // The list is swapped only after it is fully built, so the sender never sees a half-built
        // list from this method.
        ipCache.clear();
        ipCache.addAll(cacheTemp);
    }

    @Override
    public void startSend() {
        if (!isInitialized) {
            throw new RuntimeException("CoolConnector is not initialized");
        }
        if (executor != null) {
            isSending = true;
            // The three tasks run at once on the three threads of the pool.
            SendFuture = executor.submit(sendRunnable);
            monitorFuture = executor.submit(monitorRunnable);
            timerFuture = executor.submit(timerRunnable);
        }
    }

    @Override
    public synchronized void stopSend() {
        isSending = false;
        if (SendFuture != null) {
            SendFuture.cancel(true);
            SendFuture = null;
        }

        if (monitorFuture != null) {
            monitorFuture.cancel(true);
            monitorFuture = null;
        }

        if (timerFuture != null) {
            timerFuture.cancel(true);
            timerFuture = null;
        }

        // Closing the socket makes the monitor's blocked receive throw a SocketException, which
        // ends that task.
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket.disconnect();
        }
        isInitialized = false;
        Log.d(TAG, "stopSend" + isSending);
    }


    /**
     * The payload is the four bytes of the group address itself, so the data travels in the
     * destination address and is repeated in the body.
     */
    private void multicastMessage(String msgMulticast, int port, MulticastSocket s) throws IOException {
        InetAddress group = InetAddress.getByName(msgMulticast);
        byte[] BuffMulticast = group.getAddress();
        DatagramPacket dpMulticast = new DatagramPacket(
                BuffMulticast,
                BuffMulticast.length,
                group, port);
        s.send(dpMulticast);
    }


    @Override
    public void release() {
        if (executor != null) {
            // shutdownNow interrupts running tasks. The next initialize builds a new pool.
            executor.shutdownNow();
            executor = null;
        }
        if (udpSocket != null) {
            udpSocket.close();
        }
        Log.w(TAG, "release");
    }

    private class MsgSendRunnable implements Runnable {
        @Override
        public void run() {
            MulticastSocket socket = null;
            try {
                // Each run opens its own socket on port 8888 and closes it in finally.
                socket = new MulticastSocket(MULTICAST_PORT);
                multicastSocket = socket;
                while (isSending) {
                    // Pause between passes. An interrupt from cancel(true) ends the sleep with
                    // InterruptedException.
                    Thread.sleep(100);
                    if (!isSending) {
                        return;
                    }

                    // One pass sends one packet to every address in list order.
                    for (int i = 0; i < ipCache.size(); i++) {
                        multicastMessage(ipCache.get(i), MULTICAST_PORT, socket);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                isSending = false;
                Log.w(TAG, "sender-InterruptedException");
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }

    private class MonitorRunnable implements Runnable {
        @Override
        public void run() {
            try {
                DatagramPacket packet = new DatagramPacket(receive, receive.length);
                while (isSending) {
                    // Blocks until a packet arrives. After stopSend closes the socket it throws a
                    // SocketException, which is caught silently and ends the loop.
                    udpSocket.receive(packet);
                    if (packet.getAddress() != null) {
                        // Only the received length is decoded, and replies longer than 256 bytes
                        // are cut to the buffer size.
                        String result = new String(receive, 0, packet.getLength());
                        if (result.contains(UDP_BROADCAST_STR)) {
                            // A reply that arrives after the count has run out gives no success
                            // callback, but the loop still exits.
                            if (connectTimeOut > 0) {
                                stopSend();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (connectorListener != null) {
                                            connectorListener.sendSuccess();
                                        }
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            } catch (SocketException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            while (isSending) {
                try {
                    Thread.sleep(1000);
                    if (isSending) {
                        --connectTimeOut;
                        // With a timeout of 90, ticks report 89 down to 0. The 91st tick reaches
                        // -1 and reports the timeout.
                        if (connectTimeOut == -1) {
                            stopSend();
                            if (connectorListener != null) {
                                Log.w(TAG, "Timer-OutTime");
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectorListener.sendOutTime();
                                    }
                                });
                            }
                        } else {
                            // The posted callback reads connectTimeOut when it runs on the main
                            // thread, not when it is posted.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (connectorListener != null) {
                                        connectorListener.sendCountdownTime(connectTimeOut);
                                    }
                                }
                            });
                        }
                    } else {
                        Log.w(TAG, "Timer-exit");
                        break;
                    }
                } catch (InterruptedException e) {
                    // Clearing the flag makes the loop end at its next check.
                    isSending = false;
                    Log.w(TAG, "Timer-InterruptedException");
                }
            }
        }
    }
}
