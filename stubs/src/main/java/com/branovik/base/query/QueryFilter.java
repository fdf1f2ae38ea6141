/*
 * Stand-in for platform code (com.branovik.base): the JSON body of the query and export endpoints,
 * a page, conditions on entity properties and sort orders, for example
 * {"pageBean":{"page":1,"pageSize":10},"querys":[{"property":"name","value":"a","operation":"LIKE"}],
 * "sorter":[{"property":"name","direction":"DESC"}]}.
 */
package com.branovik.base.query;

import java.util.ArrayList;
import java.util.List;

public class QueryFilter<T> {

    private PageBean pageBean = new PageBean();
    private List<QueryField> querys = new ArrayList<>();
    private List<FieldSort> sorter = new ArrayList<>();

    public void addFilter(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
        QueryField field = new QueryField();
        field.setProperty(property);
        field.setValue(value);
        field.setOperation(operation);
        field.setRelation(relation);
        field.setGroup(group);
        querys.add(field);
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public List<QueryField> getQuerys() {
        return querys;
    }

    public void setQuerys(List<QueryField> querys) {
        this.querys = querys;
    }

    public List<FieldSort> getSorter() {
        return sorter;
    }

    public void setSorter(List<FieldSort> sorter) {
        this.sorter = sorter;
    }
}
