/*
 * Date formatting, parsing and day arithmetic built on SimpleDateFormat and Calendar. A few
 * methods keep their working formatter or calendar in shared public static fields. Those methods
 * are synchronized on the class so the fields are not swapped by another thread mid-call, while
 * the other methods create a fresh SimpleDateFormat each time. Failures are handled three ways:
 * swallowed to an empty string, printed and replaced by a default, or thrown as ParseException.
 */
package com.prinodor.monitor.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期辅助类
 */

public class DateUtil {
    public static Date lastDate = null;
    public static DateFormat formatter = null;
    public static Calendar calendar = null;

    /**
     * Returns an empty string for a null date. It also returns an empty string for a rejected
     * pattern, because SimpleDateFormat throws IllegalArgumentException for a bad pattern and the
     * catch swallows it.
     */
    public static synchronized String format(Date date, String format) {
        String str = "";
        try {
            if (date != null) {
                formatter = new SimpleDateFormat(format);
                str = formatter.format(date);
            }
        } catch (Exception e) {

        }
        return str;
    }

    public static synchronized long toEpochMillis(Date date) {
        // Returns the same value as date.getTime(), but through the shared calendar. A null date
        // throws from setTime.
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatTime(Date date) {
        return format(date, "HH:mm");
    }

    public static String formatDateTime(Date date) {
        return format(date, "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Adds exactly 86,400,000 ms per day, so day 2 adds 172,800,000 ms and a negative day moves
     * back. The long cast comes before the multiplication so large day counts do not overflow int.
     * The nested synchronized call is allowed because the lock is reentrant. toEpochMillis
     * replaces the calendar field, so setTimeInMillis below works on the calendar that call left
     * there.
     */
    public static synchronized Date addDays(Date date, int day) {
        calendar = Calendar.getInstance();
        long time = toEpochMillis(date);
        time = time + ((long) day) * 24 * 3600 * 1000;
        calendar.setTimeInMillis(time);
        return calendar.getTime();
    }

    /**
     * 将一个Date转化成字符串
     *
     * @param date   要转化的Date
     * @param format 日期的格式
     * @return
     */
    public static String formatWithTrace(Date date, String format) {
        // Same as format, except the exception is printed.
        String str = "";
        try {
            if (date != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                str = sdf.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 按指定格式转化时间
     *
     * @param date   时间
     * @param format 格式
     * @return 指定格式的字符串
     */
    public static String formatUnchecked(Date date, String format) {
        // Nothing is checked: a null date throws NullPointerException and a bad pattern throws
        // IllegalArgumentException, unlike format and formatWithTrace.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 按指定格式转化时间
     *
     * @param timeMillis 时间戳
     * @param format     格式
     * @return 指定格式的字符串
     */
    public static String formatMillis(Long timeMillis, String format) throws ParseException {
        // millisToDate only wraps the millis in a Date, so the pattern is applied once, when
        // formatting. Because the Long is unboxed, a null timeMillis throws NullPointerException.
        return formatUnchecked(millisToDate(timeMillis, format), format);
    }

    /**
     * 将一个格式化过的字符串转成Date
     *
     * @param value  格式化过的字符串
     * @param format 日期格式
     * @return
     */
    public static Date parseDate(String value, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(value);
    }

    /**
     * 将毫秒转成Date
     *
     * @param value  毫秒值
     * @param format 日期格式
     * @return
     */
    public static Date millisToDate(long value, String format) throws ParseException {
        return new Date(value);
    }

    /**
     * 时间字符串转成毫秒
     *
     * @param value  格式化过的字符串
     * @param format 日期格式
     * @return
     */
    public static long parseToMillis(String value, String format) throws ParseException {
        Date date = parseDate(value, format);
        // An unparseable string reaches the caller as ParseException, unlike parseMillisSafe,
        // which returns 0.
        return date == null ? 0L : getTimeMillis(date);
    }

    public static long getTimeMillis(Date date) {
        return date.getTime();
    }

    /**
     * 按指定格式解析时间字符串
     *
     * @param value  时间字符串
     * @param format 格式
     * @return 毫秒值
     */
    public static long parseMillisSafe(String value, String format) {
        // Returns 0 when parsing fails, so a failure cannot be told apart from the epoch instant.
        // A null value or a bad pattern is not caught here.
        long millis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            millis = sdf.parse(value).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }
}
