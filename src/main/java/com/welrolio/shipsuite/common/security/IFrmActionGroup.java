package com.welrolio.shipsuite.common.security;

/**
 * A group of framework actions, usually one page.
 */
public interface IFrmActionGroup {

    String getFrmActionGroupId();

    void setFrmActionGroupId(String frmActionGroupId);

    String getFrmActionGroupName();

    void setFrmActionGroupName(String frmActionGroupName);
}
