/*
 * Maps one row of the OMS_ORDER_INFO table to an order object for MyBatis-Plus, with Lombok
 * generating a getter and setter for every field and Swagger annotations describing each field in
 * the API docs. Each persisted field is tied to its column by @TableField and to a camel-case JSON
 * key by @JsonProperty, so the column name, the Java name and the JSON name can each be changed on
 * its own. The goods list is marked exist = false, so it travels in JSON but is never read from or
 * written to this table. Code that saves or loads an order therefore has to handle the goods rows
 * through their own mapping. pkVal supplies the primary key for the inherited record operations,
 * and toString gives a one-line dump of most fields.
 */
package com.branovik.oms.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 订单信息表
 * </p>
 *
 */
@Getter
@Setter
@TableName("OMS_ORDER_INFO")
@ApiModel(value="OmsOrderInfo对象", description="订单信息表")
public class OmsOrderInfo extends AutoFillModel<OmsOrderInfo> {
    /**
     * Being static, this key string belongs to the class rather than to any order, so MyBatis-Plus
     * maps no column to it, Jackson writes no JSON for it and toString leaves it out. Other code
     * reads it as OmsOrderInfo.ORDER_NUMBER_IDENTITY.
     */
    public static final String ORDER_NUMBER_IDENTITY = "lbj_order_identity";
    /**
     * Fixed serialization version for the class. If it changes, bytes written by Java
     * serialization under the old value no longer deserialize and fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /** 业务线（售后、生产） */
    @ApiModelProperty(value = "业务线（售后、生产）")
    @TableField(value = "BUSINESS_LINE_")
    @JsonProperty("businessLine")
    private String businessLine;

    /** 运输方式（专线、干线、零担） */
    @ApiModelProperty(value = "运输方式（专线、干线、零担）")
    @TableField(value = "TRANSPORT_MODE_")
    @JsonProperty("transportMode")
    private String transportMode;

    /** 订单编号 */
    @ApiModelProperty(value = "订单编号")
    @TableField(value = "ORDER_NUMBER_")
    @JsonProperty("orderNumber")
    private String orderNumber;

    /** 客户名称 */
    @ApiModelProperty(value = "客户名称")
    @TableField(value = "CUSTOMER_NAME_")
    @JsonProperty("customerName")
    private String customerName;

    /** 客户编码 */
    @ApiModelProperty(value = "客户编码")
    @TableField(value = "CUSTOMER_CODE_")
    @JsonProperty("customerCode")
    private String customerCode;

    /** 项目名称 */
    @ApiModelProperty(value = "项目名称")
    @TableField(value = "PROJECT_NAME_")
    @JsonProperty("projectName")
    private String projectName;

    /** 项目编号 */
    @ApiModelProperty(value = "项目编号")
    @TableField(value = "PROJECT_CODE_")
    @JsonProperty("projectCode")
    private String projectCode;

    /** 品牌 */
    @ApiModelProperty(value = "品牌")
    @TableField(value = "BRAND_")
    @JsonProperty("brand")
    private String brand;

    /** 订单来源 */
    @ApiModelProperty(value = "订单来源")
    @TableField(value = "ORDER_SOURCE_")
    @JsonProperty("orderSource")
    private String orderSource;

    /** 订单类型 */
    @ApiModelProperty(value = "订单类型")
    @TableField(value = "ORDER_TYPE_")
    @JsonProperty("orderType")
    private String orderType;

    /** 客户委托订单号 */
    @ApiModelProperty(value = "客户委托订单号")
    @TableField(value = "CUST_ORDER_NUMBER_")
    @JsonProperty("custOrderNumber")
    private String custOrderNumber;

    /** 订单委托时间 */
    @ApiModelProperty(value = "订单委托时间")
    @TableField(value = "ORDER_COMMISSION_TIME_")
    @JsonProperty("orderCommissionTime")
    private LocalDateTime orderCommissionTime;

    /** 结算方式（议价、按合同结算） */
    @ApiModelProperty(value = "结算方式（议价、按合同结算）")
    @TableField(value = "SETTLEMENT_METHOD_")
    @JsonProperty("settlementMethod")
    private String settlementMethod;

    /** 合同编号 */
    @ApiModelProperty(value = "合同编号")
    @TableField(value = "CONTRACT_NUMBER_")
    @JsonProperty("contractNumber")
    private String contractNumber;

    /** 备注 */
    @ApiModelProperty(value = "备注")
    @TableField(value = "REMARK_")
    @JsonProperty("remark")
    private String remark;

    /** 线路编码 */
    @ApiModelProperty(value = "线路编码")
    @TableField(value = "LINE_CODE_")
    @JsonProperty("lineCode")
    private String lineCode;

    /** 线路标题 */
    @ApiModelProperty(value = "线路标题")
    @TableField(value = "LINE_TITLE_")
    @JsonProperty("lineTitle")
    private String lineTitle;

    /** 订单状态 */
    @ApiModelProperty(value = "订单状态")
    @TableField(value = "ORDER_STATUS_")
    @JsonProperty("orderStatus")
    private String orderStatus;

    /** 计划发货时间 */
    @ApiModelProperty(value = "计划发货时间")
    @TableField(value = "PLAN_SHIP_TIME_")
    @JsonProperty("planShipTime")
    private LocalDateTime planShipTime;

    /** 发货地址 */
    @ApiModelProperty(value = "发货地址")
    @TableField(value = "SHIP_ADDRESS_")
    @JsonProperty("shipAddress")
    private String shipAddress;

    /** 发货地址编码 */
    @ApiModelProperty(value = "发货地址编码")
    @TableField(value = "SHIP_ADDRESS_CODE_")
    @JsonProperty("shipAddressCode")
    private String shipAddressCode;

    /** 发货地址名称 */
    @ApiModelProperty(value = "发货地址名称")
    @TableField(value = "SHIP_ADDRESS_NAME_")
    @JsonProperty("shipAddressName")
    private String shipAddressName;

    /** 发货联系人 */
    @ApiModelProperty(value = "发货联系人")
    @TableField(value = "SHIP_CONTACT_")
    @JsonProperty("shipContact")
    private String shipContact;

    /** 发货联系电话 */
    @ApiModelProperty(value = "发货联系电话")
    @TableField(value = "SHIP_PHONE_")
    @JsonProperty("shipPhone")
    private String shipPhone;

    /** 计划收货时间 */
    @ApiModelProperty(value = "计划收货时间")
    @TableField(value = "PLAN_RECEIVE_TIME_")
    @JsonProperty("planReceiveTime")
    private LocalDateTime planReceiveTime;

    /** 收货地址 */
    @ApiModelProperty(value = "收货地址")
    @TableField(value = "RECEIVE_ADDRESS_")
    @JsonProperty("receiveAddress")
    private String receiveAddress;

    /** 收货地址编码 */
    @ApiModelProperty(value = "收货地址编码")
    @TableField(value = "RECEIVE_ADDRESS_CODE_")
    @JsonProperty("receiveAddressCode")
    private String receiveAddressCode;

    /** 收货地址名称 */
    @ApiModelProperty(value = "收货地址名称")
    @TableField(value = "RECEIVE_ADDRESS_NAME_")
    @JsonProperty("receiveAddressName")
    private String receiveAddressName;

    /** 收货联系人 */
    @ApiModelProperty(value = "收货联系人")
    @TableField(value = "RECEIVE_CONTACT_")
    @JsonProperty("receiveContact")
    private String receiveContact;

    /** 收货联系电话 */
    @ApiModelProperty(value = "收货联系电话")
    @TableField(value = "RECEIVE_PHONE_")
    @JsonProperty("receivePhone")
    private String receivePhone;

    /** 预付箱数 */
    @ApiModelProperty(value = "预付箱数")
    @TableField(value = "PREPAID_BOXES_")
    @JsonProperty("prepaidBoxes")
    private Long prepaidBoxes;

    /** 预估方数 */
    @ApiModelProperty(value = "预估方数")
    @TableField(value = "ESTIMATED_VOLUME_")
    @JsonProperty("estimatedVolume")
    private BigDecimal estimatedVolume;

    /** 订单物品信息清单 */
    @ApiModelProperty(value = "订单物品信息清单")
    @TableField(exist = false)
    @JsonProperty("omsOrderGoodsList")
    private List<OmsOrderGoods> omsOrderGoodsList;

    /**
     * Supplies the primary-key value the superclass asks for by returning the id field bound to
     * the ID_ column, so any inherited operation that works by key uses this value.
     */
    @Override
    public Serializable pkVal() {
        // Under IdType.ASSIGN_ID, MyBatis-Plus fills id during insert when it is null. Before the
        // first insert this therefore returns null unless the caller has set an id, and a
        // key-based operation on such an object has no key to match.
        return this.id;
    }

    /**
     * Builds one line of text from the fields in declaration order, skipping a few. Each value is
     * joined by string concatenation, so a null field prints as the word null rather than
     * throwing, and the two LocalDateTime fields print in ISO form such as 2020-01-02T03:04.
     */
    @Override
    public String toString() {
        // shipAddressCode, shipAddressName, receiveAddressCode, receiveAddressName, the goods list
        // and any field inherited from AutoFillModel are not part of this chain. A new field
        // appears in the output only if it is added here by hand. As a traced example, an order
        // with id "1" and nothing else set starts as OmsOrderInfo{id=1, businessLine=null,
        // transportMode=null, and so on up to estimatedVolume=null}.
        return "OmsOrderInfo{" +
            "id=" + id +
            ", businessLine=" + businessLine +
            ", transportMode=" + transportMode +
            ", orderNumber=" + orderNumber +
            ", customerName=" + customerName +
            ", customerCode=" + customerCode +
            ", projectName=" + projectName +
            ", projectCode=" + projectCode +
            ", brand=" + brand +
            ", orderSource=" + orderSource +
            ", orderType=" + orderType +
            ", custOrderNumber=" + custOrderNumber +
            ", orderCommissionTime=" + orderCommissionTime +
            ", settlementMethod=" + settlementMethod +
            ", contractNumber=" + contractNumber +
            ", remark=" + remark +
            ", lineCode=" + lineCode +
            ", lineTitle=" + lineTitle +
            ", orderStatus=" + orderStatus +
            ", planShipTime=" + planShipTime +
            ", shipAddress=" + shipAddress +
            ", shipContact=" + shipContact +
            ", shipPhone=" + shipPhone +
            ", planReceiveTime=" + planReceiveTime +
            ", receiveAddress=" + receiveAddress +
            ", receiveContact=" + receiveContact +
            ", receivePhone=" + receivePhone +
            ", prepaidBoxes=" + prepaidBoxes +
            ", estimatedVolume=" + estimatedVolume +
        "}";
    }
}
