package com.cynevan.toucan.videoplayer.stream;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File helpers of the album and the event database.
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * From the file name's extension, e.g. "a.mp4" gives "video/mp4"; any type when unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return type == null ? "*/*" : type;
    }
}
