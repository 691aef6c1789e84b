/*
 * Android service that shows queued dialogs one at a time, one screen per known dialog name.
 * DialogProductEvent handlers add DialogInfo items to a priority queue and start a single
 * Consumers thread on the first event. That thread takes one item, launches the matching activity
 * or posts a DialogTeachEvent, then waits on the queue monitor. DialogFinishedEvent and later
 * product events wake it through notifyAll. The isWait and hasDialog flags are shared under the
 * queue lock, so the thread is not woken while a dialog is on screen. The AppStatusUtils flag
 * marks the service as running between onCreate and onDestroy.
 */
package com.cynevan.toucan.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cynevan.toucan.Dialog.AdvertisementDialog;
import com.cynevan.toucan.Dialog.DashboardShareDialog;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.Dialog.FirstInstallFreeDialog;
import com.cynevan.toucan.Dialog.OneMonthFreeDialog;
import com.cynevan.toucan.Dialog.UpdateFWDialog;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.EventBus.DialogProductEvent;
import com.cynevan.toucan.EventBus.DialogTeachEvent;
import com.cynevan.toucan.RatingActivity;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LogUtil;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogService extends Service {

    private static final String TAG = "<DialogService> ";

    /**
     * With no comparator, PriorityBlockingQueue hands out the least element by DialogInfo's
     * compareTo, not the oldest, and DialogInfo must be Comparable or offer throws
     * ClassCastException.
     */
    Queue<DialogInfo> queue = new PriorityBlockingQueue<DialogInfo>();

    Consumers consumers;
    /**
     * True while the consumer is parked, or about to park, in queue.wait(); notifiers clear it
     * before notifyAll so that only one wake-up is sent per wait.
     */
    boolean isWait = true;
    /**
     * True from launching a dialog until a DialogFinishedEvent arrives; while it is set, new items
     * are queued without waking the consumer.
     */
    boolean hasDialog = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // This registration connects the two @Subscribe handlers below, which are the only intake
        // for dialogs; non-sticky events posted before it are not delivered to this instance.
        EventBus.getDefault().register(this);
        AppStatusUtils.getInstance().dialogServiceStatus = true;
        LogUtil.e("接收sevice：=======");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("onStartCommand==============");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (consumers != null) {
            // Interrupting breaks the consumer out of queue.wait() so that run returns.
            consumers.interrupt();
        }
        AppStatusUtils.getInstance().dialogServiceStatus = false;
        LogUtil.e(">>>>>>>>DialogService onDestroy...");
    }

    // Shows queued dialogs one at a time, waiting on the queue until the previous one finishes.
    class Consumers extends Thread {

        public Queue<DialogInfo> queue;

        public Consumers(Queue<DialogInfo> queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            while (true) {
                synchronized (queue) {
                    // Wake-ups are only sent after the queue was seen non-empty, and the first
                    // item is offered before the thread starts, so each pass takes one item.
                    DialogInfo info = queue.poll();
                    String dialogName = info.getDialogName();
                    LogUtil.e("dialog name:" + dialogName);
                    Intent intent = null;
                    // Names are matched case-sensitively; a name with no branch launches nothing
                    // but still reaches the wait below, leaving hasDialog as it was.
                    if (dialogName.equals("Rating")) {
                        intent = new Intent(getBaseContext(), RatingActivity.class);
                    } else if (dialogName.equals("Free")) {
                        intent = new Intent(getBaseContext(), FirstInstallFreeDialog.class);
                    } else if (dialogName.equals("OneMonthFree")) {
                        intent = new Intent(getBaseContext(), OneMonthFreeDialog.class);
                    } else if (dialogName.equals("FWupdate")) {
                        intent = new Intent(getBaseContext(), UpdateFWDialog.class);
                        // The firmware dialog needs the item's firmware data model for the latest
                        // version, device model and group id extras, alongside the qid.
                        intent.putExtra("qid", info.getQid());
                        intent.putExtra("lastVersion", info.getUpdateFwUpdateDataModel().getFwLatestVersion());
                        intent.putExtra("model", info.getUpdateFwUpdateDataModel().getDeviceModel());
                        intent.putExtra("groupId", info.getUpdateFwUpdateDataModel().getGroupId());
                    } else if (dialogName.equals("HasShare")) {
                        intent = new Intent(getBaseContext(), DashboardShareDialog.class);
                        intent.putExtra("from", "dialog");
                    } else if (dialogName.equals("teach")) {
                        // The teaching tip is shown by whoever handles DialogTeachEvent rather
                        // than by an activity, so hasDialog is set here directly. A
                        // DialogFinishedEvent is still needed for the queue to advance.
                        EventBus.getDefault().post(new DialogTeachEvent());
                        hasDialog = true;
                    } else if (dialogName.equals("advertisement")) {
                        intent = new Intent(getBaseContext(), AdvertisementDialog.class);
                        intent.putExtra("photoUrl", info.getPhotoUrl());
                        intent.putExtra("hyperLink", info.getHyperLink());
                        intent.putExtra("localUrl",info.getLocalUrl());
                    }

                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a Service context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        hasDialog = true;
                    }

                    try {
                        // Setting isWait and calling wait() under the same lock means no notify
                        // can slip in between the two and be lost; wait() then releases the lock
                        // for the handlers.
                        isWait = true;
                        queue.wait();
                    } catch (InterruptedException e) {
                        // An interrupt means the service is being destroyed, so the thread ends.
                        e.printStackTrace();
                        return;
                    }
                }

            }
        }
    }

    /**
     * Runs on the main thread. Example: two items queued while the first dialog is open. Closing
     * it clears hasDialog, sees size 1, and wakes the consumer to show the next one. With an empty
     * queue it only clears hasDialog, leaving the next product event to do the waking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogFinishedEvent(DialogFinishedEvent e) {
        LogUtil.e("接收 service弹框完成=======hasDialog："+hasDialog+" isWait："+isWait);
        synchronized (queue) {
            if (queue.size() == 0) {
                hasDialog = false;
            }
            else {
                hasDialog = false;
                // Stops a second notify before the consumer has reacquired the lock and waited
                // again.
                if (isWait) {
                    isWait = false;
                    queue.notifyAll();
                    LogUtil.e("发送下个弹框====0===" + isWait);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogProuductEvent(DialogProductEvent e) {
        synchronized (queue) {
            LogUtil.e("接收00："+e.getDialogInfo().getDialogName()+" isWait："+isWait);
            queue.offer(e.getDialogInfo());
            // The first event creates the consumer after the offer, so its first poll finds this
            // item and no notify is needed.
            if (consumers == null) {
                LogUtil.e("接收00：启动弹框线程");
                consumers = new Consumers(queue);
                consumers.start();
            }
            else {
                // While a dialog is showing, the new item just stays queued until
                // DialogFinishedEvent wakes the consumer for it.
                if (hasDialog) {
                    LogUtil.e("接收00：弹框显示中");
                    return;
                }

                if (isWait) {
                    isWait = false;
                    queue.notifyAll();
                    LogUtil.e("接收 产生下个弹框====");
                }

            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
