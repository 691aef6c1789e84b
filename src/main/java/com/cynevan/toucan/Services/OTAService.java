/*
 * Tracks pending firmware updates stored as GroupBean rows in LitePal, polling every 3 seconds
 * until each row either reports success or times out. onCreate starts the polling thread and
 * acquires a partial wake lock. While rows exist, each pass posts FwUpdateFinishedEvent("all","0")
 * and then routes every row by model: rows whose model is not LOB are checked by qid through the
 * cloud SDK for up to 360 s, and the rest are checked by groupId through the server's
 * group-firmware query for up to 180 s. A row is deleted on success or timeout, and the wake lock
 * is released once no rows remain. The static helpers convert between second-based timestamps and
 * formatted date strings.
 */
package com.cynevan.toucan.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.Database.GroupBean;
import com.cynevan.toucan.EventBus.FwUpdateFinishedEvent;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.Fw;
import com.cynevan.toucan.Object.Api_Response.QueryGroupFw;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class OTAService extends Service {

    private static final String TAG = "<OTAService> ";

    /**
     * Last parsed group-firmware reply, overwritten by every light check response.
     */
    private QueryGroupFw querygroupfw;
    private Thread thread;
    /**
     * Loop condition for the polling thread; onDestroy sets it to end polling.
     */
    private boolean quit;
    /**
     * Static count of polling passes; it is only written to log lines.
     */
    private static int count;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the "groupId" extra of the most recent start intent.
     */
    private static String groupId;
    /**
     * Acquired once in onCreate; null means releaseWakeLock has already run.
     */
    private PowerManager.WakeLock wakeLock=null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each pass re-reads every row after its sleep, so rows inserted while the service runs
        // are picked up on the next pass.
        thread = new Thread(() -> {
            while (!quit) {
                try {
                    Thread.sleep(3000);
                    count++;
                    List<GroupBean> groupBeans = LitePal.findAll(GroupBean.class);
                    if (groupBeans!=null){
                        int size=groupBeans.size();
                        if (size>0){
                            LogUtil.e(TAG+"-------》》updating groupBeans size="+size+" count="+count);
                            EventBus.getDefault().post(new FwUpdateFinishedEvent("all","0"));
                        }
                    }
                    for (GroupBean groupBean : groupBeans) {
                        // Rows with a null model take the light branch, as LOB models do.
                        if (groupBean.getModel() != null && !DeviceHelpUtil.isLOB(groupBean.getModel())) {
                            // Stored times are in milliseconds: a row saved 100000 ms ago gives
                            // 100000, which is inside (0, 360000), so it is queried again; a time
                            // at or after now gives a non-positive difference and counts as timed
                            // out.
                            if (System.currentTimeMillis() - groupBean.getTime() > 0 && System.currentTimeMillis() - groupBean.getTime() < 360000) {
                                LogUtil.e(TAG + "-------》》updating camera(total time<360s>):");
                                LogUtil.e(TAG + "-------》》QID:" + groupBean.getQid());
                                LogUtil.e(TAG + "-------》》current time:" + System.currentTimeMillis());
                                LogUtil.e(TAG + "-------》》data time:" + groupBean.getTime());
                                LogUtil.e(TAG + "-------》》interval:" + (System.currentTimeMillis() - groupBean.getTime()) / 1000 +"s");
                                // The reply arrives asynchronously and removes the row only in its
                                // callback, so a slow reply can let the same qid be queried again
                                // on the next pass.
                                getFwInfo(groupBean.getQid());
                            } else {
                                LogUtil.e(TAG + "-------》》camera update checked time out delete data!!");
                                ToucanApplication.getAppInstance().getGAInstance().logEvent("OTA_fail", null);
                                // Removes every row sharing this qid, not just the one being
                                // iterated.
                                LitePal.deleteAll(GroupBean.class, GroupBean.KEY_QID + "= ?", groupBean.getQid());
                                // Released only when no rows remain; the helper sets it to null
                                // so the lock, acquired once, is released only once.
                                if (LitePal.findAll(GroupBean.class).isEmpty()) {
                                    releaseWakeLock();
                                }
                            }
                        } else {
                            // Same age test as for cameras, with a 180000 ms (180 s) limit.
                            if (System.currentTimeMillis() - groupBean.getTime() > 0 && System.currentTimeMillis() - groupBean.getTime() < 180000) {
                                LogUtil.e(TAG + "-------》》updating light(total time<180s>):");
                                LogUtil.e(TAG + "-------》》groupId:" + groupBean.getGroupId());
                                LogUtil.e(TAG + "-------》》current time:" + System.currentTimeMillis());
                                LogUtil.e(TAG + "-------》》data time:" + groupBean.getTime());
                                LogUtil.e(TAG + "-------》》interval:" + (System.currentTimeMillis() - groupBean.getTime()) / 1000 +"s");
                                check_update_success(groupBean.getGroupId());
                            } else {
                                LogUtil.e(TAG + "-------》》light update checked time out delete data!!");
                                ToucanApplication.getAppInstance().getGAInstance().logEvent("OTA_fail", null);
                                LitePal.deleteAll(GroupBean.class, GroupBean.KEY_GROUP_ID + "= ?", groupBean.getGroupId());
                                if (LitePal.findAll(GroupBean.class).isEmpty()) {
                                    releaseWakeLock();
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps running until quit is set.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        mCompositeDisposable = new CompositeDisposable();

        PowerManager pm=(PowerManager)getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off so polling continues; the
        // class name serves as its tag.
        wakeLock=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, OTAService.class.getName());
        // Acquired without a timeout, so it stays held until releaseWakeLock runs.
        wakeLock.acquire();
    }

    public static String timeStamp() {
        // Whole seconds since the epoch, truncated: 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**

     * 日期转时间戳

     */

    public static String date2TimeStamp(String date_str, String format){

        // Parses date_str with the given pattern and returns seconds since the epoch as text.
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(format);

            // getTime() is in milliseconds, so dividing by 1000 gives seconds, dropping any
            // remainder.
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Reached when parsing throws, including on a null argument or a string the pattern does
        // not match.
        return "";

    }

    /**

     * 时间戳转换日期

     * @param s :需要转换的时间戳
     * @param format : 日期格式

     */

    public static String timeStamp2Date(String s, String format) {

        // A null, empty or literal "null" timestamp yields an empty string instead of a date.
        if (s == null || s.isEmpty() || s.equals("null")){
            return "";
        }

        // A null or empty pattern falls back to this default.
        if (format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        // Appending "000" turns seconds into milliseconds textually: "12" becomes "12000", i.e. 12
        // s after the epoch; non-numeric text throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(s+"000")));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the stored groupId unchanged.
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
        }
        // The received flags are replaced by START_FLAG_REDELIVERY; the returned start mode comes
        // from Service's default implementation.
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    @Override
    public void onDestroy() {
        // Covers the case where rows remain when the service stops; the helper's null check makes
        // a repeat call do nothing.
        releaseWakeLock();
        super.onDestroy();
        // The thread notices this only after its current sleep and pass finish.
        quit = true;
        if (mCompositeDisposable != null) {
            // Disposes the camera requests still tracked, whose callbacks have not yet completed.
            mCompositeDisposable.clear();
        }
        LogUtil.e(TAG +">>>>>>>>OTAService onDestroy...");
    }

    /**
     * Synchronized because it is reached from the polling thread, request callbacks and onDestroy.
     */
    private synchronized void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Asks the cloud SDK for a camera's firmware info; a match between current and latest version
     * counts as success.
     */
    private void getFwInfo(String qid) {
        VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx = new VWPModifyFwInfoModelEx();
        vwpModifyFwInfoModelEx.setQid(qid);
        // The single-element array lets the lambdas refer to the Disposable that subscribe
        // assigns.
        Disposable[] request = new Disposable[1];
        request[0] = Observable.create(e -> SkyQCloudSdk.Instance().requestCameraFWInfoEx(vwpModifyFwInfoModelEx, null, new ResponseCallback<VWPModifyFwInfoModelEx>() {
            @Override
            public void responseStatus(int i, String s, VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx) {
                // A null reply or empty firmware list changes nothing; the row is retried on the
                // next pass.
                if (vwpModifyFwInfoModelEx != null) {
                    if (vwpModifyFwInfoModelEx.getFwList() != null && vwpModifyFwInfoModelEx.getFwList().size() > 0) {
                        ArrayList<VWPModifyFwInfoModel> fwInfo = vwpModifyFwInfoModelEx.getFwList();
                        // Only the first firmware entry is compared.
                        VWPModifyFwInfoModel vwpModifyFwInfoModel = fwInfo.get(0);
                        LogUtil.e(TAG + "SKY_SDK.getFwInfo recv msg code: " + i + ",msg: " + s);
                        LogUtil.e(TAG + "getFwInfo version:" + vwpModifyFwInfoModel.getFwVersion() + " last version:" + vwpModifyFwInfoModel.getFwLatestVersion());
                        boolean OTA_stauts = false;
                        // Only status code 0 leads to a version comparison; any other code leaves
                        // the row for the next pass.
                        if (i == 0) {
                            OTA_stauts = vwpModifyFwInfoModel.getFwVersion().equals(vwpModifyFwInfoModel.getFwLatestVersion());
                            if (OTA_stauts) {
                                ToucanApplication.getAppInstance().getGAInstance().logEvent("OTA_sucess", null);
                                // Deletes the rows for this qid and then posts
                                // FwUpdateFinishedEvent with qid and "1".
                                LitePal.deleteAll(GroupBean.class, GroupBean.KEY_QID + "= ?", qid);
                                EventBus.getDefault().post(new FwUpdateFinishedEvent(qid,"1"));
                                LogUtil.e(TAG + "camera update success delete data!! for " + qid);
                                List<GroupBean> groupBeans = LitePal.findAll(GroupBean.class);
                                LogUtil.e(TAG + "-------》》updating groupBeans get again groupBeans="+groupBeans);
                                int size=0;
                                if (groupBeans!=null){
                                    size=groupBeans.size();
                                    LogUtil.e(TAG + "-------》》updating groupBeans get again size="+size+" count="+count);
                                }
                                // size stays 0 if findAll returns null, which also counts as all
                                // updates done.
                                if (size==0){
                                    EventBus.getDefault().post(new FwUpdateFinishedEvent("all","2"));
                                    LogUtil.e(TAG + "camera update success delete data!! for all");
                                    releaseWakeLock();
                                }

                            }
                        }

                    }
                }
                // Completes on every path, so doOnComplete always removes the request from the
                // composite.
                e.onComplete();
            }
        })).doOnComplete(() -> {
            // request[0] is still null when the reply arrives synchronously inside subscribe, so
            // nothing is removed here in that case.
            if (request[0] != null) {
                mCompositeDisposable.delete(request[0]);
            }
        }).subscribe();
        // A reply delivered synchronously has already completed, leaving the request disposed, so
        // it is not added.
        if (!request[0].isDisposed()) {
            mCompositeDisposable.add(request[0]);
        }
    }

    /**
     * Sends groupId and userId, converted from JSON to XML with the group-firmware header, through
     * a digest-authenticated call, then parses the XML reply into QueryGroupFw.
     */
    private void check_update_success(String groupId) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("userId", ServerApi.userId);
            LOBApi.callToServer_WithDigest(ServerApi.queryGroupFw, LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupFW_header, object), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe(response -> {
                        Serializer serializer = new Persister();
                        try {
                            querygroupfw = serializer.read(QueryGroupFw.class, response);
                            List<Fw> firmwares = querygroupfw.getfwList();
                            LogUtil.e(TAG+"light check times: "+count);
                            // Done when LOBUtil.getDifferentVesrion finds no differing entries in
                            // the returned list.
                            boolean isUpdateFinish=LOBUtil.getDifferentVesrion(firmwares).size()==0;
                            if (isUpdateFinish){
                                ToucanApplication.getAppInstance().getGAInstance().logEvent("OTA_sucess", null);
                                LitePal.deleteAll(GroupBean.class, GroupBean.KEY_GROUP_ID + "= ?", groupId);
                                LogUtil.e(TAG + "light update success delete data!!");
                                if (LitePal.findAll(GroupBean.class).isEmpty()) {
                                    releaseWakeLock();
                                }
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse is only logged; the row stays and is
                            // checked again.
                            e.printStackTrace();
                        }
                    }, error -> Log.d("@getDeviceInfo", "error:" + error));
        } catch (Exception ignored) {
        }
    }
}
