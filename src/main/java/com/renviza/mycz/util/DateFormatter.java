/*
 * Formats millisecond timestamps as date strings and finds the start of a day. It uses the
 * device's default time zone and the Chinese locale.
 */
package com.renviza.mycz.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatter {

    /**
     * yyyy-MM-dd HH:mm:ss，接口的时间参数使用此格式
     */
    public static String format(long millis) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. With
        // time zone UTC+8, 0 gives "1970-01-01 08:00:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * @param pattern 格式代码，12：yyyy-MM-dd HH:mm，其它：yyyy-MM-dd HH:mm:ss
     */
    public static String format(long millis, int pattern) {
        // Only 12 selects the minute format. Any other code uses the seconds format.
        return pattern == 12 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis)) : format(millis);
    }

    /**
     * yyyy-MM-dd，null时为空字符串
     */
    public static String formatDate(Long millis) {
        // The value is boxed so that a null can be passed without throwing.
        return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String getToday() {
        return formatDate(System.currentTimeMillis());
    }

    /**
     * 当天零点的毫秒数
     */
    public static long toStartOfDay(long millis) {
        // Uses the default time zone, so the same millis can give a different midnight on devices
        // in other zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
