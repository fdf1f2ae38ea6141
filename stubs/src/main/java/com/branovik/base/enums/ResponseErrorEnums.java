/*
 * Stand-in for platform code (com.branovik.base): the platform's answer codes.
 */
package com.branovik.base.enums;

public enum ResponseErrorEnums {

    SUCCESS_OPTION("200", "操作成功", 200),
    SYSTEM_ERROR("500", "系统异常", 500);

    private final String code;
    private final String message;
    private final Integer httpCode;

    ResponseErrorEnums(String code, String message, Integer httpCode) {
        this.code = code;
        this.message = message;
        this.httpCode = httpCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getHttpCode() {
        return httpCode;
    }
}
