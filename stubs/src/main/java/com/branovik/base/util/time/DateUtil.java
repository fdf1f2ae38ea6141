/*
 * Stand-in for platform code (com.branovik.base): date helpers.
 */
package com.branovik.base.util.time;

public class DateUtil {

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
