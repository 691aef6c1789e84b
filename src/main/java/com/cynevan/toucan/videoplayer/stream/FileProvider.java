/*
 * Builds the FileProvider authority by appending ".album.camera.provider" to the package name, so
 * "com.example" gives "com.example.album.camera.provider".
 */
package com.cynevan.toucan.videoplayer.stream;

import android.content.Context;

/**
 * 统一拍照  创建 FileProvider 的 authority
 */
public class FileProvider extends androidx.core.content.FileProvider {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".album.camera.provider";
    }
}
