/*
 * Bean for one action group. ConfigurationResourceUtil builds one from each function's actionGroup
 * attribute. Equality and hash use only frmActionGroupId; the name plays no part.
 */
package com.welrolio.shipsuite.common.service.security.bo;

import com.welrolio.shipsuite.common.security.IFrmActionGroup;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stored action group, identified by frmActionGroupId (for pages, the page id).
 */
public class FrmActionGroup implements IFrmActionGroup, Serializable {

    private static final long serialVersionUID = 1L;

    private String frmActionGroupId;
    private String frmActionGroupName;

    public String getFrmActionGroupId() {

        return frmActionGroupId;
    }

    public void setFrmActionGroupId(String frmActionGroupId) {

        this.frmActionGroupId = frmActionGroupId;
    }

    public String getFrmActionGroupName() {

        return frmActionGroupName;
    }

    public void setFrmActionGroupName(String frmActionGroupName) {

        this.frmActionGroupName = frmActionGroupName;
    }

    /**
     * Groups built separately for the same id compare equal, so a set keeps only the first of
     * them. The configuration reader builds a fresh group for every function, so this case does
     * arise.
     */
    @Override
    public boolean equals(Object obj) {

        return (obj instanceof FrmActionGroup)
                && Objects.equals(frmActionGroupId,
                        ((FrmActionGroup) obj).getFrmActionGroupId());
    }

    /**
     * A null id hashes to 0, matching equals, where two null ids are equal.
     */
    @Override
    public int hashCode() {

        return Objects.hashCode(frmActionGroupId);
    }

}
