/*
 * Maps one row of the OMS_BUS_TEMPLATE_FIELD table to a MyBatis-Plus entity, and Jackson reads and
 * writes it under the same property names as the Java fields. Each row ties a field of a template,
 * found through templateId, to an interface parameter name. It also carries a description and two
 * integer flags, where 1 means yes and 0 means no, for required and search. The String id is
 * filled by the library on insert through IdType.ASSIGN_ID when it is null, and pkVal hands that
 * same id to the superclass.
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
 * 描述：oms_bus_template_field实体对象
 * </pre>
 */
@TableName("OMS_BUS_TEMPLATE_FIELD")
@ApiModel(value = "OmsBusTemplateField对象", description = "业务导入标准模板字段明细表")
public class OmsBusTemplateField extends AutoFillModel<OmsBusTemplateField>  {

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
     * 接口参数字段
     */
    @ApiModelProperty(value = "接口参数字段")
    @TableField(value = "INTERFACE_PARAM_FIELD_")
    @JsonProperty("interfaceParamField")
    private String interfaceParamField;

    /**
     * 字段说明
     */
    @ApiModelProperty(value = "字段说明")
    @TableField(value = "DESC_")
    @JsonProperty("desc")
    private String desc;

    /**
     * 是否必填（1：是，0否）
     */
    @ApiModelProperty(value = "是否必填（1：是，0否）")
    @TableField(value = "REQUIRED_")
    @JsonProperty("required")
    private int required;

    /**
     * 是否查询（1：是，0否）
     */
    @ApiModelProperty(value = "是否查询（1：是，0否）")
    @TableField(value = "SEARCH_")
    @JsonProperty("search")
    private int search;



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

    public String getInterfaceParamField() {
        return this.interfaceParamField;
    }

    public void setInterfaceParamField(String interfaceParamField) {
        this.interfaceParamField = interfaceParamField;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The value is read as a flag where 1 means required and 0 means not required. Nothing in this
     * class rejects other numbers such as 2. Because the field is a primitive int it is never
     * null, so a fresh instance reports 0 until set.
     */
    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    /**
     * The same 1/0 convention as required applies here. A new instance starts at 0, meaning the
     * field is not searchable, until the setter is called.
     */
    public int getSearch() {
        return search;
    }

    public void setSearch(int search) {
        this.search = search;
    }

    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * Prints only the five String fields, each shown as the text null when unset; the required and
     * search flags are not included.
     */
    @Override
    public String toString() {
        return "OmsBusTemplateField{" +
                "id=" + id +
                ", templateId=" + templateId +
                ", templateField=" + templateField +
                ", interfaceParamField=" + interfaceParamField +
                ", desc=" + desc +
        "}";
    }

}
