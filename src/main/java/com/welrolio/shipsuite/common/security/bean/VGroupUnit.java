package com.welrolio.shipsuite.common.security.bean;

/**
 * A user group as shown to the access administration pages.
 */
public class VGroupUnit {

    private final String code;

    private final String name;

    public VGroupUnit(String code, String name) {

        this.code = code;
        this.name = name;
    }

    public String getCode() {

        return code;
    }

    public String getName() {

        return name;
    }

}
