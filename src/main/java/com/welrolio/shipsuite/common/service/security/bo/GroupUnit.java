/*
 * Plain bean with no equals or hashCode of its own, so two instances with the same code stay
 * distinct in sets and maps.
 */
package com.welrolio.shipsuite.common.service.security.bo;

import java.io.Serializable;

/**
 * Stored user group, identified by code; roleCodes holds its role codes separated by ";".
 */
public class GroupUnit implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    /**
     * Kept as a single string. Splitting it on ";" is left to whoever reads it.
     */
    private String roleCodes;

    public String getCode() {

        return code;
    }

    public void setCode(String code) {

        this.code = code;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getRoleCodes() {

        return roleCodes;
    }

    public void setRoleCodes(String roleCodes) {

        this.roleCodes = roleCodes;
    }

}
