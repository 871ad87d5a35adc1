package com.welrolio.shipsuite.common.security.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the role tree: a role and the roles under it.
 */
public class VRoleUnit {

    private final String code;

    private final String name;

    private final List<VRoleUnit> children = new ArrayList<VRoleUnit>();

    public VRoleUnit(String code, String name) {

        this.code = code;
        this.name = name;
    }

    public String getCode() {

        return code;
    }

    public String getName() {

        return name;
    }

    /**
     * The child roles; never null, empty for a leaf.
     */
    public List<VRoleUnit> getChildren() {

        return children;
    }

}
