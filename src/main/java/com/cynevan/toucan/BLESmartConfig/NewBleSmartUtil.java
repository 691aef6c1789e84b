/*
 * Runs a two-stage Bluetooth LE provisioning exchange with a camera found by name. After
 * connecting, it enables notifications and writes a framed model record, then a framed Wi-Fi
 * record, reporting progress through SLBleConfigCallback.onStatus codes. The builder methods join
 * fields with 0x0A and append a CRC16 as decimal ASCII. They then lay the result out as 20-byte
 * packets: a 4-byte header (header byte, record type, payload length plus one, position flag)
 * followed by up to 16 payload bytes. splitPacketFor20Byte turns a framed array into a queue of
 * write-sized chunks. Device notifications are decoded in bleCallback and drive the flow: a Wi-Fi
 * ACK sends the next queued Wi-Fi chunk, and a QIDQKEY reply fills qid and qkey, which the Wi-Fi
 * builders embed. One shared instance holds the credentials, queues and last-built frames, so
 * start supplies the values every builder reads.
 */
package com.cynevan.toucan.BLESmartConfig;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cynevan.toucan.BLESmartConfig.callback.IConnectCallback;
import com.cynevan.toucan.BLESmartConfig.callback.data.ICharacteristicCallback;
import com.cynevan.toucan.BLESmartConfig.exception.BleException;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/*******************************************************************************
 *
 * Summary of protocol specification:
 * The total size of a data package is no bigger than 20 bytes, followed by the table
 * defined extra attribution.
 *
 ******************************************************************************/
public class NewBleSmartUtil {

    /**
     * Shared instance, created lazily by either getInstance overload under the class lock; every
     * call after the first returns this same object and its state.
     */
    public static NewBleSmartUtil slBleSmartUtil = null;
    private static final String TAG = "<NewBleSmartUtil> ";
    /**
     * Device name used for the connect-by-name search; start overwrites it, and because it is
     * static the new name applies to every later connection attempt.
     */
    public static String BLENAME = "Toucan camera";
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 100; //定位权限请求
    /**
     * Set only when getInstance(Context) creates the instance or through setContext; the
     * no-argument getInstance leaves it null.
     */
    private Context bleContxet = null;
    private SLBleConfigCallback slBleConfigCallback = null;
    /**
     * Provisioning inputs assigned directly by start; every builder calls getBytes on them, so a
     * null argument to start would make the builders throw.
     */
    String wifi = "";
    String wifiPwd = "";
    String model = "";
    /**
     * qid and qkey start empty and are filled only when a QIDQKEY notification is decoded; the
     * Wi-Fi builders embed whatever qid holds at the moment they run.
     */
    String qid = "";
    String qkey = "";

    /**
     * Packet count and remainder of the most recently built frame; every builder overwrites both.
     */
    private int div = 0;
    private int mod = 0;
    /**
     * Last frames built by getDataByte, getDataModelByte and getDataWifiByteNew respectively; each
     * builder allocates a fresh array, stores it here and returns that same reference.
     */
    private byte[] sendDate = null;
    private byte[] sendDateModel = null;
    private byte[] sendDateWifi = null;

    /**
     * Pending chunks of at most 20 bytes per record; every write removes the head, and an empty
     * queue after a successful write is what signals that a record has been sent.
     */
    private Queue<byte[]> dataInfoWifiQueue = new LinkedList<>();
    private Queue<byte[]> dataInfoModelQueue = new LinkedList<>();


    /**
     * Service and write-characteristic UUIDs that connect success binds ViseBluetooth to; writes
     * then go to the characteristic ViseBluetooth holds after that binding.
     */
    public static final String MESH_BLE_SERVICE_UUID = "83443868-d0cc-d599-1d9d-e23a1911a98b";
    public static final String MESH_BLE_CHARACTERISTIC_WRITE_UUID = "e29e08f6-5c0d-1e0d-90e8-0262f9f9c613";
    public static final String MESH_BLE_CHARACTERISTIC_READ_UUID = "92eeb32f-470c-0074-fd63-39171798c304";

    /**
     * Stage one of the exchange: reports link state and, on success, prepares notifications and
     * sends the model record.
     */
    private IConnectCallback connectCallback = new IConnectCallback() {
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status) { //连接成功后回调
            LogUtil.e(TAG+"BLE Connect Success!");
            if (slBleConfigCallback != null) {
                slBleConfigCallback.onStatus(3,"Bluetooth connect success",null);
            }

            // Binds service and write characteristic by UUID; if the service is still null the
            // binding is tried once more, and a second null makes enableCharacteristicNotification
            // return without enabling anything.
            ViseBluetooth.getInstance().withUUIDString(MESH_BLE_SERVICE_UUID, MESH_BLE_CHARACTERISTIC_WRITE_UUID, null);
            if (ViseBluetooth.getInstance().getService() == null) {
                LogUtil.e(TAG+"ViseBluetooth.getService is null try again");
                ViseBluetooth.getInstance().withUUIDString(MESH_BLE_SERVICE_UUID, MESH_BLE_CHARACTERISTIC_WRITE_UUID, null);
            }
            LogUtil.e(TAG+"enableCharacter ViseBluetooth.getService is " + ViseBluetooth.getInstance().getService());
            // Notifications must be on before the first write, because every reply this class
            // decodes (ACKs, errors, the QIDQKEY payload) arrives through bleCallback, which is
            // attached here.
            enableCharacteristicNotification(gatt,ViseBluetooth.getInstance().getService());
            // Blocks the callback thread for one second between enabling notifications and writing
            // the model record.
            SystemClock.sleep(1000);


            // Frames the model string and queues it for writing, which starts the model stage.
            sendModelData(getDataModelByte());
        }

        @Override
        public void onConnectFailure(BleException exception) {
            LogUtil.e(TAG+"BLE Connect Failure!,exception: " + exception.getDescription());
            if (slBleConfigCallback != null) {
                // Status 2 reports a failed connection; nothing is retried here.
                slBleConfigCallback.onStatus(2,"Bluetooth connect fail",null);
            }
        }

        @Override
        public void onDisconnect() {
            LogUtil.e(TAG+"BLE Disconnect!");
            if (slBleConfigCallback != null) {
                // Status 7 is sent on disconnect no matter how far provisioning had progressed.
                slBleConfigCallback.onStatus(7,"Bluetooth disconnect",null);
            }
        }
    };

    /**
     * Decodes each notification or indication. Byte 0 must be the packet header and byte 1 names
     * the record (Wi-Fi info or model) the reply concerns. Byte 3 is the reply code, and byte 2 is
     * the payload length plus one, matching the length byte of outgoing packets.
     */
    private ICharacteristicCallback bleCallback = new ICharacteristicCallback() {
        @Override
        public void onSuccess(BluetoothGattCharacteristic characteristic) {
            // Replies shorter than the 4-byte header are dropped without any status.
            if (null != characteristic && null != characteristic.getValue() && characteristic.getValue().length >= 4) {
                Log.e("写ble command", "收到===="+HexUtil.encodeHexStr(characteristic.getValue()));
                LogUtil.e(TAG+"notify success:"+HexUtil.encodeHexStr(characteristic.getValue()));

                byte[] dataBuffer = characteristic.getValue();
                // An ACK for a Wi-Fi chunk pulls the next chunk from dataInfoWifiQueue, so the
                // Wi-Fi record goes out one chunk per ACK; that write is started on a new thread
                // instead of inside this callback.
                if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_ACK == dataBuffer[3])) {
                    Log.i("ww", " notify success send wifi info one packet");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("ww", " notify success 01");
                            sendDataWifi();
                        }
                    }).start();
                }else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_ACK == dataBuffer[3])) {
                    // A model ACK is only logged; no status is reported and nothing is written
                    // from this branch.
                    Log.i("ww", " notify success send model info one packet");
                } else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && ((ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) || (ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL == dataBuffer[1])) && (ConstantUtils.BLE_COOL_TYPE_SEND_CRC_FAIL == dataBuffer[3])) {
                    // A CRC failure for either record type is reported as status 8.
                    if (slBleConfigCallback != null) {
                        slBleConfigCallback.onStatus(8,"BLE_CHECK_CRC_ERROR",null);
                    }
                } else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_MISMATCH_QID_MODEL == dataBuffer[3])) {
                    Log.i("ww", " notify success BLE_COOL_TYPE_SEND_MISMATCH_QID_MODEL");
                    if (slBleConfigCallback != null) {
                        // Status 204 is raised only for model-type replies carrying the mismatch
                        // code.
                        slBleConfigCallback.onStatus(204,"BLE_COOL_TYPE_SEND_MISMATCH_QID_MODEL",null);
                    }

                } else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && ((ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) || (ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL == dataBuffer[1])) && (ConstantUtils.BLE_COOL_TYPE_SEND_FORMAT_ERR == dataBuffer[3])) {
                    Log.i("ww", " notify success BLE_CHECK_FORMAT_ERROR");
                    if (slBleConfigCallback != null) {
                        // A format error for either record type becomes status 9.
                        slBleConfigCallback.onStatus(9,"BLE_CHECK_FORMAT_ERROR",null);
                    }

                }else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_QIDQKEY == dataBuffer[3])) {
                    // Payload length is byte 2 minus one; byte 2 is a signed Java byte, so values
                    // above 127 give a negative length that the next check rejects.
                    int configDataLength = dataBuffer[2] - 1;
                    // Rejects payloads that would run past the end of the buffer after the 4-byte
                    // header; e.g. byte 2 = 13 means 12 payload bytes, so the value must hold at
                    // least 16 bytes.
                    if (configDataLength < 0 || configDataLength > dataBuffer.length - 4) {
                        LogUtil.e(TAG+"invalid config data length:"+configDataLength);
                        return;
                    }
                    byte[] reqList = new byte[configDataLength];
                    // Payload starts right after the 4-byte header.
                    System.arraycopy(dataBuffer,4,reqList,0,configDataLength);
                    try {
                        String strResId = new String(reqList,"UTF-8");
                        // Fewer than 8 characters cannot hold a qid, so the reply is dropped and
                        // qid keeps its previous value.
                        if (strResId.length() < 8) {
                            LogUtil.e(TAG+"invalid config data:"+strResId);
                            return;
                        }
                        // The first 8 characters become qid and the rest become qkey; e.g. a
                        // 12-character payload gives an 8-character qid and a 4-character qkey.
                        // The split counts characters of the decoded string, not bytes.
                        qid = strResId.substring(0,8);
                        qkey = strResId.substring(8);
                        if (slBleConfigCallback != null) {
                            // Status 16 carries the whole decoded string, qid followed by qkey;
                            // from here on the Wi-Fi builders include this qid.
                            slBleConfigCallback.onStatus(16, strResId, null);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_QIDQKEY == dataBuffer[3])) {
                    // Same decoding as the Wi-Fi-type QIDQKEY reply above; both paths write the
                    // same qid and qkey fields.
                    int configDataLength = dataBuffer[2] - 1;
                    if (configDataLength < 0 || configDataLength > dataBuffer.length - 4) {
                        LogUtil.e(TAG+"invalid config data length:"+configDataLength);
                        return;
                    }
                    byte[] reqList = new byte[configDataLength];
                    System.arraycopy(dataBuffer,4,reqList,0,configDataLength);
                    try {
                        String strResId = new String(reqList,"UTF-8");
                        if (strResId.length() < 8) {
                            LogUtil.e(TAG+"invalid config data:"+strResId);
                            return;
                        }
                        qid = strResId.substring(0,8);
                        qkey = strResId.substring(8);
                        if (slBleConfigCallback != null) {
                            slBleConfigCallback.onStatus(16, strResId, null);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_CONNECT_SUCCESS == dataBuffer[3])) {
                    if (slBleConfigCallback != null) {
                        // Marks the ViseBluetooth command sequence finished and reports status
                        // 200; both happen only when a callback is registered.
                        ViseBluetooth.getInstance().bleCommandFinished = true;
                        slBleConfigCallback.onStatus(200,"BLE_WIFI_CONNECT_SUCCESS",null);
                    }

                }else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_CONNECT_TIME_OUT == dataBuffer[3])) {
                    if (slBleConfigCallback != null) {
                        // The connect-timeout reply code maps to status 201.
                        slBleConfigCallback.onStatus(201,"BLE_WIFI_CONNECT_TIME_OUT_ERROR",null);
                    }
                }else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_CONNECT_AUTH_ERR == dataBuffer[3])) {
                    if (slBleConfigCallback != null) {
                        // The auth-error reply code maps to status 202.
                        slBleConfigCallback.onStatus(202,"BLE_WIFI_CONNECT_AUTH_ERROR",null);
                    }
                } else if((ConstantUtils.BLE_COOL_TYPE_PKT_Header == dataBuffer[0]) && (ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO == dataBuffer[1]) && (ConstantUtils.BLE_COOL_TYPE_SEND_SCAN_NO_FOUND == dataBuffer[3])) {
                    if (slBleConfigCallback != null) {
                        slBleConfigCallback.onStatus(202,"BLE_WIFI_CONNECT_AUTH_ERROR",null);
                    }
                }
            }
        }

        @Override
        public void onFailure(BleException exception) {
            // A failure without an exception is ignored; otherwise it is only logged and no status
            // is sent.
            if (null == exception) {
                return;
            }
            Log.e("写ble command", "onFailure ================data:");
            LogUtil.e(TAG+"notify fail:"+exception.getDescription());
        }
    };
    private byte[] sendDateWifiAndUrl = null;


    //获取实例
    public static NewBleSmartUtil getInstance() {
        // Lazy creation with a second check inside the lock, so concurrent first calls cannot
        // build two instances; this overload leaves the context null.
        if(slBleSmartUtil==null) {
            //同步锁
            synchronized (NewBleSmartUtil.class) {
                if(slBleSmartUtil==null) {
                    slBleSmartUtil = new NewBleSmartUtil();
                }
            }
        }
        return slBleSmartUtil;
    }

    private NewBleSmartUtil(){

    }

    /**
     * If the instance already exists, the given context is ignored; setContext is the way to
     * replace it.
     */
    public static NewBleSmartUtil getInstance(Context context) {
        if(slBleSmartUtil == null) {
            //同步锁
            synchronized (NewBleSmartUtil.class) {
                if(slBleSmartUtil == null) {
                    slBleSmartUtil = new NewBleSmartUtil(context);
                }
            }
        }
        return slBleSmartUtil;
    }

    private NewBleSmartUtil(Context context){
        this.bleContxet = context;
    }

    /**
     * Replaces the stored context on the shared instance.
     */
    public void setContext(Context context){
        this.bleContxet = context;
    }


    /**
     * Entry point: stores the target name, credentials, model and callback, then starts the
     * search. All later work is driven from connectCallback and bleCallback, and a second call
     * overwrites these values on the shared instance.
     */
    public void start(String ble_name,String wifi, String pwd,String model,SLBleConfigCallback slBleConfigCallback){
        BLENAME = ble_name;
        this.wifi = wifi;
        this.wifiPwd = pwd;
        this.model = model;
        this.slBleConfigCallback = slBleConfigCallback;

        // The password is masked in the log; SSID and model are logged as given.
        LogUtil.e(TAG+"belName: "+ BLENAME +",wifi: "+this.wifi+",wifiPwd: ******"+",model: "+this.model);

        startScanAndConnect();
    }


    private void startScanAndConnect(){

        // Looks for a device advertising BLENAME and reports the outcome to connectCallback.
        ViseBluetooth.getInstance().connectByNameNew(BLENAME,false,connectCallback);
    }


    /**
     * 启动蓝牙notify
     *
     * @param service
     */
    private void enableCharacteristicNotification(BluetoothGatt gatt, BluetoothGattService service) {
        // With a null service no notifications are enabled, so no device replies reach
        // bleCallback.
        if (service == null)
            return;

        service.getUuid();
        List<BluetoothGattCharacteristic> charaList = service.getCharacteristics();

        // Each characteristic of the service is handled according to its property bits.
        for (BluetoothGattCharacteristic character : charaList) {

            int properties = character.getProperties();

           // Writable characteristics are only logged; a characteristic with both the write and
           // read bits takes this branch and is not read.
           if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
               Log.d("ww", "ww  PROPERTY_WRITE");

           } else if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
               Log.d("ww", "ww  PROPERTY_READ");

               // Readable, non-writable characteristics get one read whose result is discarded.
               ViseBluetooth.getInstance().readCharacteristic(character, new ICharacteristicCallback() {
                   @Override
                   public void onSuccess(BluetoothGattCharacteristic characteristic) {

                   }

                   @Override
                   public void onFailure(BleException exception) {

                   }
               });
           }
           // Notify is preferred over indicate when both bits are set; either way replies are
           // routed to bleCallback.
           if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
               Log.d("ww", "ww  PROPERTY_NOTIFY");
               boolean isInditcate = false;
               ViseBluetooth.getInstance().enableCharacteristicNotification(character, bleCallback,isInditcate);
           }else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
               Log.d("ww", "ww  PROPERTY_INDICATE");
               boolean isInditcate = true;
               ViseBluetooth.getInstance().enableCharacteristicNotification(character, bleCallback,isInditcate);
           }
        }
    }

    /**
     * Writes the head of the model queue once; status 14 is reported when that write succeeds and
     * leaves the queue empty.
     */
    private void sendModel() {
        Log.e("写ble command", "第一次write00====");

        // With nothing queued, returns without writing or reporting.
        if (dataInfoModelQueue == null || dataInfoModelQueue.isEmpty() || dataInfoModelQueue.peek() == null) {
            return;
        }

        // poll removes the chunk before the write result is known, so a failed write does not put
        // it back.
        ViseBluetooth.getInstance().writeCharacteristic(ViseBluetooth.getInstance().getCharacteristic(), dataInfoModelQueue.poll(), new ICharacteristicCallback() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                LogUtil.e(TAG+"Send model onSuccess!");
                // When the model frame is a single chunk, this first successful write already
                // empties the queue and completes the model stage.
                if (dataInfoModelQueue != null && dataInfoModelQueue.isEmpty()) { //数组为空，说明已经读完 发送成功
                    LogUtil.e(TAG+"send model info ok");
                    if (slBleConfigCallback != null) {
                        slBleConfigCallback.onStatus(14,"send model info ok",null);
                    }
                }
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.e(TAG+"Send model onFail!");
            }
        });

    }

    /**
     * Writes the next queued Wi-Fi chunk; it runs first from sendDataWifi(byte[]) and then once
     * per Wi-Fi ACK from bleCallback.
     */
    public void sendDataWifi(){
        Log.e("写ble command", "第一次write11====");
        // The ACK for the final chunk finds the queue empty and ends here without writing.
        if (dataInfoWifiQueue == null || dataInfoWifiQueue.isEmpty() || dataInfoWifiQueue.peek() == null) {
            return;
        }

        // The chunk is removed before the write completes, and onFailure only logs, so a failed
        // chunk is not re-sent.
        ViseBluetooth.getInstance().writeCharacteristic(ViseBluetooth.getInstance().getCharacteristic(), dataInfoWifiQueue.poll(), new ICharacteristicCallback() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                LogUtil.e(TAG+"Send wifi info onSuccess!");
                // Status 5 marks that the last chunk was written successfully; the Wi-Fi join
                // outcome arrives later as reply status 200, 201 or 202.
                if (dataInfoWifiQueue != null && dataInfoWifiQueue.isEmpty()) { //数组为空，说明已经读完 发送成功
                    if (slBleConfigCallback != null) {
                        slBleConfigCallback.onStatus(5,"send wifi info ok",null);
                    }
                }
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.e(TAG+"Send wifi info onFail!");
            }
        });
    }

    /**
     * Replaces the model queue with the chunks of a freshly framed record and writes the first
     * one; chunks left from an earlier attempt are discarded.
     */
    private void sendModelData(byte[] sendByte){
        if(dataInfoModelQueue != null) {
            dataInfoModelQueue.clear();
            dataInfoModelQueue = splitPacketFor20Byte(sendByte);
            sendModel();
        }
    }

    /**
     * Starts the Wi-Fi stage from a frame built by one of the Wi-Fi builders, which must run after
     * status 16 for qid to be included; a null frame yields an empty queue, so nothing is written.
     */
    public void sendDataWifi(byte[] sendByte){
        if(dataInfoWifiQueue != null) {
            dataInfoWifiQueue.clear();
            dataInfoWifiQueue = splitPacketFor20Byte(sendByte);
            sendDataWifi();
        }
    }

    //按20字节分包
    private Queue<byte[]> splitPacketFor20Byte(byte[] bytes) {
        // Cuts a framed record into consecutive 20-byte chunks with a shorter final one, e.g. 49
        // bytes become 20, 20 and 9, which lines up with the 20-byte packets the builders lay out.
        Queue<byte[]> dataInfoQueue = new LinkedList<>();

        // A null array gives an empty queue; an empty array still yields one zero-length chunk
        // because the do-while body runs once.
        if (null != bytes) {
            int index = 0;
            do {
                // Copies everything from index onward, then keeps all of it for the last chunk or
                // only its first 20 bytes otherwise.
                byte[] surplusByte = new byte[bytes.length - index];
                System.arraycopy(bytes, index, surplusByte, 0, bytes.length - index);
                byte[] writeByte;
                if (surplusByte.length <= 20) {
                    writeByte = new byte[surplusByte.length];
                    System.arraycopy(surplusByte, 0, writeByte, 0, surplusByte.length);
                    index += surplusByte.length;
                } else {
                    writeByte = new byte[20];
                    System.arraycopy(bytes, index, writeByte, 0, writeByte.length);
                    index += writeByte.length;
                }
                dataInfoQueue.offer(writeByte);
            } while (index < bytes.length);
        }

        return dataInfoQueue;
    }



    //数据格式: WIFI + "\n" + Password + "\n" + qid + "\n" + Model + "\n" + URL?countrycode + "\n" + crc
    public byte[] getDataWifiAndUrlByte(Context context) {
        // Builds the framed Wi-Fi record: SSID, password, qid, model and a server URL with a
        // country-code query, each followed by 0x0A, then a decimal CRC16 trailer. It returns null
        // only when no non-empty server URL can be chosen.
        String urlStr = ServerApi.ipc_base_ser;
        String baseSer = ServerApi.base_ser;

        // With no IPC server configured, the URL is derived from the app's base server. The test
        // base server maps to its camera test host and the default region host maps to itself. Any
        // other base server is matched against the NA and EU resource strings, falling back to NA.
        if (urlStr.isEmpty()) {
            if ("https://lights.test-host.example".equals(baseSer)) {
                urlStr = "https://cameras.test-host.example";
            } else {
                urlStr = "https://region-host.example";
                if (!"https://region-host.example".equals(baseSer)) {
                    if (context.getString(R.string.na_app_base_ser).equals(baseSer)) {
                        urlStr = context.getString(R.string.na_ipc_base_ser);
                    } else if (context.getString(R.string.eu_app_base_ser).equals(baseSer)) {
                        urlStr = context.getString(R.string.eu_ipc_base_ser);
                    } else {
                        urlStr = context.getString(R.string.na_ipc_base_ser);
                    }
                }
            }
        }
        LogUtil.e(TAG +"getDataWifiAndUrlByte urlStr:"+ urlStr);
        // Reached with an empty string only if the chosen resource string is itself empty.
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }

        String url;
        // Country lists come from resources, and the location code cached in shared preferences
        // decides the query value.
        List<String> EU = Arrays.asList(context.getResources().getStringArray(R.array.EUCountryCode));
        List<String> JP = Arrays.asList(context.getResources().getStringArray(R.array.JPCountryCode));
        String gpsCountryCode = CacheDataUtils.getStringFromSP(context,"KEY_SP_LOCATION");


        LogUtil.e(TAG +"getDataWifiAndUrlByte gpsCountryCode:" + gpsCountryCode);
        if (TextUtils.isEmpty(gpsCountryCode)) {
            // Without a cached code the query is sent as countrycode= with no value.
            url = "countrycode=";
        } else {
            if (EU.contains(gpsCountryCode)) {
                // Codes in the EU list map to GB and every other code to US.
                url = "countrycode=GB";
            }else{
                url = "countrycode=US";
            }

            // The JP check runs last, so a code present in both lists ends up as JP.
            if (JP.contains(gpsCountryCode)) {
                url = "countrycode=JP";
            }
        }
        // E.g. base URL u with an EU code becomes u?countrycode=GB.
        urlStr += "?"+url;
        LogUtil.e(TAG +"getDataWifiAndUrlByte url:"+ urlStr);
        byte[] lenSsid = new byte[]{};
        byte[] lenBytepwd = new byte[]{};
        byte[] lenByteQid = new byte[]{};
        byte[] lenByteModel = new byte[]{};
        byte[] lenByteUrl = new byte[]{};

        try {
            // UTF-8 is required on every Java platform, so the catch is not expected to run; if it
            // did, the empty defaults would be framed instead.
            lenSsid = wifi.getBytes("UTF-8");
            lenBytepwd = wifiPwd.getBytes("UTF-8");
            lenByteQid = qid.getBytes("UTF-8");
            lenByteModel = model.getBytes("UTF-8");
            lenByteUrl = urlStr.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenSsidByteCount = lenSsid.length;
        int lenPwdByteCount = lenBytepwd.length;
        int lenQidByteCount = lenByteQid.length;
        int lenModelByteCount = lenByteModel.length;
        int lenByteUrlCount = lenByteUrl.length;

        // Five extra bytes: one 0x0A after each of the five fields.
        byte[] lenByteCmd = new byte[lenSsidByteCount + lenPwdByteCount + lenQidByteCount + lenModelByteCount + lenByteUrlCount + 5];


        int length_mflag =  9;
        LogUtil.e("wwdoOperate lenByteQid lenByteModel lenByteSsid lenBytepwd lenByteUrl lenByteTotal:" + lenQidByteCount + ":" +lenModelByteCount+":"+ lenSsidByteCount+":"+lenPwdByteCount+":"+lenByteUrlCount+":"+lenByteCmd.length);

        // Lays out ssid 0A pwd 0A qid 0A model 0A url 0A; e.g. ssid "ab", pwd "cd", qid "q", model
        // "m", url "u" give 12 bytes with separators at indexes 2, 5, 7, 9 and 11.
        for(int i = 0 ;i<lenByteCmd.length;i++) {
            if (i < lenSsidByteCount) {
                lenByteCmd[i] = lenSsid[i];
            } else if ((i == lenSsidByteCount) || (i == lenByteCmd.length - 1)) {
                lenByteCmd[i] = 0x0A;//"\n"
            } else if (i < lenSsidByteCount+1+ lenPwdByteCount) {
                lenByteCmd[i] = lenBytepwd[i - 1 - lenSsidByteCount];
            } else if (i == lenSsidByteCount+1+lenPwdByteCount) {
                lenByteCmd[i] = 0x0A;//"\n"
            } else if (i < lenSsidByteCount+1+ lenPwdByteCount+1+lenQidByteCount) {
                lenByteCmd[i] = lenByteQid[i - 1 - lenSsidByteCount - 1- lenPwdByteCount];
            }else if (i == lenSsidByteCount + 1+lenPwdByteCount+1+lenQidByteCount) {
                lenByteCmd[i] = 0x0A;//"\n"
            }else if (i < lenSsidByteCount + 1+lenPwdByteCount+1+lenQidByteCount+1+lenModelByteCount) {
                lenByteCmd[i] = lenByteModel[i - 1 - lenSsidByteCount - 1- lenPwdByteCount-1- lenQidByteCount];
            }else if (i == lenSsidByteCount + 1+lenPwdByteCount+1+lenQidByteCount+1+lenModelByteCount) {
                lenByteCmd[i] = 0x0A;//"\n"
            }else {
                lenByteCmd[i] = lenByteUrl[i - 1 - lenSsidByteCount- 1- lenPwdByteCount-1- lenQidByteCount-1- lenModelByteCount ];
            }
        }

        // The CRC covers the separator-terminated fields only, not the trailer itself.
        int crc16 = CRC16Util.getCrc16Int(lenByteCmd);
        byte[] lenByteCrc = new byte[]{};


        try {
            // The CRC value goes out as decimal ASCII digits, so the trailer length varies with
            // the value, e.g. 4660 becomes four bytes.
            lenByteCrc = String.valueOf(crc16).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenBytecrcCount = lenByteCrc.length;

        LogUtil.e("wwdoOperate crc16:" + crc16 + ":" + lenBytecrcCount);

        // Full record: fields plus CRC digits, which the loop below spreads over the packet
        // payloads.
        byte[] lenByteCmdTotal = new byte[lenBytecrcCount + lenByteCmd.length];

        for(int i = 0 ;i<lenByteCmdTotal.length;i++) {
            if (i < lenByteCmd.length) {
                lenByteCmdTotal[i] = lenByteCmd[i];
            } else {
                lenByteCmdTotal[i] = lenByteCrc[i - lenByteCmd.length];
            }
        }

        // Number of full packets and bytes left for a final partial one. The copies below advance
        // 16 record bytes per packet and write 17 as the full length byte, so this split lines up
        // with them only when MaxPacketCount is 16.
        int dvision = lenByteCmdTotal.length/ ConstantUtils.MaxPacketCount;
        int Modulo = lenByteCmdTotal.length%ConstantUtils.MaxPacketCount;

        int count = 0;
        // Packet 0 keeps this flag unless the whole record fits exactly into one full packet.
        byte mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_FIRST_PKT;

        this.div = dvision;
        this.mod = Modulo;
        LogUtil.e("wwdoOperate characterist is lenByteCmd division Modulo " + lenByteCmdTotal.length + ":" +dvision+":"+ Modulo);

        // Each full packet takes 20 bytes and a partial one its payload plus the 4-byte header;
        // e.g. a 37-byte record gives dvision 2, Modulo 5 and a buffer of 20*2+5+4 = 49.
        if(Modulo == 0){
            sendDateWifiAndUrl = new byte[20*dvision];
        }else{
            sendDateWifiAndUrl = new byte[20*dvision+Modulo+4];
        }

        // One pass per full packet plus one for the remainder; packet count starts at offset
        // 20*count in the output and reads from offset 16*count in the record.
        for(count = 0 ;count<=dvision;count++){
            if(count == dvision){
                if(Modulo == 0) {
                    // Exact multiple: there is no partial packet, so the extra pass writes
                    // nothing.
                    continue;
                }
                // A record shorter than one full packet becomes a single packet flagged as the
                // only one, with length byte Modulo+1.
                if(dvision == 0){
                    sendDateWifiAndUrl[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDateWifiAndUrl[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    length_mflag = Modulo+1;
                    sendDateWifiAndUrl[count*20+2] = (byte)length_mflag;
                    sendDateWifiAndUrl[count*20+3] = mFlag;

                    // Source offset count*16 and destination count*20+4 keep record bytes aligned
                    // with packet payloads; with dvision 0 both point at the start of their
                    // arrays.
                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateWifiAndUrl,count*20+4,Modulo);
                }else{
                    sendDateWifiAndUrl[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDateWifiAndUrl[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;
                    // A partial packet after full ones is flagged last; in the 37-byte example it
                    // is the 9-byte packet at offset 40 carrying record bytes 32 to 36.
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                    length_mflag = Modulo+1;
                    sendDateWifiAndUrl[count*20+2] = (byte)length_mflag;
                    sendDateWifiAndUrl[count*20+3] = mFlag;

                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateWifiAndUrl,count*20+4,Modulo);
                }
            }else{
                sendDateWifiAndUrl[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                sendDateWifiAndUrl[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;

                // Every full packet after the first is a middle packet unless the exact-multiple
                // rule below overrides it.
                if(count>0){
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_MIDDLE_PKT;
                }

                // With no remainder, the last full packet must carry the end flag: a single packet
                // is marked only-one, otherwise packet dvision-1 is marked last; e.g. a 32-byte
                // record gives packet 0 first and packet 1 last.
                if(!(Modulo != 0)) { //长度整除MaxPacketCount
                    if((dvision == 1)){
                        mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    }else{
                        if(count == (dvision-1)){
                            mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                        }
                    }
                }
                // 16 payload bytes plus one.
                length_mflag = 17;
                sendDateWifiAndUrl[count*20+2] = (byte)length_mflag;
                sendDateWifiAndUrl[count*20+3] = mFlag;

                // Each full packet carries 16 record bytes after its header.
                System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateWifiAndUrl,count*20+4,16);
            }
        }

        // Returns the field itself; the next call of this builder assigns a new array.
        return sendDateWifiAndUrl;
    }


    //获取wifi名字 密码 qid model userId
    public byte[] getDataWifiByteNew() {
        // Builds the framed Wi-Fi record from SSID, password, qid, model and the current user id,
        // each followed by 0x0A, plus the CRC digits, packetized as in getDataWifiAndUrlByte. It
        // returns null when no user id is set.
        String userId = ServerApi.userId;

        LogUtil.e(TAG+"getDataWifiByteNew userId:"+ userId);
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG+"userid is null");
            return null;
        }

        byte[] lenSsid = new byte[]{};
        byte[] lenBytepwd = new byte[]{};
        byte[] lenByteQid = new byte[]{};
        byte[] lenByteModel = new byte[]{};
        byte[] lenByteUser = new byte[]{};

        try {
            lenSsid = wifi.getBytes("UTF-8");
            lenBytepwd = wifiPwd.getBytes("UTF-8");
            lenByteQid = qid.getBytes("UTF-8");
            lenByteModel = model.getBytes("UTF-8");
            lenByteUser = userId.getBytes("UTF-8");



        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenSsidByteCount = lenSsid.length;
        int lenPwdByteCount = lenBytepwd.length;
        int lenQidByteCount = lenByteQid.length;
        int lenModelByteCount = lenByteModel.length;
        int lenByteUserCount = lenByteUser.length;

        // Five separators: one after each of the four inner fields and one at the end after the
        // user id.
        byte[] lenByteCmd = new byte[lenSsidByteCount + lenPwdByteCount + lenQidByteCount + lenModelByteCount + lenByteUserCount + 5];


        int length_mflag =  9;
        Log.i("ww", "doOperate lenByteQid lenByteModel lenByteSsid lenBytepwd lenByteUser lenByteTotal:" + lenQidByteCount + ":" +lenModelByteCount+":"+ lenSsidByteCount+":"+lenPwdByteCount+":"+lenByteUserCount+":"+lenByteCmd.length);

        // Same layout as the URL variant with the user id in place of the URL; the early
        // last-index test keeps the final byte at 0x0A.
        for(int i = 0 ;i<lenByteCmd.length;i++) {
            if (i < lenSsidByteCount) {
                lenByteCmd[i] = lenSsid[i];
            } else if ((i == lenSsidByteCount) || (i == lenByteCmd.length - 1)) {
                lenByteCmd[i] = 0x0A;//"\n"
            } else if (i < lenSsidByteCount+1+ lenPwdByteCount) {
                lenByteCmd[i] = lenBytepwd[i - 1 - lenSsidByteCount];
            } else if (i == lenSsidByteCount+1+lenPwdByteCount) {
                lenByteCmd[i] = 0x0A;//"\n"
            } else if (i < lenSsidByteCount+1+ lenPwdByteCount+1+lenQidByteCount) {
                lenByteCmd[i] = lenByteQid[i - 1 - lenSsidByteCount - 1- lenPwdByteCount];
            }else if (i == lenSsidByteCount + 1+lenPwdByteCount+1+lenQidByteCount) {
                lenByteCmd[i] = 0x0A;//"\n"
            }else if (i < lenSsidByteCount + 1+lenPwdByteCount+1+lenQidByteCount+1+lenModelByteCount) {
                lenByteCmd[i] = lenByteModel[i - 1 - lenSsidByteCount - 1- lenPwdByteCount-1- lenQidByteCount];
            }else if (i == lenSsidByteCount + 1+lenPwdByteCount+1+lenQidByteCount+1+lenModelByteCount) {
                lenByteCmd[i] = 0x0A;//"\n"
            }else {
                lenByteCmd[i] = lenByteUser[i - 1 - lenSsidByteCount- 1- lenPwdByteCount-1- lenQidByteCount-1- lenModelByteCount ];
            }
        }

        // CRC over the fields and their separators, appended below as decimal digits.
        int crc16 = CRC16Util.getCrc16Int(lenByteCmd);
        byte[] lenByteCrc = new byte[]{};


        try {
            lenByteCrc = String.valueOf(crc16).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenBytecrcCount = lenByteCrc.length;

        Log.d("ww", "doOperate crc16:" + crc16 + ":" + lenBytecrcCount);

        byte[] lenByteCmdTotal = new byte[lenBytecrcCount + lenByteCmd.length];

        for(int i = 0 ;i<lenByteCmdTotal.length;i++) {
            if (i < lenByteCmd.length) {
                lenByteCmdTotal[i] = lenByteCmd[i];
            } else {
                lenByteCmdTotal[i] = lenByteCrc[i - lenByteCmd.length];
            }
        }

        // Packetization identical to getDataWifiAndUrlByte, with the Wi-Fi record type in byte 1
        // of every packet; the result is stored in sendDateWifi.
        int dvision = lenByteCmdTotal.length/ ConstantUtils.MaxPacketCount;
        int Modulo = lenByteCmdTotal.length%ConstantUtils.MaxPacketCount;

        int count = 0;
        byte mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_FIRST_PKT;

        this.div = dvision;
        this.mod = Modulo;
        Log.i("ww", "doOperate characterist is lenByteCmd division Modulo " + lenByteCmdTotal.length + ":" +dvision+":"+ Modulo);

        if(Modulo == 0){
            // Same sizing rule: 20 bytes per full packet plus Modulo+4 for a partial one.
            sendDateWifi = new byte[20*dvision];
        }else{
            sendDateWifi = new byte[20*dvision+Modulo+4];
        }

        for(count = 0 ;count<=dvision;count++){
            if(count == dvision){
                if(Modulo == 0) {
                    continue;
                }
                if(dvision == 0){
                    sendDateWifi[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDateWifi[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    length_mflag = Modulo+1;
                    sendDateWifi[count*20+2] = (byte)length_mflag;
                    sendDateWifi[count*20+3] = mFlag;

                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateWifi,count*20+4,Modulo);
                }else{
                    sendDateWifi[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDateWifi[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                    length_mflag = Modulo+1;
                    sendDateWifi[count*20+2] = (byte)length_mflag;
                    sendDateWifi[count*20+3] = mFlag;

                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateWifi,count*20+4,Modulo);
                }
            }else{
                sendDateWifi[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                sendDateWifi[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;

                if(count>0){
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_MIDDLE_PKT;
                }

                if(!(Modulo != 0)) { //长度整除MaxPacketCount
                    if((dvision == 1)){
                        mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    }else{
                        if(count == (dvision-1)){
                            mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                        }
                    }
                }
                length_mflag = 17;
                sendDateWifi[count*20+2] = (byte)length_mflag;
                sendDateWifi[count*20+3] = mFlag;

                System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateWifi,count*20+4,16);
            }
        }

        return sendDateWifi;
    }

    /**
     * Frames the model string alone: model bytes, one 0x0A, then the CRC digits, with the model
     * record type. E.g. a 5-byte model with a 4-digit CRC is 10 bytes, which with 16-byte payloads
     * fits one only-one packet of 14 bytes.
     */
    public byte[] getDataModelByte() {
        byte[] moduleInfo = new byte[]{};

        try {
            moduleInfo = model.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenModelCount = moduleInfo.length;

        // One extra byte for the trailing separator.
        byte[] lenByteCmd = new byte[lenModelCount  + 1];


        int length_mflag =  9;
        Log.i("ww", "doOperate lenByteModel  lenByteTotal:" + lenModelCount+":"+ lenByteCmd.length);

        // The lenModelCount test and the last-index test pick the same position, so the single
        // separator lands right after the model bytes.
        for(int i = 0 ;i<lenByteCmd.length;i++) {
            if (i < lenModelCount) {
                lenByteCmd[i] = moduleInfo[i];
            } else if ((i == lenModelCount) || (i == lenByteCmd.length - 1)) {
                lenByteCmd[i] = 0x0A;//"\n"
            }
        }

        // CRC over the model bytes plus separator.
        int crc16 = CRC16Util.getCrc16Int(lenByteCmd);
        byte[] lenByteCrc = new byte[]{};


        try {
            lenByteCrc = String.valueOf(crc16).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenBytecrcCount = lenByteCrc.length;

        Log.d("ww", "doOperate model crc16:" + crc16 + ":" + lenBytecrcCount);

        byte[] lenByteCmdTotal = new byte[lenBytecrcCount + lenByteCmd.length];

        for(int i = 0 ;i<lenByteCmdTotal.length;i++) {
            if (i < lenByteCmd.length) {
                lenByteCmdTotal[i] = lenByteCmd[i];
            } else {
                lenByteCmdTotal[i] = lenByteCrc[i - lenByteCmd.length];
            }
        }

        // Same packetization as the Wi-Fi builders, but byte 1 of each packet is the model record
        // type, which is how replies in bleCallback are matched back to this record.
        int dvision = lenByteCmdTotal.length/ ConstantUtils.MaxPacketCount;
        int Modulo = lenByteCmdTotal.length%ConstantUtils.MaxPacketCount;

        int count = 0;
        byte mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_FIRST_PKT;

        this.div = dvision;
        this.mod = Modulo;
        Log.i("ww", "doOperate model characterist is lenByteCmd division Modulo " + lenByteCmdTotal.length + ":" +dvision+":"+ Modulo);

        if(Modulo == 0){
            sendDateModel = new byte[20*dvision];
        }else{
            sendDateModel = new byte[20*dvision+Modulo+4];
        }

        for(count = 0 ;count<=dvision;count++){
            if(count == dvision){
                if(Modulo == 0) {
                    continue;
                }
                if(dvision == 0){
                    sendDateModel[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDateModel[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL;
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    length_mflag = Modulo+1;
                    sendDateModel[count*20+2] = (byte)length_mflag;
                    sendDateModel[count*20+3] = mFlag;

                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateModel,count*20+4,Modulo);
                }else{
                    sendDateModel[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDateModel[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL;
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                    length_mflag = Modulo+1;
                    sendDateModel[count*20+2] = (byte)length_mflag;
                    sendDateModel[count*20+3] = mFlag;

                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateModel,count*20+4,Modulo);
                }
            }else{
                sendDateModel[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                sendDateModel[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_MODEL;

                if(count>0){
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_MIDDLE_PKT;
                }

                if(!(Modulo != 0)) { //长度整除MaxPacketCount
                    if((dvision == 1)){
                        mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    }else{
                        if(count == (dvision-1)){
                            mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                        }
                    }
                }
                length_mflag = 17;
                sendDateModel[count*20+2] = (byte)length_mflag;
                sendDateModel[count*20+3] = mFlag;

                System.arraycopy(lenByteCmdTotal,count*(20-4),sendDateModel,count*20+4,16);
            }
        }

        // Returns sendDateModel itself; sendModelData splits it into 20-byte chunks.
        return sendDateModel;
    }


    //获取wifi名字 密码 field “wifi”
    public byte[] getDataByte() {

        // Frames only SSID and password: ssid 0A pwd 0A followed by the CRC digits, packetized as
        // a Wi-Fi info record into sendDate.
        byte[] lenSsid = new byte[]{};
        byte[] lenBytepwd = new byte[]{};

        try {
            lenSsid = wifi.getBytes("UTF-8");
            lenBytepwd = wifiPwd.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenSsidByteCount = lenSsid.length;
        int lenPwdByteCount = lenBytepwd.length;

        // Two separators, one after each field.
        byte[] lenByteCmd = new byte[lenSsidByteCount + lenPwdByteCount + 2];


        int length_mflag =  9;
        Log.i("ww", "doOperate lenByteSsid lenBytepwd lenByteTotal:" + lenSsidByteCount+":"+lenPwdByteCount+":"+lenByteCmd.length);

        // Because the last-index test comes first, the catch-all branch copies only password
        // bytes; e.g. ssid "ab" and pwd "cd" give a b 0A c d 0A.
        for(int i = 0 ;i<lenByteCmd.length;i++) {
            if (i < lenSsidByteCount) {
                lenByteCmd[i] = lenSsid[i];
            } else if ((i == lenSsidByteCount) || (i == lenByteCmd.length - 1)) {
                lenByteCmd[i] = 0x0A;//"\n"
            } else {
                lenByteCmd[i] = lenBytepwd[i - 1 - lenSsidByteCount];
            }
        }

        // CRC over SSID, password and both separators.
        int crc16 = CRC16Util.getCrc16Int(lenByteCmd);
        byte[] lenByteCrc = new byte[]{};


        try {
            lenByteCrc = String.valueOf(crc16).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int lenBytecrcCount = lenByteCrc.length;

        Log.d("ww", "doOperate crc16:" + crc16 + ":" + lenBytecrcCount);

        byte[] lenByteCmdTotal = new byte[lenBytecrcCount + lenByteCmd.length];

        for(int i = 0 ;i<lenByteCmdTotal.length;i++) {
            if (i < lenByteCmd.length) {
                lenByteCmdTotal[i] = lenByteCmd[i];
            } else {
                lenByteCmdTotal[i] = lenByteCrc[i - lenByteCmd.length];
            }
        }

        // Packet layout as in getDataWifiAndUrlByte: a 4-byte header, then up to 16 payload bytes
        // per packet.
        int dvision = lenByteCmdTotal.length/ ConstantUtils.MaxPacketCount;
        int Modulo = lenByteCmdTotal.length%ConstantUtils.MaxPacketCount;

        int count = 0;
        byte mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_FIRST_PKT;

        this.div = dvision;
        this.mod = Modulo;
        Log.i("ww", "doOperate characterist is lenByteCmd division Modulo " + lenByteCmdTotal.length + ":" +dvision+":"+ Modulo);

        if(Modulo == 0){
            sendDate = new byte[20*dvision];
        }else{
            sendDate = new byte[20*dvision+Modulo+4];
        }

        for(count = 0 ;count<=dvision;count++){
            if(count == dvision){
                if(Modulo == 0) {
                    continue;
                }
                if(dvision == 0){
                    sendDate[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDate[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    length_mflag = Modulo+1;
                    sendDate[count*20+2] = (byte)length_mflag;
                    sendDate[count*20+3] = mFlag;

                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDate,count*20+4,Modulo);
                }else{
                    sendDate[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                    sendDate[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                    length_mflag = Modulo+1;
                    sendDate[count*20+2] = (byte)length_mflag;
                    sendDate[count*20+3] = mFlag;

                    System.arraycopy(lenByteCmdTotal,count*(20-4),sendDate,count*20+4,Modulo);
                }
            }else{
                sendDate[20*count] = ConstantUtils.BLE_COOL_TYPE_PKT_Header;
                sendDate[20*count+1] = ConstantUtils.BLE_COOL_TYPE_PKT_Header_WIFI_INFO;

                if(count>0){
                    mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_MIDDLE_PKT;
                }

                if(!(Modulo != 0)) { //长度整除MaxPacketCount
                    if((dvision == 1)){
                        mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_ONLY_ONE_PKT;
                    }else{
                        if(count == (dvision-1)){
                            mFlag = ConstantUtils.BLE_COOL_TYPE_SEND_LAST_PKT;
                        }
                    }
                }
                length_mflag = 17;
                sendDate[count*20+2] = (byte)length_mflag;
                sendDate[count*20+3] = mFlag;

                System.arraycopy(lenByteCmdTotal,count*(20-4),sendDate,count*20+4,16);
            }
        }

        // Returns sendDate itself, which the next call of this builder replaces.
        return sendDate;
    }
}
