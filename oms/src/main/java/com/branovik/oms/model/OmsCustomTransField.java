/*
 * Maps one row of OMS_CUSTOM_TRANS_FIELD, a rule that links a field of a custom template to a
 * field of a standard template and states how the value is converted between them. Both sides are
 * stored as ids and names together: customTemplateId, customFieldId and customFieldName on one
 * side, and busTemplateId, busFieldId and busFieldName on the other. A parent field id and name
 * are stored as well. transType selects the kind of conversion from the string constants declared
 * at the top, and defaultValue or transRule hold its settings as plain text.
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

/**
 *
 * <pre>
 * 描述：oms_custom_trans_field实体对象
 * </pre>
 */
@TableName("OMS_CUSTOM_TRANS_FIELD")
@ApiModel(value = "OmsCustomTransField对象", description = "业务导入自定义模板字段明细表")
public class OmsCustomTransField extends AutoFillModel<OmsCustomTransField>  {

    private static final long serialVersionUID = 1L;

    /**
     * Four values for transType are declared here, including groovyScript beside the three named
     * in the field's description. They are ordinary strings, and nothing in this class stops
     * transType from holding other text.
     */
    public static final String TRANS_TYPE_DEFAULT_VALUE = "defaultValue";//默认值配置
    public static final String TRANS_TYPE_SERIAL_NUMBER = "serialNumber";//流水号配置
    public static final String TRANS_TYPE_KEY_VALUE = "keyValue";//键值转换
    public static final String TRANS_TYPE_GROOVY_SCRIPT = "groovyScript";//groovy脚本
    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 标准模板ID
     */
    @ApiModelProperty(value = "标准模板ID")
    @TableField(value = "BUS_TEMPLATE_ID_")
    @JsonProperty("busTemplateId")
    private String busTemplateId;

    /**
     * 自定义模板字段
     */
    @ApiModelProperty(value = "自定义模板字段")
    @TableField(value = "CUSTOM_FIELD_ID_")
    @JsonProperty("customFieldId")
    private String customFieldId;

    /**
     * 标准模板字段id
     */
    @ApiModelProperty(value = "标准模板字段id")
    @TableField(value = "BUS_FIELD_ID_")
    @JsonProperty("busFieldId")
    private String busFieldId;

    /**
     * 字段说明
     */
    @ApiModelProperty(value = "字段说明")
    @TableField(value = "DESC_")
    @JsonProperty("desc")
    private String desc;

    /**
     * 标准模板字段名称
     */
    @ApiModelProperty(value = "标准模板字段名称")
    @TableField(value = "BUS_FIELD_NAME_")
    @JsonProperty("busFieldName")
    private String busFieldName;

    /**
     * 默认值
     */
    @ApiModelProperty(value = "默认值")
    @TableField(value = "DEFAULT_VALUE_")
    @JsonProperty("defaultValue")
    private String defaultValue;

    /**
     * 转换规则（map，key-value形式）
     */
    @ApiModelProperty(value = "转换规则（map，key-value形式）")
    @TableField(value = "TRANS_RULE_")
    @JsonProperty("transRule")
    private String transRule;

    /**
     * 自定义模板ID
     */
    @ApiModelProperty(value = "自定义模板ID")
    @TableField(value = "CUSTOM_TEMPLATE_ID_")
    @JsonProperty("customTemplateId")
    private String customTemplateId;

    /**
     * 自定义模板字段名称
     */
    @ApiModelProperty(value = "自定义模板字段名称")
    @TableField(value = "CUSTOM_FIELD_NAME_")
    @JsonProperty("customFieldName")
    private String customFieldName;

    /**
     * 子实体ID
     */
    @ApiModelProperty(value = "子实体ID")
    @TableField(value = "PARENT_FIELD_ID_")
    @JsonProperty("parentFieldId")
    private String parentFieldId;

    /**
     * 子实体名称
     */
    @ApiModelProperty(value = "子实体名称")
    @TableField(value = "PARENT_FIELD_NAME_")
    @JsonProperty("parentFieldName")
    private String parentFieldName;

    /**
     * 转换类型（defaultValue：默认值；serialNumber：流水号，keyValue：键值转换）
     */
    @ApiModelProperty(value = "转换类型（defaultValue：默认值；serialNumber：流水号，keyValue：键值转换）")
    @TableField(value = "TRANS_TYPE_")
    @JsonProperty("transType")
    private String transType;


    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * busTemplateId and customTemplateId identify the two templates this rule connects, and
     * busFieldId and customFieldId pick the fields within them.
     */
    public String getBusTemplateId() {
        return this.busTemplateId;
    }

    public void setBusTemplateId(String busTemplateId) {
        this.busTemplateId = busTemplateId;
    }

    public String getCustomFieldId() {
        return this.customFieldId;
    }

    public void setCustomFieldId(String customFieldId) {
        this.customFieldId = customFieldId;
    }

    public String getBusFieldId() {
        return this.busFieldId;
    }

    public void setBusFieldId(String busFieldId) {
        this.busFieldId = busFieldId;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBusFieldName() {
        return busFieldName;
    }

    public void setBusFieldName(String busFieldName) {
        this.busFieldName = busFieldName;
    }

    /**
     * Holds the fixed value used by TRANS_TYPE_DEFAULT_VALUE rows. It is kept as text whatever the
     * type of the target field.
     */
    public String getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The rule describes a key-value map but is stored as a single String column. Turning it into
     * a map and back is up to whoever reads or writes it, and text that is not a valid map is
     * stored unchanged.
     */
    public String getTransRule() {
        return this.transRule;
    }

    public void setTransRule(String transRule) {
        this.transRule = transRule;
    }

    public String getCustomTemplateId() {
        return this.customTemplateId;
    }

    public void setCustomTemplateId(String customTemplateId) {
        this.customTemplateId = customTemplateId;
    }

    public String getCustomFieldName() {
        return customFieldName;
    }

    public void setCustomFieldName(String customFieldName) {
        this.customFieldName = customFieldName;
    }

    /**
     * The parent field is kept as an id and name pair, like the other pairs in this class. Each
     * half is set on its own, so they can disagree.
     */
    public String getParentFieldId() {
        return parentFieldId;
    }

    public void setParentFieldId(String parentFieldId) {
        this.parentFieldId = parentFieldId;
    }

    public String getParentFieldName() {
        return parentFieldName;
    }

    public void setParentFieldName(String parentFieldName) {
        this.parentFieldName = parentFieldName;
    }

    /**
     * Meant to be compared with the TRANS_TYPE_ constants. Being a String, a value with different
     * case such as "KeyValue" does not equal TRANS_TYPE_KEY_VALUE under equals, so it matches none
     * of the four types.
     */
    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    @Override
    public Serializable pkVal() {
        return null;
    }

    /**
     * Prints ten properties, with unset values shown as null; parentFieldId, parentFieldName and
     * transType are left out.
     */
    @Override
    public String toString() {
        return "OmsCustomTransField{" +
                "id=" + id +
                ", busTemplateId=" + busTemplateId +
                ", customFieldId=" + customFieldId +
                ", busFieldId=" + busFieldId +
                ", desc=" + desc +
                ", busFieldName=" + busFieldName +
                ", defaultValue=" + defaultValue +
                ", transRule=" + transRule +
                ", customTemplateId=" + customTemplateId +
                ", customFieldName=" + customFieldName +
        "}";
    }

}
