/*
 * Stand-in for platform code (com.branovik.base): the base of every manager, a MyBatis-Plus
 * service that also turns a QueryFilter into a page and a QueryWrapper on the entity's columns.
 */
package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

    @Override
    public T get(Serializable id) {
        return getById(id);
    }

    @Override
    public PageList<T> query(QueryFilter<T> queryFilter) {
        return new PageList<>(page(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass())));
    }

    @Override
    public List<T> queryNoPage(QueryFilter<T> queryFilter) {
        return list(convert2Wrapper(queryFilter, currentModelClass()));
    }

    @Override
    public void removeByIds(String... ids) {
        super.removeByIds(Arrays.asList(ids));
    }

    protected IPage<T> convert2IPage(PageBean pageBean) {
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        return new Page<>(pageBean.getPage(), pageBean.getPageSize());
    }

    /**
     * Conditions of one group are joined in brackets, each to the one before it by its relation;
     * the groups are joined with AND.
     */
    protected QueryWrapper<T> convert2Wrapper(QueryFilter<T> queryFilter, Class<T> clazz) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        if (queryFilter == null) {
            return wrapper;
        }
        TableInfo tableInfo = TableInfoHelper.getTableInfo(clazz);
        Map<String, List<QueryField>> groups = new LinkedHashMap<>();
        for (QueryField field : queryFilter.getQuerys()) {
            groups.computeIfAbsent(String.valueOf(field.getGroup()), k -> new ArrayList<>()).add(field);
        }
        for (List<QueryField> fields : groups.values()) {
            wrapper.and(w -> {
                for (QueryField field : fields) {
                    if (field.getRelation() == FieldRelation.OR) {
                        w.or();
                    }
                    addCondition(w, column(tableInfo, field.getProperty()), field);
                }
            });
        }
        for (FieldSort sort : queryFilter.getSorter()) {
            wrapper.orderBy(true, !"DESC".equalsIgnoreCase(sort.getDirection()), column(tableInfo, sort.getProperty()));
        }
        return wrapper;
    }

    private void addCondition(QueryWrapper<T> w, String column, QueryField field) {
        Object value = field.getValue();
        switch (field.getOperation()) {
            case NOT_EQUAL: w.ne(column, value); break;
            case LIKE: w.like(column, value); break;
            case GREAT: w.gt(column, value); break;
            case GREAT_EQUAL: w.ge(column, value); break;
            case LESS: w.lt(column, value); break;
            case LESS_EQUAL: w.le(column, value); break;
            case IN:
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList(String.valueOf(value).split(","));
                w.in(column, values);
                break;
            case ISNULL: w.isNull(column); break;
            case NOTNULL: w.isNotNull(column); break;
            default: w.eq(column, value);
        }
    }

    /** The column of an entity property; a property that maps no column is refused. */
    private String column(TableInfo tableInfo, String property) {
        if (tableInfo != null) {
            if (property.equals(tableInfo.getKeyProperty()) || property.equalsIgnoreCase(tableInfo.getKeyColumn())) {
                return tableInfo.getKeyColumn();
            }
            for (TableFieldInfo info : tableInfo.getFieldList()) {
                if (property.equals(info.getProperty()) || property.equalsIgnoreCase(info.getColumn())) {
                    return info.getColumn();
                }
            }
        }
        throw new BaseException("不支持查询的字段:" + property);
    }
}
