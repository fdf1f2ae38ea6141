/*
 * Order lifecycle statuses, each pairing a short lowercase key with a Chinese label; both are set
 * once in the constructor and read only through getters. Apart from the first key, wdd, the keys
 * match OmsConstant's ORDER_STATUS keys.
 */
package com.branovik.oms.enums;

/**
 * 订单状态枚举
 */
public enum OrderStatusEnum {

    /**
     * 未调度
     */
    WDD("wdd", "未调度"),

    /**
     * 待接货
     */
    DJH("djh", "待接货"),
    /**
     * 待装车
     */
    DZC("dzc", "待装车"),
    /**
     * 已装车
     */
    YZC("yzc", "已装车"),
    /**
     * 运输中
     */
    YSZ("ysz", "运输中"),
    /**
     * 已送达
     */
    YSD("ysd", "已送达"),
    /**
     * 已回单
     */
    YHD("yhd", "已回单"),
    /**
     * 结算中
     */
    JSZ("jsz", "结算中"),
    /**
     * 已结算
     */
    YJS("yjs", "已结算"),

    /**
     * 已作废
     */
    YZF("yzf", "已作废");

    /**
     * 状态常量 key
     */
    private String key;

    /**
     * Display label for the status; YZF's label 已作废 differs from the 作废 that OmsConstant gives
     * yzf.
     */
    private String description;

    OrderStatusEnum(String key, String description) {
        this.key = key;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }
}
