/*
 * Stand-in for platform code (com.branovik.base): the page asked for, counted from 1.
 */
package com.branovik.base.query;

public class PageBean {

    private int page = 1;
    private int pageSize = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
