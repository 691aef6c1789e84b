/*
 * Wraps android.util.Log with the fixed tag "TOUCAN" or a tag given by the caller. e(Object) and
 * d(String, Object) also prefix the message with the calling class file, line and method. That
 * prefix comes from wrapperContent, which reads the current thread's stack trace at a fixed depth.
 * The depth assumes those two methods are called directly from the code being logged. getFileSize
 * reports a file's readable byte count.
 */
package com.cynevan.toucan.Util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class LogUtil {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    public static final int LEVEL = VERBOSE;
    public static final String tag = "TOUCAN";
    /**
     * 100 MB, that is 1024 * 1024 * 100 = 104,857,600 bytes.
     */
    private static long FILE_SIZE = 1024 * 1024 * 100;//1024字节=1K   1024K=1M
    public static String TAG = "com.cynevan.toucan";
    private static final String TAG_DEFAULT = "com.cynevan.toucan";
    private static final String SUFFIX = ".java";
    /**
     * Stack depth of the code that called e(Object) or d(String, Object). On Android, index 0 is
     * the VM's own frame, 1 is Thread.getStackTrace, 2 is wrapperContent, 3 is the public log
     * method and 4 is its caller.
     */
    private static final int STACK_TRACE_INDEX_4 = 4;
    private static final String NULL = "null";
    private static final String PARAM = "Param";
    public static final String NULL_TIPS = "Log with null object";

    public static void v(String tag, String msg) {
            Log.v(tag, msg);
    }

    public static void e(Object objMsg) {
        // Appends objMsg itself after the header rather than the text from getObjectsString, so a
        // null message prints as "null" by string concatenation. The tag is always "TOUCAN".
        String msg = wrapperContent(STACK_TRACE_INDEX_4, null, objMsg)[2] + objMsg;
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, Object objMsg) {
        final String[] contents = wrapperContent(STACK_TRACE_INDEX_4, tag, objMsg);
        final String msg = contents[1];
        // Logs under the tag passed in, not contents[0]. The text is the header followed by the
        // message, e.g. "[ (Foo.java:42)#run ] ready".
        Log.d(tag, contents[2] + msg);
    }


    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    private static String LOG_PATH_SDCARD_DIR ;

    private static String LOGFILENAME = ".txt";

    private static SimpleDateFormat LogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Opens the file and returns what available() reports for the new stream. A failure to open
     * it, e.g. a missing file, is printed and yields 0, and the stream is closed whenever it was
     * opened.
     */
    public static long getFileSize(File file) {
        long size = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            size = fis.available();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * Returns {tag, message, header}. The tag falls back to the short class file name, and then to
     * TAG_DEFAULT if that is empty.
     */
    private static String[] wrapperContent(int stackTraceIndex, String tagStr, Object... objects) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        // Off Android (no VM frame) a thread that logs straight from run() has only four frames.
        StackTraceElement caller = stacks[Math.min(stackTraceIndex, stacks.length - 1)];
        String className = caller.getClassName();
        // For example "com.cynevan.toucan.Util.LanguageUtil$1" becomes "LanguageUtil$1.java" and
        // then "LanguageUtil.java", so inner and anonymous classes report their outer file.
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + SUFFIX;
        }

        if (className.contains("$")) {
            className = className.split("\\$")[0] + SUFFIX;
        }

        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        // StackTraceElement gives negative numbers for unknown lines and native frames; these show
        // as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        String msg = (objects == null) ? NULL_TIPS : getObjectsString(objects);
        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
        tagStr = (tagStr == null ? className : tagStr);
        if (TextUtils.isEmpty(tagStr)) {
            tagStr = TAG_DEFAULT;
        }

        String[] contents = {tagStr, msg, headString};
        return contents;
    }

    private static String getObjectsString(Object... objects) {
        // Several objects give one line each, e.g. ("a", null) gives "\nParam[0] = a\nParam[1] =
        // null\n". A single object gives its toString or "null", and at least one element is
        // required.
        if (objects.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");

            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    builder.append(PARAM).append("[").append(i).append("]").append(" = ").append(NULL).append("\n");
                } else {
                    builder.append(PARAM).append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }

            return builder.toString();
        } else {
            Object object = objects[0];
            return object == null ? NULL : object.toString();
        }
    }

}
