package com.welrolio.shipsuite.common.service.security.bo;

import java.io.Serializable;

/**
 * Stored role, identified by code (a widget id); parentCode names the role it hangs under.
 */
public class RoleUnit implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String parentCode;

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

    public String getParentCode() {

        return parentCode;
    }

    public void setParentCode(String parentCode) {

        this.parentCode = parentCode;
    }

}
