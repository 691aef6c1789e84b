/*
 * Listens on a background thread for a UDP multicast datagram whose text is exactly "success",
 * then posts one RECEIVE_COMMOND message to the given handler and stops. The public
 * listenBroadcast flag is the loop's only stop condition. The owner sets it to end listening, and
 * the constructor sets it when the socket cannot be opened, so run then does nothing. Construct,
 * then start; interrupt also closes the socket.
 */
package com.cynevan.toucan.TiWifiConfig;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cynevan.toucan.Util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

class ServerSocket extends Thread {

    private static final String TAG = ServerSocket.class.getSimpleName();
    private MulticastSocket multicastSocket;
    private Handler handler;
    private int BROADCAST_PORT = 9898;
    private String BROADCAST_IP = "224.0.0.5";
    /**
     * Read by run before every receive. Setting it does not end a receive that is already blocked;
     * only the next datagram or closing the socket does.
     */
    public boolean listenBroadcast = false;
    private InetAddress inetAddress;


    public ServerSocket(Handler handler,String broadCast, int broadPort){
        LogUtil.e("start listenser udp broadcast " +
                "broadcast: "+broadCast+",broadPort"+broadPort);
        BROADCAST_IP = broadCast;
        BROADCAST_PORT = broadPort;
        listenBroadcast = false;
        try {
            // Binds the port on all interfaces before joining the group. Any failure in these
            // steps leaves multicastSocket null and listenBroadcast true.
            multicastSocket = new MulticastSocket(BROADCAST_PORT); //creat broadcast port
            InetAddress receiveAddress = InetAddress.getByName(BROADCAST_IP);  // 指定ip 广播的地址段
            inetAddress = receiveAddress;
            multicastSocket.joinGroup(receiveAddress);
            this.handler = handler;
        } catch (IOException e) {
            System.out.println(" multicast socket  exception "+ e);
            if (multicastSocket != null) {
                multicastSocket.close();
                multicastSocket = null;
            }
            // Marks the listener as finished, so run skips both the loop and the cleanup, since
            // there is no socket to read.
            listenBroadcast = true;
        }
    }
    /**
     * Also closes the socket, as a thread blocked in receive does not see an interrupt.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        if (multicastSocket != null) {
            multicastSocket.close();
        }
    }

    @Override
    public void run() {
        Log.d(TAG, "socket run");
        while (!listenBroadcast) {
            Log.d(TAG, "udp server run-----");
            LogUtil.e("udp server run-----"+"listenBroadcast: "+listenBroadcast);
            // A fresh 1024-byte buffer for each datagram, so longer payloads are cut to that size.
            // The text is decoded with the platform default charset, so the match below must be
            // exact, with no trailing newline or padding.
            byte[] data = new byte[1024];
            DatagramPacket datagramPacket = new DatagramPacket(data, data.length, inetAddress, BROADCAST_PORT);
            try {
                LogUtil.e("listerening udp broadcast");
                multicastSocket.receive(datagramPacket);//receive UDP broadcast
                String receive = new String(data, 0, datagramPacket.getLength());//get broadcast info
                LogUtil.e("@@@@@@@@@@@waiting receive content: "+receive);
                // The flag check keeps a second "success" from reporting twice. hasMessages(1),
                // where 1 equals RECEIVE_COMMOND, skips posting while an earlier report is still
                // queued.
                if ("success".equals(receive)) {
                    if(!listenBroadcast){
                        LogUtil.e("receive success from device");
                        listenBroadcast = true;
                        Message message = new Message();
                        message.what = SmartConfigSDK.RECEIVE_COMMOND;
                        message.obj = receive;
                        if (!handler.hasMessages(1)) {
                            handler.sendMessage(message);
                        }

                    }

                }
            } catch (IOException e) {
                // A receive on a socket closed by interrupt lands here. The loop then exits only
                // if listenBroadcast was set first, as onDestory does.
                e.printStackTrace();
                LogUtil.e("e.printStackTrace(): "+e.getMessage());
            }
        }
        // After interrupt the socket is already closed, so leaveGroup throws and is only logged
        // before the repeated close.
        if (multicastSocket != null) {
            try {
                multicastSocket.leaveGroup(inetAddress);
            } catch (IOException e) {
                LogUtil.e("leave group exception: "+e.getMessage());
            }
            multicastSocket.close();
        }
    }
}
