package com.welrolio.shipsuite.common.reposity;

import org.hibernate.criterion.DetachedCriteria;

/**
 * Hibernate criteria built away from a session and handed to the generic service.
 */
public class DetachedCriteriaGeneric extends DetachedCriteria {

    private static final long serialVersionUID = 1L;

    protected DetachedCriteriaGeneric(String entityName) {

        super(entityName);
    }

    /**
     * Criteria on the entity mapped for the given class (entity name = class name).
     */
    public static DetachedCriteriaGeneric forClass(Class clazz) {

        return new DetachedCriteriaGeneric(clazz.getName());
    }

}
