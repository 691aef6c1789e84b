/*
 * Converts between timestamps, Date values and formatted strings using shared static
 * SimpleDateFormat patterns. The parsing helpers print the stack trace and return 0 or null when
 * the text does not match. getGmtTimeZone builds the local offset text such as +08:00, and
 * getISO8601 appends it to a local time that has no zone. ISO86012Date and Date2ISO8601 convert
 * between that colon form and the +0800 form that the Z pattern of ISO8601_FMT reads and writes.
 * Every format except ISO8601_FMT uses the default locale, and none sets a time zone, so all use
 * the default zone.
 */
package com.raltania.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * 时间戳与时间的转换.
 */
public class TimeUtil
{

    private static String TAG = "TimeHepler";

    /**
     * 时间格式MM-dd HH:mm
     */
    public static SimpleDateFormat FORMATE_MD_HM = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 时间格式yyyy-MM-dd.
     */
    public static SimpleDateFormat FORMATE_YY_MD = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 格式 yyyy/MM/dd HH:mm:ss
     */
    public static SimpleDateFormat FORMATE_YM_HM_ONE = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss");

    /**
     * 格式 yyyy.MM.dd HH:mm
     */
    public static SimpleDateFormat FORMATE_YM_HM_TWO = new SimpleDateFormat(
            "yyyy.MM.dd HH:mm");

    /**
     * 格式 yyyy-MM-dd HH-mm-ss
     */
    public static SimpleDateFormat FORMATE_YM_HM_THREE = new SimpleDateFormat(
            "yyyy-MM-dd HH-mm-ss");

    /**
     * 格式 yyyy-MM-dd HH:mm:ss
     */
    public static SimpleDateFormat FORMATE_YM_HM_FOUR = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 格式 yyyy-MM-dd HH:mm:ss.SSS
     */
    public static SimpleDateFormat FORMATE_YM_HM_FOUR_SSS = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * 格式 yyyy-MM-dd HH:mm
     */
    public static SimpleDateFormat FORMATE_YM_HM_FIVE = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * Month names from MMM follow the default locale, and 'a' appends the AM/PM marker after a
     * 24-hour HH value.
     */
    public static SimpleDateFormat FORMATE_EN_MYHM = new SimpleDateFormat(
            "MMM yy HH:mma");


    public static SimpleDateFormat FORMATE_EN_MDHM = new SimpleDateFormat(
            "MMMdd HH:mm");

    /**
     * No time zone is set on this format, so it renders in the default zone; getGMTTime renders in
     * GMT by changing the zone on a clone.
     */
    public static SimpleDateFormat FORMATE_GMT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS");


    /**
     * iso8601 日前格式 yyyy-MM-dd'T'HH:mm:ssZ
     */
    public static SimpleDateFormat ISO8601_FMT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMANY);


    /**
     * iso8601 日前格式 yyyy-MM-dd'T'HH:mm:ss
     */
    public static SimpleDateFormat ISO8601 = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");

    /**
     * 格式 yyyy-MM-dd'T'HH:mm:ss'Z'
     */
    public static SimpleDateFormat FORMATE_UTC = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * 本地时区
     */
    public static SimpleDateFormat LOCAL_ZONE = new SimpleDateFormat("Z");

    /**
     * 时间格式mmss
     */
    public static SimpleDateFormat FORMATE_MS = new SimpleDateFormat("mmss");


    /**
     * 时间格式mm:ss
     */
    public static SimpleDateFormat FORMATE_M_S = new SimpleDateFormat("mm:ss");


    /**
     * 时间格式MM-dd
     */
    public static SimpleDateFormat FORMATE_M_D = new SimpleDateFormat("MM-dd");


    /**
     * 时间字符串转为时间戳 如 12:58 转为时间戳
     * @param time 时间字符串
     * @param formater 时间格式
     * @return 返回时间戳
     */
    public static long StringToMillis(String time, SimpleDateFormat formater)
    {
        // Null or empty input returns 0, the same value returned when parsing fails.
        if (TextUtils.isEmpty(time))
        {
            return 0;
        }

        long timeMillis = 0;
        // Today's date from FORMATE_YY_MD is put in front of the time, so formater must read
        // "yyyy-MM-dd " followed by the time, as FORMATE_YM_HM_FIVE does: "12:58" becomes today's
        // date plus " 12:58" and yields 12:58 today in the default zone.
        SimpleDateFormat df = FORMATE_YY_MD;
        String date = df.format(new Date());
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(formater.parse(date + " " + time));
            timeMillis = calendar.getTimeInMillis();
            Log.i(TAG, "时间转化后的毫秒数为：" + calendar.getTimeInMillis());
        }
        catch (ParseException e)
        {
            // Text that does not match leaves timeMillis at 0.
            e.printStackTrace();
        }

        return timeMillis;
    }

    /**
     * 完整的时间字符串转为时间戳
     * @param time 时间字符串
     * @param formater 时间格式
     * @return timestamp 时间戳
     */
    public static long String2Millis(String time, SimpleDateFormat formater)
    {
        // Unlike StringToMillis, the string is parsed as given, so formater must match it from its
        // start, for example FORMATE_YM_HM_FOUR with "yyyy-MM-dd HH:mm:ss" text. Empty input and a
        // parse failure both return 0.
        if (TextUtils.isEmpty(time))
        {
            return 0;
        }

        long timeMillis = 0;
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(formater.parse(time));
            timeMillis = calendar.getTimeInMillis();
            Log.i(TAG, "时间转化后的毫秒数为：" + calendar.getTimeInMillis());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return timeMillis;
    }


    /**
     * 返回自定义时间格式
     * @param formater 自定义时间格式
     * @return 返回时间
     */
    public static String getCurrentTime(SimpleDateFormat formater)
    {
        return formater.format(new Date());
    }

    /**
     * 将时间戳转为时间格式
     * @param format 时间格式
     * @param timeInMillis 时间戳
     * @return 返回时间
     */
    public static String TimeInMillis2Date(SimpleDateFormat format, long timeInMillis)
    {
        // timeInMillis counts milliseconds since the epoch, and the text is rendered in the time
        // zone of format.
        Date dat = new Date(timeInMillis);
        return format.format(dat);
    }


    /**
     * 获取格林尼治时间
     * @param format 时间格式
     * @return 格林尼治时间
     */
    public static String getGMTTime(SimpleDateFormat format)
    {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        Date currentTime = new Date();
        // The shared format is cloned so that setting GMT does not change the zone of the static
        // field for later callers.
        SimpleDateFormat gmtFormat = (SimpleDateFormat) format.clone();
        gmtFormat.setTimeZone(tz);
        return gmtFormat.format(currentTime);
    }

    /**
     * 获取本地时区相对于 GMT 时间的偏移  如 +08:00
     * @param context 上下文
     * @return 返回本地时区
     */
    public static String getGmtTimeZone(Context context)
    {
        TimeZone tz = TimeZone.getDefault();
        // The offset is taken for the current instant: the raw offset, plus the DST savings while
        // daylight time is in effect.
        boolean isDaylightTime = tz.inDaylightTime(new Date());
        int offset = tz.getRawOffset();
        if (isDaylightTime)
        {
            offset += tz.getDSTSavings();
        }
        // Example: a raw offset of 28,800,000 ms gives 480 minutes, so 8 hours and 0 minutes print
        // as "+08:00". An offset of -12,600,000 ms gives -210, the sign becomes '-', and 210
        // prints as "03:30".
        int offsetInMinutes = offset / 60000;

        char sign = '+';
        // The value is made positive so that / and % yield non-negative hour and minute fields.
        if (offsetInMinutes < 0)
        {
            sign = '-';
            offsetInMinutes = -offsetInMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        builder.append(sign);
        appendNumber(builder, 2, offsetInMinutes / 60);
        builder.append(':');
        appendNumber(builder, 2, offsetInMinutes % 60);
        String str = builder.toString();
        Logger.d("Timezone：" + str);
        return str;
    }

    /**
     * Left-pads value with zeros to count digits, so 5 with count 2 gives "05"; a longer value
     * such as 123 is appended whole.
     */
    private static void appendNumber(StringBuilder builder, int count, int value)
    {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++)
        {
            builder.append('0');
        }
        builder.append(string);
    }

    private static Map<String, String> praseXml(Context context)
    {
        Map<String, String> map = null;
        InputStream timezones = null;

        try
        {
            timezones = context.getAssets().open("time_zone.xml");
            Format format = new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>");
            Persister persister = new Persister(format);
            PhoneTimeZones timeZones = persister.read(PhoneTimeZones.class, timezones);
            map = timeZones.getMap();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 将ISO8601时间转为Date时间
     * @param timeFmt 时间字符串
     * @return 返回Date格式时间
     */
    public static Date ISO86012Date(String timeFmt)
    {
        // The colon in an offset such as +08:00 is removed to give +0800, the form the Z pattern
        // parses. The regex needs a sign before the digits, so times such as 12:30 are left alone.
        // A null argument throws before the try.
        timeFmt = timeFmt.replaceAll("([+-][0-9]{2}):([0-9]{2})", "$1$2");

        try
        {
            return ISO8601_FMT.parse(timeFmt);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Date 时间格式转为ISO8601
     * @param date Date格式时间
     * @return 返回ISO8601格式时间
     */
    public static String Date2ISO8601(Date date)
    {
        // ISO8601_FMT writes the offset as +0800, and the regex anchored at the end turns it into
        // +08:00, reversing ISO86012Date.
        String dateStr = ISO8601_FMT.format(date);
        dateStr = dateStr.replaceAll("([+-][0-9]{2})([0-9]{2})$", "$1\\:$2");
        return dateStr;
    }

    /**
     * 获取ISO8601时间
     * @param context 上下文
     * @return 返回ISO8601时间
     */
    public static String getISO8601(Context context)
    {
        // The local time comes without a zone from ISO8601, followed by getGmtTimeZone's offset,
        // so T12:58:00 becomes T12:58:00+08:00 in a +8 zone.
        return ISO8601.format(new Date()) + getGmtTimeZone(context);
    }

    /**
     * 获取ISO8601时间
     * @param context 上下文
     * @param date 时间Date格式
     * @return 返回ISO8601格式时间
     */
    public static String getISO8601(Context context, Date date)
    {
        return ISO8601.format(date) + getGmtTimeZone(context);
    }

}
