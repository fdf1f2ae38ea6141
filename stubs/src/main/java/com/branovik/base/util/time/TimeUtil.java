/*
 * Stand-in for platform code (com.branovik.base): time helpers.
 */
package com.branovik.base.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getFormatString(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
