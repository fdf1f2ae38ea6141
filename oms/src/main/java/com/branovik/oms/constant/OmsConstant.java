package com.branovik.oms.constant;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 外协外包物流api单据录入常量类
 *
 * 外协外包物流api单据录入固定取值
 */
public enum OmsConstant {

    /**
     * 结算模式
     * 合同
     */
    SETTLEMENT_MODE_H("H", "合同"),

    /**
     * 项目 552
     */
    PROJECT_CQ("552", "星辰"),
    /**
     * 项目 206
     */
    PROJECT_AA("206", "远航"),
    /**
     * 车次计费  vehicle
     */
    PRICING_METHOD_VEHICLE("vehicle", "趟次计费"),

    /**
     * 订单计费 order
     */
    PRICING_METHOD_ORDER("order", "订单计费"),

    /**
     * 未调度
     */
    ORDER_STATUS_WAIT_CONFIRM("WAIT_CONFIRM", "未调度"),
    /**
     * 待接货
     */
    ORDER_STATUS_WAIT_CONFIRM0("djh", "待接货"),
    /**
     * 待装车
     */
    ORDER_STATUS_WAIT_CONFIRM1("dzc", "待装车"),
    /**
     * 已装车
     */
    ORDER_STATUS_WAIT_CONFIRM2("yzc", "已装车"),
    /**
     * 运输中
     */
    ORDER_STATUS_WAIT_CONFIRM3("ysz", "运输中"),
    /**
     * 已送达
     */
    ORDER_STATUS_WAIT_CONFIRM4("ysd", "已送达"),

    /**
     * 已回单
     */
    ORDER_STATUS_WAIT_CONFIRM5("yhd", "已回单"),

    /**
     * 结算中
     */
    ORDER_STATUS_WAIT_CONFIRM6("jsz", "结算中"),

    /**
     * 已结算
     */
    ORDER_STATUS_WAIT_CONFIRM7("yjs", "已结算"),

    /**
     * 作废
     */
    ORDER_STATUS_WAIT_CONFIRM8("yzf", "作废");


    /**
     * 字段名称
     */
    private String key = "";

    /**
     * 常量名称
     */
    private String value = "";

    // 重复的 key 保留第一个取值
    private static final Map<String, String> KEY_VALUE_MAP = Arrays.stream(OmsConstant.values())
            .collect(Collectors.toMap(OmsConstant::getKey, OmsConstant::getValue, (first, second) -> first));

    /**
     * Enum constants are built before KEY_VALUE_MAP, so the map can read every key when it is
     * created.
     */
    OmsConstant(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Changes the enum constant for every user of it. KEY_VALUE_MAP is built once when the class
     * loads, so getValueByKey keeps returning the old pairing.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Same rule as setKey: the lookup map does not see a new value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Each ORDER_STATUS entry has its own key, so "ysz" returns "运输中" and "WAIT_CONFIRM" returns
     * "未调度". An unknown key returns null.
     */
    public static String getValueByKey(String key) {
        return KEY_VALUE_MAP.get(key);
    }

    /**
     * 运输方式
     * 汽运
     */
    public static final String TRANSPORTATION_MODE_QY = "汽运";

    /**
     * 运输方式
     * 售后专线
     */
    public static final String TRANSPORTATION_MODE_ZX = "售后专线";


    /**
     * 运输方式
     * 零拼
     */
    public static final String TRANSPORTATION_MODE_LD = "零担";


    /**
     * 货物名称/编号
     */
    public static final String GOODS_NAME_NUMBER_F = "SH001";


    /**
     * 车辆类型
     * 社会现金结算车辆
     */
    public static final String CARRIER_TYPE = "社会现金结算车辆";

    /**
     * 计划订单
     */
    public static final String ORDER_TYPE = "计划订单";

    /**
     * deliveryPlace
     */
    public static final String DELIVERY_PLACE = "LDHH202100561";
}
