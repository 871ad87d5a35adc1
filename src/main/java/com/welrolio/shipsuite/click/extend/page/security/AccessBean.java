package com.welrolio.shipsuite.click.extend.page.security;

import java.io.Serializable;

/**
 * One entry of the access tree that the access plug-in posts as JSON: a subsystem, function,
 * action group or action, the id of the entry it hangs under, and whether it is accessible.
 */
public class AccessBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessId;

    private String accessName;

    private String parentAccessId;

    private boolean accessible;

    public AccessBean() {
        super();
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessName() {
        return accessName;
    }

    public void setAccessName(String accessName) {
        this.accessName = accessName;
    }

    public String getParentAccessId() {
        return parentAccessId;
    }

    public void setParentAccessId(String parentAccessId) {
        this.parentAccessId = parentAccessId;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

}
