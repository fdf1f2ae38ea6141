/*
 * Stand-in for platform code (com.branovik.base): the signed-in user, from the sign-in stand-in.
 */
package com.branovik.base.util;

import com.branovik.uc.api.impl.util.ContextUtil;

public class AuthenticationUtil {

    public static String getCurrentUserId() {
        return ContextUtil.getCurrentUserId();
    }
}
