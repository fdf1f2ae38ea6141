/*
 * Stand-in for platform code (com.branovik.base): one condition of a query, on an entity property.
 */
package com.branovik.base.query;

public class QueryField {

    private String property;
    private Object value;
    private QueryOP operation = QueryOP.EQUAL;
    private FieldRelation relation = FieldRelation.AND;
    private String group;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public QueryOP getOperation() {
        return operation;
    }

    public void setOperation(QueryOP operation) {
        this.operation = operation;
    }

    public FieldRelation getRelation() {
        return relation;
    }

    public void setRelation(FieldRelation relation) {
        this.relation = relation;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
