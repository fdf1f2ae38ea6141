/*
 * Maps one row of table OMS_INFO_CHANGE_APPLICATION, an order information change, to a
 * MyBatis-Plus entity that Jackson reads and writes under the names in each @JsonProperty. Its
 * scalar fields are order, customer, project, settlement and route details saved as columns, plus
 * a LocalDateTime for when the order was commissioned. The goods list omsOrderGoodsList is marked
 * exist = false, so MyBatis-Plus neither saves nor loads it and any code that needs it must fill
 * and persist it on its own. pkVal gives id to the superclass as the primary key, and toString
 * dumps every field, the list included, through commons-lang ToStringBuilder.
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

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>
 * 订单信息变更表
 * </p>
 *
 */
@TableName("OMS_INFO_CHANGE_APPLICATION")
@ApiModel(value = "OmsInfoChangeApplication对象", description = "订单信息变更表")
public class OmsInfoChangeApplication extends AutoFillModel<OmsInfoChangeApplication> {

    /**
     * A fixed serialVersionUID stops the serialized form from being rejected after a recompile,
     * which a computed value would cause whenever the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;

    /**
     * 业务线（售后、生产）
     */
    @ApiModelProperty(value = "业务线（售后、生产）")
    @TableField("BUSINESS_LINE_")
	@JsonProperty("businessLine")
    private String businessLine;

    /**
     * 运输方式（专线、干线、零担）
     */
    @ApiModelProperty(value = "运输方式（专线、干线、零担）")
    @TableField("TRANSPORT_MODE_")
	@JsonProperty("transportMode")
    private String transportMode;

    /**
     * 订单编号
     */
    @ApiModelProperty(value = "订单编号")
    @TableField("ORDER_NUMBER_")
	@JsonProperty("orderNumber")
    private String orderNumber;

    /**
     * 客户名称
     */
    @ApiModelProperty(value = "客户名称")
    @TableField("CUSTOMER_NAME_")
	@JsonProperty("customerName")
    private String customerName;

    /**
     * 客户编码
     */
    @ApiModelProperty(value = "客户编码")
    @TableField("CUSTOMER_CODE_")
	@JsonProperty("customerCode")
    private String customerCode;

    /**
     * 项目名称
     */
    @ApiModelProperty(value = "项目名称")
    @TableField("PROJECT_NAME_")
	@JsonProperty("projectName")
    private String projectName;

    /**
     * 项目编号
     */
    @ApiModelProperty(value = "项目编号")
    @TableField("PROJECT_CODE_")
	@JsonProperty("projectCode")
    private String projectCode;

    /**
     * 品牌
     */
    @ApiModelProperty(value = "品牌")
    @TableField("BRAND_")
	@JsonProperty("brand")
    private String brand;

    /**
     * 订单来源
     */
    @ApiModelProperty(value = "订单来源")
    @TableField("ORDER_SOURCE_")
	@JsonProperty("orderSource")
    private String orderSource;

    /**
     * 订单类型
     */
    @ApiModelProperty(value = "订单类型")
    @TableField("ORDER_TYPE_")
	@JsonProperty("orderType")
    private String orderType;

    /**
     * 客户委托订单号
     */
    @ApiModelProperty(value = "客户委托订单号")
    @TableField("CUST_ORDER_NUMBER_")
	@JsonProperty("custOrderNumber")
    private String custOrderNumber;

    /**
     * 订单委托时间
     */
    @ApiModelProperty(value = "订单委托时间")
    @TableField("ORDER_COMMISSION_TIME_")
	@JsonProperty("orderCommissionTime")
    private LocalDateTime orderCommissionTime;

    /**
     * 结算方式（议价、按合同结算）
     */
    @ApiModelProperty(value = "结算方式（议价、按合同结算）")
    @TableField("SETTLEMENT_METHOD_")
	@JsonProperty("settlementMethod")
    private String settlementMethod;

    /**
     * 合同编号
     */
    @ApiModelProperty(value = "合同编号")
    @TableField("CONTRACT_NUMBER_")
	@JsonProperty("contractNumber")
    private String contractNumber;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("REMARK_")
	@JsonProperty("remark")
    private String remark;

    /**
     * 更新人姓名
     */
    @ApiModelProperty(value = "更新人姓名")
    @TableField("UPDATE_BY_NAME_")
	@JsonProperty("updateByName")
    private String updateByName;

    /**
     * 创建人姓名
     */
    @ApiModelProperty(value = "创建人姓名")
    @TableField("CREATE_BY_NAME_")
	@JsonProperty("createByName")
    private String createByName;

    /**
     * 变更原因
     */
    @ApiModelProperty(value = "变更原因")
    @TableField("REASON_")
	@JsonProperty("reason")
    private String reason;

    /**
     * 线路编码
     */
    @ApiModelProperty(value = "线路编码")
    @TableField("LINE_CODE_")
	@JsonProperty("lineCode")
    private String lineCode;

    /**
     * 线路标题
     */
    @ApiModelProperty(value = "线路标题")
    @TableField("LINE_TITLE_")
	@JsonProperty("lineTitle")
    private String lineTitle;

    /**
     * 发货地址
     */
    @ApiModelProperty(value = "发货地址")
    @TableField("SHIP_ADDRESS_")
	@JsonProperty("shipAddress")
    private String shipAddress;

    /**
     * 收货地址
     */
    @ApiModelProperty(value = "收货地址")
    @TableField("RECEIVE_ADDRESS_")
	@JsonProperty("receiveAddress")
    private String receiveAddress;

    /**
     * 订单物品信息清单
     */
    @ApiModelProperty(value = "订单物品信息清单")
    @TableField(exist = false)
	@JsonProperty("omsOrderGoodsList")
    private List<OmsGoodsChangeApplication> omsOrderGoodsList;

    /**
     * The id field uses IdType.ASSIGN_ID, so MyBatis-Plus generates it on insert only when it is
     * still null; an id set here first is saved as given.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    /**
     * The business line, described as after-sales or production, is held as a free String; no
     * setter limits it to those values.
     */
    public String getBusinessLine() {
        return businessLine;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }
    /**
     * The transport mode, described as dedicated line, trunk line or less-than-truckload, is
     * likewise unchecked text.
     */
    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }
    /**
     * ORDER_NUMBER_ is also a column of OmsOrderGoods, but nothing in this class ties the two
     * records together or checks that the number exists.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    /**
     * The customer code and name are separate columns that are set independently, so nothing keeps
     * them consistent with each other.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    /**
     * The customer's own order number is stored alongside orderNumber and is a distinct value.
     */
    public String getCustOrderNumber() {
        return custOrderNumber;
    }

    public void setCustOrderNumber(String custOrderNumber) {
        this.custOrderNumber = custOrderNumber;
    }
    /**
     * LocalDateTime carries no time zone, so the value is stored and returned as the wall-clock
     * time it was given.
     */
    public LocalDateTime getOrderCommissionTime() {
        return orderCommissionTime;
    }

    public void setOrderCommissionTime(LocalDateTime orderCommissionTime) {
        this.orderCommissionTime = orderCommissionTime;
    }
    /**
     * The settlement method, described as negotiated or settled by contract, is free text;
     * contractNumber below is not required or cleared depending on it.
     */
    public String getSettlementMethod() {
        return settlementMethod;
    }

    public void setSettlementMethod(String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }
    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * The updater and creator names are plain columns that only these setters write in this class.
     */
    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }
    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }
    /**
     * The change reason is stored as given, with no length or presence check.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    /**
     * The route code, route title and the two addresses are independent text columns, and nothing
     * here derives one from another.
     */
    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
    public String getLineTitle() {
        return lineTitle;
    }

    public void setLineTitle(String lineTitle) {
        this.lineTitle = lineTitle;
    }
    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }
    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    /**
     * Returns the same list object that was stored, so changes made through it affect this entity;
     * it is null after a database load because the field has no column.
     */
    public List<OmsGoodsChangeApplication> getOmsOrderGoodsList() {
        return omsOrderGoodsList;
    }

    /**
     * Stores the caller's list reference rather than a copy, and accepts null or an empty list
     * alike.
     */
    public void setOmsOrderGoodsList(List<OmsGoodsChangeApplication> omsOrderGoodsList) {
        this.omsOrderGoodsList = omsOrderGoodsList;
    }


    /**
     * Returns id as the superclass's primary-key value, which is null for a new object until one
     * is set or assigned on insert.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * Uses ToStringBuilder's default style, giving text such as the class name, an @ and a hash
     * code, then [id=...,businessLine=...]; null fields print as <null>.
     */
    @Override
    public String toString() {
        // The goods list is appended last and rendered through its own toString, so each
        // OmsGoodsChangeApplication element contributes its own text and the output grows with the
        // list size.
        return new ToStringBuilder(this).
            append("id", id).
            append("businessLine", businessLine).
            append("transportMode", transportMode).
            append("orderNumber", orderNumber).
            append("customerName", customerName).
            append("customerCode", customerCode).
            append("projectName", projectName).
            append("projectCode", projectCode).
            append("brand", brand).
            append("orderSource", orderSource).
            append("orderType", orderType).
            append("custOrderNumber", custOrderNumber).
            append("orderCommissionTime", orderCommissionTime).
            append("settlementMethod", settlementMethod).
            append("contractNumber", contractNumber).
            append("remark", remark).
            append("updateByName", updateByName).
            append("createByName", createByName).
            append("reason", reason).
            append("lineCode", lineCode).
            append("lineTitle", lineTitle).
            append("shipAddress", shipAddress).
            append("receiveAddress", receiveAddress).
            append("omsOrderGoodsList", omsOrderGoodsList).
        toString();
    }
}
