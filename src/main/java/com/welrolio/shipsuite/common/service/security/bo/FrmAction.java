/*
 * Bean for one stored action, linked to the FrmActionGroup it belongs to. Identity rests on
 * frmActionId alone, so two instances with the same id count as one in sets and maps, whatever
 * their names, public flags or groups.
 */
package com.welrolio.shipsuite.common.service.security.bo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stored action of an action group, identified by frmActionId. A public action needs no grant.
 */
public class FrmAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private String frmActionId;
    private String frmActionName;
    /**
     * Read through isPublic() and written through setPublic(), so by JavaBeans naming the property
     * is called "public", not "isPublic".
     */
    private boolean isPublic;

    private FrmActionGroup frmActionGroup;

    public String getFrmActionId() {

        return frmActionId;
    }

    public void setFrmActionId(String frmActionId) {

        this.frmActionId = frmActionId;
    }

    public String getFrmActionName() {

        return frmActionName;
    }

    public void setFrmActionName(String frmActionName) {

        this.frmActionName = frmActionName;
    }

    public boolean isPublic() {

        return isPublic;
    }

    public void setPublic(boolean isPublic) {

        this.isPublic = isPublic;
    }

    public FrmActionGroup getFrmActionGroup() {

        return frmActionGroup;
    }

    public void setFrmActionGroup(FrmActionGroup frmActionGroup) {

        this.frmActionGroup = frmActionGroup;
    }

    /**
     * Two actions whose ids are both null compare equal. Instances of subclasses also pass the
     * instanceof test.
     */
    @Override
    public boolean equals(Object obj) {

        return (obj instanceof FrmAction)
                && Objects.equals(frmActionId,
                        ((FrmAction) obj).getFrmActionId());
    }

    /**
     * Kept in step with equals: it hashes the same id, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {

        return Objects.hashCode(frmActionId);
    }

}
