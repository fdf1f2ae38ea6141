/*
 * Stand-in for platform code (com.branovik.service.choreography): the registered interfaces come
 * from the settings (stub.interfaces: alias -> biz-system id and path).
 */
package com.branovik.service.choreography.manager;

import com.branovik.service.choreography.model.PortalInterfaceManager;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.Map;

@Component
@ConfigurationProperties(prefix = "stub")
public class PortalInterfaceManagerManager {

    private Map<String, Route> interfaces = new HashMap<>();

    public void setInterfaces(Map<String, Route> interfaces) {
        this.interfaces = interfaces == null ? new HashMap<>() : interfaces;
    }

    /**
     * 按别名取接口；未配置的别名返回 null。
     */
    public PortalInterfaceManager getDetailByAlias(String alias) {
        Route route = alias == null ? null : interfaces.get(alias);
        if (route == null) {
            return null;
        }
        PortalInterfaceManager result = new PortalInterfaceManager();
        result.setRefId(route.getBizSystem());
        PortalInterfaceManager.RestfulDetail detail = new PortalInterfaceManager.RestfulDetail();
        detail.setUrl(route.getPath());
        result.setRestfulDetail(detail);
        return result;
    }

    /**
     * 一条接口设置：业务系统id与路径。
     */
    public static class Route {

        private String bizSystem;
        private String path;

        public String getBizSystem() {
            return bizSystem;
        }

        public void setBizSystem(String bizSystem) {
            this.bizSystem = bizSystem;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
