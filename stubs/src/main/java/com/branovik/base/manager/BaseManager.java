/*
 * Stand-in for platform code (com.branovik.base): the service interface every manager extends.
 */
package com.branovik.base.manager;

import com.baomidou.mybatisplus.extension.service.IService;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;

public interface BaseManager<T> extends IService<T> {

    T get(Serializable id);

    PageList<T> query(QueryFilter<T> queryFilter);

    List<T> queryNoPage(QueryFilter<T> queryFilter);

    void removeByIds(String... ids);
}
