/*
 * Sends a video file to particular apps and copies a file into the external DCIM/Camera folder.
 * The share methods ask the PackageManager which activities handle ACTION_SEND, turn the path into
 * a content URI through FileProvider under one fixed authority, and start either one explicit
 * intent or a chooser. onYoutubeClick first asks getYoutubAppStatus whether the package is
 * installed and enabled, then calls shareYoutube or a dialog method. All methods are static and
 * share no state. The path must sit under a directory that authority is set up for, since
 * getUriForFile throws IllegalArgumentException otherwise.
 */
package com.cynevan.toucan.videoplayer.stream;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {


    public static final String PKG_FACEBOOK = "com.facebook.katana";
    public static final String PKG_INSTAGRAM = "com.instagram.android";
    public static final String PKG_YOUTUBE = "com.google.android.youtube";

    public static void shareFacebookFile(String path, Context context)  {
        Log.e("shareFacebook path", path);
        File shareFile = new File(path);

        Intent intent = new Intent();

        FileProvider.getUriForFile(context, "com.cynevan.toucan.album.camera.provider", shareFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        PackageManager pm = context.getPackageManager();


        boolean hasFacebookApp = false;
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        for (ResolveInfo info : resInfo) {

            if (info.activityInfo.packageName.equalsIgnoreCase(PKG_FACEBOOK)) {

                hasFacebookApp = true;
                ComponentName selectedApp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("video/*");
                targeted.setComponent(selectedApp);

                targeted.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.cynevan.toucan.album.camera.provider", shareFile));

                context.startActivity(targeted);
                break;
            }

        }


        // The flag is set only inside the match branch, so the dialog shows only when the loop
        // found no match.
        if (!hasFacebookApp) {
            showAppNotExistDialog("facebook", context);
        }
    }



    /**
     * 保存一份到相册
     * @param videoPath
     * @param fileName
     * @param context
     */
    public static void saveAlbum(final String videoPath, final String fileName, Context context){
        // Both streams are declared outside the try so the finally block can close whichever ones
        // were opened before a failure.
        InputStream is = null;
        OutputStream os = null;
        try{

            is = new FileInputStream(videoPath);

            // The target is the storage root plus /DCIM/Camera/ plus fileName, so "a.mp4" becomes
            // "<root>/DCIM/Camera/a.mp4". FileOutputStream overwrites a file already there with
            // the same name.
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
            
            os = new FileOutputStream(filePath);

            // Copies in 1 KB chunks. read returns -1 at end of file, which ends the loop through
            // the > 0 test.
            byte[] data = new byte[1024];
            int len = 0;
            while ((len=is.read(data))> 0) {
                os.write(data,0,len);
            }
            is.close();
            os.close();

            // The Runnable runs later on the main thread and casts context to Activity. Callers
            // must therefore pass an Activity, and a failed cast there is outside this try.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 这里写的是在主线程执行的代码
                    // 含有界面操作的代码都要写在这里
                    ((Activity) context).getLayoutInflater();
                }
            });
        }catch (Exception e){
            // A missing source or unwritable target is only printed, so the caller cannot tell a
            // copy failed.
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Skips null and prints an IOException instead of throwing it, so a failure closing the first
     * stream does not stop the second from being closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    public static void shareInstagramFile(String path, Context context){

        File shareFile = new File(path);

        Intent shareIntent = new Intent();
        Uri uri =FileProvider.getUriForFile(context, "com.cynevan.toucan.album.camera.provider", shareFile);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent share = new Intent(Intent.ACTION_SEND);
        String contentType = FileUtil.getMIMEType(shareFile);
        share.setType(contentType);
        PackageManager pm = context.getPackageManager();

        //分享意图获取
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);



        //分享意图队列
        List<Intent>  targetedShareIntents = new ArrayList<>();


        // With no handlers at all the method returns silently, without the not-installed dialog.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {

                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType(contentType);

                ActivityInfo activityInfo = info.activityInfo;

                // judge if the application contains specific package name
                if (activityInfo.packageName.contains(PKG_INSTAGRAM)
                        || activityInfo.name.contains("com.instagram.android.activity.ShareHandlerActivity")) {

                    targeted.putExtra(Intent.EXTRA_SUBJECT, "");
                    targeted.putExtra(Intent.EXTRA_TEXT, "");
                    targeted.putExtra(Intent.EXTRA_STREAM, uri);
                    targeted.setPackage(activityInfo.packageName);

                    targetedShareIntents.add(targeted);
                }
            }

            if (targetedShareIntents.size() == 0) {
                showAppNotExistDialog("instagram", context);
                return;
            }

            // The first collected intent becomes the chooser's base. Removing it keeps it out of
            // EXTRA_INITIAL_INTENTS, so with two matches the base is the first and the extra list
            // holds only the second.
            Intent chooserIntent = Intent.createChooser(
                    targetedShareIntents.remove(0), "Select app to share");

            if (chooserIntent == null){
                return;
            }

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[] {}));
            // A missing chooser target is caught and ignored, leaving the user with no feedback.
            try {
                context.startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {

            }
        }
    }

    public static void shareYoutube(String path, Context context){
        // Returns before any query when ConnectionUtil reports no connection.
        if (!ConnectionUtil.isConnectedInternet(context)){
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        PackageManager pm = context.getPackageManager();


        boolean hasYoutubApp = false;
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        for (ResolveInfo info : resInfo) {

            if (info.activityInfo.packageName.equalsIgnoreCase(PKG_YOUTUBE)) {

                ComponentName selectedApp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("video/*");
                targeted.setComponent(selectedApp);

                // The content URI is built only once a matching package is found.
                Uri uri =FileProvider.getUriForFile(context, "com.cynevan.toucan.album.camera.provider", new File(path));
                hasYoutubApp = true;
                targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                targeted.putExtra(Intent.EXTRA_STREAM, uri);

                context.startActivity(targeted);
                break;
            }
        }

        // Here a missing handler is only logged. The dialog case is covered earlier by
        // onYoutubeClick through getYoutubAppStatus.
        if (!hasYoutubApp) {
            Log.e("hasYoutubApp", "Have no Youtube app to share");
        }
    }


    /**
     * Chooses the action from the package status. Only ENABLE reaches shareYoutube, which still
     * needs a connection.
     */
    public static void onYoutubeClick(String path, Context context){
        YOUTUBE_APP_STATUS status = getYoutubAppStatus(context);
        switch (status){
            case ENABLE:
                shareYoutube(path, context);
                break;
            case DISABLE:
                showYoutubeAppDisableDialog(context);
                break;
            case NOT_EXIST:
                showAppNotExistDialog("youtube", context);
                break;
            default:
                break;
        }

    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, which maps to
     * NOT_EXIST. Otherwise the enabled flag separates ENABLE from DISABLE.
     */
    public static YOUTUBE_APP_STATUS getYoutubAppStatus(Context context){
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(PKG_YOUTUBE, 0);
            if (ai.enabled) {
                return YOUTUBE_APP_STATUS.ENABLE;
            } else {
                return YOUTUBE_APP_STATUS.DISABLE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return YOUTUBE_APP_STATUS.NOT_EXIST;
        }
    }

    public static void showAppNotExistDialog(String appName, Context context){
    }

    public static void showYoutubeAppDisableDialog(Context context){
    }

    /**
     * The three states getYoutubAppStatus can return and onYoutubeClick switches on.
     */
    enum YOUTUBE_APP_STATUS {
        NOT_EXIST ,DISABLE , ENABLE
    }

}
