/*
 * Converts between UTC timestamps and device-local strings, formats durations and zone offsets,
 * and checks whether a date falls today or yesterday. A static block builds a list of every
 * available zone ID paired with its current offset once, when the class loads, and getTimeZoneList
 * hands out that same list. The shared locale field, changed through setLocale, drives
 * formatTime's output and the per-thread yyyy-MM-dd formatter that the String overloads of IsToday
 * and IsYesterday parse with. Most other methods build a fresh SimpleDateFormat on each call.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeTools {
    /**
     * Joins each zone ID to its offset in the zone list, so a caller can split an entry such as
     * "Asia/Kolkata;;+05:30" on it.
     */
    public static final String SEPARATOR = ";;";
    /**
     * Holds one yyyy-MM-dd formatter per thread, because a SimpleDateFormat keeps mutable state
     * while parsing; getDateFormat fills it lazily.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    /**
     * Starts as English; setLocale replaces it.
     */
    private static Locale locale = Locale.ENGLISH;

    /**
     * Entries take the form "id;;offset", and the offset is empty when formatting it threw.
     */
    private static List<String> list = new ArrayList<>();
    static {


        String[] ids = TimeZone.getAvailableIDs();
        for (String id : ids) {
            // Each offset is computed for the current instant, so a zone with daylight saving
            // shows whichever offset applies at class load.
            list.add(id+SEPARATOR+getTimeZone(id));
        }

    }
    /**
     * Returns the zone's offset right now as "+HH:MM", or "" for a null or empty ID or when
     * formatting throws.
     */
    private static String getTimeZone(String timeZoneId) {
        String timeZone = "";
        if (timeZoneId == null || "".equals(timeZoneId)) {
            return timeZone;
        }
        try {
            TimeZone timeZone1 = TimeZone.getTimeZone(timeZoneId);
            // Pattern Z yields an RFC 822 offset such as "+0530".
            SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.getDefault());
            sdf.setTimeZone(timeZone1);
            Date date = new Date(System.currentTimeMillis());

            StringBuilder sb = new StringBuilder(sdf.format(date));
            // Inserting after the sign and the two hour digits turns "+0530" into "+05:30".
            sb.insert(3, ":");
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeZone;
    }


    public static boolean is24H(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Returns the shared list itself, so every caller sees the same instance.
     */
    public static List<String> getTimeZoneList() {
        return list;
    }

    /**
     * Parses time as UTC in the form yyyy-MM-dd'T'HH:mm:ss'Z' and reformats it with templateLime
     * in the device zone, using English names; for example, "...T12:00:00Z" with "HH:mm" on a
     * UTC+8 device gives "20:00". Returns "" when parsing fails.
     */
    public static String utcToLocal(String time, String templateLime) {
        String s = "";
        final String utcFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat utcSdf = new SimpleDateFormat(utcFormat, Locale.getDefault());
        utcSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = utcSdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return s;
        }
        SimpleDateFormat loaclSdf = new SimpleDateFormat(templateLime, Locale.ENGLISH);
        // The device's default zone is used, so daylight saving is applied.
        loaclSdf.setTimeZone(TimeZone.getDefault());
        return loaclSdf.format(date.getTime());
    }


    /**
     * Same parsing and output as utcToLocal. It returns "Today" instead when the date matches
     * today's date in the default zone. A parse failure returns "".
     */
    public static String utcToLocal2(String time, String templateLime) {
        String timeNew = "";
        final String utcFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat utcSdf = new SimpleDateFormat(utcFormat, Locale.getDefault());
        utcSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = utcSdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return timeNew;
        }
        SimpleDateFormat loaclSdf = new SimpleDateFormat("yyyy");
        int Year = Integer.valueOf(loaclSdf.format(date));
        loaclSdf = new SimpleDateFormat("d");
        int day = Integer.valueOf(loaclSdf.format(date));
        Date nowDate = new Date(System.currentTimeMillis());
        String sdf = new SimpleDateFormat("yyyy").format(nowDate);
        int year = Integer.valueOf(sdf);
        sdf = new SimpleDateFormat("d").format(nowDate);
        int day2 = Integer.valueOf(sdf);
        if (year - Year == 1) {
            if (day2 == 1) {
                int year2 = Year % 400;
                if (year2 != 0) {
                    int year3 = Year % 4;
                    if (year3 == 0) {
                        int nian = Year % 100;
                    }
                }
            }
        } else {
            // Both dates are formatted as yyyyMMdd in the default zone, so "Today" means the same
            // calendar day on this device; this check is reached only when the parsed year is not
            // exactly one below the current year.
            if (new SimpleDateFormat("yyyyMMdd").format(date).equals(new SimpleDateFormat("yyyyMMdd").format(nowDate))) {
                timeNew = "Today";
            }
        }

        // An empty timeNew means "Today" was not chosen, so the date is formatted the same way
        // utcToLocal does it.
        if (TextUtils.isEmpty(timeNew)) {
            SimpleDateFormat loaclSdf2 = new SimpleDateFormat(templateLime, Locale.ENGLISH);
            loaclSdf2.setTimeZone(TimeZone.getDefault());
            return loaclSdf2.format(date.getTime());
        } else {
            SimpleDateFormat loaclSdf2 = new SimpleDateFormat(templateLime, Locale.ENGLISH);
            loaclSdf2.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            return timeNew;
        }

    }


    /**
     * Parses timeStamp with this thread's yyyy-MM-dd formatter. Returns true when its year and
     * day-of-year equal the current ones in the default zone. Text that does not parse throws
     * ParseException.
     */
    public static boolean IsToday(String timeStamp) throws ParseException {
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar parm = Calendar.getInstance();
        parm.setTime(getDateFormat().parse(timeStamp));

        if(parm.get(Calendar.YEAR) == pre.get(Calendar.YEAR)){
            int diffDay = parm.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if(diffDay == 0){
                return true ;
            }

        }
        return false ;

    }

    /**
     * Same check for epoch milliseconds. Nothing here parses, and a null timeStamp fails on
     * unboxing.
     */
    public static boolean IsToday(Long timeStamp) throws ParseException {
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar parm = Calendar.getInstance();
        parm.setTime(new Date(timeStamp));

        if(parm.get(Calendar.YEAR) == pre.get(Calendar.YEAR)){
            int diffDay = parm.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if(diffDay == 0){
                return true ;
            }

        }
        return false ;

    }

    /**
     * True when the parsed date is one day-of-year before today in the same year. Because the
     * years must match, 31 December is not reported as yesterday on 1 January.
     */
    public static boolean IsYesterday(String timeStamp) throws ParseException {
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar parm = Calendar.getInstance();
        parm.setTime(getDateFormat().parse(timeStamp));

        if(parm.get(Calendar.YEAR) == pre.get(Calendar.YEAR)){
            int diffDay = parm.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if(diffDay == -1){
                return true ;
            }

        }
        return false ;

    }


    /**
     * Millisecond form of the same check, with the same year boundary.
     */
    public static boolean IsYesterday(Long timeStamp) throws ParseException {
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar parm = Calendar.getInstance();
        parm.setTime(new Date(timeStamp));

        if(parm.get(Calendar.YEAR) == pre.get(Calendar.YEAR)){
            int diffDay = parm.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if(diffDay == -1){
                return true ;
            }

        }
        return false ;

    }



    /**
     * Creates this thread's formatter on first use with the locale current at that moment. A later
     * setLocale does not change formatters that already exist.
     */
    public static SimpleDateFormat getDateFormat() {

        if (DateLocal.get() == null) {

            DateLocal.set(new SimpleDateFormat( "yyyy-MM-dd",locale));

        }
        return DateLocal.get();
    }

    /**
     * Builds "GMT+HH:MM" from the default zone's raw offset, which excludes daylight saving.
     */
    private static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * Converts to whole minutes, splits off the sign, then writes two-digit hours and minutes; for
     * example, -16200000 ms is -270 minutes, which gives "GMT-04:30" with both flags set.
     */
    private static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // A capacity of 9 fits the longest form, "GMT+HH:MM".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros to count digits; a value already wider than count is written
     * unpadded.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * Current local time with only digits apart from the underscore, so stamps from one zone sort
     * chronologically.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }


    /**
     * Formats epoch milliseconds with FORMAT in the default zone, using the shared locale for
     * names, and logs the locale language and the input first.
     */
    public static String formatTime(long time, String FORMAT) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT,locale);
        Date date = new Date(time);
        LogUtil.e("时间格式化", locale.getLanguage()+"  "+time);
        return sdf.format(date);
    }

    /**
     * Splits a millisecond duration into whole days, hours, minutes and seconds and drops leftover
     * milliseconds; 90061000 gives "1 day 1hours 1 minute 1second".
     */
    public static String CountTime1(long time) {
        long day = time / (1000 * 60 * 60 * 24);
        long h = time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long m = time % (1000 * 60 * 60) / (1000 * 60);
        long s = time % (1000 * 60) / (1000);
        return day + " day " + h + "hours " + m +" minute " + s +"second";
    }

    /**
     * Whole days in a millisecond duration; 172799999 gives 1.
     */
    public static long getDay(long time) {
        long day = time / (1000 * 60 * 60 * 24);
        long h = time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long m = time % (1000 * 60 * 60) / (1000 * 60);
        long s = time % (1000 * 60) / (1000);
        return day;
    }

    /**
     * Hours are not capped at 24, so 90061000 ms gives "25hour 1 minute 1seconds".
     */
    public static String CountTime2(long time) {
        long h = time /  (1000 * 60 * 60);
        long m = time % (1000 * 60 * 60) / (1000 * 60);
        long s = time % (1000 * 60) / (1000);
        return  h + "hour " + m +" minute " + s +"seconds";
    }

    /**
     * Minutes are not capped, so 3725000 ms gives "62 minute 5seconds".
     */
    public static String CountTime3(long time) {
        long m = time / (1000 * 60);
        long s = time % (1000 * 60) / (1000);
        return  m +" minute " + s +"seconds";
    }






    /**
     * Formats milliseconds as mm:ss, zero-padding each part below 10. Minutes are not capped, so
     * 3725000 gives "62:05" and 5000 gives "00:05".
     */
    public static String getMS(int time) {
        int minute = time / 1000 / 60;
        int second = time / 1000 % 60;
        String timeStr;
        if (minute < 10 && second >= 10) {
            timeStr = "0" + minute + ":" + second;
        } else if (minute >= 10 && second < 10) {
            timeStr = minute + ":0" + second;
        } else if (minute >= 10 && second >= 10) {
            timeStr = minute + ":" + second;
        } else {
            timeStr = "0" + minute + ":0" + second;
        }
        return timeStr;
    }


    /**
     * Parses utcTime as UTC with the given pattern and reformats it in the device zone. On a parse
     * failure it returns the input unchanged, not an empty string.
     */
    public static String utc2Local(String utcTime, String utcTimePatten, String localTimePatten) {
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return utcTime;
        }

        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = localFormater.format(gpsUTCDate.getTime());
        return localTime;
    }



    /**
     * Derives the parse pattern from the string itself by looking for a 'T', a fraction, a numeric
     * offset or a trailing Z. The input needs at least ten characters, or substring throws.
     */
    public static String utc2Local(String _utcTime, String localTimePattern) {
        // The first ten characters are the yyyy-MM-dd date. Scanning only the rest keeps the
        // date's hyphens from being read as a negative offset.
        String time = _utcTime.substring(10);

        // A one-digit offset hour is padded first because pattern XXX expects "+HH:MM".
        if (time.indexOf("+") != -1) {
            time = changeUtcSuffix(time, "+");
        }
        if (time.indexOf("-") != -1) {
            time = changeUtcSuffix(time, "-");
        }

        String newTime = _utcTime.substring(0, 10) + time;

        String utcTimePatten = "yyyy-MM-dd ";
        if (newTime.indexOf("T") != -1) {
            utcTimePatten = "yyyy-MM-dd'T'";
        }
        if (newTime.indexOf(".") != -1) {
            utcTimePatten = utcTimePatten + "HH:mm:ss.SSS";
        } else {
            utcTimePatten = utcTimePatten + "HH:mm:ss";
        }

        // Offset detection uses the tail only, for the same reason as above.
        if (time.indexOf("+") != -1 || time.indexOf("-") != -1) {
            utcTimePatten = utcTimePatten + "XXX";
        } else if (time.indexOf("Z") != -1) {
            utcTimePatten = utcTimePatten + "'Z'";
        }


        // A space-separated time with no offset or Z matches one of these two patterns and comes
        // back unchanged instead of being treated as UTC. A 'T' form with no zone still goes on to
        // be parsed as UTC.
        if ("yyyy-MM-dd HH:mm:ss".equals(utcTimePatten)) {
            return newTime;
        }
        if ("yyyy-MM-dd HH:mm:ss.SSS".equals(utcTimePatten)) {
            return newTime;
        }
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(newTime);
        } catch (Exception e) {
            return newTime;
        }

        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePattern);
        localFormater.setTimeZone(TimeZone.getDefault());
        return localFormater.format(gpsUTCDate.getTime());
    }

    // Pads a single-digit hour offset, e.g. "+5:00" becomes "+05:00"
    private static String changeUtcSuffix(String time, String fg) {
        // The sign is escaped because + is a regex metacharacter. timeZones[1] is the text after
        // the first sign, and its hour is the part before the colon.
        String[] timeZones = time.split("\\" + fg);
        String localZome = timeZones[1];
        String[] localZoneSplit = localZome.split(":");
        if (localZoneSplit[0].length() < 2) {
            localZome = fg + "0" + localZoneSplit[0] + ":" + localZoneSplit[1];
            time = timeZones[0] + localZome;
        }

        return time;
    }


    /**
     * Gives the default zone's raw offset in whole hours as "+HH:00" or "-HH:00", or "Z" when it
     * is zero. Minutes are dropped: +05:30 yields "+05:00" and -03:30 yields "-03:00".
     */
    public static String getTimeZoneByNumExpress() {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        int millisecond = tz.getRawOffset();
        int hour = millisecond / 3600 / 1000;
        String time;
        if (hour > 0 && hour < 10) {
            time = "+0" + hour + ":00";
        } else if (hour >= 10) {
            time = "+" + hour + ":00";
        } else if (hour > -10 && hour < 0) {
            time = "-0" + Math.abs(hour) + ":00";
        } else if (hour <= -10) {
            time = "-" + Math.abs(hour) + ":00";
        } else {
            time = "Z";
        }
        return time;


    }



    /**
     * Current local time moved by the given hours (negative moves back), shown as HH:mm. Crossing
     * midnight just wraps, so 23:30 plus 2 gives "01:30".
     */
    public static String addHourDate(int hour ) {


        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        Date d = new Date();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(d);

        calendar.add(Calendar.HOUR_OF_DAY, hour);

        String nextDate = format.format(calendar.getTime());


        return nextDate;


    }


    /**
     * Output has no seconds field, so a shift of under a minute may show the same HH:mm.
     */
    public static String addSecondDate(int second ) {


        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        Date d = new Date();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(d);

        calendar.add(Calendar.SECOND, second);

        String nextDate = format.format(calendar.getTime());


        return nextDate;


    }





    /**
     * Same as addHourDate, but shifts by minutes.
     */
    public static String addMinuteDate(int minute ) {


        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        Date d = new Date();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(d);

        calendar.add(Calendar.MINUTE, minute);

        String nextDate = format.format(calendar.getTime());


        return nextDate;


    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Takes effect in formatTime at once, but getDateFormat uses it only for per-thread formatters
     * created afterwards.
     */
    public static void setLocale(Locale languageLocale) {
        locale = languageLocale;
    }
}
