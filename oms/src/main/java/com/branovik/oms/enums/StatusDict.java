/*
 * Enumerates statuses with fixed code strings read through getCode; ENABLED, coded "enabled", is
 * its one constant.
 */
package com.branovik.oms.enums;

/**
 * 状态字典
 */
public enum StatusDict {

    /**
     * 启用
     */
    ENABLED("enabled");

    /**
     * 状态编码，即存入 STATUS_ 列的值
     */
    private final String code;

    StatusDict(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
