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
 * <p>
 * 业务导入自定义模板表
 * </p>
 *
 */
@TableName("OMS_IMPORT_CUSTOM_TEMPLATE")
@ApiModel(value = "OmsImportCustomTemplate对象", description = "业务导入自定义模板表")
public class OmsImportCustomTemplate extends AutoFillModel<OmsImportCustomTemplate> {

    /**
     * Kept fixed so serialized instances stay readable after fields are added. Changing it makes
     * instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * When id is null on insert, MyBatis-Plus fills it through ASSIGN_ID, and an id set beforehand
     * is kept as given. JsonProperty pins the JSON key, so renaming the field changes neither the
     * column nor the JSON name.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "模版key")
    @TableField("KEY_")
	@JsonProperty("key")
    private String key;

    @ApiModelProperty(value = "模版名称")
    @TableField("NAME_")
	@JsonProperty("name")
    private String name;

    /**
     * "pdf" for a PDF template; any other value is an Excel template.
     */
    @ApiModelProperty(value = "模版形式（pdf：PDF模版，其他：Excel模版）")
    @TableField("FORM_")
	@JsonProperty("form")
    private String form;

    /**
     * A key of the orderParseHanderMap bean, i.e. the code of an order parse handler.
     */
    @ApiModelProperty(value = "解析处理器编码")
    @TableField("PARSE_HANDLER_CODE_")
	@JsonProperty("parseHandlerCode")
    private String parseHandlerCode;

    /**
     * The id of a standard template, or the id of a BO definition when form is "pdf".
     */
    @ApiModelProperty(value = "标准模版id（pdf模版时为BO定义id）")
    @TableField("BUS_TEMPLATE_ID_")
	@JsonProperty("busTemplateId")
    private String busTemplateId;

    /**
     * Stored as one text column. This class neither parses nor validates it, so any string,
     * including malformed JSON, is saved as it is.
     */
    @ApiModelProperty(value = "模版文件json")
    @TableField("FILE_JSON_")
	@JsonProperty("fileJson")
    private String fileJson;

    /**
     * A Groovy script run over the imported rows before they are checked.
     */
    @ApiModelProperty(value = "预处理脚本")
    @TableField("PRE_SCRIPT_")
	@JsonProperty("preScript")
    private String preScript;

    /**
     * Not stored. Filled only by the import template list, which mixes standard and custom
     * templates: "standard" for a standard template, "custom" for a custom one. It is the value
     * the order import takes as its type.
     */
    @ApiModelProperty(value = "模版类型（standard：标准模版，custom：自定义模版）")
    @TableField(exist = false)
	@JsonProperty("type")
    private String type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }
    public String getParseHandlerCode() {
        return parseHandlerCode;
    }

    public void setParseHandlerCode(String parseHandlerCode) {
        this.parseHandlerCode = parseHandlerCode;
    }
    public String getBusTemplateId() {
        return busTemplateId;
    }

    public void setBusTemplateId(String busTemplateId) {
        this.busTemplateId = busTemplateId;
    }
    public String getFileJson() {
        return fileJson;
    }

    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }
    public String getPreScript() {
        return preScript;
    }

    public void setPreScript(String preScript) {
        this.preScript = preScript;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Gives the primary key to the inherited record methods that act by id. It stays null until an
     * id is set or assigned on insert, so those methods need the id first.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * Prints every field, including the whole fileJson and preScript texts, so the output grows
     * with the template. Null fields print as "null".
     */
    @Override
    public String toString() {
        return "OmsImportCustomTemplate{" +
        "id=" + id +
        ", key=" + key +
        ", name=" + name +
        ", form=" + form +
        ", parseHandlerCode=" + parseHandlerCode +
        ", busTemplateId=" + busTemplateId +
        ", fileJson=" + fileJson +
        ", preScript=" + preScript +
        ", type=" + type +
        "}";
    }
}
