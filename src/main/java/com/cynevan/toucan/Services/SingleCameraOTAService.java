/*
 * Checks once, 3 seconds after creation, whether a single camera's firmware matches its latest
 * version. onStartCommand stores the "qid" extra and opens SingleOTAActivity with it. The thread
 * started in onCreate reads that qid after its sleep, queries the cloud SDK, and posts an
 * argument-less FwUpdateFinishedEvent when the current and latest versions are equal. No database
 * rows or wake lock are involved.
 */
package com.cynevan.toucan.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.EventBus.FwUpdateFinishedEvent;
import com.cynevan.toucan.SingleOTAActivity;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SingleCameraOTAService extends Service {

    private static final String TAG = "<SingleCameraOTAService> ";

    private Thread thread;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set from the "qid" extra of the latest start intent and read by the check thread after its
     * sleep.
     */
    private String qid;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mCompositeDisposable = new CompositeDisposable();
        // Runs a single check with no retry loop.
        thread = new Thread(() -> {
                try {
                    Thread.sleep(3000);
                    getFwInfo(qid);
                } catch (InterruptedException e) {
                    // An interrupt from onDestroy during the sleep ends the thread without sending
                    // a request.
                    e.printStackTrace();
                }
        });
        thread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            qid = intent.getStringExtra("qid");
            // A service context must set FLAG_ACTIVITY_NEW_TASK to start an activity.
            Intent updateIntent = new Intent(this, SingleOTAActivity.class);
            updateIntent.putExtra("qid",qid);
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(updateIntent);
        }

        // If the process is killed, the last intent is redelivered, repeating both the qid
        // assignment and the activity launch.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            // Stops a check still waiting in its sleep.
            thread.interrupt();
        }
        if (mCompositeDisposable != null) {
            // Disposes the pending SDK request's subscription.
            mCompositeDisposable.clear();
        }
    }

    private void getFwInfo(String qid) {
        VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx = new VWPModifyFwInfoModelEx();
        vwpModifyFwInfoModelEx.setQid(qid);
        // The callback never signals the emitter, so the subscription stays in the composite until
        // onDestroy clears it.
        mCompositeDisposable.add(Observable.create(e -> SkyQCloudSdk.Instance().requestCameraFWInfoEx(vwpModifyFwInfoModelEx, null, new ResponseCallback<VWPModifyFwInfoModelEx>() {
            @Override
            public void responseStatus(int i, String s, VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx) {
                if (vwpModifyFwInfoModelEx != null) {
                    if (vwpModifyFwInfoModelEx.getFwList() != null && vwpModifyFwInfoModelEx.getFwList().size() > 0) {
                        ArrayList<VWPModifyFwInfoModel> fwInfo = vwpModifyFwInfoModelEx.getFwList();
                        // Only the first firmware entry is compared.
                        VWPModifyFwInfoModel vwpModifyFwInfoModel = fwInfo.get(0);
                        LogUtil.e(TAG + "SKY_SDK.getFwInfo recv msg code: " + i + ",msg: " + s);
                        LogUtil.e(TAG + "getFwInfo version:" + vwpModifyFwInfoModel.getFwVersion() + " last version:" + vwpModifyFwInfoModel.getFwLatestVersion());
                        boolean OTA_stauts = false;
                        // Any status code other than 0 ends the check with no event and no retry.
                        if (i == 0) {
                            OTA_stauts = vwpModifyFwInfoModel.getFwVersion().equals(vwpModifyFwInfoModel.getFwLatestVersion());
                            if (OTA_stauts) {
                                ToucanApplication.getAppInstance().getGAInstance().logEvent("OTA_sucess", null);
                                EventBus.getDefault().post(new FwUpdateFinishedEvent());
                                LogUtil.e(TAG + "camera update success delete data!!");
                            }
                        }

                    }
                }
            }
        })).subscribe());
    }

}
