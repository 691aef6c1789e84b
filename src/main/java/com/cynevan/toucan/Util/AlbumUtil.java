/*
 * Static helpers for the album screen. They turn file modification times into day strings through
 * a per-thread formatter, insert date-header entries wherever the day changes in a file list, and
 * test whether a day string is today or yesterday. They also read and format video durations and
 * delete album files. addDate, getDateString and IsToday/IsYesterday all use the same MM/dd/yyyy
 * pattern, so a header's date string can be passed straight back to the day tests.
 */
package com.cynevan.toucan.Util;

import android.media.MediaMetadataRetriever;

import com.cynevan.toucan.Beans.AlbumBean;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlbumUtil {

    private static final String TAG = "<AlbumUtil> ";

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so each thread gets its own
     * instance instead of sharing one static formatter.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        // The formatter is created lazily on the first call from each thread. It uses the locale
        // from TimeTools at that moment and keeps it for the thread's lifetime.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("MM/dd/yyyy", TimeTools.getLocale()));
        }
        return DateLocal.get();
    }

    /**
     * add date item to list
     */
    public static ArrayList<AlbumBean> addDate(List<AlbumBean> datas) {
        ArrayList<AlbumBean> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) != null && datas.get(i).getFile() != null) {
                LogUtil.e(TAG + " addDate  i = " + i  + getDateString(datas.get(i).getFile().lastModified()));
            }
            if (i == 0) {
                AlbumBean albumBean = new AlbumBean(null, 0, false);
                albumBean.setDate(getDateString(datas.get(i).getFile().lastModified()));
                list.add(albumBean);
                list.add(datas.get(i));
            } else {
                // A null item, or a null file on either side, skips the day comparison, so the
                // item is appended under the current header without starting a new one.
                if (datas.get(i) != null &&
                        datas.get(i - 1) != null &&
                        datas.get(i).getFile() != null &&
                        datas.get(i - 1).getFile() != null &&
                        !getDateString(datas.get(i).getFile().lastModified()).equals(getDateString(datas.get(i - 1).getFile().lastModified()))) {
                    AlbumBean albumBean = new AlbumBean(null, 0, false);
                    albumBean.setDate(getDateString(datas.get(i).getFile().lastModified()));
                    list.add(albumBean);
                    list.add(datas.get(i));
                } else {
                    list.add(datas.get(i));
                }
            }
        }
        return list;
    }

    public static String getDateString(Long dt) {
        Date date = new Date(dt);
        return getDateFormat().format(date);
    }

    /**
     * Builds a new formatter for each call, using the caller's pattern and the TimeTools locale,
     * so callers are not tied to the shared MM/dd/yyyy format.
     */
    public static String getDateString(Long dt, String s) {
        Date date = new Date(dt);
        SimpleDateFormat sdf = new SimpleDateFormat(s, TimeTools.getLocale());
        return sdf.format(date);
    }

    /**
     * Expects a string in the MM/dd/yyyy form that getDateString produces, and throws
     * ParseException for anything else. The parsed value is midnight of that day in the default
     * zone, so only the year and day-of-year are compared.
     */
    public static boolean IsToday(String str) throws ParseException {
        boolean isToday = false;
        Calendar c = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        c.setTime(date);
        int year1 = c.get(Calendar.YEAR);
        int day1 = c.get(Calendar.DAY_OF_YEAR);

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(getDateFormat().parse(str).getTime());
        pre.setTime(predate);
        int year2 = pre.get(Calendar.YEAR);
        int day2 = pre.get(Calendar.DAY_OF_YEAR);

        if (year1 == year2 && (day2 - day1) == 0) {
            isToday = true;
        }
        return isToday;
    }

    public static boolean IsYesterday(String str) throws ParseException {
        boolean isYesterday = false;
        Calendar c = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        c.setTime(date);
        int year1 = c.get(Calendar.YEAR);
        int day1 = c.get(Calendar.DAY_OF_YEAR);

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(getDateFormat().parse(str).getTime());
        pre.setTime(predate);
        int year2 = pre.get(Calendar.YEAR);
        int day2 = pre.get(Calendar.DAY_OF_YEAR);

        // The years must be equal, so on the first day of a year a string for the previous year's
        // last day returns false.
        if (year1 == year2 && (day2 - day1) == -1) {
            isYesterday = true;
        }
        return isYesterday;
    }

    /**
     * Get video duration from local
     *
     * @param videoFilePath
     * @return duration about video
     */
    public static long getLocalVideoDuration(String videoFilePath) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFilePath);
            // METADATA_KEY_DURATION is in milliseconds. Any exception, including a
            // NumberFormatException when the key has no value, is caught below, and the method
            // returns 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            LogUtil.e(TAG + " getMessage: " + e.getMessage() + " getCause: " + e.getCause());
            e.printStackTrace();
            return 0;
        } finally {
            // release runs on both the success and failure paths so the native retriever is freed.
            // Its own exception is caught so it cannot hide the value being returned.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats a duration in milliseconds as minutes:seconds.
     */
    public static String millisTansHourSecond(long millisecond) {
        // This is the seconds left over after whole minutes are removed. For example, 125000 ms
        // gives 125 − 120 = 5, which is zero-padded to "2:05". Minutes are not capped at 60, so
        // 3725000 ms gives "62:05".
        long second = TimeUnit.MILLISECONDS.toSeconds(millisecond) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisecond));
        if (second < 10) {
            return String.format("%d:%s",
                    TimeUnit.MILLISECONDS.toMinutes(millisecond), "0" + second);
        }
        return String.format("%d:%d",
                TimeUnit.MILLISECONDS.toMinutes(millisecond), second);
    }

    public static boolean deleteFile(File file) {
        // Returns true for any existing regular file whether or not delete() succeeds, and false
        // for directories and missing paths.
        if (file.exists() && file.isFile()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true once the last index is
     * reached, without looking at what each deleteFile call returned.
     */
    public static boolean deleteFiles(List<AlbumBean> files) {
        if (files == null || files.size() == 0) {
            return false;
        }
        for (int i = 0; i < files.size(); i++) {
            AlbumBean bean = files.get(i);
            deleteFile(bean.getFile());
            if (i == files.size() - 1) {
                return true;
            }
        }
        return false;
    }


}
