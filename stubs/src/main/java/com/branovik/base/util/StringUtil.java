/*
 * Stand-in for platform code (com.branovik.base): string helpers.
 */
package com.branovik.base.util;

import java.math.BigDecimal;
import java.util.List;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String join(List<String> list, String separator) {
        return String.join(separator, list);
    }

    /** The parts of a comma-separated list, e.g. "a,b" gives {"a", "b"}. */
    public static String[] getStringAryByStr(String str) {
        return isEmpty(str) ? new String[0] : str.split(",");
    }

    /** A number as text, a whole number without ".0", e.g. 12.0 gives "12" and 1.5 gives "1.5". */
    public static String format(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
