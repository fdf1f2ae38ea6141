/*
 * Stand-in for platform code (com.branovik.base): one sort order of a query, on an entity property.
 */
package com.branovik.base.query;

public class FieldSort {

    private String property;
    /** ASC or DESC */
    private String direction = "ASC";

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
