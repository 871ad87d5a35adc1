package com.welrolio.shipsuite.common.service;

import com.welrolio.shipsuite.common.result.PageResult;

/**
 * Supplies a table with one page of rows at a time.
 */
public interface IPageDataHandler<T> {

    /**
     * The rows of page pageCurrent (1-based) of pageSize rows, with the total count.
     */
    PageResult<T> getPageData(int pageCurrent, int pageSize);
}
