/*
 * WorkManager counterpart of the dialog loop in DialogService. doWork repeatedly polls this
 * worker's own queue, launches the matching activity from the application context or posts a
 * DialogTeachEvent, and then waits on the queue monitor. Each worker instance owns its queue and
 * the isWait and hasDialog flags. The loop has no normal exit: the only way out of doWork is a
 * Throwable, which becomes Result.failure().
 */
package com.cynevan.toucan.Services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cynevan.toucan.Dialog.AdvertisementDialog;
import com.cynevan.toucan.Dialog.DashboardShareDialog;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.Dialog.FirstInstallFreeDialog;
import com.cynevan.toucan.Dialog.OneMonthFreeDialog;
import com.cynevan.toucan.Dialog.UpdateFWDialog;
import com.cynevan.toucan.EventBus.DialogTeachEvent;
import com.cynevan.toucan.RatingActivity;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LogUtil;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class DialogWorker extends Worker {

    /**
     * With no comparator, the queue orders DialogInfo by its compareTo, so DialogInfo must be
     * Comparable.
     */
    Queue<DialogInfo> queue = new PriorityBlockingQueue<DialogInfo>();

    boolean isWait = true;
    boolean hasDialog = false;

    public DialogWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        // Set in the constructor, so the status flag flips as soon as WorkManager instantiates the
        // worker, before doWork runs.
        AppStatusUtils.getInstance().dialogServiceStatus = true;
        LogUtil.e("接收sevice：=======");
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            while (true) {
                synchronized (queue) {
                    DialogInfo info = queue.poll();
                    String dialogName = info.getDialogName();
                    LogUtil.e("dialog name:" + dialogName);
                    Intent intent = null;
                    if (dialogName.equals("Rating")) {
                        intent = new Intent(getApplicationContext(), RatingActivity.class);
                    } else if (dialogName.equals("Free")) {
                        intent = new Intent(getApplicationContext(), FirstInstallFreeDialog.class);
                    } else if (dialogName.equals("OneMonthFree")) {
                        intent = new Intent(getApplicationContext(), OneMonthFreeDialog.class);
                    } else if (dialogName.equals("FWupdate")) {
                        // The firmware branch reads its version, model and group id extras from
                        // the item's firmware data model alongside the qid.
                        intent = new Intent(getApplicationContext(), UpdateFWDialog.class);
                        intent.putExtra("qid", info.getQid());
                        intent.putExtra("lastVersion", info.getUpdateFwUpdateDataModel().getFwLatestVersion());
                        intent.putExtra("model", info.getUpdateFwUpdateDataModel().getDeviceModel());
                        intent.putExtra("groupId", info.getUpdateFwUpdateDataModel().getGroupId());
                    } else if (dialogName.equals("HasShare")) {
                        intent = new Intent(getApplicationContext(), DashboardShareDialog.class);
                        intent.putExtra("from", "dialog");
                    } else if (dialogName.equals("teach")) {
                        EventBus.getDefault().post(new DialogTeachEvent());
                        // As in DialogService, the teaching tip is delegated to the
                        // DialogTeachEvent subscriber, so hasDialog is set without an activity.
                        hasDialog = true;
                    } else if (dialogName.equals("advertisement")) {
                        intent = new Intent(getApplicationContext(), AdvertisementDialog.class);
                        intent.putExtra("photoUrl", info.getPhotoUrl());
                        intent.putExtra("hyperLink", info.getHyperLink());
                        intent.putExtra("localUrl",info.getLocalUrl());
                    }

                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set just above.
                        getApplicationContext().startActivity(intent);
                        hasDialog = true;
                    }

                    try {
                        isWait = true;
                        queue.wait();
                    } catch (InterruptedException e) {
                        // Unlike DialogService, an interrupt here is only printed; the loop goes
                        // on to its next poll.
                        e.printStackTrace();
                    }
                }

            }
        } catch (Throwable throwable) {
            // Any Throwable raised while building or launching a dialog ends the work with
            // Result.failure(), which WorkManager does not retry.
            return Result.failure();
        }
    }
}
