package com.welrolio.shipsuite.common.security.bean;

/**
 * The system project of system-config.xml: its id and whether security checks are on
 * (checkSecurity "N", "No" or "False" turns them off).
 */
public class SystemProject {

    private String id;

    private String checkSecurity;

    public String getId() {

        return id;
    }

    public void setId(String id) {

        this.id = id;
    }

    public String getCheckSecurity() {

        return checkSecurity;
    }

    public void setCheckSecurity(String checkSecurity) {

        this.checkSecurity = checkSecurity;
    }

}
