/*
 * Carries one order between the model OmsOrderInfo and the outward forms of the program: JSON keys
 * fixed by Jackson, spreadsheet columns headed by EasyExcel, and field text for Swagger API docs.
 * The static helpers move data both ways through Spring's reflective BeanUtils copy, and the list
 * helpers only loop over the single-object ones. Neither class ever calls into the other directly,
 * so the copy works only through the public getter and setter pairs declared further down.
 * Instances hold no shared or static state besides constants, and the helpers need no call order.
 */
package com.branovik.oms.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.oms.model.OmsOrderInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * The value and description here appear in the generated Swagger model docs, not in JSON output or
 * spreadsheets.
 */
@ApiModel(value = "OmsOrderInfoVo对象", description = "订单信息Vo")
public class OmsOrderInfoVo {

    private static final long serialVersionUID = 1L;

    /**
     * Each field carries the same three annotations. ApiModelProperty gives its Swagger text,
     * ExcelProperty gives the column header EasyExcel writes or looks for, and JsonProperty fixes
     * the JSON key. The key equals the field name, so renaming the field in Java alone leaves the
     * annotation deciding what clients see.
     */
    @ApiModelProperty("业务线")
    @ExcelProperty("业务线")
    @JsonProperty("businessLine")
    private String businessLine;

    @ApiModelProperty("运输方式")
    @ExcelProperty("运输方式")
    @JsonProperty("transportMode")
    private String transportMode;

    @ApiModelProperty("订单编号")
    @ExcelProperty("订单编号")
    @JsonProperty("orderNumber")
    private String orderNumber;

    @ApiModelProperty("客户名称")
    @ExcelProperty("客户名称")
    @JsonProperty("customerName")
    private String customerName;

    @ApiModelProperty("客户编码")
    @ExcelProperty("客户编码")
    @JsonProperty("customerCode")
    private String customerCode;

    @ApiModelProperty("项目名称")
    @ExcelProperty("项目名称")
    @JsonProperty("projectName")
    private String projectName;

    @ApiModelProperty("项目编号")
    @ExcelProperty("项目编号")
    @JsonProperty("projectCode")
    private String projectCode;

    @ApiModelProperty("品牌")
    @ExcelProperty("品牌")
    @JsonProperty("brand")
    private String brand;

    @ApiModelProperty("订单来源")
    @ExcelProperty("订单来源")
    @JsonProperty("orderSource")
    private String orderSource;

    @ApiModelProperty("订单类型")
    @ExcelProperty("订单类型")
    @JsonProperty("orderType")
    private String orderType;

    @ApiModelProperty("客户委托订单号")
    @ExcelProperty("客户委托订单号")
    @JsonProperty("custOrderNumber")
    private String custOrderNumber;

    /**
     * LocalDateTime holds no zone or offset, so the same instant sent from two zones arrives as
     * two different values. The text form in JSON and spreadsheets comes from how Jackson and
     * EasyExcel are set up for java.time, not from this class.
     */
    @ApiModelProperty("订单委托时间")
    @ExcelProperty("订单委托时间")
    @JsonProperty("orderCommissionTime")
    private LocalDateTime orderCommissionTime;

    @ApiModelProperty("结算方式")
    @ExcelProperty("结算方式")
    @JsonProperty("settlementMethod")
    private String settlementMethod;

    @ApiModelProperty("合同编号")
    @ExcelProperty("合同编号")
    @JsonProperty("contractNumber")
    private String contractNumber;

    @ApiModelProperty("备注")
    @ExcelProperty("备注")
    @JsonProperty("remark")
    private String remark;

    @ApiModelProperty("线路编码")
    @ExcelProperty("线路编码")
    @JsonProperty("lineCode")
    private String lineCode;

    @ApiModelProperty("线路标题")
    @ExcelProperty("线路标题")
    @JsonProperty("lineTitle")
    private String lineTitle;

    @ApiModelProperty("订单状态")
    @ExcelProperty("订单状态")
    @JsonProperty("orderStatus")
    private String orderStatus;

    /**
     * Like orderCommissionTime, this is a local date and time with no zone. Nothing here checks
     * that planShipTime comes before planReceiveTime.
     */
    @ApiModelProperty("计划发货时间")
    @ExcelProperty("计划发货时间")
    @JsonProperty("planShipTime")
    private LocalDateTime planShipTime;

    /**
     * shipAddress sits beside shipAddressCode and shipAddressName as three separate strings. The
     * copy never links them, so each one must match a model property of the same name on its own.
     */
    @ApiModelProperty("发货地址")
    @ExcelProperty("发货地址")
    @JsonProperty("shipAddress")
    private String shipAddress;

    @ApiModelProperty("发货地址编码")
    @ExcelProperty("发货地址编码")
    @JsonProperty("shipAddressCode")
    private String shipAddressCode;

    @ApiModelProperty("发货地址名称")
    @ExcelProperty("发货地址名称")
    @JsonProperty("shipAddressName")
    private String shipAddressName;

    @ApiModelProperty("发货联系人")
    @ExcelProperty("发货联系人")
    @JsonProperty("shipContact")
    private String shipContact;

    @ApiModelProperty("发货联系电话")
    @ExcelProperty("发货联系电话")
    @JsonProperty("shipPhone")
    private String shipPhone;

    @ApiModelProperty("计划收货时间")
    @ExcelProperty("计划收货时间")
    @JsonProperty("planReceiveTime")
    private LocalDateTime planReceiveTime;

    @ApiModelProperty("收货地址")
    @ExcelProperty("收货地址")
    @JsonProperty("receiveAddress")
    private String receiveAddress;

    @ApiModelProperty("收货地址编码")
    @ExcelProperty("收货地址编码")
    @JsonProperty("receiveAddressCode")
    private String receiveAddressCode;

    @ApiModelProperty("收货地址名称")
    @ExcelProperty("收货地址名称")
    @JsonProperty("receiveAddressName")
    private String receiveAddressName;

    @ApiModelProperty("收货联系人")
    @ExcelProperty("收货联系人")
    @JsonProperty("receiveContact")
    private String receiveContact;

    @ApiModelProperty("收货联系电话")
    @ExcelProperty("收货联系电话")
    @JsonProperty("receivePhone")
    private String receivePhone;

    /**
     * The Long wrapper lets null mean "not given" apart from 0. An empty spreadsheet cell or a
     * missing JSON key leaves null, so code that unboxes this value must handle null first.
     */
    @ApiModelProperty("预付箱数")
    @ExcelProperty("预付箱数")
    @JsonProperty("prepaidBoxes")
    private Long prepaidBoxes;

    /**
     * BigDecimal carries the exact value and scale through the copy, so 1.50 and 1.5 stay
     * distinct.
     */
    @ApiModelProperty("预估方数")
    @ExcelProperty("预估方数")
    @JsonProperty("estimatedVolume")
    private BigDecimal estimatedVolume;

    /**
     * Builds a view from one model object. Properties are matched by name and assignable type. A
     * model property with no match here is dropped, and a field here with no match stays null.
     */
    public static OmsOrderInfoVo transToVo(OmsOrderInfo omsOrderInfo) {
        // A new view starts with every field null. Any model property that the copy skips stays
        // null in the result.
        OmsOrderInfoVo vo = new OmsOrderInfoVo();
        // Spring throws IllegalArgumentException for a null source, so a null omsOrderInfo does
        // not become an empty view. The copy shares references. Every field type here is String,
        // LocalDateTime, Long or BigDecimal, all immutable, so neither object can alter the
        // other's values through them.
        BeanUtils.copyProperties(omsOrderInfo, vo);
        // The returned view is a separate object, so later setter calls on it do not reach
        // omsOrderInfo.
        return vo;
    }

    /**
     * Converts element by element and keeps list order. The result is always a new list, never
     * null.
     */
    public static List<OmsOrderInfoVo> transToVos(List<OmsOrderInfo> omsOrderInfos) {
        // The result is a mutable ArrayList owned by the caller, so adding to it later does not
        // touch the input list.
        List<OmsOrderInfoVo> vos = new ArrayList();
        // A null input yields an empty list. A null element inside the list still reaches
        // transToVo and throws.
        if (omsOrderInfos != null) {
            // Elements are converted one at a time in iteration order. For a list [a, b, c] the
            // output is [view(a), view(b), view(c)]. If the third element is null, the exception
            // leaves the two views already built unreturned.
            for (OmsOrderInfo omsOrderInfo : omsOrderInfos) {
                vos.add(transToVo(omsOrderInfo));
            }
        }
        // An empty input list and a null input both give an empty list, so callers cannot tell
        // those two cases apart from the result.
        return vos;
    }

    /**
     * Reverse of transToVo into a fresh model. Model properties this class does not expose keep
     * whatever a new OmsOrderInfo starts with, so the result is not a full copy of a stored order.
     */
    public static OmsOrderInfo transFromVo(OmsOrderInfoVo vo) {
        // The model starts from whatever its own constructor sets. Any of those values not
        // overwritten by a matching property here survives into the result.
        OmsOrderInfo info = new OmsOrderInfo();
        // Same matching rule as transToVo. A property whose type here differs from the model's,
        // for example Long against Integer, is skipped silently rather than converted.
        BeanUtils.copyProperties(vo, info);
        // Setting a field on the vo afterwards does not change info, because the copy has already
        // run.
        return info;
    }

    /**
     * Mirrors transToVos: null gives an empty list, order is kept, and a null element throws in
     * transFromVo.
     */
    public static List<OmsOrderInfo> transFromVos(List<OmsOrderInfoVo> omsOrderInfoVos) {
        // The result is a new mutable list, separate from omsOrderInfoVos, so later changes to
        // either list do not reach the other.
        List<OmsOrderInfo> infos = new ArrayList();
        if (omsOrderInfoVos != null) {
            for (OmsOrderInfoVo vo : omsOrderInfoVos) {
                // Each model is built independently, so two equal views give two distinct model
                // objects, not one shared instance.
                infos.add(transFromVo(vo));
            }
        }
        return infos;
    }

    /**
     * BeanUtils finds properties only through public getter and setter pairs like these. Removing
     * or renaming one pair silently drops that field from all four conversion helpers.
     */
    public String getBusinessLine() {
        return businessLine;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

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

    public String getCustOrderNumber() {
        return custOrderNumber;
    }

    public void setCustOrderNumber(String custOrderNumber) {
        this.custOrderNumber = custOrderNumber;
    }

    public LocalDateTime getOrderCommissionTime() {
        return orderCommissionTime;
    }

    public void setOrderCommissionTime(LocalDateTime orderCommissionTime) {
        this.orderCommissionTime = orderCommissionTime;
    }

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

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public LocalDateTime getPlanShipTime() {
        return planShipTime;
    }

    public void setPlanShipTime(LocalDateTime planShipTime) {
        this.planShipTime = planShipTime;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public String getShipContact() {
        return shipContact;
    }

    public void setShipContact(String shipContact) {
        this.shipContact = shipContact;
    }

    public String getShipPhone() {
        return shipPhone;
    }

    public void setShipPhone(String shipPhone) {
        this.shipPhone = shipPhone;
    }

    public LocalDateTime getPlanReceiveTime() {
        return planReceiveTime;
    }

    public void setPlanReceiveTime(LocalDateTime planReceiveTime) {
        this.planReceiveTime = planReceiveTime;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveContact() {
        return receiveContact;
    }

    public void setReceiveContact(String receiveContact) {
        this.receiveContact = receiveContact;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    /**
     * Returns the wrapper as stored, so it may be null. Code that unboxes it must handle null
     * before doing arithmetic.
     */
    public Long getPrepaidBoxes() {
        return prepaidBoxes;
    }

    public void setPrepaidBoxes(Long prepaidBoxes) {
        this.prepaidBoxes = prepaidBoxes;
    }

    /**
     * Returns the same BigDecimal instance the field holds. That is harmless because BigDecimal
     * cannot be changed in place.
     */
    public BigDecimal getEstimatedVolume() {
        return estimatedVolume;
    }

    public void setEstimatedVolume(BigDecimal estimatedVolume) {
        this.estimatedVolume = estimatedVolume;
    }

    /**
     * The accessors for the four address code and name fields are placed after the rest. BeanUtils
     * and Jackson match properties by name, so where an accessor sits in the class has no effect
     * on copying or serialization.
     */
    public String getShipAddressCode() {
        return shipAddressCode;
    }

    public void setShipAddressCode(String shipAddressCode) {
        this.shipAddressCode = shipAddressCode;
    }

    public String getShipAddressName() {
        return shipAddressName;
    }

    public void setShipAddressName(String shipAddressName) {
        this.shipAddressName = shipAddressName;
    }

    public String getReceiveAddressCode() {
        return receiveAddressCode;
    }

    public void setReceiveAddressCode(String receiveAddressCode) {
        this.receiveAddressCode = receiveAddressCode;
    }

    public String getReceiveAddressName() {
        return receiveAddressName;
    }

    public void setReceiveAddressName(String receiveAddressName) {
        this.receiveAddressName = receiveAddressName;
    }

    /**
     * Each field is joined with string concatenation, so null prints as "null". A BigDecimal
     * prints through its toString, so new BigDecimal("1E+3") shows as 1E+3 rather than 1000. A
     * fresh view with only orderNumber set to A1 prints the literal prefix, then ",
     * businessLine=null", and so on, with "orderNumber=A1" in third place.
     */
    @Override
    public String toString() {
        // Fields are listed by hand, so a new field appears only once it is appended here.
        // shipAddressCode, shipAddressName, receiveAddressCode and receiveAddressName are not in
        // the list.
        return "OmsOrderInfo{" +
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
