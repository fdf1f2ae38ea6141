/*
 * Stand-in for platform code (com.branovik.uc): the platform's sign-in service can't be had here,
 * so the current user is always the one user named in the settings (stub.user.*).
 */
package com.branovik.uc.api.impl.util;

import com.branovik.uc.api.model.IUser;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 当前用户。作为 bean 启动时把设置写进静态字段；启动前用默认值。
 */
@Component
public class ContextUtil {

    private static volatile String userId = "1";
    private static volatile String account = "admin";
    private static volatile String fullname = "系统管理员";

    @Value("${stub.user.id:1}")
    public void setUserId(String value) {
        userId = value;
    }

    @Value("${stub.user.account:admin}")
    public void setAccount(String value) {
        account = value;
    }

    @Value("${stub.user.fullname:系统管理员}")
    public void setFullname(String value) {
        fullname = value;
    }

    public static IUser getCurrentUser() {
        return new SettingsUser(userId, account, fullname);
    }

    public static String getCurrentUserId() {
        return userId;
    }

    private static class SettingsUser implements IUser {
        private final String userId;
        private final String account;
        private final String fullname;

        SettingsUser(String userId, String account, String fullname) {
            this.userId = userId;
            this.account = account;
            this.fullname = fullname;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getFullname() {
            return fullname;
        }
    }
}
