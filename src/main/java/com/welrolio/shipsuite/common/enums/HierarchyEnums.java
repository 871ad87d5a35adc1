package com.welrolio.shipsuite.common.enums;

/**
 * Levels of the organisation hierarchy that data access is granted on.
 */
public enum HierarchyEnums {

    COMPANY,

    DEPARTMENT
}
