package com.wang.umbrella.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers: server times, rounding, scanned codes, phone numbers, title widths.
 */
public class StringUtils {

    /**
     * Formats a server time given in seconds.
     */
    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }

    public static int floatRoundToInt(float value) {
        return Math.round(value);
    }

    /**
     * The value of parameter name in the query of url ("...?d=E1001" gives "E1001" for "d"); null
     * when it has none.
     */
    public static String getValueByName(String url, String name) {
        String query = url.substring(url.indexOf('?') + 1);
        for (String param : query.split("&")) {
            if (param.startsWith(name + "=")) {
                return param.substring(name.length() + 1);
            }
        }
        return null;
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Width of text in Chinese characters: one per Chinese character, half per other character,
     * rounded up.
     */
    public static int getChineseCharLength(String text) {
        int halves = 0;
        for (char c : text.toCharArray()) {
            halves += c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
        }
        return (halves + 1) / 2;
    }
}
