/*
 * Serves as the app's process-wide Application: it sets up analytics, crash reporting, screen
 * adaptation, storage, language handling and global refresh-layout defaults, then loads persisted
 * settings into static fields on an IO thread. It also tracks foreground/background state through
 * the process lifecycle. Pop-up screens are shown one at a time. EventBus handlers on the main
 * thread push DialogInfo items into a shared PriorityBlockingQueue, and a single Consumers worker
 * thread takes them out. Both sides use that queue as their monitor and coordinate through the
 * isWait and hasDialog flags: the worker starts one screen, then waits until a finished or
 * new-dialog event notifies it.
 */
package com.cynevan.toucan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.ljuns.logcollector.LogCollector;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.cynevan.language.MultiLanguages;
import com.cynevan.language.OnLanguageListener;
import com.cynevan.toucan.Dialog.AdvertisementDialog;
import com.cynevan.toucan.Dialog.DashboardShareDialog;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.Dialog.FirstInstallFreeDialog;
import com.cynevan.toucan.Dialog.OneMonthFreeDialog;
import com.cynevan.toucan.Dialog.UpdateFWDialog;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.EventBus.DialogProductEvent;
import com.cynevan.toucan.EventBus.DialogTeachEvent;
import com.cynevan.toucan.EventBus.WebSocketStatusEvent;
import com.cynevan.toucan.Util.AppCacheUtils;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.room.AppDatabase;
import com.cynevan.toucan.videoplayer.VoiceHelper;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.PriorityBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ToucanApplication extends Application {

    private static final String TAG = "<ToucanApplication> ";
    /**
     * Set at the start of onCreate, so getAppInstance returns null only before the Application has
     * been created.
     */
    protected static ToucanApplication INSTANCE;
    private static Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared between the main-thread event handlers and the worker thread, and also used as their
     * lock. Without a comparator, PriorityBlockingQueue orders items by DialogInfo's natural
     * ordering, so poll returns the head of that order rather than the oldest item.
     */
    Queue<DialogInfo> queue = new PriorityBlockingQueue<>();
    /**
     * Created lazily by the first DialogProductEvent; stays null until then, and that null is how
     * the handler knows to start the worker.
     */
    Consumers consumers;
    /**
     * True while the worker is, or is about to be, blocked in queue.wait(). Notifiers clear it
     * before notifyAll so that each wait is woken only once.
     */
    boolean isWait = true;
    /**
     * Written by the process lifecycle observer; false until the first ON_STOP.
     */
    private boolean isAppInBackground;
    /**
     * True from the moment the worker launches a screen (or posts the teach event) until a
     * DialogFinishedEvent arrives. While it is set, new items only queue up.
     */
    boolean hasDialog = false;
    /**
     * Read by the worker loop on each cycle; the loop ends only if this is false when the worker
     * wakes.
     */
    boolean dialogRunFlag = true;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Runs for each SmartRefreshLayout that has no header of its own, giving it the
            // primary colors and then a classic header; it is registered from the static
            // initializer, so it is in place before any layout is built.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context);//指定为经典Header
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20);//指定为经典Footer
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both static handles are assigned first, because the IO task below and the static getters
        // read them.
        INSTANCE = this;
        mContext = getApplicationContext();

        // Obtain the FirebaseAnalytics instance.
        if (mFirebaseAnalytics == null) {
            // The null check shares the lazy creation also used by getGAInstance, so only one
            // analytics instance is kept.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        ScreenAdapterTools.init(this);

        LitePal.initialize(this);

        VoiceHelper.getInstance().initVoices();

        // Must come before the Rx chain below. That chain subscribes with no error callback, so
        // without this handler any exception inside it would reach RxJava's default handler and
        // crash the process.
        setRxJavaErrorHandler();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        MultiLanguages.init(this);

        //注册一个多语言的监听器
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            //当应用切换了语种时回调
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                LogUtil.e("MultiLanguages:监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
            }

            @Override
            //当系统切换了语种时回调
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                LogUtil.e("MultiLanguages:监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
            }
        });

        // Clears the cache, starts log collection, loads persisted settings and opens the database
        // on an IO thread, then emits true to a no-op consumer on the main thread. If any step
        // throws, the remaining steps are skipped and the error is only logged by the handler set
        // above. Callers on the main thread can therefore see default static values until this
        // task finishes.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            AppCacheUtils.getInstance().setContext(mContext);
            AppCacheUtils.getInstance().clear();
            AppStatusUtils.getInstance().initPath(mContext);
            LogCollector.getInstance(this).start();
            initServerApi();//从缓存中读取app 各项参数
            LogUtil.e(TAG + "Phone name: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
            LogUtil.e(TAG + "OS version name: " + android.os.Build.VERSION.RELEASE);
            LogUtil.e(TAG + "OS version number: " + android.os.Build.VERSION.SDK_INT);
            LogUtil.e(TAG + "APP version number: " + AppUtils.getVersionName(this));
            // Logs the version name up to its first '(': for example, "2.3.1(57)" logs "2.3.1".
            // indexOf returns -1 when there is no '(', and substring then throws, which ends this
            // task.
            LogUtil.e(TAG + "APP version number2: " + AppUtils.getVersionName(this).substring(0, AppUtils.getVersionName(this).indexOf("(")));
            // The return value is discarded; the call only makes sure the database instance exists
            // early.
            AppDatabase.getInstance(this);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean t) {
                    }
                }).subscribe();

        // Registers the @Subscribe methods below. All of them use ThreadMode.MAIN, so the dialog
        // queue is only fed from the main thread.
        EventBus.getDefault().register(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
        // ON_STOP and ON_START come from the process-level lifecycle: they fire when the app's
        // last activity stops and when its first activity starts, not for individual activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_STOP) {
                isAppInBackground = true;
            } else if (event == Lifecycle.Event.ON_START) {
                isAppInBackground = false;
            }
        });
    }

    /**
     * Copies persisted preferences into static fields of ServerApi, AppStatusUtils, GuidUtils and
     * StaticFunction. It runs once, on the IO thread started in onCreate, and overwrites whatever
     * those fields held before.
     */
    private void initServerApi() {
        LogUtil.e("当前时区：" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        String lag = CacheDataUtils.getStringFromSP(mContext, "language");
        // Only a non-empty stored value replaces the current language, so a fresh install keeps
        // AppStatusUtils' default.
        if (!TextUtils.isEmpty(lag)) {
            AppStatusUtils.getInstance().currectLanguage = lag;
        }
        String autoLag2 = CacheDataUtils.getStringFromSP(mContext, "autoLanguage");
        if (!TextUtils.isEmpty(autoLag2)) {
            // Only an exact "1" turns automatic language on. Any other non-empty value turns it
            // off, and an empty value leaves the existing flag untouched.
            ServerApi.languageIsAuto = autoLag2.equals("1");
        }
        AppStatusUtils.getInstance().checkRateStatus(mContext);
        AppStatusUtils.getInstance().isOpenGroup = CacheDataUtils.getBooleanFromSP(mContext, "isOpenGroup", false);
        AppStatusUtils.getInstance().isOpenLVD05 = CacheDataUtils.getBooleanFromSP(mContext, "isOpenLVD05", false);
        AppStatusUtils.getInstance().isBindNew = CacheDataUtils.getBooleanFromSP(mContext, "isBindNew", false);
        GuidUtils.firstOpenDashboard = CacheDataUtils.getStringFromSP(mContext, "firstOpenDashboard");
        // A stored value of "1" is turned into an empty string here; any other value is kept as
        // read.
        if ("1".equals(GuidUtils.firstOpenDashboard)) {
            GuidUtils.firstOpenDashboard = "";
        }
        GuidUtils.firstOpenEvent = CacheDataUtils.getStringFromSP(mContext, "firstOpenEvent");
        GuidUtils.firstLoadEventVideo = CacheDataUtils.getStringFromSP(mContext, "firstOpenEventVideo");
        GuidUtils.firstOpenStream = CacheDataUtils.getStringFromSP(mContext, "firstOpenStream");
        GuidUtils.firstOpenEventPlay = CacheDataUtils.getStringFromSP(mContext, "firstOpenEventPlay");
        GuidUtils.firstOpenShare = CacheDataUtils.getStringFromSP(mContext, "firstOpenShare");
        LogUtil.e("GuidUtils：Toucan firstOpenStream=" + GuidUtils.firstOpenStream);

        ServerApi.arrange = CacheDataUtils.getStringFromSP(mContext, "KEY_ARRANGE");

        ServerApi.last_name = CacheDataUtils.getStringFromSP(mContext, "last_name");
        ServerApi.first_name = CacheDataUtils.getStringFromSP(mContext, "first_name");

        ServerApi.share_email = CacheDataUtils.getStringFromSP(mContext, "share_email");

        ServerApi.rect = CacheDataUtils.getStringFromSP(mContext, "rect");

        // These preference keys are the model strings from CameraType, so renaming a model changes
        // which stored value gets loaded.
        ServerApi.bindLBP = CacheDataUtils.getStringFromSP(mContext, CameraType.LBP.getModel());
        ServerApi.bindLBP05 = CacheDataUtils.getStringFromSP(mContext, CameraType.LBP05.getModel());
        ServerApi.bindLVD = CacheDataUtils.getStringFromSP(mContext, CameraType.LVD.getModel());
        ServerApi.bindLVD05 = CacheDataUtils.getStringFromSP(mContext, CameraType.LVD05.getModel());
        ServerApi.bindLTC = CacheDataUtils.getStringFromSP(mContext, CameraType.LTC.getModel());

        ServerApi.login_auth_status = CacheDataUtils.getStringFromSP(mContext, "login_auth_status");
        ServerApi.longitude = CacheDataUtils.getStringFromSP(mContext, "KEY_SP_LONGITUDE");
        ServerApi.latitude = CacheDataUtils.getStringFromSP(mContext, "KEY_SP_LATITUDE");
        ServerApi.location = CacheDataUtils.getStringFromSP(mContext, "KEY_SP_LOCATION");
        ServerApi.sunset = CacheDataUtils.getStringFromSP(mContext, "KEY_SP_SUNSET");
        ServerApi.sunrise = CacheDataUtils.getStringFromSP(mContext, "KEY_SP_SUNRISE");

        ServerApi.wifi_info = CacheDataUtils.getList(mContext, "wifi_info");

        ServerApi.tips1Shown = CacheDataUtils.getBooleanFromSP(mContext, "tag1", false);
        ServerApi.tips2Shown = CacheDataUtils.getBooleanFromSP(mContext, "tag2", false);
        ServerApi.tips3Shown = CacheDataUtils.getBooleanFromSP(mContext, "tag3", false);

        //限时优惠持续时间
        ServerApi.discountTime = CacheDataUtils.getLongFromSP(mContext, "discountTime", 0L);
        ServerApi.NEVER_LOCATION_PERMISSION = CacheDataUtils.getBooleanFromSP(mContext, "KEY_SP_NEVER_LOCATION_PERMISSION", false);

        ServerApi.androidOsSevenTipDone = CacheDataUtils.getBooleanFromSP
                (mContext, "androidOsSevenTipDone", false);

        StaticFunction.firstIntallDevice = CacheDataUtils.getStringFromSP(mContext, "firstIntallDevice");

        StaticFunction.dayFor30Free7day = CacheDataUtils.getStringFromSP(mContext, "30dayFree7day");

        StaticFunction.dayFor30Free37day = CacheDataUtils.getStringFromSP(mContext, "30dayFree37day");
    }

    //设置 RxJavaErrorHandler
    private void setRxJavaErrorHandler() {
        // Only the exception's class name is logged; its message and stack trace are dropped.
        RxJavaPlugins.setErrorHandler(e -> {
            LogUtil.e(TAG + "onError: ".concat(e.getClass().getName()));
        });
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. After onCreate the
     * field is already set, so this normally just returns it.
     */
    public synchronized FirebaseAnalytics getGAInstance() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return mFirebaseAnalytics;
    }

    public static ToucanApplication getAppInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置变化后重新设置成当前的语种
        String lag = AppStatusUtils.getInstance().currectLanguage;
        setLanguage(TextUtils.isEmpty(lag) ? Locale.getDefault().getLanguage() : lag);
        ScreenAdapterTools.getInstance().reset(this);
    }

    private void setLanguage(String lag) {
        // Maps a two-letter language code to the Locale that TimeTools uses. For example, "es"
        // gives es_ES, "de" matches Locale.GERMANY's code, and an unlisted code such as "pt" falls
        // through to the English default.
        Locale locale = Locale.ENGLISH;
        if (lag.equals(Locale.GERMANY.getLanguage())) {
            locale = Locale.GERMANY;
        } else if (lag.equals(Locale.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        } else if (lag.equals("es")) {
            locale = new Locale("es", "ES");
        } else if (lag.equals(Locale.FRANCE.getLanguage())) {
            locale = Locale.FRANCE;
        } else if (lag.equals(Locale.ITALY.getLanguage())) {
            locale = Locale.ITALY;
        } else if (lag.equals("nl")) {
            locale = new Locale("nl", "NL");
        } else if (lag.equals(Locale.JAPAN.getLanguage())) {
            locale = Locale.JAPAN;
        }

        TimeTools.setLocale(locale);
    }

    @Override
    protected void attachBaseContext(Context base) {

        // Wraps the base context before anything else uses it, so resources resolve in the
        // language chosen through MultiLanguages.
        super.attachBaseContext(MultiLanguages.attach(base));

    }

    /**
     * 用于获取当前activity实例，所有activity实例被onPause的不是当前activity
     *
     * @return 当前activity实例
     */
    public static Activity getCurrentActivity() throws ClassNotFoundException, NoSuchMethodException, NoSuchFieldException, InvocationTargetException, IllegalAccessException {
        // Uses reflection on ActivityThread's private activity map to find an activity record
        // whose paused flag is false. Any reflection failure propagates as one of the declared
        // exceptions.
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);

        // The map is iterated in its own order, not stacking order, so when several activities are
        // resumed, which one is returned depends on that order; null means every record is paused.
        Map activities = (Map) activitiesField.get(activityThread);
        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                LogUtil.e(activity.getClass().getName());
                return activity;//返回第一个未暂停的Activity，不一定是最顶层的
            }
        }
        return null;
    }

    /**
     * 判断应用是否已经启动
     *
     * @param context 一个context
     * @return boolean
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one running task and checks only its top activity.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        int size = list.size();
        if (size <= 0) {
            return false;
        }
        // Returns true only when that top activity's class name contains the app's package prefix;
        // a null top activity or any other package gives false.
        if (list.get(0).topActivity != null && list.get(0).topActivity.getClassName().contains("com.cynevan.toucan")) {
            return true;
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogFinishedEvent(DialogFinishedEvent event) {
        LogUtil.e("接收 service弹框完成=======hasDialog：" + hasDialog + " isWait：" + isWait);
        // Holds the queue monitor shared with the worker. If the queue is empty, only hasDialog is
        // cleared and the worker keeps waiting until the next DialogProductEvent wakes it.
        synchronized (queue) {
            if (queue.size() == 0) {
                hasDialog = false;
                return;
            }
            hasDialog = false;
            // Wakes the worker only if it is actually waiting. It resumes once this block releases
            // the lock, then polls the next item.
            if (isWait) {
                isWait = false;
                queue.notifyAll();
                LogUtil.e("发送下个弹框====0===" + isWait);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogProuductEvent(DialogProductEvent event) {
        // For example, event A starts the worker, which shows A and waits. Event B then arrives
        // while hasDialog is true, so B only queues. When A's finished event comes in, the worker
        // is woken and shows B.
        synchronized (queue) {
            LogUtil.e("接收00：" + event.getDialogInfo().getDialogName() + " isWait：" + isWait);
            queue.offer(event.getDialogInfo());
            if (consumers == null) {
                LogUtil.e("接收00：启动弹框线程");
                consumers = new Consumers(queue);
                // The new thread enters the monitor as soon as this handler releases it, and
                // immediately polls the item just offered.
                consumers.start();
            } else {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketStatusEvent(WebSocketStatusEvent event) {
        // Only logs; the event's contents are not read.
        LogUtil.e("WebsocketUtils收到了===========Application");
    }

    public boolean isAppInBackground() {
        // Reflects the last process lifecycle event: true after ON_STOP, false after ON_START.
        return isAppInBackground;
    }

    /**
     * The single worker that launches queued dialogs. Each loop takes one item under the queue
     * lock, starts its screen, then waits on the same lock for the next notify.
     */
    class Consumers extends Thread {
        public Queue<DialogInfo> queue;

        public Consumers(Queue<DialogInfo> queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            while (dialogRunFlag) {
                synchronized (queue) {
                    Intent intent = null;
                    // Takes the head of the priority order and removes it from the queue.
                    DialogInfo dialogInfo = queue.poll();
                    String dialogName = dialogInfo.getDialogName();
                    LogUtil.e("dialog name:" + dialogName);

                    // Each known name maps to an activity to start. "teach" instead posts a
                    // DialogTeachEvent and still marks a dialog as showing. An unrecognized name
                    // starts nothing and leaves hasDialog as it was, and the loop goes straight on
                    // to waiting.
                    if (dialogName.equals("Rating")) {
                        intent = new Intent(ToucanApplication.this.getBaseContext(), RatingActivity.class);
                    } else if (dialogName.equals("Free")) {
                        intent = new Intent(ToucanApplication.this.getBaseContext(), FirstInstallFreeDialog.class);
                    } else if (dialogName.equals("OneMonthFree")) {
                        intent = new Intent(ToucanApplication.this.getBaseContext(), OneMonthFreeDialog.class);
                    } else if (dialogName.equals("FWupdate")) {
                        intent = new Intent(ToucanApplication.this.getBaseContext(), UpdateFWDialog.class);
                        // The firmware screen receives the qid plus three values taken from the
                        // item's update data model.
                        intent.putExtra("qid",dialogInfo.getQid());
                        intent.putExtra("lastVersion", dialogInfo.getUpdateFwUpdateDataModel().getFwLatestVersion());
                        intent.putExtra("model", dialogInfo.getUpdateFwUpdateDataModel().getDeviceModel());
                        intent.putExtra("groupId", dialogInfo.getUpdateFwUpdateDataModel().getGroupId());
                    }else if (dialogName.equals("HasShare")) {
                        intent = new Intent(ToucanApplication.this.getBaseContext(), DashboardShareDialog.class);
                        intent.putExtra("from", "dialog");
                    } else if (dialogName.equals("teach")) {
                        EventBus.getDefault().post(new DialogTeachEvent());
                        hasDialog = true;

                    } else if (dialogName.equals("advertisement")) {
                        intent = new Intent(ToucanApplication.this.getBaseContext(), AdvertisementDialog.class);

                        intent.putExtra("photoUrl",dialogInfo.getPhotoUrl());
                        intent.putExtra("hyperLink",dialogInfo.getHyperLink());
                        intent.putExtra("localUrl",dialogInfo.getLocalUrl());
                    }
                    if(intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the Application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        hasDialog = true;
                    }

                    // 等待当前弹框结束或新弹框到来
                    try {
                        // isWait is set before waiting so that the main-thread handlers know to
                        // call notifyAll. wait() releases the queue lock, which is what lets those
                        // handlers enter their synchronized blocks.
                        isWait = true;
                        queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean checkSystemWritePermission() {
        return true;
    }

    private void openAndroidPermissionsMenu() {

    }
}
