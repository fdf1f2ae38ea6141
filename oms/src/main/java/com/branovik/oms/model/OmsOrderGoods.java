/*
 * Maps one row of table OMS_ORDER_GOODS, a single goods line on an order, to a MyBatis-Plus entity
 * that Jackson reads and writes under the names in each @JsonProperty. orderNumber is a plain
 * column, and nothing here links it to an order record. Quantity is a nullable Long and volume a
 * nullable BigDecimal, and neither is range-checked; pkVal gives id as the primary key and
 * toString concatenates every field.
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
import java.math.BigDecimal;

/**
 * <p>
 * 订单货物信息表
 * </p>
 *
 */
@TableName("OMS_ORDER_GOODS")
@ApiModel(value = "OmsOrderGoods对象", description = "订单货物信息表")
public class OmsOrderGoods extends AutoFillModel<OmsOrderGoods> {

    /**
     * A fixed serialVersionUID keeps serialized objects readable after a recompile, where a
     * computed value would change with the class.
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
     * 订单编号
     */
    @ApiModelProperty(value = "订单编号")
    @TableField("ORDER_NUMBER_")
	@JsonProperty("orderNumber")
    private String orderNumber;

    /**
     * 货物编号
     */
    @ApiModelProperty(value = "货物编号")
    @TableField("GOODS_CODE_")
	@JsonProperty("goodsCode")
    private String goodsCode;

    /**
     * 货物名称
     */
    @ApiModelProperty(value = "货物名称")
    @TableField("GOODS_NAME_")
	@JsonProperty("goodsName")
    private String goodsName;

    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    @TableField("UNIT_")
	@JsonProperty("unit")
    private String unit;

    /**
     * 数量
     */
    @ApiModelProperty(value = "数量")
    @TableField("QUANTITY_")
	@JsonProperty("quantity")
    private Long quantity;

    /**
     * 体积
     */
    @ApiModelProperty(value = "体积")
    @TableField("VOLUME_")
	@JsonProperty("volume")
    private BigDecimal volume;

    /**
     * 箱号
     */
    @ApiModelProperty(value = "箱号")
    @TableField("BOX_NUMBER_")
	@JsonProperty("boxNumber")
    private String boxNumber;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("REMARK_")
	@JsonProperty("remark")
    private String remark;


    /**
     * The id field uses IdType.ASSIGN_ID, so MyBatis-Plus fills it on insert only while it is
     * null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * Returns a Long wrapper that is null when unset, so unboxing it into a long throws
     * NullPointerException.
     */
    public Long getQuantity() {
        return quantity;
    }

    /**
     * Stores any value, including zero, negative numbers or null, without checking it.
     */
    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }
    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are unequal; compareTo treats them as
     * the same volume.
     */
    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }
    /**
     * The box number is text, so a value such as 007 keeps its leading zeros.
     */
    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Returns id as the superclass's primary-key value; it is null before the id is set or
     * assigned.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * A null quantity or volume prints as the word null, and volume prints with its stored scale,
     * so 1.50 stays 1.50.
     */
    @Override
    public String toString() {
        return "OmsOrderGoods{" +
        "id=" + id +
        ", orderNumber=" + orderNumber +
        ", goodsCode=" + goodsCode +
        ", goodsName=" + goodsName +
        ", unit=" + unit +
        ", quantity=" + quantity +
        ", volume=" + volume +
        ", boxNumber=" + boxNumber +
        ", remark=" + remark +
        "}";
    }
}
