/*
 * Both fields are ints that default to 0 until set. For example, pageIndex 2 with pageSize 20 asks
 * for page 2 made of twenty items.
 */
package com.galdetor.forum.entity.baiduflow;

/**
 * Filter sent as the body of an information-flow request: which page, of how many items.
 */
public class BaiduInfoFlowParameter {

    private int pageIndex;
    private int pageSize;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
