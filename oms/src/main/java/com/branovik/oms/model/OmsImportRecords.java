/*
 * Maps one import record to MyBatis-Plus columns with lowercase underscore names and to fixed JSON
 * keys, holding the import type, the import and output file strings and a raw data text. Setters
 * store values as given, without checks, and pkVal hands the id to the inherited record methods.
 */
package com.branovik.oms.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <p>
 * 导入记录
 * </p>
 *
 */
@ApiModel(value = "OmsImportRecords对象", description = "导入记录")
public class OmsImportRecords extends AutoFillModel<OmsImportRecords> {

    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes them fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * When id is null on insert, MyBatis-Plus fills it through ASSIGN_ID, and an id set beforehand
     * is kept as given.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;

    /**
     * type is free text, and any value, or null, is stored unchecked.
     */
    @ApiModelProperty(value = "导入类型")
    @TableField("type_")
	@JsonProperty("type")
    private String type;

    /**
     * importFile and outFile are only strings; this class never opens or checks the files they
     * name.
     */
    @ApiModelProperty(value = "导入文件")
    @TableField("import_file_")
	@JsonProperty("importFile")
    private String importFile;

    @ApiModelProperty(value = "生成文档")
    @TableField("out_file_")
	@JsonProperty("outFile")
    private String outFile;

    /**
     * Holds raw text that this class never parses.
     */
    @ApiModelProperty(value = "数据")
    @TableField("data_json_")
	@JsonProperty("dataJson")
    private String dataJson;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getImportFile() {
        return importFile;
    }

    public void setImportFile(String importFile) {
        this.importFile = importFile;
    }
    public String getOutFile() {
        return outFile;
    }

    public void setOutFile(String outFile) {
        this.outFile = outFile;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * Returns id, which stays null until it is set or assigned on insert, so the inherited by-id
     * methods need it first.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

    /**
     * Leaves out dataJson, so logging a record does not print its data payload.
     */
    @Override
    public String toString() {
        return "OmsImportRecords{" +
        "id=" + id +
        ", type=" + type +
        ", importFile=" + importFile +
        ", outFile=" + outFile +
        "}";
    }
}
