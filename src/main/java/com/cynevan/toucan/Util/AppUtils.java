package com.cynevan.toucan.Util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.List;

/**
 * Facts about the app, the phone and the screen in front.
 */
public class AppUtils {

    private static long lastClickTime = 0;

    /**
     * versionName of the app, e.g. "3.0.5 (Build483)"; "" when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName == null ? "" : packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Opens the app's page in the given store app.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (marketPkg != null && !marketPkg.isEmpty()) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folder of the device snapshots ("<qid>.jpg"), the one SDCardHelper saves them in.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator + "Cache" + File.separator + "snap";
    }

    /**
     * Starts the phone app with the number; action is e.g. Intent.ACTION_DIAL.
     */
    public static void callPhone(Context context, String phoneNum, String action) {
        Intent intent = new Intent(action);
        intent.setData(Uri.parse("tel:" + phoneNum));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True while a live-stream screen is on top.
     */
    public static boolean isStreaming(Context context) {
        String top = getTopActivityName(context);
        return top != null && top.contains("LiveStream");
    }

    /**
     * True while the ring-call screen is on top.
     */
    public static boolean isRingCall(Context context) {
        String top = getTopActivityName(context);
        return top != null && top.contains("RingCall");
    }

    /**
     * True when the app's process is in the foreground.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * True for a second tap within 500 ms of the previous one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        if (0 < delta && delta < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isSupportBLE(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * True when location by GPS or by network is switched on.
     */
    public static boolean getGPSStatus(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        ComponentName cn = tasks.get(0).topActivity;
        return cn == null ? null : cn.getClassName();
    }
}
