package com.welrolio.shipsuite.click.extend.enums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Description     : Dialog type.
 */
public enum DialogTypeEnums implements Serializable {

    /**
     * information.
     */
    INFOMATION("info"), // message
    /**
     * warning.
     */
    WARNING("warn"), // warn
    /**
     * error.
     */
    ERROR("error"), // error
    /**
     * confirmation.
     */
    CONFIRM("confirm"); // confirm

    /**
     * String.
     */
    private String type;

    /**
     * Returns the type.
     * 
     * @return String
     */
    public String getType() {
        // The lowercase code for each constant, e.g. "warn" for WARNING.
        return type;
    }

    /**
     * Constructor.
     * 
     * @param type
     *            none
     */
    private DialogTypeEnums(String type) {
        this.type = type;
    }

    /**
     * Returns getAll.
     * 
     * @return List<DialogTypeEnums>
     */
    public static List<DialogTypeEnums> getAll() {
        // A new mutable list on each call, in declaration order. Callers may change it without
        // affecting the enum.
        List<DialogTypeEnums> list = new ArrayList<DialogTypeEnums>();
        list.addAll(EnumSet.allOf(DialogTypeEnums.class));
        return list;
    }
}
