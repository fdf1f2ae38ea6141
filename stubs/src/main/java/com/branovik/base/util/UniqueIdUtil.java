/*
 * Stand-in for platform code (com.branovik.base): unique ids.
 */
package com.branovik.base.util;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

public class UniqueIdUtil {

    public static String getSuid() {
        return IdWorker.getIdStr();
    }
}
