/*
 * Turns a server time in seconds into relative Chinese text, and into a calendar date once it is
 * 30 days old or more.
 */
package com.wang.umbrella.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * How long ago a server time was.
 */
public class DateTimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * seconds: a server time in seconds, as text.
     */
    public static String getTimeStateNew(String seconds) {
        // Example: a time 5400 s ago gives passed = 5,400,000 ms, which is below DAY, so 5400000 /
        // HOUR = 1 gives "1小时前". A future time gives a negative passed and "刚刚". Non-numeric text
        // throws NumberFormatException.
        long time = Long.parseLong(seconds) * 1000;
        long passed = System.currentTimeMillis() - time;
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 30 * DAY) {
            return passed / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
