/*
 * Holds a Hibernate criteria and the paging state that IGenericService.findByPageCriteria reads.
 * pageCurrent starts at 1 and pageSize at 0. Nothing here checks ranges, so callers must set
 * sensible values.
 */
package com.welrolio.shipsuite.common.reposity;

import java.io.Serializable;

/**
 * Criteria with the page to fetch: pageCurrent (1-based) of pageSize rows. inited marks
 * that the current page has been queried.
 */
public class PageDetachedCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private DetachedCriteriaGeneric criteria;
    /**
     * Stays 0 until set, since no default page size is given here.
     */
    private int pageSize;
    private int pageCurrent = 1;
    /**
     * Starts false; only setInited changes it.
     */
    private boolean inited;

    public PageDetachedCriteria(DetachedCriteriaGeneric criteria) {

        this.criteria = criteria;
    }

    public DetachedCriteriaGeneric getCriteria() {

        return criteria;
    }

    public void setCriteria(DetachedCriteriaGeneric criteria) {

        this.criteria = criteria;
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

    public boolean isInited() {

        return inited;
    }

    public void setInited(boolean inited) {

        this.inited = inited;
    }

}
