package com.cynevan.toucan.BaseClass;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the started activities so the app can close them all at once. Entries are weak, so a
 * destroyed activity is not held here.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public synchronized void addActivity(Activity activity) {
        // Drop entries whose activity is gone before adding the new one.
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity() {
        for (WeakReference<Activity> ref : activityStack) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void appExit(Context context) {
        finishAllActivity();
        System.exit(0);
    }
}
