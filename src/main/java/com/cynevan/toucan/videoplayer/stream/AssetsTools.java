/*
 * Copies bundled asset folders to storage, creates the app's directory tree on a background
 * thread, loads bitmaps from files and copies single assets into the cache directory. initFilePath
 * creates each missing directory, and only when the CoreStoreDB directory is absent does it copy
 * the "CoreStoreDB" asset folder into it, through copyFolderFromAssets, then copyFileFromAssets,
 * then copyFile. The Qcloud path constants at the end of the class all hang off
 * StaticFunction.PATH_CACHE plus "/TOUCAN". Every I/O error is logged or printed and swallowed, so
 * callers get no failure signal.
 */
package com.cynevan.toucan.videoplayer.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cynevan.toucan.StaticFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * describe: 复制 assets 目录下的资源文件
 **/

public class AssetsTools {

    /**
     * Walks one asset directory level by level: each listed name containing a dot is copied as a
     * file, and any other name gets a matching target directory and a recursive call. For example,
     * "CoreStoreDB/a.db" becomes targetDirFullPath + "/a.db", while a subfolder "CoreStoreDB/x"
     * becomes targetDirFullPath + "/x" and is walked in turn. A directory whose name contains a
     * dot is sent to the file copy instead.
     */
    private static void copyFolderFromAssets(Context context, String rootDirFullPath, String targetDirFullPath) {
        Log.d("Tag", "copyFolderFromAssets rootDirFullPath-" + rootDirFullPath + " targetDirFullPath-" + targetDirFullPath);
        String[] fileNameArr;
        try {

            // The path is relative to the assets root. An IOException here skips the rest of this
            // level, but a failed file copy is caught inside copyFileFromAssets, so the loop
            // continues with the next name.
            fileNameArr = context.getAssets().list(rootDirFullPath);
            // 若没有任何子目录
            if (null == fileNameArr) return;

            for (String name : fileNameArr) {
                Log.d("Tag", "name-" + rootDirFullPath + "/" + name);

                // 若包含 . ，则判定为一个文件
                if (isFileByName(name)) {
                    copyFileFromAssets(context,
                            rootDirFullPath + "/" + name,
                            targetDirFullPath + "/" + name
                    );

                } else {
                    //否则判定是一个文件夹
                    String currentRootPath = rootDirFullPath + "/" + name;
                    // The target subdirectory is created before recursing, because copyFile opens
                    // a FileOutputStream that cannot create missing parent directories.
                    String currentTargetPath = targetDirFullPath + "/" + name;
                    //在目标路径下创建一个同名的文件夹
                    new File(currentTargetPath).mkdirs();
                    //递归调用
                    copyFolderFromAssets(
                            context,
                            currentRootPath,
                            currentTargetPath
                    );
                }
            }

        } catch (IOException e) {
            Log.d("Tag", "copyFolderFromAssets IOException-" + e.getMessage());
            Log.d("Tag", "copyFolderFromAssets IOException-" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    /**
     * 通过名字判断是否是文件
     *
     * 正常来说 文件 都有 . ,而文件名称肯定也不会包含 /
     * */
    private static boolean isFileByName(String fileName) {
        // Example: "a.db" and ".hidden" count as files, while "readme" counts as a folder.
        return fileName.contains(".");
    }

    /**
     * 复制文件
     * */
    private static void copyFileFromAssets(Context context, String rootFileFullPath, String targetFileFullPath) {
        Log.d("Tag", "copyFileFromAssets ");

        // If open fails, the error is only logged. Once it succeeds, copyFile owns the stream and
        // closes it.
        try {
            // copyFile takes over this stream and closes it.
            InputStream fis = context.getAssets().open(rootFileFullPath);
            copyFile(fis, targetFileFullPath);

        } catch (IOException e) {
            Log.d("Tag", "copyFileFromAssets IOException-" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 复制文件
     * */
    private static void copyFile(InputStream is, String targetFileFullPath) {
        // The nested finally blocks close the output stream and then the input stream, even if a
        // read or write fails. FileOutputStream truncates an existing target, so a second copy
        // overwrites it. Any Exception, such as a missing parent directory, is printed and
        // dropped.
        try {
//输出流
            try {
                FileOutputStream fos = new FileOutputStream(new File(targetFileFullPath));
                try {
                    // The copy moves 1024 bytes at a time. A 2500-byte asset takes reads of 1024,
                    // 1024 and 452 bytes, then read returns -1 and the loop ends.
                    byte[] buffer = new byte[1024];
                    int len;//接收长度
//输入可能是文本文件，也可能是二进制文件，故此处使用 -1 来做判断！！！
                    while ((len = is.read(buffer)) != -1) {
                        //write: 所需要做的事情，把内存中的数据转存到本地磁盘
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } finally {
//关闭资源
                    fos.close();
                }
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 TOUCAN 文件夹
     */
    public static void initFilePath(final Context context) {
        // Returns at once. The work runs inside subscribe on Schedulers.single(), one shared
        // worker, so repeated calls run one after another, and the directories may not exist yet
        // when this method returns. The emitter never emits, so the doOnNext consumer and
        // observeOn have nothing to act on.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> observableEmitter) {
                // The asset copy happens only on the run that creates this directory. Later runs
                // find it present and leave its files as they are.
                File dbFile = new File(DB_FILE_PATH);
                if (!dbFile.exists()) {
                    Log.e("Tag", "创建 Qcloud/QCloudDB/CoreStoreDB 文件夹");
                    dbFile.mkdirs();
                    // 复制 db 文件夹下所有 原始的 初始化 db 文件
                    copyFolderFromAssets(context, "CoreStoreDB", DB_FILE_PATH);
                }
                File videoFile = new File(VIDEO_FILE_PATH);
                if (!videoFile.exists()) {
                    Log.e("Tag", "创建 Qcloud/QCloudMovies 文件夹");
                    videoFile.mkdirs();
                }
                File ZoneFile = new File(ZONE_FILE_PATH);
                if (!ZoneFile.exists()) {
                    Log.e("Tag", "创建 Qcloud/Zone_Detection 文件夹");
                    ZoneFile.mkdirs();
                }


                // Creates the Player_log directory.
                File playerLogFile = new File(PLAYER_LOG_PATH);
                if (!playerLogFile.exists()) {
                    Log.e("Tag", "创建 Qcloud/QCloudMovies 文件夹");
                    playerLogFile.mkdirs();
                }

                File snapFile = new File(SNAPSHOT_FILE_PATH);
                if (!snapFile.exists()) {
                    Log.e("Tag", "创建 Qcloud/QCloudSnapshot 文件夹");
                    snapFile.mkdirs();
                }


                File previewImageFile = new File(PREVIEW_IMAGE_FILE_PATH);
                if (!previewImageFile.exists()) {
                    Log.e("Tag", "创建 Qcloud/QCloudPreviewImages 文件夹");
                    previewImageFile.mkdirs();
                }

                // 创建 cache 文件夹
                File f0 = new File(StaticFunction.PATH_CACHE);
                // These six directories come from StaticFunction paths rather than the TOUCAN
                // base, and each gets the same create-if-missing check.
                if (!f0.exists())
                    f0.mkdirs();


                // 创建 snapshot 缓存文件夹
                File f1 = new File(StaticFunction.PATH_CACHE_SNAP);
                if (!f1.exists())
                    f1.mkdirs();

                // 创建 viv 缓存文件夹
                File f2 = new File(StaticFunction.PATH_CACHE_VIV);
                if (!f2.exists())
                    f2.mkdirs();

                // 创建 video 缓存文件夹
                File f3 = new File(StaticFunction.PATH_CACHE_VIDEO);
                if (!f3.exists())
                    f3.mkdirs();

                // 创建存储相册文件夹
                File f4 = new File(StaticFunction.PATH_ALBUM);
                if (!f4.exists())
                    f4.mkdirs();

                // 创建存储Star List文件夹
                File f5 = new File(StaticFunction.PATH_EVENT_STAR);
                if (!f5.exists())
                    f5.mkdirs();
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Void>() {
                    @Override
                    public void accept(Void integer) {

                    }
                })
                .subscribe();
    }


    /**
     * 加载本地图片
     */
    public static Bitmap getLocalBitmap(String url) {
        // Returns null when the file does not exist. It also returns null when BitmapFactory
        // cannot decode the contents. A failure while closing is printed, not thrown.
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On every call, copies the asset into context.getCacheDir()/fileName, overwriting any earlier
     * copy. The absolute path is returned even if opening or copying failed, so the file there may
     * be missing or partial. A fileName with "/" needs its cache subdirectories to exist first.
     * The loop stops on any read result of 0 or less, which for this 1024-byte buffer means end of
     * stream.
     */
    public static String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }


    /**
     * Path to Qcloud
     */
    private final static String QCLOUD_BASE_PATH = StaticFunction.PATH_CACHE + "/TOUCAN";
    /**
     * Target of the CoreStoreDB asset copy. If PATH_CACHE were "/x", this would be
     * "/x/TOUCAN/QCloudDB/CoreStoreDB".
     */
    public static final String DB_FILE_PATH = QCLOUD_BASE_PATH + "/QCloudDB/CoreStoreDB";
    public static final String VIDEO_FILE_PATH = QCLOUD_BASE_PATH + "/QCloudMovies";
    public static final String SNAPSHOT_FILE_PATH = QCLOUD_BASE_PATH + "/QCloudSnapshots";
    /**
     * The leading dot gives this directory a hidden name under Unix-style listing rules.
     */
    public static final String PREVIEW_IMAGE_FILE_PATH = QCLOUD_BASE_PATH + "/.QCloudPreviewImages";


    public static final String PLAYER_LOG_PATH = QCLOUD_BASE_PATH + "/Player_log";
    public static final String ZONE_FILE_PATH = QCLOUD_BASE_PATH + "/Zone_Detection";
    /**
     * initFilePath does not create this directory.
     */
    public static final String AUTO_GREETING_FILE_PATH = QCLOUD_BASE_PATH + "/Auto_Greeting";
}
