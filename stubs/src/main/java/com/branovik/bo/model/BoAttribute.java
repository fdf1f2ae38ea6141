/*
 * Stand-in for platform code (com.branovik.bo): an attribute of a BO entity, as read from the BO
 * definition files.
 */
package com.branovik.bo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BoAttribute {

    private String id;
    /** 属性名（字段名） */
    private String name;
    /** 属性描述（中文标签） */
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
