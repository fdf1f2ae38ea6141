/*
 * Describes one waybill line record that is read from JSON, held in memory and stored through
 * MyBatis-Plus. Each field maps to a snake_case column ending in an underscore, takes a camelCase
 * JSON name through Jackson, and carries a Swagger label. Data moves in through the setters, a
 * MyBatis-Plus result mapping or Jackson, and out through the getters, toString and pkVal, which
 * gives the id as the record key. The accessors assign and return the fields directly, with no
 * checks and no link between fields. Several code-like fields sit beside constants in OmsConstant,
 * but no value is limited to those constants.
 */
package com.branovik.oms.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * <p>
 * 运单线路明细
 * </p>
 */
@ApiModel(value = "OmsBillingData对象", description = "运单线路明细")
public class OmsBillingData extends BaseModel<OmsBillingData> {

    /**
     * Kept at 1 so that serialized instances stay readable while the fields stay compatible.
     * Change it only when the serialized form breaks.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the key on insert when id is null. An id that is
     * already set is inserted as given. The column is id_, while JSON and the accessors use id.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Order number as text, in its own column. It is separate from orderId and
     * customerEntrustNumber, and nothing in this class derives one of these from another.
     */
    @ApiModelProperty(value = "订单编号")
    @TableField("order_number_")
    @JsonProperty("orderNumber")
    private String orderNumber;

    /**
     * Plan number as text. Nothing here relates it to orderNumber or checks its format, so an
     * empty string is stored as it is.
     */
    @ApiModelProperty(value = "计划号")
    @TableField("plan_number_")
    @JsonProperty("planNumber")
    private String planNumber;

    /**
     * A second order identifier in column order_id_, next to orderNumber. Both are plain text, so
     * a lookup must say which of the two columns it matches on.
     */
    @ApiModelProperty(value = "订单号")
    @TableField("order_id_")
    @JsonProperty("orderId")
    private String orderId;

    /**
     * OmsConstant defines the project keys "552" and "206". Nothing here limits the value to those
     * keys.
     */
    @ApiModelProperty(value = "项目")
    @TableField("project_")
    @JsonProperty("project")
    private String project;

    /**
     * Holds a date with no time of day, as do planDeliveryTime and dueDate.
     */
    @ApiModelProperty(value = "客户委托时间")
    @TableField("customer_entrust_time_")
    @JsonProperty("customerEntrustTime")
    private LocalDate customerEntrustTime;

    /**
     * OmsConstant has an ORDER_TYPE string constant, but that is a plain label and not an enum
     * entry. This field accepts any text and is not checked against it.
     */
    @ApiModelProperty(value = "订单类型")
    @TableField("order_type_")
    @JsonProperty("orderType")
    private String orderType;

    /**
     * Line number as text, stored in column line_number_. It is not checked against any other
     * field.
     */
    @ApiModelProperty(value = "线路号")
    @TableField("line_number_")
    @JsonProperty("lineNumber")
    private String lineNumber;

    /**
     * A LocalDate, while planReceivingTime is a LocalDateTime. To compare the two, convert this
     * one first, for example with atStartOfDay(), or else compare only the date part of the other.
     */
    @ApiModelProperty(value = "计划发货时间")
    @TableField("plan_delivery_time_")
    @JsonProperty("planDeliveryTime")
    private LocalDate planDeliveryTime;

    /**
     * OmsConstant.DELIVERY_PLACE holds a fixed code under the same name. This field is not filled
     * from that constant and accepts any text.
     */
    @ApiModelProperty(value = "发货地")
    @TableField("delivery_place_")
    @JsonProperty("deliveryPlace")
    private String deliveryPlace;

    /**
     * This keeps a time of day and planDeliveryTime does not, so the two plan times have different
     * JSON formats.
     */
    @ApiModelProperty(value = "计划收货时间")
    @TableField("plan_receiving_time_")
    @JsonProperty("planReceivingTime")
    private LocalDateTime planReceivingTime;

    /**
     * Receiving place as free text. It is not tied to deliveryPlace or to any code list.
     */
    @ApiModelProperty(value = "收货地")
    @TableField("receiving_place_")
    @JsonProperty("receivingPlace")
    private String receivingPlace;

    /**
     * OmsConstant defines "H" as a settlement mode key. The field accepts any text.
     */
    @ApiModelProperty(value = "结算模式")
    @TableField("settlement_mode_")
    @JsonProperty("settlementMode")
    private String settlementMode;

    /**
     * OmsConstant has three TRANSPORTATION_MODE strings. They are static String constants and not
     * enum entries, so OmsConstant.getValueByKey returns null for them, and this field holds the
     * label text directly.
     */
    @ApiModelProperty(value = "运输方式")
    @TableField("transportation_mode_")
    @JsonProperty("transportationMode")
    private String transportationMode;

    /**
     * OmsConstant.GOODS_NAME_NUMBER_F is a fixed code for this kind of value. The field is not
     * limited to that code.
     */
    @ApiModelProperty(value = "货物名称/编号")
    @TableField("goods_name_number_")
    @JsonProperty("goodsNameNumber")
    private String goodsNameNumber;

    /**
     * Counts, volumes, weights and quantities are stored as text. Nothing here parses them, so
     * values such as "12.5" or "" pass through unchanged. Any comparison or arithmetic must parse
     * them first.
     */
    @ApiModelProperty(value = "箱数")
    @TableField("box_count_")
    @JsonProperty("boxCount")
    private String boxCount;

    /**
     * Text, like boxCount. It is stored next to lowerVolume, and nothing here compares or adds the
     * two volumes.
     */
    @ApiModelProperty(value = "对上体积")
    @TableField("upper_volume_")
    @JsonProperty("upperVolume")
    private String upperVolume;

    /**
     * Kept separate from upperVolume. A difference between the two volumes must be worked out by
     * the caller after both are parsed.
     */
    @ApiModelProperty(value = "对下体积")
    @TableField("lower_volume_")
    @JsonProperty("lowerVolume")
    private String lowerVolume;

    /**
     * Carrier name as text. OmsConstant.CARRIER_TYPE is a vehicle type label, and nothing here
     * links it to this field.
     */
    @ApiModelProperty(value = "承运商")
    @TableField("carrier_")
    @JsonProperty("carrier")
    private String carrier;

    /**
     * Stored in its own column next to carrier. Nothing in this class keeps the name and the code
     * consistent.
     */
    @ApiModelProperty(value = "承运商编号")
    @TableField("carrier_code_")
    @JsonProperty("carrierCode")
    private String carrierCode;

    /**
     * OmsConstant defines the pricing method keys "vehicle" and "order". The field accepts any
     * text.
     */
    @ApiModelProperty(value = "计价方式")
    @TableField("pricing_method_")
    @JsonProperty("pricingMethod")
    private String pricingMethod;

    /**
     * Trip number as text in column train_number_. Nothing here relates it to licensePlateNumber
     * or pricingMethod.
     */
    @ApiModelProperty(value = "车次编号")
    @TableField("train_number_")
    @JsonProperty("trainNumber")
    private String trainNumber;

    /**
     * Customer entrust number, paired with customerEntrustTime. Each of the two can be null on its
     * own.
     */
    @ApiModelProperty(value = "客户委托号")
    @TableField("customer_entrust_number_")
    @JsonProperty("customerEntrustNumber")
    private String customerEntrustNumber;

    /**
     * The fees are strings, so adding them without parsing concatenates them. For example, "100" +
     * "20" gives "10020", not 120. Parse them first, for example with BigDecimal.
     */
    @ApiModelProperty(value = "运输费")
    @TableField("transportation_fee_")
    @JsonProperty("transportationFee")
    private String transportationFee;

    /**
     * Same text rule as transportationFee. A total of the three fees must parse this value,
     * transportationFee and otherFee before adding them.
     */
    @ApiModelProperty(value = "操作费")
    @TableField("operation_fee_")
    @JsonProperty("operationFee")
    private String operationFee;

    /**
     * Text as well. A null or empty otherFee makes a BigDecimal parse fail, so a caller building a
     * total must first treat such values as zero.
     */
    @ApiModelProperty(value = "其他费")
    @TableField("other_fee_")
    @JsonProperty("otherFee")
    private String otherFee;

    /**
     * Contract number as text. Nothing here ties it to settlementMode, even though OmsConstant's
     * "H" settlement mode is labelled as contract.
     */
    @ApiModelProperty(value = "合同号")
    @TableField("contract_number_")
    @JsonProperty("contractNumber")
    private String contractNumber;

    /**
     * Goods specification as free text. It is not checked against goodsNameNumber.
     */
    @ApiModelProperty(value = "货物规格")
    @TableField("goods_specification_")
    @JsonProperty("goodsSpecification")
    private String goodsSpecification;

    /**
     * A LocalDate with no time of day. It shares the date rule of customerEntrustTime and
     * planDeliveryTime.
     */
    @ApiModelProperty(value = "纳期")
    @TableField("due_date_")
    @JsonProperty("dueDate")
    private LocalDate dueDate;

    /**
     * Packaging type as free text. No enum restricts it.
     */
    @ApiModelProperty(value = "包装类型")
    @TableField("packaging_type_")
    @JsonProperty("packagingType")
    private String packagingType;

    /**
     * Text quantity. The parse rule of boxCount applies, so "10" and "10.0" are stored as
     * different strings.
     */
    @ApiModelProperty(value = "订购数量")
    @TableField("order_quantity_")
    @JsonProperty("orderQuantity")
    private String orderQuantity;

    /**
     * Pallet count as text. Nothing compares it with boxCount.
     */
    @ApiModelProperty(value = "托盘数")
    @TableField("pallet_count_")
    @JsonProperty("palletCount")
    private String palletCount;

    /**
     * Weight as text, next to lowerWeight. Any arithmetic on it must parse it first.
     */
    @ApiModelProperty(value = "对上重量")
    @TableField("upper_weight_")
    @JsonProperty("upperWeight")
    private String upperWeight;

    /**
     * Kept apart from upperWeight. Nothing here checks that both are given or that they match.
     */
    @ApiModelProperty(value = "对下重量")
    @TableField("lower_weight_")
    @JsonProperty("lowerWeight")
    private String lowerWeight;

    /**
     * Plate number as text. Nothing here checks its format or case.
     */
    @ApiModelProperty(value = "车牌号")
    @TableField("license_plate_number_")
    @JsonProperty("licensePlateNumber")
    private String licensePlateNumber;

    /**
     * The driver name and phone appear in the toString output, so anything that logs this object
     * writes them out.
     */
    @ApiModelProperty(value = "司机名称")
    @TableField("driver_name_")
    @JsonProperty("driverName")
    private String driverName;

    /**
     * Stored as text, so leading zeros or a leading "+" are kept. No format check is made.
     */
    @ApiModelProperty(value = "司机手机")
    @TableField("driver_phone_")
    @JsonProperty("driverPhone")
    private String driverPhone;

    /**
     * Stored apart from carType. Nothing here keeps the two model fields consistent.
     */
    @ApiModelProperty(value = "对下车型")
    @TableField("lower_model_")
    @JsonProperty("lowerModel")
    private String lowerModel;

    /**
     * Free-text remarks. Like all other fields except carrierCode, they appear in toString output.
     */
    @ApiModelProperty(value = "备注")
    @TableField("remarks_")
    @JsonProperty("remarks")
    private String remarks;

    /**
     * Goods value as text. Like the fees, it must be parsed before any arithmetic.
     */
    @ApiModelProperty(value = "货值")
    @TableField("goods_value_")
    @JsonProperty("goodsValue")
    private String goodsValue;

    /**
     * Free text for the supplementary-entry reason. Nothing here makes it required.
     */
    @ApiModelProperty(value = "补录原因")
    @TableField("supplementary_reason_")
    @JsonProperty("supplementaryReason")
    private String supplementaryReason;

    /**
     * A generic extension column. Its meaning is not defined in this class.
     */
    @ApiModelProperty(value = "扩展1")
    @TableField("extension1_")
    @JsonProperty("extension1")
    private String extension1;

    /**
     * A second generic extension column. It is stored and printed like extension1.
     */
    @ApiModelProperty(value = "扩展2")
    @TableField("extension2_")
    @JsonProperty("extension2")
    private String extension2;

    /**
     * Vehicle type as free text, separate from lowerModel.
     */
    @ApiModelProperty(value = "车型")
    @TableField("car_type_")
    @JsonProperty("carType")
    private String carType;

    /**
     * Round-trip type as free text. No constant in OmsConstant covers it.
     */
    @ApiModelProperty(value = "往返类型")
    @TableField("round_trip_type_")
    @JsonProperty("roundTripType")
    private String roundTripType;

    /**
     * The column name en_amount_ differs from the field and JSON name, so hand-written SQL must
     * use en_amount_. The class name is used only in code and JSON.
     */
    @ApiModelProperty(value = "支出议价金额")
    @TableField("en_amount_")
    @JsonProperty("expenditureNegotiationAmount")
    private String expenditureNegotiationAmount;

    /**
     * Set count as text, under the same parse rule as the other counts.
     */
    @ApiModelProperty(value = "台套数")
    @TableField("set_count_")
    @JsonProperty("setCount")
    private String setCount;

    /**
     * Free text. No enum in this class restricts it.
     */
    @ApiModelProperty("数据类型")
    @TableField("data_type_")
    @JsonProperty("dataType")
    private String dataType;

    /**
     * Nothing in this class fills this value. Whoever builds the record must set it.
     */
    @ApiModelProperty("创建时间")
    @TableField("create_time_")
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    /**
     * The accessors below assign and return fields directly. Every field is a String, LocalDate or
     * LocalDateTime, all immutable, so a returned value cannot change this object.
     */
    public String getId() {
        return id;
    }

    /**
     * If this is called with a non-null value before insert, that id is stored, and no id is
     * generated for the record.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public LocalDate getCustomerEntrustTime() {
        return customerEntrustTime;
    }

    /**
     * Accepts null, and no time-of-day part can be set through this setter.
     */
    public void setCustomerEntrustTime(LocalDate customerEntrustTime) {
        this.customerEntrustTime = customerEntrustTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    public LocalDate getPlanDeliveryTime() {
        return planDeliveryTime;
    }

    public void setPlanDeliveryTime(LocalDate planDeliveryTime) {
        this.planDeliveryTime = planDeliveryTime;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public LocalDateTime getPlanReceivingTime() {
        return planReceivingTime;
    }

    /**
     * Keeps the full time of day passed in. Nothing compares it with planDeliveryTime.
     */
    public void setPlanReceivingTime(LocalDateTime planReceivingTime) {
        this.planReceivingTime = planReceivingTime;
    }

    public String getReceivingPlace() {
        return receivingPlace;
    }

    public void setReceivingPlace(String receivingPlace) {
        this.receivingPlace = receivingPlace;
    }

    public String getSettlementMode() {
        return settlementMode;
    }

    public void setSettlementMode(String settlementMode) {
        this.settlementMode = settlementMode;
    }

    public String getTransportationMode() {
        return transportationMode;
    }

    public void setTransportationMode(String transportationMode) {
        this.transportationMode = transportationMode;
    }

    public String getGoodsNameNumber() {
        return goodsNameNumber;
    }

    public void setGoodsNameNumber(String goodsNameNumber) {
        this.goodsNameNumber = goodsNameNumber;
    }

    public String getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(String boxCount) {
        this.boxCount = boxCount;
    }

    public String getUpperVolume() {
        return upperVolume;
    }

    public void setUpperVolume(String upperVolume) {
        this.upperVolume = upperVolume;
    }

    public String getLowerVolume() {
        return lowerVolume;
    }

    public void setLowerVolume(String lowerVolume) {
        this.lowerVolume = lowerVolume;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getPricingMethod() {
        return pricingMethod;
    }

    public void setPricingMethod(String pricingMethod) {
        this.pricingMethod = pricingMethod;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getCustomerEntrustNumber() {
        return customerEntrustNumber;
    }

    public void setCustomerEntrustNumber(String customerEntrustNumber) {
        this.customerEntrustNumber = customerEntrustNumber;
    }

    public String getTransportationFee() {
        return transportationFee;
    }

    /**
     * Stores the text as given, so "100" and "100.00" are different strings even though they stand
     * for the same amount.
     */
    public void setTransportationFee(String transportationFee) {
        this.transportationFee = transportationFee;
    }

    public String getOperationFee() {
        return operationFee;
    }

    public void setOperationFee(String operationFee) {
        this.operationFee = operationFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getGoodsSpecification() {
        return goodsSpecification;
    }

    public void setGoodsSpecification(String goodsSpecification) {
        this.goodsSpecification = goodsSpecification;
    }

    public LocalDate getDueDate() {
        return dueDate;
    }

    public void setDueDate(LocalDate dueDate) {
        this.dueDate = dueDate;
    }

    public String getPackagingType() {
        return packagingType;
    }

    public void setPackagingType(String packagingType) {
        this.packagingType = packagingType;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getPalletCount() {
        return palletCount;
    }

    public void setPalletCount(String palletCount) {
        this.palletCount = palletCount;
    }

    public String getUpperWeight() {
        return upperWeight;
    }

    public void setUpperWeight(String upperWeight) {
        this.upperWeight = upperWeight;
    }

    public String getLowerWeight() {
        return lowerWeight;
    }

    public void setLowerWeight(String lowerWeight) {
        this.lowerWeight = lowerWeight;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * Changes what toString prints, because the driver name is part of that output.
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getLowerModel() {
        return lowerModel;
    }

    public void setLowerModel(String lowerModel) {
        this.lowerModel = lowerModel;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(String goodsValue) {
        this.goodsValue = goodsValue;
    }

    public String getSupplementaryReason() {
        return supplementaryReason;
    }

    public void setSupplementaryReason(String supplementaryReason) {
        this.supplementaryReason = supplementaryReason;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getRoundTripType() {
        return roundTripType;
    }

    public void setRoundTripType(String roundTripType) {
        this.roundTripType = roundTripType;
    }

    public String getExpenditureNegotiationAmount() {
        return expenditureNegotiationAmount;
    }

    /**
     * Writes the value that MyBatis-Plus stores in column en_amount_.
     */
    public void setExpenditureNegotiationAmount(String expenditureNegotiationAmount) {
        this.expenditureNegotiationAmount = expenditureNegotiationAmount;
    }

    public String getSetCount() {
        return setCount;
    }

    public void setSetCount(String setCount) {
        this.setCount = setCount;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    /**
     * A createTime that is never set stays null in memory and in toString.
     */
    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns id as the primary key value of this model. It is null until an id is set or
     * generated on insert.
     */
    @Override
    public Serializable pkVal() {
        // Returns the live id field. Calling setId afterwards changes what later calls return.
        return this.id;
    }

    /**
     * Lists the fields in declaration order, except carrierCode, which does not appear. Null
     * fields print as "null".
     */
    @Override
    public String toString() {
        // Builds a new string on each call. LocalDate values print in yyyy-MM-dd form, and
        // LocalDateTime values print with a "T" between the date and the time.
        return "OmsBillingData{" +
                "id=" + id +
                ", orderNumber=" + orderNumber +
                ", planNumber=" + planNumber +
                ", orderId=" + orderId +
                ", project=" + project +
                ", customerEntrustTime=" + customerEntrustTime +
                ", orderType=" + orderType +
                ", lineNumber=" + lineNumber +
                ", planDeliveryTime=" + planDeliveryTime +
                ", deliveryPlace=" + deliveryPlace +
                ", planReceivingTime=" + planReceivingTime +
                ", receivingPlace=" + receivingPlace +
                ", settlementMode=" + settlementMode +
                ", transportationMode=" + transportationMode +
                ", goodsNameNumber=" + goodsNameNumber +
                ", boxCount=" + boxCount +
                ", upperVolume=" + upperVolume +
                ", lowerVolume=" + lowerVolume +
                ", carrier=" + carrier +
                ", pricingMethod=" + pricingMethod +
                ", trainNumber=" + trainNumber +
                ", customerEntrustNumber=" + customerEntrustNumber +
                ", transportationFee=" + transportationFee +
                ", operationFee=" + operationFee +
                ", otherFee=" + otherFee +
                ", contractNumber=" + contractNumber +
                ", goodsSpecification=" + goodsSpecification +
                ", dueDate=" + dueDate +
                ", packagingType=" + packagingType +
                ", orderQuantity=" + orderQuantity +
                ", palletCount=" + palletCount +
                ", upperWeight=" + upperWeight +
                ", lowerWeight=" + lowerWeight +
                ", licensePlateNumber=" + licensePlateNumber +
                ", driverName=" + driverName +
                ", driverPhone=" + driverPhone +
                ", lowerModel=" + lowerModel +
                ", remarks=" + remarks +
                ", goodsValue=" + goodsValue +
                ", supplementaryReason=" + supplementaryReason +
                ", extension1=" + extension1 +
                ", extension2=" + extension2 +
                ", carType=" + carType +
                ", roundTripType=" + roundTripType +
                ", expenditureNegotiationAmount=" + expenditureNegotiationAmount +
                ", setCount=" + setCount  +
                ", dataType=" + dataType +
                ", createTime=" + createTime +
                "}";
    }

	/**
	 * The carrierCode accessors sit after toString. The field itself is declared next to carrier.
	 */
	public String getCarrierCode() {
		// Returns null until setCarrierCode is called or a loaded row fills the field.
		return carrierCode;
	}

	/**
	 * Changes only carrierCode. The carrier name stays as it was.
	 */
	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}
}
