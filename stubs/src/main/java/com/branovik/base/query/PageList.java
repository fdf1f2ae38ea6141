/*
 * Stand-in for platform code (com.branovik.base): one page of query results.
 */
package com.branovik.base.query;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

public class PageList<T> {

    private List<T> rows;
    private long total;
    private long page;
    private long pageSize;

    public PageList(IPage<T> page) {
        this.rows = page.getRecords();
        this.total = page.getTotal();
        this.page = page.getCurrent();
        this.pageSize = page.getSize();
    }

    public List<T> getRows() {
        return rows;
    }

    public long getTotal() {
        return total;
    }

    public long getPage() {
        return page;
    }

    public long getPageSize() {
        return pageSize;
    }
}
