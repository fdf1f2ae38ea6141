/*
 * Stand-in for platform code (com.branovik.base): emptiness checks and property setting on beans.
 */
package com.branovik.base.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;

public class BeanUtils {

    /** True for null, an empty string, collection, map or array. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /** Sets a bean property by its name, converting the value to the property's type. */
    public static void setProperty(Object bean, String name, Object value) {
        new BeanWrapperImpl(bean).setPropertyValue(name, value);
    }
}
