package com.welrolio.shipsuite.common.service.security.bo;

import java.io.Serializable;

/**
 * Stored access settings of a user, identified by userId: role codes and group codes (each
 * separated by ";") and whether the user may only read.
 */
public class DataAccessUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String roleCodes;
    private String groupCodes;
    private boolean readonly;

    public String getUserId() {

        return userId;
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }

    public String getRoleCodes() {

        return roleCodes;
    }

    public void setRoleCodes(String roleCodes) {

        this.roleCodes = roleCodes;
    }

    public String getGroupCodes() {

        return groupCodes;
    }

    public void setGroupCodes(String groupCodes) {

        this.groupCodes = groupCodes;
    }

    public boolean isReadonly() {

        return readonly;
    }

    public void setReadonly(boolean readonly) {

        this.readonly = readonly;
    }

}
