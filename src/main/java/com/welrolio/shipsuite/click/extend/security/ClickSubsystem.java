/*
 * Holds one subsystem's ids, name and functions, filled by copying from an IFrmSubsystem, and
 * checks access to the subsystem through the session's ClickSecurityContext.
 */
package com.welrolio.shipsuite.click.extend.security;

import com.welrolio.shipsuite.common.security.IFrmSubsystem;
import com.welrolio.shipsuite.common.security.IPrivileged;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;

import java.util.Set;

public final class ClickSubsystem implements IFrmSubsystem, IPrivileged {

    // frm {@link Subsystem} ID parameter key,id=sId
    public static final String SUBSYSTEM_ID_PARAM = "sid";

    // frm {@link Function} ID parameter key,id=fId
    public static final String FUNCTION_ID_PARAM = "fid";

    /**
     * Key of the page link parameter that carries a function's parameter value;
     * ClickSecurityContext.getFunctionPageList sets it.
     */
    public static final String FUNCTION_PAGE_PARAM = "param";

    private String frmSystemId;
    private String frmSubsystemId;
    private String frmSubsystemName;

    /**
     * May be null; getFunctionPageList treats null and empty alike.
     */
    private Set<FrmFunction> frmFunctions;

    public void setFrmSubsystemId(String frmSubsystemId) {

        this.frmSubsystemId = frmSubsystemId;
    }

    public String getFrmSubsystemId() {

        return frmSubsystemId;
    }

    public Set<FrmFunction> getFrmFunctions() {

        return frmFunctions;
    }

    public void setFrmFunctions(Set<FrmFunction> frmFunctions) {

        this.frmFunctions = frmFunctions;
    }

    public String getFrmSystemId() {

        return frmSystemId;
    }

    public void setFrmSystemId(String frmSystemId) {

        this.frmSystemId = frmSystemId;
    }

    public String getFrmSubsystemName() {

        return frmSubsystemName;
    }

    public void setFrmSubsystemName(String frmSubsystemName) {

        this.frmSubsystemName = frmSubsystemName;
    }

    public boolean checkAccess() {

        // For system S1 and subsystem SUB2 the widget id is S1/SUB2; a null id is appended as the
        // text null.
        StringBuffer widgetId = new StringBuffer();
        widgetId.append(this.getFrmSystemId()).append("/").append(
                this.getFrmSubsystemId());

        return ClickSecurityContext.getInstance().accessWidget(
                widgetId.toString());
    }

}
