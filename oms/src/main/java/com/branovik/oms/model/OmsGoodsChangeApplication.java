/*
 * Maps one row of OMS_GOODS_CHANGE_APPLICATION, a single goods line in a request to change an
 * order. Each line records the goods identity together with before and after values for quantity
 * and volume. refId links the line to the order change main record, so rows sharing a refId belong
 * to the same change. Quantities are boxed Long and volumes are BigDecimal, and both can be null.
 * The String id is assigned on insert when null and returned by pkVal.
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
 * <pre>
 * 描述：oms_goods_change_application实体对象
 * </pre>
 */
@TableName("OMS_GOODS_CHANGE_APPLICATION")
@ApiModel(value = "OmsGoodsChangeApplication对象", description = "货物变更申请信息表")
public class OmsGoodsChangeApplication extends AutoFillModel<OmsGoodsChangeApplication> {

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
    @TableField(value = "ORDER_NUMBER_")
    @JsonProperty("orderNumber")
    private String orderNumber;

    /**
     * 箱号
     */
    @ApiModelProperty(value = "箱号")
    @TableField(value = "BOX_NUMBER_")
    @JsonProperty("boxNumber")
    private String boxNumber;

    /**
     * 货物名称
     */
    @ApiModelProperty(value = "货物名称")
    @TableField(value = "GOODS_NAME_")
    @JsonProperty("goodsName")
    private String goodsName;

    /**
     * 货物编号
     */
    @ApiModelProperty(value = "货物编号")
    @TableField(value = "GOODS_CODE_")
    @JsonProperty("goodsCode")
    private String goodsCode;

    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    @TableField(value = "UNIT_")
    @JsonProperty("unit")
    private String unit;

    /**
     * 原数量
     */
    @ApiModelProperty(value = "原数量")
    @TableField(value = "OLD_QUANTITY_")
    @JsonProperty("oldQuantity")
    private Long oldQuantity;

    /**
     * 新数量
     */
    @ApiModelProperty(value = "新数量")
    @TableField(value = "NEW_QUANTITY_")
    @JsonProperty("newQuantity")
    private Long newQuantity;

    /**
     * 原体积
     */
    @ApiModelProperty(value = "原体积")
    @TableField(value = "OLD_VOLUME_")
    @JsonProperty("oldVolume")
    private BigDecimal oldVolume;

    /**
     * 新体积
     */
    @ApiModelProperty(value = "新体积")
    @TableField(value = "NEW_VOLUME_")
    @JsonProperty("newVolume")
    private BigDecimal newVolume;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField(value = "REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * 订单变更主表id
     */
    @ApiModelProperty(value = "订单变更主表id")
    @TableField(value = "REF_ID_")
    @JsonProperty("refId")
    private String refId;


    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The order number is stored on each line together with boxNumber, so lines under one refId
     * can each carry their own order and box values.
     */
    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getBoxNumber() {
        return this.boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Stored as a boxed Long, so an unset quantity stays null. Unboxing it into a long, for
     * example to compute newQuantity minus oldQuantity, throws NullPointerException.
     */
    public Long getOldQuantity() {
        return this.oldQuantity;
    }

    public void setOldQuantity(Long oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    /**
     * Compared with oldQuantity, this gives the change; for example, 10 before and 8 after means
     * two units fewer. Either value may be null.
     */
    public Long getNewQuantity() {
        return this.newQuantity;
    }

    public void setNewQuantity(Long newQuantity) {
        this.newQuantity = newQuantity;
    }

    /**
     * BigDecimal keeps the scale it was given, so equals treats 1.5 and 1.50 as different.
     * compareTo returns 0 for them and is the way to test whether the volume really changed.
     */
    public BigDecimal getOldVolume() {
        return this.oldVolume;
    }

    public void setOldVolume(BigDecimal oldVolume) {
        this.oldVolume = oldVolume;
    }

    public BigDecimal getNewVolume() {
        return this.newVolume;
    }

    public void setNewVolume(BigDecimal newVolume) {
        this.newVolume = newVolume;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Holds the id of the order change main record that groups these lines. This class does not
     * check that the referenced record exists.
     */
    public String getRefId() {
        return this.refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * Prints all twelve properties in declaration order. Null values appear as the text null, and
     * the volumes appear in BigDecimal's toString form.
     */
    @Override
    public String toString() {
        return "OmsGoodsChangeApplication{" +
                "id=" + id +
                ", orderNumber=" + orderNumber +
                ", boxNumber=" + boxNumber +
                ", goodsName=" + goodsName +
                ", goodsCode=" + goodsCode +
                ", unit=" + unit +
                ", oldQuantity=" + oldQuantity +
                ", newQuantity=" + newQuantity +
                ", oldVolume=" + oldVolume +
                ", newVolume=" + newVolume +
                ", remark=" + remark +
                ", refId=" + refId +
                "}";
    }

}
