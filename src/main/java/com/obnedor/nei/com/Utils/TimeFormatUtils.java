/*
 * Each call makes a new SimpleDateFormat, so no formatter state is shared between callers. Parsing
 * and formatting use the device's default time zone.
 */
package com.obnedor.nei.com.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    public static String ms2DateOnlyDay(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * Returns midnight of that date in the default zone, in milliseconds.
     */
    public static long formatestring(String date) throws ParseException {
        return formatoDate(date).getTime();
    }

    /**
     * Only hours and minutes are parsed, so the result is that time on 1 January 1970. For
     * example, "08:30" in UTC gives 30600000.
     */
    public static long formatetime(String time) throws ParseException {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(time).getTime();
    }

    public static Date formatoDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }
}
