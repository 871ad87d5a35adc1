/*
 * Fields set once: syncActionSetting builds an action group from the id and name and stores the
 * action's id, name and public flag under that group.
 */
package com.welrolio.shipsuite.common.security.bean;

import com.welrolio.shipsuite.common.security.IFrmAction;

/**
 * An action together with the id and name of the action group it belongs to.
 */
public class FrmActionIdPair {

    private final String actionGroupId;

    private final String actionGroupName;

    private final IFrmAction frmAction;

    /**
     * No argument is checked; a null frmAction only fails later, when syncActionSetting reads it.
     */
    public FrmActionIdPair(String actionGroupId, String actionGroupName,
            IFrmAction frmAction) {

        this.actionGroupId = actionGroupId;
        this.actionGroupName = actionGroupName;
        this.frmAction = frmAction;
    }

    public String getActionGroupId() {

        return actionGroupId;
    }

    public String getActionGroupName() {

        return actionGroupName;
    }

    public IFrmAction getFrmAction() {

        return frmAction;
    }

}
