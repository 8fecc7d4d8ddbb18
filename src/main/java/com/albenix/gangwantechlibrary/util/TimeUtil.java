/*
 * Formats epoch milliseconds as text with SimpleDateFormat patterns, parses text back to
 * milliseconds, and renders an elapsed duration as a coarse relative phrase. Formatting and
 * parsing use the default locale and time zone.
 */
package com.albenix.gangwantechlibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类:表达式如下
 *      yyyy：年;
 *      MM：月;
 *      dd：天;
 *      HH：小时;
 *      mm：分钟;
 *      ss：秒;
 *      例如：yyyy-MM-dd HH:mm 返回2000-01-02 03:04
 */

public class TimeUtil {

    /**
     * 时间转换成字符串
     * @param time:时间
     * @param formatType：表达式
     */
    public static String long2DateTime(long time, String formatType) {

        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String long2DateTime(long time) {
        return long2DateTime(time, "yyyy-MM-dd HH:mm");
    }

    //只返回秒数
    public static int long2DatesTime(long time) {
        // Takes only the seconds field of the clock time, 0 to 59, not the total seconds since the
        // epoch.
        String dateTimeString=long2DateTime(time,"ss");
        return Integer.parseInt(dateTimeString);
    }

    public static String long2DayTime(long time) {
        return long2DateTime(time, "yyyy-MM-dd");
    }

    /**
     * 字符串转为时间
     */
    public static long String2Long(String time, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        try {
            // The text must match formatType, or parse throws ParseException.
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns 0, which cannot be told apart from the epoch instant itself.
        return 0;
    }

    public static String postTimeToString(Long time) {
        // Gives the milliseconds from time until now; a future time gives a negative delay.
        return postDelayToString(System.currentTimeMillis() - time);
    }

    //获取在当前时间的多长时间之前
    public static String postDelayToString(Long time) {
        // Each unit is truncated from the one before. For example, 5 400 000 ms gives 90 minutes,
        // then 1 hour and 0 days, so the hour phrase is returned with 1.
        int minute = (int) (time / 60000);
        if (minute == 0) {
            return "刚刚";
        }
        int hour = minute / 60;
        if (hour == 0) {
            return String.format("%d分钟之前", minute);
        }
        int day = hour / 24;
        if (day == 0) {
            return String.format("%d小时之前", hour);
        }
        // A month counts as 30 days and a year as 12 such months, so a year here is 360 days.
        int month = day / 30;
        if (month == 0) {
            return String.format("%d天之前", day);
        }
        int year = month / 12;
        if (year == 0) {
            return String.format("%d月之前", month);
        }
        return String.format("%d年之前", year);
    }


}
