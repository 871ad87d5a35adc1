package com.welrolio.shipsuite.common.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows with the total row count.
 */
public class PageResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private long totalCount;
    private List<T> result;
    private int pageSize;
    /** 1-based; 0 until set. */
    private int pageCurrent;

    public PageResult() {
        this(0, new ArrayList<T>());
    }

    public PageResult(long totalCount, List<T> result) {
        this.totalCount = totalCount;
        this.result = result;
    }

    public List<T> getResult() {
        return result;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    /**
     * The number of pages: ceil(totalCount / pageSize), one page when pageSize is 0 and there
     * are rows.
     * @return page count
     */
    public long getPageMax() {
        if (pageSize <= 0) {
            return totalCount > 0 ? 1 : 0;
        }
        return (totalCount + pageSize - 1) / pageSize;
    }
}
