package com.cynevan.toucan.Util;

import com.cynevan.toucan.Beans.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" strings, and the cells of a month calendar.
 */
public class DataUtils {
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * Index in the last getMonth list of the day that was passed to it.
     */
    private static int selectPosition = -1;

    /**
     * Today in the given pattern.
     */
    public static String getCurrDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * The day distance days from today, in the given pattern (-1 is yesterday).
     */
    public static String getNearDate(String format, int distance) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, distance);
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * A "yyyy-MM-dd" day shown in another pattern, e.g. "MMM yyyy". An unreadable day is returned
     * as it is.
     */
    public static String formatDate(String date, String format) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(d);
    }

    /**
     * The "yyyy-MM-dd" day num days after date (before it when negative).
     */
    public static String getSomeDays(String date, int num) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return format(calendar);
    }

    /**
     * The same day num months after date; a day past the end of that month becomes its last day.
     */
    public static String getSomeMonthDay(String date, int num) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MONTH, num);
        return format(calendar);
    }

    public static String getMonthFirstDay(String date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    public static String getMonthLastDay(String date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    /**
     * The cells of the month of date, weeks starting on Sunday: empty cells (date null) up to the
     * first day's weekday, then one cell per day. Also remembers the cell of date itself for
     * getSelectPosition.
     */
    public static ArrayList<DateEntity> getMonth(String date) {
        ArrayList<DateEntity> list = new ArrayList<>();
        Calendar calendar = toCalendar(date);
        String selected = format(calendar);
        String today = getCurrDate(DAY_FORMAT);
        String[] weekNames = new java.text.DateFormatSymbols(Locale.getDefault()).getShortWeekdays();

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = Calendar.SUNDAY; i < firstWeekDay; i++) {
            DateEntity blank = new DateEntity();
            blank.weekNum = i;
            blank.weekName = weekNames[i];
            list.add(blank);
        }

        selectPosition = -1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            DateEntity entity = new DateEntity();
            entity.million = calendar.getTimeInMillis();
            entity.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            entity.weekName = weekNames[entity.weekNum];
            entity.date = format(calendar);
            entity.day = String.valueOf(day);
            entity.isToday = entity.date.equals(today);
            if (entity.date.equals(selected)) {
                selectPosition = list.size();
            }
            list.add(entity);
        }
        return list;
    }

    public static int getSelectPosition() {
        return selectPosition;
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Today when date cannot be read.
     */
    private static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        Date d = parse(date);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }
}
