package com.welrolio.shipsuite.common.service;

import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.reposity.PageDetachedCriteria;
import com.welrolio.shipsuite.common.result.PageResult;
import com.welrolio.shipsuite.common.security.AbstractSecurityContext;

import java.util.List;

/**
 * Generic queries and deletes on the application's store.
 */
public interface IGenericService {

    List findByCriteria(DetachedCriteriaGeneric criteria);

    List findByCriteria(DetachedCriteriaGeneric criteria, int firstResult,
            int maxResults);

    /**
     * The page pageCurrent (1-based) of pageSize rows, with the total count.
     */
    PageResult findByPageCriteria(PageDetachedCriteria pageCriteria);

    void deleteEntity(Object entity);

    /**
     * The security context of the user this service acts for.
     */
    AbstractSecurityContext getSecurityContext();
}
