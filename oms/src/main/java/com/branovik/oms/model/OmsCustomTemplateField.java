/*
 * Maps one row of OMS_CUSTOM_TEMPLATE_FIELD, a field of a custom import template identified by
 * templateId. A row can point through busFieldId to the standard template field it corresponds to,
 * and busFieldName stores that field's name alongside the id. parentField names an enclosing
 * field. Every property is a String, persisted through MyBatis-Plus column mappings and exposed to
 * JSON under the Java field names. The id is assigned on insert when null and returned by pkVal.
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
 * 描述：oms_custom_template_field实体对象
 * </pre>
 */
@TableName("OMS_CUSTOM_TEMPLATE_FIELD")
@ApiModel(value = "OmsCustomTemplateField对象", description = "业务导入自定义模板字段明细表")
public class OmsCustomTemplateField extends AutoFillModel<OmsCustomTemplateField>  {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 模板ID
     */
    @ApiModelProperty(value = "模板ID")
    @TableField(value = "TEMPLATE_ID_")
    @JsonProperty("templateId")
    private String templateId;

    /**
     * 模板字段
     */
    @ApiModelProperty(value = "模板字段")
    @TableField(value = "TEMPLATE_FIELD_")
    @JsonProperty("templateField")
    private String templateField;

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
     * 父字段名称
     */
    @ApiModelProperty(value = "父字段名称")
    @TableField(value = "PARENT_FIELD_")
    @JsonProperty("parentField")
    private String parentField;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateField() {
        return this.templateField;
    }

    public void setTemplateField(String templateField) {
        this.templateField = templateField;
    }

    /**
     * Holds the id of a standard template field, the kind of record OmsBusTemplateField maps. It
     * is kept as a plain String, and this class does not check that such a row exists.
     */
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

    /**
     * Stored next to busFieldId so the name can be read without loading the standard field. The
     * two setters are independent, and nothing here keeps the id and the name in step.
     */
    public String getBusFieldName() {
        return busFieldName;
    }

    public void setBusFieldName(String busFieldName) {
        this.busFieldName = busFieldName;
    }

    /**
     * Unlike busFieldId, this holds a field name rather than an id. A null value means the field
     * has no parent recorded.
     */
    public String getParentField()
    {
        return parentField;
    }

    public void setParentField( String parentField )
    {
        this.parentField = parentField;
    }

    /**
     * Returns id as the primary key value for the superclass, matching the ID_ column.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * Prints six properties, with unset values shown as null; parentField is not part of the
     * output.
     */
    @Override
    public String toString() {
        return "OmsCustomTemplateField{" +
                "id=" + id +
                ", templateId=" + templateId +
                ", templateField=" + templateField +
                ", busFieldId=" + busFieldId +
                ", desc=" + desc +
                ", busFieldName=" + busFieldName +
        "}";
    }

}
