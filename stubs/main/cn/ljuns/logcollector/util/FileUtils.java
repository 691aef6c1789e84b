/*
 * A small replacement of the FileUtils class of the library LogCollector (cn.ljuns.logcollector),
 * written from its caller (AccoutProfile/Support): the folders under the app's cache directory,
 * and the zip of the collected logs.
 */
package cn.ljuns.logcollector.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    private static final String TAG = "LogCollector";

    /** The folder the collector writes the logs into. */
    public static final String LOG_DIR = "log";

    /** &lt;cache dir&gt;/dirName, made if missing. */
    public static File getCacheFileDir(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Zips the collected log files into &lt;cache dir&gt;/dir/fileName, replacing an older zip.
     * With no logs collected yet no zip is left.
     */
    public static void sendLog(Context context, String dir, String fileName) {
        File zip = new File(getCacheFileDir(context, dir), fileName);
        if (zip.exists()) {
            zip.delete();
        }
        File[] logs = getCacheFileDir(context, LOG_DIR).listFiles(File::isFile);
        if (logs == null || logs.length == 0) {
            return;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File log : logs) {
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot zip the logs", e);
            zip.delete();
        }
    }
}
