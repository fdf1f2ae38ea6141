/*
 * Maps one row of table OMS_IMPORT_BUS_TEMPLATE to a MyBatis-Plus entity that Jackson also reads
 * and writes under the camel-case names given in each @JsonProperty. Every column is a String kept
 * in a private field and reached only through its getter and setter, none of which validates,
 * trims or converts the value. pkVal hands the id to the AutoFillModel superclass as the primary
 * key, and toString renders every field as one line of text.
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
 * <p>
 * 业务导入标准模板表
 * </p>
 *
 */
@TableName("OMS_IMPORT_BUS_TEMPLATE")
@ApiModel(value = "OmsImportBusTemplate对象", description = "业务导入标准模板表")
public class OmsImportBusTemplate extends AutoFillModel<OmsImportBusTemplate> {

    /**
     * A fixed serialVersionUID keeps the serialized form readable across recompiles, where a
     * computed one would change whenever the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus generates and fills the id on insert only when it is
     * still null, so callers normally leave it unset; an id set beforehand is saved as given.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;

    /**
     * The key is stored as free text; nothing in this class checks that it is present or unique.
     */
    @ApiModelProperty(value = "模版key")
    @TableField("KEY_")
	@JsonProperty("key")
    private String key;

    @ApiModelProperty(value = "模版名称")
    @TableField("NAME_")
	@JsonProperty("name")
    private String name;

    @ApiModelProperty(value = "所属系统编码")
    @TableField("SYS_CODE_")
	@JsonProperty("sysCode")
    private String sysCode;

    @ApiModelProperty(value = "所属系统名称")
    @TableField("SYS_NAME_")
	@JsonProperty("sysName")
    private String sysName;

    /**
     * The status column is an untyped String, so any value the caller sets is saved unchanged.
     */
    @ApiModelProperty(value = "状态")
    @TableField("STATUS_")
	@JsonProperty("status")
    private String status;

    /**
     * The template file description is kept as an unparsed JSON string, so its structure is only
     * checked by whichever code reads it back.
     */
    @ApiModelProperty(value = "模版文件json")
    @TableField("FILE_JSON_")
	@JsonProperty("fileJson")
    private String fileJson;

    /**
     * The check and import interfaces each come as an alias and name pair of plain strings; this
     * class does not require either one to be set or check that the two agree.
     */
    @ApiModelProperty(value = "校验接口别名")
    @TableField("CHECK_INTERFACE_ALIAS_")
	@JsonProperty("checkInterfaceAlias")
    private String checkInterfaceAlias;

    @ApiModelProperty(value = "校验接口名称")
    @TableField("CHECK_INTERFACE_NAME_")
	@JsonProperty("checkInterfaceName")
    private String checkInterfaceName;

    @ApiModelProperty(value = "导入接口别名")
    @TableField("IMPORT_INTERFACE_ALIAS_")
	@JsonProperty("importInterfaceAlias")
    private String importInterfaceAlias;

    @ApiModelProperty(value = "导入接口名称")
    @TableField("IMPORT_INTERFACE_NAME_")
	@JsonProperty("importInterfaceName")
    private String importInterfaceName;

    @ApiModelProperty(value = "说明")
    @TableField("REMARK_")
	@JsonProperty("remark")
    private String remark;


    /**
     * The accessors below read and write their fields directly, with no null checks, defaults or
     * conversion.
     */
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
    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }
    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getFileJson() {
        return fileJson;
    }

    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }
    public String getCheckInterfaceAlias() {
        return checkInterfaceAlias;
    }

    public void setCheckInterfaceAlias(String checkInterfaceAlias) {
        this.checkInterfaceAlias = checkInterfaceAlias;
    }
    public String getCheckInterfaceName() {
        return checkInterfaceName;
    }

    public void setCheckInterfaceName(String checkInterfaceName) {
        this.checkInterfaceName = checkInterfaceName;
    }
    public String getImportInterfaceAlias() {
        return importInterfaceAlias;
    }

    public void setImportInterfaceAlias(String importInterfaceAlias) {
        this.importInterfaceAlias = importInterfaceAlias;
    }
    public String getImportInterfaceName() {
        return importInterfaceName;
    }

    public void setImportInterfaceName(String importInterfaceName) {
        this.importInterfaceName = importInterfaceName;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Returns id as the primary-key value for the superclass; it is null for a new object until an
     * id is set or assigned on insert.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * Builds the text by concatenation, so a null field shows as the word null; fileJson is
     * included in full, so the output grows with the stored JSON.
     */
    @Override
    public String toString() {
        return "OmsImportBusTemplate{" +
        "id=" + id +
        ", key=" + key +
        ", name=" + name +
        ", sysCode=" + sysCode +
        ", sysName=" + sysName +
        ", status=" + status +
        ", fileJson=" + fileJson +
        ", checkInterfaceAlias=" + checkInterfaceAlias +
        ", checkInterfaceName=" + checkInterfaceName +
        ", importInterfaceAlias=" + importInterfaceAlias +
        ", importInterfaceName=" + importInterfaceName +
        ", remark=" + remark +
        "}";
    }
}
