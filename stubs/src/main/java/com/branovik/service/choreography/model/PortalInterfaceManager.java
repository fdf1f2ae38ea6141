/*
 * Stand-in for platform code (com.branovik.service.choreography): a registered interface, the
 * business system it belongs to (refId) and its REST details.
 */
package com.branovik.service.choreography.model;

public class PortalInterfaceManager {

    /** 业务系统id */
    private String refId;
    private RestfulDetail restfulDetail;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public RestfulDetail getRestfulDetail() {
        return restfulDetail;
    }

    public void setRestfulDetail(RestfulDetail restfulDetail) {
        this.restfulDetail = restfulDetail;
    }

    /**
     * REST 接口详情：url 为业务系统根地址之后的路径。
     */
    public static class RestfulDetail {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
