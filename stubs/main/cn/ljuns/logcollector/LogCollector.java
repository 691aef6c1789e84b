/*
 * A small replacement of the library LogCollector (cn.ljuns.logcollector), written from its caller
 * (ToucanApplication): start() copies this process's logcat output, on a background thread, into
 * &lt;cache dir&gt;/log/log_&lt;date&gt;.txt. Where no logcat program exists nothing is collected.
 */
package cn.ljuns.logcollector;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import cn.ljuns.logcollector.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogCollector {

    private static final String TAG = "LogCollector";
    private static LogCollector sInstance;

    private final Context mContext;
    private Thread mThread;

    private LogCollector(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LogCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogCollector(context);
        }
        return sInstance;
    }

    public synchronized void start() {
        if (mThread != null) {
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        final File file = new File(FileUtils.getCacheFileDir(mContext, FileUtils.LOG_DIR), "log_" + date + ".txt");
        final int pid = Process.myPid();
        mThread = new Thread(() -> {
            try {
                java.lang.Process logcat = new ProcessBuilder("logcat", "-v", "time", "--pid=" + pid)
                        .redirectErrorStream(true).start();
                try (InputStream in = logcat.getInputStream(); OutputStream out = new FileOutputStream(file, true)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "no log collected: " + e.getMessage());
            }
        }, TAG);
        mThread.setDaemon(true);
        mThread.start();
    }
}
