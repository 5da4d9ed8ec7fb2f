/*
 * Holds a page number and a page count, both read through getters only and both zero by default.
 */
package com.cynezo.bean;

/**
 * 分页信息
 */
public class PageInfo {
    private int pageNo;
    private int pageCount;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }
}
