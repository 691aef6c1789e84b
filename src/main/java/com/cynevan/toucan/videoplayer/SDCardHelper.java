/*
 * Chooses where media may be saved: on a removable storage volume if one has more than 500 MB
 * free, otherwise on primary external storage if the data partition has more than 500 MB free,
 * otherwise nowhere. It also hands out fixed album and cache paths taken from StaticFunction. The
 * single instance keeps state between calls: a removable volume path, once found, is reused, and
 * externalSDCard reflects the last isCanSave call. setSavePath must run before getSavePath or
 * getExitSnapPath return anything but null.
 */
package com.cynevan.toucan.videoplayer;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.cynevan.toucan.StaticFunction;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 本类用来管理SD卡的存储
 */
public class SDCardHelper {
    /**
     * 最小存储空间500M
     */
    private final int minStorageSpaces = 500;
    /**
     * 内置SD卡存储路径
     */
    public static final String internalMemoryPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * 外置SD卡存储路径
     */
    private String externalMemoryPath;
    /**
     * 实际保存路径
     */
    private String savePath;

    private String exitSnapPath;
    /**
     * 是否是外置SD卡
     */
    private boolean externalSDCard;

    public static final SDCardHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SDCardHelper() {

    }

    /**
     * Fills savePath and exitSnapPath from StaticFunction constants.
     */
    public void setSavePath(Context context) {
        savePath = StaticFunction.PATH_CACHE;
        exitSnapPath = StaticFunction.PATH_CACHE_SNAP;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isExternalSDCard() {
        return externalSDCard;
    }

    /**
     * 以M为单位计算，内置SD卡可用存储空间
     */
    private long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Divides by 1000 twice, so the result is decimal megabytes, truncated; for example
        // 1,000,000 free blocks of 4096 bytes is 4,096,000,000 bytes, giving 4096.
        return availableBlocks * blockSize / 1000 / 1000;
    }

    /**
     * 以M为单位计算，外置SD卡可用存储空间
     */
    private long getAvailableExternalMemorySize(Context ctx) {
        // The volume search runs only while no removable path is cached; once one is found, later
        // calls go straight to StatFs.
        if (TextUtils.isEmpty(externalMemoryPath)) {// 没有找到外置SD卡
            try {
                StorageManager manager = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
                List<StorageVolume> volumes = manager.getStorageVolumes();
                // Each volume's path and removable flag are read through reflection, and any
                // failure in looking up or invoking these methods ends in the catch, which reports
                // 0 MB.
                Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                Method getPath = volumeClass.getDeclaredMethod("getPath");
                Method isRemovable = volumeClass.getDeclaredMethod("isRemovable");
                getPath.setAccessible(true);
                isRemovable.setAccessible(true);
                boolean find = false;
                for (int i = 0; i < volumes.size(); i++) {
                    StorageVolume volume = volumes.get(i);
                    String path = (String) getPath.invoke(volume);
                    boolean removable = (Boolean) isRemovable.invoke(volume);
                    // If several removable volumes exist, the loop keeps overwriting the path, so
                    // the last one in the list is used.
                    if (removable) {
                        externalMemoryPath = path;
                        find = true;
                    }
                }
                if (!find) {
                    return 0;
                }
            } catch (Exception ex) {
                return 0;
            }
        }
        StatFs stat = new StatFs(externalMemoryPath);
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize / 1000 / 1000;
    }


    /**
     * 判断是否能保存文件，且返回保存路径
     */
    public String isCanSave(Context ctx) {
        // A removable card with 0 free MB counts as no card. The external size is measured again
        // just below, so each call runs StatFs twice. Example: 300 MB free on the card and 2000 MB
        // on the data partition gives internalMemoryPath, with externalSDCard left true.
        externalSDCard = getAvailableExternalMemorySize(ctx) > 0;
        if (externalSDCard) {//有外置SD卡
            if (getAvailableExternalMemorySize(ctx) > minStorageSpaces) {
                return externalMemoryPath;
            } else if (getAvailableInternalMemorySize() > minStorageSpaces) {
                return internalMemoryPath;
            } else {
                // null means neither location has more than 500 MB free, so callers must handle a
                // null path.
                return null;
            }
        } else if (getAvailableInternalMemorySize() > minStorageSpaces) {
            return internalMemoryPath;
        } else {
            return null;
        }
    }

    /**
     * 拍照保存路径
     */
    public String getSnapshotPath() {
        // Snapshots and recordings share the same album path.
        return StaticFunction.PATH_ALBUM;
    }

    /**
     * 录像保存路径
     */
    public String getVideoPath() {
        return StaticFunction.PATH_ALBUM;
    }

    public String getExitSnapPath() {
        return exitSnapPath;
    }

    private static class SingletonHolder {
        private static final SDCardHelper INSTANCE = new SDCardHelper();
    }
}
